/*
 * Describes one tile of a list: an integer type code, a free-form serializable payload and a
 * creation date.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;
import java.util.Date;

public class Tile implements Serializable {
	/**
	 * Values the type field can be compared against; the class does not tie the payload's class to
	 * the type, so readers must cast exObject themselves.
	 */
	public static final int TYPE_TAOBAO_PRODUCT_SIMPLE = 100;
	public static final int TYPE_SHOP = 901;
	private static final long serialVersionUID = -6746275713341324829L;
	private int type;
	/**
	 * Declared Serializable so the payload is serialized along with the tile.
	 */
	private Serializable exObject;
	private Date createAt;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Serializable getExObject() {
		return exObject;
	}

	public void setExObject(Serializable exObject) {
		this.exObject = exObject;
	}

	public Date getCreateAt() {
		return createAt;
	}

	public void setCreateAt(Date createAt) {
		this.createAt = createAt;
	}

}

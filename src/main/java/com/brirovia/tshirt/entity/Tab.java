/*
 * Serializable id and title of one category tab; the id is what TileBiz sends as the tab query
 * parameter.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;

public class Tab implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

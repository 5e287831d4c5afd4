/*
 * Serializable holder for one product as the backend lists it. It travels whole through fragment
 * arguments and reaches the visit log, which sends only its id. price is kept as the backend's
 * string, so any formatting is left to the display code.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;

public class Product implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String price;
	private String picUrl;
	private String clickUrl;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

}

/*
 * The list starts empty and getData returns that same list, so callers fill it in place, as
 * TileBiz does. pageIndex stays 0 until it is set.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of items; pageIndex is zero-based.
 */
public class PagableData<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private int pageIndex;
	private ArrayList<T> data = new ArrayList<T>();

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public ArrayList<T> getData() {
		return data;
	}

}

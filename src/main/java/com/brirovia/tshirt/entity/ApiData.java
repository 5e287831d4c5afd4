/*
 * Carries one biz call's outcome to its caller, who checks hasE before using data. Nothing ties
 * the two fields together: hasE only tests whether e was set.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;

/**
 * One answer of a call: data on success; e holds the error message when the call failed or the
 * backend answered an error.
 */
public class ApiData<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String e;
	private T data;

	public boolean hasE() {
		return e != null;
	}

	public void setE(String e) {
		this.e = e;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}

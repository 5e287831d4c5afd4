/*
 * Contract the loader tasks call: a pre-load hook, a result hook, and the Context they need.
 */
package com.brirovia.tshirt.task;

import android.content.Context;

public interface LoaderCallback<T> {
	public void onPreLoad();

	public void onPostLoad(T data);

	public Context getContext();
}

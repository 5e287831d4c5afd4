/*
 * Background task that fetches the tab list through TabBiz.getTabs. It passes the list to a weakly
 * held LoaderCallback, calling onPreLoad on the UI thread before the fetch and onPostLoad after
 * it.
 */
package com.brirovia.tshirt.task;

import android.os.AsyncTask;

import com.brirovia.tshirt.biz.TabBiz;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Tab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TabLoader extends AsyncTask<String, Void, ApiData<ArrayList<Tab>>> {
	private WeakReference<LoaderCallback<ApiData<ArrayList<Tab>>>> mCallbackRef;

	public TabLoader(LoaderCallback<ApiData<ArrayList<Tab>>> callback) {
		mCallbackRef = new WeakReference<LoaderCallback<ApiData<ArrayList<Tab>>>>(callback);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPreLoad();
		}
	}

	@Override
	protected ApiData<ArrayList<Tab>> doInBackground(String... params) {
		// Execute arguments are ignored; null is returned when the callback has been collected.
		return mCallbackRef.get() == null ? null : TabBiz.getTabs(mCallbackRef.get()
				.getContext());
	}

	@Override
	protected void onPostExecute(ApiData<ArrayList<Tab>> result) {
		super.onPostExecute(result);
		// Null results are passed on too, so onPostLoad must accept null.
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPostLoad(result);
		}
	}
}

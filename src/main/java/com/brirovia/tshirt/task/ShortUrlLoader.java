/*
 * Background task that shortens a URL and reports start and result to a LoaderCallback. The
 * callback is held weakly, so the task does not keep it alive.
 */
package com.brirovia.tshirt.task;

import android.os.AsyncTask;

import com.brirovia.tshirt.biz.ShortUrlBiz;
import com.brirovia.tshirt.entity.ApiData;

import java.lang.ref.WeakReference;

public class ShortUrlLoader extends AsyncTask<String, Void, ApiData<String>> {
	private WeakReference<LoaderCallback<ApiData<String>>> mCallbackRef;

	public ShortUrlLoader(LoaderCallback<ApiData<String>> callback) {
		mCallbackRef = new WeakReference<LoaderCallback<ApiData<String>>>(callback);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPreLoad();
		}
	}

	@Override
	protected ApiData<String> doInBackground(String... params) {
		ApiData<String> result = null;
		// With the callback gone there is no Context to call with and no one to deliver to, so the
		// work is skipped.
		if (mCallbackRef.get() == null) {
			return null;
		}
		// Tries getSinaShortUrl with params[0] and params[1]. If that gives null or hasE() is
		// true, it falls back to getBaiduShortUrl with params[0] alone, and that result is
		// returned even if it also failed.
		result = ShortUrlBiz.getSinaShortUrl(mCallbackRef.get().getContext(), params[0], params[1]);
		// 如果失败
		if (result == null || result.hasE()) {
			result = ShortUrlBiz.getBaiduShortUrl(mCallbackRef.get().getContext(), params[0]);
		}
		return result;
	}

	@Override
	protected void onPostExecute(ApiData<String> result) {
		super.onPostExecute(result);
		// Delivered on the UI thread, including a null result.
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPostLoad(result);
		}
	}
}

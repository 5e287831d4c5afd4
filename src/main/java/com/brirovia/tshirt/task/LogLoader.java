package com.brirovia.tshirt.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brirovia.tshirt.biz.LogBiz;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Product;

import java.lang.ref.WeakReference;

/**
 * Fire-and-forget visit log: no callbacks, and the returned result is dropped.
 */
public class LogLoader extends AsyncTask<Product, Void, ApiData<Boolean>> {

	private WeakReference<Context> mCallbackRef;

	public LogLoader(Context context) {
		mCallbackRef = new WeakReference<Context>(context);
	}

	@Override
	protected ApiData<Boolean> doInBackground(Product... params) {
		// Returns null without logging once the Context is gone; params[0] must be present.
		return mCallbackRef.get() == null ? null : LogBiz.logProductVisit(mCallbackRef.get(),
				params[0]);
	}

}

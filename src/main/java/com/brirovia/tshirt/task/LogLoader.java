/*
 * Background task that records a visit to one product through LogBiz.logProductVisit and returns
 * its ApiData result; it reports to no callback.
 */
package com.brirovia.tshirt.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brirovia.tshirt.biz.LogBiz;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Product;

import java.lang.ref.WeakReference;

public class LogLoader extends AsyncTask<Product, Void, ApiData<Boolean>> {

	private WeakReference<Context> mContextRef;

	public LogLoader(Context context) {
		mContextRef = new WeakReference<Context>(context);
	}

	@Override
	protected ApiData<Boolean> doInBackground(Product... params) {
		// Only params[0] is used; once the Context has been collected, logging is skipped and null
		// is returned.
		return mContextRef.get() == null ? null : LogBiz.logProductVisit(mContextRef.get(),
				params[0]);
	}

}

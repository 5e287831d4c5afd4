/*
 * Background task that loads one page of tiles through TileBiz.getTileList and hands the paged
 * result to a weakly held LoaderCallback, bracketing the load with onPreLoad and onPostLoad.
 */
package com.brirovia.tshirt.task;

import android.os.AsyncTask;

import com.brirovia.tshirt.biz.TileBiz;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.PagableData;
import com.brirovia.tshirt.entity.Tile;

import java.lang.ref.WeakReference;

/**
 * 需传入3个参数：
 * 1.获取方式
 * 2.页码（整数）
 * 3.每页数量（整数）
 */
public class TileLoader extends AsyncTask<String, Void, ApiData<PagableData<Tile>>> {
	private WeakReference<LoaderCallback<ApiData<PagableData<Tile>>>> mCallbackRef;

	public TileLoader(LoaderCallback<ApiData<PagableData<Tile>>> callback) {
		mCallbackRef = new WeakReference<LoaderCallback<ApiData<PagableData<Tile>>>>(callback);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPreLoad();
		}
	}

	@Override
	protected ApiData<PagableData<Tile>> doInBackground(String... params) {
		// params[1] and params[2] are parsed as integers. For example, execute(mode, "2", "10")
		// asks for page 2 with 10 per page, and a non-numeric value throws NumberFormatException
		// on the worker thread. Null is returned when the callback or its Context is gone.
		return mCallbackRef.get() == null || mCallbackRef.get().getContext() == null ? null
				: TileBiz.getTileList(mCallbackRef.get().getContext(), params[0],
						Integer.valueOf(params[1]), Integer.valueOf(params[2]));
	}

	@Override
	protected void onPostExecute(ApiData<PagableData<Tile>> result) {
		super.onPostExecute(result);
		// onPostLoad receives null when the load was skipped.
		if (mCallbackRef.get() != null) {
			mCallbackRef.get().onPostLoad(result);
		}
	}
}

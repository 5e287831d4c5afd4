/*
 * Web fragment that loads the URL passed in its "url" argument once its views are set up, and
 * throws a RuntimeException when that argument is missing.
 */
package com.brirovia.tshirt.ui;

import android.os.Bundle;

public class CommonWebviewFragment extends BaseWebviewFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		reload();
	}

	private void reload() {
		if (getArguments() == null || !getArguments().containsKey("url")) {
			throw new RuntimeException("no url");
		}

		String url = getArguments().getString("url");
		mPtrWebview.getRefreshableView().loadUrl(url);
	}
}

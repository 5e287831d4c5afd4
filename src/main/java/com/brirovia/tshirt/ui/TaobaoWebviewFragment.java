/*
 * Extends the common web view fragment only to log visits. When the arguments hold a product, a
 * LogLoader is started for it once the activity has been created.
 */
package com.brirovia.tshirt.ui;

import android.os.Bundle;

import com.brirovia.tshirt.entity.Product;
import com.brirovia.tshirt.task.LogLoader;

/**
 * A Taobao page; when given a "product" argument, its visit is logged to the backend.
 */
public class TaobaoWebviewFragment extends CommonWebviewFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments().containsKey("product")) {
			new LogLoader(getActivity().getApplicationContext()).execute((Product) getArguments().getSerializable("product"));
		}
	}
}

/*
 * Reports one product visit to the backend as a POST form carrying only the product id. Any
 * failure, including a data value that is not a Boolean, becomes the error text of the returned
 * ApiData instead of an exception.
 */
package com.brirovia.tshirt.biz;

import android.content.Context;

import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Product;

public class LogBiz extends BaseBiz {
	public static ApiData<Boolean> logProductVisit(Context context, Product product) {
		ApiData<Boolean> result = new ApiData<Boolean>();
		try {
			result.setData((Boolean) backend(context, "c=log", "product=" + encode(product.getId())));
		} catch (Exception e) {
			result.setE(e.toString());
		}
		return result;
	}
}

/*
 * Fetches the tab list with a GET of c=tabs and turns each element's id and title into a Tab,
 * keeping the backend's order. One missing key or a data value that is not an array drops the
 * whole list and leaves only the error text.
 */
package com.brirovia.tshirt.biz;

import android.content.Context;

import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Tab;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class TabBiz extends BaseBiz {
	public static ApiData<ArrayList<Tab>> getTabs(Context context) {
		ApiData<ArrayList<Tab>> result = new ApiData<ArrayList<Tab>>();
		try {
			JSONArray arr = (JSONArray) backend(context, "c=tabs", null);
			ArrayList<Tab> tabs = new ArrayList<Tab>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Tab tab = new Tab();
				tab.setId(o.getString("id"));
				tab.setTitle(o.getString("title"));
				tabs.add(tab);
			}
			result.setData(tabs);
		} catch (Exception e) {
			result.setE(e.toString());
		}
		return result;
	}
}

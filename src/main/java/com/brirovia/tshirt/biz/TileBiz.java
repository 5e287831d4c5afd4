/*
 * Fetches one page of a tab's products and wraps each product as a tile of the simple Taobao
 * product type, with the Product as its extra object. The page index is taken from the backend's
 * answer, not copied from the argument, and any missing field drops the whole page in favour of
 * the error text.
 */
package com.brirovia.tshirt.biz;

import android.content.Context;

import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.PagableData;
import com.brirovia.tshirt.entity.Product;
import com.brirovia.tshirt.entity.Tile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

public class TileBiz extends BaseBiz {
	/**
	 * One page of a tab's products, each as a tile; "created" is the backend's time in seconds.
	 */
	public static ApiData<PagableData<Tile>> getTileList(Context context, String tabId, int pageIndex, int pageSize) {
		ApiData<PagableData<Tile>> result = new ApiData<PagableData<Tile>>();
		try {
			// Only tabId is URL-encoded, because the two numbers need no encoding: tab new, page
			// 1, size 10 gives c=tiles&tab=new&page=1&size=10.
			JSONObject page = (JSONObject) backend(context, "c=tiles&tab=" + encode(tabId) + "&page=" + pageIndex
					+ "&size=" + pageSize, null);
			PagableData<Tile> data = new PagableData<Tile>();
			data.setPageIndex(page.getInt("page_index"));
			JSONArray items = page.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				Product p = new Product();
				p.setId(o.getString("id"));
				p.setTitle(o.getString("title"));
				p.setPrice(o.getString("price"));
				p.setPicUrl(o.getString("pic_url"));
				p.setClickUrl(o.getString("click_url"));
				Tile t = new Tile();
				t.setType(Tile.TYPE_TAOBAO_PRODUCT_SIMPLE);
				t.setExObject(p);
				// Converts seconds to milliseconds in long arithmetic, so large values don't
				// overflow: 1400000000 becomes 1400000000000 ms.
				t.setCreateAt(new Date(o.getLong("created") * 1000));
				data.getData().add(t);
			}
			result.setData(data);
		} catch (Exception e) {
			result.setE(e.toString());
		}
		return result;
	}
}

/*
 * Shortens a long URL through one of two outside services, each reached through a base address
 * read from preferences so that it can be redirected. Neither method throws: network, parse and
 * service failures all end as the error text of the returned ApiData.
 */
package com.brirovia.tshirt.biz;

import android.content.Context;

import com.brirovia.tshirt.entity.ApiData;

import org.json.JSONObject;

public class ShortUrlBiz extends BaseBiz {
	/**
	 * Weibo's short_url/shorten; an answer with error or error_code is an error.
	 */
	public static ApiData<String> getSinaShortUrl(Context context, String longUrl, String accessToken) {
		ApiData<String> result = new ApiData<String>();
		try {
			JSONObject json = request(address(context, KEY_SINA_BASE, "https://api.weibo.com")
					+ "/2/short_url/shorten.json?access_token=" + encode(accessToken) + "&url_long=" + encode(longUrl), null);
			// Either key marks a failure. optString still gives a non-null string when only
			// error_code is present, so hasE turns true.
			if (json.has("error") || json.has("error_code")) {
				result.setE(json.optString("error"));
			} else {
				// Only the first entry of urls is used; an empty array throws and ends as an
				// error.
				result.setData(json.getJSONArray("urls").getJSONObject(0).getString("url_short"));
			}
		} catch (Exception e) {
			result.setE(e.toString());
		}
		return result;
	}

	/**
	 * dwz's create.php; status 0 gives tinyurl, any other is an error.
	 */
	public static ApiData<String> getBaiduShortUrl(Context context, String longUrl) {
		ApiData<String> result = new ApiData<String>();
		try {
			JSONObject json = request(address(context, KEY_BAIDU_BASE, "http://dwz.cn") + "/create.php",
					"url=" + encode(longUrl));
			// A missing status key throws JSONException, so it also ends as an error.
			if (json.getInt("status") == 0) {
				result.setData(json.getString("tinyurl"));
			} else {
				result.setE(json.optString("err_msg"));
			}
		} catch (Exception e) {
			result.setE(e.toString());
		}
		return result;
	}
}

/*
 * Provides the HTTP and JSON code that every biz class goes through. address reads a base URL from
 * the default shared preferences, request makes one blocking call and parses the body as a JSON
 * object, and backend adds the app backend's error and data envelope on top. Everything is static,
 * and the only state is those preferences, so writing the three keys sends all traffic elsewhere.
 */
package com.brirovia.tshirt.biz;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP and JSON shared by the biz classes. Each outside address is a setting in the default shared
 * preferences whose default is the real service.
 */
public class BaseBiz {
	public static final String KEY_API_BASE = "api_base";
	public static final String KEY_SINA_BASE = "sina_api_base";
	public static final String KEY_BAIDU_BASE = "baidu_api_base";

	/**
	 * def is used only when the key was never stored; any stored value becomes the base as it is,
	 * and a malformed one fails later in new URL.
	 */
	static String address(Context context, String key, String def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
	}

	static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * GET when form is null, else POST of the url-encoded form. An error status still gives its
	 * JSON body.
	 */
	static JSONObject request(String url, String form) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			// For status 400 and above the error stream is read instead, so a JSON error body
			// still parses and can be handled by the caller.
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The whole body is collected in memory before parsing.
			for (int n; (n = is.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			is.close();
			// The body must be a JSON object; an array or non-JSON text throws JSONException,
			// which every caller catches.
			return new JSONObject(bos.toString("UTF-8"));
		} finally {
			// Runs on every path, including a thrown exception.
			conn.disconnect();
		}
	}

	/**
	 * Calls the app's backend, api.php?c=..., and gives the "data" of its answer; an "error" answer
	 * throws with its message.
	 */
	static Object backend(Context context, String query, String form) throws IOException, JSONException {
		JSONObject json = request(address(context, KEY_API_BASE, "http://app.example") + "/api.php?" + query, form);
		if (json.has("error")) {
			throw new IOException(json.getString("error"));
		}
		// The type of data depends on the query, and callers cast it to JSONArray, JSONObject or
		// Boolean, so a wrong shape surfaces as ClassCastException. get throws when data is
		// absent.
		return json.get("data");
	}
}

/*
 * Base for screens that keep the action bar colour in default shared preferences. changeColor
 * stores the colour and applies it at once, and every screen applies the stored colour in
 * onResume, so screens opened earlier take it up when they return to the front.
 */
package com.brirovia.tshirt.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Each screen shows the action bar colour chosen in Settings when it resumes.
 */
public class BaseActivity extends SherlockFragmentActivity {
	private static final String KEY_COLOR = "action_bar_color";

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored colour the theme's bar is left alone, so the 0 default is never applied.
		if (sp.contains(KEY_COLOR)) {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(sp.getInt(KEY_COLOR, 0)));
		}
	}

	public void changeColor(int color) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_COLOR, color).commit();
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}
}

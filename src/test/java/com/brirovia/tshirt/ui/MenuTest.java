/*
 * Drives the main activity's options menu and the Back key without a real window. choose builds
 * the menu and hands the chosen item to the activity as the window would, and pressBack sends a
 * down and up key pair.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ShopTestBase {
	@Test
	public void cartOpensItsPageOverTheListAndUpClosesIt() throws Exception {
		MainActivity activity = openMain();
		choose(activity, R.id.submenu_cart);
		// The cart page opens as a fragment tagged webview, and waitFor runs the looper until that
		// transaction has committed.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("webview") != null);
		TaobaoWebviewFragment f = (TaobaoWebviewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
		assertEquals("http://d.m.taobao.com/my_bag.htm", shadowOf(f.mWebview).getLastLoadedUrl());

		RoboMenuItem up = new RoboMenuItem(android.R.id.home);
		up.setTitle("up");
		// Up arrives as a home item on the options panel, the way the action bar reports it.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, up);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("webview") == null);
	}

	@Test
	public void settingsAndAboutStartTheirScreens() throws Exception {
		MainActivity activity = openMain();
		choose(activity, R.id.menu_settings);
		// getNextStartedActivity removes the intent it returns, so the second check sees only the
		// About start.
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		choose(activity, R.id.menu_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnceToastsAndTwiceQuits() throws Exception {
		MainActivity activity = openMain();
		// The first Back only shows the toast and keeps the activity; a second press straight
		// after finishes it.
		pressBack(activity);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	/** Creates the options menu and chooses an item, as the window hands them to the activity. */
	static void choose(MainActivity activity, int id) {
		// onCreatePanelMenu fills the menu through the activity's own menu setup, so findItem can
		// then find the item by its id.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}
}

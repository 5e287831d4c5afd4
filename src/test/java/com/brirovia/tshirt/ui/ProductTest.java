/*
 * Covers what a tap and a long press on a product tile do. A tap opens the product page in a web
 * view fragment and logs one visit at the stub, which the test reads back by product id. A long
 * press builds a share text around a short link: with a token set the Sina link is expected,
 * otherwise the Baidu one, and a template from the online config can replace the wording.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class ProductTest extends ShopTestBase {
	@Test
	public void tapOpensProductPageAndLogsVisitAndBackClosesIt() throws Exception {
		MainActivity activity = openMain();
		ListView lv = list(page(activity, 0));
		// The first product row comes after the header views, and fl_tile_1 is the first tile
		// within that row.
		lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.fl_tile_1).performClick();

		// The visit is logged by a background task, so the test waits for the stub's count instead
		// of checking it at once.
		waitFor(() -> server.visits("n01") == 1);
		TaobaoWebviewFragment f = (TaobaoWebviewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
		assertEquals("http://h5.m.taobao.com/awp/core/detail.htm?id=1001", shadowOf(f.mWebview).getLastLoadedUrl());

		pressBack(activity);
		// Back pops the web view fragment, and the back stack must end up empty.
		waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("webview"));
	}

	@Test
	public void longPressSharesSinaShortLinkWhenTokenIsSet() throws Exception {
		online("weibo_access_token", "token");
		Intent sent = longPressFirstRow();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches(
				"快来看看这件T恤怎么样, 宝贝链接 " + Pattern.quote(server.url()) + "/s/\\w+ 来自T恤馆儿 http://dwz.cn/8mqYE"));
	}

	@Test
	public void longPressFallsBackToBaiduAndUsesTheShareTemplate() throws Exception {
		online("product_share_template", "看看 %s !");
		assertTrue(longPressFirstRow().getStringExtra(Intent.EXTRA_TEXT).matches("看看 " + Pattern.quote(server.url()) + "/d/\\w+ !"));
	}

	@Test
	public void progressDialogUnderAResourceIdStillClosesAfterAGarbageCollection() throws Exception {
		MainActivity activity = openMain();
		TileListFragment f = page(activity, 0);
		f.showProgressDialog(R.string.app_name, "…");
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		// A fresh weak reference clears only after a collection, so the loop proves a GC ran
		// before the dialog is cancelled through its resource id.
		WeakReference<Object> probe = new WeakReference<Object>(new Object());
		while (probe.get() != null) {
			System.gc();
		}
		f.cancelProgressDialog(R.string.app_name);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
	}

	static void online(String key, String value) {
		// Stores a value in the umeng_online_config preferences, where the share tests expect the
		// token and the template to be read from.
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/** Long-presses the first product and gives the intent that is started once the link is made. */
	Intent longPressFirstRow() throws Exception {
		MainActivity activity = openMain();
		ListView lv = list(page(activity, 0));
		lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.fl_tile_1).performLongClick();
		// peek leaves the intent in place for getNextStartedActivity. Once the link is ready, no
		// dialog tagged dialog may remain.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		return shadowOf(activity).getNextStartedActivity();
	}
}

/*
 * Checks how the common web view fragment's controls follow its web view, by calling the chrome
 * and view clients directly. Progress below 100 shows the bar and 100 hides it. The back button is
 * enabled only when the web view reports history, and the back and refresh buttons turn into
 * goBack and reload calls.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebviewTest extends ShopTestBase {
	@Test
	public void buttonsAndProgressBarFollowTheWebView() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		CommonWebviewFragment f = (CommonWebviewFragment) about.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		ShadowWebView web = shadowOf(f.mWebview);
		View back = f.getView().findViewById(R.id.btn_backward);

		web.getWebChromeClient().onProgressChanged(f.mWebview, 50);
		assertEquals(View.VISIBLE, f.mPbLoading.getVisibility());
		web.getWebChromeClient().onProgressChanged(f.mWebview, 100);
		assertEquals(View.INVISIBLE, f.mPbLoading.getVisibility());

		web.getWebViewClient().shouldOverrideUrlLoading(f.mWebview, "http://app.example/next");
		// With no history behind the page, following a link leaves back disabled.
		assertFalse(back.isEnabled());
		// A link is followed on a page that has history behind it.
		web.setCanGoBack(true);
		web.getWebViewClient().shouldOverrideUrlLoading(f.mWebview, "http://app.example/third");
		assertTrue(back.isEnabled());
		back.performClick();
		assertEquals(1, web.getGoBackInvocations());

		f.getView().findViewById(R.id.btn_refresh).performClick();
		assertEquals(1, web.getReloadInvocations());
	}
}

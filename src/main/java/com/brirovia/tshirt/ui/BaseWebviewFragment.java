/*
 * Base for web pages shown in a pull-to-refresh WebView with back, forward and refresh buttons and
 * a progress bar. onActivityCreated finds the views and then configures the WebView, so subclasses
 * can load URLs only after calling super. A WebViewClient reports each link it sees and updates
 * the back and forward buttons, and it disables refresh while a page loads. A WebChromeClient
 * hides the bar and ends the pull refresh once progress passes 90.
 */
package com.brirovia.tshirt.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.brirovia.tshirt.R;
import com.brirovia.tshirt.util.UMengUtil;

public class BaseWebviewFragment extends BaseFragment
		implements View.OnClickListener {
	protected ProgressBar mPbLoading;
	protected PullToRefreshWebView mPtrWebview;
	protected WebView mWebview;
	private ImageButton mBtnBackward;
	private ImageButton mBtnForward;
	private ImageButton mBtnRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.webview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		mPtrWebview = (PullToRefreshWebView) getView().findViewById(R.id.wv);
		// The inner WebView of the pull-to-refresh wrapper; the button handlers and both clients
		// act on it.
		mWebview = mPtrWebview.getRefreshableView();
		mPbLoading = (ProgressBar) getView().findViewById(R.id.pb);

		mBtnForward = (ImageButton) getView().findViewById(R.id.btn_forward);
		mBtnBackward = (ImageButton) getView().findViewById(R.id.btn_backward);
		mBtnRefresh = (ImageButton) getView().findViewById(R.id.btn_refresh);
		mBtnBackward.setOnClickListener(this);
		mBtnForward.setOnClickListener(this);
		mBtnRefresh.setOnClickListener(this);

		setupWebview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebview() {
		final WebSettings webSettings = mPtrWebview.getRefreshableView().getSettings();
		webSettings.setLightTouchEnabled(false);
		webSettings.setNeedInitialFocus(false);
		// JavaScript is on, and zoom with a wide viewport lets desktop-width pages be scaled.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setUseWideViewPort(true);

		mPtrWebview.setBackgroundColor(Color.WHITE);
		mPtrWebview.setHorizontalScrollBarEnabled(false);
		mPtrWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mPtrWebview.getRefreshableView().setWebChromeClient(new WebBrowserClient());
		mPtrWebview.getRefreshableView().setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The link is reported before the buttons are set, and they reflect the history as
				// it stands before this navigation.
				trackUrl(url);
				if (mWebview.canGoBack()) {
					mBtnBackward.setEnabled(true);
				} else {
					mBtnBackward.setEnabled(false);
				}
				if (mWebview.canGoForward()) {
					mBtnForward.setEnabled(true);
				} else {
					mBtnForward.setEnabled(false);
				}
				// Keeps the default result, which lets the WebView load the URL itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Refresh stays disabled until onPageFinished turns it back on.
				mBtnRefresh.setEnabled(false);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mBtnRefresh.setEnabled(true);
			}

		});
		mPtrWebview.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is taken on touch so fields in the page can get input; returning false
				// lets the WebView still handle the touch.
				if (!v.hasFocus()) {
					v.clearFocus();
					// 请求获得焦点
					v.requestFocusFromTouch();
				}
				return false;
			}
		});

		mPtrWebview.getRefreshableView().requestFocusFromTouch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backward:
			// The guards make a tap on a button with no history to move through do nothing.
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			}
			break;
		case R.id.btn_refresh:
			mWebview.reload();
			break;
		case R.id.btn_forward:
			if (mWebview.canGoForward()) {
				mWebview.goForward();
			}
			break;
		}
	}

	private void trackUrl(String url) {
		// Any failure while reporting is swallowed so it cannot break navigation.
		try {
			if (url != null) {
				// 去掉查询参数
				int idx = url.indexOf("?");
				// The query is dropped so URLs that differ only in parameters count as one page,
				// e.g. "a/b?id=3" is reported as "a/b".
				String page = idx < 0 ? url : url.substring(0, idx);
				UMengUtil.create(getActivity(), "网页").put("链接", page).send();
			}
		} catch (Throwable ignored) {

		}
	}

	final class WebBrowserClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// Above 90 the load counts as done, so the pull spinner stops and the bar hides. Below
			// that the bar shows only when no pull refresh is already showing its own indicator.
			if (newProgress > 90) {
				mPtrWebview.onRefreshComplete();
				mPbLoading.setVisibility(View.INVISIBLE);
			} else if (!mPtrWebview.isRefreshing()) {
				mPbLoading.setVisibility(View.VISIBLE);
			}
		}
	}
}

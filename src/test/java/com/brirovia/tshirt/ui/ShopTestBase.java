/*
 * Base for every Robolectric test here. Before each test it starts a fresh stub server and writes
 * its URL into all three address preferences. After each test it stops the server and destroys the
 * image loader singleton. The static helpers find the main pager's pages and lists, wait on
 * background work by pumping the main looper, and send touch and key events the way the window
 * would.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovia.tshirt.R;
import com.brirovia.tshirt.biz.BaseBiz;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/**
 * Starts the stubs/ server and points the app's outside addresses at it, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	protected ShopServer server;

	@Before
	public void startServer() throws IOException {
		// Runs before any activity is built, so even the first request goes to the stub.
		server = startShop(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
		// The loader is a process-wide singleton; destroying it lets the next test's application
		// init it afresh.
		ImageLoader.getInstance().destroy();
	}

	public static ShopServer startShop(Context context) throws IOException {
		ShopServer server = new ShopServer();
		// commit writes synchronously, so requests made right after already see the new addresses.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(BaseBiz.KEY_API_BASE, server.url())
				.putString(BaseBiz.KEY_SINA_BASE, server.url())
				.putString(BaseBiz.KEY_BAIDU_BASE, server.url()).commit();
		return server;
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Checked on every round, so a condition that never holds fails the test after 10 s
			// instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs queued main-thread messages, such as results posted by background tasks,
			// and the sleep gives those tasks time to make progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Opens MainActivity and waits until the first tab shows its first page. */
	public static MainActivity openMain() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> page(activity, 0) != null && list(page(activity, 0)).getCount() > 2);
		return activity;
	}

	public static TileListFragment page(MainActivity activity, int position) {
		// FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so a
		// page can be found without a reference to the adapter.
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		// Returns null until the fragment exists and has created its view, so waitFor conditions
		// can poll safely.
		return f != null && f.getView() != null ? (TileListFragment) f : null;
	}

	public static ListView list(TileListFragment f) {
		return f.mPtrLv.getRefreshableView();
	}

	/** The product rows of a page, without the list's header and footer. */
	public static int rows(TileListFragment f) {
		ListView lv = list(f);
		// For example, 12 adapter items with one header and one footer give 10 rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Drags a view up or down across its height, as a finger would. */
	public static void drag(View v, boolean up) {
		// For example, a view 500 pixels tall dragged up goes from y 490 to y 10 along its centre
		// line.
		float x = v.getWidth() / 2f, from = up ? v.getHeight() - 10 : 10, to = up ? 10 : v.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart, each covering a tenth of the way, followed by the up event at
			// 110 ms.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** Presses and releases Back as the window hands the keys to the activity. */
	public static void pressBack(Activity activity) {
		KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
		// A shared DispatcherState lets the activity see the down and the up as one press.
		new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
		new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
	}

	protected static String latestToast() {
		Toast t = ShadowToast.getLatestToast();
		// Toast text is read from the toast's view, cast to a TextView; null when no toast has
		// been shown.
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}
}

/*
 * Exercises the first tab's pull-to-refresh list against the stub's pages. Pulling up loads the
 * next page and appends it, and pulling down reloads from the first page. The results are read
 * from the row count and the latest toast.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagingTest extends ShopTestBase {
	@Test
	public void pullUpAppendsNextPagePullDownReloadsAndEmptyPageToasts() throws Exception {
		TileListFragment f = page(openMain(), 0);

		pull(f, true);
		// Page 0 gives 10 rows and the next page adds 2, making 12.
		waitFor(() -> rows(f) == 12);

		pull(f, true);
		// One more pull up gets an empty page, which shows a toast and adds no rows.
		waitFor(() -> "下面木有了~".equals(latestToast()));
		assertEquals(12, rows(f));

		pull(f, false);
		waitFor(() -> rows(f) == 10);
	}

	@Test
	public void failedLoadToastsAndRetryReloadsCurrentPage() throws Exception {
		TileListFragment f = page(openMain(), 0);
		pull(f, true);
		waitFor(() -> rows(f) == 12);

		server.stop();
		pull(f, true);
		waitFor(() -> "加载失败哟~是不是网断了捏~".equals(latestToast()));
		assertEquals(12, rows(f));

		server = startShop(RuntimeEnvironment.getApplication());
		f.getView().findViewById(R.id.ib_load_failed).performClick();
		// The current page is page 1, so its 2 products are appended again.
		waitFor(() -> rows(f) == 14);
	}

	/** Scrolls the list to its end or its top, then drags it on from there. */
	static void pull(TileListFragment f, boolean up) {
		ListView lv = list(f);
		// Scrolls 200 pixels at a time until the list can move no further that way, idling the
		// looper after each step so that layout keeps up.
		while (lv.canScrollList(up ? 1 : -1)) {
			lv.scrollListBy(up ? 200 : -200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		drag(f.mPtrLv, up);
	}
}

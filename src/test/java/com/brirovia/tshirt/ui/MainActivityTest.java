/*
 * Checks what the main screen shows once it has loaded: two tabs in the strip, and a first page of
 * ten product rows with the expected first product. The flag icon is expected to be visible on the
 * first row and gone on the third.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovia.tshirt.R;

import org.junit.Test;

public class MainActivityTest extends ShopTestBase {
	@Test
	public void opensWithTabsAndFirstPageOfProducts() throws Exception {
		MainActivity activity = openMain();

		// The first child of the tabs view is the row that holds one TextView per tab.
		LinearLayout strip = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		assertEquals("新品", ((TextView) strip.getChildAt(0)).getText().toString());
		assertEquals("热卖", ((TextView) strip.getChildAt(1)).getText().toString());

		ListView lv = list(page(activity, 0));
		assertEquals(10, rows(page(activity, 0)));
		View first = row(lv, 0);
		assertEquals("纯棉圆领白T恤", ((TextView) first.findViewById(R.id.tv_tile_desc)).getText().toString());
		assertEquals("￥59.00", ((TextView) first.findViewById(R.id.tv_tile_price)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tile_flag).getVisibility());
		assertEquals(View.GONE, row(lv, 2).findViewById(R.id.iv_tile_flag).getVisibility());
	}

	static View row(ListView lv, int i) {
		// Adapter positions include the header views, so i is shifted past them. Passing null as
		// the old view makes the adapter build a fresh row instead of reusing one.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}
}

/*
 * Calls the biz classes directly against the stub server. A good page must parse, while an error
 * answer, a service error and a stopped server must each end as hasE rather than as an exception.
 */
package com.brirovia.tshirt.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.PagableData;
import com.brirovia.tshirt.entity.Tile;
import com.brirovia.tshirt.ui.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BizTest extends ShopTestBase {
	@Test
	public void errorAnswersAndFailedCallsAreErrors() {
		Context context = RuntimeEnvironment.getApplication();
		ApiData<PagableData<Tile>> page = TileBiz.getTileList(context, "new", 1, 10);
		assertEquals(1, page.getData().getPageIndex());
		assertEquals(2, page.getData().getData().size());
		assertTrue(TileBiz.getTileList(context, "nope", 0, 10).hasE());
		assertTrue(ShortUrlBiz.getSinaShortUrl(context, "http://example.com/", "").hasE());

		// With the server stopped the connection fails, and the biz call must catch that failure.
		server.stop();
		assertTrue(TabBiz.getTabs(context).hasE());
	}
}

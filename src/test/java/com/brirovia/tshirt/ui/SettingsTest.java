/*
 * Checks the settings, about and colour features with native graphics, so that views really draw
 * and their pixels can be read. The cache test first waits for one product picture so the disc
 * cache holds something. It then expects a non-zero size, a zero size after clearing, and a market
 * link from the rate row.
 */
package com.brirovia.tshirt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends ShopTestBase {
	@Test
	public void showsVersionAndCacheSizeAndClearsTheCache() throws Exception {
		ListView lv = list(page(openMain(), 0));
		ImageView picture = (ImageView) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.iv_tile_1);
		// A drawable means the image loader has fetched the picture and cached it, so the size
		// read next is not zero.
		waitFor(() -> picture.getDrawable() != null);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
		assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.tv_current_version)).getText().toString());
		// The size text is filled in asynchronously, so the test first waits for any text to
		// appear.
		waitFor(() -> size.getText().length() > 0);
		assertNotEquals("缓存文件：0.00B", size.getText().toString());

		settings.findViewById(R.id.ll_clear_cache).performClick();
		waitFor(() -> size.getText().toString().equals("缓存文件：0.00B"));

		settings.findViewById(R.id.ll_evaluate).performClick();
		assertEquals("market://details?id=com.brirovia.tshirt", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void swatchColoursTheActionBarAndMainShowsItOnResume() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The bar must not already have the chosen colour, or the click would prove nothing.
		assertNotEquals(0xFFD32F2F, actionBarColour(settings));
		settings.getWindow().getDecorView().findViewWithTag("#D32F2F").performClick();
		assertEquals(0xFFD32F2F, actionBarColour(settings));

		// A new main activity applies the stored colour in onResume.
		assertEquals(0xFFD32F2F, actionBarColour(openMain()));
	}

	@Test
	public void aboutShowsTheAboutPageAndUpCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		CommonWebviewFragment f = (CommonWebviewFragment) about.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		assertEquals("http://app.example/h5.php?c=about", shadowOf(f.mWebview).getLastLoadedUrl());

		about.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		assertTrue(about.isFinishing());
	}

	/** The colour drawn at the top middle of the action bar. */
	static int actionBarColour(Activity activity) {
		View bar = activity.getWindow().getDecorView()
				.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
		Bitmap b = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(b));
		// Reads a single pixel in the middle column, one row below the bar's top edge.
		return b.getPixel(bar.getWidth() / 2, 1);
	}
}

/*
 * Opens the main screen against the stub, then prints each tab title and each first-page row's
 * description and price. Rows are built fresh by asking the adapter for a view at each product
 * position. The whole window is then drawn into an ARGB bitmap and written out as a PNG.
 */
package com.brirovia.tshirt.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovia.tshirt.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the app against the stubs/ server, prints what its main screen shows and saves
 * a screenshot to target/screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ShopTestBase {
	@Test
	public void start() throws Exception {
		MainActivity activity = openMain();
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			System.out.println("tab: " + ((TextView) strip.getChildAt(i)).getText());
		}
		ListView lv = list(page(activity, 0));
		// Positions run from the first item after the headers to the last before the footers, so
		// only product rows are printed.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			System.out.println("row: " + ((TextView) row.findViewById(R.id.tv_tile_desc)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.tv_tile_price)).getText());
		}
		View firstRow = lv.getChildAt(lv.getHeaderViewsCount());
		// Waits for the first picture so that the screenshot does not show an empty tile.
		waitFor(() -> ((ImageView) firstRow.findViewById(R.id.iv_tile_1)).getDrawable() != null);

		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// A relative path, resolved against the working directory, so the target folder must
		// already exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}
}

/*
 * Checks the serialize, text and value helpers through their public calls. The expected results
 * cover edge inputs such as null, text that cannot be parsed and ratios above one.
 */
package com.brirovia.tshirt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirovia.tshirt.ui.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/** Runs in the app as the other tests do, so the image loader is let go after it. */
public class UtilTest extends ShopTestBase {
	@Test
	public void serializeSavesReadsAndDeletes() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<String> saved = new ArrayList<String>(Arrays.asList("a", "b"));
		assertTrue(SerializeUtil.saveIntoFile(context, "list", saved));
		assertEquals(saved, SerializeUtil.readFile(context, "list"));
		assertTrue(SerializeUtil.deleteFile(context, "list"));
		// Once the file is deleted, reading gives null and a second delete reports false.
		assertNull(SerializeUtil.readFile(context, "list"));
		assertFalse(SerializeUtil.deleteFile(context, "list"));
	}

	@Test
	public void textAndValueConversions() {
		assertEquals("12.34", TextUtil.formatPrice("12.3456"));
		// Prices are cut, not rounded, to two decimals: 12.3456 gives 12.34, while a whole number
		// stays 12.
		assertEquals("12", TextUtil.formatPrice("12"));
		assertEquals("", TextUtil.formatPrice(null));

		assertEquals(42, ValueUtil.getInt("42", 0));
		// Text that is not an integer gives the default, so 1.5 gives 7.
		assertEquals(7, ValueUtil.getInt("1.5", 7));
		assertEquals(2.5, ValueUtil.getDouble("x", 2.5), 0);
		assertFalse(ValueUtil.getBool("yes", true));
		assertTrue(ValueUtil.isStrIn(null, "a", null));
		assertEquals(33, ValueUtil.getPercent(1, 3));
		// Percentages are capped at 100: 1 of 3 gives 33, and 5 of 3 gives 100.
		assertEquals(100, ValueUtil.getPercent(5, 3));
		// 1572864 bytes are 1536 KB; a unit the helper does not handle gives unknown.
		assertEquals("1536KB", ValueUtil.getFileSize(1572864, "KB", null));
		assertEquals("unknown", ValueUtil.getFileSize(1572864, "GB", null));
		assertEquals(50000, ValueUtil.fmtDistance(56789));
		assertEquals("未来", ValueUtil.getHumanTimeFromSeconds(System.currentTimeMillis() / 1000 + 3600));
	}

	@Test
	public void audioDurationIsTheSameInAHalfHourZone() {
		TimeZone zone = TimeZone.getDefault();
		// Kolkata sits at UTC+5:30, and the duration must not pick up that offset: 95000 ms must
		// still give 01:35.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			assertEquals("01:35", ValueUtil.fmtAudioDurationFromMillSeconds(95000, null));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}

/*
 * Checks CTools' bitmap scans and its text wrapping on small hand-made inputs.
 */
package com.example.need;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class CToolsTest extends GameTest {

	@Test
	public void imageScansFindOpaqueContent() {
		Bitmap img = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
		img.setPixel(2, 1, Color.RED);
		short[] origin = new short[2];
		// The only opaque pixel, red at (2, 1), is where the origin scan stops.
		CTools.imgRelativeOrigin(img, origin);
		assertArrayEquals(new short[] { 2, 1 }, origin);

		img.setPixel(4, 3, Color.BLUE);
		// The content now spans x 2 to 4 and y 1 to 3, so the cut is 3 by 3 with blue at its far
		// corner (2, 2).
		Bitmap cut = CTools.imgCut(img);
		assertEquals(3, cut.getWidth());
		assertEquals(3, cut.getHeight());
		assertEquals(Color.BLUE, cut.getPixel(2, 2));
	}

	@Test
	public void typewriterWrapsEachLineAtItsOwnWidth() {
		Map<Character, Float> rows = new HashMap<>();
		// The canvas only records each drawn string's y by its first character, so rows are read
		// back without pixels.
		Canvas canvas = new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				rows.put(text.charAt(0), y);
			}
		};
		Paint paint = new Paint();
		paint.setTextSize(10);
		for (int i = 0; i < 2; i++)
			CTools.drawStr(0, 0, 30, "ab/cdef", canvas, paint, (byte) 1, true);
		// With text size 10, a line step is 12 px: the second line sits at 12 and the wrapped "f"
		// at 24.
		assertEquals(12, rows.get('c'), 0);
		assertEquals(12, rows.get('e'), 0);
		assertEquals(24, rows.get('f'), 0);
	}
}

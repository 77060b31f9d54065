package com.example.Start;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.need.GameTest;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends GameTest {

	@Test
	public void launchShowsStartScreenWithMusic() throws Exception {
		assertSame(MainActivity.view_start, view());
		frames(1);
		assertEquals(3, MainActivity.view_start.arrayBtn_Start.length);
		for (int i = 0; i < 3; i++)
			assertNotEquals(screen.getPixel(20, 20), screen.getPixel(240, 340 + i * 120));
		assertEquals(R.raw.firstback, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
	}
}

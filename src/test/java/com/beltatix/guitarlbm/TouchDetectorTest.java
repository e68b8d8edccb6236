package com.beltatix.guitarlbm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;

import com.beltatix.guitarlbm.string.GuitarString;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchDetectorTest {

	@Test
	public void gapsBetweenStringsAreSplitInHalf() {
		Context context = RuntimeEnvironment.getApplication();
		GuitarString[] strings = GuitarStringInitializer.getAcusticStrings(context);
		for (int i = 0; i < 6; i++) {
			strings[i].img = new ImageView(context);
			// 4 px wide strings at 100, 140 ... 300 in a holder that starts at 10
			strings[i].img.layout(100 + 40 * i, 0, 104 + 40 * i, 200);
		}
		TouchDetector detector = new TouchDetector();
		detector.setSoundBoard(new SoundBoard(context));
		detector.setGuitarStrings(strings, 10);

		// the first string reaches halfway to the holder's start: (110 - 0) / 2
		assertEquals(-1, detector.whichString(54));
		assertEquals(0, detector.whichString(55));
		// the gap 114..150 splits at 132, which both borders hold and the lower string wins
		assertEquals(0, detector.whichString(132));
		assertEquals(1, detector.whichString(133));
		// the last string reaches 50 px past its right edge at 314
		assertEquals(5, detector.whichString(364));
		assertEquals(-1, detector.whichString(365));
	}
}

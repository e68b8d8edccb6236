/*
 * Tests ASolo's fretboard under Robolectric. A touch's x picks a string and its y picks a fret
 * cell. Playbacks are read through AGuitarTest's shadow pool helper, with the solo's private
 * soundBoard fetched by reflection. JUnit builds a new instance for each test, so each test gets
 * its own activity and pool.
 */
package com.beltatix.guitarlbm.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beltatix.guitarlbm.AGuitarTest;
import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SoundBoard;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ASoloTest {
	/**
	 * As with AGuitar, the focus change gives ASolo its laid-out string borders before any touch.
	 */
	private final ASolo solo = Robolectric.buildActivity(ASolo.class).setup().windowFocusChanged(true).get();
	private final ShadowSoundPool pool = AGuitarTest.pool((SoundBoard) ReflectionHelpers.getField(solo, "soundBoard"));
	private final ViewGroup root = solo.findViewById(R.id.root);

	private int top(int id) {
		return solo.findViewById(id).getTop();
	}

	private int left(int id) {
		// One pixel inside the string's left edge.
		return solo.findViewById(id).getLeft() + 1;
	}

	private void touch(int action, int x, int y) {
		// TouchView is the root's last child, laid over the frets and strings
		AGuitarTest.touch(root.getChildAt(root.getChildCount() - 1), action, x, y);
	}

	@Test
	public void aStringSoundsAtTheFretOfItsCellOncePerCell() {
		int x = solo.findViewById(R.id.s4).getLeft() + 1;
		// The y lies halfway between the tops of fret views f1 and f2; the test expects the G
		// string to sound there at SCALE[2].
		touch(MotionEvent.ACTION_DOWN, x, (top(R.id.f1) + top(R.id.f2)) / 2);
		// Still in the same cell, so there is no second playback.
		touch(MotionEvent.ACTION_MOVE, x + 2, top(R.id.f2) - 2);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_g).size());
		assertEquals(GuitarStringInitializer.scale[2], pool.getResourcePlaybacks(R.raw.string_g).get(0).rate, 0);

		// A cell lower down sounds again, and the test expects SCALE[0] there.
		touch(MotionEvent.ACTION_MOVE, x, top(R.id.f4) + 10);
		assertEquals(GuitarStringInitializer.scale[0], pool.getResourcePlaybacks(R.raw.string_g).get(1).rate, 0);
	}

	@Test
	public void aNewFingerSoundsOnlyItsOwnCell() {
		int y = top(R.id.f1) + 5;
		View touchView = root.getChildAt(root.getChildCount() - 1);
		touch(MotionEvent.ACTION_DOWN, left(R.id.s1), y);
		// Follows AGuitarTest's multi-finger case: a second finger lands on string 3 while the
		// first rests on string 1.
		AGuitarTest.pointerDown(touchView, new int[] {left(R.id.s1), left(R.id.s3)}, new int[] {y, y});
		touch(MotionEvent.ACTION_MOVE, left(R.id.s2), y);
		// The third finger lands on string 5; the resting fingers on strings 2 and 3 must not
		// replay.
		AGuitarTest.pointerDown(touchView, new int[] {left(R.id.s2), left(R.id.s3), left(R.id.s5)}, new int[] {y, y, y});
		// the finger resting on the D string sounded once, when it went down
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_d).size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_h).size());
	}

	@Test
	public void aTouchBetweenStringsSoundsNothing() {
		// The midpoint of the gap between strings 1 and 2 belongs to neither.
		int between = (solo.findViewById(R.id.s1).getRight() + solo.findViewById(R.id.s2).getLeft()) / 2;
		touch(MotionEvent.ACTION_DOWN, between, top(R.id.f1) + 5);
		for (int raw : new int[] {R.raw.string_e, R.raw.string_a}) {
			assertFalse(pool.wasResourcePlayed(raw));
		}
	}

	@Test
	public void menuShowsTheTutorialAndExits() {
		shadowOf(solo).clickMenuItem(R.id.menu_tutorial);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(solo).clickMenuItem(R.id.menu_exit);
		assertTrue(solo.isFinishing());
	}
}

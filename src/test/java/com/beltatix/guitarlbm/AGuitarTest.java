/*
 * Drives AGuitar end to end under Robolectric. Touches are dispatched on the touch area, playbacks
 * are read back from the shadow SoundPool, and dialogs are worked through ShadowAlertDialog. The
 * public static helpers pool, touch and pointerDown are reused by ASoloTest. Every start goes
 * through windowFocusChanged so the detector knows the string borders before the first touch.
 */
package com.beltatix.guitarlbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.beltatix.guitarlbm.solo.ASolo;
import com.beltatix.guitarlbm.songbook.ASongComposer;
import com.beltatix.guitarlbm.songbook.ASongbook;
import com.beltatix.guitarlbm.songbook.Song;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;
import com.beltatix.guitarlbm.ui.ChordButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AGuitarTest {
	/**
	 * Per-fret playback rates: a string stopped at fret f is expected to play at SCALE[f].
	 */
	private static final float[] SCALE = GuitarStringInitializer.scale;
	private static final int[] STRINGS = {R.id.string_1, R.id.string_2, R.id.string_3, R.id.string_4, R.id.string_5, R.id.string_6};
	/**
	 * Kept so a test can destroy the activity and start a new one.
	 */
	private ActivityController<AGuitar> controller;

	private AGuitar start() {
		// windowFocusChanged(true) is what makes AGuitar hand the string borders to its detector;
		// without it the touches would find no strings.
		controller = Robolectric.buildActivity(AGuitar.class).setup().windowFocusChanged(true);
		return controller.get();
	}

	public static ShadowSoundPool pool(SoundBoard board) {
		// Reads SoundBoard's private "soundPool" field by reflection, so it depends on that field
		// name.
		return shadowOf((SoundPool) ReflectionHelpers.getField(board, "soundPool"));
	}

	public static void touch(View view, int action, int x, int y) {
		// A single-pointer event at time 0 with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The last of the points goes down while the others rest where they are. */
	public static void pointerDown(View view, int[] xs, int[] ys) {
		int n = xs.length;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = ys[i];
		}
		// The high bits carry the index of the pointer going down, here the last one: with three
		// points the index is 2, and points 0 and 1 count as resting.
		int action = MotionEvent.ACTION_POINTER_DOWN | (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// Pointer ids are 0 to n-1, so each finger keeps its id from one call to the next.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Picks root and type by position in the latest chord selector and confirms. */
	public static void pickChord(int root, int type) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling the main looper runs the dialog's and spinners' posted work before the next
		// selection.
		shadowMainLooper().idle();
		((Spinner) dialog.findViewById(R.id.chord_root)).setSelection(root);
		shadowMainLooper().idle();
		((Spinner) dialog.findViewById(R.id.chord_type)).setSelection(type);
		// Confirming applies the chosen root and type to the long-pressed button.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
	}

	/** Touches string i (0 = low E) on the touch area. */
	private static void touchString(Activity a, int action, int i) {
		touch(a.findViewById(R.id.touch_area), action, stringX(a, i), 10);
	}

	private static int stringX(Activity a, int i) {
		// Holder left plus the string's own left plus 1 gives a point one pixel inside the
		// string's left edge, in the coordinates the detector's borders use.
		return a.findViewById(R.id.string_holder).getLeft() + a.findViewById(STRINGS[i]).getLeft() + 1;
	}

	private static ChordButton button(Activity a, int id) {
		return a.findViewById(id);
	}

	@Test
	public void stringsPlayTheActiveChordOncePerCrossing() {
		AGuitar a = start();
		ShadowSoundPool pool = pool(a.soundBoard);
		// the default song starts on B: frets 0, 2, 4, 4, 4, 2
		touchString(a, MotionEvent.ACTION_DOWN, 0);
		// Moving within the same string does not pluck it again, so string_e ends with one
		// playback.
		touchString(a, MotionEvent.ACTION_MOVE, 0);
		// Crossing onto strings 1 and 2 plucks each once, at the rate of that string's fret in the
		// active chord.
		touchString(a, MotionEvent.ACTION_MOVE, 1);
		touchString(a, MotionEvent.ACTION_MOVE, 2);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_e).size());
		assertEquals(SCALE[0], pool.getResourcePlaybacks(R.raw.string_e).get(0).rate, 0);
		assertEquals(SCALE[2], pool.getResourcePlaybacks(R.raw.string_a).get(0).rate, 0);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_d).size());
		assertEquals(SCALE[4], pool.getResourcePlaybacks(R.raw.string_d).get(0).rate, 0);

		touchString(a, MotionEvent.ACTION_UP, 2);
		// Tapping the second button makes its chord active, so the next pluck of the D string is
		// the second playback, at the new fret 2.
		button(a, R.id.chord_button2).performClick();
		touchString(a, MotionEvent.ACTION_DOWN, 2);
		// E: frets 0, 2, 2, 1, 0, 0
		assertEquals(SCALE[2], pool.getResourcePlaybacks(R.raw.string_d).get(1).rate, 0);
		// Selecting a button checks it and unchecks the one that was active.
		assertTrue(button(a, R.id.chord_button2).getChecked());
		assertFalse(button(a, R.id.chord_button1).getChecked());
	}

	@Test
	public void aNewFingerPlucksOnlyItsOwnString() {
		AGuitar a = start();
		ShadowSoundPool pool = pool(a.soundBoard);
		touchString(a, MotionEvent.ACTION_DOWN, 0);
		// A second finger lands on string 2 while the first rests on string 0.
		pointerDown(a.findViewById(R.id.touch_area), new int[] {stringX(a, 0), stringX(a, 2)}, new int[] {10, 10});
		// The first finger crosses to string 1 and plucks it.
		touchString(a, MotionEvent.ACTION_MOVE, 1);
		// A third finger lands on string 4; the other two fingers are at rest, so their strings
		// must not sound again.
		pointerDown(a.findViewById(R.id.touch_area), new int[] {stringX(a, 1), stringX(a, 2), stringX(a, 4)}, new int[] {10, 10, 10});
		// the finger resting on the D string sounded once, when it went down
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_d).size());
		// The sample for string 4 sounds once, from the new finger only.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.string_h).size());
	}

	@Test
	public void selectorPutsTheChosenChordOnTheLongPressedButton() {
		AGuitar a = start();
		button(a, R.id.chord_button3).performLongClick();
		// Root position 2 is D in the table order C, C#, D, and the test expects type position 1
		// to give "m".
		pickChord(2, 1);
		assertEquals("Dm", button(a, R.id.chord_button3).getText().toString());
		// A chord set through the selector takes its button out of the song loop.
		assertFalse(button(a, R.id.chord_button3).isSongChord());
		// Only the long-pressed button changes; button 2 keeps the default song's E.
		assertEquals("E", button(a, R.id.chord_button2).getText().toString());
	}

	@Test
	public void songFromTheSongbookFillsTheButtonsAndStays() {
		AGuitar a = start();
		Song song = new Song();
		song.setSongName("歌");
		song.setSongArtist("人");
		song.setChordLoop(new ArrayList<String>(Arrays.asList("Am", "F", "C")));
		// Put where ASongbook would leave the chosen song, since AGuitar reads SongHolder and not
		// the result intent, which is null here.
		SongHolder.currentSong = song;
		shadowOf(a).clickMenuItem(R.id.song_local);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
		// Destroying and starting again shows the song was saved as the active one rather than
		// only kept in memory.
		controller.pause().stop().destroy();

		a = start();
		assertEquals("Am", button(a, R.id.chord_button1).getText().toString());
		assertEquals("C", button(a, R.id.chord_button3).getText().toString());
		assertTrue(button(a, R.id.chord_button3).isSongChord());
		assertEquals(View.VISIBLE, button(a, R.id.chord_button3).getVisibility());
		// The loop has three chords, so button 4 and the ones after it are hidden.
		assertEquals(View.GONE, button(a, R.id.chord_button4).getVisibility());
		assertTrue(button(a, R.id.chord_button1).getChecked());
	}

	@Test
	public void driveWithAnimationTakesEffectAtTheNextStart() {
		AGuitar a = start();
		shadowOf(a).clickMenuItem(R.id.sound_settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(R.id.eff_drive)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.animations)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		// OK reloads the screen: this activity finishes and starts a new AGuitar.
		assertTrue(a.isFinishing());
		assertEquals(AGuitar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a = start();
		// The new start reads the stored preference and builds the animated detector.
		assertTrue(a.touchDetector instanceof TouchDetectorAnimated);
		touchString(a, MotionEvent.ACTION_DOWN, 5);
		// String 5, the high e, plays the drive sample and not the plain one.
		assertTrue(pool(a.soundBoard).wasResourcePlayed(R.raw.string_eh_drive));
		assertFalse(pool(a.soundBoard).wasResourcePlayed(R.raw.string_eh));
	}

	@Test
	public void menuItemsOpenWhatTheyName() {
		AGuitar a = start();
		// Each row pairs a menu item with the activity class it should start.
		Object[][] opens = {{R.id.mode_solo, ASolo.class}, {R.id.sub_composer, ASongComposer.class},
				{R.id.song_local, ASongbook.class}, {R.id.web, ASongbook.class}};
		for (Object[] item : opens) {
			shadowOf(a).clickMenuItem((Integer) item[0]);
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
			if (item[0].equals(R.id.web)) {
				// Only the web item carries REMOTE_BASE in the "from" extra.
				assertEquals(ASongbook.REMOTE_BASE, started.getIntExtra("from", 0));
			}
		}
		shadowOf(a).clickMenuItem(R.id.menu_tutorial);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(a).clickMenuItem(R.id.menu_exit);
		assertTrue(a.isFinishing());
	}
}

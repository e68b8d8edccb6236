/*
 * Drives a real ASongComposer activity under Robolectric. Chords are placed on slot buttons by
 * long press, and tapping a slot previews it through the previewer's sound board. Songs are saved
 * through the save dialog into the offline songbook, which the tests read back with
 * JSONSongManager.
 */
package com.beltatix.guitarlbm.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.beltatix.guitarlbm.AGuitarTest;
import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SoundBoard;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
	private final ASongComposer composer = Robolectric.buildActivity(ASongComposer.class).setup().get();

	/**
	 * The long press must come before pickChord; for example, pick(R.id.button9, 9, 1) later shows
	 * "Am" on that slot.
	 */
	private void pick(int buttonId, int root, int type) {
		composer.findViewById(buttonId).performLongClick();
		AGuitarTest.pickChord(root, type);
	}

	private void saver(String name, String artist) {
		// The activity's layout is the content frame's first child, and its last child is clicked
		// as the save control.
		ViewGroup screen = (ViewGroup) ((ViewGroup) composer.findViewById(android.R.id.content)).getChildAt(0);
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.song_name)).setText(name);
		((EditText) dialog.findViewById(R.id.song_artist)).setText(artist);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the dialog click, such as the toast, before
		// the caller asserts.
		shadowMainLooper().idle();
	}

	@Test
	public void aPickedChordShowsOnItsSlotAndPlaysAllSixStrings() {
		pick(R.id.button9, 9, 1);
		Button slot = composer.findViewById(R.id.button9);
		assertEquals("Am", slot.getText().toString());
		slot.performClick();

		// The sound board is a private field of the previewer, so it is read by reflection to
		// reach the shadow pool that recorded each playback.
		ShadowSoundPool pool = AGuitarTest.pool((SoundBoard) ReflectionHelpers.getField(composer.previewer, "soundBoard"));
		int[] raws = {R.raw.string_e, R.raw.string_a, R.raw.string_d, R.raw.string_g, R.raw.string_h, R.raw.string_eh};
		// These are frets from low E to high e; each string's first playback rate must equal
		// scale[fret] exactly, so the D string plays at scale[2].
		int[] am = {0, 0, 2, 2, 1, 0};
		for (int i = 0; i < 6; i++) {
			assertEquals(GuitarStringInitializer.scale[am[i]], pool.getResourcePlaybacks(raws[i]).get(0).rate, 0);
		}
	}

	@Test
	public void anEmptySlotAsksForALongPress() {
		composer.findViewById(R.id.button1).performClick();
		assertEquals("长按改变和弦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSaverNeedsNameAndArtistAndKeepsSlotOrder() {
		pick(R.id.button5, 7, 0);
		pick(R.id.button9, 0, 0);
		// An empty artist is refused with a toast and nothing is written, so no offline songbook
		// exists yet.
		saver("歌", "");
		assertEquals("Please specify name and artist!", ShadowToast.getTextOfLatestToast());
		assertNull(JSONSongManager.loadOfflineSongbook(composer));

		saver("歌", "人");
		Song saved = new JSONSongManager(JSONSongManager.loadOfflineSongbook(composer)).getSongList().get(0);
		// slot 0 (button9) before slot 4 (button5)
		assertEquals(Arrays.asList("C", "G"), saved.getChordLoop());
	}
}

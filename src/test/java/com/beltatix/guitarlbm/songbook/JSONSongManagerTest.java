/*
 * Exercises JSONSongManager on files in a Robolectric application context. The tests cover a
 * save-and-list round trip and the parsing of malformed or partly invalid songbook JSON. They also
 * check that an unreadable active song file is removed.
 */
package com.beltatix.guitarlbm.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltatix.guitarlbm.io.IOManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONSongManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aSavedSongListsBack() {
		Song song = new Song();
		song.setSongName("月亮");
		song.setSongArtist("歌手");
		song.setChordLoop(new ArrayList<String>(Arrays.asList("C", "G", "Am")));
		// The fresh context has no songbook yet, so this save creates it and returns true.
		assertTrue(JSONSongManager.saveSongLocal(context, song));

		ArrayList<Song> list = new JSONSongManager(JSONSongManager.loadOfflineSongbook(context)).getSongList();
		assertEquals(1, list.size());
		assertEquals("月亮", list.get(0).getSongName());
		assertEquals("歌手", list.get(0).getSongArtist());
		assertEquals(Arrays.asList("C", "G", "Am"), list.get(0).getChordLoop());
	}

	@Test
	public void badSongbooksListNothingAndRefuseToSave() {
		// Unparsable text yields an empty list rather than an exception.
		assertTrue(new JSONSongManager("not json").getSongList().isEmpty());

		// This valid JSON uses the key "songs" instead of "songList", so the save returns false
		// and the file keeps its exact text.
		IOManager.write(context, "guitar_songbook", "{\"songs\":[]}");
		Song song = new Song();
		song.loadDefaultConfig();
		assertFalse(JSONSongManager.saveSongLocal(context, song));
		assertEquals("{\"songs\":[]}", JSONSongManager.loadOfflineSongbook(context));
	}

	@Test
	public void entriesThatDoNotConvertAreSkipped() {
		// Only the third entry converts, because the first has a non-numeric songID and the second
		// a null chord.
		String book = "{\"songList\":[{\"songID\":\"x\",\"songName\":\"a\",\"songArtist\":\"b\",\"chordLoop\":[\"C\"]},"
				+ "{\"songID\":0,\"songName\":\"a\",\"songArtist\":\"b\",\"chordLoop\":[null]},"
				+ "{\"songID\":0,\"songName\":\"好\",\"songArtist\":\"b\",\"chordLoop\":[\"C\"]}]}";
		ArrayList<Song> list = new JSONSongManager(book).getSongList();
		assertEquals(1, list.size());
		assertEquals("好", list.get(0).getSongName());
	}

	@Test
	public void anUnparsableActiveSongIsDeleted() {
		IOManager.write(context, "active_song", "{broken");
		assertTrue(IOManager.fileExists(context, "active_song"));
		assertNull(JSONSongManager.loadActiveSong(context));
		// The check goes through the context's own file path, not IOManager, so the deletion is
		// confirmed independently.
		assertFalse(context.getFileStreamPath("active_song").exists());
	}
}

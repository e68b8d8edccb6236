/*
 * Tests ASongbook's local and remote lists. The local case reads a book written through IOManager
 * as "guitar_songbook". The remote case fetches from a stub server started as a separate Java
 * process on port 8080. Both end by activating a song, which sets SongHolder.currentSong and
 * finishes with RESULT_OK. The remote result arrives from a fetch thread, so awaitMessage polls
 * the main looper.
 */
package com.beltatix.guitarlbm.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SongHolder;
import com.beltatix.guitarlbm.io.IOManager;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ASongbookTest {
	/**
	 * Two songs in the songList shape that ASongbook parses; both share songID 0.
	 */
	private static final String BOOK = "{\"songList\":["
			+ "{\"songID\":0,\"songName\":\"一\",\"songArtist\":\"甲\",\"chordLoop\":[\"C\",\"G\"]},"
			+ "{\"songID\":0,\"songName\":\"二\",\"songArtist\":\"乙\",\"chordLoop\":[\"Am\"]}]}";

	private ASongbook open(int from) {
		// The "from" extra picks LOCAL_BASE or REMOTE_BASE.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ASongbook.class).putExtra("from", from);
		return Robolectric.buildActivity(ASongbook.class, intent).setup().get();
	}

	/** Runs the main looper until the message shows text, as the fetch thread hands it over. */
	private static void awaitMessage(ASongbook book, int text) throws InterruptedException {
		TextView message = book.findViewById(R.id.songbook_message);
		// At most 200 rounds of 50 ms sleep, about 10 s, each followed by an idle that delivers
		// whatever the fetch thread has posted.
		for (int i = 0; i < 200 && !message.getText().toString().equals(book.getString(text)); i++) {
			Thread.sleep(50);
			shadowMainLooper().idle();
		}
		assertEquals(book.getString(text), message.getText().toString());
	}

	/** Lists two songs, then activates the second and checks that the screen hands it back. */
	private static void assertListsAndActivates(ASongbook book) {
		ListView list = book.findViewById(R.id.song_list);
		assertEquals(2, list.getAdapter().getCount());
		// getView with no convertView inflates a row whose activate button carries the song at
		// position 1 as its tag.
		list.getAdapter().getView(1, null, list).findViewById(R.id.activate).performClick();
		assertEquals("二", SongHolder.currentSong.getSongName());
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		assertTrue(book.isFinishing());
	}

	@Test
	public void theLocalBookListsSavedSongs() {
		IOManager.write(RuntimeEnvironment.getApplication(), "guitar_songbook", BOOK);
		assertListsAndActivates(open(ASongbook.LOCAL_BASE));
	}

	@Test
	public void noBookSaysSoAndBackCancels() {
		ASongbook book = open(ASongbook.LOCAL_BASE);
		// An empty local book shows this message instead of a list.
		assertEquals("没有保存的歌曲", ((TextView) book.findViewById(R.id.songbook_message)).getText().toString());
		// Back leaves with RESULT_CANCELED, so AGuitar keeps its chords.
		book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(book).getResultCode());
		assertTrue(book.isFinishing());
	}

	@Test
	public void theRemoteBookListsWhatTheServerServes() throws Exception {
		File file = File.createTempFile("songbook", ".json");
		Files.write(file.toPath(), BOOK.getBytes("UTF-8"));
		// the songbook_url default points at this machine's port 8080
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/SongbookServer.java", "8080", file.getPath()).inheritIO().start();
		try {
			// Polls the port up to 300 times, 100 ms apart, about 30 s, and rethrows the last
			// connection error if the server never opens.
			for (int i = 0; ; i++) {
				try {
					new Socket("127.0.0.1", 8080).close();
					break;
				} catch (IOException e) {
					if (i == 300) throw e;
					Thread.sleep(100);
				}
			}
			ASongbook book = open(ASongbook.REMOTE_BASE);
			awaitMessage(book, R.string.songbook_loaded);
			assertListsAndActivates(book);
		} finally {
			// Stopping the server and waiting for it frees port 8080, which
			// theRemoteBookWithNoServerShowsTheNetworkError needs closed.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void theRemoteBookWithNoServerShowsTheNetworkError() throws Exception {
		// With nothing listening on port 8080 the fetch fails, and the message shows the network
		// error.
		awaitMessage(open(ASongbook.REMOTE_BASE), R.string.songbook_net_error);
	}
}

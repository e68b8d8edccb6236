package com.beltatix.guitarlbm.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SongHolder;
import com.beltatix.guitarlbm.io.IOManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ASongbookTest {
	private static final String BOOK = "{\"songList\":["
			+ "{\"songID\":0,\"songName\":\"一\",\"songArtist\":\"甲\",\"chordLoop\":[\"C\",\"G\"]},"
			+ "{\"songID\":0,\"songName\":\"二\",\"songArtist\":\"乙\",\"chordLoop\":[\"Am\"]}]}";

	private ASongbook open(int from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ASongbook.class).putExtra("from", from);
		return Robolectric.buildActivity(ASongbook.class, intent).setup().get();
	}

	/** Lists two songs, then activates the second and checks that the screen hands it back. */
	private static void assertListsAndActivates(ASongbook book) {
		ListView list = (ListView) book.findViewById(R.id.song_list);
		assertEquals(2, list.getAdapter().getCount());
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
		assertEquals("没有保存的歌曲", ((TextView) book.findViewById(R.id.songbook_message)).getText().toString());
		book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(book).getResultCode());
		assertTrue(book.isFinishing());
	}
}

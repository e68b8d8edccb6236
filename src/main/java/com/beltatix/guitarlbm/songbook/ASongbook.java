/*
 * Lists songs from either the local songbook file or a remote one, chosen by the "from" extra of
 * the launching intent. Both paths parse the text with JSONSongManager and show the songs through
 * SongbookAdapter, with the message line reporting progress or errors. Tapping a song's activate
 * control stores that song in SongHolder.currentSong and closes with RESULT_OK, while Back closes
 * with RESULT_CANCELED.
 */
package com.beltatix.guitarlbm.songbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SongHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class ASongbook extends Activity {

	public static final int LOCAL_BASE = 1;
	public static final int REMOTE_BASE = 2;

	JSONSongManager songManager;
	ListView list;
	TextView message;
	/**
	 * This is set from the intent before any list is built, because the adapter receives it.
	 */
	int type = LOCAL_BASE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songbook);
		list = findViewById(R.id.song_list);
		message = findViewById(R.id.songbook_message);

		// A missing extra or key gives 0, which loadSongBook handles the same way as LOCAL_BASE.
		type = fromWhere();

		loadSongBook(type);
	}

	private void initListView(ArrayList<Song> songList) {
		// Null means no local file could be read, while an empty list still installs an adapter
		// and shows the loaded message.
		if (songList == null) {
			message.setText("没有保存的歌曲");
		} else {
			SongbookAdapter adapter = new SongbookAdapter(this, type, songList);
			list.setAdapter(adapter);
			message.setText(R.string.songbook_loaded);
		}
	}

	private void loadSongBook(int fromWhere) {
		switch (fromWhere) {
		case LOCAL_BASE:
			initListView(loadLocalSongs());
			break;
		case REMOTE_BASE:
			requestRemoteSongs();
			break;
		default:
			initListView(loadLocalSongs());
		}
	}

	private int fromWhere() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			return extras.getInt("from");
		}
		return 0;
	}

	private ArrayList<Song> loadLocalSongs() {
		String txt = JSONSongManager.loadOfflineSongbook(getApplicationContext());
		if (txt == null) {
			return null;
		} else {
			songManager = new JSONSongManager(txt);
			return songManager.getSongList();
		}
	}

	/**
	 * Fetches the songbook text from R.string.songbook_url off the main thread, then lists it on
	 * the main thread as a local book is listed.
	 */
	private void requestRemoteSongs() {
		message.setText(R.string.songbook_loading);
		final String url = getString(R.string.songbook_url);
		new Thread() {
			@Override
			public void run() {
				String txt = null;
				try {
					InputStream in = new URL(url).openStream();
					// The \A delimiter matches only at the start of the input, so next returns the
					// whole stream as one token, and an empty stream gives "".
					Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
					txt = scanner.hasNext() ? scanner.next() : "";
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The text is copied into a final local so the UI runnable can capture it, and
				// null here means the fetch failed.
				final String songbook = txt;
				// initListView and message change views, so they must run on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (songbook == null) {
							message.setText(R.string.songbook_net_error);
						} else {
							initListView(new JSONSongManager(songbook).getSongList());
						}
					}
				});
			}
		}.start();
	}

	public void onClick(View v) {
		// The view's tag is expected to be the Song for that row.
		Song s = (Song) v.getTag();
		switch (v.getId()) {
		case R.id.activate:

			SongHolder.currentSong = s;
			setResult(RESULT_OK);
			finish();

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets an explicit cancel result before finishing, so the caller can tell that no
			// song was chosen.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}

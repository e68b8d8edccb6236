/*
 * Converts between songbook JSON and Song objects and stores the JSON in two private files.
 * "guitar_songbook" holds an object whose "songList" array lists songs, and "active_song" holds a
 * single song object. Each song has songID, songName, songArtist and a chordLoop array of chord
 * names. Saving a songbook song reads the whole file, appends the song and rewrites the file.
 */
package com.beltatix.guitarlbm.songbook;

import android.content.Context;

import com.beltatix.guitarlbm.io.IOManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSongManager {

	/**
	 * Starts empty, so text that fails to parse leaves a manager that returns an empty list rather
	 * than failing.
	 */
	JSONArray songList = new JSONArray();

	public JSONSongManager(String s) {
		try {
			songList = getSongArray(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static String loadOfflineSongbook(Context c) {
		return IOManager.read(c, "guitar_songbook");
	}

	private JSONArray getSongArray(String j) throws JSONException {

		JSONObject jsonObject = new JSONObject(j);

		return jsonObject.getJSONArray("songList");
	}

	public ArrayList<Song> getSongList() {
		ArrayList<Song> songs = new ArrayList<Song>();
		// An entry that fails to convert is logged and skipped, so the result can be shorter than
		// the JSON array.
		for (int i = 0; i < songList.length(); i++) {
			try {
				songs.add(jsonObjectToSong(songList.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return songs;
	}

	private static Song jsonObjectToSong(JSONObject o) throws JSONException {
		Song song = new Song();
		// getString also accepts a number, so the 0 written by the save methods reads back as ID
		// 0.
		song.setSongID(Integer.parseInt(o.getString("songID")));
		song.setSongArtist(o.getString("songArtist"));
		song.setSongName(o.getString("songName"));

		JSONArray chords = o.getJSONArray("chordLoop");
		ArrayList<String> chordLoop = new ArrayList<String>();
		for (int i = 0; i < chords.length(); i++) {
			// A chord entry that is not a string throws ClassCastException, and since both callers
			// catch Exception, the whole song is dropped.
			chordLoop.add((String) chords.get(i));
		}

		song.setChordLoop(chordLoop);

		return song;
	}

	public static boolean saveSongLocal(Context c, Song song) {
		try {
			String json = loadOfflineSongbook(c);
			JSONObject root;
			JSONArray songList;

			// When there is no readable file, a new songbook is started; an existing file that is
			// not valid JSON throws here, and then nothing is written.
			if (json == null) {
				root = new JSONObject();
				songList = new JSONArray();
			} else {
				root = new JSONObject(json);
				songList = root.getJSONArray("songList");
			}

			JSONObject jSong = new JSONObject();
			// Every saved song gets ID 0, so the IDs don't tell saved songs apart.
			jSong.put("songID", 0);
			jSong.put("songName", song.getSongName());
			jSong.put("songArtist", song.getSongArtist());
			JSONArray chordLoop = new JSONArray();

			ArrayList<String> loop = song.getChordLoop();

			for (int i = 0, n = loop.size(); i < n; i++) {
				chordLoop.put(loop.get(i));
			}

			jSong.put("chordLoop", chordLoop);

			// Appending doesn't check for duplicates, so saving the same song twice lists it
			// twice.
			songList.put(jSong);
			root.put("songList", songList);

			return IOManager.write(c, "guitar_songbook", root.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean saveActiveSong(Context c, Song song) {
		JSONObject jSong = new JSONObject();
		boolean success = true;
		try {
			jSong.put("songID", 0);
			jSong.put("songName", song.getSongName());
			jSong.put("songArtist", song.getSongArtist());
			JSONArray chordLoop = new JSONArray();

			ArrayList<String> loop = song.getChordLoop();

			for (int i = 0, n = loop.size(); i < n; i++) {
				chordLoop.put(loop.get(i));
			}

			jSong.put("chordLoop", chordLoop);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		// The file is written only if building the JSON succeeded, and it is overwritten with this
		// single song.
		if (success && IOManager.write(c, "active_song", jSong.toString()))
			return true;
		else
			return false;

	}

	public static Song loadActiveSong(Context c) {

		String songString = IOManager.read(c, "active_song");
		if (songString == null) {
			return null;
		} else {
			try {
				JSONObject jSong = new JSONObject(songString);
				return jsonObjectToSong(jSong);
			} catch (Exception e) {
				// A stored song that fails to parse is deleted, so the next load returns null
				// straight away.
				IOManager.delete(c, "active_song");
				return null;
			}
		}
	}
}

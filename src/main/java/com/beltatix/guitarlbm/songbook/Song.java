/*
 * Holds a song's name, artist, numeric ID and an ordered list of chord names, and turns the name,
 * artist and chords into a JSON string. loopLength caches the chord count and is refreshed only by
 * setChordLoop and loadDefaultConfig, so one of them must run after the list changes for
 * getSongLoopSize to match it.
 */
package com.beltatix.guitarlbm.songbook;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Song {
	
	private int songID;
	private String songName;
	private String songArtist;
	private ArrayList<String> chordLoop = new ArrayList<String>();
	private int loopLength;
	
	
	
	
	public int getSongID() {
		return songID;
	}

	public void setSongID(int songID) {
		this.songID = songID;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getSongArtist() {
		return songArtist;
	}

	public void setSongArtist(String songArtist) {
		this.songArtist = songArtist;
	}

	public ArrayList<String> getChordLoop() {
		return chordLoop;
	}

	/**
	 * Keeps the given list itself rather than a copy, then recounts loopLength; a null list throws
	 * NullPointerException at size().
	 */
	public void setChordLoop(ArrayList<String> chordLoop) {
		this.chordLoop = chordLoop;
		loopLength = this.chordLoop.size();
		
	}

	

	/**
	 * Appends rather than replaces: on an empty list this leaves 17 chords, and a second call
	 * leaves 34.
	 */
	public void loadDefaultConfig() {
		
		chordLoop.add("B");
		chordLoop.add("E");
		chordLoop.add("A");
		chordLoop.add("D");
		chordLoop.add("G");
		chordLoop.add("C");
		chordLoop.add("F");
		chordLoop.add("C");
		
		chordLoop.add("Dm");
		chordLoop.add("Am");
		chordLoop.add("Gm");
		chordLoop.add("Dmaj7");
		chordLoop.add("Ddim");
		chordLoop.add("A7");
		chordLoop.add("Gaug");
		chordLoop.add("A#");
		chordLoop.add("Dsus");
		
		
		
		loopLength = chordLoop.size();
	}

	public int getSongLoopSize() {		
		return loopLength;
	}

	/**
	 * Serializes the song name, artist and chord loop to a JSON string.
	 * @return the JSON string, or null if serialization fails
	 */
	public String toJSONString() {
		
		JSONObject song = new JSONObject();
		
		
		try {
			
			song.put("songName", songName);
			song.put("songArtist", songArtist);
			
			JSONArray jChordLoop = new JSONArray();
			
			int n = chordLoop.size();
			// Null entries are skipped, so the JSON array can be shorter than loopLength; songID
			// is never written.
			for (int i = 0; i<n; i++){
				String chord = chordLoop.get(i);
				if (chord != null)
					jChordLoop.put(chord);
			}
			
			song.put("chordLoop", jChordLoop);
			return song.toString();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			return null;
			
		}
		
	}

}

/*
 * Keeps one song in a static field; it is null until something assigns it.
 */
package com.beltatix.guitarlbm;

import com.beltatix.guitarlbm.songbook.Song;

public class SongHolder
{
	public static Song currentSong;
}

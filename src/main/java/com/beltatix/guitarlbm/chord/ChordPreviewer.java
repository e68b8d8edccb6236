package com.beltatix.guitarlbm.chord;

import android.content.Context;

import com.beltatix.guitarlbm.SoundBoard;
import com.beltatix.guitarlbm.string.GuitarString;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;

/**
 * Sounds a whole chord, all six strings at once, in the sample set of the sound settings.
 */
public class ChordPreviewer
{
	private SoundBoard soundBoard;
	private GuitarString [] strings;
	public ChordPreviewer(Context context)
	{
		soundBoard = new SoundBoard(context);
		strings = GuitarStringInitializer.getStrings(context);
		for(int i = 0; i < strings.length; i++)
		{
			strings[i].soundID = soundBoard.registerSound(strings[i].soundResID);
		}
	}
	public void playChord(Chord chord)
	{
		for(int i = 0; i < strings.length; i++)
		{
			soundBoard.playSound(strings[i].soundID, strings[i].scale[chord.chord[i]]);
		}
	}
}

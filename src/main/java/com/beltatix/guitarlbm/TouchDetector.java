/*
 * Turns touches on a view into string plucks. setSoundBoard must come before setGuitarStrings,
 * which loads each string's sound and gives each string a horizontal touch zone. Each down,
 * pointer-down or move position is mapped to a string and sounded with the pitch the active chord
 * picks. previousPlaying keeps a finger that stays on one string from sounding it again.
 */
package com.beltatix.guitarlbm;

import android.view.MotionEvent;
import android.view.View;

import com.beltatix.guitarlbm.chord.ChordToggler;
import com.beltatix.guitarlbm.string.GuitarString;

public class TouchDetector implements View.OnTouchListener
{
	protected GuitarString [] strings;
	protected SoundBoard soundBoard;
	protected ChordToggler chordToggler;
	/**
	 * Index of the string under the last position handled, or -1 for none.
	 */
	protected int previousPlaying = -1;
	public TouchDetector()
	{
	}
	/**
	 * Each string's zone reaches halfway into the gap on either side. For example, string 0 at
	 * left 100, width 10, with offset 0 gets delta 50 and left border 50; string 1 at left 130
	 * then gets delta (130 - 110) / 2 = 10, so the border between them falls at 120 for both.
	 */
	public void setGuitarStrings(GuitarString [] strings, int holderOffsetLeft)
	{
		this.strings = strings;
		int previousLeftMarginLenght = 0;
		for(int i = 0; i < strings.length; i ++ )
		{
			strings[i].soundID = soundBoard.registerSound(strings[i].soundResID);
			int deltaOffset = (strings[i].img.getLeft() + holderOffsetLeft - previousLeftMarginLenght) / 2;
			strings[i].setLeftBorder(strings[i].img.getLeft() + holderOffsetLeft - deltaOffset);
			previousLeftMarginLenght = strings[i].img.getLeft() + holderOffsetLeft + strings[i].img.getWidth();
			if(i > 0 )
			{
				strings[i - 1].setRightBorder(strings[i -1].img.getLeft() + holderOffsetLeft + strings[i-1].img.getWidth() + deltaOffset);
			}
			// The sixth string has no neighbour to its right, so its zone reaches a fixed 50
			// pixels beyond its edge.
			if(i == 5)
			{
				strings[i].setRightBorder(strings[i].img.getLeft() + holderOffsetLeft + strings[i].img.getWidth() + 50);
			}
		}
	}
	public void setSoundBoard(SoundBoard soundBoard)
	{
		this.soundBoard = soundBoard;
	}
	public void setChordToggler(ChordToggler chordToggler)
	{
		this.chordToggler = chordToggler;
	}
	public int whichString(int x)
	{
		// Assumes exactly six strings, and the first zone that matches wins.
		for(int i = 0; i < 6; i++)
		{
			if(strings[i].isTouched(x))
			{
				return i;
			}
		}
		return -1;
	}
	public boolean onTouch(View v, MotionEvent event)
	{
		final int eventaction = event.getAction() & MotionEvent.ACTION_MASK;
		int X1 = (int) event.getX(0),X2;

		switch (eventaction)
		{
			case MotionEvent.ACTION_DOWN:
			{
				play(X1);
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Only the pointer that went down; the others sounded when they went down.
				int Xi = (int) event.getX(event.getActionIndex());
				play(Xi);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// Points from the move's history are replayed in order before the current one, so
				// a fast swipe still sounds every string it crosses.
				final int N = event.getHistorySize();
				for(int i = 0; i < N; i++)
				{
					X2 = (int) event.getHistoricalX(i);
					play(X2);
				}
				play(X1);
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// After a lift the next touch can sound the same string again.
				previousPlaying = -1;
				break;
			}
		}
		return true;
	}
	protected void play(int X)
	{
		int which = whichString(X);
		
		// Sounds only on entering a new string; moving inside one string, or into a gap, sounds
		// nothing.
		if(which != -1 && which != previousPlaying)
		{
			// The active chord's entry for this string indexes the string's scale, which gives the
			// playback rate.
			soundBoard.playSound(strings[which].soundID, strings[which].scale[chordToggler.getActiveChord().chord[which]]);
		}
		previousPlaying = which;
	}
}

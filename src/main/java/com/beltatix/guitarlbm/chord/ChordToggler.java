package com.beltatix.guitarlbm.chord;

import android.view.View;

import com.beltatix.guitarlbm.songbook.Song;
import com.beltatix.guitarlbm.ui.ChordButton;

import org.json.JSONException;

/**
 * Owns the chord buttons and the chord on each. A tap on a button makes its chord the active one,
 * which the touch detectors play.
 */
public class ChordToggler implements View.OnClickListener
{
	private ChordButton [] buttons;
	private Chord [] chords;
	private int active = 0;
	/**
	 * Each button's tag must be its index as a string.
	 */
	public ChordToggler(ChordButton [] buttons)
	{
		this.buttons = buttons;
		chords = new Chord[buttons.length];
		for(int i = 0; i < buttons.length; i++)
		{
			buttons[i].setOnClickListener(this);
		}
	}
	public Chord getActiveChord()
	{
		return chords[active];
	}
	/**
	 * The chord takes the button out of the song's loop.
	 */
	public void setChordOnButton(Chord chord, int index)
	{
		putChord(chord, index);
		buttons[index].setSongChord(false);
		buttons[index].resetColor();
		if(index == active)
		{
			buttons[index].setChecked(true);
		}
		else
		{
			buttons[index].setLoopColor(false);
		}
	}
	/**
	 * The loop's chords go on the buttons in order and the first becomes active. A name that is
	 * not in the chord table is skipped, and the buttons beyond the loop are hidden.
	 */
	public void setSong(Song song)
	{
		int n = 0;
		for(String name : song.getChordLoop())
		{
			if(n == buttons.length)
			{
				break;
			}
			try
			{
				putChord(ChordLibrary.getChord(name, ""), n);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				continue;
			}
			buttons[n].setVisibility(View.VISIBLE);
			buttons[n].setSongChord(true);
			buttons[n].setLoopColor(true);
			n++;
		}
		for(int i = n; i < buttons.length; i++)
		{
			buttons[i].setVisibility(View.GONE);
		}
		select(0);
	}
	@Override
	public void onClick(View v)
	{
		select(Integer.parseInt((String) v.getTag()));
	}
	private void putChord(Chord chord, int index)
	{
		chords[index] = chord;
		buttons[index].setText(chord.getName());
	}
	private void select(int index)
	{
		buttons[active].setChecked(false);
		active = index;
		buttons[active].setChecked(true);
	}
}

/*
 * Plays exactly as TouchDetector does and also animates each string at the moment it sounds.
 */
package com.beltatix.guitarlbm;

public class TouchDetectorAnimated extends TouchDetector
{
	public TouchDetectorAnimated()
	{
	}
	protected void play(int X)
	{
		int which = whichString(X);
		
		if(which != -1 && which != previousPlaying)
		{
			soundBoard.playSound(strings[which].soundID, strings[which].scale[chordToggler.getActiveChord().chord[which]]);
			// The animation runs only when a note actually sounds, not on every move within a
			// string.
			strings[which].animate();
		}
		previousPlaying = which;
	}
}

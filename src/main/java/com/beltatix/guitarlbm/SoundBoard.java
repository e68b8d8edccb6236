/*
 * Wraps a SoundPool that plays up to four sounds at once on the music stream, at a fixed volume
 * and an adjustable playback rate.
 */
package com.beltatix.guitarlbm;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundBoard
{
	Context context;
	private SoundPool soundPool;
	private float vol = 0.9f;
	
	public SoundBoard(Context context)
	{
		this.context = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}
	public int registerSound(int soundResID)
	{
		// The returned sound ID is what playSound expects later.
		return soundPool.load(context, soundResID, 7);
	}
	public void playSound(int soundID, float pitch)
	{
		// Plays once without looping, at priority 1, with the pitch passed as the playback rate.
		soundPool.play(soundID, vol, vol, 1, 0, pitch);
	}
	public void release()
	{
		if(soundPool != null)
			soundPool.release();
		// Setting the field to null makes a second release call harmless.
		soundPool = null;
	}
}

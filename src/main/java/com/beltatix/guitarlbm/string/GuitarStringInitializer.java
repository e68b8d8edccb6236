/*
 * Builds the six guitar string objects for one of three sound sets, binding each string to a raw
 * audio resource and to the shared scale table. getStrings reads the chosen sound type from
 * preferences and hands off to the matching builder. Every builder calls initString once per
 * string in the same order, so indexes 0 through 5 mean the same string across all sets.
 */
package com.beltatix.guitarlbm.string;

import android.content.Context;

import com.beltatix.guitarlbm.PrefsHelper;
import com.beltatix.guitarlbm.R;

public class GuitarStringInitializer {
	
	
	/**
	 * Thirteen factors rising from 1 to 2; every string receives this same array instance, so
	 * writing to it changes all strings.
	 */
	public static final float[] scale = { 1f,  1.0595f, 1.1225f, 1.1892f, 1.2599f, 1.3348f, 1.4142f, 1.4983f, 1.5874f, 1.6818f, 1.7818f, 1.8877f, 2f };
	
	/**
	 * The set that PrefsHelper.getSoundType() picks.
	 */
	public static final GuitarString[] getStrings(Context context)
	{
		// Type 1 gives drive, 2 gives reverb, and any other value falls back to acoustic.
		switch (new PrefsHelper(context).getSoundType()) {
		case 1:
			return getDriveStrings(context);
		case 2:
			return getReverbString(context);
		default:
			return getAcusticStrings(context);
		}
	}
	
	public static final GuitarString[] getReverbString(Context context)
	{	
		
		GuitarString[] strings = {initString(context, R.raw.string_e_rev),
								 initString(context, R.raw.string_a_rev),
								 initString(context, R.raw.string_d_rev),
								 initString(context, R.raw.string_g_rev),
								 initString(context, R.raw.string_h_rev),
								 initString(context, R.raw.string_eh_rev)};		
		
	
		return strings;
	}
	
	public static final GuitarString[] getDriveStrings(Context context)
	{	
		
		GuitarString[] strings = {initString(context, R.raw.string_e_drive),
								 initString(context, R.raw.string_a_drive),
								 initString(context, R.raw.string_d_drive),
								 initString(context, R.raw.string_g_drive),
								 initString(context, R.raw.string_h_drive),
								 initString(context, R.raw.string_eh_drive)};
		
	
		return strings;
	}
	
	
	public static final GuitarString[] getAcusticStrings(Context context)
	{	
		
		GuitarString[] strings = {initString(context, R.raw.string_e),
								 initString(context, R.raw.string_a),
								 initString(context, R.raw.string_d),
								 initString(context, R.raw.string_g),
								 initString(context, R.raw.string_h),
								 initString(context, R.raw.string_eh)};		
		
	
		return strings;
	}
	
	
	
	
	private static GuitarString initString(Context context, int resID)
	{
		// A new GuitarString is made on each call, so each getter returns fresh objects.
		GuitarString string = new GuitarString(context);
	
		string.soundResID = resID;
		string.scale = scale;
		
		return string;
	}
	
	
	
}

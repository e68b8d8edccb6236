/*
 * Stores app settings in the private "guitar_general" shared preferences: a user ID, an ads flag,
 * a sound type, a rating-done flag and an animation flag. Each setter writes through one shared
 * editor and commits at once, and each getter reads with a fixed default.
 */
package com.beltatix.guitarlbm;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper
{
	private static final String AUTH_KEY = "c2dm_auth_key";
	private static final String ADS_STATUS = "ads";
	private SharedPreferences generalSettings;
	private SharedPreferences.Editor generalSettingsEditor;
	public PrefsHelper(Context context)
	{
		this.generalSettings = context.getSharedPreferences("guitar_general", Context.MODE_PRIVATE);
		// One editor is reused by every setter; each commit writes only the values put since the
		// last one.
		this.generalSettingsEditor = generalSettings.edit();
	}
	public void putUserID(String authKey)
	{
		generalSettingsEditor.putString(AUTH_KEY, authKey);
		generalSettingsEditor.commit();
	}
	public String getUserID()
	{
		// With nothing stored, this returns the four-letter text "null", not a null reference.
		return generalSettings.getString(AUTH_KEY, "null");
	}
	public void setAdsStatus(boolean status)
	{
		generalSettingsEditor.putBoolean(ADS_STATUS, status);
		generalSettingsEditor.commit();
	}
	public boolean getAdsStatus()
	{
		return generalSettings.getBoolean(ADS_STATUS, false);
	}
	public void setSoundType(int type)
	{
		generalSettingsEditor.putInt("sound_type", type);
		generalSettingsEditor.commit();
	}
	public int getSoundType()
	{
		return generalSettings.getInt("sound_type", 0);
	}
	public boolean getRatingDone()
	{
		return generalSettings.getBoolean("rating_done", false);
	}
	public void setRatingDone()
	{
		// There is no way to clear this flag once set.
		generalSettingsEditor.putBoolean("rating_done", true);
		generalSettingsEditor.commit();
	}
	public boolean isAnimated()
	{
		return generalSettings.getBoolean("animated", false);
		
	}
	public void setAnimated(boolean isAnimated)
	{
		generalSettingsEditor.putBoolean("animated", isAnimated);
		generalSettingsEditor.commit();
	}

}

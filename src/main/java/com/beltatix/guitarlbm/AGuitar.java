/*
 * Builds the chord-strumming screen. onCreate ties the six string views to GuitarString objects,
 * puts the twelve chord buttons under a ChordToggler, and routes long presses to a
 * DialogChordSelector. It sets a TouchDetector on the touch area, choosing the animated kind or
 * not from PrefsHelper, and loads the saved active song or a default one. The string borders reach
 * the detector only on the first window-focus change, once the views are laid out. A song picked
 * in the songbook comes back through SongHolder.currentSong in onActivityResult. The sound
 * settings dialog stores preferences and reloads the activity so they apply.
 */
package com.beltatix.guitarlbm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltatix.guitarlbm.chord.ChordToggler;
import com.beltatix.guitarlbm.solo.ASolo;
import com.beltatix.guitarlbm.songbook.ASongComposer;
import com.beltatix.guitarlbm.songbook.ASongbook;
import com.beltatix.guitarlbm.songbook.JSONSongManager;
import com.beltatix.guitarlbm.songbook.Song;
import com.beltatix.guitarlbm.string.GuitarString;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;
import com.beltatix.guitarlbm.ui.ChordButton;
import com.beltatix.helpers.ActivityHelper;

/**
 * The chord guitar screen: twelve chord buttons over six strings, and the menu to the other
 * screens.
 */
public class AGuitar extends Activity implements View.OnLongClickListener
{
	/**
	 * Request code shared by the local and web songbook starts; onActivityResult acts only on
	 * results that carry it.
	 */
	private static final int SONGBOOK = 1;
	/**
	 * Index i here is strings[i] from GuitarStringInitializer, with 0 as the low E string, so the
	 * order must follow that array.
	 */
	private static final int [] STRING_VIEWS = {R.id.string_1, R.id.string_2, R.id.string_3, R.id.string_4, R.id.string_5, R.id.string_6};
	/**
	 * Listed in index order: ChordToggler and onLongClick parse each button's tag as its index, so
	 * a tag must equal the button's position here.
	 */
	private static final int [] BUTTON_VIEWS = {R.id.chord_button1, R.id.chord_button2, R.id.chord_button3, R.id.chord_button4,
		R.id.chord_button5, R.id.chord_button6, R.id.chord_button7, R.id.chord_button8,
		R.id.chord_button9, R.id.chord_button10, R.id.chord_button11, R.id.chord_button12};
	/**
	 * Left package-private so the tests can read soundBoard and touchDetector.
	 */
	SoundBoard soundBoard;
	TouchDetector touchDetector;
	ChordToggler chordToggler;
	DialogChordSelector chordSelector;
	private GuitarString [] strings;
	/**
	 * Makes onWindowFocusChanged hand the borders over once, though focus can change many times.
	 */
	private boolean isInitialized = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
		soundBoard = new SoundBoard(this);
		strings = GuitarStringInitializer.getStrings(this);
		for(int i = 0; i < strings.length; i++)
		{
			strings[i].img = findViewById(STRING_VIEWS[i]);
		}
		ChordButton [] buttons = new ChordButton[BUTTON_VIEWS.length];
		for(int i = 0; i < buttons.length; i++)
		{
			buttons[i] = findViewById(BUTTON_VIEWS[i]);
			// Only the long press is set here; the ChordToggler constructor sets the short-click
			// listener.
			buttons[i].setOnLongClickListener(this);
		}
		chordToggler = new ChordToggler(buttons);
		chordSelector = new DialogChordSelector(this);
		// The selector needs the toggler so that a confirmed pick lands on the long-pressed
		// button.
		chordSelector.setChordToggler(chordToggler);

		// The detector kind is fixed for the life of the activity, so a changed animation
		// preference needs the reload in showSoundSettings.
		touchDetector = new PrefsHelper(this).isAnimated() ? new TouchDetectorAnimated() : new TouchDetector();
		touchDetector.setSoundBoard(soundBoard);
		touchDetector.setChordToggler(chordToggler);
		findViewById(R.id.touch_area).setOnTouchListener(touchDetector);

		Song song = JSONSongManager.loadActiveSong(this);
		// With no saved active song, the default loop is used.
		if(song == null)
		{
			song = new Song();
			song.loadDefaultConfig();
		}
		// setSong also selects button 0, so the first loop chord is active from the start.
		chordToggler.setSong(song);
	}

	/**
	 * The strings' borders come from the laid-out views, as in ASolo.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if(!isInitialized)
		{
			// The holder's left edge is passed as an offset, since each string's borders come from
			// its own laid-out view inside the holder.
			touchDetector.setGuitarStrings(strings, findViewById(R.id.string_holder).getLeft());
			isInitialized = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy()
	{
		soundBoard.release();
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View v)
	{
		// The button's tag is its index as a string; the selector must know it before show().
		chordSelector.setSelectedIndex(Integer.parseInt((String) v.getTag()));
		chordSelector.show();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results and other request codes leave the current buttons alone.
		if(requestCode == SONGBOOK && resultCode == RESULT_OK)
		{
			chordToggler.setSong(SongHolder.currentSong);
			// Saving the song makes the next onCreate load it instead of the default.
			JSONSongManager.saveActiveSong(this, SongHolder.currentSong);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.mode_solo:
				ActivityHelper.startActivity(this, ASolo.class);
				break;
			case R.id.sub_composer:
				ActivityHelper.startActivity(this, ASongComposer.class);
				break;
			case R.id.song_local:
				ActivityHelper.startActivityForResult(this, ASongbook.class, SONGBOOK);
				break;
			case R.id.web:
				// The "from" extra set to REMOTE_BASE makes ASongbook fetch the web list, and the
				// result comes back through the same SONGBOOK code.
				startActivityForResult(new Intent(this, ASongbook.class).putExtra("from", ASongbook.REMOTE_BASE), SONGBOOK);
				break;
			case R.id.sound_settings:
				showSoundSettings();
				break;
			case R.id.menu_tutorial:
				TutorialDialog.showTutorial(this, R.layout.tutorial_main_new);
				break;
			case R.id.menu_exit:
				finish();
				break;
		}
		// Returns true for every item, handled or not.
		return true;
	}

	/**
	 * The radio buttons stand in the order of the sound types 0, 1 and 2. OK reloads the screen so
	 * that the strings and the detector follow the new settings.
	 */
	private void showSoundSettings()
	{
		final PrefsHelper prefs = new PrefsHelper(this);
		View layout = getLayoutInflater().inflate(R.layout.sound_effects_settings, null);
		final RadioGroup effects = layout.findViewById(R.id.snd_effects);
		final CheckBox animations = layout.findViewById(R.id.animations);
		((RadioButton) effects.getChildAt(prefs.getSoundType())).setChecked(true);
		animations.setChecked(prefs.isAnimated());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("音效设置");
		builder.setView(layout);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The checked button's position in the group becomes the stored sound type.
				prefs.setSoundType(effects.indexOfChild(effects.findViewById(effects.getCheckedRadioButtonId())));
				prefs.setAnimated(animations.isChecked());
				// Reloading runs onCreate again, which picks up the new sound set and detector
				// kind.
				ActivityHelper.reloadActivity(AGuitar.this);
			}
		});
		builder.show();
	}
}

/*
 * Sets up the solo playing screen. onCreate builds the touch view and the sound board, and the
 * first window-focus callback reads the laid-out fret and string image positions, passes them to
 * the touch view and adds it full-screen to the root layout. This waits for focus because view
 * positions such as getTop and getLeft are only known after layout. The options menu either closes
 * the screen or shows the solo tutorial.
 */
package com.beltatix.guitarlbm.solo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.SoundBoard;
import com.beltatix.guitarlbm.TutorialDialog;
import com.beltatix.guitarlbm.string.GuitarString;
import com.beltatix.guitarlbm.string.GuitarStringInitializer;

public class ASolo extends Activity {
	private GuitarString[] strings;
	private TouchView touchView;
	private SoundBoard soundBoard;
	private boolean isInitialized = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solo_layout);
		touchView = new TouchView(this);
		soundBoard = new SoundBoard(this);
		// The sound board must be set before setGuitarStrings, which registers each string's sound
		// with it.
		touchView.setSoundBoard(soundBoard);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The flag limits setup to the first focus change, so later focus changes, such as closing
		// the tutorial dialog, don't add the touch view a second time.
		if (!isInitialized) {
			initStrings();
			isInitialized = true;
		}

		super.onWindowFocusChanged(hasFocus);
	}

	private void initStrings() {
		strings = GuitarStringInitializer.getStrings(this);
		
		//setUp frets
		ImageView[] fretView = new ImageView[5];
		// Each fret band runs from the previous band's bottom to the top of its own fret image,
		// and the first band starts at 0, so the bands tile the screen without gaps; fret images
		// at tops 100 and 220 give bands 0–100 and 100–220.
		Fret[] frets = new Fret[5];
		fretView[0] = findViewById(R.id.f0);
		fretView[1] = findViewById(R.id.f1);
		fretView[2] = findViewById(R.id.f2);
		fretView[3] = findViewById(R.id.f3);
		fretView[4] = findViewById(R.id.f4);
		frets[0] = new Fret();
		frets[0].topBorder = 0;
		frets[0].bottomBorder = fretView[0].getTop();
		frets[1] = new Fret();
		frets[1].topBorder = frets[0].bottomBorder;
		frets[1].bottomBorder = fretView[1].getTop();
		frets[2] = new Fret();
		frets[2].topBorder = frets[1].bottomBorder;
		frets[2].bottomBorder = fretView[2].getTop();
		frets[3] = new Fret();
		frets[3].topBorder = frets[2].bottomBorder;
		frets[3].bottomBorder = fretView[3].getTop();
		frets[4] = new Fret();
		frets[4].topBorder = frets[3].bottomBorder;
		frets[4].bottomBorder = fretView[4].getTop();

		// Images are attached before setGuitarStrings because it reads each image's left and width
		// to set the string's horizontal touch borders, and strings must hold at least six
		// entries.
		strings[0].img = findViewById(R.id.s1);
		strings[1].img = findViewById(R.id.s2);
		strings[2].img = findViewById(R.id.s3);
		strings[3].img = findViewById(R.id.s4);
		strings[4].img = findViewById(R.id.s5);
		strings[5].img = findViewById(R.id.s6);

		touchView.setGuitarStrings(strings);
		touchView.setFrets(frets);

		RelativeLayout root = findViewById(R.id.root);

		root.addView(touchView, TouchView.FULL_SCREEN);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_solo, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_tutorial:
			TutorialDialog.showTutorial(this, R.layout.tutorial_solo_mode);
			break;
		}
		// Returns true for every item, including unknown ones.
		return true;
	}
}

/*
 * Lets the user fill twelve chord slots and then play or save them. Each slot button's tag holds
 * its slot index. A tap plays the stored chord, and a long press opens the chord selector for that
 * slot, which writes the chosen chord into the shared chordArray and relabels the button. Saving
 * passes the same array to a song saver dialog.
 */
package com.beltatix.guitarlbm.songbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.chord.Chord;
import com.beltatix.guitarlbm.chord.ChordPreviewer;

public class ASongComposer extends Activity implements View.OnLongClickListener {

	DialogComposerChordSelector chordSelector;
	Chord[] chordArray;
	ChordPreviewer previewer;
	Button[] chordButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every slot starts as null, which means no chord has been chosen yet.
		chordArray = new Chord[12];

		setContentView(R.layout.composer);
		previewer = new ChordPreviewer(this);

		initButtons();

		chordSelector = new DialogComposerChordSelector(this);
		// The selector stores these array references, so the chords it writes are seen here when
		// playing and saving.
		chordSelector.setButtons(chordButton);
		chordSelector.setChordArray(chordArray);
	}

	private void initButtons() {
		// Array positions map to the ids out of order (slot 0 is button9, slot 8 is button1), and
		// the selector relabels buttonArray at the tag's index, so this order must match the tags.
		chordButton = new Button[12];
		chordButton[0] = findViewById(R.id.button9);
		chordButton[1] = findViewById(R.id.button10);
		chordButton[2] = findViewById(R.id.button11);
		chordButton[3] = findViewById(R.id.button12);
		chordButton[4] = findViewById(R.id.button5);
		chordButton[5] = findViewById(R.id.button6);
		chordButton[6] = findViewById(R.id.button7);
		chordButton[7] = findViewById(R.id.button8);
		chordButton[8] = findViewById(R.id.button1);
		chordButton[9] = findViewById(R.id.button2);
		chordButton[10] = findViewById(R.id.button3);
		chordButton[11] = findViewById(R.id.button4);

		for (int i = 0; i < chordButton.length; i++) {
			chordButton[i].setOnLongClickListener(this);
		}
	}

	public void onChordButtonClicked(View v) {
		int index = Integer.parseInt((String) v.getTag());
		if (chordArray[index] == null) {
			// An empty slot shows a hint toast instead of playing anything.
			Toast.makeText(this, "长按改变和弦！", Toast.LENGTH_LONG).show();
		} else {
			previewer.playChord(chordArray[index]);
		}
	}

	private void startChordSelector(int index) {
		chordSelector.setSelectedIndex(index);
		chordSelector.show();
	}

	public void onSaveLocal(View v) {
		DialogSongSaver d = new DialogSongSaver(this);
		d.setChordArray(chordArray);
		d.show();
	}

	@Override
	public boolean onLongClick(View v) {
		startChordSelector(Integer.parseInt((String) v.getTag()));
		// Returning false reports the long press as not consumed.
		return false;
	}
}

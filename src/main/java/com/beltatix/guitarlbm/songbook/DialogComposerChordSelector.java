/*
 * Chord selector for the composer. On confirm it looks up the selected root and type in
 * ChordLibrary, stores the chord at the inherited index and shows its name on that slot's button,
 * so both arrays must be set before it is shown.
 */
package com.beltatix.guitarlbm.songbook;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.beltatix.guitarlbm.DialogChordSelector;
import com.beltatix.guitarlbm.chord.Chord;
import com.beltatix.guitarlbm.chord.ChordLibrary;

import org.json.JSONException;

public class DialogComposerChordSelector extends DialogChordSelector {

	Chord[] chordArray;
	Button[] buttonArray;

	public DialogComposerChordSelector(Context c) {
		super(c);
	}

	public void setChordArray(Chord[] chordArray) {
		this.chordArray = chordArray;
	}

	public void setButtons(Button[] buttons) {
		buttonArray = buttons;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If a JSONException occurs, both the slot and the button stay unchanged.
			chordArray[index] = ChordLibrary.getChord(chordRoot
					.getSelectedItem().toString(), chordType.getSelectedItem()
					.toString());
			buttonArray[index].setText(chordArray[index].getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

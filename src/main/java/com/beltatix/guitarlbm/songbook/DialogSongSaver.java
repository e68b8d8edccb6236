/*
 * Dialog that saves the composer's chords as a song. The constructor inflates the name and artist
 * fields into a builder, and show creates a new dialog from it each time. The positive button
 * checks the fields, collects the names of the chosen chords in slot order and appends the song to
 * the local songbook through JSONSongManager, reporting the result in a toast.
 */
package com.beltatix.guitarlbm.songbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beltatix.guitarlbm.R;
import com.beltatix.guitarlbm.chord.Chord;

import java.util.ArrayList;

public class DialogSongSaver implements DialogInterface.OnClickListener {

	private Context context;
	private AlertDialog.Builder dialog;
	private Chord[] chordArray;
	private EditText songName, songArtist;

	public DialogSongSaver(Context c) {
		context = c;
		initDialog();
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because setView attaches the layout to the dialog.
		View layout = inflater.inflate(R.layout.dialog_save_song, null);
		songName = layout.findViewById(R.id.song_name);
		songArtist = layout.findViewById(R.id.song_artist);

		dialog.setTitle("保存歌曲");
		dialog.setView(layout);
		// Only the positive button has this object as its listener, so onClick runs only on save.
		dialog.setPositiveButton("保存", this);
	}

	public void show() {
		dialog.create().show();
	}
	
	public Chord[] getChordArray() {
		return chordArray;
	}

	public void setChordArray(Chord[] chordArray) {
		this.chordArray = chordArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Song song = new Song();
		// These locals shadow the EditText fields, which are read through this.
		String songName = this.songName.getText().toString();
		String songArtist = this.songArtist.getText().toString();
		// Only exactly empty text is rejected, so whitespace-only text passes this check.
		if (songArtist.equals("") || songName.equals("")) {
			Toast.makeText(context, "Please specify name and artist!", Toast.LENGTH_LONG).show();
			return;
		}
		
		ArrayList<String> chordLoop = new ArrayList<String>();
		// Null slots are skipped and the gaps close up, so chords in slots 0 and 5 give a
		// two-chord loop; chordArray must be set before the button is pressed.
		for (int i = 0; i < chordArray.length; i++) {
			if (chordArray[i] != null) {
				chordLoop.add(chordArray[i].getName());
			}
		}
		if (chordLoop.size() < 1) {
			Toast.makeText(context, "No chord loop defined!", Toast.LENGTH_LONG).show();
			return;
		}
		song.setSongName(songName);
		song.setSongArtist(songArtist);
		song.setChordLoop(chordLoop);
		boolean success = JSONSongManager.saveSongLocal(context, song);
		if (success) {
			Toast.makeText(context, "歌曲已保存", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "错误 歌曲未保存", Toast.LENGTH_LONG).show();
		}
	}
}

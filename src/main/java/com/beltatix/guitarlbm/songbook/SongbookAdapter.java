package com.beltatix.guitarlbm.songbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltatix.guitarlbm.R;

import java.util.ArrayList;

/**
 * One songbook_row_local row a song, for local and remote books alike. The activate button
 * carries its Song as the tag that ASongbook.onClick reads.
 */
public class SongbookAdapter extends ArrayAdapter<Song> {

	public SongbookAdapter(Context context, int type, ArrayList<Song> songs) {
		super(context, R.layout.songbook_row_local, songs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.songbook_row_local, parent, false);
		}
		Song song = getItem(position);
		((TextView) row.findViewById(R.id.song_title)).setText(song.getSongName() + " - " + song.getSongArtist());
		row.findViewById(R.id.activate).setTag(song);
		return row;
	}
}

/*
 * Shows a dialog with two linked spinners for picking a chord root and a chord type, then hands
 * the chosen chord to a ChordToggler. The constructor builds the dialog and fills the root spinner
 * from ChordLibrary.chordMap. Picking a root fills the type spinner with that root's extensions.
 * Pressing the positive button looks the pair up and places the chord on the button whose index
 * was last given to setSelectedIndex. setChordToggler must be called before that button is
 * pressed.
 */
package com.beltatix.guitarlbm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.beltatix.guitarlbm.chord.Chord;
import com.beltatix.guitarlbm.chord.ChordIndex;
import com.beltatix.guitarlbm.chord.ChordLibrary;
import com.beltatix.guitarlbm.chord.ChordToggler;

import java.util.Set;

import org.json.JSONException;

public class DialogChordSelector implements AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener
{
	protected Context context;
	protected AlertDialog dialog;
	protected Spinner chordRoot;
	protected Spinner chordType;
	protected int index;
	/**
	 * Root names in the same order as the root spinner's adapter, so a spinner position maps
	 * straight back to its key.
	 */
	String [] keysArray;
	ChordToggler chordToggler;
	View layout;
	public DialogChordSelector(Context context)
	{
		this.context = context;
		initDialog();
		initRootSpinner();
	}
	private void initDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view is kept so that both spinners can be found in it later.
		layout = inflater.inflate( R.layout.chord_selector, null);
		builder.setTitle("选择和弦");
		builder.setView(layout);
		builder.setPositiveButton("确定",this);
		dialog = builder.create();
	}
	private void initRootSpinner()
	{
		chordRoot = layout.findViewById(R.id.chord_root);
		Set<String> keys = ChordLibrary.chordMap.keySet();
		// The order follows chordMap's key set iteration, which decides the order the roots appear
		// in.
		keysArray = keys.toArray(new String[keys.size()]);
		ArrayAdapter<String> rootAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, keysArray);
		chordRoot.setAdapter(rootAdapter);
		chordRoot.setOnItemSelectedListener(this);
	}
	/**
	 * Rebuilds the type list each time, so the types shown always belong to the current root.
	 */
	private void initExtensionSpinner(String base)
	{
		chordType = layout.findViewById(R.id.chord_type);
		ChordIndex index = ChordLibrary.chordMap.get(base);
		String [] extensions = index.extension.toArray(new String[index.extension.size()]);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, extensions);
		chordType.setAdapter(typeAdapter);
	}
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id)
	{
		initExtensionSpinner(keysArray[index]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0){}
	public void setChordToggler(ChordToggler chordToggler)
	{
		this.chordToggler = chordToggler;
	}
	public void setSelectedIndex(int index)
	{
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// If either spinner has no selected item, getSelectedItem returns null and this
			// throws.
			Chord selectedChord = ChordLibrary.getChord(chordRoot.getSelectedItem().toString(), chordType.getSelectedItem().toString());
			chordToggler.setChordOnButton(selectedChord, this.index);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public void show()
	{
		dialog.show();
	}
}

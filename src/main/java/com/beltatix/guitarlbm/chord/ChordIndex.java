package com.beltatix.guitarlbm.chord;

import java.util.ArrayList;

/**
 * The chord types of one root, in the order of ChordLibraryDB's "keys".
 */
public class ChordIndex
{
	public ArrayList<String> extension = new ArrayList<String>();
}

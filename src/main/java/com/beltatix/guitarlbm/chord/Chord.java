package com.beltatix.guitarlbm.chord;

/**
 * One chord of ChordLibraryDB: its name, root + type ("C", "C#m7"), and the fret of each string,
 * index 0 = low E to 5 = high e.
 */
public class Chord
{
	public int [] chord;
	private String name;
	public Chord(String name, int [] chord)
	{
		this.name = name;
		this.chord = chord;
	}
	public String getName()
	{
		return name;
	}
}

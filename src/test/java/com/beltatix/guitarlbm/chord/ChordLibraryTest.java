/*
 * Checks ChordLibrary's parsing of the embedded table at class load: the root order, the types of
 * each root, the frets that getChord returns and the exception for an unknown name.
 */
package com.beltatix.guitarlbm.chord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordLibraryTest {

	@Test
	public void rootsKeepTheTableOrderAndEachHasItsTypes() {
		// Holds only because chordMap is a LinkedHashMap filled in the table's key order.
		assertEquals(Arrays.asList("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"),
				new ArrayList<String>(ChordLibrary.chordMap.keySet()));
		ArrayList<String> types = ChordLibrary.chordMap.get("F#").extension;
		assertEquals(22, types.size());
		// The empty type is the plain major chord, so its name is just the root.
		assertEquals(Arrays.asList("", "m", "dim"), types.subList(0, 3));
		assertEquals("maj9", types.get(21));
	}

	@Test
	public void getChordJoinsRootAndTypeAndReadsTheFrets() throws JSONException {
		Chord c = ChordLibrary.getChord("C", "");
		assertEquals("C", c.getName());
		// Frets run from the low E string at index 0 to the high e at index 5.
		assertArrayEquals(new int[] {0, 3, 2, 0, 1, 0}, c.chord);
		Chord bm6 = ChordLibrary.getChord("B", "m6");
		assertEquals("Bm6", bm6.getName());
		assertArrayEquals(new int[] {7, 9, 9, 7, 9, 7}, bm6.chord);
	}

	@Test(expected = JSONException.class)
	public void aNameOutsideTheTableThrows() throws JSONException {
		// An unknown name throws JSONException rather than returning null.
		ChordLibrary.getChord("H", "m");
	}
}

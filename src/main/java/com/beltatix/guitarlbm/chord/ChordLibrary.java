package com.beltatix.guitarlbm.chord;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads ChordLibraryDB.CHORD_LIB_JSON once, when the class loads, so chordMap is ready with no
 * set-up call.
 */
public class ChordLibrary
{
	/**
	 * Root to its types, in the table's order C, C# ... B. DialogChordSelector maps spinner
	 * positions back through keySet's order, so the map keeps insertion order.
	 */
	public static final Map<String, ChordIndex> chordMap = new LinkedHashMap<String, ChordIndex>();
	private static JSONObject chords;
	static
	{
		try
		{
			JSONObject library = new JSONObject(ChordLibraryDB.CHORD_LIB_JSON).getJSONObject("chordLibrary");
			chords = library.getJSONObject("chords");
			JSONObject keys = library.getJSONObject("keys");
			Iterator<String> roots = keys.keys();
			while(roots.hasNext())
			{
				String root = roots.next();
				JSONArray types = keys.getJSONArray(root);
				ChordIndex index = new ChordIndex();
				for(int i = 0; i < types.length(); i++)
				{
					index.extension.add(types.getString(i));
				}
				chordMap.put(root, index);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalStateException("ChordLibraryDB is not valid JSON", e);
		}
	}
	/**
	 * A name that is not in the table throws JSONException.
	 */
	public static Chord getChord(String root, String type) throws JSONException
	{
		String name = root + type;
		JSONArray frets = chords.getJSONArray(name);
		int [] chord = new int[frets.length()];
		for(int i = 0; i < chord.length; i++)
		{
			chord[i] = frets.getInt(i);
		}
		return new Chord(name, chord);
	}
}

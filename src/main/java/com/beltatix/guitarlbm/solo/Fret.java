/*
 * Holds one fret's vertical band, and a touch counts only strictly inside it, so a position on
 * either border misses.
 */
package com.beltatix.guitarlbm.solo;

public class Fret {
	public int topBorder;
	public int bottomBorder;
	
	
	public boolean isTouched(int pos) {
		return (pos < bottomBorder && pos > topBorder);
	}
	
	@Override
	public String toString() {
		return "Fret [topBorder=" + topBorder + ", bottomBorder="
				+ bottomBorder + "]";
	}
	
	
}

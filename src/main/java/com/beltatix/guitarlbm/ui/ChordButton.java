/*
 * A button whose background is tinted by a multiply color filter to show whether it is checked,
 * part of a song loop or neither. setLoopColor(true) replaces the button's inactive filter with
 * the loop filter, so a later setChecked(false) repaints with the loop tint instead of the
 * default. resetColor restores the default filter without repainting, so that change shows only on
 * the next setChecked(false).
 */
package com.beltatix.guitarlbm.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.Button;

public class ChordButton extends Button {
	
	private static final PorterDuffColorFilter COLOR_CHECKED = new PorterDuffColorFilter(0xffffdc17, PorterDuff.Mode.MULTIPLY);
	private static final PorterDuffColorFilter COLOR_LOOP = new PorterDuffColorFilter(0xffffeeb4, PorterDuff.Mode.MULTIPLY);
	
	
	private boolean isChecked = false;
	private boolean isSongChord = false;
	
	/**
	 * Per-instance and reassigned, unlike the static filters above, so buttons can differ in the
	 * tint they use when unchecked.
	 */
	private PorterDuffColorFilter COLOR_INACTIVE_LOOP_ELEMENT = new PorterDuffColorFilter(0xfff9f9f9, PorterDuff.Mode.MULTIPLY);
	private PorterDuffColorFilter COLOR_DEFAULT = new PorterDuffColorFilter(0xfff9f9f9, PorterDuff.Mode.MULTIPLY);

	public ChordButton(Context context) {
		super(context);
	}

	public ChordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public ChordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setChecked(boolean status){
    	
    	if (status) {
    		isChecked = true;
    		this.getBackground().setColorFilter(COLOR_CHECKED);
    	} else {
    		isChecked = false;
    		this.getBackground().setColorFilter(COLOR_INACTIVE_LOOP_ELEMENT);
    	}
    }
    
    public boolean getChecked(){
    	
    	return isChecked;
    	
    }
    
    public void setLoopColor(boolean status){
    	
    	if (status) {
    		COLOR_INACTIVE_LOOP_ELEMENT = COLOR_LOOP;
    		this.getBackground().setColorFilter(COLOR_LOOP);
    	} else {
    		// Leaves the inactive filter untouched, so after an earlier true call, unchecking
    		// still shows the loop tint.
    		this.getBackground().setColorFilter(COLOR_DEFAULT);
    	}
    }
    

	public boolean isSongChord() {
		return isSongChord;
	}

	public void setSongChord(boolean isSongChord) {
		// Only stored; no color changes.
		this.isSongChord = isSongChord;
	}

	public void resetColor()
	{
		COLOR_INACTIVE_LOOP_ELEMENT =  new PorterDuffColorFilter(0xfff9f9f9, PorterDuff.Mode.MULTIPLY);
	}

}

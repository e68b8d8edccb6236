package com.beltatix.guitarlbm.solo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltatix.guitarlbm.SoundBoard;
import com.beltatix.guitarlbm.string.GuitarString;

public class TouchView extends View {

	public static final RelativeLayout.LayoutParams FULL_SCREEN = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);

	private GuitarString[] strings;
	private Fret[] frets;
	private SoundBoard soundBoard;

	private int previousPlaying = -1;

	/**
	 * Constructor of <code>TouchView</code>.
	 * 
	 * @param context
	 *            Context.
	 */
	public TouchView(Context context) {
		super(context);
	}

	public void setFrets(Fret[] frets) {
		this.frets = frets;
	}

	/**
	 * setSoundBoard must be called first and the string images must be laid out, because this
	 * registers each sound and copies each image's horizontal bounds.
	 */
	public void setGuitarStrings(GuitarString[] strings) {
		this.strings = strings;

		for (int i = 0; i < strings.length; i++) {
			strings[i].soundID = soundBoard.registerSound(strings[i].soundResID);
			strings[i].setLeftBorder(strings[i].img.getLeft());
			strings[i].setRightBorder(strings[i].img.getLeft()
					+ strings[i].img.getWidth());
		}
	}

	public void setSoundBoard(SoundBoard soundBoard) {
		this.soundBoard = soundBoard;
	}

	public int whichString(int pos) {
		for (int i = 0; i < 6; i++) {
			if (strings[i].isTouched(pos)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns 0 both for the first fret and for a miss, so a touch outside every fret plays fret
	 * 0.
	 */
	public int whichFret(int pos) {
		for (int i = 0; i < frets.length; i++) {
			if (frets[i].isTouched(pos)) {
				return i;
			}
		}
		// no fret hit: open string
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int eventaction = event.getAction();

		final int X1 = (int) event.getX(0);
		final int Y1 = (int) event.getY(0);

		switch (eventaction & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_POINTER_DOWN:
			// another finger touch: only the pointer that went down
			final int Xi = (int) event.getX(event.getActionIndex());
			final int Yi = (int) event.getY(event.getActionIndex());
			play(Xi, Yi);
			break;
		case MotionEvent.ACTION_DOWN:
			// Finger 1 touch
			play(X1, Y1);
			break;

		case MotionEvent.ACTION_MOVE:
			// Historical plays
			for (int i = 0, n1 = event.getHistorySize(); i < n1; i++) {
				final int HXi = (int) event.getHistoricalX(i);
				final int HYi = (int) event.getHistoricalY(i);
				play(HXi, HYi);
			}
			// Real plays
			play(X1, Y1);
			break;

		case MotionEvent.ACTION_UP:
			// Clearing the last code lets the next touch replay the same cell.
			previousPlaying = -1;
			break;
		}
		return true;
	}

	private void play(int x, int y) {
		int s = whichString(x);
		int f = whichFret(y);
		// Each cell has one code; for example, fret 2 and string 3 give 15. A miss gives -1. A code
		// equal to the last one is skipped, so sliding within one cell sounds once.
		int playing = s == -1 ? -1 : f * 6 + s;

		if (s != -1 && playing != previousPlaying) {
			soundBoard.playSound(strings[s].soundID, strings[s].scale[f]);
			strings[s].animate();
		}

		previousPlaying = playing;
	}
}

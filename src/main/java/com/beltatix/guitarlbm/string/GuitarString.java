package com.beltatix.guitarlbm.string;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltatix.guitarlbm.R;

/**
 * One string: its sample, the pitch steps it plays at, its image and the x range a touch hits.
 */
public class GuitarString
{
	public int soundResID;
	public int soundID;
	public float [] scale;
	public ImageView img;
	private Context context;
	private int leftBorder;
	private int rightBorder;
	public GuitarString(Context context)
	{
		this.context = context;
	}
	public void setLeftBorder(int leftBorder)
	{
		this.leftBorder = leftBorder;
	}
	public void setRightBorder(int rightBorder)
	{
		this.rightBorder = rightBorder;
	}
	/**
	 * Both borders belong to the string.
	 */
	public boolean isTouched(int x)
	{
		return x >= leftBorder && x <= rightBorder;
	}
	public void animate()
	{
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.string_animation));
	}
}

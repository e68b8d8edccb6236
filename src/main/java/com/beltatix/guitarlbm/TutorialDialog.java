package com.beltatix.guitarlbm;

import android.app.Activity;
import android.app.AlertDialog;

public class TutorialDialog
{
	/**
	 * Shows the layout in a dialog that the user closes.
	 */
	public static void showTutorial(Activity activity, int layoutResId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("教程");
		builder.setView(layoutResId);
		builder.setPositiveButton("关闭", null);
		builder.show();
	}
}

package com.beltatix.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityHelper {
	
	
	/** This static method is responsible for starting any activty that requires a result.
	 * @param caller The activity that starts the new one
	 * @param activty The class of the activity to start
	 * @param requestCode This code can be a custom code that will be identified from the onActivityResult method. 
	 * */ 
	public static void startActivityForResult(Activity caller, Class<?> activty, int requestCode){
		
		Intent intent = new Intent(caller, activty);
	    caller.startActivityForResult(intent, requestCode);
		
		
	}	
	
	/** This static method is responsible for starting any activty that does not require a result.
	 * @param caller The activity that starts the new one
	 * @param activty The class of the activity to start
	 * */ 
	public static void startActivity(Activity caller, Class<?> activty){
		
		Intent intent = new Intent(caller, activty);
	    caller.startActivity(intent);
		
		
	}
	
	
	
	public static void reloadActivity(Activity activity){
		
	    // Reuses the launching intent, so the new instance gets the same extras. Calling finish()
	    // first still lets this activity start the new one.
	    Intent intent = activity.getIntent();
	    activity.finish();
	    activity.startActivity(intent);
		
	}
	
	
	
	public static void goToWeb(Activity caller, String webURI){
		
		// Uri.parse does no checking. If no app handles the URI, startActivity throws
		// ActivityNotFoundException.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURI));
	    caller.startActivity(browserIntent);
		
	}

}

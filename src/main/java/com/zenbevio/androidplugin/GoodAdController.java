/*
 * Static entry points that show or close goodADSDK interstitials on the activity's UI thread. Each
 * call is reported to Unity through sendMessage, in the same format as AndroidController, and each
 * show sends a further message. Each method sends the caller's argument first, checks
 * goodADSDK.isShowing on the calling thread, and only then posts the SDK call, so a request made
 * while an ad is up is reported but not acted on.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;

import com.revolabinc.goodad.goodADSDK;
import com.unity3d.player.UnityPlayer;

public class GoodAdController {
	public static void showGoodAd(Activity activity, String str) {
		sendMessage("showGoodAd",str);
		if (!goodADSDK.isShowing(activity)) {
	        activity.runOnUiThread(
	        		new Runnable()
			  {  
			    public void run()   
			    {  
			    	// Checked again on the UI thread, since state can change between posting and
			    	// running.
			    	if (!goodADSDK.isShowing(activity)) {
						sendMessage("showGoodAd","Showing");
						goodADSDK.showInterstitial(activity);
			    	}
			    }  
			  });
		}
	}
	
	public static void showGoodAdForFullScreenOnly(Activity activity, String str) {
		sendMessage("showGoodAdForFullScreenOnly",str);
		if (!goodADSDK.isShowing(activity)) {
	        activity.runOnUiThread(
	        		new Runnable()
			  {  
			    public void run()   
			    {  
	 					sendMessage("showGoodAd","Showing");
	 					// Flags passed here are (true, false); showGoodAdForDialogOnly passes them
	 					// in reverse.
	 					goodADSDK.showInterstitial(activity,null,true,false);
	 			    	
			    }  
			  });
		}
	}
	
	/**
	 * Same calls as the full-screen variant, with the dialog flag set.
	 */
	public static void showGoodAdForDialogOnly(Activity activity, String str) {
		sendMessage("showGoodAdForDialogOnly",str);
		if (!goodADSDK.isShowing(activity)) {
	        activity.runOnUiThread(
	        		new Runnable()
			  {  
			    public void run()   
			    {  
	 					sendMessage("showGoodAd","Showing");
	 					goodADSDK.showInterstitial(activity,null,false,true);
	 			    	
			    }  
			  });
		}
	}
	
	
	public static void closeInterstitial(Activity activity, String str) {
		sendMessage("closeInterstitial",str);
		// Closing is posted only while an ad is showing, the opposite condition to the show
		// methods.
		if (goodADSDK.isShowing(activity)) {
	        activity.runOnUiThread(
	        		new Runnable()
			  {  
			    public void run()   
			    {  
	 					sendMessage("showGoodAd","closeInterstitial");
	 					goodADSDK.closeInterstitial(activity);
			    }  
			  });
		}
	}
	
	/**
	 * Queries the SDK directly on the calling thread, without posting.
	 */
	public static boolean isShowing(Activity activity) {	
		return goodADSDK.isShowing(activity);
	}
	
	public static void sendMessage(String from, String value) {
    	String rtn = "{\"" + from + "\":" + value + "}";
    	UnityPlayer.UnitySendMessage("PluginManager", "OnReceiveUser", rtn);
    }
	
}

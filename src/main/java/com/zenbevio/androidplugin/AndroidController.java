/*
 * Static bridge methods called from Unity that show a dialog, report the device locale and check
 * connectivity. Replies go back through sendMessage, which wraps a key and a raw value as a
 * one-field JSON object for PluginManager.OnReceiveUser. Dialog and locale work is posted to the
 * activity's UI thread, so those methods return before their reply is sent. The static field text
 * carries the dialog message from the calling thread to the posted runnable.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class AndroidController {
	
	/**
	 * Shared by all callers; AlertDialogClose and LanguageCode both overwrite it.
	 */
	static String text;
	public static void AlertDialogClose(Activity activity, String str) {
		// str is placed after the colon unchanged, so a caller wanting valid JSON must pass it
		// already quoted.
		sendMessage("CLOSE",str);
		text=str;
		activity.runOnUiThread(new Runnable()
		  {  
		    public void run()   
		    {  
		      sendMessage("CLOSE","Showing");
		      AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		      alert.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		          dialog.dismiss();
		          sendMessage("onClick", "CLOSE");
		          
		        }
		      });

			  // text is read when the runnable runs on the UI thread, not when AlertDialogClose
			  // was called.
			  alert.setMessage(text);

		      alert.show();
		    }  
		  });
	}
	
	/**
	 * Builds the same JSON as GetLanguageCode, but on the UI thread, and delivers it under the
	 * LanguageCode key; arv is only stored in text.
	 */
	public static void LanguageCode(Activity activity, String arv) {
		
		text = arv;
		
        activity.runOnUiThread(
        		new Runnable()
		  {  
		    public void run()   
		    {  
				Locale locale = activity.getResources().getConfiguration().locale;
				String displayCountry = locale.getDisplayCountry();
				String countryCode = locale.getCountry();
				String language = locale.getLanguage();
				
				// For an English display locale in the US this gives {"displayCountry":"United
				// States","country":"US","language":"en"}; values are inserted without escaping.
				String rtn = String.format("{\"displayCountry\":\"%s\",\"country\":\"%s\",\"language\":\"%s\"}", 
						displayCountry, countryCode, language);
				
				sendMessage("LanguageCode", rtn);
		    }  
		  });
		
	}
	
	/**
	 * Synchronous variant that returns the JSON; a null activity returns an empty string.
	 */
	public static String GetLanguageCode(Activity activity) {
		
		if (activity == null)
			return "";
		
		Locale locale = activity.getResources().getConfiguration().locale;
		
		String displayCountry = locale.getDisplayCountry();
		String countryCode = locale.getCountry();
		String language = locale.getLanguage();
		
		String rtn = String.format("{\"displayCountry\":\"%s\",\"country\":\"%s\",\"language\":\"%s\"}", 
		displayCountry, countryCode, language);
		
		return rtn;
	}
	
	
	/**
	 * True if the mobile network, wifi or WiMAX reports connected. A type the manager
	 * returns null for counts as not connected.
	 */
	public static boolean isNetwork(Activity activity) {	
	    ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getNetworkInfo is queried once per type, and each result may be null, hence the checks
	    // below.
	    NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);	    
	    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
	    
	    boolean wimaxConnected = false;
	    if (wimax != null) {
	    	wimaxConnected = wimax.isConnected();
	    }
	    
	    // Both branches reduce to mobile connected, or wifi connected, or wimax connected; the
	    // split avoids calling isConnected on a null mobile.
	    boolean rtn = false;
	    if (mobile != null) {
		    if (!mobile.isConnected() && !(wifi != null && wifi.isConnected())) {
		        if (!wimaxConnected)
		        	rtn = false;
		        else
		        	rtn = true;
		    } else 
		        rtn = true;
	    } else {
	    	if (!(wifi != null && wifi.isConnected())) {
	    		if (!wimaxConnected)
		        	rtn = false;
		        else
		        	rtn = true;
	    	} else
	    		rtn = true;
	    }
	    
	    return rtn;
	    
	}

	/**
	 * For from "LanguageCode" and value {"country":"US"} the payload is
	 * {"LanguageCode":{"country":"US"}}; value must itself be JSON for this to parse.
	 */
	public static void sendMessage(String from, String value) {
    	 String rtn = "{\"" + from + "\":" + value + "}";
         UnityPlayer.UnitySendMessage("PluginManager", "OnReceiveUser", rtn);
    }
	
}

package com.revolabinc.goodad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the GoodAD ad SDK, which has no ad server here. It remembers the activity whose
 * interstitial is showing and logs each call under the tag "GoodAD".
 */
public class goodADSDK {
	private static Activity showingOn;

	public static boolean isShowing(Activity activity) {
		return showingOn == activity;
	}

	public static void showInterstitial(Activity activity) {
		showingOn = activity;
		Log.i("GoodAD", "showInterstitial");
	}

	public static void showInterstitial(Activity activity, Object listener, boolean b1, boolean b2) {
		showingOn = activity;
		Log.i("GoodAD", "showInterstitial " + listener + " " + b1 + " " + b2);
	}

	public static void closeInterstitial(Activity activity) {
		showingOn = null;
		Log.i("GoodAD", "closeInterstitial");
	}
}

package com.google.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the banner ad manager: each call logs under the tag "Ads" what it was asked. */
public class AddActivity {
	public static AddActivity getInstance(Context context) {
		return new AddActivity();
	}

	public void isStatusBarVisible(boolean visible) {
		Log.i("Ads", "isStatusBarVisible " + visible);
	}

	public void setappId(String appId) {
		Log.i("Ads", "setappId " + appId);
	}

	public void sendRequest(int type) {
		Log.i("Ads", "sendRequest " + type);
	}
}

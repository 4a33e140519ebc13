/*
 * Hosts the Unity player inside a NativeActivity and adds ads and analytics around it. onCreate
 * starts an interstitial load through showme. After super.onCreate it sets up the banner manager,
 * configures the window and creates the UnityPlayer that becomes the content view. Touch, generic
 * motion and key events go to mUnityPlayer through injectEvent, and pause, resume, focus and
 * configuration calls are passed on after the superclass call. The activity is its own AdListener,
 * and only onReceiveAd acts: it shows the interstitial once that ad has loaded.
 */
package com.unity3d.player;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AddActivity;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class UnityPlayerNativeActivity extends NativeActivity implements AdListener 
{
	
  	/**
  	 * Obtained from AddActivity.getInstance in banner(), so it stays null until onCreate has run
  	 * banner().
  	 */
  	private AddActivity _AdManager;
  	
	/**
	 * showme replaces this with a new instance on every call, and onReceiveAd compares against it
	 * by reference.
	 */
	private InterstitialAd interstitialAd; 
	private static final String LOG_TAG = "Interstitial";
	
	/**
	 * Gets the shared ad manager for this activity, sets the status-bar flag and the app ID, then
	 * sends requests; onCreate calls it after super.onCreate.
	 */
	private void banner() {
		_AdManager = AddActivity.getInstance(this);
		this._AdManager.isStatusBarVisible(true);
		_AdManager.setappId("YOUR_APP_ID"); // 初始化时需要你的应用程序的应用ID   
		_AdManager.sendRequest(2);
		_AdManager.sendRequest(2);
		_AdManager.sendRequest(2);
		_AdManager.sendRequest(2);
	}
	
	//插屏
	public void showme()
	{
		// Each call registers this activity as listener on a fresh ad; the isReady check after
		// loadAd only logs, and showing is left to onReceiveAd.
		interstitialAd = new InterstitialAd(this, "YOUR_AD_UNIT_ID"); 
		interstitialAd.setAdListener(this);
		
		AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest); 
		if(interstitialAd.isReady()) { 
			Log.d(LOG_TAG, "ready"); 
		} else { 
			Log.d(LOG_TAG, "not ready"); 
		} 
	}

	/**
	 * Showing only when ad is the current interstitialAd means callbacks from any other ad object
	 * are ignored.
	 */
	public void onReceiveAd(Ad ad) {
		if(ad == interstitialAd) {
			interstitialAd.show();
		}
	}
	/**
	 * This callback and the three below are required by AdListener and do nothing.
	 */
	public void onDismissScreen(Ad ad) {
		
	}
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}
	public void onLeaveApplication(Ad ad) {
		
	}
	public void onPresentScreen(Ad ad) {
		
	}
	
	/**
	 * Set in onCreate; every event and lifecycle override below dereferences it, so none of them
	 * may run before onCreate.
	 */
	protected UnityPlayer mUnityPlayer;

  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    // Only ACTION_MULTIPLE goes straight to the player. Other key events take the default path,
    // which calls onKeyDown or onKeyUp.
    if (paramKeyEvent.getAction() == KeyEvent.ACTION_MULTIPLE)
      return this.mUnityPlayer.injectEvent(paramKeyEvent);
    return super.dispatchKeyEvent(paramKeyEvent);
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    this.mUnityPlayer.configurationChanged(paramConfiguration);
  }

  protected void onCreate(Bundle paramBundle)
  {
	  
	  	// Runs before requestWindowFeature and super.onCreate, so the ad load starts before the
	  	// window is configured.
	  	showme(); 
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    super.onCreate(paramBundle);
	    
	    banner(); 
	    
	    // Called after super.onCreate, where NativeActivity takes the surface, so passing null
	    // removes that surface callback again.
	    getWindow().takeSurface(null);
	    setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
	    getWindow().setFormat(PixelFormat.RGB_565);
	    
	    this.mUnityPlayer = new UnityPlayer(this);

	    // FLAG_FULLSCREEN is applied unless the player setting is false. The setting
	    // defaults to true.
	    if (this.mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
	      getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

	    setContentView(this.mUnityPlayer);
	    this.mUnityPlayer.requestFocus();
	    
	}

  protected void onDestroy()
  {
    // The player is quit before super.onDestroy, while the activity is still alive.
    this.mUnityPlayer.quit();
    super.onDestroy();
  }

  public boolean onGenericMotionEvent(MotionEvent paramMotionEvent)
  {
    return this.mUnityPlayer.injectEvent(paramMotionEvent);
  }

  /**
   * The key code is read from the event itself, so only the event is forwarded, the same way as in
   * onKeyUp.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)

  {
    
    return this.mUnityPlayer.injectEvent(paramKeyEvent);
  }

  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    
    return this.mUnityPlayer.injectEvent(paramKeyEvent);
  }

  protected void onPause()
  {
    super.onPause();
    
    // MobclickAgent pause and resume sit beside the player's own pause and resume, so analytics
    // sessions follow the same lifecycle.
    MobclickAgent.onPause(this);
    this.mUnityPlayer.pause();
  }

  protected void onResume()
  {
    super.onResume();
    
    MobclickAgent.onResume(this);
    this.mUnityPlayer.resume();
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return this.mUnityPlayer.injectEvent(paramMotionEvent);
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    this.mUnityPlayer.windowFocusChanged(hasFocus);
  }
}

/*
 * Checks the launcher activity by reading what the player and ad classes write to the Robolectric
 * log, each under its own tag: "Ads" for the banner manager and interstitial, "Unity" for the
 * player. Each test drives the controller field through either create alone or full setup, and
 * then through input or lifecycle calls. It then compares the log lines in order. The log helper
 * is also used by the plug-in tests.
 */
package com.unity3d.player;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.google.ads.InterstitialAd;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh controller and activity.
	 */
	private final ActivityController<UnityPlayerNativeActivity> controller =
			Robolectric.buildActivity(UnityPlayerNativeActivity.class);

	/** The stand-ins' log lines under tag that start with prefix, with the prefix cut off. */
	public static List<String> log(String tag, String prefix) {
		// Keeps every message under the tag, in logging order, that begins with prefix, and strips
		// the prefix; for example prefix "show" turns "show interstitial YOUR_AD_UNIT_ID" into "
		// interstitial YOUR_AD_UNIT_ID", and an empty prefix returns all messages unchanged.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).filter(msg -> msg.startsWith(prefix))
				.map(msg -> msg.substring(prefix.length())).collect(Collectors.toList());
	}

	@Test
	public void launchShowsThePlayerFullScreenWithFocus() {
		UnityPlayerNativeActivity activity = controller.create().get();
		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(FLAG_FULLSCREEN, window.getAttributes().flags & FLAG_FULLSCREEN);
		assertSame(activity.findViewById(android.R.id.content), activity.mUnityPlayer.getParent());
		assertTrue(activity.mUnityPlayer.isFocused());
		// Creation alone must configure the banner manager in this order: status bar flag, app id,
		// then four requests of type 2.
		assertEquals("[isStatusBarVisible true, setappId YOUR_APP_ID, sendRequest 2, sendRequest 2, "
				+ "sendRequest 2, sendRequest 2]", log("Ads", "").toString());
	}

	@Test
	public void hideStatusBarFalseKeepsTheStatusBar() {
		// The settings bundle is static and shared by every player, so it is set before create so
		// the activity finds it, and cleared in finally so later tests see the defaults again.
		UnityPlayer.settings.putBoolean("hide_status_bar", false);
		try {
			assertEquals(0, controller.create().get().getWindow().getAttributes().flags & FLAG_FULLSCREEN);
		} finally {
			UnityPlayer.settings.clear();
		}
	}

	@Test
	public void onlyTheLoadedInterstitialIsShown() {
		UnityPlayerNativeActivity activity = controller.create().get();
		// Before the looper is idled, the posted load has not delivered its ad, so nothing has
		// been shown.
		assertEquals(List.of(), log("Ads", "show"));
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the activity's own interstitial has loaded and been shown once; a callback
		// carrying a different, never-loaded interstitial adds no further show.
		activity.onReceiveAd(new InterstitialAd(activity, "other"));
		assertEquals(List.of(" interstitial YOUR_AD_UNIT_ID"), log("Ads", "show"));
	}

	@Test
	public void inputReachesThePlayer() {
		// setup brings the activity through create, start, resume and visible, so its window can
		// dispatch input.
		UnityPlayerNativeActivity activity = controller.setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0));
		List<String> events = log("Unity", "injectEvent");
		// Each of the five events (down, up, multiple, touch, scroll) must reach injectEvent once,
		// in dispatch order.
		assertEquals(5, events.size());
		assertTrue(events.get(2).contains("ACTION_MULTIPLE"));
		assertTrue(events.get(4).contains("ACTION_SCROLL"));
	}

	@Test
	public void windowChangesAndLifecycleReachThePlayer() {
		Configuration landscape = new Configuration();
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.setup().configurationChange(landscape).windowFocusChanged(false).pause().resume().destroy();
		// The optional group allows other log lines between the first resume and the configuration
		// change; everything after it must follow exactly, ending with quit from destroy.
		assertTrue(String.join(",", log("Unity", "")).matches(
				"resume,(.*,)?configurationChanged .*,windowFocusChanged false,pause,resume,quit"));
	}
}

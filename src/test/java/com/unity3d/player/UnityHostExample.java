/*
 * Drives the app end to end on Robolectric the way a device would. It asks the package manager for
 * the launch intent, then builds and brings up whatever activity that intent names. Next it calls
 * the plug-in's static entry points with quoted string arguments, as the game's scripts would, and
 * prints what they return. Each step that leaves work on the main thread is followed by idling the
 * main looper, so those tasks run before the next step. It ends by sending a key and a touch, then
 * pausing, resuming and destroying the activity.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenbevio.androidplugin.AndroidController;
import com.zenbevio.androidplugin.GoodAdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: Android launches the manifest's launcher activity, then the game's scripts call the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void start() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// The activity to start comes from the manifest's launcher entry rather than a fixed
		// class, so the test follows whatever Android would launch; if no launcher is declared,
		// launch is null and the next lines fail.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launching " + launch);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		Activity activity = controller.create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		AndroidController.AlertDialogClose(activity, "\"Game over\"");
		// The dialog opened by the previous call is dismissed through its positive button before
		// the next plug-in calls, and the looper is idled so the click's follow-up runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AndroidController.LanguageCode(activity, "\"\"");
		System.out.println("GetLanguageCode: " + AndroidController.GetLanguageCode(activity));
		System.out.println("isNetwork: " + AndroidController.isNetwork(activity));
		GoodAdController.showGoodAd(activity, "\"level 1\"");
		System.out.println("isShowing: " + GoodAdController.isShowing(activity));
		GoodAdController.showGoodAdForFullScreenOnly(activity, "\"level 2\"");
		GoodAdController.showGoodAdForDialogOnly(activity, "\"level 3\"");
		GoodAdController.closeInterstitial(activity, "\"level 4\"");
		System.out.println("isShowing: " + GoodAdController.isShowing(activity));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		controller.windowFocusChanged(false).pause().resume().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

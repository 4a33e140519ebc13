/*
 * Calls the plug-in's static methods on a fully set-up activity and checks two outputs. The first
 * is the messages delivered to the game, read from the "Unity" log lines for
 * PluginManager.OnReceiveUser. The second is the calls the ad library received, read from the
 * "GoodAD" log. Each message is an object keyed by the calling method or by the state it reports.
 * received() idles the main looper before reading, so messages sent from posted UI tasks are
 * included. The isNetwork helper installs all three network types on the shadow
 * ConnectivityManager before each query.
 */
package com.zenbevio.androidplugin;

import static com.unity3d.player.UnityPlayerNativeActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The plug-in as the game's scripts call it, on the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * Built with setup so the activity is resumed and visible, as it is when the game's scripts
	 * run.
	 */
	private final Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

	/** The messages that the game received, once the UI thread's tasks have run. */
	private static String received() {
		// Without this idle, messages that come from posted UI tasks, such as the Showing reports,
		// would be missing.
		shadowOf(Looper.getMainLooper()).idle();
		return String.join(" ", log("Unity", "PluginManager.OnReceiveUser "));
	}

	@Test
	public void alertDialogCloseShowsTheMessageAndReportsClose() {
		AndroidController.AlertDialogClose(activity, "\"bye\"");
		// The argument is echoed verbatim, quotes included, before the Showing report.
		assertEquals("{\"CLOSE\":\"bye\"} {\"CLOSE\":Showing}", received());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\"bye\"", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clicking the positive button adds an onClick message naming CLOSE and dismisses the
		// dialog.
		assertTrue(received().endsWith("Showing} {\"onClick\":CLOSE}"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void languageCodeSendsAndReturnsTheLocale() {
		// The expected values match Robolectric's default locale, en-US.
		String json = "{\"displayCountry\":\"United States\",\"country\":\"US\",\"language\":\"en\"}";
		AndroidController.LanguageCode(activity, "x");
		assertEquals("{\"LanguageCode\":" + json + "}", received());
		assertEquals(json, AndroidController.GetLanguageCode(activity));
		// A null activity yields an empty string rather than an exception.
		assertEquals("", AndroidController.GetLanguageCode(null));
	}

	/** Sets the mobile, wifi and WiMAX networks: null for none, else connected or not. */
	private boolean isNetwork(Boolean... connected) {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		for (int i = 0; i < 3; i++) {
			// Indexes 0 and 1 are TYPE_MOBILE and TYPE_WIFI directly, and index 2 becomes
			// TYPE_WIMAX, so connected needs at least three values or the loop throws.
			int type = i == 2 ? ConnectivityManager.TYPE_WIMAX : i;
			// A null entry leaves no network info for that type; otherwise the info's state is
			// CONNECTED or DISCONNECTED.
			shadowOf(cm).setNetworkInfo(type, connected[i] == null ? null : ShadowNetworkInfo.newInstance(null, type, 0,
					true, connected[i] ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		return AndroidController.isNetwork(activity);
	}

	@Test
	public void isNetworkWhenMobileWifiOrWimaxIsConnected() {
		// True whenever any one of the three is connected, even if the others are disconnected or
		// missing; for example (null, false, null) has nothing connected and gives false.
		assertTrue(isNetwork(true, null, null));
		assertTrue(isNetwork(false, true, null));
		assertTrue(isNetwork(false, false, true));
		assertFalse(isNetwork(false, false, false));
		assertTrue(isNetwork(null, true, false));
		assertTrue(isNetwork(null, null, true));
		assertFalse(isNetwork(null, false, null));
	}

	@Test
	public void showGoodAdShowsOnceWhileShowing() throws InterruptedException {
		// From the game's thread both calls post a task before either has shown the ad.
		Thread game = new Thread(() -> {
			GoodAdController.showGoodAd(activity, "1");
			GoodAdController.showGoodAd(activity, "2");
		});
		game.start();
		// Joining ensures both posts are queued before received() idles the looper.
		game.join();
		// Both requests are echoed, but only one Showing report follows, and the ad library is
		// called once.
		assertEquals("{\"showGoodAd\":1} {\"showGoodAd\":2} {\"showGoodAd\":Showing}", received());
		GoodAdController.showGoodAd(activity, "3");
		// A call made while the ad is already showing is only echoed, with no further Showing
		// report.
		assertTrue(received().endsWith("Showing} {\"showGoodAd\":3}"));
		assertEquals(List.of("showInterstitial"), log("GoodAD", ""));
		assertTrue(GoodAdController.isShowing(activity));
	}

	@Test
	public void fullScreenAndDialogVariantsShowWithTheirFlags() {
		GoodAdController.showGoodAdForFullScreenOnly(activity, "1");
		GoodAdController.closeInterstitial(activity, "2");
		GoodAdController.showGoodAdForDialogOnly(activity, "3");
		// The .* skips whatever the close in between reports; both variants report Showing under
		// the showGoodAd key, not under their own.
		assertTrue(received().matches("\\{\"showGoodAdForFullScreenOnly\":1} \\{\"showGoodAd\":Showing} .* "
				+ "\\{\"showGoodAdForDialogOnly\":3} \\{\"showGoodAd\":Showing}"));
		// The variants differ in the two flags passed with a null listener: full screen passes
		// true then false, and dialog passes false then true.
		assertEquals("[showInterstitial null true false, closeInterstitial, showInterstitial null false true]",
				log("GoodAD", "").toString());
	}

	@Test
	public void closeInterstitialClosesOnlyAShowingAd() {
		GoodAdController.closeInterstitial(activity, "1");
		GoodAdController.showGoodAd(activity, "2");
		GoodAdController.closeInterstitial(activity, "3");
		// Closing with nothing showing is only echoed; closing a shown ad reports
		// closeInterstitial under the showGoodAd key and calls the ad library once.
		assertEquals("{\"closeInterstitial\":1} {\"showGoodAd\":2} {\"showGoodAd\":Showing} {\"closeInterstitial\":3} "
				+ "{\"showGoodAd\":closeInterstitial}", received());
		assertFalse(GoodAdController.isShowing(activity));
		assertEquals(List.of("showInterstitial", "closeInterstitial"), log("GoodAD", ""));
	}

	@Test
	public void sendMessageWrapsTheValueUnquoted() {
		AndroidController.sendMessage("a", "{\"b\":1}");
		GoodAdController.sendMessage("c", "d");
		// The value is inserted without quotes or escaping, so a JSON value nests as an object and
		// a plain word stays bare.
		assertEquals("{\"a\":{\"b\":1}} {\"c\":d}", received());
	}
}

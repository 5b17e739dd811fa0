/*
 * Drives MainActivity under Robolectric and checks what reaches native: slot values through
 * UiActions, and coded pairs through NativeHelper, which taken reads as "code:data". Tests preset
 * library classes with their own calls, such as owned purchases and a Facebook account. Each test
 * launches its own activity, and launch drains the queue so that assertions see only later data.
 */
package core.local.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.billing.iab.util.BillingHelper;
import com.billing.iab.util.PurchaseRecord;
import com.facebook.login.LoginManager;
import com.google.analytics.tracking.android.EasyTracker;

import core.global.util.NativeHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static MainActivity launch(Intent intent) {
		// setup runs create, start and resume; a null intent means no extras at all.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Discards the start-up pairs, so each test's taken() sees only what came afterwards.
		taken();
		return activity;
	}

	/** The data handed to native since the last call, each as "code:data". */
	private static List<String> taken() {
		// Runs posted main-looper tasks first, such as billing callbacks, so their pairs are
		// queued before the queue is drained.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> all = new ArrayList<String>();
		for (String[] pair; (pair = NativeHelper.takeData()) != null;)
			all.add(pair[0] + ":" + pair[1]);
		return all;
	}

	@Test
	public void launchFillsSlotsAndHandsOverExtras() throws Exception {
		// Fixes the Android id, so slot 0 must equal md5 of "a1b2".
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		Bundle link = new Bundle();
		// A nested "extras" bundle, which must reach slot 44 as the JSON {"room":"7"}.
		link.putBundle("extras", new Bundle());
		link.getBundle("extras").putString("room", "7");
		Intent intent = new Intent().putExtra("params", "p=1").putExtra("al_applink_data", link);
		MainActivity activity = launch(intent);
		assertEquals(Md5Util.md5("a1b2"), UiActions.getString(0));
		// No token has been saved yet, so slot 1 holds the text "null", not a null reference.
		assertEquals("null", UiActions.getString(1));
		assertEquals(activity.getPackageName(), UiActions.getString(2));
		assertEquals("1.0", UiActions.getString(3));
		assertEquals("0", UiActions.getString(40));
		assertEquals("{\"room\":\"7\"}", UiActions.getString(44));
		assertEquals("1", Cocos2dxHelper.getStringForKey("adata1", null));
		assertEquals("0", Cocos2dxHelper.getStringForKey("adata2", null));
		// The text field must be in the window after launch.
		assertTrue(EditBoxDialog.currentView.isAttachedToWindow());
		// The params pair appears only after the looper moves on a further second, so launch's own
		// drain misses it; it arrives as "8:p=1".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of(UiActions.callbackCodeParams + ":p=1"), taken());
	}

	@Test
	public void deviceIdFallsBackToTheModel() {
		launch(null);
		Settings.Secure.putString(MainActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "id9");
		// With an instance, the id is md5 of the current Android id, read on each call rather than
		// kept from launch.
		assertEquals(Md5Util.md5("id9"), MainActivity.getUniqueDeviceId());
		// Without an instance, the id falls back to md5 of whatever slot 20 holds.
		MainActivity.instance = null;
		assertEquals(Md5Util.md5(UiActions.getString(20)), MainActivity.getUniqueDeviceId());
	}

	@Test
	public void volumeKeysChangeMusicVolume() {
		MainActivity activity = launch(null);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one up gives 6 and two downs give 4, so each key moves the music stream
		// one step and returns true; other keys return false.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, null));
	}

	@Test
	public void orientationChangesOnlyWhenItDiffers() {
		MainActivity activity = launch(null);
		// The first argument picks sensor landscape (true) or portrait (false); the second sets or
		// clears the fullscreen window flag.
		activity.setOrientation(true, true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		activity.setOrientation(false, true);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		activity.setOrientation(false, false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		flags = activity.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void editBoxDialogsAreClosed() {
		MainActivity activity = launch(null);
		// Only shown is ever displayed; hidden checks that closing copes with a dialog that never
		// showed.
		Cocos2dxEditBoxDialog shown = new Cocos2dxEditBoxDialog(activity), hidden = new Cocos2dxEditBoxDialog(activity);
		shown.show();
		activity.addEditBoxDialog(shown);
		activity.addEditBoxDialog(hidden);
		// Adding a shown dialog must give its window this system UI visibility.
		assertEquals(5894, shown.getWindow().getDecorView().getSystemUiVisibility());
		// Called as native would call it; the close is posted to the UI thread, hence the idle
		// that follows.
		UiActions.closeEditBoxDialogs();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown.isShowing());
		// Closing also empties the activity's list of dialogs.
		assertTrue(activity.editBoxDialogs.isEmpty());
	}

	@Test
	public void trackScreenSendsAnAppView() {
		MainActivity activity = launch(null);
		activity.trackScreen("Lobby");
		// sent records the tracker's hits; the last hit must be an app view whose screen name is
		// "Lobby".
		List<Map<String, String>> sent = EasyTracker.getInstance(activity).sent;
		assertEquals("Lobby", sent.get(sent.size() - 1).get("&cd"));
		assertEquals("appview", sent.get(sent.size() - 1).get("&t"));
	}

	@Test
	public void locationFixesReachNative() {
		MainActivity activity = launch(null);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(21.5);
		fix.setLongitude(105.25);
		// With the network provider off, startLocationUpdates must open the location settings
		// screen instead.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		activity.startLocationUpdates();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		activity.startLocationUpdates();
		// The fix must reach native as code 6 with latitude and longitude as a JSON array of
		// strings: ["21.5","105.25"].
		shadowOf(manager).simulateLocation(fix);
		assertTrue(taken().contains(UiActions.callbackCodeLocation + ":[\"21.5\",\"105.25\"]"));
	}

	@Test
	public void marketPageOpensWithOrWithoutAMarket() {
		MainActivity activity = launch(null);
		activity.openMarketPage();
		// The details page for this package must open through a market: URI.
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		// checkActivities(true) makes starting an unresolvable intent throw, so the second call
		// checks that the activity copes when no market app exists.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.openMarketPage();
	}

	@Test
	public void earlyActionsRunOnce() {
		// With no instance, runWhenReady must hold the action instead of running it.
		MainActivity.instance = null;
		List<String> ran = new ArrayList<String>();
		MainActivity.runWhenReady(() -> ran.add("ready"));
		assertTrue(ran.isEmpty());
		// After create and a second resume, each action must have run exactly once, in this order.
		MainActivity.pendingOnResume = () -> ran.add("resume");
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().resume();
		assertEquals(List.of("ready", "resume"), ran);
	}

	@Test
	public void backgroundTaskKeepsThePushToken() throws Exception {
		MainActivity activity = launch(null);
		assertEquals("null", UiActions.getString(1));
		// Registration runs on another thread, so slot 1 is polled for up to two seconds (100 × 20
		// ms).
		activity.startBackgroundTask();
		for (int i = 0; i < 100 && "null".equals(UiActions.getString(1)); i++)
			Thread.sleep(20);
		String token = UiActions.getString(1);
		// The token must begin with the configured "gcm" sender id followed by a colon.
		assertTrue(token.startsWith(ConfigReader.getValue("gcm") + ":"));
		// A fresh launch must restore the saved token into slot 1.
		launch(null);
		assertEquals(token, UiActions.getString(1));
	}

	@Test
	public void purchasesReachNativeAndAreConsumed() throws Exception {
		// The account already owns order-1; its payload "uid7,2" must come out as uid "uid7" and
		// moneytype 2 in the JSON.
		BillingHelper.addOwnedPurchase(new PurchaseRecord("order-1", "uid7,2", "{\"productId\":\"gold\"}", "sig"));
		// Only created, so queryPurchases is called directly rather than through start.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		// Neither the first query nor the purchase flow, which ends unpaid, may hand anything to
		// native; only the later query reports order-1.
		activity.queryPurchases();
		assertTrue(taken().isEmpty());
		activity.launchPurchase("uid7", "gold", "2");
		assertTrue(taken().isEmpty());
		activity.queryPurchases();
		// substring(2) drops the "4:" prefix of the purchase code, leaving the JSON.
		JSONObject json = new JSONObject(taken().get(0).substring(2));
		assertEquals("uid7", json.getString("uid"));
		assertEquals(2, json.getInt("moneytype"));
		assertEquals("order-1", json.getString("orderid"));
		assertEquals("sig", json.getString("signature"));
		assertEquals("{\"productId\":\"gold\"}", json.getString("data"));
		// An unknown order id must consume nothing and show no toast.
		UiActions.consumePendingOrder("unknown");
		taken();
		assertNull(ShadowToast.getLatestToast());
		// The owned order is consumed once; the second attempt finds it gone and reports failure.
		UiActions.consumePendingOrder("order-1");
		taken();
		assertEquals("Consume success", ShadowToast.getTextOfLatestToast());
		UiActions.consumePendingOrder("order-1");
		taken();
		assertEquals("Consume failure", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookLoginHandsNativeTheProfile() throws Exception {
		MainActivity activity = launch(null);
		// With no account, login fails and native gets code 2 with null data.
		LoginManager.setAccount(null, null);
		activity.loginFacebook();
		assertEquals(List.of(UiActions.callbackCodeLoginFailed + ":null"), taken());
		LoginManager.setAccount(new JSONObject("{\"name\":\"An\",\"id\":\"42\",\"email\":\"an@x.org\",\"gender\":\"female\"}"), "tok");
		activity.loginFacebook();
		// The profile is reshaped: name becomes fullname, and the access token is added as atoken.
		assertEquals(List.of(UiActions.callbackCodeLogin + ":{\"fullname\":\"An\",\"id\":\"42\",\"atoken\":\"tok\",\"email\":\"an@x.org\",\"gender\":\"female\"}"), taken());
	}

	@Test
	public void facebookInviteHandsNativeTheIds() throws Exception {
		MainActivity activity = launch(null);
		// Logging in first leaves a current token, so the request goes out.
		LoginManager.setAccount(new JSONObject(), "tok");
		activity.loginFacebook();
		taken();
		activity.inviteFriends("id1,id2");
		// The ids reach native as a JSON array: "id1,id2" becomes ["id1","id2"].
		assertEquals(List.of(UiActions.callbackCodeInvite + ":[\"id1\",\"id2\"]"), taken());
	}

	/** Picks a gallery image through the image source dialog, with the given crop apps installed. */
	private static void pickImage(MainActivity activity, String... cropApps) throws Exception {
		activity.showImageSourceDialog();
		// Each listed app is registered as a resolver for the crop intent the activity is expected
		// to build.
		Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(activity.imageUri, "image/*");
		for (String app : cropApps) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Crop";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = app;
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(crop, info);
		}
		// Item 1 is the gallery, request 999.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// A gallery's content stream, which like a pipe tells of no available bytes.
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(activity.getContentResolver()).registerInputStream(picked,
				Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(new byte[] { 1, 2, 3 }))));
		// Returning the picked URI sends the activity on to look for crop apps.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void avatarIsPickedCroppedAndHandedToNative() throws Exception {
		MainActivity activity = launch(null);
		pickImage(activity, "crop.one", "crop.two");
		// With two crop apps a chooser appears, and item 1 picks crop.two.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("crop.two", crop.getComponent().getPackageName());
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// A bitmap in the "data" extra must end up as a non-empty file whose path native gets with
		// code 5.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		String data = taken().get(0);
		assertTrue(data.startsWith(UiActions.callbackCodeAvatar + ":"));
		// substring(2) drops the "5:" prefix, leaving the file path.
		assertTrue(new File(data.substring(2)).length() > 0);
	}

	@Test
	public void cropStartsAloneIsCancelledOrIsMissing() throws Exception {
		MainActivity activity = launch(null);
		pickImage(activity, "crop.only");
		// A single crop app is started directly, with no chooser.
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("crop.only", crop.getComponent().getPackageName());
		// A cropper that answers with a URI and no bitmap.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(activity.imageUri).putExtra("output", activity.imageUri));
		// A result without a "data" bitmap hands native nothing.
		assertTrue(taken().isEmpty());
		pickImage(activity, "crop.one", "crop.two");
		// The image file must still exist until the chooser is cancelled.
		assertTrue(new File(activity.imageUri.getPath()).exists());
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(activity.imageUri.getPath()).exists());
		// With no crop app at all, a toast must appear instead of a launch.
		pickImage(activity);
		assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());
	}
}

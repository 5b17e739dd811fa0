/*
 * Hosts the cocos2d-x game view and ties it to Android services, passing values to native code
 * through UiActions.putString and NativeHelper.putData. onCreate sets the static instance,
 * publishes device, app and locale values, starts billing setup and runs any action queued by
 * runWhenReady. Purchases flow through launchPurchase, onPurchaseResult and queryPurchases to
 * onInventoryLoaded, which sends each purchase to native and files it for consumePendingOrder. For
 * avatars, showImageSourceDialog picks the target file, results 999 and 997 lead to
 * startImageCrop, and result 998 saves the cropped bitmap and sends its path. Immersive UI flags
 * are kept in uiVisibility and reapplied to the window and to edit box dialogs.
 */
package core.local.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import bolts.AppLinks;

import com.billing.iab.util.BillingHelper;
import com.billing.iab.util.BillingInventory;
import com.billing.iab.util.BillingResult;
import com.billing.iab.util.BillingSetupCallback;
import com.billing.iab.util.ConsumeCallback;
import com.billing.iab.util.FacebookLoginCallback;
import com.billing.iab.util.PurchaseCallback;
import com.billing.iab.util.PurchaseRecord;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import core.global.util.GcmBroadcastReceiver;
import core.global.util.NativeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import joka.tienlenmiennam.mienphi.R;

import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FacebookBaseActivity implements FacebookLoginCallback, PurchaseCallback, BillingSetupCallback, ConsumeCallback {	
	static {
		// Loaded in the static initializer, so the native library is in place before any code of
		// this activity runs.
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * Display size in pixels, filled in onCreate from the display metrics; both stay 0 until then.
	 */
	public static float screenWidth, screenHeight;
	/**
	 * Set in onCreate after loadView; static helpers such as getUniqueDeviceId and runWhenReady
	 * read it, and it is null before that.
	 */
	public static MainActivity instance = null;
	/**
	 * Runs once at the next onResume and is then cleared; only one action is held, so a second
	 * assignment replaces the first.
	 */
	public static Runnable pendingOnResume;
	/**
	 * Single slot: a second runWhenReady call made before onCreate replaces the first action,
	 * which then never runs.
	 */
	private static Runnable pendingOnReady;
	
	/**
	 * Runs the action at once if onCreate has already set instance; otherwise onCreate runs it
	 * after billing setup has started and before analytics and login are set up.
	 */
	public static void runWhenReady(Runnable action) {
		if (instance != null)
			action.run();
		else
			pendingOnReady = action;

	}

	/**
	 * The id comes from a hash of ANDROID_ID when it is available, otherwise from the Wi-Fi MAC,
	 * and last from the model string. If instance is null, both lookups throw inside their try
	 * blocks and the model hash is returned. It is not named getDeviceId, because a static method
	 * may not hide the instance method Context.getDeviceId() of API 34.
	 */
	public static String getUniqueDeviceId() {
		String id;

		// The model hash is computed first and is the fallback whenever both lookups below fail or
		// return null.
		id = Md5Util.md5(getDeviceModel());

		try {
			String androidId = Settings.Secure.getString(instance
					.getContentResolver(), Settings.Secure.ANDROID_ID);

			// A non-null ANDROID_ID returns at once, so the MAC lookup runs only when ANDROID_ID
			// is null or its lookup threw.
			if (androidId!=null)
				return Md5Util.md5(androidId);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			String macAddress = ((WifiManager) instance
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
					.getMacAddress();
			if (macAddress != null) {
				id = Md5Util.md5(macAddress);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return id;
	}

	/**
	 * Returns "" for null or empty input and changes only the first character, so "samsung"
	 * becomes "Samsung" and "LGE" is left as it is.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	private static String getDeviceModel() {
		String model = "Android";

		// If reading the build fields throws, the result stays "Android".
		try {
			String manufacturer = android.os.Build.MANUFACTURER;
			String deviceModel = android.os.Build.MODEL;

			// A model that already begins with the manufacturer is used alone: manufacturer
			// "Google" with model "Google Pixel" gives "Google Pixel", while "samsung" with
			// "SM-G900" gives "Samsung SM-G900". The match is case-sensitive.
			if (deviceModel.startsWith(manufacturer)) {
				model = capitalize(deviceModel);
			} else {
				model = capitalize(manufacturer) + " " + deviceModel;
			}

		} catch (Exception e) {
		}

		return model;
	}

	// Devices without hardware back or home keys
	private static boolean lacksNavigationKeys() {
		// True when either the back key or the home key is missing; only then are immersive flags
		// applied to the window and to dialogs.
		return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) || !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
	}

	/**
	 * Set by onSetupFinished; queryPurchases and launchPurchase do nothing while it is false.
	 */
	boolean billingReady = false;
	/**
	 * Records whose consumeAsync threw; after each successful consume, one of them is taken from
	 * the front and retried.
	 */
	ArrayList<PurchaseRecord> pendingPurchases = new ArrayList<PurchaseRecord>();
	/**
	 * While this list is non-empty, dispatchKeyEvent sends every key event to the first popup and
	 * never to the activity.
	 */
	ArrayList<PopupWindow> popupWindows = new ArrayList<PopupWindow>();
	/**
	 * Purchases from the inventory, keyed by order id; only the first record seen for an id is
	 * kept, and consumePendingOrder looks orders up here.
	 */
	private Hashtable<String, PurchaseRecord> ordersById = new Hashtable<String, PurchaseRecord>();

	/**
	 * Copies the String and Integer app link extras into a JSON object stored under key 44; values
	 * of other types are skipped, and with no usable extras an empty string is stored, so key 44
	 * is written on every launch.
	 */
	private void sendIntentExtras() {
		JSONObject jobj = null;
		Bundle b = AppLinks.getAppLinkExtras(getIntent());
		if(b!=null && b.size()>0){
			jobj = new JSONObject();
			for (String key : b.keySet()){
				Object value = b.get(key);
				try{
					if(value instanceof String || value instanceof Integer){
						jobj.put(key, value);
					}
				}
				catch(Exception ex){}
			}
		}
		if(jobj!=null && jobj.length()!=0){
			UiActions.putString(44, jobj.toString()); 
		}
		else{
			UiActions.putString(44, ""); 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Runs before the view is loaded, with immersive still at its default of true.
		applyImmersiveMode();
		
		this.loadView();
		
		// Set before the version lookup and getUniqueDeviceId below, both of which go through
		// instance.
		MainActivity.instance = this;

		initBase();
		
		DisplayMetrics metrics = this.getResources().getDisplayMetrics(); 

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		Cocos2dxHelper.getStringForKey("adata1", null);
		String adata2 = Cocos2dxHelper.getStringForKey("adata2", null);
		
		// Runs only while adata2 is unset. A missing properties file stores the defaults "1" and
		// "0"; an exception stores neither key, so the next launch tries again.
		if(adata2==null){
			try{
				String spid = "0";
				String dtid = "1";
				
				InputStream ins = MainActivity.class.getResourceAsStream("/META-INF/app.properties"); 
				if(ins!=null){
					Properties properties = new Properties();
					
					properties.load(ins);
					ins.close();
					dtid  = properties.getProperty("dtid", "1");
					spid  = properties.getProperty("spid", "0");
				}
				
				Cocos2dxHelper.setStringForKey("adata1", dtid);
				Cocos2dxHelper.setStringForKey("adata2", spid);
			}
			catch(Exception ex){				
			}
		}

		// The test is a substring match, so any language code that contains "vi" yields "0".
		String key = Locale.getDefault().getLanguage().toLowerCase();
		if(key.indexOf("vi")>=0)
			key = "0";//vi, 	1:en
		else 
			key = "1";
		
        // Stays "1.0" if the package lookup fails.
        String version = "1.0";
		try {
	        version = instance.getPackageManager().getPackageInfo(instance.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
        UiActions.putString(3,version);
		UiActions.putString(0,getUniqueDeviceId());
		UiActions.putString(4,key);
		
		// The token is loaded before TokenId is read into key 1 below.
		GcmBroadcastReceiver.loadToken();

		UiActions.putString(2,getPackageName());
		UiActions.putString(1, ""+GcmBroadcastReceiver.TokenId);
		UiActions.putString(20, getDeviceModel());
		
		UiActions.putString(40, "0");
		
		// If the constructor throws, billingHelper stays null; if startSetup throws, billingReady
		// stays false. In both cases purchase calls are no-ops.
		try {
			billingHelper = new BillingHelper(this, "");
			billingHelper.startSetup(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The queued action runs once, after instance and the device values above are in place,
		// and is then cleared.
		if(pendingOnReady !=null){
			pendingOnReady.run();
			pendingOnReady = null;
		}
		
		AnalyticsInit.init();
		
		googlePlusLogin = new GooglePlusLogin();
		googlePlusLogin.init(this);
		
		String url = getResources().getString(R.string.app_url);
		
		// Both URIs are built from the app_url string and are used for app indexing in onStart and
		// onStop.
		appLinkUri = Uri.parse("android-app://" + getPackageName() + "/http/" + url);
		webUri = Uri.parse("http://" + url);
		
		emptyUri = Uri.parse("");
		
		googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(AppIndex.API).build();
		
		trackScreen("StartScreen");

		temperatureReceiver = new TemperatureReceiver(instance);
		
	    // The "params" extra is handed to StringPutTask on the main handler after a delay of 1000
	    // ms.
	    String params = getIntent().getStringExtra("params");
	    if(params!=null){
	    	handler.postDelayed(new StringPutTask(this, params), 1000);
	    }
	    
		sendIntentExtras();
	}

	static Uri appLinkUri,webUri,emptyUri;
	
	public TemperatureReceiver temperatureReceiver;
	public GooglePlusLogin googlePlusLogin;
	private GoogleApiClient googleApiClient;

    @Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new GameSurfaceView(this, this);
	}

	@Override
	protected void onDestroy() {
		System.out.println("activity destroy");

		// Errors from dispose are ignored, and billingHelper is cleared after dispose.
		super.onDestroy();
		
		if (billingHelper != null) {
			try {
				billingHelper.dispose();
			} catch (Exception e) {
			}
			billingHelper = null;
			
			unregisterReceiver(temperatureReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return false;
	}
	

	/**
	 * Nothing happens when the requested orientation already matches, and in that case isImmersive
	 * is ignored as well. Landscape uses the sensor, so either landscape side is allowed.
	 */
	public final void setOrientation(boolean isImmersive, boolean isLandscape) {

		System.out.println("request orientation");
		int nextOrientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (nextOrientation != this.getRequestedOrientation()) {
			immersive = isImmersive;

			if (immersive) {
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			applyImmersiveMode();
			this.setRequestedOrientation(nextOrientation);
		}
	}

	/**
	 * Flags last applied by applyImmersiveMode; the visibility listeners and
	 * applyImmersiveToDialog reuse them.
	 */
	int uiVisibility;
	private boolean immersive = true;
	/**
	 * -1 means not yet captured. It is captured once, on the first call, and restored whenever
	 * immersive is false.
	 */
	private int originalUiVisibility = -1;

	/**
	 * Applies only on devices without navigation keys. The listener puts the flags back whenever
	 * the system changes them, for example after the bars are revealed.
	 */
	private void applyImmersiveMode() {

		if (lacksNavigationKeys()) {

			if (originalUiVisibility == -1) {
				originalUiVisibility = this.getWindow().getDecorView().getSystemUiVisibility();
			}
			uiVisibility = immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : originalUiVisibility;

			final View decorView = this.getWindow().getDecorView();
			decorView.setSystemUiVisibility(uiVisibility);
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					decorView.setSystemUiVisibility(uiVisibility);
				}
			});
		}
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		if (pendingOnResume != null) {
			pendingOnResume.run();
			pendingOnResume = null;
		}
		// Activation uses the app id from the "facebook" config entry, the same value getAppId
		// returns.
		AppEventsLogger.activateApp(this,ConfigReader.getValue("facebook"));
	}
	

	@Override
	public final String getAppId() {
		return ConfigReader.getValue("facebook");
	}

	@Override
	public final String getAppName() {
		return ConfigReader.getValue("facebook-name");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first popup sees the event. If its content view does not handle it, a BACK key
		// release dismisses that popup, and the event is consumed either way.
		if (popupWindows.size() > 0) {
			PopupWindow w = popupWindows.get(0);

			if (!w.getContentView().dispatchKeyEvent(event)) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						w.dismiss();
					}
				}
			}

			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Sets the screen name, then sends an app view hit; any exception is printed and swallowed.
	 */
	public final void trackScreen(String label) {
		
		try{
			Tracker tracker = EasyTracker.getInstance(this);

			tracker.set("&cd", label);
			tracker.send(MapBuilder.createAppView().build());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * The best coarse, no-cost provider is chosen even if it is disabled. With the network
	 * provider on, updates come every 10 s or 5 m. Otherwise the last known fix is delivered once,
	 * and if there is none, location settings open and the chosen provider is polled at 5 s or 10
	 * m.
	 */
	public final void startLocationUpdates() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setCostAllowed(false);
		String providerName = locationManager.getBestProvider(criteria, false);
		Location lastLocation = locationManager
				.getLastKnownLocation(providerName);
		
		LocationForwarder listener = new LocationForwarder(this);
		
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 10000, 5, listener);
		} else {
			if (lastLocation != null) {
				listener.onLocationChanged(lastLocation);
			} else {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				locationManager.requestLocationUpdates(providerName, 5000, 10,
								listener);
			}
		}

	}

	/**
	 * The task runs on a new plain thread, so it must not touch views directly.
	 */
	public final void startBackgroundTask() {
		new Thread(new BackgroundTask(this)).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		
		// The billing helper gets first claim on request 1100. Anything it does not handle falls
		// through to the Google+ login and the switch below.
		if(requestCode == 1100) {
		    if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
		    	return;
		    }
		}
		
		// The Google+ login sees every result that billing did not consume, including results that
		// are not OK.
		googlePlusLogin.onActivityResult(requestCode, resultCode);
		

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The picked image is copied into imageUri in 100 KB chunks. An empty stream counts as
			// failure and shows a toast. Cropping starts only after a full copy.
			case 999: {
				InputStream in = null;
				FileOutputStream out = null;
				boolean suc = false;
				try {
					 
					in = getContentResolver().openInputStream(data.getData());
					byte[] buf = new byte[1024 * 100];
					int len = in.read(buf);

					if (len > 0) {

						out = new FileOutputStream(imageUri.getPath());

						while (true) {
							out.write(buf, 0, len);
							len = in.read(buf);
							if (len <= 0)
								break;
						}
						suc = true;
						
						System.out.println("copy file from: "+data.getData().getPath()+"\nto: "+imageUri.getPath());

					} else {
						Toast.makeText(MainActivity.instance,
								"Cannot download image", Toast.LENGTH_SHORT)
								.show();

					}
				} catch (Exception e) {
					suc = false;
					e.printStackTrace();
				} finally{
						// in is closed first; if out was never opened, its close throws and the
						// exception is swallowed here.
						try {
							in.close();
							out.close();
						} catch (Exception e) {
						}

				}
				if(suc){
					startImageCrop();
				}
				break;
			}

			// The file at imageUri is cropped as it is, with no copy step.
			case 997:{
				startImageCrop();
				
				break;
			}
			// The cropper was asked for return-data, so the bitmap comes back in the "data" extra.
			// It is saved as a JPEG at quality 90 under a timestamped name, recycled, and the path
			// is sent to native. A cropper that answers with no bitmap there (a URI, say) sends nothing.
			case  998:{
			       Runtime.getRuntime().gc();
			       // Each crop gets a new file named by the current time in milliseconds, so
			       // earlier avatars are not overwritten.
			       croppedUri =  Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".jpg"));

			       Bundle extras = data.getExtras();
			       Bitmap photo = extras != null ? extras.getParcelable("data") : null;
			       if (photo != null) {

			           FileOutputStream out = null; 
						try { 
							out = new FileOutputStream(croppedUri.getPath()); 
							photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
						} catch (Exception e) { 
							e.printStackTrace(); 
						}
						finally{ 
							// Catching Throwable also covers out being null when the stream could
							// not be opened.
							try{
								out.close(); 
							}
							catch (Throwable ignore) {}
						}
						
			           photo.recycle();

			           System.out.println("finish crop: "+croppedUri.getPath());
					   
					   NativeHelper.putData(UiActions.callbackCodeAvatar, croppedUri.getPath());	  
			       } 
			       break;
			}

			}
		}

	}
    /**
     * Holds the launch task used when exactly one app can handle the crop.
     */
    Runnable cropRunnable;
    private Uri croppedUri;
    
	/**
	 * Set by showImageSourceDialog; the copy in result 999 and startImageCrop both use it.
	 */
	Uri imageUri;
	
	/**
	 * If no app handles the crop intent, a toast is shown. With exactly one handler, the launch
	 * task is stored in cropRunnable and run. With several, a chooser lists them. Output is requested
	 * at 200x200 with a 1:1 aspect.
	 */
	private void startImageCrop() {

		Runtime.getRuntime().gc();
		
		ArrayList<ChooserItem> items = new ArrayList<ChooserItem>();
		Intent intent = new Intent("com.android.camera.action.CROP");

		System.out.println("crop from: "+imageUri);

		intent.setDataAndType(imageUri, "image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			if (size == 1) {
				this.cropRunnable = new ResolveLaunchTask(this, intent,list);
				this.cropRunnable.run();
			} else {
				for (ResolveInfo res : list) {
					ChooserItem item = new ChooserItem();

					item.label = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					item.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);

					// Each item gets its own copy of the crop intent, pinned to that activity's
					// component, so choosing an item launches exactly that app.
					item.intent = new Intent(intent);
					item.intent
							.setComponent(new ComponentName(
									res.activityInfo.packageName, res.activityInfo.name));

					items.add(item);
				}

				ChooserAdapter adapter = new ChooserAdapter(
						MainActivity.this.getApplicationContext(), items);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);

				builder.setTitle("Choose Crop App");

				builder.setAdapter(adapter, new ChooserClickListener(
						MainActivity.this, items));
				builder.setOnCancelListener(new DeleteOnCancelListener(
						MainActivity.this));
				builder.create().show();

			}
		}

	}
	
	/**
	 * Results arrive later in onInventoryLoaded.
	 */
	public final void queryPurchases() {
		if (billingReady)
			billingHelper.queryInventoryAsync(this);
	}

	/**
	 * The payload is "orderId,accessToken". onInventoryLoaded splits it on the comma, so
	 * launchPurchase("u7", item, "2") comes back as uid "u7" and moneytype 2.
	 */
	public final void launchPurchase(String orderId, String itemId,
			String accessToken) {

		if (!this.billingReady)
			return;
		try {
			billingHelper.launchPurchaseFlow(this, itemId, this, orderId + "," + accessToken);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onPurchaseResult(BillingResult result) {
		// Any result that is not a failure triggers an inventory query, which sends the new
		// purchase to native.
		if (!result.isFailure()) {
			queryPurchases();
		}
	}

	@Override
	public final void onConsumeResult(BillingResult result) {

		if (result.isSuccess()) {
			Toast.makeText(getApplicationContext(), "Consume success",
					Toast.LENGTH_SHORT).show();

			// Only one queued record is retried per successful consume; if it throws again, it
			// goes back to the end of the queue. A failed consume retries nothing.
			if (pendingPurchases.size() > 0) {
				PurchaseRecord purchaseRecord = pendingPurchases.remove(0);
				if (purchaseRecord != null) {
					try {
						billingHelper.consumeAsync(purchaseRecord, this);
					} catch (Exception e) {
						pendingPurchases.add(purchaseRecord);
					}
				}

			}
		} else {
			Toast.makeText(getApplicationContext(), "Consume failure",
					Toast.LENGTH_SHORT).show();
		}
	}

	BillingHelper billingHelper;

	@Override
	public final void onSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			this.billingReady = true;
		} else {
			this.billingReady = false;
		}
	}

	@Override
	public final void onInventoryLoaded(BillingResult result, BillingInventory inventory) {

		if (result.isSuccess()) {
			if (billingHelper != null) {
				JSONObject json = null;
				// Each non-null purchase is sent to native as a separate message, including
				// purchases already sent on earlier queries; json is rebuilt for every purchase.
				for (PurchaseRecord purchase : inventory.getAllPurchases()) {
					if (purchase != null) {
						if (!ordersById.containsKey(purchase.getOrderId())) {
							ordersById.put(purchase.getOrderId(), purchase);
						}
						try {
							json = new JSONObject();
							json.put("signature", purchase.getSignature());
							json.put("data", purchase.getOriginalJson());
							String[] payload = purchase.getDeveloperPayload().split(",");
							json.put("uid", payload[0]);
							json.put("moneytype", Integer.parseInt(payload[1]));
							json.put("orderid", purchase.getOrderId());
							
							NativeHelper.putData(UiActions.callbackCodePurchase, json.toString()); 

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Unknown order ids are ignored. If consumeAsync throws, the record is queued in
	 * pendingPurchases for a retry after the next successful consume.
	 */
	final void consumePendingOrder(String orderId) {
		PurchaseRecord r = ordersById.get(orderId);
		if (r != null) {
			try {
				billingHelper.consumeAsync(r, this);
			} catch (Exception e) {
				pendingPurchases.add(r);
			}
		}

	}

	@Override
	protected void onStart() {
		System.out.println("Start");
		super.onStart();
		// The analytics session, Google+ client and app index view start here and are ended in
		// onStop in matching order.
		EasyTracker.getInstance(this).activityStart(this);
		
		googlePlusLogin.connectClient();

		this.googleApiClient.connect();
		AppIndex.AppIndexApi.view(googleApiClient, appLinkUri, getResources().getString(R.string.app_name), webUri);
	}

	@Override
	protected void onStop() {
		System.out.println("Stop");
		super.onStop();
		EasyTracker.getInstance(this).activityStop();
		googlePlusLogin.disconnectClient();
		// viewEnd is called while the client is still connected, before disconnect.
		AppIndex.AppIndexApi.viewEnd(googleApiClient, appLinkUri);
		this.googleApiClient.disconnect();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Flags are reapplied each time the window regains focus, since dialogs and other windows
		// can change them.
		if (hasFocus) {
			applyImmersiveMode();
		}
	}

	@Override
	public void finish() {
		System.out.println("activity finish");
		
		super.finish();
	}

	/**
	 * Created while the activity is constructed, so it uses that thread's looper and posted tasks
	 * run on the main thread.
	 */
	Handler handler = new Handler();
	
	@Override
	public final void onFriendsLoaded() {}
	
	ArrayList<Cocos2dxEditBoxDialog> editBoxDialogs = new ArrayList<Cocos2dxEditBoxDialog>();
	
	/**
	 * Walks the list backwards so that removing by index skips nothing. Every dialog is removed,
	 * and those still showing first close their keyboard and are dismissed.
	 */
	final void closeEditBoxDialogs(){
		for(int i=editBoxDialogs.size()-1; i>=0; --i){
			Cocos2dxEditBoxDialog dialog = editBoxDialogs.get(i);
			
			if(dialog.isShowing()){
				dialog.closeKeyboard();
				dialog.dismiss();
			}
			editBoxDialogs.remove(i);
		}
	}
	
	/**
	 * Uses the current uiVisibility, which stays 0 until applyImmersiveMode has run on a device
	 * without navigation keys.
	 */
	public final void applyImmersiveToDialog(Dialog dialog){

		if (lacksNavigationKeys()) {

			final View decorView = dialog.getWindow().getDecorView();
			decorView.setSystemUiVisibility(uiVisibility);
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					decorView.setSystemUiVisibility(uiVisibility);
				}
			});
		}
	}
	
	/**
	 * The dialog is tracked so that closeEditBoxDialogs can dismiss it later.
	 */
	public final void addEditBoxDialog(Cocos2dxEditBoxDialog dialog){
		
		applyImmersiveToDialog(dialog);
		
		editBoxDialogs.add(dialog);
	}
	
	@Override
	public final void onShareFinished() {
	}
	
	public final void showImageSourceDialog() {
		// The target file is chosen before the dialog opens, and the result handlers write to or
		// crop this path.
		String path = Environment.getExternalStorageDirectory()+ "/img"+System.currentTimeMillis()+".jpg";
		imageUri = Uri.fromFile(new File(path));
		
		String []list = new String[]{"Take from camera", "Select from gallery"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, list);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);

		builder.setTitle("Select Image");

		builder.setAdapter(adapter, new ImageSourceClickListener(this));
		AlertDialog dlg = builder.create();
	    dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	@Override
	public final void onInviteSent(String response) {
		JSONArray arr = new JSONArray();
		// split never returns null: "a,b" gives ["a","b"], and an empty response gives [""].
		String[] ids = response.split(",");
		if(ids!=null){
			for(String id : ids){
				arr.put(id);
			}
		}
		NativeHelper.putData(UiActions.callbackCodeInvite, arr.toString());
	}
	
	public final void openMarketPage(){
	    // If no store app can open the link, the exception is swallowed and nothing happens.
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+this.getPackageName()));
	    
		try{
			startActivity(marketIntent);
		}
		catch(ActivityNotFoundException ex){			
		}
		
	}

	@Override
	public final void onLoginFinished(boolean state) {
		// A JSONException stops filling at the first missing field, and the partial object, which
		// is at least "{}", is still sent as a login.
		if (state) {

			JSONObject userInfo = this.getCurrentProfile();
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("fullname", userInfo.getString("name"));
				jobj.put("id", userInfo.getString("id"));
				jobj.put("atoken", AccessToken.getCurrentAccessToken().getToken());
				jobj.put("email", userInfo.getString("email"));
				jobj.put("gender", userInfo.getString("gender"));
			} catch (JSONException error) {
				error.printStackTrace();
			}
			String data = jobj.toString();
			if (data.length() > 0) {
				NativeHelper.putData(UiActions.callbackCodeLogin, data );
			} else {
				NativeHelper.putData(UiActions.callbackCodeLoginFailed);
			}

        } else {
        	NativeHelper.putData(UiActions.callbackCodeLoginFailed);
        }
	}
}

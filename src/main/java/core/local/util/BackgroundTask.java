/*
 * Any failure is only printed, so TokenId and slot 1 keep the values the launch put there. The
 * token never goes through NativeHelper; it reaches native only through slot 1.
 */
package core.local.util;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import core.global.util.GcmBroadcastReceiver;

/**
 * Registers for push messages off the UI thread, keeps the token for later launches and puts it
 * into slot 1.
 */
final class BackgroundTask implements Runnable {
	final MainActivity activity;

	BackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// register blocks on the network, so it must not run on the UI thread; the sender id
			// is the "gcm" config value.
			String token = GoogleCloudMessaging.getInstance(activity).register(ConfigReader.getValue("gcm"));
			GcmBroadcastReceiver.saveToken(token);
			UiActions.putString(1, token);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * init must run first. connectClient and disconnectClient use the client that init builds, and
 * they throw NullPointerException if it has not run.
 */
package core.local.util;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Google client that the activity connects while it is started.
 */
public final class GooglePlusLogin {
	private GoogleApiClient client;

	public void init(Activity activity) {
		client = new GoogleApiClient.Builder(activity).build();
	}

	public void connectClient() {
		client.connect();
	}

	public void disconnectClient() {
		client.disconnect();
	}

	/** No request of its own is started, so no result is handled. */
	public void onActivityResult(int requestCode, int resultCode) {
	}
}

package core.local.util;

import android.app.Activity;

import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;

/**
 * The Google client that the activity connects while it is started.
 */
public final class GooglePlusLogin {
	private j client;

	public void init(Activity activity) {
		client = new k(activity).a();
	}

	public void connectClient() {
		client.a();
	}

	public void disconnectClient() {
		client.b();
	}

	/** No request of its own is started, so no result is handled. */
	public void onActivityResult(int requestCode, int resultCode) {
	}
}

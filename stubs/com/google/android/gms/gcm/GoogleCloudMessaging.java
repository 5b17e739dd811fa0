// Stand-in for Google's push service (not served): each registration hands out a new token for
// the sender id.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	/**
	 * This gives a new object on each call, while the real getInstance returns one shared
	 * instance.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || senderIds[0] == null)
			throw new IOException("INVALID_SENDER");
		return senderIds[0] + ":" + UUID.randomUUID();
	}
}

// Stand-in for Facebook's app events (not rebuilt): an activation is only logged.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		System.out.println("app activated: " + applicationId);
	}
}

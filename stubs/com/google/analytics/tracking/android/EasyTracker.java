// Stand-in for Google Analytics' EasyTracker (the service is not rebuilt): one tracker for the app;
// a started activity sends its screen view.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		set("&cd", activity.getClass().getName());
		send(MapBuilder.createAppView().build());
	}

	/**
	 * Does nothing in this stub, while the real EasyTracker closes the activity's tracking here.
	 */
	public void activityStop() {
	}
}

/*
 * MainActivity.instance must be set before init runs, because the tracker is fetched for it; a
 * missing "ga" key passes null as the id.
 */
package core.local.util;

import com.google.analytics.tracking.android.EasyTracker;

final class AnalyticsInit {
	/** Readies the app's tracker with the tracking id from the bundled config. */
	static void init() {
		EasyTracker.getInstance(MainActivity.instance).set("&tid", ConfigReader.getValue("ga"));
	}
}

/*
 * Slots are a synchronized map that Java fills and native reads by number; an unset slot gives
 * null. The two actions may be called from any thread and return at once, leaving the work to
 * MainActivity's UI thread.
 */
package core.local.util;

import java.util.HashMap;

/**
 * The slots native reads, the codes of the data handed to it, and native's entries for
 * MainActivity's package-private actions, which run on the UI thread.
 */
public final class UiActions {
	/**
	 * These tag the pairs queued through NativeHelper, so native can tell each pair's kind, for
	 * example 7 for a temperature.
	 */
	public static final int callbackCodeLogin = 1, callbackCodeLoginFailed = 2,
			callbackCodeInvite = 3, callbackCodePurchase = 4, callbackCodeAvatar = 5,
			callbackCodeLocation = 6, callbackCodeTemperature = 7, callbackCodeParams = 8;

	private static final HashMap<Integer, String> slots = new HashMap<Integer, String>();

	public static synchronized void putString(int slot, String value) {
		// A later put to the same slot replaces the earlier value.
		slots.put(slot, value);
	}

	public static synchronized String getString(int slot) {
		return slots.get(slot);
	}

	public static void consumePendingOrder(final String orderId) {
		// MainActivity.instance is read at call time and again when the action runs, so it must be
		// set at both points.
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				MainActivity.instance.consumePendingOrder(orderId);
			}
		});
	}

	public static void closeEditBoxDialogs() {
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				MainActivity.instance.closeEditBoxDialogs();
			}
		});
	}
}

/*
 * The constructor registers the receiver, so creating one is enough to start it.
 * ACTION_BATTERY_CHANGED is sticky, so the current reading arrives right after registration.
 */
package core.local.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import core.global.util.NativeHelper;

/**
 * Registers itself for battery changes and hands native the battery temperature in degrees
 * Celsius.
 */
public final class TemperatureReceiver extends BroadcastReceiver {
	TemperatureReceiver(MainActivity activity) {
		activity.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is in tenths of a degree; a missing extra gives 0.
		int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		// Float division keeps the decimal: 315 becomes "31.5", and 0 becomes "0.0".
		NativeHelper.putData(UiActions.callbackCodeTemperature, String.valueOf(tenths / 10f));
	}
}

/*
 * Receives location fixes and hands each one to native code as a JSON array of latitude then
 * longitude under the location callback code; provider status events do nothing.
 */
package core.local.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import core.global.util.NativeHelper;

import org.json.JSONArray;

final class LocationForwarder implements LocationListener {
	final MainActivity activity;

	LocationForwarder(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		JSONArray coordinates = new JSONArray();
		// Both coordinates are stored as strings, so a fix at 10.5, 106.7 is sent as
		// ["10.5","106.7"] rather than as numbers.
		coordinates.put(String.valueOf(location.getLatitude()));
		coordinates.put(String.valueOf(location.getLongitude()));
		NativeHelper.putData(UiActions.callbackCodeLocation, coordinates.toString());
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status,	Bundle extras) {
	}
	
}

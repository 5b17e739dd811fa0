// Stand-in for Google Play services' client (not rebuilt), under the names the code uses.
package com.google.android.gms.common.api;

public class j {
	public boolean connected;

	/** Connects. */
	public void a() {
		connected = true;
	}

	/** Disconnects. */
	public void b() {
		connected = false;
	}
}

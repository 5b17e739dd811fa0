// Stand-in for Google Play services' client (not rebuilt), under the names the code uses: it
// connects to nothing.
package com.google.android.gms.common.api;

public class j {
	/** Connects. */
	public void a() {
	}

	/** Disconnects. */
	public void b() {
	}
}

// Stand-in for Google Play services' client builder (not rebuilt), under the names the code uses.
package com.google.android.gms.common.api;

import android.content.Context;

public class k {
	public k(Context context) {
	}

	/** Adds an API. */
	public k a(Object api) {
		return this;
	}

	/** Builds the client. */
	public j a() {
		return new j();
	}
}

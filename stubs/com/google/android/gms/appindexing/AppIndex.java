// Stand-in for Google Play services' app indexing (not rebuilt): the API and its calls.
package com.google.android.gms.appindexing;

public final class AppIndex {
	public static final Object API = new Object();
	public static final AppIndexApi AppIndexApi = new AppIndexApi();
}

// Stand-in for Google Play services' app indexing (not rebuilt), under the names the code uses:
// a is the API, b the calls that report a view of the app's page and its end.
package com.google.android.gms.b;

import android.net.Uri;

import com.google.android.gms.common.api.j;

public class a {
	public static final Object a = new Object();
	public static final a b = new a();

	/** View start. */
	public void a(j client, Uri appUri, String title, Uri webUri) {
		System.out.println("app index view: " + appUri);
	}

	/** View end. */
	public void a(j client, Uri appUri) {
		System.out.println("app index view end: " + appUri);
	}
}

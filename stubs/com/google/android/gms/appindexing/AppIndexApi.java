// Stand-in for Google Play services' app indexing calls (not rebuilt): a view of the app's page
// and its end are only logged.
package com.google.android.gms.appindexing;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
	public void view(GoogleApiClient client, Uri appUri, String title, Uri webUri) {
		System.out.println("app index view: " + appUri);
	}

	public void viewEnd(GoogleApiClient client, Uri appUri) {
		System.out.println("app index view end: " + appUri);
	}
}

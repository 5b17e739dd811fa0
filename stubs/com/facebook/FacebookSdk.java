// Stand-in for the Facebook SDK's set-up (a sign-in service, not rebuilt): the app it signs in for.
package com.facebook;

public final class FacebookSdk {
	private static String applicationId;

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	/** Only the real SDK's dialogs show the name. */
	public static void setApplicationName(String name) {
	}

	public static String getApplicationId() {
		return applicationId;
	}
}

// Stand-in for Facebook's sign-in and app requests (a sign-in service, not rebuilt). Nobody is
// signed in until a test's own call sets an account.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class LoginManager {
	private static JSONObject account;
	private static String accountToken;

	/** A test's own call: the account (its profile and token) that a login signs in. */
	public static void setAccount(JSONObject profile, String token) {
		account = profile;
		accountToken = token;
	}

	/** Signs the account in for the set-up app: its profile, or null when none can sign in. */
	public static JSONObject logIn() {
		// Answers at once here, whereas Facebook's LoginManager opens a login screen and reports
		// the result through a registered callback.
		if (account == null || FacebookSdk.getApplicationId() == null)
			return null;
		AccessToken.setCurrentAccessToken(new AccessToken(accountToken));
		return account;
	}

	/** Sends an app request from the signed-in account: the ids it went to, none when signed out. */
	public static List<String> sendRequest(List<String> to) {
		return AccessToken.getCurrentAccessToken() == null ? new ArrayList<String>() : to;
	}
}

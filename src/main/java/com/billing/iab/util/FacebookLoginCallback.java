/*
 * FacebookBaseActivity leaves these to its subclass: loginFacebook ends in onLoginFinished, and
 * inviteFriends ends in onInviteSent, both called directly before the method returns.
 */
package com.billing.iab.util;

/**
 * What FacebookBaseActivity reports of its Facebook calls.
 */
public interface FacebookLoginCallback {
	void onLoginFinished(boolean state);

	void onFriendsLoaded();

	void onShareFinished();

	/** ids: the ids the request went to, comma-joined. */
	void onInviteSent(String ids);
}

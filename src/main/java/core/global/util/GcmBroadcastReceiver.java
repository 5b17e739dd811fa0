/*
 * TokenId is null until loadToken or saveToken runs. saveToken writes the token under "gcm_token"
 * in the engine's key-value store, so loadToken on a later launch can restore it.
 */
package core.global.util;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Keeps the push registration token across launches.
 */
public final class GcmBroadcastReceiver {
	public static String TokenId;

	public static void loadToken() {
		TokenId = Cocos2dxHelper.getStringForKey("gcm_token", null);
	}

	public static void saveToken(String token) {
		Cocos2dxHelper.setStringForKey("gcm_token", token);
		TokenId = token;
	}
}

// Stand-in for the cocos2d-x engine's helper (the engine is not rebuilt): its string keys, kept in
// SharedPreferences so that they survive a relaunch.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public final class Cocos2dxHelper {
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}

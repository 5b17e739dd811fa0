/*
 * list must hold at least one resolution for intent, because get(0) throws on an empty list. Later
 * entries are ignored.
 */
package core.local.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts the first app that resolves the intent (request 998).
 */
final class ResolveLaunchTask implements Runnable {
	final MainActivity activity;
	final Intent intent;
	final List<ResolveInfo> list;

	ResolveLaunchTask(MainActivity activity, Intent intent, List<ResolveInfo> list) {
		this.activity = activity;
		this.intent = intent;
		this.list = list;
	}

	@Override
	public final void run() {
		ActivityInfo info = list.get(0).activityInfo;
		// Naming the component makes the launch explicit and skips the system app chooser; for
		// example, package crop.only with activity crop.only.Crop.
		intent.setComponent(new ComponentName(info.packageName, info.name));
		activity.startActivityForResult(intent, 998);
	}
}

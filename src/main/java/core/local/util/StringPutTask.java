/*
 * Runs whenever it is posted, not at construction; for example, "p=1" is queued as {"8", "p=1"},
 * and a null params is queued with null data.
 */
package core.local.util;

import core.global.util.NativeHelper;

/**
 * Hands the launch's "params" extra to native.
 */
final class StringPutTask implements Runnable {
	final String params;

	StringPutTask(MainActivity activity, String params) {
		this.params = params;
	}

	@Override
	public final void run() {
		NativeHelper.putData(UiActions.callbackCodeParams, params);
	}
}

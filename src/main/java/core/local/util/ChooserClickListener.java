/*
 * which is the tapped row, so items must be the same list, in the same order, that the dialog's
 * ChooserAdapter shows.
 */
package core.local.util;

import android.content.DialogInterface;

import java.util.List;

/**
 * Starts the chosen crop app (request 998).
 */
final class ChooserClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final List<ChooserItem> items;

	ChooserClickListener(MainActivity activity, List<ChooserItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ResolveLaunchTask uses the same code, so a lone crop app and a chosen one return through
		// the same result code.
		activity.startActivityForResult(items.get(which).intent, 998);
	}
}

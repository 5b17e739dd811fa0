/*
 * Only cancelling the chooser deletes the image; choosing an app goes through
 * ChooserClickListener, and the file stays.
 */
package core.local.util;

import android.content.DialogInterface;

import java.io.File;

/**
 * A cancelled crop chooser deletes the picked image.
 */
final class DeleteOnCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	DeleteOnCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The URI's path is used as a file path, so this works only for file URIs; delete's result
		// is ignored.
		new File(activity.imageUri.getPath()).delete();
	}
}

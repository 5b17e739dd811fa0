/*
 * Any index other than 0 counts as the gallery. The camera writes its full image to imageUri,
 * while the gallery returns the chosen image's URI in its result.
 */
package core.local.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Item 0 takes a photo into imageUri (request 997), item 1 picks an image from the gallery
 * (request 999).
 */
final class ImageSourceClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ImageSourceClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// imageUri must be set before the click, because the camera saves the photo there
			// instead of returning it.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
			activity.startActivityForResult(intent, 997);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// Limits the picker to images of any format.
			intent.setType("image/*");
			activity.startActivityForResult(intent, 999);
		}
	}
}

/*
 * A plain holder filled once per crop app. ChooserAdapter shows its label and icon, and
 * ChooserClickListener launches its intent.
 */
package core.local.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** One crop app in the chooser. */
final class ChooserItem {
	CharSequence label;
	Drawable icon;
	Intent intent;
}

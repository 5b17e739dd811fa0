/*
 * Reuses the platform's select_dialog_item row, then replaces the row's text with the item's label
 * and puts the app icon at its left.
 */
package core.local.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each crop app's icon and label.
 */
final class ChooserAdapter extends ArrayAdapter<ChooserItem> {
	ChooserAdapter(Context context, List<ChooserItem> items) {
		// The layout and the text id have to match, because getView casts each row to TextView.
		super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		ChooserItem item = getItem(position);
		// Replaces the toString() text that ArrayAdapter wrote, since ChooserItem has no toString
		// of its own.
		view.setText(item.label);
		// Intrinsic bounds keep the icon at its own size; a null icon leaves a text-only row.
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return view;
	}
}

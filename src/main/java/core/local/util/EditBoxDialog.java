/*
 * currentView is static and shared, so every create call adds the same instance once one exists.
 * The field is built from the first layout's context.
 */
package core.local.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The text field that the game types into; create adds currentView (a new one if none is set)
 * to the layout.
 */
public class EditBoxDialog extends EditText {
	public static EditBoxDialog currentView;

	public EditBoxDialog(Context ctx) {
		super(ctx);
	}

	public EditBoxDialog(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public EditBoxDialog(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	public static void create(ViewGroup layout) {
		// A reused view must first be detached, because addView throws IllegalStateException for a
		// child that already has a parent.
		if (currentView == null)
			currentView = new EditBoxDialog(layout.getContext());
		// The field fills the width and keeps its own height. In a FrameLayout, children added
		// later draw over it.
		layout.addView(currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}

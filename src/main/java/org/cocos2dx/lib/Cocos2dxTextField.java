/*
 * Adapts EditBoxDialog under the Cocos2dx name by forwarding every constructor, plus a static
 * create that wires a dialog to a layout.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import core.local.util.EditBoxDialog;

public class Cocos2dxTextField extends EditBoxDialog{
	public Cocos2dxTextField(Context ctx) {
		super(ctx, null);
	}

	public Cocos2dxTextField(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	
	public Cocos2dxTextField(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}
	
	public static void create(ViewGroup layout) {
		// Stores a plain EditBoxDialog, not a Cocos2dxTextField, in the inherited static
		// currentView before EditBoxDialog.create runs.
		currentView = new EditBoxDialog(layout.getContext());
		EditBoxDialog.create(layout);
	}
}

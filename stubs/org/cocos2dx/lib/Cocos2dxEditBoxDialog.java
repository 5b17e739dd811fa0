// Stand-in for the cocos2d-x engine's edit box dialog (the engine is not rebuilt).
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class Cocos2dxEditBoxDialog extends Dialog {
	public Cocos2dxEditBoxDialog(Context context) {
		super(context);
	}

	public void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
}

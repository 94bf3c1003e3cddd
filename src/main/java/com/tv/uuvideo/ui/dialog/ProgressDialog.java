/*
 * A titleless dialog showing only the progress layout, with nothing beyond theme and content view.
 */
package com.tv.uuvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tv.uuvideo.R;

public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.ThemeDialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_progres);
	}

}

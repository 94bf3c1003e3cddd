/*
 * A titleless dialog built from the shared dialog layout. It exposes its title text and two
 * buttons as public fields, so callers set text, listeners and visibility after construction.
 */
package com.tv.uuvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tv.uuvideo.R;

public class ConfirmDialog extends Dialog {

	public TextView  titleText    = null;
	public Button    yesButton    = null;
	public Button    noButton     = null;
	
	public ConfirmDialog(Context context) {
		super(context, R.style.ThemeDialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_common);
		titleText = (TextView) this.findViewById(R.id.textTip);
		yesButton = (Button) this.findViewById(R.id.yes);
		noButton = (Button) this.findViewById(R.id.no);
		// The yes button takes focus first, so key navigation starts on it.
		yesButton.requestFocus();
	}
	
}

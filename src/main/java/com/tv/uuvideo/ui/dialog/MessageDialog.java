/*
 * A titleless dialog with its own style and message layout. Its one text view is public, so
 * callers set the message and scrolling.
 */
package com.tv.uuvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tv.uuvideo.R;

public class MessageDialog extends Dialog{
	public TextView  messageText    = null;
	
	public MessageDialog(Context context) {
		super(context, R.style.dialog_bg);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_show_msg);
		messageText=(TextView) this.findViewById(R.id.tv_dialog_msg);
	}
}

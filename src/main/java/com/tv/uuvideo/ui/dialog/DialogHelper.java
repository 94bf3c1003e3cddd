/*
 * Static helpers that build, fill and show the package's dialogs, then return each one so callers
 * can dismiss it later. The confirm and message helpers cast the context to Activity, skip show()
 * when that activity is finishing, and still return the unshown dialog.
 */
package com.tv.uuvideo.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;

public class DialogHelper {
	public static ProgressDialog showProgressDialog(Context context) {
		// A null context gives null instead of a dialog, so callers must check the result.
		if(context==null){
			return null;
		}

		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	public static ConfirmDialog showConfirmDialog(final Context context,String title,String yes,OnClickListener yesListener) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.titleText.setText(title);
		dialog.yesButton.setText(yes);
		// Hiding the no button leaves a one-choice dialog.
		dialog.noButton.setVisibility(View.GONE);
		dialog.yesButton.setOnClickListener(yesListener);
		// This cast requires an Activity; any other Context throws ClassCastException.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// Focus is asked for again in a posted Runnable, after show() has built the window.
			dialog.yesButton.post(new Runnable() {
				@Override
				public void run() {
					dialog.yesButton.requestFocus();
				}
			});
		}
		return dialog;
	}
	
	public static ConfirmDialog showTwoButtonDialog(final Activity context,OnClickListener yesListener,OnClickListener noListener,final String title,final String yes,final String no){
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.titleText.setText(title);
		dialog.yesButton.setText(yes);
		dialog.noButton.setText(no);
		dialog.yesButton.setOnClickListener(yesListener);
		dialog.noButton.setOnClickListener(noListener);
		if (!context.isFinishing()) {
			dialog.show();
			dialog.yesButton.post(new Runnable() {
				@Override
				public void run() {
					dialog.yesButton.requestFocus();
				}
			});
		}
		return dialog;
	}

	public static MessageDialog showMessageDialog(Context context,String message){
		MessageDialog dialog=new MessageDialog(context);
		dialog.messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
		dialog.messageText.setText(message);
		if(!((Activity)context).isFinishing()){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

}

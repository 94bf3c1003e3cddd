/*
 * Reuses one Toast built from the application context, swapping its text on later calls so rapid
 * messages replace each other; null or empty text is ignored.
 */
package com.tv.uuvideo.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	public static void showToast(Context context, String text){
		if(TextUtils.isEmpty(text))
			return;
		if(toast == null){
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}else{
			toast.setText(text);
		}
		toast.show();
	}
}

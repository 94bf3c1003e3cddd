/*
 * Keeps one process-wide holder whose constructor loads the default SharedPreferences into a
 * static field. initialize is synchronized and builds the holder only on its first call, using the
 * application context so no activity is held.
 */
package com.tv.uuvideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * ====================================================
 * Description :key/val管理类
 * ====================================================
 */
public class SharedPrefsHolder {
	private static SharedPreferences preferences;
	private static SharedPrefsHolder instance;
	
	private SharedPrefsHolder(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static synchronized void initialize(Context context) {
		if (instance == null) {
			instance = new SharedPrefsHolder(context.getApplicationContext());
		}
	}
}

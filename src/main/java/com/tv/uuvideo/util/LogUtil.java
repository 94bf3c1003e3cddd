/*
 * Routes app logging through one switch and one format: log drops everything when enabled is false
 * or the message is null, picks the Android log tag from the class's simple name or UUVideo, and
 * prefixes the message with the tag string and an arrow. Every branch writes at error level.
 */
package com.tv.uuvideo.util;

import android.util.Log;

public class LogUtil {
	public static boolean enabled = true;
	public static final String LOG_TAG = "UUVideo";

	public static String formatMessage(String msg){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" ---> ");
		stringBuilder.append(msg);
		return stringBuilder.toString();
	}

	public static String formatTaggedMessage(String tag, String msg){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(tag);
		stringBuilder.append(" ---> ");
		stringBuilder.append(msg);
		return stringBuilder.toString();
	}

	public static void log(Class clazz, String tag, String msg){
		if(!enabled){
			return;
		}
		if(msg != null){
			if(clazz == null && tag == null){
				Log.e(LOG_TAG, formatMessage(msg));
			}else if(clazz == null && tag != null){
				Log.e(LOG_TAG, formatTaggedMessage(tag, msg));
			}else if(clazz != null && tag == null){
				Log.e(clazz.getSimpleName(), formatMessage(msg));
			}else if(clazz != null && tag != null){
				Log.e(clazz.getSimpleName(), formatTaggedMessage(tag, msg));
			}
		}
	}

	/**
	 * 使用默认的log tag
	 * @param msg
     */
	public static void logMessage(String msg){
		// Passes UUVideo as the tag string too, so a message appears as UUVideo ---> msg under the
		// UUVideo log tag.
		log(null, LOG_TAG, msg);
	}

	/**
	 * 使用指定tag的log
	 * @param tag
	 * @param msg
     */
	public static void logWithTag(String tag, String msg){
		log(null, tag, msg);
	}
}

/*
 * Writes error-priority Android log lines while the static enabled flag is set, taking the tag
 * from the given class or tv_store and the prefix from the given tag.
 */
package com.misarex.log;

import android.util.Log;

public class Logger {
    /**
     * Static and writable, so clearing it stops all later output from logError and logTvStore.
     */
    public static boolean enabled = true;

    public static void logTvStore(String msg) {
        logError(null, "tv_store", msg);
    }

    public static void logError(Class clazz, String tag, String msg) {
        // A null message logs nothing. Example: logTvStore("x") takes the second branch and logs
        // "tv_store ---> x" under tag tv_store.
        if (enabled && msg != null) {
            if (clazz == null && tag == null) {
                Log.e("tv_store", formatMessage(msg)); //default log category
            } else if (clazz == null && tag != null) {
                Log.e("tv_store", formatTaggedMessage(tag, msg));
            } else if (clazz != null && tag == null) {
                Log.e(clazz.getSimpleName(), formatMessage(msg));
            } else if (clazz != null && tag != null) {
                Log.e(clazz.getSimpleName(), formatTaggedMessage(tag, msg));
            }
        }
    }

    public static String formatMessage(String msg) {
        return " ---> " + msg;
    }

    public static String formatTaggedMessage(String tag, String msg) {
        return tag + " ---> " + msg;
    }
}

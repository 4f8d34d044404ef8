/*
 * Static wrappers over android.util.Log: log writes at debug level and info at info level, with
 * the caller's tag.
 */
package com.eltetec.offerwall.core;

import android.util.Log;

/**
 * Debug log of the SDK; every entry goes to logcat under its tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}

/*
 * Formats each message with String.format in Locale.US, so numbers print the same whatever the
 * device language. It then logs the result under the Volley tag at debug or error level.
 */
package com.eltetec.offerwall.core;

import android.util.Log;

import java.util.Locale;

/**
 * printf-style logging for the request stack.
 */
public class VolleyLog {
    public static final String TAG = "Volley";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    /**
     * The throwable goes to Log.e, which prints its stack trace after the message.
     */
    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args), tr);
    }
}

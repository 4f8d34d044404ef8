package com.eltetec.offerwall.core;

/**
 * printf-style error logging, written through {@link VolleyLog}.
 */
public class LogUtil {
    public static void error(String format, Object... args) {
        VolleyLog.e(format, args);
    }
}

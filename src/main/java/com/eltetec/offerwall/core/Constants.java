/*
 * Holder for shared constant values; it has only static members and is never instantiated here.
 */
package com.eltetec.offerwall.core;

public class Constants {

    /**
     * The SDK's own theme colour; a configured colour equal to it counts as not configured.
     */
    public static final int DEFAULT_COLOR = 0xFF2F6FED;
}

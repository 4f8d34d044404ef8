/*
 * Immutable value object whose three fields are set once in a constructor and afterwards only read
 * through the getters.
 */
package com.eltetec.offerwall.core;

/**
 * The answer to a join (attp.pin: the landing URL) or a completion (comp.pin: its message) of
 * one offer.
 */
public class AttpResult {
    private final String url;
    private final String appKey;
    private final String message;

    /**
     * The two-argument form serves join answers, so getMessage then returns null.
     */
    public AttpResult(String url, String appKey) {
        this(url, appKey, null);
    }

    public AttpResult(String url, String appKey, String message) {
        this.url = url;
        this.appKey = appKey;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getMessage() {
        return message;
    }
}

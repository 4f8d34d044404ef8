/*
 * Exception with an optional NetworkResponse, set only by the NetworkResponse constructor and null
 * in all others, plus a retry delay that stays 0 until setRetryDelay is called.
 */
package com.eltetec.offerwall.core;

public class NetworkError extends Exception {
    public final NetworkResponse response;
    private long retryDelay;

    public NetworkError() {
        response = null;
    }

    public NetworkError(NetworkResponse response) {
        this.response = response;
    }

    public NetworkError(Throwable cause) {
        super(cause);
        response = null;
    }

    public NetworkError(String message) {
        super(message);
        response = null;
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
        response = null;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

}

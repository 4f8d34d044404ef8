package com.eltetec.offerwall.core;

/**
 * Marks an answer that could not be parsed: unreadable JSON or charset, or an image that does not
 * decode. Every constructor only passes its argument up to NetworkError.
 */
public class ApiException extends NetworkError {
    public ApiException() {
    }

    public ApiException(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}

package com.eltetec.offerwall.core;

/**
 * Marks a failure reported by the API itself; every constructor only passes its argument up to
 * NetworkError.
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

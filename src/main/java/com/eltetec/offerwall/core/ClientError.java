/*
 * Thin subclass of ResponseError that only forwards its constructors, so callers can tell this
 * error apart by its type.
 */
package com.eltetec.offerwall.core;

/**
 * An error type that can be built from a NetworkResponse or with none.
 */
public class ClientError extends ResponseError {
    public ClientError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ClientError() {
    }
}

package com.eltetec.offerwall.core;

/**
 * An error type that can be built from a NetworkResponse or with none.
 */
public class EmptyApiRequest extends ResponseError {
    public EmptyApiRequest(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public EmptyApiRequest() {
    }
}

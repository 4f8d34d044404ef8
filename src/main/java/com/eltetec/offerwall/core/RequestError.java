/*
 * A RequestException subtype built either empty or wrapping a cause.
 */
package com.eltetec.offerwall.core;

public class RequestError extends RequestException {
    public RequestError() {}

    public RequestError(Throwable reason) {
        super(reason);
    }
}

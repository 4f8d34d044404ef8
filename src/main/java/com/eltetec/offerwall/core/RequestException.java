/*
 * A NetworkError subtype whose constructors pass nothing, a cause, or a NetworkResponse straight
 * to the matching superclass constructor.
 */
package com.eltetec.offerwall.core;

public class RequestException extends NetworkError {

    public RequestException(){
        super();
    }

    public RequestException(Throwable cause) {
        super(cause);
    }

    public RequestException(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}

/*
 * NetworkError subtype built either empty or from a NetworkResponse.
 */
package com.eltetec.offerwall.core;

public class ResponseError extends NetworkError {
    public ResponseError() {
        super();
    }
    public ResponseError(NetworkResponse response) {
        super(response);
    }
}

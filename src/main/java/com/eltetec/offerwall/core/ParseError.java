/*
 * Being a NetworkError, it travels the same error paths as network failures, such as
 * Response.error and the error listener.
 */
package com.eltetec.offerwall.core;

/**
 * Marks an answer that could not be parsed: unreadable JSON or charset, or an image that does not
 * decode. Every constructor only passes its argument up to NetworkError.
 */
public class ParseError extends NetworkError {
    public ParseError() {
    }

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}

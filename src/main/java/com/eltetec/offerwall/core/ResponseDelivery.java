/*
 * Hands a request's outcome back: an error, a response, or a response together with a Runnable.
 */
package com.eltetec.offerwall.core;

public interface ResponseDelivery {
    void deliverError(BaseRequest<?> baseRequest, NetworkError networkError);

    void deliverResponse(BaseRequest<?> baseRequest, Response<?> response);

    void deliverResponse(BaseRequest<?> baseRequest, Response<?> response, Runnable runnable);
}

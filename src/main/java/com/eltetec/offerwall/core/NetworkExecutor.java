/*
 * Declares a contract that turns one request into one network response.
 */
package com.eltetec.offerwall.core;

public interface NetworkExecutor {
    /**
     * Accepts requests of any type parameter and reports failure by throwing NetworkError.
     */
    NetworkResponse execute(BaseRequest<?> request) throws NetworkError;
}

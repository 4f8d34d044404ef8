/*
 * Supplies a retry count and a timeout; retry receives each failure and may throw a NetworkError.
 */
package com.eltetec.offerwall.core;

public interface RetryPolicy {
    int getRetryCount();

    int getTimeoutMillis();

    void retry(NetworkError networkError) throws NetworkError;
}

/*
 * Tracks retries for one request. Each retry raises the count, grows the timeout by timeout times
 * multiplier, and rethrows the error once the count passes the maximum. With the defaults, the
 * first retry raises the timeout from 2500 to 5000 ms and is allowed, while the second makes it
 * 10000 ms and throws.
 */
package com.eltetec.offerwall.core;

public class DefaultRetryPolicy implements RetryPolicy {
    private int retryCount;
    /** 첫번째 요청 시도에 대한 시간초과 값 (밀리초) */
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    /** 첫번째 시도를 제외한 다시 시도에 대한 최대 카운트 */
    public static final int DEFAULT_MAX_RETRIES = 1;
    /**
     * 다시 시도할 때마다 시간초과 값에 곱해서 더하는 배수
     * currentTimeoutMs = (currentTimeoutMs + (currentTimeoutMs * backoffMultiplier))
     */
    public static final float DEFAULT_BACKOFF_MULTIPLIER = 1f;

    private int currentTimeout;
    private final int maxRetries;

    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULTIPLIER);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public int getTimeoutMillis() {
        return currentTimeout;
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public boolean hasAttemptsLeft() {
        // Stays true until the retry count exceeds maxRetries, so maxRetries retries are allowed.
        return retryCount <= maxRetries;
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        currentTimeout = initialTimeoutMs;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public void retry(NetworkError error) throws NetworkError {
        retryCount++;
        // The cast truncates, so 1001 ms with a multiplier of 0.5 grows by 500 to 1501 ms.
        currentTimeout += (int) (currentTimeout * backoffMultiplier);
        if (!hasAttemptsLeft()) {
            throw error;
        }
    }
}

/*
 * Carries one outcome from parseNetworkResponse to the delivery: the static factories set either a
 * result with its entry or an error. Only intermediate stays mutable after construction.
 */
package com.eltetec.offerwall.core;

/**
 * A parsed response for delivery: either a result with its cache entry, or an error.
 */
public class Response<T> {

    /** Receives a parsed response on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives an error on the main thread. */
    public interface ErrorListener {
        void onErrorResponse(NetworkError error);
    }

    /**
     * cacheEntry may be null, which means nothing is stored; a null result also still counts as
     * success.
     */
    public static <T> Response<T> success(T result, DiskBasedCache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(NetworkError error) {
        return new Response<>(null, null, error);
    }

    /** The parsed result, or null for an error. */
    public final T result;

    /** The entry to store in the cache, or null. */
    public final DiskBasedCache.Entry cacheEntry;

    /** The error, or null for a success. */
    public final NetworkError error;

    /** True when this is a cached answer and a fresh one follows from the network. */
    public boolean intermediate = false;

    private Response(T result, DiskBasedCache.Entry cacheEntry, NetworkError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        // Judged by error alone, so success(null, null) is still a success.
        return error == null;
    }
}

/*
 * Runs a request through the HttpStack and turns the reply into a NetworkResponse, looping until
 * an attempt succeeds or the retry helper throws. Each pass adds cache validation headers taken
 * from the request's cache entry and performs the call. A 304 reply returns a not-modified
 * response. Otherwise the body is read into pooled buffers, or becomes an empty array when there
 * is no stream, and is logged. Only 2xx statuses are accepted. Elapsed times all count from one
 * start stamp taken before the first attempt, so they include failed earlier attempts.
 */
package com.eltetec.offerwall.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A network performing requests over an {@link HttpStack}.
 */
public class BasicNetwork implements NetworkExecutor {
    /**
     * Passed to ByteBufferPool when the caller supplies no pool.
     */
    private static final int DEFAULT_POOL_SIZE = 4096;

    private final HttpStack httpStack;

    protected final ByteBufferPool pool;

    public BasicNetwork(HttpStack httpStack) {
        this(httpStack, new ByteBufferPool(DEFAULT_POOL_SIZE));
    }

    public BasicNetwork(HttpStack httpStack, ByteBufferPool pool) {
        this.httpStack = httpStack;
        this.pool = pool;
    }

    @Override
    public NetworkResponse execute(BaseRequest<?> request) throws NetworkError {
        long requestStart = SystemClock.elapsedRealtime();
        // The loop ends only by returning a response or by attemptRetryOnException throwing
        // NetworkError.
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            List<Header> responseHeaders = Collections.emptyList();
            try {
                // Gather headers.
                Map<String, String> headers = HttpUtil.getCacheHeaders(request.getCacheEntry());
                httpResponse = httpStack.performRequest(request, headers);
                int statusCode = httpResponse.getStatusCode();

                responseHeaders = httpResponse.getHeaders();
                // Handle cache validation.
                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {

                    // The cached entry is still valid, so no body is read on this path.
                    return NetworkHelper.getNotModifiedNetworkResponse(request, SystemClock.elapsedRealtime() - requestStart,
                            responseHeaders);
                }

                // Some responses do not have content.  We must check.
                InputStream content = httpResponse.getContent();
                if (content != null) {
	                responseContents =
							NetworkHelper.inputStreamToBytes(content,
							httpResponse.getContentLength(), pool);
                } else {
                    // An empty array rather than null, so logging and the response never see a
                    // null body.
                    responseContents = new byte[0];
                }

                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                NetworkHelper.logRequest(requestLifetime, request, responseContents, statusCode);

                if (statusCode < 200 || statusCode > 299) {
                    // A bare IOException sends non-2xx replies into the same retry path as
                    // transport failures, and responseContents still holds the error body for
                    // getRetryInfo.
                    throw new IOException();
                }
                return new NetworkResponse(statusCode, responseContents, false,
						SystemClock.elapsedRealtime() - requestStart, responseHeaders);
            } catch (IOException e) {
                // Either retries the request on the next loop pass or throws
                NetworkHelper.attemptRetryOnException(request, NetworkHelper.getRetryInfo(request, e, requestStart,
							httpResponse, responseContents));
            }
        }
    }
}

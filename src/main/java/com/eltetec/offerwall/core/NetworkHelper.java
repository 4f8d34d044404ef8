/*
 * Supplies the parts of BasicNetwork's request loop that need none of its state: draining a body
 * through a pooled buffer, rebuilding a 304 answer from the cache entry, logging slow requests,
 * and sorting a failure. getRetryInfo turns an IOException into either a RetryInfo or an error
 * thrown straight out of the loop, and attemptRetryOnException hands that RetryInfo to the
 * request's retry policy.
 */
package com.eltetec.offerwall.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helpers for {@link BasicNetwork}: reading bodies, 304 answers, logging and the decision whether
 * a failed attempt is retried.
 */
final class NetworkHelper {
    private static final int SLOW_REQUEST_THRESHOLD_MS = 3000;

    private NetworkHelper() {
    }

    /** The error to hand to the retry policy for one failed attempt. */
    static final class RetryInfo {
        final NetworkError error;

        RetryInfo(NetworkError error) {
            this.error = error;
        }
    }

    static void logRequest(long requestLifetime, BaseRequest<?> request, byte[] responseContents,
                           int statusCode) {
        // Only requests slower than 3000 ms are logged; the size shows "null" when no body was
        // read.
        if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            VolleyLog.d("Slow request: url=%s lifetime=%d ms size=%s status=%d retries=%d",
                    request.getUrl(), requestLifetime,
                    responseContents != null ? responseContents.length : "null",
                    statusCode, request.getRetryPolicy().getRetryCount());
        }
    }

    /** A 304 answer: the cached body with the cached headers updated by the new ones. */
    static NetworkResponse getNotModifiedNetworkResponse(BaseRequest<?> request, long requestDuration,
                                                         List<Header> responseHeaders) {
        DiskBasedCache.Entry entry = request.getCacheEntry();
        // Without a cache entry the 304 carries no body, only the new headers.
        if (entry == null) {
            return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null, true,
                    requestDuration, responseHeaders);
        }
        // New headers win and names are compared case-insensitively: a response with "etag" and a
        // cache with "ETag" and "Content-Type" gives the new etag plus the cached Content-Type.
        List<Header> combined = new ArrayList<>(responseHeaders);
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : responseHeaders) {
            names.add(header.getName());
        }
        if (entry.allResponseHeaders != null) {
            for (Header header : entry.allResponseHeaders) {
                if (!names.contains(header.getName())) {
                    combined.add(header);
                }
            }
        }
        return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, entry.data, true,
                requestDuration, combined);
    }

    static byte[] inputStreamToBytes(InputStream in, int contentLength, ByteBufferPool pool)
            throws IOException {
        // contentLength is passed as the initial size.
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, contentLength);
        byte[] buffer = null;
        try {
            buffer = pool.getBuffer(1024);
            int count;
            // Reads until end of stream, so the result holds what actually arrived, whatever
            // contentLength said.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                VolleyLog.d("Error occurred when closing InputStream");
            }
            pool.returnBuffer(buffer);
            bytes.close();
        }
    }

    /**
     * Sorts a failed attempt: timeouts, auth failures and empty answers are retried; a bad URL,
     * a missing connection, other 4xx and 5xx answers are thrown at once.
     */
    static RetryInfo getRetryInfo(BaseRequest<?> request, IOException exception, long requestStartMs,
                                  HttpResponse httpResponse, byte[] responseContents)
            throws NetworkError {
        // Timeouts become a retryable RequestException.
        if (exception instanceof SocketTimeoutException) {
            return new RetryInfo(new RequestException(exception));
        } else if (exception instanceof MalformedURLException) {
            // A bad URL is thrown as a RuntimeException, not a NetworkError, so it escapes the
            // retry handling.
            throw new RuntimeException("Bad URL " + request.getUrl(), exception);
        }
        // No response at all means the connection itself failed; this is thrown, never retried.
        if (httpResponse == null) {
            throw new RequestError(exception);
        }
        int statusCode = httpResponse.getStatusCode();
        VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl());
        // A status with no body is retried.
        if (responseContents == null) {
            return new RetryInfo(new RequestException());
        }
        NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false,
                SystemClock.elapsedRealtime() - requestStartMs, httpResponse.getHeaders());
        // 401 and 403 are retried with the body attached, through AuthRequiredException.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            return new RetryInfo(new AuthRequiredException(networkResponse));
        }
        // Any other 4xx fails at once as ClientError.
        if (statusCode >= 400 && statusCode <= 499) {
            throw new ClientError(networkResponse);
        }
        // Every remaining status, 5xx included, fails at once as ResponseError.
        throw new ResponseError(networkResponse);
    }

    /** Asks the retry policy for another attempt; throws the error when none is left. */
    static void attemptRetryOnException(BaseRequest<?> request, RetryInfo retryInfo)
            throws NetworkError {
        request.getRetryPolicy().retry(retryInfo.error);
    }
}

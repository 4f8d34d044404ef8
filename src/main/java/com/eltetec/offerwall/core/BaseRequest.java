/*
 * Holds everything the network layer needs to send one request and hand its result back: method
 * code, URL, headers, a lazily built body, retry policy and cache entry. A queue attaches itself
 * through setRequestQueue and setSequence, orders requests with compareTo, and learns of
 * completion through finish. Subclasses turn raw bytes into a typed result in parseNetworkResponse
 * and pass it on in deliverResponse, while errors go to the error listener unless cancel has
 * cleared it. The cancel and delivery flags and the error listener are read and written only under
 * one lock.
 */
package com.eltetec.offerwall.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of every request. Method codes: -1 GET, or POST when a body exists; 0 GET; 1 POST. The
 * body is built from getParams() when the request is sent, not when it is created.
 */
public abstract class BaseRequest<T> implements Comparable<BaseRequest<T>> {
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    /**
     * Every access to canceled, responseDelivered and errorListener synchronizes on this object.
     */
    private final Object lock = new Object();

    /**
     * Not final, because cancel sets it to null to stop error delivery.
     */
    private Response.ErrorListener errorListener;
    /**
     * Order in which the queue accepted the request; compareTo uses it to keep first-in-first-out
     * within one priority, and it stays null until setSequence runs.
     */
    private Integer sequence;
    private RequestQueue requestQueue;
    private boolean canceled = false;
    private boolean responseDelivered = false;
    private RetryPolicy retryPolicy;
    private DiskBasedCache.Entry cacheEntry = null;
    private Object tag;

    public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
        // Every request starts with a default policy, so getTimeoutMs has a policy to ask unless
        // null is set later.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Only GET answers are cached, so the URL alone is the key. */
    public String getCacheKey() {
        return url;
    }

    /** POST answers depend on their parameters and are never cached. */
    public boolean shouldCache() {
        // Method code -1 also counts as not cacheable, even when it ends up sent as GET.
        return method == 0;
    }

    public DiskBasedCache.Entry getCacheEntry() {
        return cacheEntry;
    }

    void setCacheEntry(DiskBasedCache.Entry entry) {
        cacheEntry = entry;
    }

    public BaseRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final int getTimeoutMs() {
        // Delegates to the current policy, so replacing the policy changes the connect and read
        // timeouts the HTTP stack applies.
        return retryPolicy.getTimeoutMillis();
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /** Extra request headers; none by default. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Form parameters for POST; null means no body. */
    protected Map<String, String> getParams() {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        // With the default encoding this yields application/x-www-form-urlencoded; charset=UTF-8,
        // and a subclass overriding getParamsEncoding changes both this header and the body bytes.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The form-encoded parameters, or null when there are none. A null key or value throws. */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        // An empty map is treated like null, so a request with no parameters sends no body at all.
        if (params == null || params.isEmpty()) {
            return null;
        }
        return encodeParameters(params, getParamsEncoding());
    }

    /**
     * Both deprecated methods simply forward to the current ones; the HTTP stack still calls them
     * for method code -1.
     */
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    private static byte[] encodeParameters(Map<String, String> params, String encoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null is rejected before URLEncoder sees it, and the message names the offending
                // key.
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException("getParams() returned a null key or value for "
                            + entry.getKey());
                }
                // The separator goes before every pair except the first; for example {a=1, b=x y}
                // encodes to a=1&b=x+y, in the map's iteration order.
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), encoding));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue(), encoding));
            }
            // The encoded text is turned into bytes with the same encoding name used for the
            // escaping.
            return encoded.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // UnsupportedEncodingException is checked, so it is rethrown unchecked to keep getBody
            // free of a throws clause.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /** Marks the request as its owner's, so {@link RequestQueue#cancelAll(Object)} finds it. */
    public BaseRequest<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** Marks the request cancelled; neither listener is called afterwards. */
    public void cancel() {
        synchronized (lock) {
            // Dropping the listener means any later deliverError finds null and calls nothing,
            // even when the caller never checks isCanceled.
            canceled = true;
            errorListener = null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    void markDelivered() {
        synchronized (lock) {
            responseDelivered = true;
        }
    }

    boolean hasHadResponseDelivered() {
        synchronized (lock) {
            return responseDelivered;
        }
    }

    /**
     * Set by the queue when the request is added; compareTo needs it set on both requests it
     * compares.
     */
    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /** Tells the queue that this request is done. */
    void finish() {
        // A request never added to a queue has no queue to tell, so finish then does nothing.
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(NetworkError error) {
        Response.ErrorListener listener;
        // The listener is read under the lock but called outside it, so the lock is not held while
        // listener code runs.
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /** Higher priority first, then first in first out. */
    @Override
    public int compareTo(BaseRequest<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        // A larger ordinal sorts first: ordinals 2 and 1 give -1, so the left request comes first.
        // With equal priority, sequences 3 and 7 give -4, so the earlier request comes first.
        return left == right ? sequence - other.sequence : right.ordinal() - left.ordinal();
    }
}

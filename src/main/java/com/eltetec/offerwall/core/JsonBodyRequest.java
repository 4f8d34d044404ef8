/*
 * Sends a request whose body is a caller-supplied JSON string encoded as UTF-8 and tagged with a
 * JSON content type, leaving the parsing of the reply to subclasses through parseNetworkResponse.
 * The success listener is the only state shared between cancel and deliverResponse. Both touch it
 * under the same lock, so a cancelled request no longer reports a result.
 */
package com.eltetec.offerwall.core;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

public abstract class JsonBodyRequest<T> extends BaseRequest<T> {

    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Resolves to "application/json; charset=utf-8", which keeps the declared charset in step with
     * the one getBody encodes with.
     */
    private static final String CONTENT_TYPE_JSON =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Object lock = new Object();

    @Nullable
    private final String body;

    @GuardedBy("lock")
    @Nullable
    private Response.Listener<T> listener;

    @Deprecated
    public JsonBodyRequest(@Nullable String url,
                           @Nullable String  body,
                           @Nullable Response.Listener<T> listener,
                           @Nullable Response.ErrorListener errorListener) {
        this(-1, url, body, listener, errorListener);
    }

    public JsonBodyRequest(int method,
                           @Nullable String url,
                           @Nullable String  body,
                           @Nullable Response.Listener<T> listener,
                           @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener      = listener;
        this.body          = body;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock){
            listener = null;
        }
    }

    @Override
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    public void deliverResponse(T response) {
        // The listener is read under the lock but called outside it, so a slow callback never
        // blocks cancel. A cancel racing this read may still let one last delivery through.
        Response.Listener<T> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }



    @Override
    public byte[] getBody() {
        try {
            // A null body sends no body. Otherwise the string is encoded on each call, and an
            // encoding failure is logged and also yields null.
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                        body, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE_JSON;
    }

    /**
     * @deprecated Use {@link #getBody()}.
     */
    @Override
    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    /**
     * @deprecated Use {@link #getBodyContentType()}.
     */
    @Override
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

}

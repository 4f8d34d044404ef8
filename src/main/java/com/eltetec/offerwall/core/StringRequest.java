/*
 * Request that decodes the response body to a String and passes it to a listener. The lock guards
 * the listener field so that cancel, which clears it, and delivery on another thread see one
 * value. After cancel, deliverResponse delivers nothing.
 */
package com.eltetec.offerwall.core;

import java.io.UnsupportedEncodingException;

public class StringRequest extends BaseRequest<String> {
    private final Object lock = new Object();

    private Response.Listener<String> listener;

    public StringRequest(
            int method,
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public StringRequest(
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ) {
        this(0, url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the headers. If that charset is unsupported, it
            // falls back to the platform default.
            parsed = new String(response.data, HttpUtil.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpUtil.parseCacheEntry(response));
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> responseListener;
        synchronized (lock) {
            // Copies the listener under the lock and calls it outside the lock, so a slow listener
            // never blocks cancel.
            responseListener = listener;
        }
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }
}

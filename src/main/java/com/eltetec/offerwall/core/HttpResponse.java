/*
 * Immutable result of one HTTP exchange. The body stream is not read here; whoever takes
 * getContent must read and close it. Header order and duplicates are kept as the list holds them.
 */
package com.eltetec.offerwall.core;

import java.io.InputStream;
import java.util.List;

/**
 * Status, headers and the unread body returned by an {@link HttpStack}. The body is null when the
 * response has none.
 */
public final class HttpResponse {
    private final int statusCode;
    private final List<Header> headers;
    /**
     * -1 when the short constructor is used.
     */
    private final int contentLength;
    private final InputStream content;

    public HttpResponse(int statusCode, List<Header> headers) {
        // The short form records no body: length -1 and content null.
        this(statusCode, headers, -1, null);
    }

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getContent() {
        return content;
    }
}

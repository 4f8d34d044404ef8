package com.eltetec.offerwall.core;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data and headers returned from {@link NetworkExecutor#execute}.
 */
public class NetworkResponse {
    /**
     * Creates a new network response.
     *
     * @param statusCode HTTP status code
     * @param data Response body
     * @param headers Headers returned with the response
     * @param networkTimeMs Round-trip network time to receive network response
     */
    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
            boolean notModified, long networkTimeMs) {
        // The header list is built from the map, so a header name that came more than once keeps
        // only the one value the map held.
        this(statusCode, data, headers, mapToHeaders(headers), notModified, networkTimeMs);
    }

    /**
     * A null list stays null and an empty list gives an empty map. When names repeat, ignoring
     * case, the later header wins: two "Set-Cookie" headers keep only the second value.
     */
    private static Map<String,String> headersToMap(List<Header> allHeaders) {
        if (allHeaders == null) {
            return null;
        }
        if (allHeaders.isEmpty()) {
            return Collections.emptyMap();
        }
        // Lookups ignore case, so "content-type" finds a "Content-Type" header.
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : allHeaders) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    /**
     * Creates a new network response.
     *
     * @param statusCode HTTP status code
     * @param data Response body
     * @param networkTimeMs Round-trip network time to receive network response
     * @param headers The network response headers
     */
    public NetworkResponse(int statusCode, byte[] data, boolean notModified,
        long networkTimeMs, List<Header> headers) {
        this(statusCode, data, headersToMap(headers), headers, notModified,  networkTimeMs);
    }

    /**
     * Creates a new network response.
     *
     * @param statusCode HTTP status code
     * @param data Response body
     * @param headers Headers returned with the response
     * @param allHeaders All headers returned with give response
     * @param networkTimeMs Round-trip network time to receive network response
     */
    private NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
        List<Header> allHeaders, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        if (allHeaders == null) {
            this.allHeaders = null;
        } else {
            // Callers cannot modify the list through this field, but the field is a view of the
            // list that was passed in.
            this.allHeaders = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        // Treated as a plain 200 response that is not "not modified" and took no network time.
        this(HttpURLConnection.HTTP_OK, data, headers, false, 0);
    }
    /**
     * A null map stays null. The headers follow the map's iteration order.
     */
    private static List<Header> mapToHeaders(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<Header> result = new ArrayList<Header>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            result.add(new Header(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map<String, String> headers;

    public final boolean notModified;

    /** Network roundtrip time in milliseconds. */
    public final long networkTimeMs;

    /** Headers returned with the given response */
    public final List<Header> allHeaders;
}

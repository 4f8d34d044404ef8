/*
 * Performs one request synchronously: it resolves the URL, merges the headers, opens an
 * HttpURLConnection with the request's timeout, writes the body for the method code, then reads
 * the status and headers. The connection is closed before returning unless a body stream is handed
 * back. In that case closing the stream disconnects it, so the caller owns the connection until
 * then. Response headers arrive flattened into one Header per value.
 */
package com.eltetec.offerwall.core;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link HttpStack} on {@link HttpURLConnection}. When the system property
 * {@code eltetec.offerwall.server} holds an origin such as http://127.0.0.1:18080, every request
 * goes to that origin with its own path and query.
 */
public class DefaultHttpStack extends HttpStack {
    private static final String SERVER_PROPERTY = "eltetec.offerwall.server";

    @Override
    public HttpResponse performRequest(BaseRequest<?> request, Map<String, String> additionalHeaders)
            throws IOException {
        URL url = new URL(request.getUrl());
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // getFile keeps the path and query, so a request for path /a/b with query c=1 goes to
            // the override origin followed by /a/b?c=1.
            url = new URL(server + url.getFile());
        }
        // Request headers are put after the additional ones, so on a clash the request's own value
        // wins.
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());

        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // URL-connection caching is turned off, so each call reaches the network.
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // The connection stays open only while a caller still has the body to read.
        boolean keepConnectionOpen = false;
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            setConnectionParametersForRequest(connection, request);
            int responseCode = connection.getResponseCode();
            // getResponseCode gives -1 when the answer is not valid HTTP, and that case is turned
            // into an IOException.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            List<Header> responseHeaders = convertHeaders(connection.getHeaderFields());
            // A bodiless answer returns with headers only, and the finally block disconnects.
            if (!hasResponseBody(responseCode)) {
                return new HttpResponse(responseCode, responseHeaders);
            }
            // For 4xx and 5xx statuses the body comes from the error stream, since getInputStream
            // throws for them.
            InputStream body = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can be null when the server sent no body, and such an answer is
            // returned without one.
            if (body == null) {
                return new HttpResponse(responseCode, responseHeaders);
            }
            // Set only here, just before the stream is returned, so any exception up to this point
            // still disconnects in finally.
            keepConnectionOpen = true;
            // getContentLength is -1 when the length is unknown.
            return new HttpResponse(responseCode, responseHeaders, connection.getContentLength(),
                    new FilterInputStream(body) {
                        @Override
                        public void close() throws IOException {
                            // Closing the wrapped stream also disconnects, which ends the caller's
                            // ownership of the connection.
                            super.close();
                            connection.disconnect();
                        }
                    });
        } finally {
            if (!keepConnectionOpen) {
                connection.disconnect();
            }
        }
    }

    private static List<Header> convertHeaders(Map<String, List<String>> responseHeaders) {
        List<Header> headers = new ArrayList<>(responseHeaders.size());
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            // The status line comes with a null name.
            if (entry.getKey() != null) {
                // A header sent several times becomes several Header entries with the same name.
                for (String value : entry.getValue()) {
                    headers.add(new Header(entry.getKey(), value));
                }
            }
        }
        return headers;
    }

    /** 1xx, 204 and 304 answers carry no body. */
    private static boolean hasResponseBody(int responseCode) {
        // For example 101, 204 and 304 give false, while 200 and 404 give true.
        return !(100 <= responseCode && responseCode < 200)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    private static void setConnectionParametersForRequest(HttpURLConnection connection,
                                                          BaseRequest<?> request) throws IOException {
        switch (request.getMethod()) {
            case -1:
                // The deprecated either-way method: POST when there is a body, else GET.
                byte[] postBody = request.getPostBody();
                // With no body nothing is set, and HttpURLConnection stays on its default GET.
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    addBody(connection, request.getPostBodyContentType(), postBody);
                }
                break;
            case 0:
                // Method 0 never writes a body, even when getParams returns values.
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                // Method 1 is always POST; a null body sends a POST with no content.
                byte[] body = request.getBody();
                if (body != null) {
                    addBody(connection, request.getBodyContentType(), body);
                }
                break;
            default:
                // Any other method code is refused before the request is sent.
                throw new IllegalStateException("Unknown method type " + request.getMethod());
        }
    }

    private static void addBody(HttpURLConnection connection, String contentType, byte[] body)
            throws IOException {
        // doOutput has to be set before getOutputStream is requested.
        connection.setDoOutput(true);
        // A Content-Type already set from the merged headers is kept; otherwise the request's own
        // content type is used.
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        // try-with-resources closes the output stream, which finishes the body before
        // getResponseCode reads the answer.
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            out.write(body);
        }
    }
}


/*
 * Builds the whole multipart body in memory when the request is sent: text parts from getParams
 * first, then file parts from getFileParams, then the closing delimiter. Subclasses supply the
 * data by overriding those two getters. The boundary is fixed per instance, so the content type
 * header and the body delimiters always agree.
 */
package com.eltetec.offerwall.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A string request sent as multipart/form-data: one text part per entry of getParams() and one
 * image/jpeg part per entry of getFileParams(). A null file map sends text parts only.
 */
public class ContactRegisterRequest extends StringRequest {
    private static final String LINE_END = "\r\n";

    /**
     * Made once per request from the clock and used both in getBodyContentType and in every
     * delimiter of getBody.
     */
    private final String boundary = "OfferwallBoundary" + System.currentTimeMillis();

    public ContactRegisterRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /** Files to upload, keyed by form field name; null for none. */
    public Map<String, FilePart> getFileParams() {
        // The default sends no files; a subclass overrides this to attach images.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Unlike the base getBody, a null or empty params map still yields a body holding at
            // least the closing delimiter.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null keys or values are refused here, as in the form-encoded base body.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        throw new IllegalArgumentException("getParams() returned a null key or value for "
                                + entry.getKey());
                    }
                    // Each text part is a delimiter line, a Content-Disposition line, a blank
                    // line, then the value and CRLF; key id with value abc ends in the lines
                    // name="id", blank, abc.
                    writeText(body, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END);
                }
            }
            Map<String, FilePart> files = getFileParams();
            if (files != null) {
                for (Map.Entry<String, FilePart> entry : files.entrySet()) {
                    // Every file part is labelled image/jpeg whatever its bytes are; the field
                    // name comes from the map key, the filename and data from the FilePart.
                    writeText(body, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + entry.getValue().getFileName() + "\"" + LINE_END
                            + "Content-Type: image/jpeg" + LINE_END + LINE_END);
                    // The raw bytes are written unchanged, and the CRLF after them ends the part
                    // before the next delimiter.
                    body.write(entry.getValue().getData());
                    writeText(body, LINE_END);
                }
            }
            // The closing delimiter carries two trailing dashes, which marks that no parts follow.
            writeText(body, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // ByteArrayOutputStream writes to memory but write(byte[]) is declared to throw
            // IOException, so it is wrapped to keep getBody unchecked.
            throw new RuntimeException(e);
        }
        return body.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        // Headers and values always go out as UTF-8, whatever getParamsEncoding returns.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}

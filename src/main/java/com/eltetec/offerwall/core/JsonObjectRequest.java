/*
 * Request whose response body is parsed into a JSONObject, with an optional JSON object sent as
 * the body. The body is the object's string form, or null without one. parseNetworkResponse turns
 * the bytes into text with the charset HttpUtil.parseCharset picks from the headers, with
 * PROTOCOL_CHARSET as its default argument. An encoding or JSON failure becomes a ParseError
 * response.
 */
package com.eltetec.offerwall.core;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonBodyRequest<JSONObject> {

    public JsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
    }

    @Deprecated
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // The method code depends on whether a body exists: 0 without one, 1 with one.
        super(jsonRequest == null ? 0 : 1, url, (jsonRequest == null) ? null : jsonRequest.toString(),
                listener, errorListener);
    }

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpUtil.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache entry is built from the same response, so the parsed object and its
            // caching metadata match.
            return Response.success(new JSONObject(jsonString),
                    HttpUtil.parseCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}

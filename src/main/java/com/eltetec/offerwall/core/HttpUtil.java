/*
 * Turns HTTP headers into cache state and back. parseCacheEntry converts a NetworkResponse's
 * headers into a DiskBasedCache.Entry with soft and hard expiry times, and getCacheHeaders later
 * turns that entry's etag and lastModified into conditional headers for the next request.
 * parseCharset picks the encoding for decoding a body. Every date goes through a fresh GMT,
 * US-locale RFC 1123 formatter, and an unreadable date counts as 0, meaning absent.
 */
package com.eltetec.offerwall.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads charsets and cache headers from responses, and builds the cache validation headers for a
 * request.
 */
public class HttpUtil {
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    private static final String RFC1123_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /** If-None-Match and If-Modified-Since for a cached entry; empty for a null entry. */
    public static Map<String, String> getCacheHeaders(DiskBasedCache.Entry entry) {
        if (entry == null) {
            return Collections.emptyMap();
        }
        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        // 0 means no Last-Modified was read, since parseDate returns 0 for absent or unreadable
        // dates.
        if (entry.lastModified > 0) {
            // A new formatter per call because SimpleDateFormat keeps mutable state and is not
            // thread-safe.
            headers.put("If-Modified-Since", newRfc1123Formatter().format(entry.lastModified));
        }
        return headers;
    }

    /** The charset parameter of Content-Type, or defaultCharset when there is none. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        String contentType = headers.get(HEADER_CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            // Starts at index 1 because index 0 is the media type itself.
            for (int i = 1; i < params.length; i++) {
                // "text/html; charset=UTF-8" splits into "text/html" and " charset=UTF-8"; the
                // second, trimmed, splits into "charset" and "UTF-8", so "UTF-8" is returned.
                String[] pair = params[i].trim().split("=", 0);
                // The name match is case-sensitive, so "Charset=UTF-8" is skipped; a quoted value
                // is returned with its quotes.
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /** The charset of Content-Type; ISO-8859-1, the HTTP default, when none is named. */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }

    /**
     * Builds a cache entry from Date, Cache-Control, Expires, Last-Modified and ETag. Returns null
     * when Cache-Control forbids caching.
     */
    public static DiskBasedCache.Entry parseCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();
        // Null headers become an empty map so every lookup below just yields null.
        Map<String, String> headers = response.headers == null
                ? Collections.<String, String>emptyMap() : response.headers;

        long serverDate = parseDate(headers.get("Date"));
        long serverExpires = parseDate(headers.get("Expires"));
        long lastModified = parseDate(headers.get("Last-Modified"));
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // Tokens are trimmed, so "no-cache, max-age=60" and "no-cache,max-age=60" read the
            // same.
            for (String token : cacheControl.split(",", 0)) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Returns at once, even if a max-age was already read, so the response is
                    // never cached.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    // 8 is the length of "max-age=".
                    maxAge = parseSeconds(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    // 23 is the length of "stale-while-revalidate=".
                    staleWhileRevalidate = parseSeconds(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        // Both stay 0 when neither Cache-Control nor a usable Date and Expires pair exists, so
        // such an entry is already expired.
        long softExpire = 0;
        long finalExpire = 0;
        if (hasCacheControl) {
            // With max-age=60 and stale-while-revalidate=30 at time T, softTtl is T+60000 and ttl
            // is T+90000; adding must-revalidate makes ttl T+60000 as well.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        DiskBasedCache.Entry entry = new DiskBasedCache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.allResponseHeaders = response.allHeaders;
        return entry;
    }

    private static long parseSeconds(String value) {
        try {
            // Negative numbers parse, so max-age=-10 gives an expiry already past; a non-numeric
            // value gives 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Milliseconds since the epoch for an RFC 1123 date, or 0 when absent or unreadable. */
    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return newRfc1123Formatter().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static SimpleDateFormat newRfc1123Formatter() {
        SimpleDateFormat formatter = new SimpleDateFormat(RFC1123_FORMAT, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter;
    }
}

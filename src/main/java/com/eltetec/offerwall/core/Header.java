/*
 * Immutable name and value pair, used in HttpResponse header lists and in cached response headers.
 */
package com.eltetec.offerwall.core;

/**
 * One HTTP header as a name and value pair.
 */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

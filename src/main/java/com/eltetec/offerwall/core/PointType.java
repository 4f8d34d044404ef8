/*
 * Three options, all, save and deduct, each carrying a numeric code and a display label. The codes
 * (9, 0, 1) don't follow declaration order, so use getCode rather than ordinal().
 */
package com.eltetec.offerwall.core;

public enum PointType implements OptionAdapter.Option {
    all(9, "전체"),
    save(0, "적립"),
    deduct(1, "차감");

    private final String label;
    private final int code;

    PointType(int code, String label) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}

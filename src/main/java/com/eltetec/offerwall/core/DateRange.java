/*
 * Each constant carries its display label, returned by getLabel.
 */
package com.eltetec.offerwall.core;

/**
 * Search periods of the ticket point history. The ordinal is what the server receives as
 * period_type, so week, the first request's period, must stay first.
 */
public enum DateRange implements OptionAdapter.Option {
    /**
     * Ordinals are week 0, month 1 and threeMonths 2; inserting or reordering constants changes
     * the value the server is sent.
     */
    week("1 week"),
    month("1 month"),
    threeMonths("3 months");

    private final String label;

    DateRange(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

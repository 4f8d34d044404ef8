/*
 * Callback with one method per dialog outcome; onFilterSelected passes the chosen indices as plain
 * ints.
 */
package com.eltetec.offerwall.core;

/**
 * Answers of the ticket history search dialog: the cancel card, or the confirm card with the
 * chosen DateRange and PointType indices.
 */
public interface FilterListener {
    void onReset();

    void onFilterSelected(int dateRange, int pointType);
}

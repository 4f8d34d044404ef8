/*
 * Mutable holder whose period strings are kept exactly as received. setItems stores the list
 * reference as given, so callers must check getItems for null before iterating.
 */
package com.eltetec.offerwall.core;

import java.util.List;

/**
 * The ticket point history answer: the searched period and its rows. items stays null when the
 * row list could not be read.
 */
public class HistoryResponse {
    private String startDate;
    private String endDate;
    private List<TicketHistoryItem> items;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<TicketHistoryItem> getItems() {
        return items;
    }

    public void setItems(List<TicketHistoryItem> items) {
        this.items = items;
    }
}

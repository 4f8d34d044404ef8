/*
 * Serializable holder pairing a list of text items with one check-in event result. Both fields
 * start as empty, non-null objects and can be replaced through the setters.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentInfo implements Serializable {
    private List<SerializableTextItem> items;
    private CheckInResult eventInfo;

    public PaymentInfo() {
        items = new ArrayList<>();
        eventInfo = new CheckInResult();
    }

    /**
     * Returns the live list rather than a copy, so callers that add or remove items change this
     * object.
     */
    public List<SerializableTextItem> getItems() {
        return items;
    }

    public CheckInResult getEventInfo() {
        return eventInfo;
    }

    @Override
    public String toString() {
        // Reads through the getters, so it throws NullPointerException if either setter was given
        // null.
        return "KbPayInfo : size=" + getItems().size() +
                ", eventCode=" + getEventInfo().getEventCode() +
                ", title=" + getEventInfo().getEventBannerText() +
                ", button=" + getEventInfo().getEventIconText() +
                ", status=" + getEventInfo().getEventStatus();
    }

    public void setItems(List<SerializableTextItem> items) {
        this.items = items;
    }

    public void setEventInfo(CheckInResult eventInfo) {
        this.eventInfo = eventInfo;
    }
}

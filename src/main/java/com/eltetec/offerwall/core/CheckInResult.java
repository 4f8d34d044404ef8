/*
 * Mutable Serializable bean with a public no-arg constructor and one getter and setter per field;
 * nothing is checked, so any status value is stored as given.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * The check-in (event) block of the list and of check_in_v2.pin: the banner text, the button
 * text, the status (0 hides the button, 2 starts a check-in) and the event code sent back.
 */
public class CheckInResult implements Serializable {
    private String eventBannerText;
    private String eventIconText;
    /**
     * Zero until set, which the class comment pairs with a hidden button.
     */
    private int eventStatus;
    /**
     * Held as an opaque string; nothing here parses or changes it.
     */
    private String eventCode;

    public CheckInResult() {
    }

    public String getEventBannerText() {
        return eventBannerText;
    }

    public void setEventBannerText(String eventBannerText) {
        this.eventBannerText = eventBannerText;
    }

    public String getEventIconText() {
        return eventIconText;
    }

    public void setEventIconText(String eventIconText) {
        this.eventIconText = eventIconText;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}

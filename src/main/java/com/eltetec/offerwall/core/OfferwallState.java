package com.eltetec.offerwall.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact screen's agreement state: whether the agree link shows, its text and URL, whether
 * the agreement is still active (not withdrawn) and the related ads. Defaults are no agree link,
 * active, an empty text, no URL and an empty item list.
 */
public class OfferwallState {
    private boolean agreeLinkShown;
    private String agreeUrl;
    private List<TitledItem> items;
    private String agreeText;
    private boolean active;

    public OfferwallState() {
        this.agreeLinkShown = false;
        this.active = true;
        this.agreeText = "";
        this.agreeUrl = null;
        // Starts with a mutable empty list, so getItems never returns null unless setItems is
        // passed null.
        this.items = new ArrayList<>();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAgreeLinkShown(boolean agreeLinkShown) {
        this.agreeLinkShown = agreeLinkShown;
    }

    public List<TitledItem> getItems() {
        return this.items;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isAgreeLinkShown() {
        return this.agreeLinkShown;
    }

    public String getAgreeText() {
        return this.agreeText;
    }

    public String getAgreeUrl() {
        return this.agreeUrl;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public void setAgreeUrl(String agreeUrl) {
        this.agreeUrl = agreeUrl;
    }

    /**
     * Replaces the list reference itself; nothing is copied.
     */
    public void setItems(List<TitledItem> items) {
        this.items = items;
    }
}

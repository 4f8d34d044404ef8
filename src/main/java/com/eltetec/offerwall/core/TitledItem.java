/*
 * Holds a title with an optional subtitle and an enabled flag. The title-only constructor leaves
 * subtitle null and enabled true.
 */
package com.eltetec.offerwall.core;

public class TitledItem {
    private boolean enabled;
    private String subtitle;
    private String title;

    public TitledItem(String title) {
        this.title = title;
        this.enabled = true;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This constructor takes subtitle before title and, unlike the title-only one, starts
     * disabled.
     */
    public TitledItem(String subtitle, String title) {
        this.subtitle = subtitle;
        this.title = title;
        this.enabled = false;
    }
}

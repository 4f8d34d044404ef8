package com.eltetec.offerwall.core;

/**
 * A title with an optional subtitle and an enabled flag. Which constructor is used decides whether
 * the item starts enabled.
 */
public class TitledItem {
    private boolean enabled;
    private String subtitle;
    private String title;

    /**
     * A title-only item starts enabled, and its subtitle stays null until set.
     */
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

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * With a subtitle given, the item starts disabled, unlike the title-only constructor.
     */
    public TitledItem(String subtitle, String title) {
        this.subtitle = subtitle;
        this.title = title;
        this.enabled = false;
    }
}

/*
 * A mutable Serializable holder reached through OfferwallParams.getTabState, travelling with the
 * params in every extra.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * The tab state the ticket home writes into OfferwallParams before it opens the offerwall list.
 */
public class TabState implements Serializable {
    /**
     * All flags default to false and tab to 0 until the setters run; no setter checks its range.
     */
    private boolean selected;
    private boolean enabled;
    private boolean visible;
    private int tab;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}

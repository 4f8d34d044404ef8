package com.eltetec.offerwall.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults are not closing on exit, visible, an empty title, no error message and an empty item
 * list.
 */
public class OfferwallState {
    private boolean closeOnExit;
    private String errorMessage;
    private List<TitledItem> items;
    private String title;
    private boolean visible;

    public OfferwallState() {
        this.closeOnExit = false;
        this.visible = true;
        this.title = "";
        this.errorMessage = null;
        // Starts with a mutable empty list, so getItems never returns null unless setItems is
        // passed null.
        this.items = new ArrayList<>();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCloseOnExit(boolean closeOnExit) {
        this.closeOnExit = closeOnExit;
    }

    public List<TitledItem> getItems() {
        return this.items;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isCloseOnExit() {
        return this.closeOnExit;
    }

    public String getTitle() {
        return this.title;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Replaces the list reference itself; nothing is copied.
     */
    public void setItems(List<TitledItem> items) {
        this.items = items;
    }
}

package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * Serializable holder for the init answer: title holds color_flag, url top_title, type point_unit,
 * selected agree_page_view_flag and label agree_context. Text fields start empty and the type
 * starts as "P", so getters return non-null values unless a setter is given null.
 */
public class ListState implements Serializable {

    private String title = "";
    private String url = "";

    private String type = "P";

    private boolean selected = false;

    private String label = "";

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}

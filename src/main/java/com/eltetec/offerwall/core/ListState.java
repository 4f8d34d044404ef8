package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * Serializable holder for the init answer: color_flag, top_title, point_unit,
 * agree_page_view_flag and agree_context. Text fields start empty and the unit starts as "P", so
 * getters return non-null values unless a setter is given null.
 */
public class ListState implements Serializable {

    private String colorFlag = "";
    private String title = "";

    private String unit = "P";

    private boolean agreePageShown = false;

    private String agreeContext = "";

    public void setAgreePageShown(boolean agreePageShown) {
        this.agreePageShown = agreePageShown;
    }

    public String getUnit() {
        return unit;
    }

    public String getColorFlag() {
        return colorFlag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAgreePageShown() {
        return agreePageShown;
    }

    public String getAgreeContext() {
        return agreeContext;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setColorFlag(String colorFlag) {
        this.colorFlag = colorFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAgreeContext(String agreeContext) {
        this.agreeContext = agreeContext;
    }

}

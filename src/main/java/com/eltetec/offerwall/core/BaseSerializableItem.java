/*
 * Implements Serializable so the entry can be written out whole; every field is null or false
 * until its setter runs.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * A banner entry of the list response: the app key it opens, its landing URL and whether that URL
 * opens outside the app.
 */
public class BaseSerializableItem implements Serializable {
    private String appkey;
    private String landingUrl;
    /**
     * False by default, so an entry whose flag is never set opens inside the app.
     */
    private boolean outLink;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setOutLink(boolean outLink) {
        this.outLink = outLink;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * True when the landing URL opens outside the app.
     */
    public boolean isOutLink() {
        return outLink;
    }
}

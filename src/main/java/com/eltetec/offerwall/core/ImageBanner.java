/*
 * Plain serializable bean for one image banner. Nothing validates the values, so readers must
 * expect null strings on a banner whose setters have not run.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * Serializable image-banner entry of the list and ticket answers. Strings start null and outLink
 * starts false until each setter runs.
 */
public class ImageBanner implements Serializable {
    private String appKey;
    private String landingUrl;
    private String imageUrl;
    private boolean outLink;

    public String getAppKey() {
        return appKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public boolean isOutLink() {
        return outLink;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setOutLink(boolean outLink) {
        this.outLink = outLink;
    }
}

/*
 * Serializable holder for one offer's display strings: app key, app name, image URL, description,
 * coin text and cta text, each with a getter and a setter. The constructor takes them in the order
 * appKey, appName, imageUrl, description, coinText, ctaText, which differs from the field order,
 * so callers must follow the parameter list. Because it is Serializable, an instance can be put
 * into a Bundle or an Intent extra.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

public class OfferInfo implements Serializable {
    private String appKey;
    private String appName;
    private String coinText;
    private String ctaText;
    private String description;
    private String imageUrl;

    public OfferInfo(String appKey, String appName, String imageUrl, String description, String coinText, String ctaText) {
        this.appKey = appKey;
        this.appName = appName;
        this.imageUrl = imageUrl;
        this.description = description;
        this.coinText = coinText;
        this.ctaText = ctaText;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCoinText() {
        return coinText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCoinText(String coinText) {
        this.coinText = coinText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

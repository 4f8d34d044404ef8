/*
 * Mutable holder of everything the offer detail screen displays: texts, image addresses, button
 * and confirm labels, status and reward values. All fields start at Java defaults (null, 0, false)
 * and are set one at a time, with no check across fields. The reward colour can be set directly as
 * a packed ARGB int through setRewardColor or from a string through setColorFlag, and whichever
 * runs last wins.
 */
package com.eltetec.offerwall.core;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * One offer as the detail screen shows it, filled by OfferDetailViewModel from viewSDKSimple.pin.
 */
public class OfferDetail {

    private boolean bannerVisible;
    private boolean attpRequired;
    private int status;
    private String buttonText;
    private String confirmText;
    private String menuCategory1;
    private String menuCategory2;
    private String typeText;
    private int adCategoryInt;
    /**
     * Packed ARGB int; 0, fully transparent, until one of the two setters runs.
     */
    private int rewardColor;
    private String rewardType;
    private String packageName;
    private String iconUrl;
    /**
     * coin and coinInt are separate fields set independently; neither setter updates the other.
     */
    private String coin;
    private int coinInt;
    private String pointUnit;
    private String subtitle;
    private String title;
    private String bannerUrl;
    private String content;
    private String noticeDesc;
    private String explanation;

    public boolean isBannerVisible() {
        return bannerVisible;
    }

    public void setBannerVisible(boolean bannerVisible) {
        this.bannerVisible = bannerVisible;
    }

    public boolean isAttpRequired() {
        return attpRequired;
    }

    public void setAttpRequired(boolean attpRequired) {
        this.attpRequired = attpRequired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setMenuCategory1(String menuCategory1) {
        this.menuCategory1 = menuCategory1;
    }

    public void setMenuCategory2(String menuCategory2) {
        this.menuCategory2 = menuCategory2;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public int getAdCategoryInt() {
        return adCategoryInt;
    }

    public void setAdCategoryInt(int adCategoryInt) {
        this.adCategoryInt = adCategoryInt;
    }

    public int getRewardColor() {
        return rewardColor;
    }

    public void setRewardColor(int rewardColor) {
        this.rewardColor = rewardColor;
    }

    /**
     * Takes the reward colour as "#RRGGBB", "RRGGBB" or "#AARRGGBB"; a value that is not a colour
     * leaves the current one.
     */
    public void setColorFlag(String colorFlag) {
        // Null or empty leaves the colour unchanged.
        if (TextUtils.isEmpty(colorFlag)) {
            return;
        }
        try {
            // "FF0000" becomes "#FF0000", opaque red 0xFFFF0000, and "#80FF0000" is
            // half-transparent red. "red" becomes "#red", which parseColor rejects, so colour
            // names never apply; the exception is swallowed and the old value stays.
            rewardColor = Color.parseColor(colorFlag.startsWith("#") ? colorFlag : "#" + colorFlag);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoinInt(int coinInt) {
        this.coinInt = coinInt;
    }

    public void setPointUnit(String pointUnit) {
        this.pointUnit = pointUnit;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}

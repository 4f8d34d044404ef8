/*
 * Holds the offerwall's display and behaviour settings as one mutable, serializable object. Only
 * enabled is fixed at construction, from the two keys; everything else starts at Java defaults and
 * changes through setters. setColorFlag parses a colour string into the int that getColor returns.
 * Some values have only a getter and some only a setter, so what a caller can change and what it
 * can read are different sets.
 */
package com.eltetec.offerwall.core;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The offerwall settings that init creates, the host's setters change and the server's answers
 * fill in; every screen receives them inside OfferwallParams.
 */
public class OfferwallConfig implements Serializable {
    /**
     * Final and computed once, so no later setter can turn a config on or off.
     */
    private final boolean enabled;
    /**
     * Packed ARGB int, 0 until setColorFlag accepts a value.
     */
    private int color;
    private String title;
    private String unit;
    private int totalPoint;
    private int darkMode;
    private boolean orientationLandscape;
    private int type;
    private boolean eventReward;
    private boolean useSimpleTab;
    private String bottomText;
    private String bottomUrl;
    private boolean started;
    private boolean adDetail;
    private boolean disableCPS;
    private boolean enableScrollTopButton;
    private boolean enableTab;
    private boolean offerwallUnity;
    private boolean compact;
    private int phase;
    private String adId;
    /**
     * From adCount down to bannerLinkUrl there are no setters, so outside code can only read
     * these. Nothing in this class assigns them, so they hold their defaults unless
     * deserialization restores them.
     */
    private int adCount;
    private boolean closeRequested;
    private int titleImage;
    private int count;
    private boolean special;
    private boolean gridEnabled;
    private boolean lastTabHidden;
    private boolean simpleOnly;
    private boolean groupOnly;
    private boolean offerScreenEnabled;
    private boolean offerScreenAllowed;
    private boolean installCheckSkipped;
    private String bannerImageUrl;
    private String bannerLinkUrl;

    /**
     * Enabled only when init was given both an app key and a user key.
     */
    public OfferwallConfig(String appKey, String userKey) {
        // appKey "abc" with userKey "" gives false, and a null key counts as empty, so both must
        // have text.
        this.enabled = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userKey);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getColor() {
        return color;
    }

    /**
     * Takes a colour as "#RRGGBB", "RRGGBB" or "#AARRGGBB"; a value that is not a colour leaves the
     * current one.
     */
    public void setColorFlag(String colorFlag) {
        // Null or empty leaves the colour unchanged.
        if (TextUtils.isEmpty(colorFlag)) {
            return;
        }
        try {
            // "FFFFFF" becomes "#FFFFFF", opaque white, and "80000000" becomes half-transparent
            // black. "blue" becomes "#blue" and is rejected, so colour names never apply; the
            // exception is swallowed and the old colour stays.
            color = Color.parseColor(colorFlag.startsWith("#") ? colorFlag : "#" + colorFlag);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getDarkMode() {
        return darkMode;
    }

    public void setDarkMode(int darkMode) {
        this.darkMode = darkMode;
    }

    public boolean isOrientationLandscape() {
        return orientationLandscape;
    }

    public void setOrientationLandscape(boolean orientationLandscape) {
        this.orientationLandscape = orientationLandscape;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasEventReward() {
        return eventReward;
    }

    public void setEventReward(boolean eventReward) {
        this.eventReward = eventReward;
    }

    public boolean isUseSimpleTab() {
        return useSimpleTab;
    }

    public void setUseSimpleTab(boolean useSimpleTab) {
        this.useSimpleTab = useSimpleTab;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getBottomUrl() {
        return bottomUrl;
    }

    public void setBottomUrl(String bottomUrl) {
        this.bottomUrl = bottomUrl;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isAdDetail() {
        return adDetail;
    }

    public void setAdDetail(boolean adDetail) {
        this.adDetail = adDetail;
    }

    public void setDisableCPS(boolean disableCPS) {
        this.disableCPS = disableCPS;
    }

    public void setEnableScrollTopButton(boolean enableScrollTopButton) {
        this.enableScrollTopButton = enableScrollTopButton;
    }

    public void setEnableTab(boolean enableTab) {
        this.enableTab = enableTab;
    }

    public void setOfferwallUnity(boolean offerwallUnity) {
        this.offerwallUnity = offerwallUnity;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isCloseRequested() {
        return closeRequested;
    }

    public int getTitleImage() {
        return titleImage;
    }

    public int getCount() {
        return count;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public boolean isLastTabHidden() {
        return lastTabHidden;
    }

    public boolean isSimpleOnly() {
        return simpleOnly;
    }

    public boolean isGroupOnly() {
        return groupOnly;
    }

    public boolean isOfferScreenEnabled() {
        return offerScreenEnabled;
    }

    public boolean isOfferScreenAllowed() {
        return offerScreenAllowed;
    }

    public boolean isInstallCheckSkipped() {
        return installCheckSkipped;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }
}

/*
 * Mutable Serializable bean with getters and setters, filled one field at a time and then passed
 * whole as an extra. Dates and the image are plain strings that nothing here parses, and point is
 * the only numeric field.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * One coupon pin held in the KT coupon box: the pin of an exchange or a purchase, or one row of
 * the coupon box list. It travels to the result screen as a Serializable extra under BUNDLE_KEY.
 */
public class CouponBoxItem implements Serializable {
    /**
     * The sender and the receiving screen must use this same key to put and read the item.
     */
    public static final String BUNDLE_KEY = "ELTETEC_OFFERWALL_COUPON_BOX_ITEM";

    /**
     * Each field is null, or 0 for point, until its setter runs; no value is checked.
     */
    private String pinNo;
    private String payDate;
    private String expireDate;
    private String brand;
    private String name;
    private String image;
    private int point;
    private String description;
    /**
     * The shop link's text and URL are kept as a pair; either stays null if its setter never runs.
     */
    private String ktShopText;
    private String ktShopUrl;

    public String getPinNo() {
        return pinNo;
    }

    public void setPinNo(String pinNo) {
        this.pinNo = pinNo;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKtShopText() {
        return ktShopText;
    }

    public void setKtShopText(String ktShopText) {
        this.ktShopText = ktShopText;
    }

    public String getKtShopUrl() {
        return ktShopUrl;
    }

    public void setKtShopUrl(String ktShopUrl) {
        this.ktShopUrl = ktShopUrl;
    }
}

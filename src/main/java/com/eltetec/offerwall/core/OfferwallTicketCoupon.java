/*
 * Serializable data holder for a single ticket coupon entry: a brand, name, image, point amount,
 * status, description, list index and icon resource id, each set and read through plain accessors.
 * No setter checks its value, so nulls and any int pass through unchanged.
 */
package com.eltetec.offerwall.core;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class OfferwallTicketCoupon implements Serializable {

    public static final int TYPE_COUPON = 0;
    public static final int TYPE_POINT = 1;

    /**
     * Text fields stay null until set, and toString prints them as the literal text null.
     */
    private String brand;
    private String name;
    private String image;
    private int point;
    private int status;
    private String description;
    /**
     * List position and drawable resource id are set by the caller after construction; until then
     * both read as 0.
     */
    private int index;
    private int iconResId;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getImage() {
        return image;
    }

    public int getIndex() {
        return index;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        // status and iconResId are left out, so two coupons that differ only in those fields
        // print identically.
        return "OfferwallTicketCoupon{" +
                "index=" + index +
                ", brand='" + brand + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", point=" + point +
                ", desc='" + description + '\'' +
                '}';
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setName(String name) {
        this.name = name;
    }
}

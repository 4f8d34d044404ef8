/*
 * A Serializable holder filled through setters after the no-argument constructor and read by the
 * list screen. Every field's type must itself be Serializable for the object to pass between
 * screens.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The simple-list part of the list response: the simple tab's offers, the text and image
 * banners and the check-in block shown in the list header.
 */
public class SimpleOfferData implements Serializable {
    /**
     * Starts as an empty list, so getOffers returns null only if setOffers was given null.
     */
    private ArrayList<Offer> offers = new ArrayList<>();
    /**
     * Unlike offers, this has no initial value and stays null until setBannerTextItems runs.
     */
    private ArrayList<SerializableTextItem> bannerTextItems;
    private ArrayList<ImageBanner> imageBanners;
    /**
     * Null until setCheckIn runs.
     */
    private CheckInResult checkIn;

    public SimpleOfferData() {
    }

    /**
     * The list itself, not a copy, so removals through it reach the adapter's list.
     */
    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
    }

    public ArrayList<SerializableTextItem> getBannerTextItems() {
        return bannerTextItems;
    }

    public void setBannerTextItems(ArrayList<SerializableTextItem> bannerTextItems) {
        this.bannerTextItems = bannerTextItems;
    }

    public ArrayList<ImageBanner> getImageBanners() {
        return imageBanners;
    }

    public void setImageBanners(ArrayList<ImageBanner> imageBanners) {
        this.imageBanners = imageBanners;
    }

    public CheckInResult getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(CheckInResult checkIn) {
        this.checkIn = checkIn;
    }
}

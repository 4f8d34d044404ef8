/*
 * Serializable holder of a total count, a list of ImageBanner returned as offers, a list of
 * OfferwallTicketCoupon returned as categories, a name and a URL. The lists start empty and the
 * strings null, but each setter stores the reference it gets, so callers share the list and may
 * set null. Serializing succeeds only if every list element is Serializable.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferListData implements Serializable {
    private int totalCount = 0;
    private List<ImageBanner> offers = new ArrayList<>();
    private List<OfferwallTicketCoupon> categories = new ArrayList<>();
    private String name = null;
    private String url = null;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCategories(List<OfferwallTicketCoupon> categories) {
        this.categories = categories;
    }

    public List<ImageBanner> getOffers() {
        return offers;
    }

    public List<OfferwallTicketCoupon> getCategories() {
        return categories;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setOffers(List<ImageBanner> offers) {
        this.offers = offers;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}

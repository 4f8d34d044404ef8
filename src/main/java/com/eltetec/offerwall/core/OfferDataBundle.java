/*
 * Serializable holder pairing a list of offers with pagination data. Both fields stay null until
 * they are set.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferDataBundle implements Serializable {
    private ArrayList<Offer> items;
    private SimpleOfferData pagination;

    public ArrayList<Offer> getItems() {
        return items;
    }

    public SimpleOfferData getPagination() {
        return pagination;
    }

    public void setItems(ArrayList<Offer> items) {
        this.items = items;
    }

    public void setPagination(SimpleOfferData pagination) {
        this.pagination = pagination;
    }
}

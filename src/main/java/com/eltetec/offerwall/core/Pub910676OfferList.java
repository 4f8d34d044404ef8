/*
 * Supplies only a row layout to OfferListItemBase; binding, clicks and the detail intent all come
 * from the base, since createBaseIntent is not overridden.
 */
package com.eltetec.offerwall.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;

/**
 * FanPlus offer list: the base list with the FanPlus row layout. Offers open the default detail
 * screen.
 */
public class Pub910676OfferList extends OfferListItemBase {
    public Pub910676OfferList(Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself, so the row must not already
        // be attached to parent.
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_fanplus, parent, false);
    }
}

/*
 * Overrides two hooks of OfferListItemBase, the row layout and the intent the base starts from
 * when a detail screen opens; everything else comes from the base unchanged.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointDetailActivity;

import java.util.ArrayList;

/**
 * Lpoint offer list: the base list with the Lpoint row layout, opening EltetecLpointDetailActivity
 * for details.
 */
public class Pub911088OfferList extends OfferListItemBase {
    public Pub911088OfferList(Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false so that the list, not the inflater, attaches the row.
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_lpoint, parent, false);
    }

    @Override
    public Intent createBaseIntent() {
        // Built from the base's context field; only the target activity differs from the base's
        // default intent.
        return new Intent(context, EltetecLpointDetailActivity.class);
    }
}

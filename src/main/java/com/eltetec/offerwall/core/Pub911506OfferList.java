/*
 * Overrides two hooks of OfferListItemBase, the row layout and the intent the base starts from
 * when a detail screen opens; binding and clicks stay in the base.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.thessen.EltetecTheSsenDetailActivity;

import java.util.ArrayList;

/**
 * TheSsen offer list: the base list with the TheSsen row layout, opening
 * EltetecTheSsenDetailActivity for details.
 */
public class Pub911506OfferList extends OfferListItemBase {
    public Pub911506OfferList(Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false so that the list, not the inflater, attaches the row to parent.
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_thessen, parent, false);
    }

    @Override
    public Intent createBaseIntent() {
        // Built from the base's context field; only the target activity class differs from the
        // base's default intent.
        return new Intent(context, EltetecTheSsenDetailActivity.class);
    }
}

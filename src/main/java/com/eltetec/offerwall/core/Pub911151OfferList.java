/*
 * Overrides the row layout and the detail intent of OfferListItemBase, with the row layout decided
 * by OfferwallPolicy at inflation time rather than fixed per class. Binding and click handling
 * stay in the base.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic_category.EltetecCategoryDetailActivity;

import java.util.ArrayList;

/**
 * Category offer list: the base list with the daily funding row for Finnq daily funding and the
 * finnq row otherwise, opening EltetecCategoryDetailActivity for details.
 */
public class Pub911151OfferList extends OfferListItemBase {
    public Pub911151OfferList(Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // Decided for each inflated row from the parent's context; rows that were created earlier
        // keep the layout they were inflated with.
        int layoutId = OfferwallPolicy.isFinnqDailyFunding(parent.getContext())
                ? ResourceIds.layout.eltetec_list_item_daily_funding
                : ResourceIds.layout.eltetec_list_item_finnq;
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public Intent createBaseIntent() {
        // Built from the base's context field; only the target activity class differs from the
        // base's default.
        return new Intent(context, EltetecCategoryDetailActivity.class);
    }
}

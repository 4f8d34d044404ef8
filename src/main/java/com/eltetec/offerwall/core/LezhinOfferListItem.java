package com.eltetec.offerwall.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.ui.custom.lezhin.EltetecLezhinDetailActivity;

import java.util.ArrayList;

/**
 * Offer list variant that swaps in the Lezhin header layout and opens EltetecLezhinDetailActivity
 * for details. All other behaviour comes from OfferListItemBase.
 */
public class LezhinOfferListItem extends OfferListItemBase {
    public LezhinOfferListItem(Fragment fragment, OfferwallParams params, OfferAdapterCallback listener, ArrayList<Offer> items) {
        super(fragment, params, listener, items);
    }

    @Override
    public View createBarView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.eltetec_list_header_view_lezhin, parent, false);
    }

    @Override
    public Intent createBaseIntent() {
        return new Intent(context, EltetecLezhinDetailActivity.class);
    }
}

/*
 * Overrides the shared offer list base class's factories with the IBK variant's detail screen and
 * layouts. The header and item views inflate against their parent without attaching to it, so
 * their XML layout parameters apply. The list view inflates with no parent, so the layout
 * parameters on its root are dropped.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.ibk.EltetecIBKDetailActivity;

import java.util.ArrayList;

/**
 * List page that opens offer details in EltetecIBKDetailActivity and inflates the IBK list, item
 * and right-sorted header layouts.
 */
public class CustomOfferListPage extends OfferListItemBase {
    public CustomOfferListPage(androidx.fragment.app.Fragment fragment,
                      OfferwallParams params,
                      OfferAdapterCallback callback,
                      ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override
    public Intent createDetailIntent() {
        return new Intent(context, EltetecIBKDetailActivity.class);
    }

    @Override
    public View createBarView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_header_view_rightsort, parent, false);
    }

    @Override
    public View createListView(Context context) {
        // No parent is passed here, so the caller must supply layout parameters when it adds this
        // view.
        return LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_list_view_ibk, null, false);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_ibk, parent, false);
    }
}

/*
 * Offer list adapter that keeps all behaviour from OfferListItemBase except the base intent, which
 * targets EltetecComicoDetailActivity using the base's context.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ui.custom.comico.EltetecComicoDetailActivity;

import java.util.ArrayList;

public class ComicoTabAdapter extends OfferListItemBase {
    public ComicoTabAdapter(Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, ArrayList<Offer> items) {
        super(fragment, params, callback, items);
    }

    @Override // com.eltetec.offerwall.core.OfferListItemBase
    public Intent createBaseIntent() {
        return new Intent(this.context, EltetecComicoDetailActivity.class);
    }
}

package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page that uses the base class's default filter, view and tab ids unchanged. It only turns
 * the tab strip off.
 */
public class OfferListTab extends OfferwallTabPage {
    public OfferListTab(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }

    @Override // com.eltetec.offerwall.core.OfferwallTabPage
    public ArrayList<Offer> filterOffers(ArrayList<Offer> itemList, int tab) {
        return filterOffersDefault(itemList, tab);
    }

    @Override // com.eltetec.offerwall.core.OfferwallTabPage
    public View createView(Context context) {
        return createDefaultView(context);
    }

    @Override // com.eltetec.offerwall.core.OfferwallTabPage
    public List<Integer> getCategoryIds() {
        return getDefaultCategoryIds();
    }

    @Override // com.eltetec.offerwall.core.OfferwallTabPage
    public boolean isTabPage() {
        return false;
    }
}

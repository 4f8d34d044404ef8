/*
 * Adapts one fragment's offer list to the BaseOfferListFragment hooks. Each override either
 * returns state handed to a constructor (host fragment, params, offers, tab position) or forwards
 * to a helper of the base class, so the list, sort header, rows, detail intent and clicks all
 * follow the base behaviour. The adapter hooks are left empty: initAdapter does nothing,
 * getFilteredOffers returns null and useSelectedList is false. Subclasses such as the Lezhin
 * variant override single hooks, like the header view or the detail intent.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class OfferListItemBase extends BaseOfferListFragment {
    /**
     * This is the caller's list, returned as is by getOffers, so changes made by either side show
     * up in the other.
     */
    private final ArrayList<Offer> items;
    protected final OfferwallParams params;
    protected int tabPosition;
    private final Fragment fragment;

    /**
     * Only the first offer's CPS flag is checked. A null or empty list gives false.
     */
    public boolean isFirstOfferCps() {
        if (items != null && !items.isEmpty()) {
            Offer item = items.get(0);
            return item.isCps();
        }

        return false;
    }

    /**
     * Also assigns the inherited listener, which the base class uses for offer callbacks.
     */
    public OfferListItemBase(Fragment fragment, OfferwallParams params, OfferAdapterCallback listener, ArrayList<Offer> items) {
        this.fragment = fragment;
        this.params = params;
        this.listener = listener;
        this.items = items;
        // The tab position defaults to 0 here. The five-argument constructor sets it, and
        // getTabPosition returns it.
        this.tabPosition = 0;
    }

    @Override
    public View createContentView(Context context) {
        return createListView(context);
    }

    @Override
    public Fragment getHostFragment() {
        return fragment;
    }

    @Override
    public View createBarView(ViewGroup parent) {
        return createSortHeaderView(parent);
    }

    @Override
    public View createOfferRowView(ViewGroup parent) {
        // The row kind comes from the list type in the params' view config.
        return createViewForType(parent, params.getConfig().getType());
    }

    @Override
    public List<Offer> getOffers() {
        return items;
    }

    @Override
    public int getSortTextRes() {
        return getSortLabelRes();
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public OfferwallParams getOfferwallConfig() {
        return params;
    }

    @Override
    public Intent createBaseIntent() {
        return createDetailIntent();
    }

    @Override
    public void launchOffer(ActivityResultLauncher<Intent> resultLauncher, Offer item) {
        launchDetail(resultLauncher, item);
    }

    @Override
    public void handleOffer(Offer item) {
        onOfferClick(item);
    }

    @Override
    public ItemViewBinder getItemListener() {
        return createItemListener();
    }

    @Override
    public void onSortChanged(AppCompatTextView sortText) {
        onSortClick(sortText);
    }

    @Override
    public void initAdapter(Context context, OfferListAdapter adapter, OfferAdapterCallback callback) {
    }

    /**
     * Returning null here, together with useSelectedList being false, keeps the base class on the
     * full list from getOffers.
     */
    @Override
    public SimpleOfferData getFilteredOffers() {
        return null;
    }

    @Override
    public boolean useSelectedList() {
        return false;
    }

    /**
     * Same as the four-argument constructor, but it stores the given tab position for
     * getTabPosition.
     */
    public OfferListItemBase(Fragment fragment, OfferwallParams params, OfferAdapterCallback listener, ArrayList<Offer> items, int tabPosition) {
        this.fragment = fragment;
        this.params = params;
        this.listener = listener;
        this.items = items;
        this.tabPosition = tabPosition;
    }
}

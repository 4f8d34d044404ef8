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

/**
 * Offer list page over a fixed list of offers. Most overrides delegate to base-class helpers.
 */
public class OfferListItemBase extends BaseOfferListFragment {
    private final ArrayList<Offer> items;
    protected final OfferwallParams session;
    protected int mode;
    private final Fragment activity;

    /**
     * Only the first item's flag is checked. A null or empty list gives false.
     */
    public boolean isFirstItemFlagSet() {
        if (items != null && !items.isEmpty()) {
            Offer item = items.get(0);
            return item.isCps();
        }

        return false;
    }

    public OfferListItemBase(Fragment activity, OfferwallParams session, OfferAdapterCallback listener, ArrayList<Offer> items) {
        this.activity = activity;
        this.session = session;
        this.listener = listener;
        this.items = items;
        // Mode defaults to 0 here. The five-argument constructor sets it, and getLayoutType
        // returns it.
        this.mode = 0;
    }

    @Override
    public View createContentView(Context context) {
        return createListView(context);
    }

    @Override
    public Fragment getHostActivity() {
        return activity;
    }

    @Override
    public View createBarView(ViewGroup parent) {
        return createSortHeaderView(parent);
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        // The header kind comes from the session's view config.
        return createViewForType(parent, session.getConfig().getType());
    }

    @Override
    public List<Offer> getOffers() {
        // Returns the list held by this page itself, so changes made through it show up here.
        return items;
    }

    @Override
    public int getSortTextRes() {
        return getSortLabelRes();
    }

    @Override
    public int getLayoutType() {
        return mode;
    }

    @Override
    public OfferwallParams getOfferwallConfig() {
        return session;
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

    /**
     * Adapter setup does nothing here. getFilteredOffers returns null and no selected list is
     * used, so callers must accept a null badge.
     */
    @Override
    public void initAdapter(Context context, OfferListAdapter adapter, OfferAdapterCallback callback) {
    }

    @Override
    public SimpleOfferData getFilteredOffers() {
        return null;
    }

    @Override
    public boolean useSelectedList() {
        return false;
    }

    public OfferListItemBase(Fragment activity, OfferwallParams session, OfferAdapterCallback listener, ArrayList<Offer> items, int mode) {
        this.activity = activity;
        this.session = session;
        this.listener = listener;
        this.items = items;
        this.mode = mode;
    }
}

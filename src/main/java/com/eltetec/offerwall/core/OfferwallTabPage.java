/*
 * Tab-page form of BaseOfferwallView that keeps the activity and page parameters given at
 * construction. Each hook forwards to the base class's default implementation for enabling, column
 * count, filtering, category ids, footer view, main view and intent. Only three answers are fixed
 * here: isTabPage is true, the first tab is 0 and getPayInfo gives no payment info. Subclasses can
 * override any single hook and keep the rest.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ui.base.BaseOfferwallView;

import java.util.ArrayList;
import java.util.List;

public class OfferwallTabPage extends BaseOfferwallView {
    /**
     * Fixed at construction and returned by getActivity, so the page never holds a second
     * activity.
     */
    protected final androidx.fragment.app.FragmentActivity activity;
    protected final OfferwallParams pageConfig;

    public OfferwallTabPage(androidx.fragment.app.FragmentActivity activity, OfferwallParams pageConfig) {
        this.activity = activity;
        this.pageConfig = pageConfig;
    }

    @Override
    public androidx.fragment.app.FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public OfferwallParams getParams() {
        return pageConfig;
    }

    @Override
    public boolean isEnabled() {
        return isEnabledByDefault();
    }

    @Override
    public boolean isTabPage() {
        return true;
    }

    @Override
    public int getColumnCount() {
        return getDefaultColumnCount();
    }

    @Override
    public ArrayList<Offer> filterOffers(ArrayList<Offer> inputOffers, int categoryId) {
        return filterOffersDefault(inputOffers, categoryId);
    }

    @Override
    public List<Integer> getCategoryIds() {
        return getDefaultCategoryIds();
    }

    @Override
    public int getInitialTab() {
        // Every instance opens on tab index 0.
        return 0;
    }

    /**
     * Always null here, so callers must accept a missing PaymentInfo.
     */
    @Override
    public PaymentInfo getPayInfo() {
        return null;
    }

    @Override
    public View createFooterView(LayoutInflater inflater) {
        return createDefaultFooterView(inflater);
    }

    @Override
    public View createView(Context context) {
        return createDefaultView(context);
    }

    @Override
    public Intent createIntent(Context context) {
        return createDefaultIntent(context);
    }
}

/*
 * Shows a list built from a single SimpleOfferData block instead of a sortable offer list. It
 * keeps the host fragment, params and that block, and returns the block as its filtered offers. It
 * builds every row with the bar-type layout and pushes the block into the adapter as its sections.
 * Sorting is switched off (no sort label, no offers list, no-op sort handlers), and binder clicks
 * go to the base class's offer, link and event handlers.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ResourceIds;

import java.util.List;

public class SimpleHeaderItem extends BaseOfferListFragment {
    private final OfferwallParams params;
    private final androidx.fragment.app.Fragment host;
    private SimpleOfferData headerData;

    public SimpleHeaderItem(androidx.fragment.app.Fragment fragment, OfferwallParams params, OfferAdapterCallback callback, SimpleOfferData header) {
        super();
        this.host = fragment;
        this.params = params;
        // listener is a base-class field, set here because super() takes no arguments.
        this.listener = callback;
        headerData = header;
    }

    @Override
    public androidx.fragment.app.Fragment getHostFragment() {
        return host;
    }

    @Override
    public View createBarView(ViewGroup container) {
        return LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.layout.eltetec_list_header_view_simple, container, false);
    }

    @Override
    public View createOfferRowView(ViewGroup container) {
        // Rows always use the BAR_TYPE layout, whatever type the config holds.
        return createViewForType(container, EltetecOfferwall.BAR_TYPE);
    }

    @Override
    public SimpleOfferData getFilteredOffers() {
        // Returns the stored block, which is null if none was given and setHeaderData was never
        // called.
        return headerData;
    }

    @Override
    public OfferwallParams getOfferwallConfig() {
        return params;
    }

    @Override
    public Intent createBaseIntent() {
        // Uses the base class's detail intent unchanged.
        return createDetailIntent();
    }

    @Override
    public ItemViewBinder getItemListener() {
        return new ItemViewBinder() {
            @Override
            public View createHeaderView(ViewGroup parent) {
                // Both view factories in this binder return null; it supplies only click handling.
                return null;
            }

            @Override
            public View createView(ViewGroup container) {
                return null;
            }

            @Override
            public void onSortHeaderClick(AppCompatTextView sortText) {

            }

            @Override
            public void onEventClick(CheckInResult data) {
                if (data != null) {
                    onSelectEvent(data);
                }
            }

            @Override
            public void onImageBannerClick(ImageBanner banner) {
                // A null banner is ignored; otherwise its app key, landing URL and out-link flag
                // go to handleLink.
                if (banner != null) {
                    String appKey = banner.getAppKey();
                    String clickUrl = banner.getLandingUrl();
                    boolean external = banner.isOutLink();
                    handleLink(appKey, clickUrl, external);
                }
            }

            @Override
            public void onTextBannerClick(SerializableTextItem data) {
                if (data != null) {
                    String appKey = data.getAppkey();
                    String clickUrl = data.getLandingUrl();
                    boolean external = data.isOutLink();
                    // Key, value and emphasis map to handleLink's app key, click URL and URL-mode
                    // arguments.
                    handleLink(appKey, clickUrl, external);
                }
            }

            @Override
            public void onOfferRowClick(Offer item) {
                // Goes straight to the base onOfferClick, the same target that handleOffer below
                // uses.
                SimpleHeaderItem.super.onOfferClick(item);
            }
        };
    }

    @Override
    public View createContentView(Context context) {
        return createListView(context);
    }

    @Override
    public void handleOffer(Offer item) {
        onOfferClick(item);
    }

    /**
     * Only swaps the field; the adapter shows the new data after initAdapter runs again.
     */
    public void setHeaderData(SimpleOfferData data) {
        this.headerData = data;
    }

    @Override
    public void launchOffer(ActivityResultLauncher<Intent> launcher, Offer item) {
        launchDetail(launcher, item);
    }

    /**
     * Sort changes are ignored, since getSortTextRes returns 0 and there is no offers list.
     */
    @Override
    public void onSortChanged(AppCompatTextView sortText) {
    }

    @Override
    public List<Offer> getOffers() {
        // Returns null instead of an empty list, so callers must null-check before iterating.
        return null;
    }

    @Override
    public int getSortTextRes() {
        return 0;
    }

    /**
     * Every row is marked changed, not only the header, so each is bound again from the new data.
     * A null adapter is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initAdapter(Context context, OfferListAdapter adapter, OfferAdapterCallback callback) {
        if (adapter != null) {
            adapter.setSections(headerData);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public int getTabPosition() {
        // Always reports the first tab.
        return 0;
    }

    @Override
    public boolean useSelectedList() {
        return true;
    }
}

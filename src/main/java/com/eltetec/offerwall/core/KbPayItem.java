/*
 * Drives one tab of the offer list. It inflates its own header bar and hands the list a binder
 * whose callbacks route row, sort, text-banner and event clicks back into this class and its base.
 * It also builds detail intents for EltetecKbPayDetailActivity and fills the adapter's sections
 * from the callback's header data. Construction passes everything to the base, so shared state
 * such as context, params, offers and tab position lives there.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.kbpay.EltetecKbPayDetailActivity;

import java.util.ArrayList;

public class KbPayItem extends OfferListItemBase {

    public KbPayItem(androidx.fragment.app.Fragment fragment, OfferwallParams params,
                     ArrayList<Offer> items, int tabPosition,
                     OfferAdapterCallback callback) {
        super(fragment, params, callback, items, tabPosition);
    }

    @Override
    public View createBarView(ViewGroup container) {
        // attachToRoot is false, so the container's layout params are applied but the view is not
        // added to the container here.
        return LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.layout.eltetec_list_header_view_kb, container, false);
    }

    @Override
    public ItemViewBinder getItemListener() {
        return new ItemViewBinder() {
            @Override
            public View createView(ViewGroup parent) {
                // createView yields the offer row view, while createHeaderView below yields the
                // bar view.
                return KbPayItem.this.createOfferRowView(parent);
            }

            @Override
            public void onSortHeaderClick(AppCompatTextView textView) {
                KbPayItem.this.onSortClick(textView);
            }

            @Override
            public void onOfferRowClick(Offer item) {
                // The qualified super call reaches the base class's handleOffer directly, so an
                // override of handleOffer in this class would not be used for row clicks.
                KbPayItem.super.handleOffer(item);
            }

            @Override
            public void onTextBannerClick(SerializableTextItem data) {
                // A null banner is ignored; otherwise its app key, landing URL and out-link flag
                // go to handleLink unchanged.
                if (data != null) {
                    String appKey = data.getAppkey();
                    String clickUrl = data.getLandingUrl();
                    boolean external = data.isOutLink();
                    handleLink(appKey, clickUrl, external);
                }
            }

            @Override
            public void onEventClick(CheckInResult data) {
                if (data != null) {
                    onSelectEvent(data);
                }
            }

            // Image banner clicks are ignored in this tab.
            @Override
            public void onImageBannerClick(ImageBanner banner) {
            }

            @Override
            public View createHeaderView(ViewGroup parent) {
                return KbPayItem.this.createBarView(parent);
            }
        };
    }

    @Override
    public Intent createBaseIntent() {
        return new Intent(context, EltetecKbPayDetailActivity.class);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initAdapter(Context context, OfferListAdapter adapter, OfferAdapterCallback callback) {
        // A null adapter is skipped; otherwise the sections are replaced from the callback's
        // header data and the whole list is redrawn.
        if (adapter != null) {
            adapter.setSections(callback.getHeaderData());
            adapter.notifyDataSetChanged();
        }
    }
}

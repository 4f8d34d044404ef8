/*
 * The constructor looks the views up once; bind then wires the sort tap and shows or hides the
 * check-in button and the text banner strip from payInfo, and it may run many times on the same
 * holder. Every tap, including banner clicks, is forwarded to the ItemViewBinder, which owns the
 * behaviour, so the holder keeps no sort or selection state of its own.
 */
package com.eltetec.offerwall.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.ResourceIds;

/**
 * List header of the type-five (KB Pay) list: the sort control, the text banners and the check-in
 * button of the PaymentInfo that came with the list. Taps go to the page's ItemViewBinder.
 */
public class SortHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; bind then hides both the check-in button and the banner strip.
     */
    private final PaymentInfo payInfo;
    private final ItemViewBinder binder;

    private CardView sortContainer;
    private AppCompatTextView sortText;
    private CardView eventButton;
    private AppCompatTextView eventTitle;
    private AppCompatTextView eventButtonText;
    private LinearLayoutCompat bannerContainer;
    private ViewPager2 bannerPager;

    /**
     * Created on the first bind that has banners and kept for every later bind.
     */
    private TextBannerAdapter bannerAdapter;

    /**
     * One listener lasts for the holder's lifetime and is handed to the banner adapter, so banner
     * taps reach the same binder whichever bind created the adapter.
     */
    private final BannerEventListener bannerListener = new BannerEventListener() {
        @Override
        public void onImageBannerClick(ImageBanner item) {
            binder.onImageBannerClick(item);
        }

        @Override
        public void onTextBannerClick(SerializableTextItem item) {
            binder.onTextBannerClick(item);
        }
    };

    /**
     * tabPosition is the page's tab; the header looks the same on every page.
     */
    public SortHeaderHolder(View itemView, PaymentInfo payInfo, int tabPosition, ItemViewBinder binder) {
        super(itemView);
        this.payInfo = payInfo;
        this.binder = binder;
        bindViews(itemView);
    }

    private void bindViews(View view) {
        sortContainer = view.findViewById(ResourceIds.id.eltetec_sort_container);
        sortText = view.findViewById(ResourceIds.id.eltetec_sort_text);
        eventButton = view.findViewById(ResourceIds.id.eltetec_event_button);
        eventTitle = view.findViewById(ResourceIds.id.eltetec_event_title);
        eventButtonText = view.findViewById(ResourceIds.id.eltetec_event_button_text);
        bannerContainer = view.findViewById(ResourceIds.id.eltetec_banner_container);
        bannerPager = view.findViewById(ResourceIds.id.eltetec_viewpager_text);
    }

    /**
     * Reads the PaymentInfo on every bind, so a check-in result stored in it shows on the next
     * bind. A status of 0 hides the check-in button.
     */
    public void bind() {
        // Each bind creates a new throttling listener, so the 600 ms window starts fresh after
        // every rebind; the sort text view itself is passed, which lets the binder update the
        // label.
        sortContainer.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                binder.onSortHeaderClick(sortText);
            }
        });

        // Captured as final for the click listener, so a tap reports the event shown at this bind
        // even if payInfo later holds a new one.
        final CheckInResult event = payInfo != null ? payInfo.getEventInfo() : null;
        if (event != null && event.getEventStatus() != 0) {
            eventButton.setVisibility(View.VISIBLE);
            eventTitle.setText(event.getEventBannerText());
            eventButtonText.setText(event.getEventIconText());
            eventButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    binder.onEventClick(event);
                }
            });
        } else {
            eventButton.setVisibility(View.GONE);
        }

        if (payInfo != null && payInfo.getItems() != null && !payInfo.getItems().isEmpty()) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Only the first non-empty list becomes the adapter; later binds show the strip again,
            // but the pager keeps that first list.
            if (bannerAdapter == null) {
                bannerAdapter = new TextBannerAdapter(itemView.getContext(), payInfo.getItems(), bannerListener);
                bannerPager.setAdapter(bannerAdapter);
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }
}

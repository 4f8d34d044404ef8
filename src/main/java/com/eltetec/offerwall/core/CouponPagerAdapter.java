/*
 * Binds each page to an ImageBanner by taking the position modulo the list size, so an
 * auto-sliding pager can keep moving forward. Images load through an ImageLoader obtained once
 * from ImageLoaderFactory. Each page's card forwards a tap to the listener with its offer. The
 * list is held by reference, not copied.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.List;

/**
 * Offer pager of the KT ticket home. With two or more offers it reports Integer.MAX_VALUE
 * positions, so the auto-slide never runs out, and positions wrap onto the offers. Each offer's
 * banner image is in getEmail (banner_img).
 */
public class CouponPagerAdapter extends RecyclerView.Adapter<CouponPagerAdapter.PageViewHolder> {

    /**
     * Receives the offer whose page was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageBanner item);
    }

    private final List<ImageBanner> items;
    private final ImageLoader imageLoader;
    private final OnItemClickListener listener;

    /**
     * context is used only to obtain the image loader and is not kept.
     */
    public CouponPagerAdapter(Context context, List<ImageBanner> items, OnItemClickListener listener) {
        this.items = items;
        this.imageLoader = ImageLoaderFactory.getImageLoader(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null or empty lists report zero pages, which also keeps onBindViewHolder from taking a
        // modulo by zero.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // A single offer gives one page that does not wrap.
        return items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.layout.eltetec_fragment_banner_kt, parent, false);
        return new PageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // With 3 offers, position 7 binds offer 7 % 3 = 1, the second one.
        holder.bindItem(items.get(position % items.size()));
    }

    /**
     * Not static, because the click handler needs the adapter's listener and image loader.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        CardView container;
        NetworkImageView banner;

        public PageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIds.id.eltetec_container);
            banner = itemView.findViewById(ResourceIds.id.eltetec_banner);
        }

        public void bindItem(ImageBanner item) {
            // A new listener per bind replaces the one for the page's previous offer, so a
            // recycled page never reports the old item.
            container.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    listener.onItemClick(item);
                }
            });
            // Called on every bind so that a recycled page switches to this offer's image.
            banner.setImageUrl(item.getImageUrl(), imageLoader);
        }
    }
}

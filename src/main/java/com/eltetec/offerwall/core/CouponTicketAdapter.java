/*
 * Shows coupon or ticket offers as cards in a RecyclerView, with an optional provider that can
 * supply row views and receives taps. In coupon mode, cards get a larger size margin, and with
 * highlighting on, row 0 becomes a special first card drawn from a resource. Card size is
 * recomputed on each bind from the screen width, with fixed fallbacks. The list passed in is owned
 * jointly with the caller and refilled by replaceItems.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class CouponTicketAdapter extends RecyclerView.Adapter<CouponTicketAdapter.CouponViewHolder> {
    private final Context context;
    /**
     * Selects coupon mode, which changes the card size margin, row 0 tap handling and the fallback
     * icon size.
     */
    private final boolean showCoupon;
    /**
     * Takes effect only together with showCoupon. Row 0 is then drawn from a resource and its
     * point must be a string resource id.
     */
    private final boolean firstItemHighlight;
    private final OfferwallParams session;
    private final ItemViewProvider listener;
    private final List<OfferwallTicketCoupon> items;
    private final ImageLoader imageLoader;

    public CouponTicketAdapter(Context context, OfferwallParams session, List<OfferwallTicketCoupon> items, boolean showCoupon, boolean firstItemHighlight, ItemViewProvider listener) {
        this.context = context;
        this.session = session;
        this.items = items;
        this.showCoupon = showCoupon;
        this.listener = listener;
        this.imageLoader = ImageLoaderFactory.getImageLoader(context);
        this.firstItemHighlight = firstItemHighlight;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A custom row view is used only when the provider exists and createView returns non-null;
        // createView is then called again, and that second view is the one used.
        if (listener != null && listener.createView(parent) != null) {
            view = listener.createView(parent);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eltetec_list_item_ticket_coupon, parent, false);
        }

        return new CouponViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceItems(List<OfferwallTicketCoupon> newItems) {
        // The same list passed to the constructor is cleared and refilled, so the caller's list
        // changes too. newItems is copied first, so passing that same list keeps its items.
        List<OfferwallTicketCoupon> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Positions past the end of the list are skipped without binding.
        if (items.size() > position) {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private CardView containerView;
        private CardView cardView;
        private NetworkImageView imageView;
        private AppCompatTextView brandText;
        private AppCompatTextView nameText;
        private AppCompatTextView pointText;

        public CouponViewHolder(View itemView) {
            super(itemView);

            findViews(itemView);
        }

        public void bind(final OfferwallTicketCoupon coupon, final int index) {
            if (showCoupon) {
                // Clears any resource background left by a recycled row-0 holder before this row
                // is drawn.
                imageView.setBackgroundResource(0);
                // With firstItemHighlight, row 0 shows a resource background instead of a network
                // image, and its point goes to setText(int), so it must be a string resource id,
                // as createCouponItem sets it. It also overwrites the coupon object's own brand
                // with the offerwall title.
                if (index == 0 && firstItemHighlight) {
                    imageView.setImageUrl(null, imageLoader);
                    imageView.setBackgroundResource(coupon.getIconResId());
                    pointText.setText(coupon.getPoint());
                    coupon.setBrand(OfferwallUtils.getTitle(context, session));
                } else {
                    imageView.setImageUrl(coupon.getImage(), imageLoader);
                    pointText.setText(OfferwallUtils.formatPoint(coupon.getPoint(), session));
                }

                if (cardView != null) {
                    // Cards are resized on every bind because holders are recycled between coupon
                    // and non-coupon sizes.
                    cardView.getLayoutParams().width = computeIconSize(42);
                    cardView.getLayoutParams().height = computeIconSize(42);
                }
            } else {
                imageView.setImageUrl(coupon.getImage(), imageLoader);
                pointText.setText(OfferwallUtils.formatPoint(coupon.getPoint(), session));

                if (cardView != null) {
                    cardView.getLayoutParams().width = computeIconSize(28);
                    cardView.getLayoutParams().height = computeIconSize(28);
                }
            }

            int color = OfferwallUtils.getThemeColorOrDefault(session);
            pointText.setTextColor(color);

            // The brand view may be missing from a provider's custom layout, so it is
            // null-checked. The container, image, name and point views are not, so every layout
            // must have them.
            if (brandText != null) {
                brandText.setText(coupon.getBrand());
            }
            nameText.setText(coupon.getName());

            containerView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // In coupon mode, a tap on row 0 calls onFirstItemClick then handleClick,
                    // whether or not highlighting is on. Every other tap calls onItemClick. Without
                    // a listener a tap does nothing.
                    if (listener == null) {
                        return;
                    }
                    if (showCoupon) {
                        if (index == 0) {
                            listener.onFirstItemClick();
                            listener.handleClick(coupon);
                        } else {
                            listener.onItemClick(coupon);
                        }
                    } else {
                        listener.onItemClick(coupon);
                    }
                }
            });
        }

        /**
         * Returns half the screen width minus the dp margin in pixels. For example, on a screen
         * 1080 px wide at 3 px per dp, 42 dp gives 540 - 126 = 414. A result of zero or less, or
         * any exception, falls back to getDefaultIconSize.
         */
        public int computeIconSize(int dp) {
            try {
                int screenWidth = OfferwallUtils.getDisplayWidth(context);
                int margin = OfferwallUtils.dpToPx(context, dp);
                int result = screenWidth / 2 - margin;
                if (result > 0) {
                    return result;
                }

                return getDefaultIconSize();
            } catch (Exception e) {
                return getDefaultIconSize();
            }
        }

        public int getDefaultIconSize() {
            // The fallback is 144 in coupon mode and 156 otherwise, used as is, with no dp
            // conversion.
            if (showCoupon) {
                return 144;
            }

            return 156;
        }

        public void findViews(View itemView) {
            containerView = itemView.findViewById(R.id.eltetec_container);
            cardView = itemView.findViewById(R.id.eltetec_card);
            imageView = itemView.findViewById(R.id.eltetec_image);
            brandText = itemView.findViewById(R.id.eltetec_brand);
            nameText = itemView.findViewById(R.id.eltetec_name);
            pointText = itemView.findViewById(R.id.eltetec_point);
        }
    }
}

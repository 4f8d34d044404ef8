/*
 * Feeds a RecyclerView of coupon box tickets with a fixed header row above them. Position 0 is
 * always the header, and position n shows the item at index n - 1, so the item count is one more
 * than the list size. Each ticket row shows the coupon's image, name, points, dates and pin number
 * in the session's theme color, plus an optional shop link that opens in the browser.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.List;

public class CouponBoxAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final OfferwallParams session;
    /**
     * This is the caller's list itself; replaceItems clears and refills it in place.
     */
    private final List<CouponBoxItem> items;
    private final ImageLoader imageLoader;

    public CouponBoxAdapter(Context context, OfferwallParams session, List<CouponBoxItem> items) {
        this.context = context;
        this.session = session;
        this.items = items;
        // The loader comes from ImageLoaderFactory for this context and is shared by every ticket
        // row's network image.
        this.imageLoader = ImageLoaderFactory.getImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type equals the position, so type 0 gives the header and every other type gives
        // a ticket row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eltetec_list_item_coupon_box_ticket_header_kt, parent, false);
            viewHolder = new CouponBoxHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eltetec_list_item_coupon_box_ticket_kt, parent, false);
            viewHolder = new CouponBoxTicketViewHolder(view);
        }

        return viewHolder;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceItems(List<CouponBoxItem> newItems) {
        // With no copy made, items and newItems must be different lists, because clearing first
        // would also empty newItems.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponBoxTicketViewHolder) {
            CouponBoxTicketViewHolder ticketViewHolder = (CouponBoxTicketViewHolder) holder;
            // The header takes position 0, so the index is shifted by one. With 3 items, positions
            // 1 to 3 bind indexes 0 to 2, and the check skips any position past the last item.
            if (items.size() >= position) {
                ticketViewHolder.bind(items.get(position - 1));
            }
        } else {
            CouponBoxHeaderViewHolder headerViewHolder = (CouponBoxHeaderViewHolder) holder;
            headerViewHolder.bindHeader();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView keeps ticket holders per position
        // and does not reuse them across positions.
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty list still shows the header.
        return items.size() + 1;
    }

    public class CouponBoxHeaderViewHolder extends RecyclerView.ViewHolder {
        public CouponBoxHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The header has no data, so binding leaves its inflated layout as is.
         */
        public void bindHeader() {
        }
    }

    public class CouponBoxTicketViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView imageView;
        AppCompatTextView nameText;
        AppCompatTextView pointText;
        AppCompatTextView payDateText;
        AppCompatTextView expireDateText;
        AppCompatTextView couponNumText;
        AppCompatTextView shopText;
        FrameLayout shopLayout;

        public CouponBoxTicketViewHolder(View itemView) {
            super(itemView);

            findViews(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(CouponBoxItem item) {
            imageView.setImageUrl(item.getImage(), imageLoader);
            nameText.setText(item.getName());
            pointText.setText(context.getString(R.string.eltetec_offerwall_kt_ticket_point_unit, OfferwallUtils.formatNumber(item.getPoint())));
            payDateText.setText(context.getString(R.string.eltetec_offerwall_kt_ticket_coupon_box_pay, OfferwallUtils.formatDate(context, item.getPayDate())));
            expireDateText.setText(context.getString(R.string.eltetec_offerwall_kt_ticket_coupon_box_expire, OfferwallUtils.formatDate(context, item.getExpireDate())));
            couponNumText.setText(item.getPinNo());

            // The shop row shows only when both the URL and the label are non-empty. Otherwise it
            // is hidden with GONE, so it takes no space.
            if (!TextUtils.isEmpty(item.getKtShopUrl()) && !TextUtils.isEmpty(item.getKtShopText())) {
                shopLayout.setVisibility(View.VISIBLE);
                shopText.setText(item.getKtShopText());
            } else {
                shopLayout.setVisibility(View.GONE);
            }

            // The theme color is read from the session on every bind and applied to the points and
            // the pin number only.
            int color = OfferwallUtils.getThemeColorOrDefault(session);
            pointText.setTextColor(color);
            couponNumText.setTextColor(color);

            bindShopClick(item);
        }

        /**
         * The listener is set again on each bind, so a recycled holder opens the URL of the item
         * it is bound to now.
         */
        public void bindShopClick(final CouponBoxItem item) {
            shopLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    OfferwallUtils.openUrl(context, item.getKtShopUrl());
                }
            });
        }

        public void findViews(View itemView) {
            imageView = itemView.findViewById(R.id.eltetec_image);
            nameText = itemView.findViewById(R.id.eltetec_name);
            pointText = itemView.findViewById(R.id.eltetec_point);
            payDateText = itemView.findViewById(R.id.eltetec_pay_date);
            expireDateText = itemView.findViewById(R.id.eltetec_expire_date);
            couponNumText = itemView.findViewById(R.id.eltetec_coupon_num);
            // The ids must exist in the ticket layout, since bind uses these views without null
            // checks.
            shopLayout = itemView.findViewById(R.id.eltetec_shop);
            shopText = itemView.findViewById(R.id.eltetec_shop_text);
        }
    }
}

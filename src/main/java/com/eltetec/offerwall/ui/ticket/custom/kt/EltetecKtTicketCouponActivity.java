/*
 * KT variant of the ticket coupon list, supplying its own list-item and screen layouts, a vertical
 * LinearLayoutManager, the detail screen class and the contact screen as the menu target. After
 * the base toolbar setup it refreshes the menu state and tints the coupon box icon with the ticket
 * theme color.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketCouponActivity;

public class EltetecKtTicketCouponActivity extends EltetecDefaultTicketCouponActivity {

    private CardView couponBoxCard;
    private AppCompatImageView couponBoxIcon;

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.eltetec_list_item_ticket_coupon_kt, parent, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both views come from the layout returned by getCouponLayoutId and are needed by
        // setupToolbar and setupBackButton.
        couponBoxCard = (CardView) findViewById(R.id.eltetec_coupon_box);
        couponBoxIcon = (AppCompatImageView) findViewById(R.id.eltetec_coupon_box_icon);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        updateMenuVisibility();

        // ticketData is read here, so it must be loaded before the toolbar is set up.
        int requestedColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
        OfferwallUtils.tintImage(couponBoxIcon, requestedColor);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getCouponLayoutId() {
        return R.layout.eltetec_activity_ticket_coupon_kt;
    }
    @Override
    public Intent createDetailIntent(Context context) {
        return new Intent(context, EltetecKtTicketCouponDetailActivity.class);
    }
    @Override
    public void setupBackButton() {
        super.setupBackButton();

        couponBoxCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // No coupon box flag is set, so the box opens in its normal mode with the menu
                // shown, and its back action only finishes it.
                startWithTicket(new Intent(EltetecKtTicketCouponActivity.this, EltetecKtTicketCouponBoxActivity.class));
            }
        });
    }
    @Override
    public Intent createMenuIntent(Context context) {
        return buildContactIntent();
    }

}

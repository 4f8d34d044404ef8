/*
 * Default coupon list screen for EltetecBaseTicketCouponActivity: supplies its layout and a
 * two-column grid whose items come from the base inflateCouponItem helper. It shows the menu
 * button and builds intents for the default menu and coupon-detail screens.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketCouponActivity;

public class EltetecDefaultTicketCouponActivity extends EltetecBaseTicketCouponActivity {
    @Override
    public int getCouponLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_coupon;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketMenuActivity.class);
    }

    @Override
    public Intent createDetailIntent(Context context) {
        // This is the same detail activity that
        // EltetecDefaultTicketActivity.createCouponDetailIntent names, so coupons from either list
        // open one detail screen.
        return new Intent(context, EltetecDefaultTicketCouponDetailActivity.class);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        return inflateCouponItem(parent);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }
}

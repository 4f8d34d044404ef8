/*
 * Supplies the default ticket screen's parts to EltetecBaseTicketActivity: its layout, a
 * two-column coupon grid built from the base inflateCouponItem helper, and intents for the coupon,
 * history, coupon-detail, menu and help screens of the same basic set. Coupon rendering and the
 * default coupon are handed back to base helpers. The two color hooks paint the base's moreCard
 * and pointText views.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketActivity;

import java.util.List;

public class EltetecDefaultTicketActivity extends EltetecBaseTicketActivity {
    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public void onTicketUpdated() {
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two items per row; the Kt subclass replaces this with a single-column list.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        return inflateCouponItem(parent);
    }

    @Override
    public Intent createCouponIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketCouponActivity.class);
    }

    @Override
    public Intent createHistoryIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketHistoryActivity.class);
    }

    @Override
    public Intent createCouponDetailIntent(Context context) {
        // The coupon screen names this same detail activity, so both lists open one shared detail
        // screen.
        return new Intent(context, EltetecDefaultTicketCouponDetailActivity.class);
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketMenuActivity.class);
    }

    @Override
    public Intent createHelpIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketHelpActivity.class);
    }

    @Override
    public OfferwallTicketCoupon createDefaultCoupon() {
        return createCouponItem();
    }

    @Override
    public void renderCoupons(List<OfferwallTicketCoupon> coupons) {
        showCoupons(coupons);
    }

    @Override
    public void applyCardColor(int color) {
        moreCard.setBackgroundColor(color);
    }

    @Override
    public void setPointTextColor(int color) {
        pointText.setTextColor(color);
    }
}

/*
 * Default coupon-detail screen: gives EltetecBaseTicketCouponDetailActivity its layout, shows the
 * menu button and asks for agreement. Its purchase intent leads to
 * EltetecDefaultTicketAuthActivity and its menu intent to EltetecDefaultTicketMenuActivity, both
 * from the same basic set.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketCouponDetailActivity;

public class EltetecDefaultTicketCouponDetailActivity extends EltetecBaseTicketCouponDetailActivity {
    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_coupon_detail;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public boolean requiresAgreement() {
        return true;
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketMenuActivity.class);
    }

    @Override
    public Intent createPurchaseIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketAuthActivity.class);
    }
}

package com.eltetec.offerwall.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates views for coupon items, binds them and handles their clicks.
 */
public interface ItemViewProvider {
    View createView(ViewGroup parent);

    void bindItem(OfferwallTicketCoupon item);

    void handleClick(OfferwallTicketCoupon item);

    void release();
}

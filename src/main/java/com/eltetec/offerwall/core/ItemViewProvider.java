package com.eltetec.offerwall.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates views for coupon items and handles their clicks.
 */
public interface ItemViewProvider {
    View createView(ViewGroup parent);

    void onItemClick(OfferwallTicketCoupon item);

    void handleClick(OfferwallTicketCoupon item);

    void onFirstItemClick();
}

/*
 * Interface a list page calls on its host. The first four methods supply header data, saved offers
 * and the loading dialog; the rest carry scroll, tap, check-in and close events back.
 * setTimerListener gives the host a RefreshListener.
 */
package com.eltetec.offerwall.core;

import android.app.Dialog;

import java.util.List;

/**
 * What a list page asks of the view that hosts it: its loading dialog and header data, and the
 * events it reports back (scrolls, taps, check-in results, close).
 */
public interface OfferAdapterCallback {
    PaymentInfo getPayInfo();

    SimpleOfferData getHeaderData();

    Dialog getLoadingDialog();

    List<String> getSavedOffers();

    void onDismiss();

    void onScrollDown();

    void onScrollUp();

    void onAction();

    void onEvent(CheckInResult event);

    void setTimerListener(RefreshListener timerListener);

    void close();
}

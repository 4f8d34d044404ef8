/*
 * Callback that reports only success or failure, passing no result data.
 */
package com.eltetec.offerwall.core;

public interface OfferCallback {
    void onSuccess();
    void onFailure();
}

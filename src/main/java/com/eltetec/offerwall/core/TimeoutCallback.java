/*
 * One no-argument callback a timer runs once its delay has passed.
 */
package com.eltetec.offerwall.core;

/**
 * Called by DelayedCallbackHandler when its timer message comes due.
 */
public interface TimeoutCallback {
    void onTimeout();
}

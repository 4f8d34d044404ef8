/*
 * The throttle is kept per listener instance, so views that share one instance share its timer.
 */
package com.eltetec.offerwall.core;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a repeated tap within a short interval, so a double tap does not
 * open a screen or send a request twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 600;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Measured from the last accepted tap only: taps at 1000, 1400 and 1700 ms pass, drop,
        // then pass, since 1700 - 1000 = 700.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}

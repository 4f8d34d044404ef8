/*
 * A screen waits behind a one-time consent: a stored agreement calls onHide at once, and a refusal
 * stores nothing, so the dialog appears again on the next request.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

/**
 * Asks the user, once, to agree to the use of the advertising id before a screen opens. onHide
 * means the user has agreed (now or before); onShow means the user refused.
 */
public class PermissionRequester {

    public void request(Context context, OfferwallParams params, VisibilityListener listener) {
        if (OfferwallPrefs.getInstance().isPrivacyAgree(context)) {
            listener.onHide();
            return;
        }
        DialogFactory.createPermissionDialog(context, (dialog, which) -> {
            // Both flags are saved before onHide runs, so the screen it opens and every later
            // request already see agreement.
            OfferwallPrefs.getInstance().setPrivacyAgree(context, true);
            OfferwallPrefs.getInstance().setAdvId(context, true);
            listener.onHide();
        }, (dialog, which) -> listener.onShow()).show();
    }
}

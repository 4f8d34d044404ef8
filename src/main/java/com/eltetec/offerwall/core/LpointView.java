/*
 * Adds nothing to OfferwallTabPage; the constructor forwards the activity and params unchanged.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.FragmentActivity;

/**
 * Lpoint offerwall body. It keeps the tab page defaults; the Lpoint rows and detail screen come
 * from its list handler.
 */
public class LpointView extends OfferwallTabPage {
    public LpointView(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }
}

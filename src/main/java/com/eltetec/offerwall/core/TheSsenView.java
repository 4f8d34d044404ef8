/*
 * Adds nothing to OfferwallTabPage: the constructor passes the activity and params straight to the
 * superclass, so all behaviour is inherited.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.FragmentActivity;

/**
 * TheSsen offerwall body. It keeps the tab page defaults; the TheSsen rows and detail screen come
 * from its list handler.
 */
public class TheSsenView extends OfferwallTabPage {
    public TheSsenView(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }
}

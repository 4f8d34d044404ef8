/*
 * Adds no behaviour of its own: every method comes from OfferwallTabPage, and the constructor
 * forwards the activity and params unchanged.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.FragmentActivity;

/**
 * FanPlus offerwall body. It keeps the tab page defaults; the FanPlus rows and event rewards come
 * from its list handler and the adapter.
 */
public class FanPlusView extends OfferwallTabPage {
    public FanPlusView(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }
}

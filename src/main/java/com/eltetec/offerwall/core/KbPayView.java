/*
 * A tab page that differs from its parent only by owning one PaymentInfo and returning it from
 * getPayInfo.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.FragmentActivity;

/**
 * KB Pay offerwall body. The list request fills its PaymentInfo with the text banners and the
 * check-in event, which the KB list header shows.
 */
public class KbPayView extends OfferwallTabPage {
    /**
     * Created with the view and never replaced, so every getPayInfo call returns the same
     * instance.
     */
    private final PaymentInfo payInfo = new PaymentInfo();

    public KbPayView(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }

    @Override
    public PaymentInfo getPayInfo() {
        return payInfo;
    }
}

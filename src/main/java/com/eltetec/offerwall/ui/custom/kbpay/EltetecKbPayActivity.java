/*
 * Pairs the eltetec_header_lpoint header, also used by EltetecCategoryActivity and
 * EltetecLpointActivity, with a KbPayView body built from offerwallParams. The title stays null as
 * inherited.
 */
package com.eltetec.offerwall.ui.custom.kbpay;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.KbPayView;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecKbPayActivity extends EltetecDefaultActivity {
    @Override
    public View createHeaderView(LayoutInflater layoutInflater) {
        // Inflated unattached with a null parent, so the caller places the header.
        return layoutInflater.inflate(ResourceIds.layout.eltetec_header_lpoint, null, false);
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return new KbPayView(this, offerwallParams);
    }
}

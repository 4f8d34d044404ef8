/*
 * Swaps in the eltetec_header_thessen header, inflated unattached, and a TheSsenView body built
 * from offerwallParams. Title, layout, back rule and setup stay the EltetecDefaultActivity
 * defaults.
 */
package com.eltetec.offerwall.ui.custom.thessen;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.TheSsenView;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecTheSsenActivity extends EltetecDefaultActivity {
    @Override
    public View createHeaderView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.eltetec_header_thessen, null, false);
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return new TheSsenView(this, offerwallParams);
    }
}

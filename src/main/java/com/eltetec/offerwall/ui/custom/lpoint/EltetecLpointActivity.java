/*
 * Uses the eltetec_header_lpoint header, a fixed title string from resources and an LpointView
 * body. Unlike EltetecCategoryActivity, the title never depends on category or OfferwallPolicy.
 */
package com.eltetec.offerwall.ui.custom.lpoint;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.LpointView;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecLpointActivity extends EltetecDefaultActivity {
    @Override
    public View createHeaderView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.eltetec_header_lpoint, null, false);
    }

    @Override
    public String getHeaderTitle() {
        // Read through getString on each call, so it follows the current resource configuration.
        return getString(ResourceIds.string.eltetec_offerwall_lpoint_title);
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return new LpointView(this, offerwallParams);
    }
}

/*
 * Keeps the default title, layout, back rule and empty setup from EltetecDefaultActivity. It swaps
 * in the eltetec_header_ibk header, inflated with no parent and left unattached, and a tab
 * controller body.
 */
package com.eltetec.offerwall.ui.custom.ibk;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CustomTabController;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

/**
 * Default screen with the IBK header and a CustomTabController body.
 */
public class EltetecIBKActivity  extends EltetecDefaultActivity {
    @Override
    public View createHeaderView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.eltetec_header_ibk, null, false);
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return new CustomTabController(this, offerwallParams);
    }

    @Override
    public void onResume() {
        // Only forwards to the parent, so resume behavior is unchanged.
        super.onResume();
    }

}

/*
 * Keeps every default from EltetecDefaultActivity but shows offers in a SimpleOfferListFragment
 * built from this activity and offerwallParams.
 */
package com.eltetec.offerwall.ui.custom.hana;

import com.eltetec.offerwall.core.SimpleOfferListFragment;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecHanaActivity extends EltetecDefaultActivity {
    @Override
    public BaseOfferwallView createOfferwallView() {
        return new SimpleOfferListFragment(this, offerwallParams);
    }
}

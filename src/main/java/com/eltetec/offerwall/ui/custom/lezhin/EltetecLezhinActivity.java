/*
 * Keeps all EltetecDefaultActivity defaults and swaps only the body for a NoHeaderOfferListItem
 * built from this activity and offerwallParams.
 */
package com.eltetec.offerwall.ui.custom.lezhin;

import com.eltetec.offerwall.core.NoHeaderOfferListItem;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecLezhinActivity extends EltetecDefaultActivity {
    @Override
    public BaseOfferwallView createOfferwallView() {
        return new NoHeaderOfferListItem(this, offerwallParams);
    }
}

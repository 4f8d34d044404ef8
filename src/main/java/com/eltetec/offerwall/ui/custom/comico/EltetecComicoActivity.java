/*
 * Keeps every EltetecDefaultActivity default except the body, which becomes a TabPage built from
 * this activity and its offerwallParams.
 */
package com.eltetec.offerwall.ui.custom.comico;

import com.eltetec.offerwall.core.TabPage;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecComicoActivity extends EltetecDefaultActivity {


    @Override
    public BaseOfferwallView createOfferwallView() {
        return new TabPage(this, offerwallParams);
    }
}

/*
 * Keeps the default header, title, layout and back rule, and replaces the body with a FanPlusView
 * built from offerwallParams.
 */
package com.eltetec.offerwall.ui.custom.fanplus;

import com.eltetec.offerwall.core.FanPlusView;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecFanPlusActivity extends EltetecDefaultActivity {
    @Override
	public BaseOfferwallView createOfferwallView() {
		return new FanPlusView(this, offerwallParams);
	}
}

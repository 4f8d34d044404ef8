package com.eltetec.offerwall.ui.custom.basic_category;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

public class EltetecCategoryDetailActivity extends EltetecDefaultDetailActivity {

    @Override
    public int getLayoutId() {
        // Tested in the same order as the category titles: Finnq first, then Finnq daily funding,
        // otherwise the lpoint layout.
        if (OfferwallPolicy.isFinnq(this)) {
            return ResourceIds.layout.eltetec_detail_activity_finnq;
        }else	if(OfferwallPolicy.isFinnqDailyFunding(this)) {
            return ResourceIds.layout.eltetec_detail_activity_daily_funding;
        } else {
            return ResourceIds.layout.eltetec_detail_activity_lpoint;
        }
    }

    @Override
    public int getScaledHeight(int height) {
        // Stretches the height by about 8.3% and truncates, so 600 becomes 649.
        return (int) (height * 1.083f);
    }
}

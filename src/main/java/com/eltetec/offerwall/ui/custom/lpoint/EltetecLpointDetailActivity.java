/*
 * Uses the eltetec_detail_activity_lpoint layout and scales heights by a fixed 1.083 factor.
 */
package com.eltetec.offerwall.ui.custom.lpoint;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

public class EltetecLpointDetailActivity extends EltetecDefaultDetailActivity {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_detail_activity_lpoint;
    }

    @Override
    public int getScaledHeight(int height) {
        // The cast truncates: 200 gives 216.6, returned as 216.
        return (int) (height * 1.083f);
    }
}

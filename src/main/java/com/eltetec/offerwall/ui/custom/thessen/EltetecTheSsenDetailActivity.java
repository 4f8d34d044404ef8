/*
 * Hides the title after the parent onCreate, uses a fixed detail layout and scales heights by
 * 1.083.
 */
package com.eltetec.offerwall.ui.custom.thessen;

import android.os.Bundle;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

public class EltetecTheSsenDetailActivity extends EltetecDefaultDetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
    }

    @Override
    public String getDetailText() {
        // Returns the same default text the parent already returns, so behavior is unchanged.
        return getDefaultDetailText();
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_detail_activity_thessen;
    }

    @Override
    public int getScaledHeight(int height) {
        // Cast truncates toward zero: 100 gives 108.3, returned as 108.
        return (int) (height * 1.083f);
    }
}

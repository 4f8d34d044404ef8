/*
 * Hides the title after the parent onCreate and resolves eltetec_white as theme color. It uses the
 * eltetec_detail_activity_kb layout; text, style and height scaling stay default.
 */
package com.eltetec.offerwall.ui.custom.kbpay;

import android.os.Bundle;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

public class EltetecKbPayDetailActivity extends EltetecDefaultDetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so the parent's creation runs first.
        setTitleVisible(false);
    }

    @Override
    public int getThemeColor() {
        return androidx.core.content.ContextCompat.getColor(this, ResourceIds.color.eltetec_white);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_detail_activity_kb;
    }
}

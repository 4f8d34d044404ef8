/*
 * Shows a DefaultTabView body built from offerwallParams. The header and onResume overrides only
 * repeat the parent's behavior, so every other hook acts as the EltetecDefaultActivity default.
 */
package com.eltetec.offerwall.ui.custom.wezuro;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.core.DefaultTabView;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecWezuroActivity extends EltetecDefaultActivity {
    @Override
    public View createHeaderView(LayoutInflater layoutInflater){
        return createDefaultHeaderView(layoutInflater);
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return new DefaultTabView(this, offerwallParams);
    }
    @Override
    public void onResume() {
        // Only forwards to the parent; nothing extra runs on resume.
        super.onResume();
    }
}

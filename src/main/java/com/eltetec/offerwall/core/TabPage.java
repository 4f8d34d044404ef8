package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

/** 오퍼월 탭 뷰 페이지 */
public class TabPage extends OfferwallTabPage {
    /**
     * Plain tab page that uses the default tab view and keeps swiping between pages off.
     */
    public TabPage(androidx.fragment.app.FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }

    @Override
    public View createTabView(Context context) {
        return createDefaultTabView(context);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

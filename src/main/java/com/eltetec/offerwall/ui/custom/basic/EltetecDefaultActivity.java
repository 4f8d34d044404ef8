/*
 * Fills each hook of EltetecBaseActivity with the matching default helper it inherits: default
 * header, offerwall view, layout and back-button rule. The title is null and setup adds nothing.
 * The list-screen subclasses extend this class and override only the hooks they change.
 */
package com.eltetec.offerwall.ui.custom.basic;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.base.EltetecBaseActivity;

/**
 * 디폴트 액티비티
 */
public class EltetecDefaultActivity extends EltetecBaseActivity {

    @Override
    public View createHeaderView(LayoutInflater layoutInflater){
        return createDefaultHeaderView(layoutInflater);
    }

    @Override
    public String getHeaderTitle() {
        return null;
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        return createDefaultOfferwallView();
    }

    @Override
    public int getContentLayoutId() {
        return getDefaultLayoutId();
    }

    @Override
    public boolean hasBackButton() {
        return allowBackNavigation();
    }

    /**
     * Left empty, so the default screen adds no view setup of its own.
     */
    @Override
    public void setupViews() {

    }

}

/*
 * Fills the hooks of EltetecBaseDetailActivity with its inherited defaults for detail text, text
 * style, layout and height scaling. It returns 0 as theme color and adds no custom detail view.
 * Subclasses replace only what differs.
 */
package com.eltetec.offerwall.ui.custom.basic;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ui.base.EltetecBaseDetailActivity;

public class EltetecDefaultDetailActivity extends EltetecBaseDetailActivity {
    @Override
    public int getThemeColor(){
        return 0;
    }

    @Override
    public String getDetailText() {
        return getDefaultDetailText();
    }

    @Override
    public void applyTextStyle(AppCompatTextView textView) {
        applyDefaultTextStyle(textView);
    }

    @Override
    public int getLayoutId() {
        return getDefaultLayoutId();
    }

    @Override
    public void initCustomDetailView() {

    }

    @Override
    public int getScaledHeight(int height) {
        return getDefaultScaledHeight(height);
    }
}

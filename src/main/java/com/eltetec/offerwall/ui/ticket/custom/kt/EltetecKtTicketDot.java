/*
 * A horizontal row of image dots. setupIndicator stores the count and the two drawables, rebuilds
 * the child views and lights one dot; setSelectedIndex then repaints the dots for each new
 * position. Before setupIndicator has run, count is 0 and setSelectedIndex does nothing, so it
 * must be called after setup.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltetec.offerwall.core.OfferwallUtils;

/**
 * Dot indicator under the KT offer pager: one dot per offer, the selected one drawn with the "on"
 * drawable. Declared in the layout.
 */
public class EltetecKtTicketDot extends LinearLayout {
    /**
     * The number of dots, also used to wrap pager positions.
     */
    private int count;
    private int offResId;
    private int onResId;

    public EltetecKtTicketDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds count dots, replacing any from an earlier call, and selects the dot at selected.
     */
    public void setupIndicator(int count, int offResId, int onResId, int selected) {
        this.count = count;
        this.offResId = offResId;
        this.onResId = onResId;
        removeAllViews();
        // 3dp on each side, so neighbouring dots sit 6dp apart.
        int margin = OfferwallUtils.dpToPx(getContext(), 3);
        for (int i = 0; i < count; i++) {
            AppCompatImageView dot = new AppCompatImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Paints every dot, since newly added dots have no image yet.
        setSelectedIndex(selected);
    }

    /**
     * Takes a raw pager position; the endless pager runs past count, so it wraps onto the dots.
     */
    public void setSelectedIndex(int position) {
        if (count == 0) {
            return;
        }
        // For example, 5 dots and pager position 12 select dot 2.
        int selected = position % count;
        for (int i = 0; i < getChildCount(); i++) {
            ((AppCompatImageView) getChildAt(i)).setImageResource(i == selected ? onResId : offResId);
        }
    }
}

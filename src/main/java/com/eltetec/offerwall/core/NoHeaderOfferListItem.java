package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Tab page that builds its content with createDefaultView and always reports the tab strip as
 * hidden.
 */
public class NoHeaderOfferListItem extends OfferwallTabPage {
    public NoHeaderOfferListItem(FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }

    @Override
    public View createView(Context context) {
        return createDefaultView(context);
    }

    @Override
    public boolean isTabPage() {
        return false;
    }
}

package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Tab page that builds its content with createView and always reports the header as hidden.
 */
public class NoHeaderOfferListItem extends OfferwallTabPage {
    public NoHeaderOfferListItem(FragmentActivity fragment, OfferwallParams session) {
        super(fragment, session);
    }

    @Override
    public View buildContentView(Context context) {
        return createView(context);
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }
}

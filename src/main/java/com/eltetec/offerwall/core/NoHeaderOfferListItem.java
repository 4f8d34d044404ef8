package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.u_2;

/**
 * Tab page that builds its content with createView and always reports the header as hidden.
 */
public class NoHeaderOfferListItem extends OfferwallTabPage {
    public NoHeaderOfferListItem(u_2 fragment, OfferwallParams session) {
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

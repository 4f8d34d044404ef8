package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.View;

/**
 * A tab page with the default content view and no swiping between pages.
 */
public class SimpleOfferListFragment extends OfferwallTabPage {

    public SimpleOfferListFragment(androidx.fragment.app.FragmentActivity host, OfferwallParams payload) {
        super(host, payload);
    }

    @Override
    public View createView(Context context) {
        return createDefaultView(context);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}

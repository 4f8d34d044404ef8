/*
 * Sets two things on the base SMS auth screen: it shows the menu button, and buildResultIntent
 * names the default result activity that opens once the code is accepted.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketAuthActivity;

/**
 * SMS authentication before a coupon purchase. Once the code is accepted, the default result
 * screen opens.
 */
public class EltetecDefaultTicketAuthActivity extends EltetecBaseTicketAuthActivity {
    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public Intent buildResultIntent(Context context) {
        // A new explicit intent is built for the given context on every call.
        return new Intent(context, EltetecDefaultTicketAuthResultActivity.class);
    }
}

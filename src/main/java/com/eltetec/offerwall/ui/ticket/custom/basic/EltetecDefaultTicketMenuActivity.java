/*
 * Connects the base menu screen to the default ticket flow. The menu button is shown, and the
 * first and second rows get explicit intents for the default help and history activities. Each
 * call builds a new intent for the context it is given.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketMenuActivity;

/**
 * Menu screen. Its first two rows open the default help and history screens, whose titles are
 * the same two menu categories.
 */
public class EltetecDefaultTicketMenuActivity extends EltetecBaseTicketMenuActivity {
    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public Intent createFirstIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketHelpActivity.class);
    }

    @Override
    public Intent createSecondIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketHistoryActivity.class);
    }
}

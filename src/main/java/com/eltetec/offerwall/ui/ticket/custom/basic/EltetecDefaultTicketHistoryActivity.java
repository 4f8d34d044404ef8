/*
 * Default history screen: supplies EltetecBaseTicketHistoryActivity's layout, shows the menu
 * button, and builds its search dialog from the base createFilterDialog helper. Its menu intent is
 * null, while the other default screens return a menu activity intent.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketHistoryActivity;

public class EltetecDefaultTicketHistoryActivity extends EltetecBaseTicketHistoryActivity {
    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_history;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return null;
    }

    @Override
    public Dialog createSearchDialog() {
        return createFilterDialog();
    }
}

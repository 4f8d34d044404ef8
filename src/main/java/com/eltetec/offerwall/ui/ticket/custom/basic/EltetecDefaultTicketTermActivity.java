/*
 * Default terms screen: supplies EltetecBaseTicketTermActivity's layout and app id, shows the menu
 * button, and names EltetecDefaultTicketActivity as the screen that createNextIntent opens.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketTermActivity;

public class EltetecDefaultTicketTermActivity extends EltetecBaseTicketTermActivity {
    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_term;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public Intent createNextIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketActivity.class);
    }
}

/*
 * Default auth-result screen: gives EltetecBaseTicketAuthResultActivity its layout, turns on the
 * menu button, and names EltetecDefaultTicketActivity as the screen its ticket intent opens.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketAuthResultActivity;

public class EltetecDefaultTicketAuthResultActivity extends EltetecBaseTicketAuthResultActivity {
    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_auth_result;
    }

    @Override
    public Intent createTicketIntent(Context context) {
        return new Intent(context, EltetecDefaultTicketActivity.class);
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }
}

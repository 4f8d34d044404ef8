/*
 * Shows this variant's terms screen with the header hidden and a subtitle built around the title
 * text as its body. When done it continues to EltetecKtTicketActivity. It also supplies a fixed
 * app id string, requires agreement and hides the menu button.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketTermActivity;

/**
 * Term screen for this variant; once it is done, the flow continues to EltetecKtTicketActivity.
 */
public class EltetecKtTicketTermActivity extends EltetecDefaultTicketTermActivity {

    @Override
    public Intent createNextIntent(Context context) {
        return new Intent(context, EltetecKtTicketActivity.class);
    }

    /**
     * The header is hidden only after super.bindTermContent and setupViews have run. The content
     * text is the subtitle resource with getTitleText() substituted into it.
     */
    @Override
    public void bindTermContent() {
        super.bindTermContent();
        setupViews();
        headerView.setVisibility(View.GONE);
        termContentText.setText(
                getString(ResourceIds.string.eltetec_offerwall_kt_ticket_term_sub_title, getTitleText())
        );
    }

    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_term_kt;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public boolean requiresAgreement() {
        return true;
    }

    @Override
    public boolean showsMenuButton() {
        return false;
    }
}

/*
 * Configures the history screen for this variant with its own layout, a header point label, and a
 * search dialog built from variant strings. It reports true for both the agreement and menu button
 * flags.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketHistoryActivity;

/**
 * History screen for this variant. It uses its own layout, and its ticket intent comes from
 * buildContactIntent.
 */
public class EltetecKtTicketHistoryActivity extends EltetecDefaultTicketHistoryActivity {

    @Override
    public Intent createMenuIntent(Context context) {
        return buildContactIntent();
    }

    /**
     * The variant point label is set after setupViews has run and before applyStyles.
     */
    @Override
    public void setupHeader() {
        super.setupHeader();
        setupViews();
        myPointText.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_my_point);
        applyStyles();
    }

    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_history_kt;
    }

    /**
     * The search dialog reuses buildFilterDialog and supplies this variant's title and confirm
     * strings.
     */
    @Override
    public Dialog createSearchDialog() {
        return buildFilterDialog(0,
                ResourceIds.string.eltetec_offerwall_kt_ticket_history_search,
                ResourceIds.string.eltetec_offerwall_kt_ticket_history_search_confirm
        );
    }

    @Override
    public boolean requiresAgreement() {
        return true;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }
}

/*
 * Shows a fixed help layout for the ticket feature. It tints four cards with the ticket's theme
 * color and fills three text views with resource strings that take the ticket's unit text. The
 * title is set directly through titleView rather than through a setupToolbar method, and only the
 * inherited back button is wired.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

public abstract class EltetecBaseTicketHelpActivity extends EltetecCommonTicketActivity {

    private CardView helpCard1;
    private CardView helpCard2;
    private CardView helpCard3;
    private CardView helpCard4;
    private AppCompatTextView helpText1;
    private AppCompatTextView helpText2;
    private AppCompatTextView helpText3;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_help;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before setupBackButton, as on the other ticket screens. It also applies
        // all the content, because this screen makes no data request.
        initViews();
        setupBackButton();
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        helpCard1 = findViewById(ResourceIds.id.eltetec_help1);
        helpCard2 = findViewById(ResourceIds.id.eltetec_help2);
        helpCard3 = findViewById(ResourceIds.id.eltetec_help3);
        helpCard4 = findViewById(ResourceIds.id.eltetec_help4);
        helpText1 = findViewById(ResourceIds.id.eltetec_help1_text);
        helpText2 = findViewById(ResourceIds.id.eltetec_help2_text);
        helpText3 = findViewById(ResourceIds.id.eltetec_help3_text);

        setupContent();
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
    }

    private void setupContent() {
        // Every card and text view is dereferenced without a check, so the layout must contain all
        // seven ids found in initViews.
        updateMenuVisibility();
        titleView.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category1);
        int pointColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
        helpCard1.setCardBackgroundColor(pointColor);
        helpCard2.setCardBackgroundColor(pointColor);
        helpCard3.setCardBackgroundColor(pointColor);
        helpCard4.setCardBackgroundColor(pointColor);
        // The unit text is combined once with the first pair of endings and then reused as the
        // format argument of all three help strings.
        String unit = OfferwallUtils.withParticle(OfferwallUtils.getUnitText(ticketData), getString(ResourceIds.string.point_unit_endword1), getString(ResourceIds.string.point_unit_endword2));
        helpText1.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_help_content1, unit));
        helpText2.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_help_content2, unit));
        helpText3.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_help_content3, unit));
    }
}

/*
 * Shows the outcome after authentication. The confirm card, the toolbar back button and system
 * back all lead to finishWithResult, which returns to the subclass's ticket screen and closes this
 * one. onCreate registers the back callback, finds the views, wires the clicks and then applies
 * the theme colour, in that order.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

public abstract class EltetecBaseTicketAuthResultActivity extends EltetecCommonTicketActivity {
    protected CardView confirmCard;
    protected View defaultLayout;
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult();
        }
    };

    public abstract Intent createTicketIntent(Context context);

    public abstract int getContentLayoutId();

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        if (confirmCard != null) confirmCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finishWithResult();
            }
        });
        // backButton is used without a null check, so the parent class must have set it by this
        // point.
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finishWithResult();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        confirmCard = findViewById(ResourceIds.id.eltetec_confirm);
        defaultLayout = findViewById(ResourceIds.id.eltetec_layout_container);
    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means that if the ticket screen is already in the task, the
     * activities above it are closed and that instance receives the intent instead of a new copy
     * being created.
     */
    public void finishWithResult() {
        Intent intent = createTicketIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startWithTicket(intent);
        finish();
    }

    /**
     * confirmCard is used unchecked here, although setupBackButton tolerates its absence.
     */
    public void refreshResultView() {
        updateMenuVisibility();
        int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        confirmCard.setCardBackgroundColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        initViews();
        setupBackButton();
        refreshResultView();
    }
}

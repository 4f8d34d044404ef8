/*
 * Shows the terms-agreement step that comes before the next ticket screen. The base onCreate
 * restores ticketData and agreeState and applies the theme. Then initViews binds the views and
 * registers the view model's observers, setupBackButton attaches the handlers, and bindTermContent
 * copies agreeState into ticketData's config and styles the screen from it. Tapping OK with both
 * boxes checked sends the agreement request. Success and error both lead to showTermDialog, which
 * runs PermissionRequester, opens the subclass's next screen and closes this one. The loading
 * dialog follows the view model's loading state.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.PermissionRequester;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.core.VisibilityListener;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

public abstract class EltetecBaseTicketTermActivity extends EltetecCommonTicketActivity {

    /**
     * Filled by bindTermContent with the sub-title built from the screen title.
     */
    protected AppCompatTextView termContentText;

    private CardView cancelCard;
    private CardView okCard;

    private AppCompatCheckBox termCheckBox;
    private AppCompatCheckBox privacyCheckBox;
    private AppCompatImageButton agreeButton;
    private AppCompatImageButton privacyButton;
    private Dialog loadingDialog;

    /**
     * Created in initViews with this activity. Its LiveData values drive onConfirmed, onApiError
     * and setLoadingVisible.
     */
    private OfferwallViewModel viewModel;

    public abstract int getContentLayoutId();

    public abstract String getAppId();

    public abstract Intent createNextIntent(Context context);

    @Override
    public int getLayoutId() {
        // The layout comes from the subclass and must contain every id that initViews looks up,
        // since the listeners and styling use those views without null checks.
        return getContentLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupBackButton();

        // Runs after initViews because it styles okCard and the checkboxes and writes
        // termContentText, all of which initViews binds.
        bindTermContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls OfferwallUtils.applyNightMode with ticketData once the screen is destroyed. This
        // is the screen whose base onCreate ran applyTheme, since requiresAgreement returns true.
        OfferwallUtils.applyNightMode(ticketData);
    }

    @Override
    public boolean requiresAgreement() {
        // Returning true makes the base onCreate call OfferwallUtils.applyTheme before the layout
        // is inflated.
        return true;
    }

    /**
     * agreeState must be set, either from the saved state or from the launching intent, because
     * the first lines read it directly.
     */
    public void bindTermContent() {
        // Copies the init answer's title, colour and unit into the config. The next screen, which
        // receives ticketData through startWithTicket, then sees these values.
        ticketData.getConfig().setTitle(agreeState.getTitle());
        ticketData.getConfig().setColorFlag(agreeState.getColorFlag());
        ticketData.getConfig().setUnit(agreeState.getUnit());

        // The colour and title are read from ticketData only after the config update above, so any
        // of them that depend on the copied fields see the new values.
        int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        okCard.setCardBackgroundColor(color);
        OfferwallUtils.tintCheckBox(this, termCheckBox, color);
        OfferwallUtils.tintCheckBox(this, privacyCheckBox, color);

        updateTitle();

        // withParticle receives the title and two ending-word strings, and its result becomes the
        // format argument of the sub-title string resource.
        String title = OfferwallUtils.withParticle(getTitleText(),
                getString(ResourceIds.string.point_unit_endword1),
                getString(ResourceIds.string.point_unit_endword2));
        termContentText.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_term_sub_title, title));
    }

    @Override
    public void initViews() {
        super.initViews();

        termContentText = findViewById(ResourceIds.id.eltetec_term_content);
        termCheckBox = findViewById(ResourceIds.id.eltetec_check1);
        privacyCheckBox = findViewById(ResourceIds.id.eltetec_check2);
        agreeButton = findViewById(ResourceIds.id.eltetec_term1);
        privacyButton = findViewById(ResourceIds.id.eltetec_term2);

        cancelCard = findViewById(ResourceIds.id.eltetec_term_cancel);
        okCard = findViewById(ResourceIds.id.eltetec_term_ok);

        // Built before the observers are registered, so setLoadingVisible always has a dialog to
        // show or dismiss.
        loadingDialog = DialogFactory.createProgressDialog(this);

        viewModel = new OfferwallViewModel(this);
        observeViewModel();
    }

    private void observeViewModel() {
        // The activity is the lifecycle owner, so updates arrive only while it is active and
        // observation ends when it is destroyed.
        viewModel.getAgreeData().observe(this, this::onConfirmed);
        viewModel.getErrorData().observe(this, this::onApiError);
        viewModel.getLoadingData().observe(this, this::setLoadingVisible);
    }

    /**
     * The Boolean value is ignored, so any update moves on to showTermDialog.
     */
    private void onConfirmed(Boolean confirmed) {
        showTermDialog();
    }

    private void setLoadingVisible(Boolean visible) {
        if (visible) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * An API error takes the same path as success, so a failed request still lets the user
     * continue.
     */
    private void onApiError(OfferwallError error) {
        showTermDialog();
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();

        agreeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The page path is filled from the subclass's getAppId.
                String url = String.format("https://terms.example/etc/%s/agree.html", getAppId());
                OfferwallUtils.openWebView(EltetecBaseTicketTermActivity.this, url);
            }
        });

        privacyButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String url = String.format("https://terms.example/etc/%s/privacy.html", getAppId());
                OfferwallUtils.openWebView(EltetecBaseTicketTermActivity.this, url);
            }
        });

        cancelCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Cancel closes only this screen and sends no agreement.
                finish();
            }
        });

        okCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Both terms must be accepted before submitting
                boolean termChk = termCheckBox.isChecked();
                boolean privacyChk = privacyCheckBox.isChecked();
                // For example, if terms is checked but privacy is not, the test is true && false,
                // so the warning toast appears and nothing is sent.
                if (termChk && privacyChk) {
                    submitTerms();
                } else {
                    ToastUtils.makeShortToast(EltetecBaseTicketTermActivity.this, ResourceIds.string.eltetec_offerwall_ticket_term_waring).show();
                }
            }
        });
    }

    private void submitTerms() {
        // No result is handled here. The flow continues only when an observer registered in
        // observeViewModel fires.
        if (viewModel != null) {
            viewModel.requestAgree(this, ticketData);
        }
    }

    private void showTermDialog() {
        // Both callbacks do the same thing: start the subclass's next screen with ticketData and
        // close this one. The flow therefore goes on whichever callback the requester reports.
        new PermissionRequester().request(this, ticketData, new VisibilityListener() {
            @Override
            public void onShow() {
                startWithTicket(createNextIntent(EltetecBaseTicketTermActivity.this));
                finish();
            }

            @Override
            public void onHide() {
                startWithTicket(createNextIntent(EltetecBaseTicketTermActivity.this));
                finish();
            }
        });
    }

}

/*
 * Provides the shared lifecycle for the ticket screens. It restores ticketData and agreeState from
 * the saved state or the launching intent, applies the theme when a subclass asks for it,
 * registers a result launcher and inflates the subclass's layout. Subclasses then call initViews
 * and setupBackButton to bind and wire the header. ticketData is attached to every intent passed
 * to startWithTicket or launchForResult or built by buildContactIntent, and onSaveInstanceState
 * writes it back so a recreated activity reads the same values. Screens opened through the
 * launcher report back to handleResult, which can close this screen as well.
 */
package com.eltetec.offerwall.ui.ticket.base.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.ContactType;
import com.eltetec.offerwall.core.ListState;
import com.eltetec.offerwall.core.Logger;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;

public abstract class EltetecCommonTicketActivity extends AppCompatActivity {

    protected static final String TAG = EltetecCommonTicketActivity.class.getSimpleName();

    /**
     * Registered in onCreate. launchForResult depends on it, so it can only be used after onCreate
     * has run.
     */
    protected ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Parameters shared by the whole ticket flow. They are read in onCreate and attached to every
     * intent passed to startWithTicket or launchForResult or built by buildContactIntent.
     */
    protected OfferwallParams ticketData;
    /**
     * The init answer, stored under its own key next to ticketData. The term screen copies its
     * title, colour flag and unit into ticketData's config.
     */
    protected ListState agreeState;

    protected AppCompatImageButton backButton;
    protected AppCompatImageButton menuButton;
    protected AppCompatTextView titleView;
    protected View headerView;

    /**
     * The layout passed to setContentView at the end of onCreate.
     */
    public abstract int getLayoutId();

    /**
     * When this returns true, onCreate calls OfferwallUtils.applyTheme before the layout is
     * inflated.
     */
    public abstract boolean requiresAgreement();

    public abstract boolean showsMenuButton();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(TAG, "[SDK] onCreate");

        // A saved state takes priority over the intent, so a recreated activity keeps the values
        // written in onSaveInstanceState. For example, after recreation both fields come from the
        // Bundle even though the intent still holds the originals.
        if (savedInstanceState != null) {
            ticketData = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.EXTRA_KEY);
            agreeState = (ListState) savedInstanceState.getSerializable("ELTETEC_OFFERWALL_AGREE_STATE");
        } else if (getIntent() != null) {
            ticketData = (OfferwallParams) getIntent().getSerializableExtra(OfferwallParams.EXTRA_KEY);
            agreeState = (ListState) getIntent().getSerializableExtra("ELTETEC_OFFERWALL_AGREE_STATE");
        }
        // Runs before setContentView, so whatever applyTheme changes is in place when the layout
        // is inflated.
        showAgreementIfRequired();
        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so this call has to stay in onCreate.
        registerResultLauncher();
        // Views exist only from this point on, so subclasses call initViews after super.onCreate.
        setContentView(getLayoutId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when ticketData is null, and a later restore then reads null for both
        // keys. agreeState is saved even when it is null.
        if (ticketData != null) {
            outState.putSerializable(OfferwallParams.EXTRA_KEY, ticketData);
            outState.putSerializable("ELTETEC_OFFERWALL_AGREE_STATE", agreeState);
        }
    }

    private void showAgreementIfRequired() {
        if (requiresAgreement()) {
            OfferwallUtils.applyTheme(this, ticketData);
        }
    }

    public void startWithTicket(Intent intent) {
        // A null intent is ignored, so a factory that returns null turns the tap into a no-op.
        if (intent == null) {
            return;
        }
        intent.putExtra(OfferwallParams.EXTRA_KEY, ticketData);
        // Started with startActivity, so the opened screen's result never reaches handleResult.
        startActivity(intent);
    }

    private void registerResultLauncher() {
        Logger.log(TAG, "[SDK] resultLauncher");
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleResult);
    }

    // Closes this screen as well when the launched screen asks for a forced close
    private void handleResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Logger.log(TAG, "[SDK] result ok");
            // For example, RESULT_OK with the force-close extra set to true calls
            // finishWithForceClose. RESULT_OK with no extras, or with the flag false or absent,
            // leaves this screen open.
            if (result.getData() != null && result.getData().getExtras() != null) {
                boolean isForceClose = result.getData().getBooleanExtra("ELTETEC_OFFERWALL_FORECE_CLOSE", false);
                Logger.log(TAG, "[SDK] result ok : isForceClose=" + isForceClose);
                if (isForceClose) {
                    OfferwallUtils.finishWithForceClose(this);
                }
            }
        } else {
            Logger.log(TAG, "[SDK] result cancel");
        }
    }

    public void setupBackButton() {
        // backButton is null when the layout lacks eltetec_back, and then no listener is set.
        if (backButton != null) {
            backButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    finish();
                }
            });
        }
    }

    public void launchForResult(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra(OfferwallParams.EXTRA_KEY, ticketData);
        // The opened screen's result comes back to handleResult.
        resultLauncher.launch(intent);
    }

    /**
     * Any id missing from the layout leaves its field null. setupBackButton, updateTitle,
     * setTitleResource, updateMenuVisibility and applyStyles check for that before using the
     * field.
     */
    public void initViews() {
        backButton = findViewById(ResourceIds.id.eltetec_back);
        menuButton = findViewById(ResourceIds.id.eltetec_menu);
        titleView = findViewById(ResourceIds.id.eltetec_title);
    }

    /**
     * Binds the shared header, for screens that restyle or hide it. Layouts without it leave
     * headerView null.
     */
    protected void setupViews() {
        headerView = findViewById(ResourceIds.id.eltetec_header);
    }

    /**
     * The larger bold title of the kt screens, the same style the kt ticket home applies to its
     * title.
     */
    protected void applyStyles() {
        if (titleView != null) {
            // The size is in dp. The current typeface is kept and only made bold.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        }
    }

    public Intent buildContactIntent() {
        Logger.log(TAG, "[SDK] intentTicketContact");
        Intent intent = new Intent(this, EltetecContactActivity.class);
        intent.putExtra(OfferwallParams.EXTRA_KEY, ticketData);
        intent.putExtra("ELTETEC_OFFERWALL_CONTACT_TITLE", getString(ResourceIds.string.eltetec_offerwall_customer_service));
        // The type is sent as the enum's ordinal, so reordering the ContactType constants changes
        // the int that the contact screen receives.
        intent.putExtra("ELTETEC_OFFERWALL_CONTACT_TYPE", ContactType.contact.ordinal());
        return intent;
    }

    public String getTitleText() {
        // Delegates to OfferwallUtils.getTitle with ticketData, and updateTitle uses the result.
        return OfferwallUtils.getTitle(this, ticketData);
    }

    public void updateTitle() {
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
    }

    public void setTitleResource(int titleResId) {
        if (titleView != null) {
            titleView.setText(titleResId);
        }
    }

    public void updateMenuVisibility() {
        if (menuButton != null) {
            // Uses GONE rather than INVISIBLE, so the hidden button takes no space in the header.
            if (showsMenuButton()) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }
        }
    }

    public View inflateCouponItem(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned view itself.
        return inflater.inflate(ResourceIds.layout.eltetec_list_item_ticket_coupon, parent, false);
    }

}

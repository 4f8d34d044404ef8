/*
 * Lists the user's KT coupon box after first obtaining an SDK key. onCreate reads the coupon box
 * flag and registers the back callback, then initViews creates the two view models and their
 * observers before initRegisterTicket requests the key. handleCouponKey either loads the coupon
 * box or, when the register card set requestPending, opens a reward list page whose user key is
 * encrypted with that SDK key. The coupon pins fill the list or show the not-found layout, errors
 * finish the screen, and the loading flag drives a progress dialog.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.CouponBoxAdapter;
import com.eltetec.offerwall.core.CouponBoxItem;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.Logger;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

import java.util.List;

public class EltetecKtTicketCouponBoxActivity extends EltetecCommonTicketActivity {

    private static final String TAG = EltetecKtTicketCouponBoxActivity.class.getSimpleName();

    private CardView registerCouponCard;
    private RecyclerView recyclerView;
    private RelativeLayout notFoundLayout;
    private Dialog loadingDialog;
    private OfferwallViewModel registerViewModel;
    private TicketViewModel couponViewModel;
    /**
     * Set only by the register card click and cleared when the next valid key arrives; it decides
     * which action that key triggers.
     */
    private boolean requestPending = false;

    /**
     * When true, leaving this screen returns to EltetecKtTicketActivity and the menu button is
     * hidden.
     */
    private boolean couponBoxMode;

    /**
     * Enabled from the start, so system back goes through finishWithResult just like the toolbar
     * back button.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult();
        }
    };

    @Override
    public boolean showsMenuButton() {
        return !couponBoxMode;
    }

    @Override
    public boolean requiresAgreement() {
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.eltetec_activity_ticket_coupon_box_kt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag comes from saved state when present, otherwise from the intent, and defaults to
        // false.
        if (savedInstanceState != null) {
            couponBoxMode = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX");
        }
        else {
            if (this.getIntent() != null) {
                couponBoxMode = this.getIntent().getBooleanExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", false);
            }
        }

        // The order matters: initViews binds registerCouponCard, which setupBackButton needs, and
        // creates registerViewModel, which initRegisterTicket needs.
        getOnBackPressedDispatcher().addCallback(backCallback);
        initViews();
        updateTitle();
        setupBackButton();
        initRegisterTicket();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // ticketData is saved under OfferwallParams.EXTRA_KEY, so a recreated screen can rebuild
        // its requests.
        if (ticketData != null) {
            outState.putSerializable(OfferwallParams.EXTRA_KEY, ticketData);
        }
        outState.putBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", couponBoxMode);
    }

    private void initRegisterTicket() {
        if (registerViewModel != null)
            OfferwallUtils.requestSdkKey(registerViewModel, this, ticketData.getPubKey());
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.eltetec_recycler);
        notFoundLayout = (RelativeLayout) findViewById(R.id.eltetec_not_found);
        registerCouponCard = (CardView) findViewById(R.id.eltetec_register_coupon);

        // The dialog is created once and reused by showLoading for every loading change.
        loadingDialog = DialogFactory.createProgressDialog(this);

        couponViewModel = new TicketViewModel(this);
        registerViewModel = new OfferwallViewModel(this);
        observeViewModels();
    }

    private void requestCoupon(String sdkKey) {
        if (couponViewModel != null)
            couponViewModel.requestCouponBox(this, ticketData, sdkKey);
    }

    private void observeViewModels() {

        // Observers are bound to this activity's lifecycle, so updates stop once it is destroyed.
        couponViewModel.getKtPins().observe(this, value -> showCouponList(value));
        couponViewModel.getError().observe(this, value -> handleError(value));
        couponViewModel.getLoading().observe(this, value -> {
            showLoading(value);
        });

        registerViewModel.getSdkKeyResult().observe(this, value -> handleCouponKey(value));
    }
    private void showCouponList(List<CouponBoxItem> couponList) {
        // A null or empty list shows the not-found layout and never reaches setupList.
        if (couponList != null && couponList.size() > 0) {
            notFoundLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setupList(couponList);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void showLoading(Boolean loading) {
        if (loading) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    private void handleCouponKey(String sdkKey) {
        // A key is accepted only if it is non-empty, longer than 16 characters and the ticket is
        // enabled; for example, a 16-character key fails, and the screen shows a toast and
        // finishes.
        if (!TextUtils.isEmpty(sdkKey) && sdkKey.length() > 16 && OfferwallUtils.isEnabled(ticketData)) {
            // A pending register request opens the reward list page instead of loading the coupon box
            if (requestPending) {
                // The flag is reset first, so a later key request loads the coupon box again
                // instead of reopening this page.
                requestPending = false;
                // The page gets the publisher key and the user id encrypted with the fresh SDK key
                // as query parameters.
                String url = Uri.parse("https://sdkapi.offerwall.example/mycoupon/rec_reg/reward/reward_list.pin").buildUpon().appendQueryParameter("pubkey", ticketData.getPubKey())
                        .appendQueryParameter("usrkey", ticketData.encryptParam(ticketData.getUserId(), sdkKey)).build().toString();
                Logger.log(TAG, "[jdoe] url=" + url);
                OfferwallUtils.openUrl(this, url);
            }
            else
                requestCoupon(sdkKey);
        } else {
            ToastUtils.makeShortToast(this, R.string.eltetec_offerwall_invalid_sdk_key).show();
            finish();
        }
    }

    private void handleError(OfferwallError error) {
        if(error!= null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this, error.getMessage()).show();
        }
        // The screen finishes on every error; only the toast is skipped when the message is
        // missing or empty.
        finish();
    }

    private void setupList(List<CouponBoxItem> dataList) {

        // Each emission of the pins builds a new layout manager and adapter, replacing the
        // previous list.
        updateMenuVisibility();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        CouponBoxAdapter adapter = new CouponBoxAdapter(this, ticketData, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();

        menuButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The contact screen is opened for a result instead of through startActivity.
                launchForResult(buildContactIntent());
            }
        });

        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finishWithResult();
            }
        });

        registerCouponCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (registerViewModel != null) {
                    // The flag is set before the key request, so the result arriving in
                    // handleCouponKey opens the reward list instead of reloading coupons.
                    requestPending = true;
                    OfferwallUtils.requestSdkKey(registerViewModel, EltetecKtTicketCouponBoxActivity.this, ticketData.getPubKey());
                }
            }
        });

    }

    private void finishWithResult() {
        // In coupon box mode, CLEAR_TOP with SINGLE_TOP brings an existing EltetecKtTicketActivity
        // to the front and removes screens above it rather than stacking a new one. This screen
        // finishes in both cases.
        if (couponBoxMode) {
            Intent intent = new Intent(this, EltetecKtTicketActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startWithTicket(intent);
        }
        finish();
    }
}

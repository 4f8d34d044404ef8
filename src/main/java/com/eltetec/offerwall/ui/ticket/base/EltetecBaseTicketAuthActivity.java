/*
 * Runs a two-step SMS check for one coupon. The first confirm checks the phone number and asks the
 * view model to send a code. A send result switches the same input to code entry and starts a
 * three-minute timer. The next confirm checks the code and, while the timer runs, shows a terms
 * dialog whose agree button submits phone and code. After expiry it instead offers re-entering the
 * phone or resending. The flags sendingSms and timerExpired choose the step. couponIndex, read
 * from saved state or the launching intent, goes with every request, and an auth result opens the
 * subclass's result screen and closes this one.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.OfferCallback;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.TermListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

public abstract class EltetecBaseTicketAuthActivity extends EltetecCommonTicketActivity {
    /**
     * Hold the last values that passed validation. Each validate call empties its field first, so
     * a failed check leaves it empty.
     */
    private String phoneNumber;
    private String authNumber;
    private CountDownTimer countDownTimer;
    private AppCompatEditText inputEdit;
    private AppCompatTextView confirmText;
    private CardView cancelCard;
    private CardView confirmCard;
    private Dialog loadingDialog;
    private AppCompatTextView authTitle;
    /**
     * Identifies the coupon in both SMS requests. It falls back to 0 when the launching intent
     * lacks the extra.
     */
    private int couponIndex;
    private TicketViewModel viewModel;

    public abstract Intent buildResultIntent(Context context);

    /**
     * The callback is always enabled; it cancels the timer and closes the screen.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            cancelTimer();
            finish();
        }
    };

    /**
     * Switches to the code step and empties the input. phoneNumber is kept, because the confirm
     * handler still needs it for requestAuthConfirm.
     */
    private void showNumberInput() {
        authTitle.setText(ResourceIds.string.eltetec_offerwall_ticket_auth_number);
        inputEdit.setText(null);
        inputEdit.setHint(ResourceIds.string.eltetec_offerwall_ticket_auth_number_edit_hint);
        confirmText.setText(ResourceIds.string.eltetec_offerwall_ticket_auth_exchange);
    }

    /**
     * Prefills the input with the last phone number before clearing the field. It resets both
     * flags so the next confirm takes the phone branch again.
     */
    private void showPhoneInput() {
        authTitle.setText(ResourceIds.string.eltetec_offerwall_ticket_auth_phone);
        inputEdit.setText(phoneNumber);
        inputEdit.setHint(ResourceIds.string.eltetec_offerwall_ticket_auth_phone_edit_hint);
        confirmText.setText(ResourceIds.string.eltetec_offerwall_ticket_auth_number_next);
        timerExpired = false;
        sendingSms = false;
        authNumber = "";
        phoneNumber = "";
    }

    /**
     * Only emptiness is checked. Any non-empty text is accepted as the code and stored in
     * authNumber.
     */
    private boolean validateNumber() {
        authNumber = "";
        if (inputEdit.getText() == null) return false;
        String number = inputEdit.getText().toString() + "";
        if (TextUtils.isEmpty(number)) {
            DialogFactory.createTicketResourceDialog(this, ticketData, ResourceIds.string.eltetec_offerwall_ticket_auth_number_waring3).show();
            return false;
        }
        authNumber = number;
        return true;
    }

    /**
     * An empty input shows warning 3 and fewer than 8 characters shows warning 2. For example,
     * "1234567" (7 characters) is rejected and "12345678" passes. Character content is not
     * checked.
     */
    private boolean validatePhone() {
        phoneNumber = "";
        if (inputEdit.getText() == null) return false;
        String number = inputEdit.getText().toString() + "";
        if (TextUtils.isEmpty(number)) {
            DialogFactory.createTicketResourceDialog(this, ticketData, ResourceIds.string.eltetec_offerwall_ticket_auth_phone_waring3).show();
            return false;
        }
        if (number.length() < 8) {
            DialogFactory.createTicketResourceDialog(this, ticketData, ResourceIds.string.eltetec_offerwall_ticket_auth_phone_waring2).show();
            return false;
        }
        phoneNumber = number;
        return true;
    }

    /**
     * The timer only exists after the first code has been sent, hence the null check.
     */
    private void cancelTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Clears the inherited title and gives the confirm card the theme colour or the default
     * colour.
     */
    private void refreshAuthView() {
        updateMenuVisibility();
        titleView.setText(null);
        int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        confirmCard.setCardBackgroundColor(color);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_auth;
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    /**
     * Saved state takes priority over the intent, so a recreated screen keeps its coupon. The back
     * callback is registered before the views exist, because it only touches the timer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            couponIndex = savedInstanceState.getInt("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX");
        else {
            if (getIntent() != null) couponIndex = getIntent().getIntExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 0);
        }
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        initViews();
        setupBackButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back with getInt after recreation.
        outState.putSerializable("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", couponIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OfferwallUtils.dismissDialog(loadingDialog);
    }

    private void requestAuthCode(String phone) {
        if (viewModel != null) viewModel.requestSmsSend(this, ticketData, couponIndex, phone);
    }

    private void requestAuthConfirm(String phone, String code) {
        if (viewModel != null) viewModel.requestSmsAuth(this, ticketData, couponIndex, phone, code);
    }

    /**
     * The Boolean is not read. Each emission cancels the timer, opens the subclass's result intent
     * and closes this screen.
     */
    private void onAuthConfirmed(Boolean success) {
        cancelTimer();
        startWithTicket(buildResultIntent(this));
        finish();
    }

    /**
     * Setting sendingSms routes the next confirm to code checking. The value itself is not read,
     * so any emission counts as sent. Resending from the expired dialog comes back here and starts
     * a fresh timer.
     */
    private void onCodeSent(Boolean success) {
        sendingSms = true;
        ToastUtils.makeShortToast(this, ResourceIds.string.eltetec_offerwall_ticket_auth_sent).show();
        startTimer();
        showNumberInput();
    }

    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Unlike the home screen, an error keeps this screen open. A message dialog appears only when
     * the text is non-empty.
     */
    private void handleError(OfferwallError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) DialogFactory.createTicketMessageDialog(this, ticketData, error.getMessage()).show();
    }

    @Override
    public void initViews() {
        super.initViews();
        confirmCard = findViewById(ResourceIds.id.eltetec_confirm);
        cancelCard = findViewById(ResourceIds.id.eltetec_cancel);
        inputEdit = findViewById(ResourceIds.id.eltetec_edit);
        authTitle = findViewById(ResourceIds.id.eltetec_auth_title);
        confirmText = findViewById(ResourceIds.id.eltetec_confirm_text);
        loadingDialog = DialogFactory.createProgressDialog(this);
        viewModel = new TicketViewModel(this);
        refreshAuthView();
        observeAuthViewModel();
    }

    private void observeAuthViewModel() {
        viewModel.getSmsSendResult().observe(this, this::onCodeSent);
        viewModel.getSmsAuthResult().observe(this, this::onAuthConfirmed);
        viewModel.getError().observe(this, this::handleError);
        viewModel.getLoading().observe(this, this::setLoading);
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        cancelCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                cancelTimer();
                finish();
            }
        });
        // sendingSms selects between sending a code for the phone and checking the entered code.
        confirmCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!sendingSms) {
                    if (validatePhone()) requestAuthCode(phoneNumber);
                } else {
                    if (validateNumber()) {
                        // While the code is still valid, the terms dialog must be agreed to before
                        // the code is submitted.
                        if (!timerExpired) {
                            DialogFactory.createTermDialog(EltetecBaseTicketAuthActivity.this, ticketData, new TermListener() {
                                @Override
                                public void onAgree() {
                                    requestAuthConfirm(phoneNumber, authNumber);
                                }

                                @Override
                                public void onPrivacy() {
                                    String privacyUrl = String.format("https://offers.example/etc/%s/privacy.html", "PUBLISHER_ID");
                                    OfferwallUtils.openWebView(EltetecBaseTicketAuthActivity.this, privacyUrl);
                                }

                                @Override
                                public void onDisagree() {

                                }
                            }).show();
                        } else
                            DialogFactory.createTicketAuthDialog(EltetecBaseTicketAuthActivity.this, ticketData, ResourceIds.string.eltetec_offerwall_ticket_auth_re_phone, ResourceIds.string.eltetec_offerwall_ticket_auth_re_auto, getString(ResourceIds.string.eltetec_offerwall_ticket_auth_re_try), new OfferCallback() {
                                @Override
                                public void onSuccess() {
                                    showPhoneInput();
                                }

                                @Override
                                public void onFailure() {
                                    requestAuthCode(phoneNumber);
                                }
                            }).show();
                    }
                }
            }
        });
    }

    /**
     * Length is in milliseconds. The 1000 ms ticks do nothing, and only onFinish matters, because
     * it marks the code as expired.
     */
    private CountDownTimer createTimer(int time) {
        return new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timerExpired = true;
            }
        };
    }

    // The sent auth code counts as expired after three minutes
    private void startTimer() {
        timerExpired = false;
        countDownTimer = createTimer(3 * 60 * 1000);
        countDownTimer.start();
    }

    /**
     * sendingSms is set by onCodeSent and cleared by showPhoneInput. timerExpired is set only by
     * the timer's onFinish and cleared when a timer starts or the phone step returns.
     */
    private boolean sendingSms = false;
    private boolean timerExpired = false;
}

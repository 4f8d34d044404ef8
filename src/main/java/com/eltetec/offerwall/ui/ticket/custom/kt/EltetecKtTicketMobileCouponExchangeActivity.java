/*
 * Collects a phone number and acceptance of the terms before a mobile coupon is exchanged. This
 * screen is opened from the coupon detail screen with the coupon index and current points. The
 * confirm listener shows a warning for whichever input is missing; otherwise it shows a
 * confirmation dialog that includes the phone number. The purchase goes through
 * viewModel.requestProductBuy with the phone and couponIndex. The pin item the view model then
 * publishes is forwarded to EltetecKtTicketAuthResultActivity, marked as a mobile coupon result.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CouponBoxItem;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.OfferCallback;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketCouponDetailActivity;

import java.util.Objects;

public class EltetecKtTicketMobileCouponExchangeActivity extends EltetecBaseTicketCouponDetailActivity {
    private static final String TAG = EltetecKtTicketMobileCouponExchangeActivity.class.getSimpleName();

    private AppCompatEditText phoneEdit;
    private AppCompatImageButton termButton;
    private AppCompatCheckBox termCheckBox;

    @Override
    public Intent createPurchaseIntent(Context context) {
        return new Intent(context, EltetecKtTicketAuthResultActivity.class);
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return buildContactIntent();
    }

    /**
     * termCheckBox uses the same view id as the coupon detail screen's check box, but it is looked
     * up in this screen's own layout.
     */
    @Override
    public void initViews() {
        super.initViews();
        phoneEdit = findViewById(ResourceIds.id.eltetec_phone);
        termButton = findViewById(ResourceIds.id.eltetec_term);
        termCheckBox = findViewById(ResourceIds.id.eltetec_coupon_term);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        setupViews();
        applyStyles();

        final int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        OfferwallUtils.tintCheckBox(this, termCheckBox, color);
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        // Opens the privacy page in a web view. Its URL comes from substituting an app id string
        // into a fixed template.
        termButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                String privacyUrl = String.format("https://offerwall.example/etc/%s/privacy-kt.html", "YOUR_APP_ID");
                OfferwallUtils.openWebView(EltetecKtTicketMobileCouponExchangeActivity.this, privacyUrl);
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // requireNonNull throws if the field has no Editable rather than passing null on.
                // The text is taken as typed, with no trimming, so the length check counts every
                // character.
                String phone = Objects.requireNonNull(phoneEdit.getText()).toString();
                // A phone number is accepted only with exactly 11 digits
                if (termCheckBox.isChecked() && !TextUtils.isEmpty(phone) && phone.length() == 11) {
                    showExchangeDialog(phone);
                } else {
                    // A valid phone with the box unchecked gets the terms warning. A phone that is
                    // empty or not 11 characters long gets the phone prompt whether or not the box
                    // is checked, so ten digits with the box checked still show the prompt.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        if (!termCheckBox.isChecked()) {
                            DialogFactory.createTicketResourceDialog(EltetecKtTicketMobileCouponExchangeActivity.this, ticketData,
                                    ResourceIds.string.eltetec_offerwall_kt_ticket_mobile_coupon_deatil_term_warning).show();
                        }
                    } else {
                        DialogFactory.createTicketResourceDialog(EltetecKtTicketMobileCouponExchangeActivity.this, ticketData, ResourceIds.string.eltetec_please_insert_phone).show();
                    }
                }
            }
        });
    }

    /**
     * The phone is shown in the dialog and is also passed through the callback to requestPurchase.
     */
    private void showExchangeDialog(final String phone) {
        DialogFactory.createCouponExchangeDialog(EltetecKtTicketMobileCouponExchangeActivity.this, ticketData,
                ResourceIds.string.eltetec_offerwall_dialog_cancel, ResourceIds.string.eltetec_offerwall_ticket_auth_exchange, phone, new OfferCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        requestPurchase(phone);
                    }
                }).show();
    }

    /**
     * This is skipped when viewModel is null. The result is reported asynchronously through the
     * pin observed in observeViewModel.
     */
    private void requestPurchase(final String phone) {
        if (viewModel != null) {
            viewModel.requestProductBuy(this, ticketData, phone, couponIndex);
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        // Each emitted pin opens the auth result screen, and launchAuthResult ignores null items.
        viewModel.getPin().observe(this, item -> launchAuthResult(item));
    }

    private void launchAuthResult(CouponBoxItem item) {
        if (item != null) {
            final Intent intent = createPurchaseIntent(this);
            // true tells the auth result screen the result came from a mobile exchange; the coupon
            // detail screen sends false under the same key.
            intent.putExtra("ELTETEC_OFFERWALL_MOBILE_COUPON", true);
            intent.putExtra(CouponBoxItem.BUNDLE_KEY, item);
            startWithTicket(intent);
        }
    }

    @Override
    public boolean showsMenuButton() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_mobile_coupon_exchange_kt;
    }
}

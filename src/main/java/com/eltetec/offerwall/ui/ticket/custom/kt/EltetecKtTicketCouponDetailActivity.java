/*
 * Shows one coupon's details with the user's total, deducted and remaining points, and allows an
 * exchange only when the terms box is checked and the balance covers the cost. bindCoupon records
 * whether the coupon is a mobile coupon and computes remainPoint, and the confirm listener from
 * setupBackButton reads both to choose a path. A regular coupon is exchanged through
 * viewModel.requestKtExchange, and the pin item the view model publishes is forwarded to
 * EltetecKtTicketAuthResultActivity. A mobile coupon is handed to
 * EltetecKtTicketMobileCouponExchangeActivity, and this screen closes.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CouponBoxItem;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketCouponDetailActivity;

public class EltetecKtTicketCouponDetailActivity extends EltetecDefaultTicketCouponDetailActivity {

    private AppCompatTextView totalPointText;
    private AppCompatTextView deductPointText;
    private AppCompatTextView remainPointText;
    private AppCompatCheckBox couponTermCheckBox;
    /**
     * Set by bindCoupon from the coupon status, and false until bindCoupon runs.
     */
    private boolean mobileCoupon = false;
    /**
     * userPoint minus the coupon's point cost, set in bindCoupon. A negative value blocks the
     * exchange. Until bindCoupon runs it is 0, which the confirm check treats as enough.
     */
    private int remainPoint;

    /**
     * launchAuthResult uses this intent to open the auth result screen once a pin item arrives.
     */
    @Override
    public Intent createPurchaseIntent(Context context) {
        return new Intent(context, EltetecKtTicketAuthResultActivity.class);
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return buildContactIntent();
    }

    /**
     * setupToolbar, the confirm listener and bindCoupon all read the views found here, so each of
     * them needs this method to have run first.
     */
    @Override
    public void initViews() {
        super.initViews();
        totalPointText = findViewById(ResourceIds.id.eltetec_total_point);
        deductPointText = findViewById(ResourceIds.id.eltetec_deduct_point);
        remainPointText = findViewById(ResourceIds.id.eltetec_remain_point);
        couponTermCheckBox = findViewById(ResourceIds.id.eltetec_coupon_term);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        setupViews();

        // One theme color is shared by the total point text and the check box tint.
        final int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        totalPointText.setTextColor(color);

        OfferwallUtils.tintCheckBox(this, couponTermCheckBox, color);

        // The total shows the user's full points, before any coupon is deducted.
        totalPointText.setText(OfferwallUtils.formatPoint(userPoint, ticketData));

        applyStyles();
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // An unchecked terms box always gets a warning whose text depends on the coupon
                // kind. Only once the terms are accepted is the balance checked.
                if (couponTermCheckBox.isChecked()) {
                    if (remainPoint >= 0) {
                        if (mobileCoupon) {
                            openMobileCouponExchange();
                        } else {
                            requestCouponExchange();
                        }
                    } else {
                        DialogFactory.createTicketResourceDialog(EltetecKtTicketCouponDetailActivity.this, ticketData,
                                ResourceIds.string.eltetec_offerwall_kt_ticket_coupon_detail_point_not_enough).show();
                    }
                } else {
                    if (mobileCoupon) {
                        DialogFactory.createTicketResourceDialog(EltetecKtTicketCouponDetailActivity.this, ticketData,
                                ResourceIds.string.eltetec_offerwall_kt_ticket_mobile_coupon_detail_term_waring).show();
                    } else {
                        DialogFactory.createTicketResourceDialog(EltetecKtTicketCouponDetailActivity.this, ticketData,
                                ResourceIds.string.eltetec_offerwall_kt_ticket_coupon_detail_term_waring).show();
                    }
                }
            }
        });
    }

    @Override
    public void bindCoupon(OfferwallTicketCoupon coupon) {
        super.bindCoupon(coupon);
        nameText.setText(coupon.getName());
        pointText.setText(getString(ResourceIds.string.eltetec_offerwall_kt_ticket_point_unit, OfferwallUtils.formatNumber(price)));
        String desc = coupon.getDescription();
        // Status 1 is a regular coupon; any other status is exchanged as a mobile coupon
        if (coupon.getStatus() == 1) {
            couponTermCheckBox.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_coupon_detail_term);
            mobileCoupon = false;
        } else {
            couponTermCheckBox.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_mobile_coupon_detail_term);
            mobileCoupon = true;
        }
        descText.setText(desc);
        deductPointText.setText(OfferwallUtils.formatPoint(coupon.getPoint(), ticketData));
        // remainPoint keeps the raw difference for the confirm check, but the label is clamped at
        // 0. For example, 500 points against a 700 cost gives -200, so 0 is displayed and the
        // not-enough dialog blocks the exchange. A 500 cost gives exactly 0, which is allowed.
        remainPoint = userPoint - coupon.getPoint();
        remainPointText.setText(OfferwallUtils.formatPoint(Math.max(remainPoint, 0), ticketData));
    }

    /**
     * This does nothing when the view model is absent. The outcome arrives through the pin
     * observed in observeViewModel, not as a return value.
     */
    private void requestCouponExchange() {
        if (viewModel != null) {
            viewModel.requestKtExchange(this, ticketData, couponIndex);
        }
    }

    /**
     * Passes the coupon index and current points to the phone entry screen, then finishes this
     * screen so back navigation skips it.
     */
    private void openMobileCouponExchange() {
        final Intent intent = new Intent(this, EltetecKtTicketMobileCouponExchangeActivity.class);
        intent.putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", couponIndex);
        intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", userPoint);
        startWithTicket(intent);
        finish();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        // Every emitted pin item is handed on, and launchAuthResult drops null items.
        viewModel.getPin().observe(this, item -> {
            launchAuthResult(item);
        });
    }

    private void launchAuthResult(CouponBoxItem item) {
        if (item != null) {
            final Intent intent = createPurchaseIntent(this);
            // false marks a regular coupon result; the mobile exchange screen sends true under the
            // same key.
            intent.putExtra("ELTETEC_OFFERWALL_MOBILE_COUPON", false);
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
        return ResourceIds.layout.eltetec_activity_ticket_coupon_detail_kt;
    }
}

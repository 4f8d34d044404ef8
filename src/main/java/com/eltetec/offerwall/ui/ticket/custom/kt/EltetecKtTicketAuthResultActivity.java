/*
 * Shows the result of exchanging a ticket for a coupon by filling a result card from a
 * CouponBoxItem taken from saved state or the launching intent. onCreate reads couponInfo and the
 * mobile-coupon flag before calling super.onCreate, so both are set before anything the base class
 * runs from there. refreshResultView either shows a toast and finishes when no coupon is present,
 * or hides the base layouts and binds the coupon, with the PIN card, coupon box card and dates
 * turned off for mobile coupons. The menu button opens the contact screen through a launcher whose
 * result can close this screen. The coupon box card opens EltetecKtTicketCouponBoxActivity in
 * coupon box mode.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.core.CouponBoxItem;
import com.eltetec.offerwall.core.ImageLoaderFactory;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketAuthResultActivity;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

public class EltetecKtTicketAuthResultActivity extends EltetecDefaultTicketAuthResultActivity {

    private FrameLayout shopLayout;
    private CardView couponNoCard;
    private AppCompatTextView titleText;
    private AppCompatTextView completeTitle;
    private AppCompatTextView couponDesc;
    private AppCompatTextView desc;
    private CardView couponBoxCard;
    private NetworkImageView image;
    private AppCompatTextView nameView;
    private AppCompatTextView pointView;
    private AppCompatTextView payDate;
    private AppCompatTextView expireDate;
    private AppCompatTextView couponNum;
    private AppCompatImageView couponBoxIcon;
    private AppCompatImageView checkImage;

    /**
     * Null when neither saved state nor the intent carried a coupon; refreshResultView then leaves
     * instead of binding.
     */
    private CouponBoxItem couponInfo;
    private ImageLoader imageLoader;
    /**
     * Defaults to false when the intent lacks the extra; true hides the PIN card, the coupon box
     * card and both dates.
     */
    private boolean mobileCoupon;

    /**
     * Registered in onCreate and used only by the menu button, so its result reaches handleResult.
     */
    private ActivityResultLauncher<Intent> couponBoxLauncher;

    /**
     * Called from onCreate; the Activity Result API requires registration before the activity
     * reaches STARTED and throws if it happens later.
     */
    private void registerResultLauncher() {
        couponBoxLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(result)
        );
    }

    @Override
    public boolean showsMenuButton() {
        return false;
    }

    @Override
    public void initViews() {
        // The base views are bound first, then the KT-only views from the layout given by
        // getContentLayoutId.
        super.initViews();
        shopLayout = (FrameLayout) findViewById(R.id.eltetec_shop);
        titleText = (AppCompatTextView) findViewById(R.id.eltetec_title);
        completeTitle = (AppCompatTextView) findViewById(R.id.eltetec_complete_title);
        couponDesc = (AppCompatTextView) findViewById(R.id.eltetec_coupon_desc);
        desc = (AppCompatTextView) findViewById(R.id.eltetec_desc);
        couponBoxCard = (CardView) findViewById(R.id.eltetec_coupon_box);
        image = (NetworkImageView) findViewById(R.id.eltetec_image);
        nameView = (AppCompatTextView) findViewById(R.id.eltetec_name);
        pointView = (AppCompatTextView) findViewById(R.id.eltetec_point);
        payDate = (AppCompatTextView) findViewById(R.id.eltetec_pay_date);
        expireDate = (AppCompatTextView) findViewById(R.id.eltetec_expire_date);
        couponNum = (AppCompatTextView) findViewById(R.id.eltetec_coupon_num);
        couponBoxIcon = (AppCompatImageView) findViewById(R.id.eltetec_coupon_box_icon);
        checkImage = (AppCompatImageView) findViewById(R.id.eltetec_check_image);
        couponNoCard = (CardView) findViewById(R.id.eltetec_coupon_no);

        imageLoader = ImageLoaderFactory.getImageLoader(this);
    }

    @Override
    public void refreshResultView() {
        updateMenuVisibility();

        if (couponInfo == null) { // 잘못 들어온 경우
            // Without coupon data nothing can be shown, so only a confirmation toast, chosen by
            // the mobile flag, is shown before leaving.
            if (mobileCoupon)
                ToastUtils.makeShortToast(this, R.string.eltetec_offerwall_kt_ticket_mobile_coupon_change_result_confirm).show();
            else
                ToastUtils.makeShortToast(this, R.string.eltetec_offerwall_kt_ticket_coupon_change_result_confirm).show();
            
            finishWithResult();
        }
        else {
            // The shop and default layouts inherited from the base screen are hidden so only the
            // KT coupon card remains.
            shopLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.GONE);
            updateTitle();

            if (mobileCoupon) {
                completeTitle.setText(R.string.eltetec_offerwall_kt_ticket_moblie_coupon_change_result_title1);

                couponDesc.setText(R.string.eltetec_offerwall_ticket_mobile_auth_result_waring);
                couponNoCard.setVisibility(View.GONE);
                couponBoxCard.setVisibility(View.GONE);
                payDate.setVisibility(View.GONE);
                expireDate.setVisibility(View.GONE);
            }
            else {
                completeTitle.setText(R.string.eltetec_offerwall_kt_ticket_coupon_change_result_title1);

                couponDesc.setText(R.string.eltetec_offerwall_ticket_auth_result_waring);
                // Visibility is set explicitly in both branches, so a repeated refresh always
                // matches the current flag.
                couponNoCard.setVisibility(View.VISIBLE);
                couponBoxCard.setVisibility(View.VISIBLE);
                payDate.setVisibility(View.VISIBLE);
                expireDate.setVisibility(View.VISIBLE);
            }

            desc.setText(couponInfo.getDescription());

            // imageLoader is created in initViews, so initViews must run before this refresh.
            image.setImageUrl(couponInfo.getImage(), imageLoader);
            nameView.setText(couponInfo.getName());
            // The point value goes through OfferwallUtils.formatNumber before it is placed into
            // the point-unit string resource.
            pointView.setText(getString(R.string.eltetec_offerwall_kt_ticket_point_unit, OfferwallUtils.formatNumber(couponInfo.getPoint())));
            // The dates are filled even for mobile coupons, where their views were just hidden.
            payDate.setText(getString(R.string.eltetec_offerwall_kt_ticket_coupon_box_pay, couponInfo.getPayDate()));
            expireDate.setText(getString(R.string.eltetec_offerwall_kt_ticket_coupon_box_expire, couponInfo.getExpireDate()));
            couponNum.setText(couponInfo.getPinNo());

            // A single theme color, taken from ticketData or a default, tints the points, the PIN
            // text and both icons.
            int requestedColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
            pointView.setTextColor(requestedColor);
            couponNum.setTextColor(requestedColor);

            OfferwallUtils.tintImage(couponBoxIcon, requestedColor);
            OfferwallUtils.tintImage(checkImage, requestedColor);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.eltetec_activity_ticket_auth_result_kt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Saved state takes priority over the intent, so a recreated screen keeps the coupon it
        // had even if the intent differs.
        if (savedInstanceState != null) {
            couponInfo = (CouponBoxItem) savedInstanceState.getSerializable(CouponBoxItem.BUNDLE_KEY);
            mobileCoupon = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_MOBILE_COUPON");
        }
        else {
            if (this.getIntent() != null) {
                couponInfo = (CouponBoxItem) this.getIntent().getSerializableExtra(CouponBoxItem.BUNDLE_KEY);
                mobileCoupon = this.getIntent().getBooleanExtra("ELTETEC_OFFERWALL_MOBILE_COUPON", false);
            }
        }

        // The fields are filled before this call because the base onCreate may already build and
        // refresh the views.
        super.onCreate(savedInstanceState);

        registerResultLauncher();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A missing coupon is simply not written; on restore getSerializable then yields null and
        // the screen leaves again.
        if (couponInfo != null) {
            outState.putSerializable(CouponBoxItem.BUNDLE_KEY, couponInfo);
        }

        outState.putBoolean("ELTETEC_OFFERWALL_MOBILE_COUPON", mobileCoupon);
    }

    @Override
    public Intent createTicketIntent(Context context) {
        return new Intent(context, EltetecKtTicketActivity.class);
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();

        // The contact screen is opened with the coupon box flag; handleResult closes this screen
        // only if that flag comes back.
        menuButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = buildContactIntent();
                intent.putExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", true);
                couponBoxLauncher.launch(intent);
            }
        });

        couponBoxCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Opening the coupon box with the flag set makes its back action return to
                // EltetecKtTicketActivity instead of here.
                Intent intent = new Intent(EltetecKtTicketAuthResultActivity.this, EltetecKtTicketCouponBoxActivity.class);
                intent.putExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", true);
                startWithTicket(intent);
            }
        });
    }

    private void handleResult(ActivityResult result) {
        // Only RESULT_OK with data whose extras hold the coupon box flag set to true finishes the
        // screen; a cancel or any other result leaves it open.
        if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().getExtras() != null && result.getData().getExtras().getBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX")) {
                finishWithResult();
            }
        }
    }

}

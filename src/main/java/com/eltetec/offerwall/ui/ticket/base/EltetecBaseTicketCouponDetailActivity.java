/*
 * Shows one coupon and lets the user buy it when their point balance covers its price. onCreate
 * restores the coupon index and balance from saved state or the intent. initViews then finds the
 * views, requests that coupon for ticketData and registers observers. The loaded coupon is bound
 * into the views, and its price is stored for the purchase check. setupToolbar tints the confirm
 * button and price text with the ticket's theme color, and setupBackButton wires the menu and
 * confirm buttons to intents that subclasses supply.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.ImageLoaderFactory;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

public abstract class EltetecBaseTicketCouponDetailActivity extends EltetecCommonTicketActivity {

    protected TicketViewModel viewModel;
    private NetworkImageView image;
    private AppCompatTextView brand;
    protected AppCompatTextView nameText;
    protected AppCompatTextView pointText;
    protected AppCompatTextView descText;
    protected CardView confirmButton;
    /**
     * Index of the coupon to show; it is sent to requestProductView and forwarded to the purchase
     * screen, and is 0 when the intent lacks it.
     */
    protected int couponIndex;
    /**
     * Balance passed in by the caller and compared against price when confirm is tapped.
     */
    protected int userPoint;
    /**
     * Coupon's point cost, set only in bindCoupon, so it stays 0 until a coupon has been bound.
     */
    protected int price;
    private Dialog loadingDialog;
    private ImageLoader imageLoader;

    public EltetecBaseTicketCouponDetailActivity() {

    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    public abstract int getContentLayoutId();

    public void setupToolbar() {
        updateMenuVisibility();
        setTitleResource(ResourceIds.string.eltetec_offerwall_ticket_coupon);
        menuButton.setVisibility(View.VISIBLE);

        // The confirm card and the price text share one theme color; pointText may be absent from
        // the layout, but confirmButton is used without a check.
        int pointColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
        confirmButton.setCardBackgroundColor(pointColor);
        if (pointText != null) {
            pointText.setTextColor(pointColor);
        }
    }

    public void observeViewModel() {
        viewModel.getProduct().observe(this, this::onCouponLoaded);
        viewModel.getError().observe(this, this::showError);
        viewModel.getLoading().observe(this, this::showLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            couponIndex = savedInstanceState.getInt("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX");
            userPoint = savedInstanceState.getInt("ELTETEC_OFFERWALL_TICKET_POINT");
        } else if (getIntent() != null) {
            couponIndex = getIntent().getIntExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 0);
            userPoint = getIntent().getIntExtra("ELTETEC_OFFERWALL_TICKET_POINT", 0);
        }
        // initViews must come before setupBackButton and setupToolbar, because both dereference
        // confirmButton, which is found there.
        initViews();
        setupBackButton();
        setupToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved so a recreated screen requests the same coupon and keeps the
        // balance for the purchase check.
        outState.putSerializable("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", couponIndex);
        outState.putSerializable("ELTETEC_OFFERWALL_TICKET_POINT", userPoint);
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        image = findViewById(ResourceIds.id.eltetec_image);
        brand = findViewById(ResourceIds.id.eltetec_brand);
        nameText = findViewById(ResourceIds.id.eltetec_name);
        pointText = findViewById(ResourceIds.id.eltetec_point);
        descText = findViewById(ResourceIds.id.eltetec_desc);
        confirmButton = findViewById(ResourceIds.id.eltetec_confirm);
        loadingDialog = DialogFactory.createProgressDialog(this);
        imageLoader = ImageLoaderFactory.getImageLoader(this);
        this.viewModel = new TicketViewModel(this);
        // The coupon for couponIndex is requested first, and then the product, error and loading
        // observers are attached.
        loadCouponDetail();
        observeViewModel();
    }

    private void loadCouponDetail() {
        if (viewModel != null) {
            viewModel.requestProductView(this, ticketData, couponIndex);
        }
    }

    private void onCouponLoaded(OfferwallTicketCoupon coupon) {
        // A null coupon leaves the views and the stored price unchanged.
        if (coupon != null) {
            bindCoupon(coupon);
        }
    }

    private void showError(OfferwallError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this, error.getMessage()).show();
        }
        // Any error closes the screen, with a toast only when a message is present.
        finish();
    }

    private void showLoading(Boolean loading) {
        if (loading) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    public void bindCoupon(OfferwallTicketCoupon coupon) {
        // Price is stored before any view is touched, so the purchase check uses this coupon's
        // cost even when pointText is absent from the layout.
        price = coupon.getPoint();
        if (image != null) {
            image.setImageUrl(coupon.getImage(), imageLoader);
        }
        if (brand != null) {
            brand.setText(coupon.getBrand());
        }
        if (nameText != null) {
            nameText.setText(coupon.getName());
        }
        // descText is used without a null check, unlike the other text views, so the layout must
        // contain eltetec_desc.
        descText.setText(coupon.getDescription());
        if (pointText != null) {
            // The price is shown through formatPoint with ticketData rather than as a raw number.
            pointText.setText(OfferwallUtils.formatPoint(price, ticketData));
        }
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        // Unlike the list screen, the menu opens through startWithTicket, and no extra is added
        // here.
        menuButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = createMenuIntent(EltetecBaseTicketCouponDetailActivity.this);
                startWithTicket(intent);
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Purchase only when the user has enough points
                if (userPoint >= price) {
                    // Example: userPoint 500 and price 300 open the purchase screen with
                    // couponIndex. userPoint 200 against price 300 shows the toast instead. Equal
                    // values, such as 300 and 300, are allowed.
                    Intent intent = createPurchaseIntent(EltetecBaseTicketCouponDetailActivity.this);
                    intent.putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", couponIndex);
                    startWithTicket(intent);
                } else {
                    // The message template is filled with the ticket's unit text, which
                    // withParticle joins to one of two endings taken from resources; withParticle
                    // makes the choice between them.
                    String message = String.format(getString(ResourceIds.string.eltetec_offerwall_ticket_coupon_point_not_enough),
                            OfferwallUtils.withParticle(OfferwallUtils.getUnitText(ticketData), getString(ResourceIds.string.point_unit_endword3), getString(ResourceIds.string.point_unit_endword4)));
                    ToastUtils.makeShortToast(EltetecBaseTicketCouponDetailActivity.this, message).show();
                }
            }
        });
    }

    public abstract Intent createPurchaseIntent(Context context);

    public abstract Intent createMenuIntent(Context context);
}

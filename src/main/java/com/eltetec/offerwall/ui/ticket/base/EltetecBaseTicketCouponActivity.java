/*
 * Lists the coupons available for a ticket and hands off to detail and menu screens that
 * subclasses supply. onCreate restores the user's point balance from saved state or the launching
 * intent. initViews then creates a view model, requests the product list for ticketData and
 * registers observers. Those observers fill the list, show a toast and close the screen on error,
 * and show or hide a progress dialog. Subclasses choose the layout, the list's layout manager,
 * each row's view and the detail and menu intents, and the balance is forwarded unchanged to the
 * detail screen.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CouponTicketAdapter;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.ItemViewProvider;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

import java.util.List;

public abstract class EltetecBaseTicketCouponActivity extends EltetecCommonTicketActivity {

    private TicketViewModel viewModel;
    private RecyclerView recyclerView;
    private Dialog loadingDialog;
    /**
     * User's point balance, read under ELTETEC_OFFERWALL_TICKET_POINT; it is only carried forward
     * to the detail screen and not shown here. It is 0 when the intent lacks the extra.
     */
    private int point;
    private CouponTicketAdapter couponAdapter;

    public EltetecBaseTicketCouponActivity() {

    }

    @Override
    public int getLayoutId() {
        return getCouponLayoutId();
    }

    public abstract int getCouponLayoutId();

    public void setupToolbar() {
        updateMenuVisibility();
        setTitleResource(ResourceIds.string.eltetec_offerwall_ticket_coupon);
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before the intent so a recreated activity keeps the balance it
        // already had.
        if (savedInstanceState != null) {
            point = savedInstanceState.getInt("ELTETEC_OFFERWALL_TICKET_POINT");
        } else if (getIntent() != null) {
            point = getIntent().getIntExtra("ELTETEC_OFFERWALL_TICKET_POINT", 0);
        }
        initViews();
        setupBackButton();
        setupToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the balance so onCreate can restore it after the activity is recreated.
        outState.putSerializable("ELTETEC_OFFERWALL_TICKET_POINT", point);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it is not left attached to the window of a destroyed
        // activity.
        OfferwallUtils.dismissDialog(loadingDialog);
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(ResourceIds.id.eltetec_recycler);
        loadingDialog = DialogFactory.createProgressDialog(this);
        this.viewModel = new TicketViewModel(this);
        // The request is issued before the observers are registered; its results reach
        // showCoupons, showError and showLoading through those observers.
        loadCoupons();
        observeViewModel();
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    private void loadCoupons() {
        if (viewModel != null) {
            viewModel.requestProductList(this, ticketData);
        }
    }

    private void observeViewModel() {
        viewModel.getProducts().observe(this, this::showCoupons);
        viewModel.getError().observe(this, this::showError);
        viewModel.getLoading().observe(this, this::showLoading);
    }

    private void showCoupons(List<OfferwallTicketCoupon> coupons) {
        // Null or empty lists are ignored, so the previous list stays on screen and there is no
        // empty-state view.
        if (coupons != null && coupons.size() > 0) {
            updateCoupons(coupons);
        }
    }

    private void showError(OfferwallError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this, error.getMessage()).show();
        }
        // The screen closes on every error, even when the error is null or has no message and so
        // no toast appears.
        finish();
    }

    private void showLoading(Boolean loading) {
        if (loading) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    private void updateCoupons(final List<OfferwallTicketCoupon> coupons) {
        // The first non-empty result sets the subclass's layout manager and builds the adapter
        // once; later results only swap the adapter's items.
        if (couponAdapter == null) {
            recyclerView.setLayoutManager(createLayoutManager());
            // Of the provider callbacks, only createView and onItemClick do anything; the
            // first-item and handleClick callbacks are empty.
            couponAdapter = new CouponTicketAdapter(this, ticketData, coupons, false, true, new ItemViewProvider() {
                @Override
                public void onFirstItemClick() {

                }

                @Override
                public View createView(ViewGroup parent) {
                    return EltetecBaseTicketCouponActivity.this.createItemView(parent);
                }

                @Override
                public void onItemClick(OfferwallTicketCoupon data) {
                    // Opens the detail screen for the selected coupon
                    Intent intent = createDetailIntent(EltetecBaseTicketCouponActivity.this);
                    // The detail screen receives the coupon's own index rather than its list
                    // position, plus the balance held in point.
                    intent.putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", data.getIndex());
                    intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", point);
                    startWithTicket(intent);
                }

                @Override
                public void handleClick(OfferwallTicketCoupon item) {

                }
            });
            recyclerView.setAdapter(couponAdapter);
        } else {
            couponAdapter.replaceItems(coupons);
        }
    }

    public abstract View createItemView(ViewGroup parent);

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        // The menu button opens the screen of createMenuIntent and passes ticketData under the
        // EXTRA_KEY key.
        menuButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = createMenuIntent(EltetecBaseTicketCouponActivity.this);
                intent.putExtra(OfferwallParams.EXTRA_KEY, ticketData);
                startActivity(intent);
            }
        });
    }

    public abstract Intent createDetailIntent(Context context);

    public abstract Intent createMenuIntent(Context context) ;
}

/*
 * Shows the ticket home screen: the point total, the unit labels and a coupon list, with
 * navigation to help, menu, history, more and coupon screens. onCreate must run initViews before
 * setupBackButton, because initViews finds the views the click handlers attach to and creates the
 * TicketViewModel with its observers. Each onResume asks the view model for fresh data. Each data
 * emission refreshes the texts and passes categories to the subclass's renderCoupons. An error
 * shows a toast and closes the screen, and the loading flag toggles one progress dialog.
 * Subclasses supply the layout, list layout manager, item view, colours and every target intent,
 * and the coupon clicks pass the current total as an extra.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.CouponTicketAdapter;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.ItemViewProvider;
import com.eltetec.offerwall.core.Logger;
import com.eltetec.offerwall.core.OfferListData;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

import java.util.List;

/**
 * Base screen for the ticket home. It shows the point total and the coupon list from
 * TicketViewModel, and routes each click to an intent that a subclass builds.
 */
public abstract class EltetecBaseTicketActivity extends EltetecCommonTicketActivity {
    /**
     * These views are found in initViews and stay null before it runs. helpCard is null-checked
     * wherever it is used, but pointText, myPointText, moreText, moreCard and recyclerView are
     * not, so the subclass layout must contain them.
     */
    protected AppCompatTextView pointText;
    protected AppCompatTextView myPointText;
    protected AppCompatTextView moreText;
    protected CardView helpCard;
    protected CardView moreCard;
    protected CardView couponCard;
    protected RecyclerView recyclerView;
    protected CouponTicketAdapter adapter;
    protected OfferListData offerwallData;
    /**
     * These are only touched here: historyLayout gets a click handler, and the dialog and view
     * model are created once in initViews.
     */
    private FrameLayout historyLayout;
    private Dialog loadingDialog;
    private TicketViewModel viewModel;

    /**
     * Returns the same tag as getContactLogTag. The coupon-detail click logs under this one and
     * the menu click logs under the other.
     */
    public static String getLogTag() {
        return EltetecCommonTicketActivity.TAG;
    }

    /**
     * The null check covers a call made before initViews has created the view model. The
     * subclass's default coupon is sent along with every request.
     */
    private void requestTicket() {
        if (viewModel != null) viewModel.requestOfferwall(this, ticketData, createDefaultCoupon());
    }

    /**
     * The observers are bound to this activity's lifecycle, so they deliver only while it is
     * started and are removed when it is destroyed.
     */
    private void observeViewModel() {
        viewModel.getOfferwallData().observe(this, this::applyTicketData);
        viewModel.getError().observe(this, this::handleError);
        viewModel.getLoading().observe(this, this::setLoading);
    }

    public static String getContactLogTag() {
        return EltetecCommonTicketActivity.TAG;
    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    public abstract int getContentLayoutId();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract View createItemView(ViewGroup parent);

    public abstract void onTicketUpdated();

    public abstract OfferwallTicketCoupon createDefaultCoupon();

    public abstract Intent createMenuIntent(Context context);

    public abstract Intent createHelpIntent(Context context);

    public abstract Intent createHistoryIntent(Context context);

    public abstract Intent createCouponDetailIntent(Context context);

    public abstract Intent createCouponIntent(Context context);

    /**
     * Builds the standard entry from fixed title, point-text and icon resource ids. Note that
     * setPoint receives a string resource id, not a point count.
     */
    public OfferwallTicketCoupon createCouponItem() {
        return createCouponItem(
                ResourceIds.string.eltetec_offerwall_ticket_coupon_item_title,
                ResourceIds.string.eltetec_offerwall_ticket_coupon_item_point_more,
                ResourceIds.drawable.ic_eltetec_ticket_coupon);
    }

    /**
     * The index is set to -1, and onItemClick passes that value as the coupon index if this item is
     * opened.
     */
    public OfferwallTicketCoupon createCouponItem(int titleResId, int pointResId, int iconResId) {
        OfferwallTicketCoupon coupon = new OfferwallTicketCoupon();
        coupon.setIndex(-1);
        coupon.setBrand(getString(ResourceIds.string.eltetec_offerwall_title));
        coupon.setName(getString(titleResId));
        coupon.setImage("");
        coupon.setIconResId(iconResId);
        coupon.setPoint(pointResId);
        return coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty result so updateViews and the click handlers can read offerwallData
        // before the first response arrives.
        offerwallData = new OfferListData();
        initViews();
        setupBackButton();
    }

    @Override
    public boolean requiresAgreement() {
        return true;
    }

    /**
     * Dismisses the progress dialog so it does not outlive its window, then calls applyNightMode
     * with the shared ticketData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OfferwallUtils.dismissDialog(loadingDialog);
        OfferwallUtils.applyNightMode(ticketData);
    }

    /**
     * Requesting here rather than only in onCreate means that returning from detail, history or
     * another pushed screen reloads the point total.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestTicket();
    }

    /**
     * Recomputes everything from ticketData and offerwallData. It runs once per data emission, so
     * the theme colour, title and unit text follow any change in ticketData. The unit string is
     * inserted into two format strings, for example "my ... %s" and "more ... %s".
     */
    public void updateViews() {
        updateMenuVisibility();
        int color = OfferwallUtils.getThemeColorOrDefault(ticketData);
        if (helpCard != null) helpCard.setCardBackgroundColor(color);
        applyCardColor(color);
        setPointTextColor(color);
        updateTitle();
        pointText.setText(OfferwallUtils.formatNumber(offerwallData.getTotalCount()));
        String unit = OfferwallUtils.getUnitText(ticketData);
        myPointText.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_my_ticket, unit));
        moreText.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_more_ticket, unit));
    }

    public abstract void applyCardColor(int color);

    public abstract void setPointTextColor(int color);

    /**
     * A null emission is ignored and the last shown data stays. Categories are passed on only when
     * the list is non-empty, but onTicketUpdated runs either way.
     */
    private void applyTicketData(OfferListData data) {
        if (data != null) {
            offerwallData = data;
            updateViews();
            if (offerwallData.getCategories() != null && offerwallData.getCategories().size() > 0)
                renderCoupons(offerwallData.getCategories());
            onTicketUpdated();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        helpCard = findViewById(ResourceIds.id.eltetec_help);
        pointText = findViewById(ResourceIds.id.eltetec_point);
        myPointText = findViewById(ResourceIds.id.eltetec_my_point);
        historyLayout = findViewById(ResourceIds.id.eltetec_history);

        moreCard = findViewById(ResourceIds.id.eltetec_more);
        moreText = findViewById(ResourceIds.id.eltetec_more_text);

        recyclerView = findViewById(ResourceIds.id.eltetec_recycler);
        couponCard = findViewById(ResourceIds.id.eltetec_coupon_box);
        loadingDialog = DialogFactory.createProgressDialog(this);
        viewModel = new TicketViewModel(this);
        observeViewModel();
    }

    /**
     * The screen finishes even for a null error or an empty message, in which case no toast is
     * shown, because the home cannot be shown without data.
     */
    private void handleError(OfferwallError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this, error.getMessage()).show();
        }
        finish();
    }

    /**
     * The same dialog instance from initViews is shown for true and dismissed for false.
     */
    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * The first call installs the layout manager and builds the adapter with the initial list.
     * Later calls only swap the items, so the layout manager and click provider stay the ones from
     * the first call.
     */
    public void showCoupons(List<OfferwallTicketCoupon> coupons) {
        if (adapter == null) {
            recyclerView.setLayoutManager(createLayoutManager());
            adapter = new CouponTicketAdapter(
                    this,
                    ticketData,
                    coupons,
                    true,
                    true,
                    new ItemViewProvider() {
                        @Override public View createView(ViewGroup parent) {
                            return createItemView(parent);
                        }
                        // Opens the subclass's detail intent with the item index and the total at
                        // click time. Entries built by createCouponItem send index -1.
                        @Override public void onItemClick(OfferwallTicketCoupon item) {
                            Logger.info(getLogTag(), "[OFFERWALL] go to coupon detail - base");
                            Intent intent = createCouponDetailIntent(EltetecBaseTicketActivity.this)
                                    .putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", item.getIndex())
                                    .putExtra("ELTETEC_OFFERWALL_TICKET_POINT", offerwallData.getTotalCount());
                            startWithTicket(intent);
                        }

                        @Override public void handleClick(OfferwallTicketCoupon item) {

                        }

                        // Unlike an item click, this sends only the point total and no coupon
                        // index.
                        @Override public void onFirstItemClick() {
                            Intent intent = createCouponIntent(EltetecBaseTicketActivity.this)
                                    .putExtra("ELTETEC_OFFERWALL_TICKET_POINT", offerwallData.getTotalCount());
                            startWithTicket(intent);
                        }
                    }
            );
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceItems(coupons);
        }
    }

    public abstract void renderCoupons(List<OfferwallTicketCoupon> categories);

    /**
     * Must run after initViews. menuButton and helpCard may be absent, but moreCard and
     * historyLayout are used unchecked. Menu, more and history open through launchForResult, while
     * help opens through startWithTicket.
     */
    @Override
    public void setupBackButton() {
        super.setupBackButton();
        if (menuButton != null)
            menuButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    Logger.info(getContactLogTag(), "[OFFERWALL] go to contact");
                    launchForResult(createMenuIntent(EltetecBaseTicketActivity.this));

                }
            });
        if (helpCard != null)
            helpCard.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    startWithTicket(createHelpIntent(EltetecBaseTicketActivity.this));
                }
            });

        moreCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Sets the shared tab state to tab 2 (not selected, enabled, not visible) before
                // opening EltetecDefaultActivity.
                ticketData.getTabState().setSelected(false);
                ticketData.getTabState().setEnabled(true);
                ticketData.getTabState().setVisible(false);
                ticketData.getTabState().setTab(2);
                Intent intent = new Intent(EltetecBaseTicketActivity.this, EltetecDefaultActivity.class);
                launchForResult(intent);
            }
        });

        // Opens whatever history screen the subclass's createHistoryIntent returns.
        historyLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                launchForResult(createHistoryIntent(EltetecBaseTicketActivity.this));
            }
        });
    }
}

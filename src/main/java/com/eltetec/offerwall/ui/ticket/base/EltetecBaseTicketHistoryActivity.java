/*
 * Shows the user's ticket point history with a filter for period and condition. initViews finds
 * the views, requests one week of all point types, sets up the header and registers observers for
 * the total balance, the history response, errors and loading. Choosing a filter in the subclass's
 * search dialog updates periodIndex and conditionIndex, relabels the filter texts and requests the
 * history again. Each response rewrites the date range, then either fills the list or shows the
 * empty view.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.DateRange;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.FilterListener;
import com.eltetec.offerwall.core.TicketHistoryItem;
import com.eltetec.offerwall.core.HistoryResponse;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.TicketViewModel;
import com.eltetec.offerwall.core.PointType;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.TicketHistoryAdapter;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

import java.util.List;

public abstract class EltetecBaseTicketHistoryActivity extends EltetecCommonTicketActivity {

    private TicketViewModel viewModel;
    private CardView filterCard;
    private AppCompatTextView dateText;
    private AppCompatTextView conditionText;
    private AppCompatTextView periodText;
    protected AppCompatTextView myPointText;
    protected AppCompatTextView pointText;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TicketHistoryAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Positions of the current filter in PointType.values() and DateRange.values(). Both start at
     * 0 and are passed to the search dialog when it is built.
     */
    private int conditionIndex;
    private int periodIndex;
    /**
     * Latest non-empty item list, kept so updateList can hand it to the adapter.
     */
    private List<TicketHistoryItem> items;

    public EltetecBaseTicketHistoryActivity() {

    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    public abstract int getContentLayoutId();

    public Dialog createFilterDialog() {
        // Type 3 and the title and button strings go straight to buildFilterDialog, which adds the
        // current filter indices.
        return buildFilterDialog(3, ResourceIds.string.eltetec_offerwall_ticket_history_search_filter,
                ResourceIds.string.eltetec_offerwall_ticket_history_search_ok);
    }

    public abstract Dialog createSearchDialog();

    public void setupHeader() {
        updateMenuVisibility();
        setTitleResource(ResourceIds.string.eltetec_offerwall_ticket_menu_category2);

        int pointColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
        // filterCard is used here and in setupBackButton without a null check, so the layout must
        // contain eltetec_search_filter.
        filterCard.setCardBackgroundColor(pointColor);

        String unit = OfferwallUtils.getUnitText(ticketData);
        // The balance label takes the ticket's unit text as its format argument.
        myPointText.setText(getString(ResourceIds.string.eltetec_offerwall_ticket_history_my_ticket, unit));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setupBackButton, which attaches a listener to filterCard, and
        // filterCard is found in initViews.
        initViews();
        setupBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OfferwallUtils.dismissDialog(loadingDialog);
    }

    @Override
    public boolean requiresAgreement() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        filterCard = findViewById(ResourceIds.id.eltetec_search_filter);
        dateText = findViewById(ResourceIds.id.eltetec_date);
        conditionText = findViewById(ResourceIds.id.eltetec_condition);
        periodText = findViewById(ResourceIds.id.eltetec_start_end);
        recyclerView = findViewById(ResourceIds.id.eltetec_recycler);
        emptyView = findViewById(ResourceIds.id.eltetec_not_found);
        myPointText = findViewById(ResourceIds.id.eltetec_my_point);
        pointText = findViewById(ResourceIds.id.eltetec_point);
        loadingDialog = DialogFactory.createProgressDialog(this);

        this.viewModel = new TicketViewModel(this);
        // The first request uses the one-week range and all point types before any filter is
        // chosen.
        requestHistory(DateRange.week.ordinal(), PointType.all.getCode());

        // setupHeader runs after the views are found, because it dereferences filterCard and
        // myPointText.
        setupHeader();
        observeViewModel();
    }

    private void requestHistory(int periodType, int pointType) {
        if (viewModel != null) {
            viewModel.requestOfferHistory(this, ticketData, periodType, pointType);
        }
    }

    private void observeViewModel() {
        viewModel.getTotalPoint().observe(this, this::showPoint);
        viewModel.getPointHistory().observe(this, this::showHistory);
        viewModel.getError().observe(this, this::showError);
        viewModel.getLoading().observe(this, this::showLoading);
    }

    private void showPoint(Integer point) {
        // The total is shown through formatPoint with ticketData. pointText has no null check, so
        // the layout must contain eltetec_point.
        pointText.setText(OfferwallUtils.formatPoint(point, ticketData));
    }

    private void showHistory(HistoryResponse historyResponse) {
        // A null response leaves the period text and the list as they were.
        if (historyResponse == null) {
            return;
        }
        periodText.setText(getString(ResourceIds.string.eltetec_offerwall_history_date, historyResponse.getStartDate(), historyResponse.getEndDate()));
        // The period text is updated for every response, even an empty one. Only a non-empty list
        // replaces items, so an empty result leaves the earlier items in the adapter behind the
        // hidden list.
        if (historyResponse.getItems() != null && historyResponse.getItems().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            items = historyResponse.getItems();
            updateList();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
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

    private void updateList() {
        // The first result creates the adapter and a vertical layout manager. Later results
        // replace the items and scroll to the top, so a new filter's results start at the first
        // row.
        if (adapter == null) {
            this.adapter = new TicketHistoryAdapter(this, items);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.replaceTickets(items);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();
        menuButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View view) {
                Intent intent = createMenuIntent(EltetecBaseTicketHistoryActivity.this);
                // The menu opens through launchForResult, unlike the other ticket screens, which
                // use startWithTicket or startActivity.
                launchForResult(intent);
            }
        });
        filterCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Each tap builds a new dialog from the subclass's createSearchDialog.
                createSearchDialog().show();
            }
        });
    }

    public abstract Intent createMenuIntent(Context context);

    public Dialog buildFilterDialog(int type, int titleRes, int buttonText) {
        return DialogFactory.createTicketSearchDialog(this, type, periodIndex, conditionIndex, ticketData, titleRes, buttonText, new FilterListener() {

            // Reset does nothing here, so the filter fields, labels and list stay as they are.
            @Override
            public void onReset() {

            }

            @Override
            public void onFilterSelected(int dateRange, int pointType) {
                // Both values are used as indexes into values(), so they must lie within
                // DateRange.values() and PointType.values(), or the lookups below throw
                // ArrayIndexOutOfBoundsException.
                periodIndex = dateRange;
                conditionIndex = pointType;
                dateText.setText(DateRange.values()[periodIndex].getLabel());
                conditionText.setText(PointType.values()[conditionIndex].getLabel());
                // The period is sent as its enum ordinal, which equals periodIndex, while the
                // condition is sent as its code. For example, dateRange 1 and pointType 0 send
                // ordinal 1 and the code of PointType.values()[0], which need not be 0.
                requestHistory(DateRange.values()[periodIndex].ordinal(), PointType.values()[conditionIndex].getCode());
            }
        });
    }
}

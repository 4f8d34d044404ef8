/*
 * Drives an offer list shown inside a host fragment that a subclass supplies. createView takes the
 * host's context and view lifecycle owner and builds the content view. When a config and an offer
 * list exist, it binds the RecyclerView, creates the two view models, builds the adapter,
 * registers an activity-result launcher and starts observing. Lookups and removals work on one of
 * two lists, getOffers or the filtered data's offers, chosen by useSelectedList. Row taps reach
 * onOfferClick, which opens a URL, shows a confirm dialog, asks a view model for a request, or
 * passes the offer to launchOffer. Results return through observers that open links, launch apps,
 * and mark or remove offers in both the list and the adapter.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Does not extend Fragment itself. Subclasses supply the host fragment, the offer data, the config
 * and the row views through the abstract methods, and this class wires them to the RecyclerView
 * and the view models.
 */
public abstract class BaseOfferListFragment {

    protected static final String TAG = "BaseOfferListFragment";

    /**
     * 0 is the initial unsorted state and maps to the normal label. onSortClick only ever sets 2
     * or 1. sortOffers sorts ascending for 1 and descending for any other value.
     */
    protected int sortMode;
    protected Context context;
    protected RecyclerView recyclerView;

    private OfferListAdapter adapter;
    private OfferwallViewModel viewModel;
    private CheckInViewModel checkInViewModel;
    private LifecycleOwner lifecycleOwner;

    protected OfferAdapterCallback listener;
    /**
     * Set by the first trackVisibleOffers pass that finds a linear layout manager and an adapter.
     * Until then, every onScrolled callback retries tracking.
     */
    private boolean visibleTracked = false;

    /**
     * Registered in initViews, so it stays null when setupWithView returns early. onOfferClick
     * passes it to launchOffer, and its results go to onActivityResult.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * loadOffers calls this with the current adapter, which is still null if setupAdapter has not
     * run.
     */
    public abstract void initAdapter(Context context, OfferListAdapter adapter, OfferAdapterCallback listener);

    public abstract View createContentView(Context context);

    public abstract List<Offer> getOffers();

    public abstract SimpleOfferData getFilteredOffers();

    public abstract OfferwallParams getOfferwallConfig();

    public abstract int getSortTextRes();

    /**
     * Picks which list every index lookup and removal below works on: false means getOffers, true
     * means getFilteredOffers().getOffers().
     */
    public abstract boolean useSelectedList();

    public abstract void onSortChanged(AppCompatTextView sort);

    public abstract void handleOffer(Offer offer);

    public abstract Intent createBaseIntent();

    public abstract ItemViewBinder getItemListener();

    public abstract Fragment getHostFragment();

    public abstract int getTabPosition();

    public abstract void launchOffer(ActivityResultLauncher<Intent> launcher, Offer offer);

    public abstract View createBarView(ViewGroup parent);

    public abstract View createOfferRowView(ViewGroup parent);

    /**
     * Orders by priority, lowest first. Integer.compare avoids the overflow that subtracting
     * extreme priorities could cause.
     */
    protected final Comparator<Offer> ascendingComparator = new Comparator<Offer>() {
        @Override
        public int compare(Offer first, Offer second) {
            return Integer.compare(first.getPriority(), second.getPriority());
        }
    };

    /**
     * Same as ascendingComparator with the arguments swapped, so the highest priority comes first.
     */
    protected final Comparator<Offer> descendingComparator = new Comparator<Offer>() {
        @Override
        public int compare(Offer first, Offer second) {
            return Integer.compare(second.getPriority(), first.getPriority());
        }
    };

    /**
     * Called from setupWithView when there is no config. It shows the dialog and closes through
     * the listener, if one is set.
     */
    private void onNotLoggedIn() {
        OfferwallUtils.showNotFoundDialog(context);
        closeListener();
    }

    private void setupAdapter() {
        // The adapter, layout manager and scroll listener are created only on the first call.
        // Later calls just push the current data into the existing adapter, so scroll listeners do
        // not stack up.
        if (adapter == null) {
            RecyclerView.LayoutManager layoutManager;
            if (!useSelectedList()) {
                // This branch reads listener.getPayInfo(), so setListener must have been called
                // before createView when useSelectedList is false.
                adapter = new OfferListAdapter(context,
                        getOfferwallConfig(),
                        listener.getPayInfo(),
                        OfferwallUtils.isLandscape(getOfferwallConfig()),
                        getOffers(),
                        getItemListener(), getTabPosition());
            } else {
                adapter = new OfferListAdapter(context,
                        getOfferwallConfig(),
                        OfferwallUtils.isLandscape(getOfferwallConfig()),
                        getFilteredOffers(),
                        getItemListener(), getTabPosition());
                // Only the filtered-list adapter gets the listener as its click listener.
                adapter.setClickListener(listener);
            }
            // A grid is used only when item info exists and the config enables it.
            // trackVisibleOffers skips grids, so tracking calls on scroll apply to the linear
            // layout only.
            if (isGridLayout()) {
                layoutManager = createGridLayoutManager();
                recyclerView.setLayoutManager(layoutManager);
            } else {
                layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
            }
            recyclerView.setAdapter(adapter);
            addScrollListener();
        } else {
            if (!useSelectedList()) {
                adapter.setOffers(getOffers());
            } else {
                adapter.setSections(getFilteredOffers());
            }
        }
    }

    private boolean isGridLayout() {
        // Requires a config whose inner config exists and has grid enabled. Otherwise the list is
        // linear.
        return OfferwallUtils.hasConfig(getOfferwallConfig())
                && getOfferwallConfig().getConfig().isGridEnabled();
    }

    /**
     * Needs viewModel and checkInViewModel from bindViews. Observers are bound to the host's view
     * lifecycle, so they stop with the view.
     */
    private void observeData() {
        viewModel.getAttpResult().observe(lifecycleOwner, this::onAttpResult);
        viewModel.getCompResult().observe(lifecycleOwner, this::onCompResult);
        viewModel.getErrorState().observe(lifecycleOwner, this::onRequestError);
        viewModel.getSucResult().observe(lifecycleOwner, this::removeOfferAndNotify);
        viewModel.getLoadingState().observe(lifecycleOwner, this::onLoadingChanged);
        checkInViewModel.getCheckInResult().observe(lifecycleOwner, this::forwardEvent);
        checkInViewModel.getError().observe(lifecycleOwner, this::showMessage);
        checkInViewModel.getLoading().observe(lifecycleOwner, this::onCheckInLoadingChanged);
    }

    private void dismissListener() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void registerResultLauncher() {
        // Registration happens during view creation, through the host fragment, so results reach
        // onActivityResult.
        activityLauncher = getHostFragment().registerForActivityResult(new ActivityResultContracts.StartActivityForResult()
                , result -> onActivityResult(result));
    }

    /**
     * Tracking for visible rows fires when scrolling settles, and also on scroll while the
     * visibleTracked flag is still false.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleOffers(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A movement of 2 pixels or less in either direction is ignored. For example, dy =
                // 3 calls onScrollDown, dy = -3 calls onScrollUp, and dy = 2 calls neither.
                if (dy > 2) {
                    if (listener != null) {
                        listener.onScrollDown();
                    }
                } else if (dy < -2) {
                    if (listener != null) {
                        listener.onScrollUp();
                    }
                }
                // visibleTracked turns true on the first trackVisibleOffers pass and nothing here
                // resets it. After that, only the idle state triggers tracking.
                if (!visibleTracked) {
                    trackVisibleOffers(recyclerView);
                }
            }
        });
    }

    /**
     * Returns null and initializes nothing when there is no host fragment. Context and
     * lifecycleOwner must be set before setupWithView, because the adapter and the observers use
     * them.
     */
    public View createView() {
        if (getHostFragment() != null) {
            context = getHostFragment().getContext();
            lifecycleOwner = getHostFragment().getViewLifecycleOwner();

            View view = createContentView(context);
            setupWithView(view);

            return view;
        }
        return null;
    }

    public Intent createDetailIntent() {
        return new Intent(context, EltetecDefaultDetailActivity.class);
    }

    /**
     * Looks for the offer whose key matches the stored attp key and that has not ended. The first
     * match sends one suc request, whose result then reaches removeOfferAndNotify through the
     * observer. With no match, or a null list, nothing happens.
     */
    public void openPendingOffer() {
        String attpAppKey = OfferwallPrefs.getInstance().getAttpAppkey(context);
        List<Offer> availableOffers = new ArrayList<>();
        if (!useSelectedList()) {
            availableOffers = getOffers();
        } else {
            availableOffers = getFilteredOffers().getOffers();
        }
        if (availableOffers != null) {
            for (Offer offer : availableOffers) {
                if (TextUtils.equals(attpAppKey, offer.getAppKey()) && !offer.isEnded()) {
                    requestSuc(attpAppKey);
                    return;
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadOffers() {
        initAdapter(context, adapter, listener);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void initViews(View view) {
        // Order matters: bindViews must run first, because setupAdapter needs recyclerView and
        // observeData needs both view models.
        bindViews(view);
        setupAdapter();
        registerResultLauncher();
        observeData();
    }

    private GridLayoutManager createGridLayoutManager() {
        // The grid has 2 spans. Items of view type 0 take both spans, and all other types take
        // one, so they pair up. For example, types [0, 1, 1, 1] give one full-width row, then a
        // row of two, then a single item.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) != 0) {
                    return 1;
                }
                return 2;
            }
        });
        return layoutManager;
    }

    private void requestSuc(String appKey) {
        viewModel.requestSuc(context, getOfferwallConfig(), appKey);
    }

    public View createPremiumItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_premium, parent, false);
    }

    public OfferListAdapter getAdapter() {
        return adapter;
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(ResourceIds.id.eltetec_recycler);
        // Builds new view-model instances each time views are bound, instead of reusing earlier
        // ones.
        viewModel = new OfferwallViewModel(context);
        checkInViewModel = new CheckInViewModel(context);
    }

    private void setupWithView(View view) {
        // With no config, the list is never set up and the listener is closed. With a config but a
        // null list, views stay unbound, and viewModel and recyclerView stay null.
        if (getOfferwallConfig() == null) {
            onNotLoggedIn();
            return;
        }
        if (!useSelectedList()) {
            if (getOffers() != null) {
                initViews(view);
            }
        } else {
            if (getFilteredOffers() != null) {
                initViews(view);
            }
        }
    }

    /**
     * Looks up and removes from the list that useSelectedList chooses. The key is recorded before
     * removal, so it is saved even if the removal then throws.
     */
    private void removeOffer(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            int target = useSelectedList() ? indexOfSelected(appKey) : indexOfOffer(appKey);
            if (target > -1) {
                try {
                    recordOffer(appKey);
                    (useSelectedList() ? getFilteredOffers().getOffers() : getOffers()).remove(target);
                    if (adapter != null) {
                        adapter.removeOffer(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as removeOffer. This is the target of the suc-result observer and of
     * onActivityResult when the detail screen does not ask to close.
     */
    private void removeOfferAndNotify(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            int target = -1;
            if (!useSelectedList()) {
                target = indexOfOffer(appKey);
            } else {
                target = indexOfSelected(appKey);
            }
            if (target > -1) {
                try {
                    recordOffer(appKey);
                    if (!useSelectedList()) {
                        getOffers().remove(target);
                    } else {
                        getFilteredOffers().getOffers().remove(target);
                    }
                    if (adapter != null) {
                        adapter.removeOffer(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View createListView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_list_view, null, false);
    }

    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_default, parent, false);
    }

    public View createViewForType(ViewGroup parent, int viewType) {
        // Premium and bar-premium types get their own layouts, and every other view type gets the
        // default item layout.
        if (viewType == EltetecOfferwall.PREMIUM_TYPE) {
            return createPremiumItemView(parent);
        } else if (viewType == EltetecOfferwall.BAR_PREMIUM_TYPE) {
            return createBarItemView(parent);
        }
        return createItemView(parent);
    }

    /**
     * Only the offer row tap, the two view factories and the sort tap do any work. The binder's
     * createHeaderView gives the bar view, and its createView gives the offer row view.
     */
    public ItemViewBinder createItemListener() {
        return new ItemViewBinder() {

            @Override
            public void onTextBannerClick(SerializableTextItem item) {

            }

            @Override
            public void onEventClick(CheckInResult event) {

            }

            @Override
            public void onImageBannerClick(ImageBanner banner) {

            }

            @Override
            public void onOfferRowClick(Offer offer) {
                handleOffer(offer);
            }

            @Override
            public View createHeaderView(ViewGroup parent) {
                return createBarView(parent);
            }

            @Override
            public View createView(ViewGroup parent) {
                return BaseOfferListFragment.this.createOfferRowView(parent);
            }

            @Override
            public void onSortHeaderClick(AppCompatTextView headerText) {
                onSortChanged(headerText);
            }

        };
    }

    private void sendTrackingUrls(Offer offer) {
        // Fires one request per tracking URL, then clears the list to null, so a later pass skips
        // this offer. For example, an offer with 2 URLs sends 2 requests the first time it is seen
        // and none after that.
        if (offer.getTrackingUrls() != null && offer.getTrackingUrls().size() > 0) {
            for (String url : offer.getTrackingUrls()) {
                viewModel.requestUrl(url);
            }
        }
        offer.setTrackingUrls(null);
    }

    private void requestOffer(Offer offer) {
        // The comp result comes back through getCompResult to onCompResult.
        OfferwallUtils.requestComp(viewModel, context, getOfferwallConfig(), offer.getAppKey());
    }

    public View createSortHeaderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_header_sort, parent, false);
    }

    public View createBarItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.eltetec_list_item_bar_premium, parent, false);
    }

    public void launchDetail(ActivityResultLauncher<Intent> launcher, Offer offer) {
        // The detail screen gets the config and the offer key. Its result reaches whatever
        // callback the given launcher was registered with.
        Intent intent = createBaseIntent();
        intent.putExtra(OfferwallParams.EXTRA_OFFERWALL_DATA, getOfferwallConfig());
        intent.putExtra(OfferwallKeys.EXTRA_APP_KEY, offer.getAppKey());
        launcher.launch(intent);
    }

    public int getSortLabelRes() {
        // 0 gives the normal label, 2 the high label, and any other value (in practice 1) the low
        // label.
        return sortMode == 0
                ? ResourceIds.string.eltetec_offerwall_sort_normal
                : (sortMode == 2 ? ResourceIds.string.eltetec_offerwall_sort_high : ResourceIds.string.eltetec_offerwall_sort_low);
    }

    /**
     * Returns the first index whose key matches. It returns -1 for an empty key, null filtered
     * data, an empty list, or no match.
     */
    private int indexOfSelected(String appKey) {
        int index = -1;
        if (!TextUtils.isEmpty(appKey) && getFilteredOffers() != null) {
            if (getFilteredOffers().getOffers().isEmpty()) {
                return index;
            }
            for (int i = 0; i < getFilteredOffers().getOffers().size(); i++) {
                if (getFilteredOffers().getOffers().get(i).getAppKey().equals(appKey)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void onSortClick(AppCompatTextView sort) {
        // The first tap goes from 0 to 2 (descending), and later taps alternate 2, 1, 2, and so
        // on.
        if (sortMode == 0 || sortMode == 1) {
            sortMode = 2;
        } else {
            sortMode = 1;
        }
        // A value of 0 or less means no text resource, so the label is left as it is.
        if (getSortTextRes() > 0) {
            sort.setText(getSortTextRes());
        }
        sortOffers(sortMode);
        // Sorting moves different offers into view, so tracking runs again for the rows now on
        // screen.
        trackVisibleOffers(recyclerView);
        if (listener != null) {
            listener.onAction();
        }
    }

    public void startOffer(Offer offer) {
        // The attp result comes back through getAttpResult to onAttpResult.
        OfferwallUtils.requestAttp(viewModel, context, getOfferwallConfig(), offer.getAppKey());
    }

    private void forwardSelectEvent(CheckInResult event) {
        if (checkInViewModel != null) {
            checkInViewModel.requestCheckIn(context, getOfferwallConfig(), event);
        }
    }

    public void onSelectEvent(CheckInResult event) {
        if (event == null) {
            return;
        }
        Logger.log(TAG, "selectEvent : " + event.getEventStatus());
        // Only events with status 2 are sent on to the check-in request. Null and other statuses
        // are ignored.
        if (event.getEventStatus() == 2) {
            forwardSelectEvent(event);
        }
    }

    /**
     * Shows any message, then launches the matching offer's app by package name. If the key is not
     * in the current list, the listener is dismissed instead.
     */
    private void onCompResult(AttpResult result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.makeShortToast(context, result.getMessage()).show();
            }
            int index = -1;
            if (!useSelectedList()) {
                index = indexOfOffer(result.getAppKey());
            } else {
                index = indexOfSelected(result.getAppKey());
            }
            if (index > -1) {
                Offer offer = null;
                if (!useSelectedList()) {
                    offer = getOffers().get(index);
                } else {
                    offer = getFilteredOffers().getOffers().get(index);
                }
                if (offer != null) {
                    OfferwallUtils.launchApp(context, offer.getPackageName());
                }
            } else {
                dismissListener();
            }
        }
    }

    public void onOfferClick(Offer offer) {
        if (offer != null) {
            // CPC offers open their click URL only when it is an http URL, firing tracking first.
            // The offer is then removed from the list either way.
            if (offer.getAdFlag().equals("CPC")) {
                if (OfferwallUtils.isHttpUrl(offer.getClickUrl())) {
                    sendTrackingUrls(offer);
                    try {
                        // If no app can handle the view intent, the exception is only printed and
                        // removal still goes ahead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getClickUrl()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                removeOffer(offer.getAppKey());
            } else if (OfferwallUtils.isBarType(getOfferwallConfig()) && !getOfferwallConfig().getConfig().isAdDetail()) {
                if (offer.getStatus() == 0) {
                    DialogFactory.createConfirmCancelDialog(context,
                            offer.getCtaText(),
                            ((dialog, which) -> onDialogConfirm(offer, dialog, which)),
                            ((dialog, which) -> onDialogDismiss(dialog, which))
                    ).show();
                } else {
                    if (offer.getAdFlag().equals("CPI")
                            && !OfferwallUtils.isPackageInstalled(context, offer.getPackageName())) {
                        ToastUtils.makeShortToast(context, ResourceIds.string.eltetec_offerwall_not_installed).show();
                        startOffer(offer);
                    } else {
                        requestOffer(offer);
                    }
                }
            } else {
                // All remaining cases go to the subclass with the registered launcher. That
                // launcher is null if setupWithView returned early.
                launchOffer(activityLauncher, offer);
            }
            // The listener hears about every non-null click, whichever branch ran.
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    private void onCancelDialog(DialogInterface dialog, int which) {
        // Used as the confirm action of the code-9999 dialog, so acknowledging it closes the offer
        // list through the listener.
        dialog.dismiss();
        closeListener();
    }

    /**
     * Shows or hides the same loading dialog that onCheckInLoadingChanged uses, taken from the
     * listener each time.
     */
    private void onLoadingChanged(Boolean show) {
        if (listener != null) {
            if (show) {
                OfferwallUtils.showDialog(listener.getLoadingDialog());
            } else {
                OfferwallUtils.dismissDialog(listener.getLoadingDialog());
            }
        }
    }

    private void showMessage(OfferwallError error) {
        if (error != null) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                ToastUtils.makeShortToast(context, error.getMessage()).show();
            }
        }
    }

    /**
     * Returns the first index in getOffers whose key matches. It returns -1 for an empty key, a
     * null or empty list, or no match.
     */
    private int indexOfOffer(String appKey) {
        int index = -1;
        if (!TextUtils.isEmpty(appKey) && getOffers() != null && getOffers().size() > 0) {
            for (int i = 0; i < getOffers().size(); i++) {
                if (getOffers().get(i).getAppKey().equals(appKey)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void onDialogConfirm(Offer offer, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Confirming the status-0 dialog sends the attp request.
        startOffer(offer);
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Does nothing in grid mode, so visibleTracked stays false there and onScrolled keeps calling
     * in. Any exception is printed and swallowed.
     */
    public void trackVisibleOffers(RecyclerView recyclerView) {
        try {
            // 화면에 보이는 CPC 항목의 트래킹 URL을 모두 호출한 뒤 목록을 비운다.
            if (!isGridLayout() && recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && recyclerView.getAdapter() != null && adapter != null) {
                    visibleTracked = true;
                    // Adapter positions are shifted down by one and clamped at 0 before calling
                    // getOffer. For example, visible rows 0 to 4 check indices 0 to 3.
                    int first =  Math.max(layoutManager.findFirstVisibleItemPosition() - 1, 0);
                    int last = Math.max(layoutManager.findLastVisibleItemPosition() - 1, 0);
                    for (int i = first; i <= last; i++) {
                        if (adapter.getOffer(i) != null && TextUtils.equals(adapter.getOffer(i).getAdFlag(), "CPC")) {
                            sendTrackingUrls(adapter.getOffer(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on RESULT_OK with extras. A force-close flag closes through the listener;
     * otherwise the returned key is removed from the list. Other result codes are ignored.
     */
    private void onActivityResult(ActivityResult result) {
        if (result != null) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null && result.getData().getExtras() != null) {
                    Intent intent = result.getData();
                    String appKey = intent.getExtras().getString(OfferwallKeys.EXTRA_APP_KEY);
                    boolean close = intent.getBooleanExtra(OfferwallKeys.EXTRA_FORCE_CLOSE, false);
                    if (close) {
                        listener.close();
                    } else {
                        removeOfferAndNotify(appKey);
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void sortOffers(int sort) {
        try {
            if (sort == 1) {
                // Both branches sort getOffers, even when useSelectedList is true.
                // Collections.sort is stable, so offers with equal priority keep their relative
                // order.
                Collections.sort(getOffers(), ascendingComparator);
            } else {
                Collections.sort(getOffers(), descendingComparator);
            }
            if (adapter != null) {
                // The whole order can change, so the entire data set is refreshed instead of
                // single rows.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAttpResult(AttpResult result) {
        if (result != null) {
            // The result URL is always opened. A matching CPI offer is also set to status 1 and
            // its row is refreshed, so a later bar-mode click skips the confirm dialog.
            OfferwallUtils.openUrl(context, result.getUrl());
            int index = -1;
            if (!useSelectedList()) {
                index = indexOfOffer(result.getAppKey());
            } else {
                index = indexOfSelected(result.getAppKey());
            }
            if (index > -1) {
                Offer offer = null;
                if (!useSelectedList()) {
                    offer = getOffers().get(index);
                } else {
                    offer = getFilteredOffers().getOffers().get(index);
                }
                if (offer != null) {
                    if (offer.getAdFlag().equals("CPI")) {
                        offer.setStatus(1);
                        if (adapter != null) {
                            adapter.refreshOffer(index);
                        }
                    }
                }
            }
        }
    }

    private void onRequestError(OfferwallError error) {
        // Errors with an empty message are ignored. For a known code, the offer keyed by the error
        // extra is removed and the key is saved as completed or daily before the toast. Code 9999
        // shows a dialog that closes the list, and any other code just shows a toast.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            if (error.isKnownCode(error.getCode())) {
                int index = -1;
                if (!useSelectedList()) {
                    index = indexOfOffer(error.getExtra());
                } else {
                    index = indexOfSelected(error.getExtra());
                }
                if (index > -1) {
                    if (!useSelectedList()) {
                        getOffers().remove(index);
                    } else {
                        getFilteredOffers().getOffers().remove(index);
                    }
                    if (adapter != null) {
                        adapter.removeOffer(index);
                    }
                }
                if (error.isCompletedCode(error.getCode())) {
                    OfferwallPrefs.getInstance().addCompletedAppkey(context, error.getExtra());
                } else if (error.isDailyCode(error.getCode())) {
                    OfferwallPrefs.getInstance().addDailyAppkey(context, error.getExtra());
                }
                ToastUtils.makeShortToast(context, error.getMessage()).show();
            } else if (error.getCode() == 9999) {
                DialogFactory.createConfirmDialog(context,
                        error.getMessage(),
                        (dialog, which) -> onCancelDialog(dialog, which)).show();
            } else {
                ToastUtils.makeShortToast(context, error.getMessage()).show();
            }
        }
    }

    private void forwardEvent(CheckInResult event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    private void onCheckInLoadingChanged(Boolean show) {
        if (listener != null) {
            if (show) {
                OfferwallUtils.showDialog(listener.getLoadingDialog());
            } else {
                OfferwallUtils.dismissDialog(listener.getLoadingDialog());
            }
        }
    }

    public void setListener(OfferAdapterCallback listener) {
        this.listener = listener;
    }

    private void closeListener() {
        if (listener != null) {
            listener.close();
        }
    }

    private void recordOffer(String appKey) {
        if (listener != null) {
            // Appends the key to the listener's saved list. With no listener, nothing is recorded.
            listener.getSavedOffers().add(appKey);
        }
    }

    public void handleLink(String appkey, String clickUrl, boolean isUrl) {
        // URL links open only when they are http URLs. Key links start the default detail screen
        // with startActivity rather than the launcher, so their result never reaches
        // onActivityResult.
        if (isUrl) {
            if (OfferwallUtils.isHttpUrl(clickUrl)) {
                OfferwallUtils.openUrl(context, clickUrl);
            }
        } else {
            if (!TextUtils.isEmpty(appkey)) {
                Intent intent = new Intent(context, EltetecDefaultDetailActivity.class);
                intent.putExtra(OfferwallParams.EXTRA_OFFERWALL_DATA, getOfferwallConfig());
                intent.putExtra(OfferwallKeys.EXTRA_APP_KEY, appkey);
                context.startActivity(intent);
            }
        }
    }

}

/*
 * Builds an offerwall list screen as a plain view. createView lays out an optional tab strip, the
 * pager body and an optional footer, then asks OfferwallViewModel for the list. The view-model's
 * live data drives the rest in a fixed order: the list answer stores the offers and header data
 * and starts the banner request. The banner's CPC answer, or an error once the list is in, calls
 * showPages, which builds one OfferwallFragment per category. The pages call back through
 * OfferAdapterCallback for the header data, the loading dialog, the saved app keys, check-in
 * events and closing, while refresh and destroy reach every page built so far.
 */
package com.eltetec.offerwall.ui.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CheckInResult;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.Offer;
import com.eltetec.offerwall.core.OfferAdapterCallback;
import com.eltetec.offerwall.core.OfferDataBundle;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallFragment;
import com.eltetec.offerwall.core.OfferwallPagerAdapter;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.PaymentInfo;
import com.eltetec.offerwall.core.RefreshListener;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.SimpleOfferData;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of every offerwall list screen: the view the list activities show and the view
 * EltetecOfferwall.getEltetecOfferwallView returns. It loads the list (offerSDKSimple.pin, then the
 * CPC offers of Banner.pin), makes one OfferwallFragment page per category with the offers
 * filterOffers gives it, and passes close and action events on to the host's EltetecCloseImpl.
 * Subclasses pick the tabs, the filter and the views through the hooks below.
 */
public abstract class BaseOfferwallView implements OfferAdapterCallback {

    /**
     * Set from getActivity() in createView and null before that; the dialog, the view-model,
     * toasts and intents all use it.
     */
    protected Context context;

    /**
     * The host listener given to createView; it may be null, so onAction and close check it first.
     */
    private EltetecCloseImpl closeListener;
    private RefreshListener refreshListener;
    /**
     * Set by a page's banner header through setTimerListener and called once in destroy.
     */
    private RefreshListener timerListener;
    private OfferwallViewModel viewModel;
    private Dialog loadingDialog;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private View footerView;

    /**
     * Null until the list answer arrives; onCpcLoaded and onError treat null as "no list yet". The
     * CPC offers are appended to this same list.
     */
    private ArrayList<Offer> offers;
    private SimpleOfferData headerData;
    /**
     * Returned as is by getSavedOffers, not copied, so what one page records is seen by every
     * page.
     */
    private final ArrayList<String> savedOffers = new ArrayList<>();
    /**
     * The pages of the latest showPages call, in pager order; refresh, destroy and onEvent reach
     * only these.
     */
    private final ArrayList<OfferwallFragment> pages = new ArrayList<>();

    /** The activity that hosts the view and its pages. */
    public abstract FragmentActivity getActivity();

    /**
     * Must be non-null for createView to build anything; showPages and bindFooter read its config
     * without checking for null.
     */
    public abstract OfferwallParams getParams();

    /** Whether the user can swipe between the tab pages. */
    public abstract boolean isEnabled();

    /** Whether the tab strip is shown above the pages. */
    public abstract boolean isTabPage();

    /** How many tabs fit in the strip before it scrolls. */
    public abstract int getColumnCount();

    /** The offers shown on the page of the given tab. */
    public abstract ArrayList<Offer> filterOffers(ArrayList<Offer> offers, int tab);

    /** String resource ids of the tab titles, one page per id. */
    public abstract List<Integer> getCategoryIds();

    /** The tab selected first. */
    public abstract int getInitialTab();

    /** Filled in by the list request for KB Pay; null elsewhere. */
    public abstract PaymentInfo getPayInfo();

    /** The footer under the pages, or null for none. */
    public abstract View createFooterView(LayoutInflater inflater);

    /** The body that holds the pages' ViewPager2 (eltetec_pager). */
    public abstract View createView(Context context);

    /** What a tap on the footer opens, or null for nothing. */
    public abstract Intent createIntent(Context context);

    /** The tab strip that holds the TabLayout (eltetec_tab). */
    public View createTabView(Context context) {
        return createDefaultTabView(context);
    }

    /** The colour of the selected tab: the theme colour. */
    public int getTextColor() {
        return OfferwallUtils.getThemeColorOrDefault(getParams());
    }

    /**
     * Default for isEnabled: swiping between pages is allowed.
     */
    public boolean isEnabledByDefault() {
        return true;
    }

    /**
     * Default for getColumnCount: with 4 columns, up to 4 tabs sit fixed and a fifth makes the
     * strip scroll.
     */
    public int getDefaultColumnCount() {
        return 4;
    }

    /**
     * Every offer, in a list of its own per page, so a removal on one page does not change
     * another page's list.
     */
    public ArrayList<Offer> filterOffersDefault(ArrayList<Offer> offers, int tab) {
        return new ArrayList<>(offers);
    }

    /**
     * One page with all offers.
     */
    public List<Integer> getDefaultCategoryIds() {
        List<Integer> ids = new ArrayList<>();
        ids.add(ResourceIds.string.eltetec_offerwall_tab_1);
        return ids;
    }

    public View createDefaultFooterView(LayoutInflater inflater) {
        // Inflated with no parent, so the view that adds it sets its layout params.
        return inflater.inflate(ResourceIds.layout.eltetec_footer_default, null, false);
    }

    public View createDefaultView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_tab_view_base_custom, null, false);
    }

    public View createDefaultTabView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_tab_view_default, null, false);
    }

    /**
     * The bottom link of the list answer, when it is an http(s) URL.
     */
    public Intent createDefaultIntent(Context context) {
        // The config is read only when hasConfig reports one; otherwise url stays null.
        String url = OfferwallUtils.hasConfig(getParams()) ? getParams().getConfig().getBottomUrl() : null;
        if (OfferwallUtils.isHttpUrl(url)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return null;
    }

    /**
     * Builds the tab strip, the body and the footer and starts loading the list; the pages follow
     * when the list has arrived. Returns null without an activity or params.
     */
    public View createView(EltetecCloseImpl listener) {
        // Stored before the null check, so close and onAction can still reach the host when no
        // view is built.
        closeListener = listener;
        context = getActivity();
        if (context == null || getParams() == null) {
            return null;
        }

        LinearLayoutCompat root = new LinearLayoutCompat(context);
        root.setOrientation(LinearLayoutCompat.VERTICAL);
        // Without a tab strip tabLayout stays null, and showPages skips all of the tab setup.
        if (isTabPage()) {
            View tabView = createTabView(context);
            tabLayout = tabView.findViewById(ResourceIds.id.eltetec_tab);
            root.addView(tabView);
        }
        View body = createView(context);
        // The body must contain eltetec_pager, because showPages uses viewPager without a null
        // check.
        viewPager = body.findViewById(ResourceIds.id.eltetec_pager);
        // A height of 0 with weight 1 makes the body fill the space left between the tab strip and
        // the footer.
        root.addView(body, new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, 0, 1.0F));
        footerView = createFooterView(LayoutInflater.from(context));
        if (footerView != null) {
            // Shown once the list answer brings a bottom text.
            footerView.setVisibility(View.GONE);
            root.addView(footerView);
        }

        // Created once here; onLoadingChanged shows and hides it, and errors, showPages and
        // destroy dismiss it.
        loadingDialog = DialogFactory.createProgressDialog(context);
        viewModel = new OfferwallViewModel(context);
        // The observers are bound to the activity's lifecycle, so answers are delivered only while
        // it is started and stop once it is destroyed.
        viewModel.getLoadingData().observe(getActivity(), this::onLoadingChanged);
        viewModel.getErrorData().observe(getActivity(), this::onError);
        viewModel.getListData().observe(getActivity(), this::onListLoaded);
        viewModel.getCpcData().observe(getActivity(), this::onCpcLoaded);
        // Only the list is requested here; the banner request follows in onListLoaded, so the
        // pages wait for both answers.
        viewModel.requestOfferList(context, getParams(), getPayInfo(), new SimpleOfferData());
        return root;
    }

    /**
     * Lets every page send suc.pin for an offer joined while the user was away.
     */
    public void refresh() {
        // Before the list arrives pages is empty, so this does nothing.
        for (OfferwallFragment page : pages) {
            page.onResumeContent();
        }
    }

    public void destroy() {
        // Pages are told first, then the banner timer listener, then the dialog is dismissed and
        // the view-model cleared.
        for (OfferwallFragment page : pages) {
            page.onDestroyContent();
        }
        if (timerListener != null) {
            timerListener.onRefresh();
        }
        OfferwallUtils.dismissDialog(loadingDialog);
        if (viewModel != null) {
            viewModel.onCleared();
        }
    }

    /**
     * Called each time the pages have been built, so the host can show its header and title.
     */
    public void setOnRefresh(RefreshListener listener) {
        this.refreshListener = listener;
    }

    private void onLoadingChanged(Boolean show) {
        // True shows the progress dialog and false hides it.
        if (show) {
            OfferwallUtils.showDialog(loadingDialog);
        } else {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * A failed Banner.pin after the list has arrived still shows the list.
     */
    private void onError(OfferwallError error) {
        OfferwallUtils.dismissDialog(loadingDialog);
        // Only a non-empty message is toasted, but the dialog is dismissed on every error.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(context, error.getMessage()).show();
        }
        // An error before the list arrives leaves the screen empty. Once pages exist, a later
        // error does not rebuild them.
        if (offers != null && pages.isEmpty()) {
            showPages();
        }
    }

    private void onListLoaded(OfferDataBundle bundle) {
        if (bundle == null) {
            return;
        }
        // If the bundle holds null items, offers stays null, and neither a CPC answer nor an error
        // builds any pages.
        offers = bundle.getItems();
        headerData = bundle.getPagination();
        // The banner request is started only here, so its CPC answer always finds offers set.
        viewModel.requestBanner(context, getParams());
    }

    /**
     * The CPC offers (null for none) go after the list's own offers.
     */
    private void onCpcLoaded(List<Offer> cpcOffers) {
        // A CPC answer that comes before the list builds nothing.
        if (offers == null) {
            return;
        }
        if (cpcOffers != null) {
            // Appended in place after the list's own offers. For example, 3 list offers and 2 CPC
            // offers give 5, in that order, for every page's filter.
            offers.addAll(cpcOffers);
        }
        showPages();
    }

    /**
     * Each page gets its offers before its view is created, because the list page is built from
     * them then.
     */
    private void showPages() {
        OfferwallUtils.dismissDialog(loadingDialog);
        // Copied because the simple tab may be inserted at index 0, and the subclass's list must
        // stay unchanged.
        final List<Integer> categoryIds = new ArrayList<>(getCategoryIds());
        // The server's simple tab (is_use_simple_tab) comes first: the banner and check-in header
        // over the simple offers. Tab numbers count the category pages after it. KB Pay has
        // none: its list header shows the banners and check-in. Nor has a view without a tab
        // strip, which opens on its list.
        int simplePages = getParams().getConfig().isUseSimpleTab() && isTabPage() && !OfferwallPolicy.isKbPay(context) ? 1 : 0;
        if (simplePages > 0) {
            categoryIds.add(0, ResourceIds.string.eltetec_offerwall_tab_simple);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Cleared so that a second call does not keep the pages of the first.
        pages.clear();
        for (int i = 0; i < categoryIds.size(); i++) {
            // With the simple tab and three categories there are four pages: position 0 gets tab
            // -1, and positions 1 to 3 get tabs 0 to 2.
            int tab = i - simplePages;
            OfferwallFragment page = OfferwallFragment.newInstance(tab, getParams(), this);
            // Only the simple page has a negative tab; it gets the header data instead of offers.
            if (tab < 0) {
                page.setHeaderData(headerData);
            } else {
                // Each category page gets what filterOffers returns for its tab; the default
                // returns a new copy for each page.
                page.setTabItems(filterOffers(offers, tab));
            }
            pages.add(page);
            fragments.add(page);
        }
        // A new adapter replaces any earlier one, so the pager shows only this call's pages.
        viewPager.setAdapter(new OfferwallPagerAdapter(getActivity(), fragments));
        viewPager.setUserInputEnabled(isEnabled());

        if (tabLayout != null) {
            // Scrollable only when there are more titles than getColumnCount. For example, with 4
            // columns, 5 titles scroll and 4 stay fixed across the width.
            tabLayout.setTabMode(categoryIds.size() > getColumnCount() ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> tab.setText(categoryIds.get(position))).attach();
            tabLayout.setSelectedTabIndicatorColor(getTextColor());
            // Unselected tabs are gray and the selected tab takes the colour from getTextColor.
            tabLayout.setTabTextColors(
                    ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_gray_06),
                    getTextColor());
        }
        // The initial tab is a pager position, which counts the simple page when there is one.
        // Passing false jumps to it without animation.
        viewPager.setCurrentItem(getInitialTab(), false);

        // Bound after the pages, because the bottom text comes with the list answer's config.
        bindFooter();
        if (refreshListener != null) {
            // Called on every build, once the pages and the footer exist.
            refreshListener.onRefresh();
        }
    }

    private void bindFooter() {
        if (footerView == null) {
            return;
        }
        String bottomText = getParams().getConfig().getBottomText();
        AppCompatTextView footerText = footerView.findViewById(ResourceIds.id.eltetec_footer);
        // With no footer text view or an empty bottom text, the footer stays GONE and has no click
        // listener.
        if (footerText != null && !TextUtils.isEmpty(bottomText)) {
            footerText.setText(bottomText);
            footerView.setVisibility(View.VISIBLE);
            footerView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    openFooter();
                }
            });
        }
    }

    private void openFooter() {
        Intent intent = createIntent(context);
        // A null intent, for example from createDefaultIntent when the bottom URL is not http(s),
        // makes the tap do nothing.
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SimpleOfferData getHeaderData() {
        // Null until the list answer arrives.
        return headerData;
    }

    @Override
    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * The app keys the pages have removed.
     */
    @Override
    public List<String> getSavedOffers() {
        return savedOffers;
    }

    @Override
    public void onDismiss() {
        // Hides the shared loading dialog that a page may have shown.
        OfferwallUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onAction() {
        // Forwarded only when a host listener was given.
        if (closeListener != null) {
            closeListener.onAction();
        }
    }

    /**
     * Stores a check-in result where the list headers read it, then lets every page push its
     * header data into its adapter again.
     */
    @Override
    public void onEvent(CheckInResult event) {
        if (event == null) {
            return;
        }
        // The check-in is written to both places the headers read, the payment info and the list
        // header data, and each write is skipped when its target is null.
        if (getPayInfo() != null) {
            getPayInfo().setEventInfo(event);
        }
        if (headerData != null) {
            headerData.setCheckIn(event);
        }
        // The pages push their header data again, so the new check-in shows without another list
        // request.
        for (OfferwallFragment page : pages) {
            page.reloadContent();
        }
    }

    /**
     * Keeps the banner header's timer listener, which stops its autoscroll on destroy.
     */
    @Override
    public void setTimerListener(RefreshListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * When the contact screen has asked to close the whole offerwall (withdrawal), the host is
     * told the permission was refused; otherwise it is told to close.
     */
    @Override
    public void close() {
        if (closeListener == null) {
            return;
        }
        // The flag is read from OfferwallPrefs when close is called, so a withdrawal recorded by
        // the contact screen turns this close into onPermissionDenied.
        if (OfferwallPrefs.getInstance().isCloseOfferwallList(context)) {
            closeListener.onPermissionDenied();
        } else {
            closeListener.onClose();
        }
    }
}

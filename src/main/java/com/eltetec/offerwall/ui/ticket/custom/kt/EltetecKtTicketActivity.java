/*
 * Builds the Kt variant of the default ticket screen: a sliding offer pager with dot indicator, an
 * optional banner, two tabs that filter the coupon list by status, and two cards that fetch an SDK
 * key and open a fee page. initViews binds the views, setupBackButton wires every click, and
 * onTicketUpdated builds the pager and banner once offerwallData exists. A card click sets
 * recordMode and asks the view model for a key; the observer registered in onCreate then builds
 * the URL from that key and the current recordMode. Auto-slide works through AutoSlideHandler:
 * each page selection schedules a message three seconds ahead, handling it moves one page on, and
 * onDestroy removes the pending message.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.CouponPagerAdapter;
import com.eltetec.offerwall.core.CouponTicketAdapter;
import com.eltetec.offerwall.core.ImageLoaderFactory;
import com.eltetec.offerwall.core.ItemViewProvider;
import com.eltetec.offerwall.core.Logger;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.OfferwallTicketCoupon;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketActivity;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class EltetecKtTicketActivity extends EltetecDefaultTicketActivity {
    /**
     * Message code for the slide timer. startAutoSlide is its only sender and removes pending
     * copies before posting, so at most one slide waits in the queue.
     */
    private static final int AUTO_SLIDE_MESSAGE = 2014;
    /**
     * Selected tab: true for the right tab, false for the left. applyTabState compares against it
     * to skip repeat clicks and sets it after repainting. initViews starts it at false.
     */
    private boolean couponMode;
    // true when the phone-fee card requested the key, false for the point exchange card
    private boolean recordMode = false;
    private ViewPager2 couponPager;
    private FrameLayout topBannerContainer;
    private EltetecKtTicketDot dotIndicator;
    private CouponPagerAdapter couponPagerAdapter;
    private OfferwallViewModel ticketViewModel;
    private CardView phoneFeeCard, bannerCard, exchangePointCard;
    private ImageLoader imageLoader;
    private AppCompatImageView couponBoxIcon;
    private NetworkImageView bannerImage;
    private FrameLayout leftTab, rightTab;
    private AppCompatImageView mobileNewIcon;
    private AppCompatTextView leftTabText, rightTabText;
    private LinearLayoutCompat leftTabLine, rightTabLine;
    private AutoSlideHandler autoSlideHandler;
    /**
     * Keeps the dots in step with the pager and restarts the three-second countdown on every page
     * change, whether a swipe or the handler caused it, so a manual swipe also delays the next
     * automatic move.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            dotIndicator.setSelectedIndex(position);
            Logger.log(TAG, "timer - position=" + position);

            if (position < Integer.MAX_VALUE) {
                startAutoSlide();
            }
        }
    };

    private void observeViewModel() {
        // Each key result reaches requestFeeUrl, and recordMode is read only when the result
        // arrives; that is why both card clicks set it before requesting the key.
        ticketViewModel.getSdkKeyResult().observe(this, secretKey -> {
            requestFeeUrl(secretKey);
        });
    }

    private void requestFeeUrl(String secretKey) {
        // The key must be non-empty and longer than 16 characters, and OfferwallUtils.isEnabled
        // must accept ticketData. A 16-character key gets the invalid-key toast; a 17-character
        // one goes on.
        if (!TextUtils.isEmpty(secretKey) && secretKey.length() > 16 && OfferwallUtils.isEnabled(ticketData)) {
            String feeUrl;
            // Both branches encrypt the user id with the key and send the public key. Record mode
            // passes the result as dt to one endpoint; the other mode passes it as usrkey with
            // type 2 to a charge endpoint. appendQueryParameter percent-encodes every value.
            if (recordMode) {
                String encrypt = ticketData.encryptParam(ticketData.getUserId(), secretKey);
                feeUrl = Uri.parse("https://sdkapi.offerwall.example/mobile/rec_reg/index.html")
                        .buildUpon()
                        .appendQueryParameter("pubkey", ticketData.getPubKey())
                        .appendQueryParameter("dt", encrypt)
                        .build()
                        .toString();
            } else {
                String encrypt = ticketData.encryptParam(ticketData.getUserId(), secretKey);
                feeUrl = Uri.parse("https://theapi.offerwall.example/mobile/charge")
                        .buildUpon()
                        .appendQueryParameter("pubkey", ticketData.getPubKey())
                        .appendQueryParameter("usrkey", encrypt)
                        .appendQueryParameter("type", "2")
                        .build()
                        .toString();
            }
            Logger.log(TAG, "[jdoe] feeUrl=" + feeUrl);
            OfferwallUtils.openUrl(this, feeUrl);
        } else {
            ToastUtils.makeShortToast(this, ResourceIds.string.eltetec_offerwall_invalid_sdk_key)
                    .show();
        }
    }

    private void applyBanner() {
        // The banner image URL is taken from offerwallData.getName(); a null name or one that is
        // not an http URL hides the whole banner card.
        if (offerwallData.getName() != null && OfferwallUtils.isHttpUrl(offerwallData.getName())) {
            int itemWidth = OfferwallUtils.getItemWidth(this);
            // Sets the card's height to the width from OfferwallUtils.getItemWidth before the
            // image URL is applied.
            bannerCard.getLayoutParams().height = itemWidth;

            bannerImage.setImageUrl(offerwallData.getName(), imageLoader);
            Logger.log(TAG, "banner=" + offerwallData.getName());
            // If the target URL is not an http URL, the banner still shows but gets no click
            // listener.
            if (OfferwallUtils.isHttpUrl(offerwallData.getUrl())) {
                bannerCard.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        OfferwallUtils.openUrl(EltetecKtTicketActivity.this, offerwallData.getUrl());
                    }
                });
            }
        } else {
            bannerCard.setVisibility(View.GONE);
        }
    }

    private void setupCouponPager() {
        // A null or empty offer list hides topBannerContainer and builds no pager.
        if (offerwallData.getOffers() != null && offerwallData.getOffers().size() > 0) {
            int halfScreenWidth = OfferwallUtils.getHalfScreenWidth(this);
            // The pager height is set again on every call, even when the adapter already exists.
            couponPager.getLayoutParams().height = halfScreenWidth;

            // Adapter, page callback, indicator and first countdown are set up only on the first
            // call; later ticket updates skip this block, so the callback is never registered
            // twice.
            if (couponPagerAdapter == null) {
                couponPagerAdapter = new CouponPagerAdapter(this, offerwallData.getOffers(), item -> {
                    // Out-link offers open their landing URL only when it is an http URL. Other
                    // offers open EltetecDefaultDetailActivity with the ticket data and their app
                    // key, and nothing happens when the app key is empty.
                    if (item.isOutLink()) {
                        if (OfferwallUtils.isHttpUrl(item.getLandingUrl())) {
                            OfferwallUtils.openUrl(EltetecKtTicketActivity.this, item.getLandingUrl());
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getAppKey())) {
                            Intent intent = new Intent(EltetecKtTicketActivity.this, EltetecDefaultDetailActivity.class);
                            intent.putExtra(OfferwallParams.EXTRA_KEY, ticketData);
                            intent.putExtra("ELTETEC_OFFERWALL_APP_KEY", item.getAppKey());
                            startActivity(intent);
                        }
                    }
                });
                couponPager.setAdapter(couponPagerAdapter);
                couponPager.setCurrentItem(0);
                couponPager.setOffscreenPageLimit(1);
                couponPager.registerOnPageChangeCallback(pageChangeListener);

                dotIndicator.setupIndicator(
                        offerwallData.getOffers().size(),
                        ResourceIds.drawable.ic_eltetec_indicator_off,
                        ResourceIds.drawable.ic_eltetec_indicator_on,
                        0
                );
                // Starts the first countdown; every later one comes from pageChangeListener.
                // Nothing happens if autoSlideHandler has not been created yet.
                startAutoSlide();
            }
        } else {
            topBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Removing any pending slide before posting a new one 3000 ms ahead means repeated calls reset
     * the countdown instead of stacking moves. Does nothing while autoSlideHandler is null, which
     * is the case until onCreate creates it.
     */
    private void startAutoSlide() {
        if (autoSlideHandler != null) {
            stopAutoSlide();
            autoSlideHandler.sendEmptyMessageDelayed(AUTO_SLIDE_MESSAGE, 3000);
        }
    }

    private void stopAutoSlide() {
        if (autoSlideHandler != null) {
            Logger.log(TAG, "timer stop");
            autoSlideHandler.removeMessages(AUTO_SLIDE_MESSAGE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_kt;
    }

    @Override
    public boolean showsMenuButton() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Uses a single-column list instead of the two-column grid of the default ticket screen.
        return new LinearLayoutManager(this);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the view itself; parent is still
        // passed so the item's layout params resolve against it.
        return layoutInflater.inflate(ResourceIds.layout.eltetec_list_item_ticket_coupon_kt, parent, false);
    }

    @Override
    public Intent createCouponIntent(Context context) {
        return new Intent(context, EltetecKtTicketCouponActivity.class);
    }

    @Override
    public Intent createHistoryIntent(Context context) {
        return new Intent(context, EltetecKtTicketHistoryActivity.class);
    }

    @Override
    public Intent createCouponDetailIntent(Context context) {
        return new Intent(context, EltetecKtTicketCouponDetailActivity.class);
    }

    @Override
    public Intent createMenuIntent(Context context) {
        return buildContactIntent();
    }

    /**
     * Supplies no default coupon, unlike the default screen, which builds one with
     * createCouponItem.
     */
    @Override
    public OfferwallTicketCoupon createDefaultCoupon() {
        return null;
    }

    @Override
    public void renderCoupons(List<OfferwallTicketCoupon> coupons) {
        // The first call sets the layout manager and creates the adapter with the filtered list;
        // later calls only swap the adapter's items. Either way the current tab filter is applied.
        if (adapter == null) {
            recyclerView.setLayoutManager(createLayoutManager());
            adapter = new CouponTicketAdapter(this, ticketData, filterCouponsByMode(coupons), true, false, new ItemViewProvider() {
                @Override
                public View createView(ViewGroup parent) {
                    return createItemView(parent);
                }

                @Override
                public void onItemClick(OfferwallTicketCoupon offer) {
                    // Item clicks are routed through handleClick below.
                    handleClick(offer);
                }

                @Override
                public void handleClick(OfferwallTicketCoupon coupon) {
                    // Opens the Kt coupon detail screen with the coupon's index, and
                    // offerwallData's total count as the point value, through startWithTicket.
                    Intent intent = createCouponDetailIntent(EltetecKtTicketActivity.this);
                    intent.putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", coupon.getIndex());
                    intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", offerwallData.getTotalCount());
                    startWithTicket(intent);
                }

                @Override
                public void onFirstItemClick() {
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceItems(filterCouponsByMode(coupons));
        }
    }

    // the right tab shows status 0 coupons, the left tab status 1 coupons
    private List<OfferwallTicketCoupon> filterCouponsByMode(List<OfferwallTicketCoupon> coupons) {
        // Example: for statuses [0, 1, 0], the right tab (couponMode true) keeps the two status-0
        // coupons and the left tab keeps the single status-1 coupon. Any other status shows in
        // neither tab.
        List<OfferwallTicketCoupon> filtered = new ArrayList<>();
        if (couponMode) {
            for (OfferwallTicketCoupon coupon : coupons) {
                if (coupon.getStatus() == 0) {
                    filtered.add(coupon);
                }
            }
        } else {
            for (OfferwallTicketCoupon coupon : coupons) {
                if (coupon.getStatus() == 1) {
                    filtered.add(coupon);
                }
            }
        }
        return filtered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Image loader, view model and slide handler are created after super.onCreate. The
        // observer is registered once here, with this activity as its owner, so each key result
        // reaches requestFeeUrl.
        imageLoader = ImageLoaderFactory.getImageLoader(this);
        ticketViewModel = new OfferwallViewModel(this);
        autoSlideHandler = new AutoSlideHandler(Looper.getMainLooper());
        observeViewModel();

        Logger.log(TAG, "[OFFERWALL] adid=" + ticketData.getAdId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The page callback is removed and stopAutoSlide clears the queued slide, so neither one
        // touches the pager after destroy.
        if (couponPager != null) {
            Logger.log(TAG, "unregister callback");
            couponPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        stopAutoSlide();
    }

    @Override
    public void onTicketUpdated() {
        super.onTicketUpdated();

        // Both setup steps below read offerwallData, so nothing is built until it exists.
        if (offerwallData == null) {
            return;
        }

        setupCouponPager();
        applyBanner();
    }

    @Override
    public void updateViews() {
        super.updateViews();

        // The title is enlarged to 20 dip and made bold while keeping its current typeface family.
        titleView.setText(ticketData.getConfig().getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        // The point text shows offerwallData's total count, formatted by
        // OfferwallUtils.formatPoint with ticketData.
        pointText.setText(OfferwallUtils.formatPoint(offerwallData.getTotalCount(), ticketData));
        myPointText.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_my_point);
        moreText.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_receive_point);

        int couponRequestColor = OfferwallUtils.getThemeColorOrDefault(ticketData);
        OfferwallUtils.tintImage(couponBoxIcon, couponRequestColor);
        // The New badge stays visible until the flag is stored, which the right-tab click does.
        boolean isKtTicketNew = OfferwallPrefs.getInstance().isKtTicketNew(EltetecKtTicketActivity.this);
        if (isKtTicketNew) {
            mobileNewIcon.setVisibility(View.GONE);
        } else {
            mobileNewIcon.setVisibility(View.VISIBLE);
        }

        // The argument is the field itself, so applyTabState returns at once here. Tab colors and
        // the list filter change only through the tab clicks.
        applyTabState(couponMode);
    }

    private void applyTabState(boolean couponMode) {
        // A click on the tab that is already selected stops here, with no theme reapply and no
        // re-render.
        if (couponMode == this.couponMode) {
            Logger.log(TAG, "return");
            return;
        }

        OfferwallUtils.applyTheme(this, ticketData);

        // Right tab: hides the badge, grays the left label, hides its underline and shows the
        // right tab as selected.
        if (couponMode) {
            mobileNewIcon.setVisibility(View.GONE);

            leftTabText.setTextColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_04));
            leftTabLine.setVisibility(View.GONE);
            rightTabText.setTextColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_black));
            rightTabLine.setVisibility(View.VISIBLE);
            this.couponMode = true;
        } else {
            // Going back to the left tab shows the badge again only if the flag was never stored.
            boolean isKtTicketNew = OfferwallPrefs.getInstance().isKtTicketNew(this);
            if (!isKtTicketNew) {
                mobileNewIcon.setVisibility(View.VISIBLE);
            }

            leftTabText.setTextColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_black));
            leftTabLine.setVisibility(View.VISIBLE);
            rightTabText.setTextColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_04));
            rightTabLine.setVisibility(View.GONE);
            this.couponMode = false;
        }

        // Renders from the full category list, so the new filter runs over every coupon and not
        // over the previous tab's subset.
        renderCoupons(offerwallData.getCategories());
    }

    /**
     * Both color hooks are empty, so this screen leaves the moreCard and pointText colors that the
     * default screen would set untouched.
     */
    @Override
    public void applyCardColor(int color) {
    }

    @Override
    public void setPointTextColor(int color) {
    }

    @Override
    public void setupBackButton() {
        // super runs first so the base's back-button setup is kept; the rest wires the coupon box
        // card, both tabs and both fee cards.
        super.setupBackButton();
        couponCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(EltetecKtTicketActivity.this, EltetecKtTicketCouponBoxActivity.class);
                startWithTicket(intent);
            }
        });

        leftTab.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                applyTabState(false);
            }
        });

        rightTab.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The flag is stored before switching, so the New badge is hidden from now on,
                // including in the left-tab branch of applyTabState.
                OfferwallPrefs.getInstance().setKtTicketNew(EltetecKtTicketActivity.this, true);
                applyTabState(true);
            }
        });

        phoneFeeCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The null check skips clicks that arrive before onCreate has created the view
                // model. recordMode is set before the request so that requestFeeUrl, run later
                // from the observer, builds the phone-fee URL.
                if (ticketViewModel != null) {
                    recordMode = true;
                    OfferwallUtils.requestSdkKey(ticketViewModel, EltetecKtTicketActivity.this, ticketData.getPubKey());
                }
            }
        });

        exchangePointCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (ticketViewModel != null) {
                    // Same key request as the phone-fee card, but recordMode false makes
                    // requestFeeUrl build the charge URL with type 2.
                    recordMode = false;
                    OfferwallUtils.requestSdkKey(ticketViewModel, EltetecKtTicketActivity.this, ticketData.getPubKey());
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // These lookups fill the fields that setupBackButton, onTicketUpdated and updateViews use
        // without null checks.
        topBannerContainer = findViewById(ResourceIds.id.eltetec_top_banner);
        couponPager = findViewById(ResourceIds.id.eltetec_viewpager);
        dotIndicator = findViewById(ResourceIds.id.eltetec_dot_indicator);

        phoneFeeCard = findViewById(ResourceIds.id.eltetec_phone_fee);
        bannerImage = findViewById(ResourceIds.id.eltetec_banner);
        bannerCard = findViewById(ResourceIds.id.eltetec_banner_container);
        exchangePointCard = findViewById(ResourceIds.id.eltetec_exchange_point);
        couponBoxIcon = findViewById(ResourceIds.id.eltetec_coupon_box_icon);

        leftTab = findViewById(ResourceIds.id.eltetec_tab_left);
        leftTabText = findViewById(ResourceIds.id.eltetec_text_left);
        leftTabLine = findViewById(ResourceIds.id.eltetec_left_line);

        rightTab = findViewById(ResourceIds.id.eltetec_tab_right);
        rightTabText = findViewById(ResourceIds.id.eltetec_text_right);
        rightTabLine = findViewById(ResourceIds.id.eltetec_right_line);
        mobileNewIcon = findViewById(ResourceIds.id.eltetec_mobile_new);

        // The screen starts on the left tab, which lists status-1 coupons.
        couponMode = false;
    }

    /**
     * Non-static inner class so it can reach couponPager. It runs on the main looper, where view
     * changes are allowed.
     */
    public class AutoSlideHandler extends Handler {
        public AutoSlideHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Moves the pager one page on; the onPageSelected call that follows schedules the next
            // move, so sliding continues until the message is removed.
            if (msg.what == AUTO_SLIDE_MESSAGE) {
                if (couponPager.getCurrentItem() + 1 < Integer.MAX_VALUE) {
                    couponPager.setCurrentItem(couponPager.getCurrentItem() + 1);
                }
            }
        }
    }
}

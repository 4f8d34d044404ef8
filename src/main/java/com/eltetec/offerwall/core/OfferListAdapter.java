/*
 * RecyclerView adapter that shows one header row at position 0 and then one row per offer, so an
 * adapter position is an offer index plus one. The constructor used fixes the mode: simple mode
 * takes offers and banner data from SimpleOfferData, and full mode takes an offer list and a
 * PaymentInfo. onCreateViewHolder picks the header holder by OfferwallPolicy and mode, and item
 * views come from ItemViewBinder or a default layout; onBindViewHolder dispatches on the holder
 * class. Offer rows choose texts, images and colors from pageConfig flags and OfferwallPolicy
 * checks, and forward clicks to itemBinder.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.List;

public class OfferListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Optional; used only to hand over the banner holder's timer listener when that holder is
     * bound.
     */
    private OfferAdapterCallback clickListener;
    /**
     * The list object is shared with the caller and never replaced: setOffers refills it in place
     * and removeOffer expects it already changed.
     */
    private final List<Offer> offers;
    private final boolean eventRewardEnabled;
    private final OfferwallParams pageConfig;
    private final ImageLoader imageLoader;
    private final boolean sortable;
    private final boolean rewardColorEnabled;
    /**
     * Pixel width of the default display, read once in the constructor; sizes premium banners in
     * bindImages.
     */
    private final int screenWidth;
    /**
     * Read only when a SortHeaderHolder is created, so setPayInfo reaches only headers created
     * later.
     */
    private PaymentInfo payInfo;
    private final ItemViewBinder itemBinder;
    /**
     * Null in full mode; read only on the simple-mode banner path of onCreateViewHolder.
     */
    private SimpleOfferData sections;
    private final boolean simpleMode;
    private final int tabPosition;

    public void setClickListener(OfferAdapterCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Simple-mode constructor: sections must be non-null because its offer list is taken at once,
     * and payInfo starts null.
     */
    public OfferListAdapter(Context context,
                            OfferwallParams pageConfig,
                            boolean sortable,
                            SimpleOfferData sections,
                            ItemViewBinder itemBinder,
                            int tabPosition) {
        this.context = context;
        this.pageConfig = pageConfig;
        this.payInfo = null;
        this.sortable = sortable;
        this.sections = sections;
        this.offers = sections.getOffers();
        this.itemBinder = itemBinder;
        this.tabPosition = tabPosition;
        this.simpleMode = true;
        this.imageLoader = ImageLoaderFactory.getImageLoader(context);
        this.rewardColorEnabled = OfferwallUtils.isRewardColorEnabled(pageConfig);
        this.eventRewardEnabled = OfferwallUtils.isEventRewardEnabled(pageConfig);
        // Display size in pixels; only the x value is kept.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
    }

    /**
     * Full-mode constructor: sections stays null, so the banner header is never created in this
     * mode.
     */
    public OfferListAdapter(Context context, OfferwallParams pageConfig, PaymentInfo payInfo, boolean sortable, List<Offer> offers, ItemViewBinder itemBinder, int tabPosition) {
        this.context = context;
        this.pageConfig = pageConfig;
        this.payInfo = payInfo;
        this.sortable = sortable;
        this.sections = null;
        this.offers = offers;
        this.itemBinder = itemBinder;
        this.tabPosition = tabPosition;
        this.simpleMode = false;
        this.imageLoader = ImageLoaderFactory.getImageLoader(context);
        this.rewardColorEnabled = OfferwallUtils.isRewardColorEnabled(pageConfig);
        this.eventRewardEnabled = OfferwallUtils.isEventRewardEnabled(pageConfig);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 any offer row; onCreateViewHolder relies on these two
        // values.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View v;
            // A header view from the binder wins over the built-in layouts. createHeaderView is
            // called again to get the view that is actually used.
            if (itemBinder != null && itemBinder.createHeaderView(viewGroup) != null) {
                v = itemBinder.createHeaderView(viewGroup);
            } else if (simpleMode) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eltetec_list_header_view_simple, viewGroup, false);
            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eltetec_list_header_sort, viewGroup, false);
            }
            // The KbPay check comes first, so it chooses SortHeaderHolder in either mode;
            // otherwise simple mode gets the banner header and full mode the plain header.
            if (OfferwallPolicy.isKbPay(context)) {
                holder = new SortHeaderHolder(v, payInfo, tabPosition, itemBinder);
            } else if (simpleMode) {
                holder = new BannerViewHolder(v, sections.getImageBanners(), sections.getBannerTextItems(), sections.getCheckIn(), itemBinder);
            } else {
                holder = new PlainHeaderHolder(v);
            }
        } else {
            View v;
            // As with the header, a binder view wins over the default layout, and createView is
            // called a second time for the view that is used.
            if (itemBinder != null && itemBinder.createView(viewGroup) != null) {
                v = itemBinder.createView(viewGroup);
            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eltetec_list_item_default, viewGroup, false);
            }
            holder = new OfferViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are checked by class first; any other holder is an offer row.
        if (holder instanceof PlainHeaderHolder) {
            ((PlainHeaderHolder) holder).bind();
        } else if (holder instanceof SortHeaderHolder) {
            ((SortHeaderHolder) holder).bind();
        } else if (holder instanceof BannerViewHolder) {
            final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.refresh();
            // The timer listener is passed on each bind, but only if clickListener was set before
            // this bind.
            if (clickListener != null) {
                clickListener.setTimerListener(bannerViewHolder.getTimerListener());
            }
        } else {
            OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
            // Position minus one converts the adapter position to an offer index, matching the
            // header at 0.
            offerViewHolder.bindContent(offers.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // With no offers the count is 0, so the header is hidden too; three offers give four rows.
        if (offers == null || offers.isEmpty()) {
            return 0;
        } else {
            return offers.size() + 1;
        }
    }

    /**
     * Holds one offer row; any field is null when the layout lacks that id, so most binders check
     * before use.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView typeText;
        AppCompatTextView eventRewardText;
        AppCompatTextView rewardText;
        AppCompatTextView titleText;
        AppCompatTextView contentText;
        NetworkImageView bannerImage;
        NetworkImageView iconImage;
        RelativeLayout typeContainer;
        View dividerView;
        CardView cardContainer;
        CardView iconCard;
        FrameLayout container;
        CardView voteCard;

        public OfferViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        public void bindViews(View view) {
            container = view.findViewById(R.id.eltetec_layout_container);
            cardContainer = view.findViewById(R.id.eltetec_card_layout_container);
            iconCard = view.findViewById(R.id.eltetec_card_image_icon);
            typeContainer = view.findViewById(R.id.eltetec_type_container);
            typeText = view.findViewById(R.id.eltetec_type);
            titleText = view.findViewById(R.id.eltetec_title);
            contentText = view.findViewById(R.id.eltetec_content);
            bannerImage = view.findViewById(R.id.eltetec_banner);
            iconImage = view.findViewById(R.id.eltetec_image_icon);
            rewardText = view.findViewById(R.id.eltetec_reward);
            voteCard = view.findViewById(R.id.eltetec_vote);
            // Looked up only under FanPlus with event rewards, the same condition that leads
            // bindRewardState to bindEventReward.
            if (OfferwallPolicy.isFanPlus(context) && OfferListAdapter.this.eventRewardEnabled) {
                eventRewardText = view.findViewById(R.id.eltetec_event_reward);
            }
        }

        /**
         * Bar and bar-premium types always show the description; other types show the CTA text for
         * premium offers instead.
         */
        public void bindTitle(final Offer offer) {
            titleText.setText(offer.getTitle());
            if (contentText != null) {
                if (OfferwallUtils.isBarType(OfferListAdapter.this.pageConfig) || OfferwallUtils.isBarPremiumType(OfferListAdapter.this.pageConfig)) {
                    contentText.setText(offer.getDescription());
                } else {
                    if (offer.isPremium()) {
                        contentText.setText(offer.getCtaText());
                    } else {
                        contentText.setText(offer.getDescription());
                    }
                }
            }
        }

        public void bindOffer(Offer offer, int position) {
            // 타이틀, 컨텐츠
            bindTitle(offer);
            // 카테고리
            bindCategory(offer);
            // Images come before the divider and reward state; each step is independent of the
            // others' results.
            bindImages(offer);
            bindDivider(position);
            // 보상
            bindRewardState(offer);
        }

        /**
         * Shows the plus-formatted coin amount without touching the text color.
         */
        public void bindReward(Offer offer) {
            String rewardTypeText = OfferwallUtils.formatPlusPoint(context, offer.getCoinAmount(), pageConfig);
            rewardText.setText(rewardTypeText);
        }

        /**
         * Binds nothing when reward color is disabled. Otherwise the first match wins: a bar-type
         * offer with status 1 and install check not skipped shows the install-check text; then
         * FanPlus event reward, plain or card type, Wezuro, and last the default button text.
         */
        public void bindRewardState(Offer offer) {
            if (rewardColorEnabled) {
                int voteColor = OfferwallUtils.getColor(OfferListAdapter.this.pageConfig.getConfig());
                if (voteCard != null) {
                    voteCard.setCardBackgroundColor(voteColor);
                }
                if (OfferwallUtils.isBarType(pageConfig) && !OfferListAdapter.this.pageConfig.getConfig().isInstallCheckSkipped() && offer.getStatus() == 1) {
                    String buttonText = context.getString(R.string.eltetec_offerwall_install_check);
                    applyRewardText(voteColor, voteColor, voteColor, buttonText);
                } else {
                    if (OfferwallPolicy.isFanPlus(context) && OfferListAdapter.this.eventRewardEnabled) {
                        bindEventReward(offer, voteColor);
                    } else if (OfferwallPolicy.isPlainRewardType(context) || OfferwallPolicy.isCardType(context)) {
                        bindReward(offer);
                    } else if (OfferwallPolicy.isWezuro(context)) {
                        bindRewardColor(offer, voteColor);
                    } else {
                        // Under KbPay the default branch uses a fixed resource color in place of
                        // the page color.
                        if (OfferwallPolicy.isKbPay(context)) {
                            // 보상타입 텍스트 색상 추가 설정
                            voteColor = ContextCompat.getColor(context, R.color.eltetec_offerwall_kb_point_color);
                        }
                        int borderColor = voteColor;
                        int textColor = ContextCompat.getColor(context, R.color.eltetec_white);
                        int strokeColor = voteColor;
                        String btnText;
                        // Bar type shows the plain point format; other types show the plus format.
                        if (OfferwallUtils.isBarType(pageConfig)) {
                            btnText = OfferwallUtils.formatPoint(offer.getCoinAmount(), pageConfig);
                        } else {
                            btnText = OfferwallUtils.formatPlusPoint(context, offer.getCoinAmount(), pageConfig);
                        }
                        applyRewardText(borderColor, textColor, strokeColor, btnText);
                    }
                }
            }
        }

        public void bindCategory(Offer offer) {
            int color = OfferwallUtils.getColorForType(context, offer.getType());
            if (typeContainer != null) {
                // mutate gives this view its own drawable, so changing the stroke does not recolor
                // other views that share the background; the background must be a GradientDrawable
                // or the cast fails.
                GradientDrawable bgShape = (GradientDrawable) typeContainer.getBackground().mutate();
                bgShape.setStroke(OfferwallUtils.dpToPx(context, 1.0F), color);
            }
            if (typeText != null) {
                typeText.setTextColor(color);
                typeText.setText(offer.getAdCategory());
            }
        }

        public void bindRewardColor(Offer offer, int color) {
            rewardText.setTextColor(color);
            final String rewardTypeText = OfferwallUtils.formatPlusPoint(context, offer.getCoinAmount(), pageConfig);
            rewardText.setText(rewardTypeText);
        }

        public void bindImages(Offer offer) {
            // Under card type the icon card shows only for non-premium offers; otherwise the icon
            // is set whenever the view exists.
            if (iconCard != null && OfferwallPolicy.isCardType(context)) {
                if (!offer.isPremium()) {
                    iconCard.setVisibility(View.VISIBLE);
                    iconImage.setImageUrl(offer.getIconUrl(), imageLoader);
                } else {
                    iconCard.setVisibility(View.GONE);
                }
            } else {
                if (iconImage != null) {
                    iconImage.setImageUrl(offer.getIconUrl(), imageLoader);
                }
            }

            if (bannerImage != null) {
                // Premium offers with an image URL get a banner half as tall as the screen width
                // minus a dp margin. Example: 1080 px wide at density 3 with a 20 dp margin gives
                // (1080-60)/2=510 px; the 32 dp card margin gives 492 px.
                if (offer.isPremium() && !TextUtils.isEmpty(offer.getImageUrl())) {
                    android.view.ViewGroup.LayoutParams lp = bannerImage.getLayoutParams();
                    int margin = 20; // dp 단위
                    if (OfferwallPolicy.isCardType(context)) {
                        margin = 32;
                    }
                    lp.height = (screenWidth - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, context.getResources().getDisplayMetrics()))) / 2;
                    bannerImage.setLayoutParams(lp);
                    bannerImage.setVisibility(View.VISIBLE);
                    bannerImage.setImageUrl(offer.getImageUrl(), imageLoader);
                } else {
                    // Hiding in every other case resets a recycled row that last showed a banner.
                    bannerImage.setVisibility(View.GONE);
                }
            }
        }

        /**
         * With event reward on, the main text shows the event amount and eventRewardText shows the
         * regular amount struck through; without it, the regular amount shows in the plain format.
         * The color is applied in both cases.
         */
        public void bindEventReward(Offer offer, int color) {
            if (OfferListAdapter.this.pageConfig.getConfig().hasEventReward()) {
                rewardText.setText(OfferwallUtils.formatPlusPoint(context, offer.getEventCoinInt(), pageConfig));
                if (eventRewardText != null) {
                    eventRewardText.setPaintFlags(rewardText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    eventRewardText.setText(context.getString(R.string.eltetec_offerwall_fanplus_event_reward, OfferwallUtils.formatPoint(offer.getCoinAmount(), pageConfig)));
                }
            } else {
                rewardText.setText(OfferwallUtils.formatPoint(offer.getCoinAmount(), pageConfig));
            }
            rewardText.setTextColor(color);
        }

        /**
         * Entry point from onBindViewHolder; content first, then the click listener.
         */
        public void bindContent(Offer offer, int position) {
            bindOffer(offer, position);
            bindClick(offer);
        }

        /**
         * When sortable, the divider shows on even offer indexes and hides on odd ones; nothing
         * happens while dividerView is null.
         */
        public void bindDivider(int position) {
            if (sortable) {
                if (dividerView != null) {
                    if (position % 2 == 0) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Colors the reward text with strokeColor and shows btnText.
         */
        public void applyRewardText(int borderColor, int textColor, int strokeColor, String btnText) {
            rewardText.setTextColor(strokeColor);
            rewardText.setText(btnText);
        }

        /**
         * The listener is set again on each bind, so a recycled row always reports the offer it
         * now shows.
         */
        public void bindClick(final Offer offer) {
            // Clicks are wired only when an item binder exists. container is preferred, and
            // cardContainer gets the listener only when container is absent.
            if (itemBinder != null) {
                if (container != null) {
                    container.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            itemBinder.onOfferRowClick(offer);
                        }
                    });
                } else if (cardContainer != null) {
                    cardContainer.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            itemBinder.onOfferRowClick(offer);
                        }
                    });
                }
            }
        }
    }

    /**
     * Header used in full mode when KbPay is off, binding the sort control, a point label and an
     * optional config banner.
     */
    public class PlainHeaderHolder extends RecyclerView.ViewHolder {
        CardView sortContainer;
        AppCompatTextView sortText;
        AppCompatTextView coinText;
        NetworkImageView bannerImage;

        public PlainHeaderHolder(View view) {
            super(view);

            bindViews(view);
        }

        public void bindViews(View view) {
            sortContainer = view.findViewById(R.id.eltetec_sort_container);
            sortText = view.findViewById(R.id.eltetec_sort_text);
            coinText = view.findViewById(R.id.eltetec_coin);
            bannerImage = view.findViewById(R.id.eltetec_banner);
        }

        public void bindClick() {
            // This runs only in full mode with a binder, and in that case the layout must contain
            // sortContainer.
            if (itemBinder != null && !simpleMode) {
                sortContainer.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        itemBinder.onSortHeaderClick(sortText);
                    }
                });
            }
        }

        public void bindContent() {
            // Sort text gets a color only when a theme color is set, outside card type and simple
            // mode; Wezuro uses its own resource color, other pages the config color.
            if (OfferwallUtils.getThemeColor(pageConfig) != 0) {
                if (!OfferwallPolicy.isCardType(context) && !simpleMode) {
                    if (OfferwallPolicy.isWezuro(context)) {
                        sortText.setTextColor(ContextCompat.getColor(context, R.color.eltetec_offerwall_wezuro_text_color));
                    } else {
                        sortText.setTextColor(OfferwallUtils.getColor(OfferListAdapter.this.pageConfig.getConfig()));
                    }
                }
            }

            if (coinText != null) {
                coinText.setText(OfferwallUtils.getPointText(context, pageConfig));
            }

            if (bannerImage != null) {
                // The banner shows only when reward color is enabled and an image URL exists; the
                // click listener is set even when the banner is hidden.
                if (OfferwallUtils.isRewardColorEnabled(pageConfig)) {
                    final String imageUrl = pageConfig.getConfig().getBannerImageUrl();
                    final String linkUrl = pageConfig.getConfig().getBannerLinkUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        bannerImage.setVisibility(View.VISIBLE);
                        bannerImage.setImageUrl(imageUrl, imageLoader);
                    } else {
                        bannerImage.setVisibility(View.GONE);
                    }
                    bannerImage.setOnClickListener(v -> openUrl(linkUrl, v));
                } else {
                    bannerImage.setVisibility(View.GONE);
                }
            }
        }

        private void openUrl(String linkUrl, View v) {
            OfferwallUtils.openUrl(context, linkUrl);
        }

        /**
         * Content is bound before click listeners.
         */
        public void bind() {
            bindContent();

            // 각종 클릭들
            bindClick();
        }
    }

    /**
     * This only sends notifications; the item must already be gone from the shared list. The
     * position is an offer index shifted by one for the header, and the items after it are marked
     * changed so their positions rebind. Without offers left the header goes too (getItemCount),
     * so the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeOffer(int position) {
        if (offers.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position + 1);
        notifyItemRangeChanged(position + 1, getItemCount());
    }

    /**
     * Takes an offer index; adding one skips the header row.
     */
    public void refreshOffer(int position) {
        notifyItemChanged(position + 1);
    }

    /**
     * Sets no notification; existing headers keep the old value.
     */
    public void setPayInfo(PaymentInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Sets no notification, and offers still refers to the list taken in the constructor; only the
     * banner header created later reads the new sections.
     */
    public void setSections(SimpleOfferData sections) {
        this.sections = sections;
    }

    /**
     * Copies into the existing list rather than replacing it, so the list the constructor got (in
     * simple mode the one from sections) changes too, then redraws all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setOffers(List<Offer> offers) {
        this.offers.clear();
        this.offers.addAll(offers);
        notifyDataSetChanged();
    }

    /**
     * Takes an offer index, not an adapter position; returns null when the index is at or past the
     * end.
     */
    public Offer getOffer(int position) {
        if (this.offers.size() > position) {
            return offers.get(position);
        } else {
            return null;
        }
    }
}

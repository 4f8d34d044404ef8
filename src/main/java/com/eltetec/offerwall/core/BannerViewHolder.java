/*
 * Shows one list row with an optional event button, a paging image banner and a paging text
 * banner, and autoscrolls them on a shared three-second timer. The constructor stores the lists
 * and event data, picks which banner drives the timer, builds a main-looper handler and binds the
 * views. bindData, called directly or through refresh, sets visibility and builds each adapter
 * only once. Each timeout moves both pagers forward one page. Only the dominant pager's
 * page-selected callback queues the next timeout, and that keeps the cycle running.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BannerViewHolder";

    // UI
    private final Context context;
    private CardView eventButton;
    private AppCompatTextView eventTitle;
    private AppCompatTextView eventButtonText;
    private FrameLayout bannerContainer;
    private ViewPager2 bannerPager;
    private AppCompatTextView bannerIndicator;
    private LinearLayoutCompat textBannerContainer;
    private ViewPager2 textBannerPager;

    // Adapter
    private ImageBannerAdapter bannerAdapter;
    private TextBannerAdapter textBannerAdapter;

    // Data
    private final ArrayList<ImageBanner> imageItems;
    private final ArrayList<SerializableTextItem> textItems;
    private final CheckInResult eventData;
    private final ItemViewBinder eventListener;

    /**
     * True when there are at least as many images as text items, with a null list counted as zero.
     * For example, 2 images and 3 texts make the text pager dominant, while two empty lists leave
     * images dominant.
     */
    private boolean imagesDominant = false;
    private final DelayedCallbackHandler timerHandler;
    /**
     * Forwards banner clicks from both adapters to the row's binder, and drops them when no binder
     * was given.
     */
    private final BannerEventListener itemListener = new BannerEventListener() {
        @Override
        public void onImageBannerClick(ImageBanner item) {
            if (eventListener != null) {
                eventListener.onImageBannerClick(item);
            }
        }

        @Override
        public void onTextBannerClick(SerializableTextItem item) {
            if (eventListener != null) {
                eventListener.onTextBannerClick(item);
            }
        }
    };

    private final RefreshListener timerListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            // Lets the owner stop autoscroll. It resumes only when the dominant pager selects a
            // page or a new adapter starts the timer.
            stopTimer();
        }
    };

    public BannerViewHolder(View itemView, ArrayList<ImageBanner> imageItems,
                            ArrayList<SerializableTextItem> textItems,
                            CheckInResult eventData,
                            ItemViewBinder listener) {
        super(itemView);
        context = itemView.getContext();
        this.eventListener = listener;
        this.imageItems = imageItems;
        this.textItems = textItems;
        this.eventData = eventData;

        int imageCount = imageItems != null ? imageItems.size() : 0;
        int textCount = textItems != null ? textItems.size() : 0;
        imagesDominant = imageCount >= textCount;

        // The callback reads both pagers, which bindViews sets below. It first runs only after
        // bindData starts the timer, so the views are bound by then.
        timerHandler = new DelayedCallbackHandler(Looper.getMainLooper(), new TimeoutCallback() {
            @Override
            public void onTimeout() {
                // 시스템 max(2147483647) 보다 작을때 항상 현재값 + 1
                if ((bannerPager.getCurrentItem() + 1) < Integer.MAX_VALUE) {
                    // Moving a pager one page fires its onPageSelected callback, and for the
                    // dominant pager that callback queues the next timeout.
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                }
                if ((textBannerPager.getCurrentItem() + 1) < Integer.MAX_VALUE) {
                    textBannerPager.setCurrentItem(textBannerPager.getCurrentItem() + 1);
                }
            }
        });
        bindViews(itemView);
    }

    /**
     * Looks up every view the holder uses. bindData and the timer callback rely on these fields,
     * so the constructor runs this before either can run.
     */
    public void bindViews(View targetView) {
        eventButton = targetView.findViewById(ResourceIds.id.eltetec_event_button);
        eventTitle = targetView.findViewById(ResourceIds.id.eltetec_event_title);
        eventButtonText = targetView.findViewById(ResourceIds.id.eltetec_event_button_text);
        bannerContainer = targetView.findViewById(ResourceIds.id.eltetec_image_banner_container);
        bannerPager = targetView.findViewById(ResourceIds.id.eltetec_viewpager);
        bannerIndicator = targetView.findViewById(ResourceIds.id.eltetec_image_indicator);
        textBannerContainer = targetView.findViewById(ResourceIds.id.eltetec_banner_container);
        textBannerPager = targetView.findViewById(ResourceIds.id.eltetec_viewpager_text);
    }

    /**
     * Registers the click only when a binder exists. The click passes the event data given at
     * construction, which may be null.
     */
    public void setupEventButton() {
        if (eventListener != null) {
            eventButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    eventListener.onEventClick(eventData);
                }
            });
        }
    }

    /**
     * Returned so the owner can cancel the pending autoscroll through onRefresh.
     */
    public RefreshListener getTimerListener() {
        return timerListener;
    }

    /**
     * 데이터 바인딩 및 어댑터 설정 (최초 1회)
     * 이후에는 데이터 변경만 처리
     */
    public void bindData() {

        // A non-zero event status shows the button with the event's banner and icon text. Missing
        // data or status 0 hides it.
        if (eventData != null && eventData.getEventStatus() != 0) {
            eventButton.setVisibility(View.VISIBLE);
            eventTitle.setText(eventData.getEventBannerText());
            eventButtonText.setText(eventData.getEventIconText());
        } else {
            eventButton.setVisibility(View.GONE);
        }

        // 이미지 배너 표시
        if (imageItems != null && !imageItems.isEmpty()) {
            bannerContainer.setVisibility(View.VISIBLE);

            // A single image shows no indicator. Otherwise the indicator shows the current page,
            // 1 of n before any page is selected.
            if (imageItems.size() == 1) {
                bannerIndicator.setVisibility(View.GONE);
            } else {
                bannerIndicator.setVisibility(View.VISIBLE);

                // 첫 번째 아이템 기준으로 텍스트 표시
                bannerIndicator.setText(context.getString(ResourceIds.string.eltetec_offerwall_banner_indicator, String.valueOf((bannerPager.getCurrentItem() % imageItems.size()) + 1), String.valueOf(imageItems.size())));
            }

            // 어댑터가 없을 때만 설정 (새로 생성)
            if (bannerAdapter == null) {

                // 이미지 배너 어댑터
                bannerPager.getLayoutParams().height = OfferwallUtils.getWidthWithMargin(context, 32);
                // The adapter shares the holder's list and click forwarder. The pager height was
                // set just above from OfferwallUtils with an argument of 32.
                bannerAdapter = new ImageBannerAdapter(context, imageItems, itemListener);

                bannerPager.setAdapter(bannerAdapter);
                bannerPager.setCurrentItem(0);
                // Keeps one page on each side laid out, so the neighbouring image is ready when
                // the timer pages.
                bannerPager.setOffscreenPageLimit(1);
                bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // The modulo maps any pager position into 1..n. For example, with 3
                        // images, position 7 shows 2 of 3.
                        bannerIndicator.setText(context.getString(ResourceIds.string.eltetec_offerwall_banner_indicator,
                                String.valueOf((position % imageItems.size()) + 1),
                                String.valueOf(imageItems.size())));
                        // Only the dominant pager restarts the timer here, so the two pagers never
                        // queue separate countdowns. startTimer also clears any timeout already
                        // pending.
                        if (imagesDominant && position < Integer.MAX_VALUE) {
                            startTimer();
                        }
                    }
                });
                // 지정된 시간이 지나면 자동으로 다음 페이지로 이동
                startTimer();
            }
        } else {
            // With no images the container hides, and no adapter or page callback is set up for
            // the image pager.
            bannerContainer.setVisibility(View.GONE);
        }

          // Mirrors the image section without an indicator. The adapter is again built only on the
          // first bind that has text items.
          if (textItems != null && !textItems.isEmpty()) {
              textBannerContainer.setVisibility(View.VISIBLE);

              if (textBannerAdapter == null) {

                  // 텍스트 배너 어댑터
                  textBannerAdapter = new TextBannerAdapter(context, textItems, itemListener);

                  textBannerPager.setAdapter(textBannerAdapter);
                  textBannerPager.setCurrentItem(0);
                  textBannerPager.setOffscreenPageLimit(1);
                  textBannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                      @Override
                      public void onPageSelected(int position) {
                          super.onPageSelected(position);
                          // The mirror of the image check: text pages restart the timer only when
                          // text items outnumber images.
                          if (!imagesDominant && position < Integer.MAX_VALUE) {
                              startTimer();
                          }
                      }
                  });
                  // On a first bind with both lists, this call replaces the countdown started for
                  // the images, because startTimer cancels the earlier queued timeout.
                  startTimer();
              }
          } else {
              textBannerContainer.setVisibility(View.GONE);
          }
    }

    /**
     * Once both adapters exist, bindData only updates visibility and texts, and then the event
     * click is registered again.
     */
    public void refresh() {
        bindData();
        setupEventButton();
    }


    /**
     * Cancels any queued timeout before queueing a new one 3000 ms later, so at most one
     * autoscroll step is pending.
     */
    private void startTimer() {
        stopTimer();
        if (timerHandler != null) {
            Logger.log(TAG, "timer start");
            timerHandler.sendEmptyMessageDelayed(DelayedCallbackHandler.MESSAGE_TIMEOUT, 3000);
        }
    }

    private void stopTimer() {
        if (timerHandler != null) {
            Logger.log(TAG, "timer stop");
            // Removes only the timeout message, the one startTimer queues.
            timerHandler.removeMessages(DelayedCallbackHandler.MESSAGE_TIMEOUT);
        }
    }
}

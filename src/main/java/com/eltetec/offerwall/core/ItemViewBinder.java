package com.eltetec.offerwall.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Contract for creating the offer row and list header views and for handling taps on the check-in
 * event button, the text and image banners, an offer row and the sort control.
 */
public interface ItemViewBinder {
    View createView(@NonNull ViewGroup parent);
    View createHeaderView(@NonNull ViewGroup parent);
    void onEventClick(@NonNull CheckInResult event);
    void onTextBannerClick(@NonNull SerializableTextItem item);
    void onImageBannerClick(@NonNull ImageBanner banner);
    void onOfferRowClick(@NonNull Offer offer);
    void onSortHeaderClick(@NonNull AppCompatTextView sortText);
}

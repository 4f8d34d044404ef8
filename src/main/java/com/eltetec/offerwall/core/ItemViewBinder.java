package com.eltetec.offerwall.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Contract for creating item and header views, filling them from each listed data type and styling
 * the title view.
 */
public interface ItemViewBinder {
    View createView(@NonNull ViewGroup parent);
    View createHeaderView(@NonNull ViewGroup parent);
    void bindBanner(@NonNull CheckInResult data);
    void bindButton(@NonNull SerializableTextItem data);
    void bindList(@NonNull SdkSettings data);
    void bindFooter(@NonNull Offer data);
    void styleTitle(@NonNull AppCompatTextView titleView);
}

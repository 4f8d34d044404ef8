/*
 * Callback interface with one method per banner pager kind; the implementer receives the tapped
 * item itself, not its position.
 */
package com.eltetec.offerwall.core;

/**
 * Taps on the pages of the image and text banner pagers.
 */
public interface BannerEventListener {
    void onImageBannerClick(ImageBanner item);

    void onTextBannerClick(SerializableTextItem item);
}

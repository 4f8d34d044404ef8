/*
 * Ties a URL to an ImageLoader and loads it once the view has a size. setImageUrl tries at once,
 * and onLayout tries again during each layout pass. A try is skipped while the same URL is already
 * loading or loaded. The current ImageContainer is the only link between the view and a load: it
 * is replaced for a new URL and cancelled and dropped on detach.
 */
package com.eltetec.offerwall.util.network.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.eltetec.offerwall.core.NetworkError;

/**
 * An ImageView that shows the image at a URL. The load waits for layout so it can be sized to the
 * view; a new URL, detaching or a null URL cancels the previous load and clears the image.
 */
public class NetworkImageView extends ImageView {
    private String url;
    private ImageLoader imageLoader;
    /**
     * Null when nothing is loading; its URL is compared with url to skip repeated loads.
     */
    private ImageLoader.ImageContainer imageContainer;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        // Not called inside a layout pass, so an immediate answer is set at once.
        loadImageIfNecessary(false);
    }

    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();

        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (getLayoutParams() != null) {
            // Only WRAP_CONTENT counts here; MATCH_PARENT or a fixed size has to wait for a
            // measured width or height.
            wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
        }
        // Without a size, and not wrapping content, the load waits for layout.
        if (width == 0 && height == 0 && !(wrapWidth && wrapHeight)) {
            // For example, a 0 by 0 view with a WRAP_CONTENT width and a MATCH_PARENT height
            // returns here and waits; with both set to WRAP_CONTENT it loads at once.
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // An empty or null URL cancels any load and clears the image.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setImageBitmap(null);
            return;
        }

        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // With the same URL, the load in flight or already done is kept, so repeated layouts
            // do not restart it.
            if (imageContainer.getRequestUrl().equals(url)) {
                return;
            }
            imageContainer.cancelRequest();
            // The old image is cleared so it does not stay on screen under the new URL.
            setImageBitmap(null);
        }

        // A wrapped dimension is passed as 0. For example, a view 200px wide with a wrapped height
        // asks for 200 by 0.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;
        imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(NetworkError error) {
                // A failed load leaves the view empty.
                setImageBitmap(null);
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // Inside a layout pass the image is set after it, since setting it requests layout.
                if (isImmediate && isInLayoutPass) {
                    // The posted call passes false, so it sets the bitmap on a later turn of the
                    // message loop instead of posting again.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }
                // The loader's immediate empty answer arrives here too and clears the view until
                // the bitmap comes.
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                } else {
                    setImageBitmap(null);
                }
            }
        }, maxWidth, maxHeight, scaleType);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass tries again, so a view that gets its size only after setImageUrl
        // starts its load here.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The load is cancelled and forgotten, so a later reattach and layout start it again with
        // the url that was kept.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Gets an image either straight from the memory cache or through a BitmapRequest on the queue. get
 * always calls the listener once at once, and returns an ImageContainer that the caller keeps so
 * it can cancel. On success the bitmap is cached under a key made of size, scale type and URL,
 * stored in the container and reported again with isImmediate false. Errors go to the same
 * listener, which doubles as the request's error listener.
 */
package com.eltetec.offerwall.util.network.tools;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.eltetec.offerwall.core.BaseRequest;
import com.eltetec.offerwall.core.BitmapRequest;
import com.eltetec.offerwall.core.RequestQueue;
import com.eltetec.offerwall.core.Response;

/**
 * Loads images through the request queue and keeps decoded bitmaps in an {@link ImageCache}.
 * Called on the main thread; results arrive there too.
 */
public class ImageLoader {

    /** Memory cache of decoded bitmaps, keyed by URL and requested size. */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /** Told once with a cached bitmap or an empty container (isImmediate), then with the result. */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    private final RequestQueue requestQueue;
    /**
     * Shared across calls; get reads it before any request and writes to it on every successful
     * response.
     */
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        requestQueue = queue;
        cache = imageCache;
    }

    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth,
                              int maxHeight, ScaleType scaleType) {
        // The size and scale type come before the URL, so one URL at two sizes caches two bitmaps.
        // For example, 100 by 50 gives "#W100#H50#S", then the scale type's ordinal, then the URL.
        final String cacheKey = "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + requestUrl;
        Bitmap cachedBitmap = cache.getBitmap(cacheKey);
        if (cachedBitmap != null) {
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null);
            // A cache hit answers synchronously with the bitmap and makes no request.
            listener.onResponse(container, true);
            return container;
        }

        final ImageContainer container = new ImageContainer(null, requestUrl, null);
        // This immediate answer carries a null bitmap, so the caller can show its empty state
        // before the load finishes.
        listener.onResponse(container, true);
        container.request = new BitmapRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                cache.putBitmap(cacheKey, response);
                container.bitmap = response;
                listener.onResponse(container, false);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, listener);
        requestQueue.add(container.request);
        return container;
    }

    /** One image load: its URL, the bitmap once there, and a way to cancel it. */
    public static class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private BaseRequest<?> request;

        ImageContainer(Bitmap bitmap, String requestUrl, BaseRequest<?> request) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.request = request;
        }

        public void cancelRequest() {
            // A cache hit has a null request, so there is nothing to cancel.
            if (request != null) {
                request.cancel();
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }
}

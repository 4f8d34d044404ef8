package com.eltetec.offerwall.core;

import android.content.Context;

import com.eltetec.offerwall.util.network.tools.ImageCallback;

/**
 * Hands out one image loader on the shared request queue with a memory cache of 1/8 of the heap.
 * The three getters are the same; callers use all three names.
 */
public class ImageLoaderFactory {
    private static ImageCallback imageLoader;

    public static synchronized ImageCallback getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageCallback(VolleyQueueProvider.getRequestQueue(context), new BitmapLruCache());
        }
        return imageLoader;
    }

    public static ImageCallback getLoader(Context context) {
        return getImageLoader(context);
    }

    public static ImageCallback create(Context context) {
        return getImageLoader(context);
    }
}

/*
 * Keeps one process-wide ImageLoader in a static field, built on the shared request queue from
 * VolleyQueueProvider and a new BitmapLruCache.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import com.eltetec.offerwall.util.network.tools.ImageLoader;

/**
 * Hands out one image loader on the shared request queue with a memory cache of 1/8 of the heap.
 */
public class ImageLoaderFactory {
    private static ImageLoader imageLoader;

    public static synchronized ImageLoader getImageLoader(Context context) {
        // Created lazily under the class lock; the context only matters on the first call, and
        // later calls return the same loader.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(VolleyQueueProvider.getRequestQueue(context), new BitmapLruCache());
        }
        return imageLoader;
    }
}

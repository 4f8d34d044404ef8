/*
 * Builds and starts a new request queue backed by a disk cache in the app's cache directory under
 * "volley". When no stack is passed, createQueue uses a DefaultHttpStack, and getRequestQueue is
 * that no-stack case. Every call creates and starts a separate queue, so code that needs one
 * shared queue goes through VolleyQueueProvider.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import java.io.File;

public class VolleyQueueFactory {
    private static final String CACHE_DIR_NAME = "volley";

    public static RequestQueue createQueue(Context context, HttpStack stack) {
        NetworkExecutor network;
        if (stack == null) {
            network = new BasicNetwork(new DefaultHttpStack());
        } else {
            network = new BasicNetwork(stack);
        }

        return buildQueue(context, network);
    }

    private static RequestQueue buildQueue(Context context, NetworkExecutor network) {
        // The application context is kept instead of the caller's, so the cache supplier does not
        // hold on to an activity.
        Context appContext = context.getApplicationContext();
        DiskBasedCache.FileSupplier cacheDirSupplier = new DiskBasedCache.FileSupplier() {
            private File cacheDir = null;

            @Override
            public File get() {
                // The directory is resolved on the first get and the same File is returned
                // afterwards.
                if (cacheDir == null) {
                    cacheDir = new File(appContext.getCacheDir(), CACHE_DIR_NAME);
                }
                return cacheDir;
            }
        };

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);
        // The queue is started before it is returned, so requests added by callers are processed
        // without another call.
        queue.start();
        return queue;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return createQueue(context, null);
    }
}

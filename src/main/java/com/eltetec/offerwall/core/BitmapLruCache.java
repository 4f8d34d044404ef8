/*
 * Keeps decoded bitmaps in memory for the image loader, keyed by string and evicted least recently
 * used once their total size passes the limit. Sizes are counted in kilobytes, and the default
 * limit is one eighth of the heap's maximum.
 */
package com.eltetec.offerwall.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.eltetec.offerwall.util.network.tools.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static int defaultCacheSize() {
        final int maxMemoryKB = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 최대 메모리의 1/8을 할당한다.
        return maxMemoryKB / 8;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // Integer division rounds down, so a bitmap of 16 rows of 32 bytes (512 bytes) counts as 0
        // KB toward the limit.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024 /* to KB */;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}

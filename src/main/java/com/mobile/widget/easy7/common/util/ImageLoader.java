/*
 * Keeps decoded bitmaps in one process-wide LRU cache, created lazily by getInstance, in which the
 * least recently used pictures drop out once the budget fills.
 */
package com.mobile.widget.easy7.common.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of decoded pictures, sized to an eighth of the heap.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        // The budget is in KB to match sizeOf: a 256 MB heap gives 262144 / 8 = 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 1920x1080 ARGB_8888 bitmap weighs 8294400 / 1024 = 8100 KB.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so the first bitmap stored under a key wins.
        if (key == null || bitmap == null || getBitmapFromMemCache(key) != null) {
            return;
        }
        memoryCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }
}

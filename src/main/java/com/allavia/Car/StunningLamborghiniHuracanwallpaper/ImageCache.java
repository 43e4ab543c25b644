/*
 * Process-wide cache of decoded asset images. getInstance keeps one instance per application
 * context, and get answers hits from an LruCache that is sized in bitmap bytes. A miss is decoded
 * on one background thread. The drawable is put in the cache from that thread and then posted to
 * the main looper, so the request can change its view there. Misses for the same path are not
 * merged, so two gets before the first load ends both decode it.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded asset images. A miss starts a load on a background thread;
 * the loaded image is cached and handed to the request on the main thread.
 */
public final class ImageCache {
    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static ImageCache instance;

    private final Context appContext;

    /**
     * The capacity is one eighth of the VM heap limit in bytes. For example, a 256 MB limit allows
     * 32 MB of bitmaps before the least recently used entries are evicted.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            // Counts entries in bytes to match the capacity unit; the LruCache default would count
            // each entry as 1.
            return value.getBitmap().getByteCount();
        }
    };

    /**
     * A single thread, so loads run one at a time in the order they were submitted and their
     * results are posted in that order.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    /**
     * Results are posted to the main thread, the only thread where views may be changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized ImageCache getInstance(Context context) {
        // The cache keeps the application context, never the calling activity, so it holds on to
        // no screen.
        Context appContext = context.getApplicationContext();

        // A different application context replaces the instance, and the old cache and its thread
        // are no longer referenced from here.
        if ((instance == null) || (instance.appContext != appContext)) {
            instance = new ImageCache(appContext);
        }

        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting its load for the request.
     */
    public BitmapDrawable get(final String assetPath, final ImageLoadRequest request) {
        // LruCache methods are synchronized, so this read and the put on the loader thread do not
        // race.
        BitmapDrawable cached = cache.get(assetPath);

        if (cached == null) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = load(assetPath);

                    // A missing asset or an image that cannot be decoded is dropped: nothing is
                    // cached and the request is never called, so the view stays empty.
                    if (drawable != null) {
                        cache.put(assetPath, drawable);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                request.onLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }

        // null here means only that a load has been queued.
        return cached;
    }

    private BitmapDrawable load(String assetPath) {
        try (InputStream in = appContext.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            // decodeStream returns null for data it cannot decode.
            return (bitmap == null) ? null : new BitmapDrawable(appContext.getResources(), bitmap);
        } catch (IOException e) {
            // The error is only logged, and get's loader treats the null like a load that never
            // finished.
            e.printStackTrace();

            return null;
        }
    }
}

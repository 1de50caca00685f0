/*
 * Serves decoded asset images from one shared instance. A call checks the LRU memory cache first;
 * on a miss it queues the decode on a single background thread, then posts to the main thread,
 * which caches the drawable and calls the callback. Callers get a drawable at once, or null and,
 * if decoding succeeds, one later callback.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes asset photos off the main thread and keeps them in a memory
 * cache.
 */
public final class ImageLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Sized in kilobytes: an eighth of the memory this process may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                // The capacity above is in kilobytes: a 256 MB heap limit gives 262144 KB, and an
                // eighth of that is 32768.
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Weighs entries in the same unit: a 1000 by 1000 ARGB_8888 bitmap is
                    // 4,000,000 bytes, counted as 3906.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads can't each build one; the context of every later call is
     * ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null, decodes the asset in the
     * background and hands the drawable to the callback on the main thread.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final BitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Requests in flight are not tracked: two calls for the same uncached path before the
        // first ends both decode it.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream is = context.getAssets().open(assetPath)) {
                    bitmap = BitmapSampler.decodeSampled(is);
                } catch (IOException e) {
                    Log.w("ImageLoader", "Cannot read " + assetPath, e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached before the callback, so a request made from inside the callback
                        // is a hit.
                        cache.put(assetPath, drawable);
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}

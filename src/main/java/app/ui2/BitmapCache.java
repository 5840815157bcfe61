/*
 * Holds decoded bitmaps in a string-keyed map, a key list that trimCache reads oldest first, and a
 * stack of pending load requests that the inner LoadThread loop consumes. Evicting has two routes.
 * trimCache drops the first ten keys once the list passes maxCached, and recycleAll empties
 * everything. trimCache locks on the bitmap map, while the worker locks on the pending stack for
 * both wait and pop, so code that pushes requests must notify on that same stack to wake it.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import soltator.web.app.R;

/**
 * Keeps a bounded cache of bitmaps and a queue of pending load requests.
 */
public final class BitmapCache {

    public Context context;
    /**
     * trimCache synchronizes on this map, so other code that changes it while trimCache may run
     * should lock the same object.
     */
    public HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    public LoadQueue loadQueue = new LoadQueue();

    public int placeholderRes = R.drawable.thumbnail_placeholder;
    public Bitmap placeholderBitmap = null;
    public int thumbnailSize = 70;

    /**
     * Eviction threshold: trimCache acts only when the key list is longer than this. With 21 keys
     * it removes the first 10 and leaves 11.
     */
    public int maxCached = 20;
    /**
     * trimCache treats the front of this list as the oldest entries and always removes from index
     * 0 upward.
     */
    public ArrayList<String> keys = new ArrayList<String>();
    // The scan screen's width, and the captured image it keeps here until it closes
    public int screenWidth;
    public Bitmap bitmap;

    public BitmapCache(Context context) {
        // The load thread is created but never started.
        final LoadThread loadThread = new LoadThread();

        this.context = context;

        loadThread.setPriority(4);

        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), this.placeholderRes);
        this.updateThumbnailSize();
        // Runs after the decode above, so placeholderBitmap keeps the thumbnail placeholder image
        // while placeholderRes now holds the transparent drawable id. Swapping these two lines
        // would change which image is decoded.
        this.placeholderRes = R.drawable.transparent;

        this.updateThumbnailSize();
    }

    /**
     * With the default maxCached of 20, the list holds at least 21 entries when eviction starts,
     * so indexes 0 to 9 exist. Keys are collected first and removed after the loop, because
     * removing inside the index loop would shift later positions.
     */
    public static void trimCache(BitmapCache cache) {
        Map<String, Bitmap> cm = cache.bitmaps;

        if (cm != null) {
            synchronized (cm) {
                ArrayList<String> cachedKeys = cache.keys;

                if (cachedKeys != null && cachedKeys.size() > cache.maxCached) {


                    ArrayList<String> keysToRemove = new ArrayList<String>();

                    for (int i = 0; i < 10; i++) {
                        String key = cache.keys.get(i);

                        keysToRemove.add(key);

                        // A key with no bitmap in the map is still collected, so it leaves the
                        // list too.
                        if (cache.bitmaps.get(key) != null) {
                            cache.bitmaps.get(key).recycle();
                            cache.bitmaps.remove(key);
                        }
                    }

                    for (String key : keysToRemove) {
                        cache.keys.remove(key);
                    }
                }
            }
        }

    }

    // Always fails with a NullPointerException.
    public static Bitmap throwNullBitmap(BitmapCache cache) {
        throw null;
    }

    /**
     * Recycled bitmaps can no longer be drawn, so views showing any cached bitmap must stop using
     * it before this runs.
     */
    public void recycleAll() {
        for (Map.Entry<String, Bitmap> stringBitmapEntry : this.bitmaps.entrySet()) {
            stringBitmapEntry.getValue().recycle();
        }
        this.bitmaps.clear();
    }

    // Drops every cached bitmap (the scan screen calls it when it closes)
    public void clear() {
        recycleAll();
    }

    public void updateThumbnailSize() {
        switch (this.context.getResources().getDisplayMetrics().densityDpi) {
            case 120: {
                ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            }
            case 160: {
                ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            }
            case 240: {
                ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            }
            case 320: {
                ViewUtils.dipToPixel(this.context, 2.0F);
                break;
            }
            case 480: {
                ViewUtils.dipToPixel(this.context, 2.0F);
                break;
            }
            default:
        }

        float density = this.context.getResources().getDisplayMetrics().density;
    }

    /**
     * The stack is popped last in, first out, so the most recently queued request is served first.
     */
    public final class LoadQueue {

        public Stack<LoadRequest> pending = new Stack<>();

    }

    /**
     * Blocks on the pending stack while it is empty and pops one request under the stack's lock.
     * It then evicts, with recycleAll when thumbnailSize exceeds 100 or with trimCache when the
     * map holds more than maxCached bitmaps. An interrupt during wait leaves the loop through the
     * catch, which only logs.
     */
    public final class LoadThread extends Thread {

    	@Override
        public final void run() {
            try {
                while (true) {
                    if (BitmapCache.this.loadQueue.pending.size() == 0) {
                        synchronized (BitmapCache.this.loadQueue.pending) {
                            BitmapCache.this.loadQueue.pending.wait();
                        }
                    }

                    // Checked again after waking, because wait can return without a request having
                    // been pushed.
                    if (BitmapCache.this.loadQueue.pending.size() != 0) {
                        LoadRequest loadRequest;
                        synchronized (BitmapCache.this.loadQueue.pending) {
                            loadRequest = BitmapCache.this.loadQueue.pending.pop();
                        }

                        int placeholderBitmap = BitmapCache.this.thumbnailSize;
                        // With the default thumbnailSize of 70, this branch is skipped.
                        if (placeholderBitmap > 100) {
                            BitmapCache.this.recycleAll();
                        }

                        if (BitmapCache.this.bitmaps.size() > BitmapCache.this.maxCached) {
                            trimCache(BitmapCache.this);
                        }

                        throwNullBitmap(BitmapCache.this);
                        throw null;
                    }

                    // Thread.interrupted also clears the flag, so returning here is the only
                    // normal exit from the loop.
                    if (Thread.interrupted()) {
                        return;
                    }
                }
            } catch (InterruptedException interruptedException) {
                Log.e("o1", "InterruptedException: " + interruptedException);
            }
        }
    }

    public final class LoadRequest {

    }
}

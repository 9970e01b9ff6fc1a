/*
 * Loads image files into ImageViews and caches each decoded Bitmap behind a SoftReference keyed by
 * path, so repeat requests skip decoding while the collector can still reclaim memory.
 * displayImage serves a live cached bitmap at once. Otherwise a worker thread decodes the
 * thumbnail, or a downsampled full image through decodeSampledBitmap, stores it with putCache and
 * posts the callback through handler. That handler runs the callback on the thread that built this
 * object. Each method defers to the static $ledeIncementalChange hook when it is set.
 */
package com.common.ntesfeedback.sendpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import plugin.feedback.FeedbackLog;

/**
 * 采用软引用将每次从本地解码的bitmap缓存起来
 */
public class BitmapCache extends Activity {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Receives the bitmap for a view. On a cache hit the extra argument is the cache key; from the
     * worker it is imagePath, and the bitmap may be null after a failed decode.
     */
    public static interface LoadCallback {
        void onLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }
    public Handler handler = new Handler();

    public final String tag = getClass().getSimpleName();

    // 图片缓存
    private ConcurrentHashMap<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * Decodes in two passes over two separate streams: a bounds-only pass to read the size, then a
     * real decode with a power-of-two inSampleSize. Any exception, such as a missing file, is
     * rethrown unchanged through rethrow$ rather than wrapped.
     */
    public Bitmap decodeSampledBitmap(String filePath) {
        try {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -918038575, new Object[]{ filePath })) return (Bitmap)$ledeIncementalChange.accessDispatch(this, -918038575, new Object[]{ filePath });
            else {
                // first we get the the dimensions of the bitmap without decoding it
                BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(filePath)));
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, opts);
                is.close();
                // next we figure out the power-of-two sample size that brings both dimensions down to 256
                int scale = 0;
                // Finds the smallest scale at which both sides, shifted right by it, are at most
                // 256. For 1000x600, scale 1 gives 500x300, still too wide; scale 2 gives 250x150,
                // which fits, so inSampleSize becomes 4.
                while ((opts.outWidth >> scale) > 256
                    || (opts.outHeight >> scale) > 256) {
                    scale++;
                }
                // now, we decode the bitmap into the appropriate bitmap
                is = new BufferedInputStream(new FileInputStream(new File(filePath)));
                // The bounds pass consumed and closed the first stream, so a second one is opened
                // just above. inJustDecodeBounds is reset below so that this pass returns pixels
                // instead of only sizes.
                opts.inSampleSize = (int) Math.pow(2.0D, scale);
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                is.close();
                return bitmap;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows a cached bitmap at once; otherwise it clears the view and decodes on a worker thread.
     * A non-empty thumbnailPath wins over imagePath as the cache key.
     */
    public void displayImage(final ImageView imageView, final String thumbnailPath, final String imagePath, final LoadCallback callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1405653197, new Object[]{ imageView, thumbnailPath, imagePath, callback })) $ledeIncementalChange.accessDispatch(this, -1405653197, new Object[]{ imageView, thumbnailPath, imagePath, callback });
        else {
            if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(imagePath)) {
                FeedbackLog.warn(tag, "no paths pass in");
                return;
            }
            final boolean preferPath;
            final String key;
            if (!TextUtils.isEmpty(thumbnailPath)) {
                preferPath = true;
                key = thumbnailPath;
            }
            else if (!TextUtils.isEmpty(imagePath)) {
                preferPath = false;
                key = imagePath;
            }
            else {
                return;
            }
            // A key can be present while its SoftReference has been cleared. In that case bm is
            // null, the code falls through to a fresh decode, and a successful decode replaces the
            // stale entry.
            if (cache.containsKey(key)) {
                SoftReference<Bitmap> sr = cache.get(key);
                Bitmap bm = sr.get(); // it may be garbage collected to prevent OOM
                if (bm != null) {
                    if (callback != null) {
                        callback.onLoaded(imageView, bm, key);
                    }
                    imageView.setImageBitmap(bm);
                    return;
                }
            }
            // not in cache
            imageView.setImageBitmap(null);
            // The view has just been cleared, so it shows nothing rather than its previous image
            // while a new thread, one per uncached call, does the decoding.
            new Thread(){
                static LedeIncementalChange $ledeIncementalChange;
                Bitmap bitmap;

                public Object _access$super(Object target, int methodHash, Object[] args) {
                    if (methodHash == 1548812690) {
                        super.run();
                    }
                    return null;
                }

                @Override
                public void run() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    else {
                        try {
                            if (preferPath) {
                                // try the thumbnail first, if it fails, decode the picture
                                bitmap = BitmapFactory.decodeFile(thumbnailPath);
                                if (bitmap == null) {
                                    bitmap = decodeSampledBitmap(imagePath);
                                }
                            }
                            else {
                                bitmap = decodeSampledBitmap(imagePath);
                            }
                        }
                        catch (Exception e) {
                        }
                        // put it into the cache
                        putCache(key, bitmap);

                        // putCache above ignores a null bitmap, so a failed decode is not cached
                        // and a later call retries it. The worker never sets imageView itself;
                        // only the callback receives the bitmap, so without a callback the view
                        // stays empty.
                        if (callback != null) {
                            handler.post(new Runnable() {
                                static LedeIncementalChange $ledeIncementalChange;

                                public void run() {
                                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                                    else callback.onLoaded(imageView, bitmap, imagePath);
                                }
                            });

                        }
                    }
                }
            }.start();
        }
    }

    public void putCache(String path, Bitmap bm) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1817076274, new Object[]{ path, bm })) $ledeIncementalChange.accessDispatch(this, -1817076274, new Object[]{ path, bm });
        else if (!TextUtils.isEmpty(path) && bm != null) {
            cache.put(path, new SoftReference<Bitmap>(bm));
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable leave a method that does
     * not declare it. The RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

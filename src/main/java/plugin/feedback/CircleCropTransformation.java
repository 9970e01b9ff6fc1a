/*
 * Glide transformation that cuts the centred square out of a bitmap and paints it as a circle onto
 * a square ARGB_8888 bitmap, taken from the pool or newly created, leaving the corners outside the
 * circle unpainted.
 */
package plugin.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Crops a picture to the largest centred circle, for head images.
 */
public class CircleCropTransformation extends BitmapTransformation {
    static LedeIncementalChange $ledeIncementalChange;

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -128747458, new Object[]{pool, toTransform, outWidth, outHeight})) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(this, -128747458, new Object[]{pool, toTransform, outWidth, outHeight});
        }
        // Worked case: a 300x200 picture gives size 200, x 50 and y 0, so the middle 200x200
        // square is kept and the circle has radius 100, centred at (100, 100).
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        // The shader paints the square's pixels at matching coordinates, and since the square and
        // the target are the same size, CLAMP never has to extend past an edge.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
        }
        // The class name is the cache key, so every instance counts as the same transformation,
        // which holds because it has no settings.
        return getClass().getName();
    }
}

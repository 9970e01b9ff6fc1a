/*
 * Fills a picture grid from a list of PictureInfo and lets the user pick up to nine pictures. The
 * shared static PictureCompressor.paths records what is selected. getView reads it to set each
 * cell's mark and selected flag, and the click listener adds or removes the image path, refuses a
 * tenth pick with a message to the activity's handler, and reports the new count to the listener.
 * Thumbnails load through a per-adapter BitmapCache whose callback checks the view's tag against
 * the requested path.
 */
package com.common.ntesfeedback.sendpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.ntesfeedback.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

/**
 * 图片选择网格，选中的图片路径放入PictureCompressor.paths，最多9张
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * As in the other adapters, a patch object that is set can take over any method whose id it
     * reports as patched.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Receives the number of selected paths after each pick or unpick; a refused tenth pick does
     * not call it.
     */
    public static interface OnSelectionCountListener {
        void onSelectionCountChanged(int count);
    }

    private Activity activity;
    private List<PictureInfo> pictures;
    /**
     * This handler is only ever sent an empty message with what 0, when a pick is refused.
     */
    private Handler handler;
    private BitmapCache cache;
    /**
     * This listener may stay null; clicks check it before calling.
     */
    private OnSelectionCountListener listener;

    /**
     * Sets the decoded picture only when the view still shows the path it was asked for, since
     * grid cells are reused while decodes run.
     */
    private BitmapCache.LoadCallback callback = new BitmapCache.LoadCallback() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1255923720, new Object[]{imageView, bitmap, params})) {
                $ledeIncementalChange.accessDispatch(this, 1255923720, new Object[]{imageView, bitmap, params});
                return;
            }
            if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    public ImageGridAdapter(Activity activity, List<PictureInfo> pictures, Handler handler) {
        this.activity = activity;
        this.pictures = pictures;
        this.handler = handler;
        this.cache = new BitmapCache();
    }

    public void setOnSelectionCountListener(OnSelectionCountListener listener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2131283983, new Object[]{listener})) {
            $ledeIncementalChange.accessDispatch(this, 2131283983, new Object[]{listener});
            return;
        }
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position});
        }
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
        }
        if (convertView == null) {
            // A new cell is inflated only when none is offered for reuse; a reused cell is
            // refilled with this position's picture, listener and mark.
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.content);
        final ImageView selectedView = (ImageView) convertView.findViewById(R.id.isselected);
        final PictureInfo item = pictures.get(position);
        // The media store's thumbnail file is tried first, then the picture itself.
        imageView.setTag(item.imagePath);
        cache.displayImage(imageView, item.thumbnailPath, item.imagePath, callback);
        // The mark follows PictureCompressor.paths: each album holds its own PictureInfo objects.
        item.selected = PictureCompressor.paths.contains(item.imagePath);
        selectedView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener is attached on every getView, so a reused cell's clicks act on the
        // picture it shows now, captured through item and selectedView.
        imageView.setOnClickListener(new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // When Monitor.onViewClick returns true, the click is not handled; every exit from
                // onClick calls onViewClickEnd exactly once.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                } else if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // There are three cases: a selected path is removed; with 9 already chosen, the
                // click is refused; otherwise the path is added. With 9 selected, tapping one of
                // them drops the count to 8, while tapping any other picture changes nothing.
                if (PictureCompressor.paths.contains(item.imagePath)) {
                    item.selected = false;
                    PictureCompressor.paths.remove(item.imagePath);
                } else if (PictureCompressor.paths.size() >= 9) {
                    // a tenth picture is refused; the activity's handler shows the limit toast
                    handler.sendEmptyMessage(0);
                    Monitor.onViewClickEnd(null);
                    return;
                } else {
                    item.selected = true;
                    PictureCompressor.paths.add(item.imagePath);
                }
                // The cell's mark is set directly here, since no data-set change is signalled for
                // a pick.
                selectedView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    // The count passed is the size of the shared set, so it includes picks made in
                    // other albums.
                    listener.onSelectionCountChanged(PictureCompressor.paths.size());
                }
                Monitor.onViewClickEnd(null);
            }
        });
        return convertView;
    }
}

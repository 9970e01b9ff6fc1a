/*
 * Supplies the rows of an album picker list from a list of AlbumInfo. getView fills a reused or
 * newly inflated row with the album name, its picture count and the image of its first picture.
 * Images come from a per-adapter BitmapCache, which is given the view, the thumbnail path, the
 * image path and the callback. The callback sets a bitmap only while the view's tag still holds
 * the matching path, so a row reused for another album is not overwritten by a late load.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

/**
 * 相册列表，每行显示相册第一张图片、名称和图片数
 */
public class AlbumAdapter extends BaseAdapter {
    /**
     * Patch hook: when it is present and reports a patch for a method's id, accessDispatch does
     * that method's work instead.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    private List<AlbumInfo> albumList;
    private BitmapCache cache;

    /**
     * Called by the cache when a load ends; a null bitmap, or a tag that no longer equals the
     * cache's first extra argument, leaves the view unchanged.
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

    public AlbumAdapter(Context context, List<AlbumInfo> albumList) {
        this.context = context;
        this.albumList = albumList;
        this.cache = new BitmapCache();
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position});
        }
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue();
        }
        // Positions double as ids, so an id follows the position, not the album, if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
        }
        if (convertView == null) {
            // A row is inflated only when the list has none to reuse; a recycled row keeps its old
            // views and is refilled below.
            convertView = View.inflate(context, R.layout.item_image_album, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.album_icon_iv);
        TextView nameView = (TextView) convertView.findViewById(R.id.album_name_tv);
        TextView countView = (TextView) convertView.findViewById(R.id.image_count_tv);
        AlbumInfo album = albumList.get(position);
        nameView.setText(album.albumName);
        // Concatenation makes a String; setText with a bare int would look the number up as a
        // string resource id.
        countView.setText("" + album.count);
        // MediaStoreHelper creates an album only with its first picture, so pictures is never empty.
        PictureInfo first = album.pictures.get(0);
        // The tag is set before the load starts, so the callback can tell whether this row still
        // shows this picture.
        iconView.setTag(first.imagePath);
        cache.displayImage(iconView, first.thumbnailPath, first.imagePath, callback);
        return convertView;
    }
}

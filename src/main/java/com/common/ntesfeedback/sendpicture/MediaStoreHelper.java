/*
 * Reads the device's external image store into memory: thumbnail paths by image id, a flat picture
 * list, and albums keyed by bucket id plus an extra entry under "0" that holds every picture. One
 * shared instance comes from getInstance. init must give it a Context before getPictures or
 * getAlbums, because loadMedia queries through the ContentResolver taken there. loadMedia runs
 * loadThumbnails first so each PictureInfo can find its thumbnail. It also marks as selected any
 * picture whose image or thumbnail path is already in PictureCompressor.paths. removeMissingPaths
 * prunes that shared list of files no longer on disk.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.feedback.FeedbackLog;

/**
 * 读取媒体库图片
 */
public class MediaStoreHelper {
    static LedeIncementalChange $ledeIncementalChange;

    private final String tag = getClass().getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private.
     */
    private static MediaStoreHelper instance;

    private MediaStoreHelper() {
    }

    public static MediaStoreHelper getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -208504260, new Object[0])) return (MediaStoreHelper)$ledeIncementalChange.accessDispatch(null, -208504260, new Object[0]);
        else {
            if (instance == null) {
                instance = new MediaStoreHelper();
            }
            return instance;
        }
    }

    private Context context;


    /**
     * Null until init runs; loadThumbnails and loadMedia call query on it without a check.
     */
    private ContentResolver contentResolver;
    // Image_id -> path
    private HashMap<String, String> imageIdToPath = new HashMap<String, String>();
    // 图片信息
    private List<PictureInfo> pictures = new ArrayList<PictureInfo>();
    private List<HashMap<String, String>> pictureRows = new ArrayList<HashMap<String, String>>();


    // bucket_id -> 相册
    private HashMap<String, AlbumInfo> albums = new HashMap<String, AlbumInfo>();

    boolean loaded = false;

    /**
     * Maps each thumbnail row's image id to that thumbnail's file path. A later row with the same
     * id replaces the earlier path, an empty cursor adds nothing, and nothing is ever removed, so
     * entries from earlier loads remain.
     */
    private void readThumbnails(Cursor cursor) { // thumbnails cursor
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -409535558, new Object[]{ cursor })) $ledeIncementalChange.accessDispatch(this, -409535558, new Object[]{ cursor });
        else {
            // 初始化thumnail
            if (cursor.moveToFirst()) {
                int imgId_col = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
                int path_col = cursor.getColumnIndex(Thumbnails.DATA);
                do {
                    int image_id = cursor.getInt(imgId_col);
                    String path = cursor.getString(path_col);
                    // The int id is turned into a String so it matches the String _ID values that
                    // loadMedia uses for lookup.
                    imageIdToPath.put("" + image_id, path);
                } while (cursor.moveToNext());
            }
        }
    }

    private void loadThumbnails() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 706296765, new Object[0])) $ledeIncementalChange.accessDispatch(this, 706296765, new Object[0]);
        else {
            // 缩略图查询，获取图片的id 和 图片路径
            String[] thumbColumns = new String[]{
                Thumbnails._ID
                , Thumbnails.IMAGE_ID
                , Thumbnails.DATA
            };
            // A null cursor skips reading and leaves imageIdToPath as it was; the cursor is closed
            // only after readThumbnails returns.
            Cursor c = contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
                thumbColumns, null, null, null);
            if (c != null) {
                readThumbnails(c);
                c.close();
            }
        }
    }

    /**
     * Loads when reload is true or loaded is false. Returns a new list of the album values, but
     * the AlbumInfo objects in it are the ones loadMedia keeps. Order follows HashMap iteration,
     * so the "0" album has no fixed position.
     */
    public List<AlbumInfo> getAlbums(boolean reload) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -32393680, new Object[]{ reload })) return (List<AlbumInfo>)$ledeIncementalChange.accessDispatch(this, -32393680, new Object[]{ reload });
        else {
            if (reload || (!reload && !loaded)) {
                loadMedia();
            }
            List<AlbumInfo> ret = new ArrayList<AlbumInfo>();
            for (Map.Entry<String, AlbumInfo> e : albums.entrySet()) {
                ret.add(e.getValue());
            }
            return ret;
        }
    }

    /**
     * Only the first Context is kept; later calls are ignored even with a different Context.
     */
    public void init(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{ ctx })) $ledeIncementalChange.accessDispatch(this, 1621086737, new Object[]{ ctx });
        else {
            if (this.context == null) {
                this.context = ctx;
                this.contentResolver = ctx.getContentResolver();
            }
        }
    }

    public boolean fileExists(String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -811357879, new Object[]{ path })) return (boolean)$ledeIncementalChange.accessDispatch(this, -811357879, new Object[]{ path });
        else {
            File f = new File(path);
            return f.exists();
        }
    }

    /**
     * Returns the internal list itself, not a copy, so a later loadMedia clears and refills the
     * very list a caller holds.
     */
    public List<PictureInfo> getPictures(boolean reload) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1404229352, new Object[]{ reload })) return (List<PictureInfo>)$ledeIncementalChange.accessDispatch(this, 1404229352, new Object[]{ reload });
        else {
            if (reload || (!reload && !loaded)) {
                loadMedia();
            }
            return pictures;
        }
    }

    // 加载数据
    void loadMedia() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -700217138, new Object[0])) $ledeIncementalChange.accessDispatch(this, -700217138, new Object[0]);
        else {
            long start = System.currentTimeMillis();
            loadThumbnails(); // 加载全部thumbnails
            String mediaColumns[] = new String[]{
                Media._ID
                , Media.BUCKET_ID // 父文件夹id
                , Media.PICASA_ID
                , Media.DATA // The data stream for the file
                , Media.DISPLAY_NAME // The display name of the file
                , Media.TITLE // The title of the content
                , Media.SIZE // The size of the file in bytes
                , Media.BUCKET_DISPLAY_NAME //父文件夹的名字
            };
            // If this query returns null, pictures and albums keep their previous contents. On an
            // empty cursor both are cleared and no "0" album is added.
            Cursor cursor = this.contentResolver.query(Media.EXTERNAL_CONTENT_URI, mediaColumns, null,
                null, null);
            if (cursor != null) {
                pictures.clear();
                albums.clear();
                if (cursor.moveToFirst()) {
                    int idColumnIndex = cursor.getColumnIndexOrThrow(Media._ID);
                    int dataColumnIndex = cursor
                        .getColumnIndexOrThrow(Media.DATA);
                    int bnameIndex = cursor
                        .getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                    int bIdIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);

                    // The all-pictures album takes its count from the cursor's row count, while
                    // each bucket album is incremented once per row below.
                    int totalCount = cursor.getCount();
                    AlbumInfo all = new AlbumInfo();
                    all.count = totalCount;
                    all.albumName = "所有图片";
                    all.pictures = new ArrayList<PictureInfo>();
                    while (true) {
                        String id = cursor.getString(idColumnIndex);
                        String data = cursor.getString(dataColumnIndex);
                        String bucketName = cursor.getString(bnameIndex);
                        String bucketId = cursor.getString(bIdIndex);
                        // new album found
                        AlbumInfo ai = albums.get(bucketId);
                        // The first row of a bucket creates its album, named after that row's
                        // bucket display name.
                        if (ai == null) {
                            ai = new AlbumInfo();
                            albums.put(bucketId, ai);
                            ai.pictures = new ArrayList<PictureInfo>();
                            ai.albumName = bucketName;
                        }
                        ai.count = ai.count + 1;
                        PictureInfo pi = new PictureInfo();
                        // thumbnailPath is null when the picture has no thumbnail.
                        pi.imageId = id;
                        pi.imagePath = data;
                        pi.thumbnailPath = imageIdToPath.get(id);
                        
                        // A picture counts as selected when either its image path or its thumbnail
                        // path is in PictureCompressor.paths, so earlier selections are marked
                        // again after a reload.
                        for (String p : PictureCompressor.paths) {
                        	if (p.equals(pi.imagePath) || p.equals(pi.thumbnailPath)) {
                        		pi.selected = true;
                        		break;
                        	}
                        }
                        
                        ai.pictures.add(pi);
                        // Inserting at index 0 reverses cursor order: rows A, B, C end up as C, B,
                        // A in pictures, while album lists keep cursor order.
                        pictures.add(0, pi);
                        // add to all pictures
                        all.pictures.add(pi);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                    // Added after the loop, so the bucket lookups above never return it.
                    albums.put("0", all);
                }
                cursor.close();
                // record the time spent on loading media
                long end = System.currentTimeMillis();
                long spent = end - start;
                FeedbackLog.d(tag, "use time: " + spent + " ms");
            }
        }
    }

    /** 刷新总记录，把刪除的移除 */
    public void removeMissingPaths() {
        // Walks PictureCompressor.paths from the last index down and drops each path whose file no
        // longer exists. Removal is by value, so the first equal entry is the one removed.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2124956124, new Object[0])) $ledeIncementalChange.accessDispatch(this, -2124956124, new Object[0]);
        else {
            if (PictureCompressor.paths == null || PictureCompressor.paths.size() <= 0) {
                return;
            }
            for (int i = PictureCompressor.paths.size() - 1; i >= 0; i--) {
                String p = PictureCompressor.paths.get(i);
                if (!fileExists(p)) {
                    PictureCompressor.paths.remove(p);
                }
            }
        }
    }
}

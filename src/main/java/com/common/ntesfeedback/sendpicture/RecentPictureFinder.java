/*
 * Reads the last row of the external image MediaStore and returns its file path only if that file
 * was modified within the last 30 seconds. It returns an empty string when the resolver or the
 * cursor is null, and null when there is no row, no data column, or the file is older.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;

import java.io.File;

/**
 * 查找最近一张图片
 */
public class RecentPictureFinder {
    private static ContentResolver contentResolver;

    // 查找最后一张图片，若该图片在30秒内修改过则返回其路径
    public static String findLatestPicturePath(Context context) {
        contentResolver = context.getContentResolver();
        if(contentResolver == null) {
            return "";
        }
        String[] colums = { Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA,
                Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME };
        Cursor cur = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, colums, null, null,
            null);
        if(cur == null) {
            return "";
        }
        if (cur.moveToLast()) {
            int dataIndex = cur.getColumnIndex(Media.DATA);
            if (dataIndex != -1) {
                String path = cur.getString(dataIndex);
                cur.close();
                File file = new File(path);
                // File.lastModified gives 0 for a missing file, so a path that no longer exists
                // fails this check and returns null.
                if (System.currentTimeMillis() - file.lastModified() < 30 * 1000) {
                    return path;
                }
                return null;
            }
        }
        cur.close();
        return null;
    }
}

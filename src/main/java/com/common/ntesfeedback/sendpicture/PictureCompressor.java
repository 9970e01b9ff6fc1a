/*
 * Shrinks bitmaps by powers of two until neither side is over 1000 pixels, either by rescaling a
 * decoded bitmap with a Matrix or by sampling while a file is decoded. The two methods work
 * independently, and the public static fields hold shared state that neither method reads or
 * writes.
 */
package com.common.ntesfeedback.sendpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * bitmap 压缩类
 */
public class PictureCompressor {
    
    public static int sampleSize = 0;
    public static boolean needsRefresh = true;
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<String> paths = new ArrayList<String>();
    

    /**
     * 按2的幂缩放原图，直到长和宽都不超过1000像素
     * 
     * @param bitmap 原图
     * @return 压缩后图像
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Shifting right by scale halves a side for each step, so for 2500x1800 the loop stops at
        // scale 2 (625x450) and multiple becomes 4.
        int scale = 0;
        while ((bitmap.getWidth() >> scale) > 1000 || (bitmap.getHeight() >> scale) > 1000) {
            scale++;
        }
        int multiple = (int) Math.pow(2, scale);
        Matrix matrix = new Matrix();
        matrix.postScale(1f / multiple, 1f / multiple);
        return Bitmap
            .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 采样压缩法对图像进行压缩
     * 
     * @param imagePath 原图路径
     * @return 压缩后图像
     */
    public static Bitmap loadSampledBitmap(String imagePath) {
        if (imagePath != null) {
            try {
                int scale = 0;
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(
                    imagePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size and allocates no pixels; because it
                // uses up the stream, the file is opened again below for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bis, null, options);
                bis.close();
                while ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000) {
                    scale++;
                }
                bis = new BufferedInputStream(new FileInputStream(new File(imagePath)));
                // For a 4000x3000 file, 4000>>1 is 2000, which is still over 1000, and 4000>>2 is
                // 1000, so the sample size is 4 and the result is about 1000x750.
                options.inSampleSize = (int) Math.pow(2, scale);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
                bis.close();
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null for a null path or an I/O failure, and a failed decode can also produce
        // null.
        return null;

    }

}

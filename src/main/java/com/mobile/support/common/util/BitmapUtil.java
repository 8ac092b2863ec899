/*
 * Image helpers: compute a power-of-two downsampling factor, stretch a bitmap to exact dimensions,
 * and write a bitmap to disk as JPEG.
 */
package com.mobile.support.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与保存
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 缩小倍数：宽高都不超过目标尺寸所需的最小 2 的幂，至少为 1
     */
    public static int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        int scale = 1;
        // A non-positive target would make the loop below never end, so it returns 1 instead.
        if (newWidth <= 0 || newHeight <= 0) {
            return scale;
        }
        // Example: 4000x3000 into 1080x1920. At scale 1, 4000 > 1080, so 2. At 2, 2000 > 1080, so
        // 4. At 4, 1000 ≤ 1080 and 750 ≤ 1920, so the result is 4. Integer division rounds down.
        while (oldWidth / scale > newWidth || oldHeight / scale > newHeight) {
            scale *= 2;
        }
        return scale;
    }

    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap PicZoom(Bitmap bmp, int width, int height) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        if (width <= 0 || height <= 0 || bmpWidth <= 0 || bmpHeight <= 0) {
            return bmp;
        }
        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept. 200x100 to
        // 100x100 squashes horizontally by half.
        matrix.postScale((float) width / bmpWidth, (float) height / bmpHeight);
        return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * 以 JPEG 保存到 dir 目录下的 fileName
     *
     * @param replace 为 false 且文件已存在时不覆盖
     * @return 保存成功（或按要求保留了已有文件）时返回 true
     */
    public static boolean saveBitmap(String dir, String fileName, boolean replace, Bitmap bitmap) {
        if (bitmap == null || TextUtil.isEmpty(dir) || TextUtil.isEmpty(fileName)) {
            return false;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            BCLLog.e("mkdirs failed: " + dir);
            return false;
        }
        File file = new File(dirFile, fileName);
        // When replace is false, an existing file counts as success and is left untouched, even if
        // its content differs.
        if (file.exists() && !replace) {
            return true;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 90. compress returns false if encoding fails, and that result is
            // passed back to the caller.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            BCLLog.e(e.getMessage());
            return false;
        } finally {
            // Closes the stream in finally, so the file handle is released after both success and
            // failure.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

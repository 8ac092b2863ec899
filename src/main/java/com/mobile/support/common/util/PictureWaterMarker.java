/*
 * Stamps text over an image file in place. The file is decoded, text is drawn in tilted rows
 * across the whole area of a mutable ARGB copy, and the result is compressed to a temporary file
 * beside the original and then renamed over it. The decoded and marked bitmaps are both recycled
 * here, so neither outlives the call.
 */
package com.mobile.support.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 给抓拍图片加文字水印：文字斜向平铺在整张图上，写回原文件
 */
public class PictureWaterMarker {

    private PictureWaterMarker() {
    }

    /**
     * 在 picturePath 指向的图片上加水印并覆盖原文件
     *
     * @return 成功时返回 true；图片读不出或写不回时返回 false，原文件不变
     */
    public static boolean createWaterMaker(String picturePath, String waterMark) {
        if (TextUtil.isEmpty(picturePath) || TextUtil.isEmpty(waterMark)) {
            BCLLog.e("TextUtil.isEmpty(picturePath) || TextUtil.isEmpty(waterMark)");
            return false;
        }
        Bitmap source = BitmapFactory.decodeFile(picturePath);
        if (source == null) {
            BCLLog.e("decodeFile failed: " + picturePath);
            return false;
        }
        Bitmap marked = drawWaterMark(source, waterMark);
        // The source is no longer needed once it has been copied, so it is freed before
        // compression and both bitmaps are not held at once.
        source.recycle();
        FileOutputStream fos = null;
        File tmp = new File(picturePath + ".tmp");
        try {
            fos = new FileOutputStream(tmp);
            // The format follows the extension: .png in any letter case stays PNG, and everything
            // else is written as JPEG at quality 100.
            boolean ok = marked.compress(picturePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            // Closed before the rename so that every byte is on disk. The close in finally then
            // runs a second time, which does nothing on an already closed stream.
            fos.close();
            if (!ok || !tmp.renameTo(new File(picturePath))) {
                tmp.delete();
                return false;
            }
            return true;
        } catch (IOException e) {
            BCLLog.e(e.getMessage());
            tmp.delete();
            return false;
        } finally {
            marked.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制图片并斜向平铺半透明白字（带阴影，在深浅背景上都能看清）；字高为图片短边的 1/20
     */
    static Bitmap drawWaterMark(Bitmap source, String waterMark) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(110);
        // Example: a 1080x1920 photo gets 54 px text (1080 / 20) with rows 270 px apart; small
        // images never go below 12 px.
        paint.setTextSize(Math.max(12, Math.min(width, height) / 20f));
        paint.setShadowLayer(1f, 1f, 1f, Color.argb(110, 0, 0, 0));
        float textWidth = paint.measureText(waterMark);
        float step = paint.getTextSize() * 5;
        canvas.save();
        canvas.rotate(-30, width / 2f, height / 2f);
        // Rows and columns span a square as wide as the image diagonal, centred on the image, so
        // the rotated grid still reaches every corner; for 1080x1920 that side is 2202 px. x
        // advances by 1.5 text widths, which relies on a non-empty mark.
        int diagonal = (int) Math.sqrt((double) width * width + (double) height * height);
        for (float y = (height - diagonal) / 2f; y < (height + diagonal) / 2f; y += step) {
            for (float x = (width - diagonal) / 2f; x < (width + diagonal) / 2f; x += textWidth * 1.5f) {
                canvas.drawText(waterMark, x, y, paint);
            }
        }
        canvas.restore();
        return result;
    }
}

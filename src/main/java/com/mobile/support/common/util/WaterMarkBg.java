/*
 * Paints a text label over and over as a background drawable. draw turns the canvas by -45 degrees
 * and stamps the label in rows over a grid sized from the bounds. The text is antialiased black,
 * at the alpha given to the constructor or to setAlpah, with its size taken from
 * DensityUtil.dip2px(context, 15).
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 水印描述文件（一般固定使用）
 */
public class WaterMarkBg extends Drawable {

    private String logo;
    private Context context;
    private int alpha;
    private Paint paint = new Paint();

    public WaterMarkBg(Context context, String logo, int alpha) {
        super();
        this.logo = logo;
        this.context = context;
        this.alpha = alpha;
    }

    public void setAlpah(int alpha) {
        this.alpha = alpha;
    }
    //绘制样式（一般固定）
    @Override
    public void draw(Canvas canvas) {
        // The right and bottom edges stand in for width and height, so the grid is sized as if the
        // bounds start at the origin.
        int width = this.getBounds().right;
        int height = this.getBounds().bottom;
        //设置背景颜色
        canvas.drawColor(Color.TRANSPARENT);
        // 拿到了canvas 就可以设置一些参数
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setAlpha(alpha);
        int textSizePx = DensityUtil.dip2px(context, 15);    // 字体大小
        paint.setTextSize(textSizePx);
        // 旋转canvas angle
        canvas.save();
        canvas.rotate(-45);
        float logoWidth = paint.measureText(this.logo);
        // 范围, 根据canvas 旋转来判断的 要不不好画出水印的感觉
        if (width > height) {
            //坐标Y
            for (int i = width / 20; i <= width; i = i + width / 10) {
                //设置水印X坐标的起点
                for (float j = -(height * 2); j < height; j = j + logoWidth / 2
                        + logoWidth) {
                    // Rows start at a twentieth of the larger side and are a tenth of it apart;
                    // for width 1000 that gives y = 50, 150, ..., 950. Each row starts at minus
                    // twice the smaller side and steps by 1.5 label widths, reaching into negative
                    // x so the rotated rows still cover the bounds.
                    canvas.drawText(this.logo, j, i, paint);
                }
            }
        } else {
            for (int i = height / 20; i <= height; i = i + height / 10) {
                for (float j = -(width * 2); j < width; j = j + logoWidth / 2
                        + logoWidth) {
                    canvas.drawText(this.logo, j, i, paint);
                }
            }
        }
        canvas.restore(); // 还原canvas
    }
    //不用修改
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
    //不用修改
    @Override
    public void setAlpha(int alpha) {
    }
    //不用修改
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}

package com.mobile.common.vo;

import android.view.SurfaceView;

import com.mobile.wiget.audiovideo.SW_VideoPlayerByOpenGL;

/**
 * A play surface as the device SDK draws on it: the view, the part of it shown (x, y, width,
 * height), whether it is zoomed and how it is decoded, and its software renderer when there is one.
 */
public class SurfaceViewEx {
    private SurfaceView surfaceView;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean openZoom;
    private int decodeType;
    private SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isOpenZoom() {
        return openZoom;
    }

    public void setOpenZoom(boolean openZoom) {
        this.openZoom = openZoom;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public SW_VideoPlayerByOpenGL getSw_videoPlayerByOpenGL() {
        return sw_videoPlayerByOpenGL;
    }
}

package com.mobile.wiget.audiovideo;

/**
 * Stand-in for the device SDK's OpenGL renderer of software-decoded video (part of the device SDK
 * stand-in, see com.mobile.wiget.BusinessController). It keeps the part of the picture that is
 * shown, which the screens move and scale when zooming.
 */
public class SW_VideoPlayerByOpenGL {
    private int width;
    private int height;
    private int x;
    private int y;

    public void updateSurfaceChange(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}

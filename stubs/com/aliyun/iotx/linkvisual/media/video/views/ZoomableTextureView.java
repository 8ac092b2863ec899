/*
 * Stand-in for the Aliyun LinkVisual player SDK's video view, part of the Aliyun IoT stand-in.
 */
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    public ZoomableTextureView(Context context) {
        super(context);
    }
}

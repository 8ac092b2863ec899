package com.mobile.widget.face.util;

import com.blankj.utilcode.util.Utils;

/**
 * The face screens' watermark background: the common watermark drawable, made with the
 * application's context.
 */
public class WaterMarkBg extends com.mobile.support.common.util.WaterMarkBg {

    public WaterMarkBg(String logo, int alpha) {
        super(Utils.getApp(), logo, alpha);
    }
}

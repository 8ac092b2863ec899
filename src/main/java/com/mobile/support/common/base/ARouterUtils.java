/*
 * Opens any route path through ARouter and returns whatever navigation gives back for it.
 */
package com.mobile.support.common.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterUtils {
    public static Object gotoActivity(Context context, String  arouterURL){
        return ARouter.getInstance().build(arouterURL).navigation(context);
    }
}

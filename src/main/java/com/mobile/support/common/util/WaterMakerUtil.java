package com.mobile.support.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.R;

import java.lang.ref.WeakReference;

/**
 * 水印工具类
 */
public class WaterMakerUtil {

    /**
     * Set by the constructor and replaced by the current activity whenever a static method is
     * called with an activity context; used as the root when the context is not an activity.
     * Held weakly, so a closed activity is not kept alive.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public WaterMakerUtil(Activity activity1) {
        activity = new WeakReference<>(activity1);
    }

    /**
     * 设置水印图层（水印文字会使用登录的用户名）
     *
     * @param mContext 当前activity的context
     * @param alpha 透明度
     */
    public static void addWaterMarkView(Context mContext, int alpha) {
        // The root view comes from mContext when it is an activity, otherwise from the stored
        // activity; mContext is also used to inflate and to look up the user.
        Activity current = resolveActivity(mContext);
        ViewGroup rootView = getRootView(current);
        //加载水印字界面框
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView.addView(inflater.inflate(R.layout.activity_rotate_fragment_layout, null));
        //获得对应布局文件中的控件
        ImageView iv = (ImageView) rootView
                .findViewById(R.id.water_mark_username);
        //获取用户信息
        PTUser user = PT_LoginUtils.getUserInfo(mContext);
        iv.setVisibility(View.VISIBLE);
        iv.setFocusable(false);
        // With no logged-in user the overlay is still shown, but it gets no background, so no text
        // is drawn.
        if (user != null) {
            //设置背景drawable类及相关参数（文字，当前context，透明度等参数）
            iv.setBackground(new WaterMarkBg(mContext, String.format("%s:%s", current.getResources().getString(R.string.common_userName),user.getUserName()), alpha));
        }
    }

    /**
     * 清楚水印（实际是设置水印图层隐藏）
     *
     * @param mContext 当前activity的context
     */
    public static void clearWaterMarkView(Context mContext) {
        ViewGroup rootView = getRootView(resolveActivity(mContext));
        //获得对应布局文件中的控件
        ImageView iv = (ImageView) rootView.findViewById(R.id.water_mark_username);
        // Only an overlay already added is hidden; none is added here.
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }
    }

    private static Activity resolveActivity(Context mContext) {
        if (mContext instanceof Activity) {
            activity = new WeakReference<>((Activity) mContext);
        }
        return activity.get();
    }

    /**
     * android.R.id.content is the frame that holds the activity's content view; the cast relies on
     * it being a ViewGroup.
     */
    protected static ViewGroup getRootView(Activity context) {
        return (ViewGroup) context.findViewById(android.R.id.content);
    }
}

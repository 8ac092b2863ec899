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

/**
 * 水印工具类
 */
public class WaterMakerUtil {

    /**
     * Set only by the constructor and read by both static methods, so an instance must be created
     * before either is called.
     */
    private static Activity activity;

    public WaterMakerUtil(Activity activity1) {
        activity = activity1;
    }

    /**
     * 设置水印图层（水印文字会使用登录的用户名）
     *
     * @param mContext 当前activity的context
     * @param alpha 透明度
     */
    public static void addWaterMarkView(Context mContext, int alpha) {
        // The root view comes from the stored activity, not from mContext; mContext is only used
        // to inflate and to look up the user.
        ViewGroup rootView = getRootView(activity);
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
            iv.setBackground(new WaterMarkBg(mContext, String.format("%s:%s", activity.getResources().getString(R.string.common_userName),user.getUserName()), alpha));
        }
    }

    /**
     * 清楚水印（实际是设置水印图层隐藏）
     *
     * @param mContext 当前activity的context
     */
    public static void clearWaterMarkView(Context mContext) {
        ViewGroup rootView = getRootView(activity);
        //加载水印字界面框
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView.addView(inflater.inflate(R.layout.activity_rotate_fragment_layout, null));
        //获得对应布局文件中的控件
        ImageView iv = (ImageView) rootView.findViewById(R.id.water_mark_username);
        iv.setVisibility(View.GONE);
    }

    /**
     * android.R.id.content is the frame that holds the activity's content view; the cast relies on
     * it being a ViewGroup.
     */
    protected static ViewGroup getRootView(Activity context) {
        return (ViewGroup) context.findViewById(android.R.id.content);
    }
}

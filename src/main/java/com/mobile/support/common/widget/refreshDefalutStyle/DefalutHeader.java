/*
 * Pull-down refresh header for SmartRefreshLayout that inflates a layout with an image and a
 * label, then updates both as the refresh layout reports its progress. The layout calls
 * onStateChanged as the user pulls, releases and refreshing ends, and calls onFinish when the
 * refresh completes. Label text comes from string resources. One frame animation is shared across
 * states: started by pulling and stopped on cancel or finish.
 */
package com.mobile.support.common.widget.refreshDefalutStyle;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 下拉刷新 自定义 Class
 */

public class DefalutHeader extends InternalAbstract implements RefreshHeader {
    private ImageView imageView;
    private TextView mTitleText;
    private AnimationDrawable animationDrawable;

    public DefalutHeader(Context context) {
        this(context, null);
    }

    public DefalutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view itself, so the header needs no separate root.
     */
    public DefalutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //拿到root item
        View root = LayoutInflater.from(context).inflate(R.layout.test_message_refresh_head, this);
        imageView = (ImageView) root.findViewById(R.id.img_refresh);
        mTitleText = (TextView) root.findViewById(R.id.tv_refresh);

        // Requires the inflated image to hold an AnimationDrawable; any other drawable makes this
        // cast throw during construction.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        //结束刷新
        super.onFinish(layout, success);
        // Only a failure changes the label here; on success it is left as the state handler set
        // it.
        if (!success) {
            mTitleText.setText(getResources().getString(R.string.refresh_header_failed));
        }
        // Tells the refresh layout to wait 500 milliseconds before collapsing the header, so the
        // final text stays readable.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                // Starts the animation when pulling begins; it keeps running through release and
                // refreshing until cancel or finish stops it.
                animationDrawable.start();
                mTitleText.setText(getResources().getString(R.string.refresh_header_pulling));
                break;
            case PullDownCanceled:
                animationDrawable.stop();
                // A cancelled pull reuses the failure text.
                mTitleText.setText(getResources().getString(R.string.refresh_header_failed));
                break;
            case Refreshing:
                mTitleText.setText(getResources().getString(R.string.refresh_header_loading));
                break;
            case ReleaseToRefresh:
                mTitleText.setText(getResources().getString(R.string.refresh_header_release));
                break;
            case RefreshFinish:
                animationDrawable.stop();
                mTitleText.setText(getResources().getString(R.string.refresh_header_finish));
                break;
        }
    }
}

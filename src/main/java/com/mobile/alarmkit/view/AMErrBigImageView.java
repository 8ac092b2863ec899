/*
 * A placeholder that holds a single image. Callers switch it between the failure picture with
 * showErr and the alarm_down_load picture with showDown. Each constructor inflates the big layout
 * into the view and finds the image, so both methods work right after construction.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.alarmkit.R;

public class AMErrBigImageView extends LinearLayout {
    private ImageView imageView;
    private Context context;

    public AMErrBigImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AMErrBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AMErrBigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout's children to it, so findViewById finds
     * the image among them.
     */
    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.alarm_err_big_image_view, this);
        imageView = mView.findViewById(R.id.alarm_err_imag);
    }

    public void showErr() {
        imageView.setImageResource(R.mipmap.img_failed_big);
    }

    public void showDown() {
        imageView.setImageResource(R.mipmap.alarm_down_load);
    }
}

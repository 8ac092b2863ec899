/*
 * View of four tappable items that keeps no count of its own. Each tap is passed on, by view id,
 * to one method of the delegate interface. addListener uses the fields that initViews sets, so it
 * must run after it. Taps do nothing unless the delegate held by the base view implements
 * MfrmNumberOfScreenshotsDalegate, so the host is what stores or applies the chosen count.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * Choice of how many pictures one snapshot tap takes: 1, 2, 3 or 4.
 */
public class MfrmNumberOfScreenshotsView extends BaseView {

    /**
     * Each method matches one item by id. For example, a tap on txt_screenshots_three calls
     * onClickNumberThree.
     */
    public interface MfrmNumberOfScreenshotsDalegate {
        void onClickNumberOne();

        void onClickNumberTwo();

        void onClickNumberThree();

        void onClickNumberFour();
    }

    private View txt_screenshots_one;
    private View txt_screenshots_two;
    private View txt_screenshots_three;
    private View txt_screenshots_four;

    public MfrmNumberOfScreenshotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // This inflates with this view as parent, so the items become its children and
        // findViewById in initViews finds them.
        view = LayoutInflater.from(context).inflate(R.layout.view_number_of_screenshots, this);
    }

    @Override
    protected void initViews() {
        txt_screenshots_one = findViewById(R.id.txt_screenshots_one);
        txt_screenshots_two = findViewById(R.id.txt_screenshots_two);
        txt_screenshots_three = findViewById(R.id.txt_screenshots_three);
        txt_screenshots_four = findViewById(R.id.txt_screenshots_four);
    }

    @Override
    protected void addListener() {
        txt_screenshots_one.setOnClickListener(this);
        txt_screenshots_two.setOnClickListener(this);
        txt_screenshots_three.setOnClickListener(this);
        txt_screenshots_four.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // With a delegate of another type, or none, every tap is a silent no-op.
        if (!(delegate instanceof MfrmNumberOfScreenshotsDalegate)) {
            return;
        }
        MfrmNumberOfScreenshotsDalegate option = (MfrmNumberOfScreenshotsDalegate) delegate;
        // An id matching none of the four items falls through every branch and calls nothing.
        int id = v.getId();
        if (id == R.id.txt_screenshots_one) {
            option.onClickNumberOne();
        } else if (id == R.id.txt_screenshots_two) {
            option.onClickNumberTwo();
        } else if (id == R.id.txt_screenshots_three) {
            option.onClickNumberThree();
        } else if (id == R.id.txt_screenshots_four) {
            option.onClickNumberFour();
        }
    }
}

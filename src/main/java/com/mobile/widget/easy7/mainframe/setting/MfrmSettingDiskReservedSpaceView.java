/*
 * View of five tappable sizes that keeps no chosen value itself. A tap is matched by view id and
 * passed on to one delegate method, numbered in ascending size order. addListener needs the fields
 * set by initViews, so the two must run in that order. Nothing is forwarded unless the delegate
 * held by the base view implements MfrmSettingDiskReservedPaceDalegate.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * Choice of the storage kept free for the phone: 50, 100, 200, 500 or 1024 MB.
 */
public class MfrmSettingDiskReservedSpaceView extends BaseView {

    /**
     * Methods One to Five follow the ids from smallest to largest. For example, a tap on
     * txt_disk_reserved_space_500 calls onClickDiskReservedPaceFour, and the 1024 item calls Five.
     * The implementation must keep that mapping to store the right size.
     */
    public interface MfrmSettingDiskReservedPaceDalegate {
        void onClickDiskReservedPaceOne();

        void onClickDiskReservedPaceTwo();

        void onClickDiskReservedPaceThree();

        void onClickDiskReservedPaceFour();

        void onClickDiskReservedPaceFive();
    }

    /**
     * These fields are kept only to attach listeners. The same ids identify the tap in
     * onClickListener.
     */
    private View txt_disk_reserved_space_50;
    private View txt_disk_reserved_space_100;
    private View txt_disk_reserved_space_200;
    private View txt_disk_reserved_space_500;
    private View txt_disk_reserved_space_1024;

    public MfrmSettingDiskReservedSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // This attaches the inflated layout to this view, which is what lets initViews find the
        // five items.
        view = LayoutInflater.from(context).inflate(R.layout.view_setting_disk_reserved_space, this);
    }

    @Override
    protected void initViews() {
        txt_disk_reserved_space_50 = findViewById(R.id.txt_disk_reserved_space_50);
        txt_disk_reserved_space_100 = findViewById(R.id.txt_disk_reserved_space_100);
        txt_disk_reserved_space_200 = findViewById(R.id.txt_disk_reserved_space_200);
        txt_disk_reserved_space_500 = findViewById(R.id.txt_disk_reserved_space_500);
        txt_disk_reserved_space_1024 = findViewById(R.id.txt_disk_reserved_space_1024);
    }

    @Override
    protected void addListener() {
        txt_disk_reserved_space_50.setOnClickListener(this);
        txt_disk_reserved_space_100.setOnClickListener(this);
        txt_disk_reserved_space_200.setOnClickListener(this);
        txt_disk_reserved_space_500.setOnClickListener(this);
        txt_disk_reserved_space_1024.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // A missing or differently typed delegate turns every tap into a no-op without an error.
        if (!(delegate instanceof MfrmSettingDiskReservedPaceDalegate)) {
            return;
        }
        MfrmSettingDiskReservedPaceDalegate option = (MfrmSettingDiskReservedPaceDalegate) delegate;
        // The ids are compared one by one. An id matching none of them calls nothing.
        int id = v.getId();
        if (id == R.id.txt_disk_reserved_space_50) {
            option.onClickDiskReservedPaceOne();
        } else if (id == R.id.txt_disk_reserved_space_100) {
            option.onClickDiskReservedPaceTwo();
        } else if (id == R.id.txt_disk_reserved_space_200) {
            option.onClickDiskReservedPaceThree();
        } else if (id == R.id.txt_disk_reserved_space_500) {
            option.onClickDiskReservedPaceFour();
        } else if (id == R.id.txt_disk_reserved_space_1024) {
            option.onClickDiskReservedPaceFive();
        }
    }
}

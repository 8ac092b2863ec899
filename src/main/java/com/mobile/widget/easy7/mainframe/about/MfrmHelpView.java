/*
 * Inflates the help list and maps each of its seven rows to the matching delegate callback by view
 * id. Three rows are kept in protected fields. The other four are looked up only to attach the
 * listener. All rows share this view as their click listener, and onClickListener chooses the
 * callback.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * List of the help topics; each row opens the pictures of its topic.
 */
public class MfrmHelpView extends BaseView {

    public interface MfrmHelpViewDelegate {
        void onClickVideoPlayHelp();

        void onClickRemotePlayHelp();

        void onClickDeviceManageHelp();

        void onClickFileManageHelp();

        void onClickRemoteSettingHelp();

        void onClickLocalSettingHelp();

        void onClickAlarmManageHelp();
    }

    /**
     * The only rows kept as fields; being protected, subclasses can reach them.
     */
    protected View deviceManageRl;
    protected View localSettingRl;
    protected View remoteSettingRl;

    public MfrmHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_help, this);
    }

    @Override
    protected void initViews() {
        // addListener attaches listeners through these fields, so they must be set before it runs.
        deviceManageRl = findViewById(R.id.rl_help_device_manage);
        localSettingRl = findViewById(R.id.rl_help_local_setting);
        remoteSettingRl = findViewById(R.id.rl_help_remote_setting);
    }

    @Override
    protected void addListener() {
        // Each row registers this view, so a row missing from the layout would fail here with a
        // null lookup.
        findViewById(R.id.rl_help_video_play).setOnClickListener(this);
        findViewById(R.id.rl_help_remote_play).setOnClickListener(this);
        deviceManageRl.setOnClickListener(this);
        findViewById(R.id.rl_help_file_manage).setOnClickListener(this);
        remoteSettingRl.setOnClickListener(this);
        localSettingRl.setOnClickListener(this);
        findViewById(R.id.rl_help_alarm_manage).setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // A null delegate, or one that does not implement MfrmHelpViewDelegate, drops the tap.
        if (!(delegate instanceof MfrmHelpViewDelegate)) {
            return;
        }
        MfrmHelpViewDelegate help = (MfrmHelpViewDelegate) delegate;
        // A tap on any other view id matches no branch and calls nothing.
        int id = v.getId();
        if (id == R.id.rl_help_video_play) {
            help.onClickVideoPlayHelp();
        } else if (id == R.id.rl_help_remote_play) {
            help.onClickRemotePlayHelp();
        } else if (id == R.id.rl_help_device_manage) {
            help.onClickDeviceManageHelp();
        } else if (id == R.id.rl_help_file_manage) {
            help.onClickFileManageHelp();
        } else if (id == R.id.rl_help_remote_setting) {
            help.onClickRemoteSettingHelp();
        } else if (id == R.id.rl_help_local_setting) {
            help.onClickLocalSettingHelp();
        } else if (id == R.id.rl_help_alarm_manage) {
            help.onClickAlarmManageHelp();
        }
    }
}

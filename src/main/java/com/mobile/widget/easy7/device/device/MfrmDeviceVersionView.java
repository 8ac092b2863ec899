/*
 * Shows a device's current core and plugin versions alongside a newer available version, and hands
 * the back and update taps to a delegate. initViews looks up widgets in the layout that setInflate
 * attaches to this view. addListener then routes both buttons to onClickListener, which tells them
 * apart by id. An update tap does not act at once: it opens a confirmation dialog, and only that
 * dialog's positive button reaches the delegate.
 */
package com.mobile.widget.easy7.device.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.common.po.DeviceVersion;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;

public class MfrmDeviceVersionView extends BaseView {

    private ImageView backImg;
    private Button updateImgBtn;
    private TextView devCoreVersionNumTxt;
    private TextView devPluginsVersionNumTxt;
    private TextView devNewCoreVersionNumTxt;
    private TextView devNewPluginsVersionNumTxt;
    private TextView devNewPluginsVersionInfoTxt;
    /**
     * Public, unlike the other widgets, so code holding this view can reach the progress bar
     * directly; nothing in this class changes it.
     */
    public CircleProgressBarView circleProgressBarView;
    /**
     * Holds the most recent confirmation dialog so the cancel handler can hide it; each update tap
     * builds a new one and replaces this reference.
     */
    private Dialog dialog;
    /**
     * Must be set through setDelegate before the user taps anything, because onClickListener calls
     * it without a null check.
     */
    private MfrmDeviceVersionDelegate delegate;

    public MfrmDeviceVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this as root adds the layout's widgets as children, which is what lets
        // the findViewById calls in initViews find them.
        view = LayoutInflater.from(context).inflate(R.layout.activity_device_update, this);
    }

    @Override
    public void initData(Object... args) {
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findViewById(R.id.imgbtn_version_back);
        updateImgBtn = (Button) findViewById(R.id.btn_version_update);
        devCoreVersionNumTxt = (TextView) findViewById(R.id.txt_device_core_version_number);
        devPluginsVersionNumTxt = (TextView) findViewById(R.id.txt_device_plugins_version_number);
        devNewCoreVersionNumTxt = (TextView) findViewById(R.id.txt_device_new_core_number);
        devNewPluginsVersionNumTxt = (TextView) findViewById(R.id.txt_device_plugins_number);
        devNewPluginsVersionInfoTxt = (TextView) findViewById(R.id.txt_device_new_plugins_info);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView_device_version);
        // Lets a long plugin description scroll inside its TextView instead of being cut off.
        devNewPluginsVersionInfoTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void addListener() {
        backImg.setOnClickListener(this);
        updateImgBtn.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.imgbtn_version_back) {
            delegate.onClickBack();
        } else if (id == R.id.btn_version_update) {
            dialog = new AlertDialog
                    .Builder(context).setTitle(R.string.device_detail_version_update)
                    .setPositiveButton(R.string.normal_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delegate.onClickUpdate();
                        }
                    }).setNegativeButton(R.string.normal_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Qualified with the outer class because the callback's dialog
                            // parameter shadows the field.
                            MfrmDeviceVersionView.this.dialog.hide();
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * 展示当前版本以及新版本信息
     */
    public void showVersionInfo(String str, DeviceVersion currentDeviceVersion,
                                DeviceVersion newDeviceVersion) {
        // Each version is optional: a null one leaves its TextViews showing whatever they held
        // before.
        if (currentDeviceVersion != null) {
            devCoreVersionNumTxt.setText(currentDeviceVersion.getVersion());
            devPluginsVersionNumTxt.setText(currentDeviceVersion.getWgVersion());
        }
        if (newDeviceVersion != null) {
            devNewCoreVersionNumTxt.setText(newDeviceVersion.getVersion());
            devNewPluginsVersionNumTxt.setText(newDeviceVersion.getWgVersion());
            devNewPluginsVersionInfoTxt.setText(newDeviceVersion.getWgDescription());
        }
    }

    public void setDelegate(MfrmDeviceVersionDelegate delegate) {
        this.delegate = delegate;
    }

    public interface MfrmDeviceVersionDelegate {
        void onClickBack();

        void onClickUpdate();
    }
}

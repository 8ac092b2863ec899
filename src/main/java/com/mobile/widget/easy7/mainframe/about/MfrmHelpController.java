/*
 * Shows the list of help topics. It inflates the PT variant of the help view, hides three of its
 * rows and registers itself as the view's delegate. Each row tap becomes a topic number from 1 to
 * 7 that opens MfrmHelpContentController. A watermark is added on start when the module setting
 * requires it.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.about.PT_MfrmHelpView;

/**
 * 帮助Activity
 * 
 */
public class MfrmHelpController extends BaseController implements MfrmHelpView.MfrmHelpViewDelegate {
    
    private MfrmHelpView mfrmHelpView;// 帮助关于视图
    private PT_MfrmHelpView ptmfrmHelpView;// 帮助关于视图PT
    
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {

        setContentView(R.layout.pt_fragment_help_controller);

        ptmfrmHelpView = (PT_MfrmHelpView) findViewById(R.id.pt_mainframe_helpabout_helpview);
        // These three hide calls are made on the PT view before the generic reference is taken;
        // the matching topic callbacks below stay implemented.
        ptmfrmHelpView.hideDeviceManageRl();
        ptmfrmHelpView.hideLocalSettingRl();
        ptmfrmHelpView.hideRemoteSettingRl();
        // The PT view is used through the MfrmHelpView type, so the delegate is registered through
        // the base view's reference.
        mfrmHelpView = ptmfrmHelpView;

        mfrmHelpView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 判断是否需要显示水印
        boolean isNeedMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (isNeedMark) {
            WaterMakerUtil waterMakerUtil = new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this,12);
        }
    }

    @Override
    protected void getBundleData() {

    }

    public void onClickBack(View v) {
        finish();
    }

    @Override
    public void onClickVideoPlayHelp() {
        // Topic numbers sent from these callbacks must match the cases in MfrmHelpContenterView,
        // where 1 is video preview and 7 is alarm management.
        startHelpContent(1);
    }

    @Override
    public void onClickRemotePlayHelp() {
        startHelpContent(2);
    }

    @Override
    public void onClickDeviceManageHelp() {
        startHelpContent(3);
    }

    @Override
    public void onClickFileManageHelp() {
        startHelpContent(4);
    }

    @Override
    public void onClickRemoteSettingHelp() {
        startHelpContent(5);
    }

    @Override
    public void onClickLocalSettingHelp() {
        startHelpContent(6);
    }

    @Override
    public void onClickAlarmManageHelp() {
        startHelpContent(7);
    }

    /**
     * The number is sent as a string extra because MfrmHelpContentController reads it with
     * getStringExtra and parses it back; an int extra would leave that string null.
     */
    private void startHelpContent(int helpType){
        Intent intent = new Intent();
        intent.setClass(this,MfrmHelpContentController.class);
        intent.putExtra("helpType",String.valueOf(helpType));
        startActivity(intent);
    }

}

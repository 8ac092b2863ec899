/*
 * Shows one help topic. It reads the topic number from the "helpType" string extra, passes it to
 * MfrmHelpContenterView, and adds a watermark when the module setting asks for one.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.os.Bundle;
import android.view.View;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 帮助关于详情
 */
public class MfrmHelpContentController extends BaseController {

    private MfrmHelpContenterView mfrmHelpContenterView;   //主界面
    /**
     * Stays 0 when the extra is missing; 0 matches no topic, so the content view shows no title or
     * images.
     */
    private int helpType;  //帮助类型
    private String helpTypeTmp;  //帮助标签缓存

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_helpcontent_controller);
        mfrmHelpContenterView = (MfrmHelpContenterView) findViewById(R.id.mainframe_helpabout_helpcontenterview);
        mfrmHelpContenterView.setDelegate(this);
        initData();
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
        helpTypeTmp = getIntent().getStringExtra("helpType");
        if (helpTypeTmp == null) {
            BCLLog.e("helpTypeTmp == null");
            return;
        }
        // A non-numeric extra makes Integer.valueOf throw NumberFormatException;
        // MfrmHelpController always sends a number.
        helpType = Integer.valueOf(helpTypeTmp);
    }

    private void initData() {
        mfrmHelpContenterView.initData(helpType);
    }

    public void onClickBack(View v) {
        finish();
    }

}

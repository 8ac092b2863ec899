/*
 * Shows an activity for choosing a video collection resolution. Each delegate callback sets the
 * same integer as both the result code and an extra (2001 HD, 2002 SD, 2003 FD), each under its
 * own key, then finishes. The window is widened to the full screen width. On each start a
 * watermark is added when the module reports one is required.
 */
package com.mobile.widget.easy7.pt.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;

/**
 * 视频采集分辨率选择
 */
public class PT_MfrmVideoCollectionSelectController extends BaseController implements
        PT_MfrmVideoCollectionSelectView.MfrmVideoCollectionSelectDalegate{
    private PT_MfrmVideoCollectionSelectView videoCollectionSelectView;
    private boolean hasWaterMark = false;
    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every onStart, not only at creation.
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (hasWaterMark){
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this,12);
        }
    }
    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_collection_select_controller);
        videoCollectionSelectView =  findViewById(R.id.mfrm_video_collection_selection_view);
        videoCollectionSelectView.setDelegate(this);

        // 配置界面风格
        setViewStyle();
    }

    /**
     * 设置界面参数
     * 宽度为屏宽
     */
    private void setViewStyle() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Multiplying by 1.0 keeps the full display width, e.g. 1080 px stays 1080.
        lp.width = (int) (d.getWidth() * 1.0);// 宽为屏宽
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClickVideoHD() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        b.putInt("VideoCollectionHD", 2001);
        result.putExtras(b);
        // The caller can read the choice from either the result code or the extra.
        setResult(2001, result);
        finish();
    }

    @Override
    public void onClickVideoSD() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        b.putInt("VideoCollectionSD", 2002);
        result.putExtras(b);
        setResult(2002, result);
        finish();
    }

    @Override
    public void onClickVideoFD() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        b.putInt("VideoCollectionFD", 2003);
        result.putExtras(b);
        setResult(2003, result);
        finish();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it without calling setResult, so the caller
        // receives a cancelled result.
        this.finish();
        return true;
    }

}

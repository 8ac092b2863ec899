/*
 * A full-width picker that returns the chosen number of saved screenshots to the activity that
 * started it. The view calls back through the delegate methods. Each choice finishes with a result
 * code equal to the number (1 to 4) and a string extra under a key unique to that choice. The
 * caller must therefore read the key that matches the result code. A touch that no view consumes
 * closes the picker with no result. onStart adds a watermark when the module flag is set.
 */
package com.mobile.widget.easy7.mainframe.setting;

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
 * 截图文件保存数量
 */
public class MfrmNumberOfScreenshotsController extends BaseController implements MfrmNumberOfScreenshotsView.MfrmNumberOfScreenshotsDalegate  {
    private MfrmNumberOfScreenshotsView numberOfScreenshotsView;
    /**
     * These strings are the values put into the result extras; each one matches the result code
     * sent with it.
     */
    private String SCREENSHOTS_NUMBER_ONE = "1";
    private String SCREENSHOTS_NUMBER_TWO = "2";
    private String SCREENSHOTS_NUMBER_THREE = "3";
    private String SCREENSHOTS_NUMBER_FOUR = "4";

    @Override
    protected void onStart() {
        super.onStart();
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_number_of_screenshots_controller);

        //其他设置
        numberOfScreenshotsView = (MfrmNumberOfScreenshotsView) findViewById(R.id.mfrm_number_of_screenshots_view);
        // Registers this controller so that taps in the view reach the onClickNumber methods.
        numberOfScreenshotsView.setDelegate(this);
        setViewStyle();
    }

    /**
     * 设置Dialog样式
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The factor 1.0 makes the window exactly as wide as the display; for example, a 1080 px
        // wide display gives lp.width = 1080.
        lp.width = (int) (display.getWidth() * 1.0); // 占用屏幕宽度的比例
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClickNumberOne() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key differs for each choice ("screenshotsOne" through "screenshotsFour"), so the
        // caller must pick the key by result code.
        bundle.putString("screenshotsOne",SCREENSHOTS_NUMBER_ONE);
        intent.putExtras(bundle);
        // The result code doubles as the chosen count, here 1; the other choices use 2, 3 and 4.
        setResult(1,intent);
        finish();
    }

    @Override
    public void onClickNumberTwo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("screenshotsTwo",SCREENSHOTS_NUMBER_TWO);
        intent.putExtras(bundle);
        setResult(2,intent);
        finish();
    }

    @Override
    public void onClickNumberThree() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("screenshotsThree",SCREENSHOTS_NUMBER_THREE);
        intent.putExtras(bundle);
        setResult(3,intent);
        finish();
    }

    @Override
    public void onClickNumberFour() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("screenshotsFour",SCREENSHOTS_NUMBER_FOUR);
        intent.putExtras(bundle);
        setResult(4,intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击外部取消
        finish();
        return true;
    }
}

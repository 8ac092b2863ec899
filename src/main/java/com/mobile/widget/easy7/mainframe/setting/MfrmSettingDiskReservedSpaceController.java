/*
 * A full-width picker for the disk reserved space setting. It returns one of five string values
 * ("50", "100", "200", "500", "1024") to the activity that started it. The view calls the delegate
 * methods. Each one puts its value under its own key and sets result codes 5 to 9 in the same
 * order, then finishes. These codes do not overlap the 1 to 4 used by the screenshots picker in
 * this package. A touch no view consumes closes the screen with no result. A watermark is added in
 * onStart when the module flag is set.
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

public class MfrmSettingDiskReservedSpaceController extends BaseController implements MfrmSettingDiskReservedSpaceView.MfrmSettingDiskReservedPaceDalegate {

    private MfrmSettingDiskReservedSpaceView settingDiskReservedPaceView;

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
        setContentView(R.layout.activity_setting_disk_reserved_space_controller);

        //其他设置
        settingDiskReservedPaceView = (MfrmSettingDiskReservedSpaceView) findViewById(R.id.mfrm_setting_disk_reserved_pace_view);
        // Without this delegate, taps in the view would not reach the onClickDiskReservedPace
        // methods.
        settingDiskReservedPaceView.setDelegate(this);
        setViewStyle();
    }

    /**
     * 设置Dialog样式
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The factor 1.0 gives a width equal to the display width; for example, 720 px yields 720.
        lp.width = (int) (display.getWidth() * 1.0); // 占用屏幕宽度的比例
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClickDiskReservedPaceOne() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each choice uses a distinct key ("diskReservedPaceOne" to "diskReservedPaceFive"), so
        // the caller needs the result code to know which key to read.
        bundle.putString("diskReservedPaceOne","50");
        intent.putExtras(bundle);
        // Codes map in order: 5 to "50", 6 to "100", 7 to "200", 8 to "500", 9 to "1024".
        setResult(5,intent);
        finish();
    }

    @Override
    public void onClickDiskReservedPaceTwo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("diskReservedPaceTwo","100");
        intent.putExtras(bundle);
        setResult(6,intent);
        finish();
    }

    @Override
    public void onClickDiskReservedPaceThree() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("diskReservedPaceThree","200");
        intent.putExtras(bundle);
        setResult(7,intent);
        finish();
    }

    @Override
    public void onClickDiskReservedPaceFour() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("diskReservedPaceFour","500");
        intent.putExtras(bundle);
        setResult(8,intent);
        finish();
    }

    @Override
    public void onClickDiskReservedPaceFive() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("diskReservedPaceFive","1024");
        intent.putExtras(bundle);
        setResult(9,intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击外部取消
        finish();
        return true;
    }
}

/*
 * Runs a full-width, dialog-like screen where the user picks HD or SD as the default video
 * collection quality, and hands that choice back to the calling activity. The layout's view
 * reports taps through the delegate interface. Each delegate method sets a result code plus a
 * matching extra, then finishes. A touch that no child view consumes closes the screen without a
 * choice. When the watermark flag is on, a watermark view is added on each start.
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

public class PT_MfrmVideoCollectionDefultSelectController extends BaseController implements PT_MfrmVideoCollectionDefultSelectView.MfrmVideoCollectionDefultSelectDalegate {

    private PT_MfrmVideoCollectionDefultSelectView videoCollectionDefultSelectView;
    /**
     * Refreshed in onStart from WaterMarkForModuleUtil, so it reflects the setting read at the
     * latest start.
     */
    private boolean hasWaterMark = false;


    @Override
    protected void onStart() {
        super.onStart();
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (hasWaterMark) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_collection_defult_select_controller);
        videoCollectionDefultSelectView = (PT_MfrmVideoCollectionDefultSelectView) findViewById(R.id.mfrm_video_collection_defult_selection_view);
        // Without this, the view's HD and SD taps would be dropped, because the view only forwards
        // to a delegate that implements its interface.
        videoCollectionDefultSelectView.setDelegate(this);
        setViewStyle();
    }

    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();             //为获取屏幕宽、高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A multiplier of 1.0 keeps the window at exactly the display width. A smaller factor
        // would leave margins at the sides.
        params.width = (int) (display.getWidth() * 1.0f);                        //宽度设置为屏幕宽度
        getWindow().setAttributes(params);
    }

    @Override
    public void onClickVideoHD() {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        // The caller can read the choice from the result code 3001 or from the extra under this
        // key; both carry the same value.
        mbundle.putInt("VideoCollectionDefultHD",3001);
        intent.putExtras(mbundle);
        setResult(3001, intent);
        finish();
    }

    @Override
    public void onClickVideoSD() {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        // Mirrors the HD path with code 3002 under its own key, so a caller reading extras must
        // use the key that matches the code.
        mbundle.putInt("VideoCollectionDefultSD",3002);
        intent.putExtras(mbundle);
        setResult(3002, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishing without setResult leaves the result as RESULT_CANCELED, which the caller sees
        // as no selection.
        finish();
        return true;
    }

}

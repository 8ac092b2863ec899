/*
 * Lets the user pick a region by opening DlgAreaSelectInfo for a result and shows the chosen
 * country and continent in the view. Confirm closes the screen only once some area text is shown.
 * AlREADYCLICK is a lock shared by the tap handler and onActivityResult, so only one picker is
 * open at a time. Each accepted tap also records the "HAD" marker through SaveMessage.
 */
package com.mobile.widget.easy7.mainframe.main;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.SaveMessage;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 地域选择
 *
 */
public class MfrmAreaSelectController extends BaseController implements MfrmAreaSelectView.MfrmAreaSelectDelegate {

    private MfrmAreaSelectView areaSelectView;

    /**
     * Request code passed to startActivityForResult; onActivityResult never checks it.
     */
    private int resultNum = 0;

    private SaveMessage saveMessage;

    /**
     * 设置记录标示常量
     */
    private final String MSG = "HAD";

    /**
     * 设置记录标示
     */
    private int AlREADYCLICK = 0;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_select_controller);

        areaSelectView = (MfrmAreaSelectView) findViewById(R.id.mainframe_main_areaSelectViewWfrm);
        areaSelectView.setDelegate(this);

        // 初始化记录
        saveMessage = new SaveMessage(this);
    }

    @Override
    public void onClickAreaSelect() {
        // 防止快速点击地域时打开多个dialog
        if (AlREADYCLICK == 0) {
            Intent intent = new Intent();
            intent.setClass(MfrmAreaSelectController.this, DlgAreaSelectInfo.class);
            // While AlREADYCLICK is 1, further taps are ignored. A result without data, or one
            // with resultCode 0 or 1, resets it.
            startActivityForResult(intent, resultNum);

            // The marker is saved on every accepted tap, not only the first.
            saveMessage.saveMsg(MSG);
            AlREADYCLICK = 1;
        }
    }

    @Override
    public void onClickConmit() {
        // Null or empty text means no area has been chosen yet, so a message is shown and the
        // screen stays open.
        if (areaSelectView.getTextViewInfo() == null
                || "".equals(areaSelectView.getTextViewInfo())) {
            T.showShort(this, getResources().getString(R.string.mainframe_areaselect_not_chose));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning here unlocks the selector without changing the area text.
        if (data == null) {
            BCLLog.i("data == null");
            AlREADYCLICK = 0;
            return;
        }

        switch (resultCode) {
            case 0:
                String continents = data.getStringExtra("continents");
                String country = data.getStringExtra("country");
                // Country comes first: country "France" and continents "Europe" give
                // "France,Europe".
                String dataInfo = country + "," + continents;
                areaSelectView.setTextViewInfo(dataInfo);

                AlREADYCLICK = 0;
                break;

            case 1:
                AlREADYCLICK = 0;
                break;

            // Any other result code leaves AlREADYCLICK at 1, so later taps on the area selector
            // are ignored.
            default:
                break;
        }
    }

    @Override
    protected void getBundleData() {

    }

}

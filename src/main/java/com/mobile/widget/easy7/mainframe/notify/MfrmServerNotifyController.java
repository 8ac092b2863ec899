/*
 * Shows a server notice whose title, text and status come from the starting intent's extras. The
 * screen closes with a fade when the user taps the confirm control or presses back.
 */
package com.mobile.widget.easy7.mainframe.notify;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.easy7.R;

/**
 * 服务器通知页面，显示服务器通知的标题和内容
 *
 */
public class MfrmServerNotifyController extends BaseController implements MfrmServerNotifyView.MfrmServerNotifyViewDelegate {

    private MfrmServerNotifyView mfrmServerNotifyView;

    private String serverTitle;
    private String serverInfo;
    private int serverStatus;

    /**
     * 该Activity主要用于控制MfrmServerNotifyView
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_server_notify_controller);

        mfrmServerNotifyView = (MfrmServerNotifyView) findViewById(R.id.mfrm_server_notfy_view);
        mfrmServerNotifyView.setDelegate(this);
        // Relies on getBundleData having filled the fields already; while they are null or empty,
        // the view keeps its layout text.
        mfrmServerNotifyView.setServerView(serverTitle, serverInfo);
    }

    @Override
    protected void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        serverTitle = bundle.getString("ServerTitle");
        serverInfo = bundle.getString("ServerInfo");
        // getInt returns 0 when "ServerStatus" is absent, so a missing status is treated like
        // status 0.
        serverStatus = bundle.getInt("ServerStatus");
    }

    /**
     * 回调接口点击确认按钮
     */
    @Override
    public void onClickSure() {

        // Every status value, listed or not, leads to the same finish and fade below.
        switch (serverStatus) {
            case 0:
                // 什么也不做
            case 1:
            case 2:
            case 3:

                break;

            default:
                break;
        }

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onClickSure, so it closes with the same fade as the confirm control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickSure();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

/*
 * Activity that hosts PT_PTUpdateView for adding or editing one platform login configuration.
 * getBundleData reads the optional "loginInfo" extra, and onCreateFunc passes it to the view,
 * where null means add mode. This needs getBundleData to run before onCreateFunc. When the view
 * reports a save, the configuration is stored through PT_LoginUtils.addPTLoginInfo and the
 * activity closes.
 */
package com.mobile.widget.easy7.pt.manager;

import android.os.Bundle;

import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;

public class PT_PTUpadateController extends BaseController implements PT_PTUpdateView.PT_UpdateViewDelegate {
    private PTLoginInfo ptLoginInfo;

    @Override
    protected void onStart() {
        super.onStart();
        // The watermark overlay is added only when WaterMarkForModuleUtil enables it for this
        // activity.
        if(WaterMarkForModuleUtil.getWaterMaker(this)){
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, ptLoginInfo stays null and the view opens in add mode.
        if (bundle == null) {
            return;
        }
        ptLoginInfo = (PTLoginInfo) bundle.getSerializable("loginInfo");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_update_controller);
        PT_PTUpdateView mfrmEditPersonInfoView = (PT_PTUpdateView) findViewById(R.id.pt_updatet_view);
        mfrmEditPersonInfoView.setDelegate(this);
        mfrmEditPersonInfoView.initData(ptLoginInfo);
    }

    @Override
    public void onClickSave(PTLoginInfo ptLoginInfo) {
        // The configuration is stored before finish, so the list screen sees it when it reloads.
        PT_LoginUtils.addPTLoginInfo(ptLoginInfo,this);
        finish();
    }

    @Override
    public void onClickBack() {
        finish();
    }
}

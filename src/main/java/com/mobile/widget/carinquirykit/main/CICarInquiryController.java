/*
 * Builds the vehicle query screen as a row of tabs, one for each query type the signed-in user is
 * allowed to open. getBundleData fills carInquirySigns from menu permission checks. onCreateFunc
 * inflates the layout and passes that list to CICarInquiryView together with one
 * TabCarInquiryFragment per entry, and the view calls back through onClickBack to close the
 * activity. onStart adds a watermark view whenever the module setting returns true for this
 * activity.
 */
package com.mobile.widget.carinquirykit.main;

import android.os.Bundle;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInquirySign;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;

import java.util.ArrayList;

/**
 * 车辆查询页面
 * CICarInquiryController
 */
public class CICarInquiryController extends BaseFragmentActivity implements CICarInquiryView.CICarInquiryViewDelegate {

    private CICarInquiryView cICarInquiryView;

    /**
     * Built in showCarInquirySigns in the same order as carInquirySigns, so fragment i belongs to
     * tab i.
     */
    private ArrayList<TabCarInquiryFragment> mFragments;
    private ArrayList<CarInquirySign> carInquirySigns;

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than once in onCreateFunc, so the setting is read each time
        // the activity becomes visible.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {
        if (carInquirySigns == null) {
            carInquirySigns = new ArrayList<>();
        }
        // Tabs are added in this fixed order, each only if its menu permission is granted; with no
        // permission the list stays empty and the page shows no tabs.
        if (AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_car")) {
            carInquirySigns.add(new CarInquirySign(CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE, getResources().getString(R.string.carinquirykit_main_type_one)));
        }
        if (AKAuthManager.getInstance().getMenuAuthById("vehicle_record")) {
            carInquirySigns.add(new CarInquirySign(CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO, getResources().getString(R.string.carinquirykit_main_type_two)));
        }
        if (AKAuthManager.getInstance().getMenuAuthById("non_motor_vehicle_record")) {
            carInquirySigns.add(new CarInquirySign(CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE, getResources().getString(R.string.carinquirykit_main_type_three)));
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.carinquirykit_activity_main_controller);
        cICarInquiryView = findViewById(R.id.cICarInquiryView);
        cICarInquiryView.setDelegate(this);
        // Relies on getBundleData having already created carInquirySigns, because the loop in
        // showCarInquirySigns calls size() on it and would throw on null.
        showCarInquirySigns(carInquirySigns);
    }

    private void showCarInquirySigns(ArrayList<CarInquirySign> mCarInquirySigns) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < mCarInquirySigns.size(); i++) {
            mFragments.add(TabCarInquiryFragment.newInstance(mCarInquirySigns.get(i).getiType()));
        }
        cICarInquiryView.showCarInquirySigns(mFragments, mCarInquirySigns, getSupportFragmentManager());
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

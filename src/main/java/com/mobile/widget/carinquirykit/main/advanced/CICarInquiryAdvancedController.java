/*
 * Runs the advanced vehicle query screen. It reads the query type and a previous filter from the
 * starting intent, seeds CICarInquiryAdvancedView with them and acts as the view's delegate.
 * Depending on the query type it fills the choice lists, building some from string array resources
 * and requesting others from CICarWebManager for the logged-in user. The manager reports back
 * through the contract's Sucess, Failed and Null callbacks, and each success puts an "unknown"
 * choice first before the list reaches the view. Back simply finishes, while search returns the
 * built filter to the caller as the activity result.
 */
package com.mobile.widget.carinquirykit.main.advanced;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.FliterCondition;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.contract.CICarWebContract;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.control.CICarWebManager;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;

import java.util.ArrayList;

public class CICarInquiryAdvancedController extends BaseController implements
        CICarInquiryAdvancedView.CICarInquiryAdvancedViewDelegate, CICarWebContract.CICarInquiryAdvancedView {

    //更多查询界面的View
    private CICarInquiryAdvancedView carInquiryAdvancedView;
    //查询类型
    private int iType;
    /**
     * Filter passed in by the caller and handed to the view in onCreateFunc as its starting state;
     * null if the extra was absent.
     */
    private FliterCondition fliterTemp;
    //出入口的集合
    private ArrayList<CarInfo> carAccessAreas;

    /**
     * Adds the watermark view on each start when WaterMarkForModuleUtil reports it is enabled for
     * this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //添加水印跟随
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    /**
     * Reads the query type and the previous filter from the intent extras. With no intent or no
     * extras, both fields keep their defaults: iType 0 and fliterTemp null.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        iType = bundle.getInt("iType");
        fliterTemp = (FliterCondition) bundle.getSerializable("fliterCondition");
    }

    /**
     * Needs iType and fliterTemp already filled by getBundleData, since the view is seeded with
     * them and iType picks which lists to load.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.carinquirykit_activity_advanced_controller);
        carInquiryAdvancedView = findViewById(R.id.cICarInquiryAdvancedView);
        //设置view初始化的一些数据
        carInquiryAdvancedView.setDelegate(this);
        carInquiryAdvancedView.initData(iType, fliterTemp);
        //登录用户
        AKUser currentUser = AKAuthManager.getInstance().getUserInfo();
        // Type one gets its access methods and types from local string arrays and only the access
        // areas from the server. Type two loads three lists from the server, and other types load
        // nothing.
        if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {//录入查询
            ArrayList<CarInfo> accessMethods = carInfoArrayList(R.array.carinquirykit_car_accress_method_array);
            ArrayList<CarInfo> accessTypes = carInfoArrayList(R.array.carinquirykit_car_accress_type_array);
            if (carInquiryAdvancedView != null) {
                carInquiryAdvancedView.setCarAccessMethods(accessMethods);
                carInquiryAdvancedView.setCarAccessTypes(accessTypes);
            }
            //获取出入口的信息
            queryCarAccessAreas(currentUser);
        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {//过车信息

            //获取车辆颜色信息
            queryCarColors(currentUser);
            //获取车牌颜色信息
            queryCarLicensePlateColors(currentUser);
            //获取车辆类型
            queryMotorCarTypes(currentUser);
        }

    }

    /**
     * 由字符串数组资源生成的集合对象，最后一项的id为"-1"
     */
    private ArrayList<CarInfo> carInfoArrayList(int arrayResId) {
        ArrayList<CarInfo> dataList = new ArrayList<>();

        String[] mArray = getResources().getStringArray(arrayResId);
        if (mArray == null) {
            return dataList;
        }
        // Example: an array of four captions yields ids "0", "1", "2" and "-1"; the id is the
        // index except for the last entry.
        for (int i = 0; i < mArray.length; i++) {

            CarInfo carInfo = new CarInfo();
            carInfo.setCarinquirykitCommonCaption(mArray[i]);
            if (i == mArray.length - 1) {
                carInfo.setCarinquirykitCommonId("-1");
            } else {
                carInfo.setCarinquirykitCommonId(i + "");
            }
            dataList.add(carInfo);
        }
        return dataList;
    }

    /**
     * 查询车辆出入口
     */
    private void queryCarAccessAreas(AKUser currentUser) {
        // Without a logged-in user no request is made, and the access area list in the view stays
        // unset.
        if (currentUser == null) {
            return;
        }
        // Passing this as the contract view means the result arrives through
        // queryCarAccessAreasSucess, queryCarAccessAreasFailed or queryCarAccessAreasNull.
        CICarWebManager.getInstance().queryCarAccessAreas(this, currentUser);
    }

    /**
     * 获取车辆颜色信息
     */
    public void queryCarColors(AKUser currentUser) {
        if (currentUser == null) {
            return;
        }
        // Results come back through queryCarColorsSucess, queryCarColorsFailed or
        // queryCarColorsNull.
        CICarWebManager.getInstance().queryCarColors(this, currentUser);
    }

    /**
     * 获取车牌颜色信息
     */
    public void queryCarLicensePlateColors(AKUser currentUser) {
        if (currentUser == null) {
            return;
        }
        CICarWebManager.getInstance().queryCarLicensePlateColors(this, currentUser);
    }

    /**
     * 获取车辆类型
     */
    public void queryMotorCarTypes(AKUser currentUser) {
        if (currentUser == null) {
            return;
        }
        CICarWebManager.getInstance().queryMotorCarTypes(this, currentUser);
    }

    /**
     * Adds an "unknown" choice with id "unknow" at index 0 of the received list itself before
     * handing it to the view. For example, [red, blue] becomes [unknown, red, blue]; a null or
     * empty list is passed on unchanged, without that choice.
     */
    @Override
    public void queryCarColorsSucess(ArrayList<CarInfo> accessAreas) {
        if (carInquiryAdvancedView == null) {
            return;
        }
        if (accessAreas != null && !accessAreas.isEmpty()) {
            //创建一个“未知”的项加入到list
            CarInfo carInfo = new CarInfo();
            carInfo.setCarinquirykitCommonCaption(getResources().getString(R.string.carinquirykit_accress_type_nuknown));
            carInfo.setCarinquirykitCommonId("unknow");
            accessAreas.add(0, carInfo);
        }
        carInquiryAdvancedView.setCarColors(accessAreas);
    }

    /**
     * Failure and empty results only pass the reason to T.showShort; the view's colour list is
     * left as it was.
     */
    @Override
    public void queryCarColorsFailed(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarColorsNull(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarLicensePlateColorsSucess(ArrayList<CarInfo> accessAreas) {
        if (carInquiryAdvancedView == null) {
            return;
        }
        if (accessAreas != null && !accessAreas.isEmpty()) {
            //创建一个“未知”的项加入到list
            CarInfo carInfo = new CarInfo();
            carInfo.setCarinquirykitCommonCaption(getResources().getString(R.string.carinquirykit_accress_type_nuknown));
            carInfo.setCarinquirykitCommonId("unknow");
            accessAreas.add(0, carInfo);
        }
        carInquiryAdvancedView.setCarLicensePlateColors(accessAreas);
    }

    @Override
    public void queryCarLicensePlateColorsFailed(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarLicensePlateColorsNull(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarTypesSucess(ArrayList<CarInfo> accessAreas) {
        if (carInquiryAdvancedView == null) {
            return;
        }
        if (accessAreas != null && !accessAreas.isEmpty()) {
            //创建一个“未知”的项加入到list
            CarInfo carInfo = new CarInfo();
            carInfo.setCarinquirykitCommonCaption(getResources().getString(R.string.carinquirykit_accress_type_nuknown));
            carInfo.setCarinquirykitCommonId("unknow");
            accessAreas.add(0, carInfo);
        }
        // The motor car type list goes to the view's setCarColorTypes.
        carInquiryAdvancedView.setCarColorTypes(accessAreas);
    }

    @Override
    public void queryCarTypesFailed(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarTypesNull(int reason) {
        T.showShort(this, reason);
    }

    /**
     * Puts the same "unknown" first entry on the access areas of a type one query as on the other
     * lists.
     */
    @Override
    public void queryCarAccessAreasSucess(ArrayList<CarInfo> accessAreas) {
        if (carInquiryAdvancedView == null) {
            return;
        }
        if (accessAreas != null && !accessAreas.isEmpty()) {
            //创建一个“未知”的项加入到list
            CarInfo carInfo = new CarInfo();
            carInfo.setCarinquirykitCommonCaption(getResources().getString(R.string.carinquirykit_accress_type_nuknown));
            carInfo.setCarinquirykitCommonId("unknow");
            accessAreas.add(0, carInfo);
        }
        carInquiryAdvancedView.setCarAccessAreas(accessAreas);
    }

    @Override
    public void queryCarAccessAreasFailed(int reason) {
        T.showShort(this, reason);
    }

    @Override
    public void queryCarAccessAreasNull(int reason) {
        T.showShort(this, reason);
    }

    /**
     * Progress is shown through the view's circleProgressBarView; before the view is found, or
     * without a bar, the call does nothing.
     */
    @Override
    public void showMyProgressDialog() {
        if (carInquiryAdvancedView != null && carInquiryAdvancedView.circleProgressBarView != null) {
            carInquiryAdvancedView.circleProgressBarView.showProgressBar();
        }
    }

    @Override
    public void hiddenProgressDialog() {
        if (carInquiryAdvancedView != null && carInquiryAdvancedView.circleProgressBarView != null) {
            carInquiryAdvancedView.circleProgressBarView.hideProgressBar();
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Returns the chosen filter to the calling screen and then closes: result code 2, the filter
     * under "fliterCondition" and "from" set to 1.
     */
    @Override
    public void onClickSearch(FliterCondition fliterTemp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fliterCondition", fliterTemp);
        bundle.putInt("from", 1);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();
    }

    /**
     * Asks the view to clear its windows once the activity is destroyed; this is skipped if the
     * layout view was never found.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carInquiryAdvancedView != null) {
            carInquiryAdvancedView.clearWindows();
        }
    }
}

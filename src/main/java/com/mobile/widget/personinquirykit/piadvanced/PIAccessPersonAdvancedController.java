/*
 * Builds the filter screen for person access records and hands the chosen filters back to the
 * screen that opened it. Earlier filter values arrive as intent extras and are used to pre-fill
 * the name, number, area and time range. Area and access-mode choices are loaded from the server,
 * while access-type choices are built locally. Each selector row opens a bottom popup built with
 * XPopup; the popup reports the pick through a delegate callback, which stores it in a select
 * field and updates the row's text. On search, compareInfo gathers the shown texts, selections and
 * edit fields into a PIPostPersonParam, returns it with result code 200 and finishes. typeFlag
 * records which list popup was opened last, so the shared closeBottomWindows callback knows which
 * row a pick belongs to.
 */
package com.mobile.widget.personinquirykit.piadvanced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.BottomType;
import com.mobile.widget.personinquirykit.bean.PIAccessAreasParam;
import com.mobile.widget.personinquirykit.bean.PIAccessModeParam;
import com.mobile.widget.personinquirykit.bean.PIAccessTypes;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;
import com.mobile.widget.personinquirykit.popwindow.AccessAreaListWindows;
import com.mobile.widget.personinquirykit.popwindow.BottomWidows;
import com.mobile.widget.personinquirykit.web.PIWebModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：人员出入 - 筛选
 */
public class PIAccessPersonAdvancedController extends BaseController implements View.OnClickListener, AlarmTimeWidows.TimePopWindowsDelegate, AccessAreaListWindows.CrumbsAreaListDlgDelegate, BottomWidows.BottomWindowsDelegate {

    private ImageView mAdvancedBackImg;
    //    开始结束时间
    private LinearLayout mFaceAdvanceTimeLin;
    private TextView mFaceAdvanceTimeTxt;
    /**
     * Raw range passed in by the caller; initTime and the time popup use it only when both start
     * and end are non-empty, otherwise today's range is used.
     */
    private String start;
    private String end;
    //    出入区域
    private LinearLayout mFaceAdvanceAreaLin;
    private TextView mFaceAdvanceAreaTxt;
    /**
     * Area passed in by the caller; areaId is sent as the area filter when the area row still
     * shows text but nothing new was picked in the area popup.
     */
    private String area;
    private String areaId;
    //    出入类型
    private LinearLayout mFaceAdvanceTypeLin;
    private TextView mFaceAdvanceTypeTxt;
    //    出入方式
    private LinearLayout mFaceAdvanceMethodLin;
    private TextView mFaceAdvanceMethodTxt;
    //    姓名
    private LinearLayout mFaceAdvanceNameLin;
    private EditText mFaceAdvanceNameEdit;
    private String name;

    //    工号
    private LinearLayout mFaceAdvanceNumberLin;
    private EditText mFaceAdvanceNumberEdit;
    private String number;

    //    电话
    private LinearLayout mFaceAdvancePhoneLin;
    private EditText mFaceAdvancePhoneEdit;
    //    所属区域
    private LinearLayout mFaceAdvanceBelongAreaLin;
    private TextView mFaceAdvanceBelongAreaTxt;
    //    地址
    private LinearLayout mFaceAdvanceAddressLin;
    private EditText mFaceAdvanceAddressEdit;
    //    卡号
    private LinearLayout mFaceAdvanceCardNumberLin;
    private EditText mFaceAdvanceCardNumberEdit;

    //    查询
    private Button mAccessAdvancedSearchBtnPer;

    /**
     * Signed-in user, read once in onCreateFunc and passed to both server requests.
     */
    private AKUser user;
    /**
     * Popups are built on the first tap and then reused; the server callbacks set areaWindws and
     * modelWindows back to null, so the next tap rebuilds them with the new list.
     */
    private BottomWidows areaWindws;
    private BottomWidows typeWindows;
    private BottomWidows modelWindows;
    private AlarmTimeWidows alarmTimeWidows;
    /**
     * Current range in yyyy-MM-dd HH:mm form, written by initTime and onClickFilterConfirm and
     * read by compareInfo when the search is built.
     */
    public String startTime = "";
    public String endTime = "";

    /**
     * Option lists handed to the bottom popups; each stays empty until its loader fills it.
     */
    private List<BottomType> areaList = new ArrayList<>();
    private List<PIAccessTypes> accessTypes = new ArrayList<>();

    private List<PIAccessModeParam> accessModeParams = new ArrayList<>();
    private List<BottomType> typeList = new ArrayList<>();

    private List<BottomType> modelList = new ArrayList<>();

    /**
     * Items last picked in each list popup, set by closeBottomWindows and null until a pick is
     * made.
     */
    private BottomType selectArea;
    private BottomType selectTypes;
    private BottomType selectModela;

    /**
     * Values stored in typeFlag to route popup picks; typeFlag starts at -1 before any popup has
     * been opened, and RESULTCODE is the result code sent back on search.
     */
    private final int WINDOWS_TYPE_AREA = 1;
    private final int WINDOWS_TYPE_TYPE = 2;
    private final int WINDOWS_TYPE_MODEL = 3;
    private final int RESULTCODE = 200;
    /* 1-出入区域 2-出入类型 3-出入方式 */
    private int typeFlag = -1;
    private View mAccessBgAlphaPer;
    private RelativeLayout mAdvancedRootviewCarinquirykit;

    @Override
    protected void getBundleData() {
        // An extra that is absent leaves its field null, which bindData and initTime then treat as
        // not given.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        area = intent.getStringExtra("area");
        areaId = intent.getStringExtra("areaId");
        number = intent.getStringExtra("number");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");

    }

    private View mPerAccessBottomView;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // initView must run before bindData, addListener and initTime, because all three use the
        // views it finds; the loaders run last and fill the popup lists.
        setContentView(R.layout.activity_piaccess_person_advanced_controller);
        user = AKAuthManager.getInstance().getUserInfo();
        initView();
        bindData();
        addListener();
        initTime();
        getAccessAreas();
        getAccessTypes();
        getAccessModel();
    }

    private void bindData() {
        mFaceAdvanceNameEdit.setText(name);
        mFaceAdvanceNumberEdit.setText(number);
        mFaceAdvanceAreaTxt.setText(area);
    }

    /**
     * On a non-empty reply, modelList becomes an "all" item plus one item per mode, and any built
     * mode popup is dropped so the next tap shows the new list. An empty reply or a failure leaves
     * modelList as it was.
     */
    private void getAccessModel() {
        PIWebModel.getInstance().getAccessModesWithSuccess(user, new NetCallback<BaseBean<List<PIAccessModeParam>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PIAccessModeParam>> response) {
                if (response.getContent() == null || response.getContent().isEmpty()) {
                    return;
                }

                accessModeParams = response.getContent();
                modelList = AccessMode2BottomType(accessModeParams);
                modelWindows = null;
            }

            @Override
            public void onFailed(int code) {

            }
        });
   }

    /**
     * Builds the type choices locally, in this order: "all" with id -1, then in (1), out (2) and
     * unknown (3). The numeric id is what compareInfo sends as the access type id.
     */
    private void getAccessTypes() {
        PIAccessTypes passIn = new PIAccessTypes();
        passIn.setAccessTypeId(1);
        passIn.setAccessType(getResources().getString(R.string.pre_advance_title_in));
        PIAccessTypes passOut = new PIAccessTypes();
        passOut.setAccessTypeId(2);
        passOut.setAccessType(getResources().getString(R.string.pre_advance_title_out));
        PIAccessTypes passUnknown = new PIAccessTypes();
        passUnknown.setAccessTypeId(3);
        passUnknown.setAccessType(getResources().getString(R.string.pre_advance_title_unknow));

        PIAccessTypes pass = new PIAccessTypes();
        pass.setAccessTypeId(-1);
        pass.setAccessType(getResources().getString(R.string.pre_advance_title_all));

        accessTypes.add(pass);
        accessTypes.add(passIn);
        accessTypes.add(passOut);
        accessTypes.add(passUnknown);
        typeList = AccessTypes2BottomType(accessTypes);
    }

    /**
     * Puts an "all" item with type id "-1" first, then copies each mode's code and label, so two
     * modes give three items; returns null for null or empty input.
     */
    private List<BottomType> AccessMode2BottomType(List<PIAccessModeParam> accessModeParams) {
        if (accessModeParams == null || accessModeParams.isEmpty()) return null;

        List<BottomType> type = new ArrayList<>();

//        全部
        BottomType bottomType = new BottomType();
        bottomType.setTypeId("-1");
        bottomType.setValue(getResources().getString(R.string.pre_advance_title_all));
        type.add(bottomType);

        for (int i = 0; i < accessModeParams.size(); i++) {
            PIAccessModeParam accessMode = accessModeParams.get(i);
            BottomType modeItem = new BottomType();
            modeItem.setTypeId(accessMode.getSCode());
            modeItem.setValue(accessMode.getLabel());
            type.add(modeItem);
        }
        return type;
    }

    /**
     * Copies each type's numeric id into setId, not setTypeId, and its label into the value. No
     * extra "all" item is added because getAccessTypes already puts one first.
     */
    private List<BottomType> AccessTypes2BottomType(List<PIAccessTypes> accessTypes) {
        if (accessTypes == null || accessTypes.isEmpty()) return null;

        List<BottomType> type = new ArrayList<>();
        for (int i = 0; i < accessTypes.size(); i++) {
            PIAccessTypes areasParam = accessTypes.get(i);
            BottomType bottomType = new BottomType();
            bottomType.setId(areasParam.getAccessTypeId());
            bottomType.setValue(areasParam.getAccessType());
            type.add(bottomType);
        }
        return type;
    }

    private void initTime() {
        // The default covers all of today: the current date followed by 00:00, up to the same date
        // followed by 23:59.
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59";
        // Both intent values must be non-empty to override the default; if only one is given, both
        // defaults are kept.
        if(!TextUtil.isEmpty(start) && !TextUtil.isEmpty(end)){
            startTime = start;
            endTime = end;
            showTime(startTime,endTime);
        }else{
            showTime(startTime, endTime);
        }
    }

    /**
     * Parses full yyyy-MM-dd HH:mm strings and shows them shorter, joined by the range label; for
     * example, a start ending in "08:30" shows as month-day 08:30. Input in any other form throws
     * ParseException, which is printed, and the label keeps its old text.
     */
    private void showTime(String startT, String endT) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            String startTime = shortFormat.format(format.parse(startT));
            String endTime = shortFormat.format(format.parse(endT));
            mFaceAdvanceTimeTxt.setText(startTime + " " + getResources().getString(R.string.piaccess_main_filterdlg_time_range) + " " + endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds every view the screen uses; each field here must be set before any other method
     * touches it.
     */
    private void initView() {
        mAdvancedBackImg = (ImageView) findViewById(R.id.img_advanced_back);
        mFaceAdvanceTimeTxt = (TextView) findViewById(R.id.txt_access_advance_time);
        mFaceAdvanceTimeLin = (LinearLayout) findViewById(R.id.lin_access_advance_time);
        mFaceAdvanceAreaTxt = (TextView) findViewById(R.id.txt_access_advance_area);
        mFaceAdvanceAreaLin = (LinearLayout) findViewById(R.id.lin_access_advance_area);
        mFaceAdvanceTypeTxt = (TextView) findViewById(R.id.txt_access_advance_type);
        mFaceAdvanceTypeLin = (LinearLayout) findViewById(R.id.lin_access_advance_type);
        mFaceAdvanceMethodTxt = (TextView) findViewById(R.id.txt_access_advance_method);
        mFaceAdvanceMethodLin = (LinearLayout) findViewById(R.id.lin_access_advance_method);
        mFaceAdvanceNameEdit = (EditText) findViewById(R.id.edit_access_advance_name);
        mFaceAdvanceNameLin = (LinearLayout) findViewById(R.id.lin_access_advance_name);
        mFaceAdvanceNumberEdit = (EditText) findViewById(R.id.edit_access_advance_number);
        mFaceAdvanceNumberLin = (LinearLayout) findViewById(R.id.lin_access_advance_number);
        mFaceAdvancePhoneEdit = (EditText) findViewById(R.id.txt_access_advance_phone);
        mFaceAdvancePhoneLin = (LinearLayout) findViewById(R.id.lin_access_advance_phone);
        mFaceAdvanceBelongAreaTxt = (TextView) findViewById(R.id.txt_access_advance_belong_area);
        mFaceAdvanceBelongAreaLin = (LinearLayout) findViewById(R.id.lin_access_advance_belong_area);
        mFaceAdvanceAddressEdit = (EditText) findViewById(R.id.edit_access_advance_address);
        mFaceAdvanceAddressLin = (LinearLayout) findViewById(R.id.lin_access_advance_address);
        mFaceAdvanceCardNumberEdit = (EditText) findViewById(R.id.edit_access_advance_card_number);
        mFaceAdvanceCardNumberLin = (LinearLayout) findViewById(R.id.lin_access_advance_card_number);
        mAccessAdvancedSearchBtnPer = (Button) findViewById(R.id.per_access_advanced_search_btn);
        mAccessBgAlphaPer = findViewById(R.id.per_access_bg_alpha);
        mAdvancedRootviewCarinquirykit = (RelativeLayout) findViewById(R.id.carinquirykit_advanced_rootview);
        // Every popup below is anchored to this view.
        mPerAccessBottomView = findViewById(R.id.view_per_access_bottom);
    }

    /**
     * The name, number, phone, address and card rows are registered too, but onClick has no branch
     * for them, so a tap there does nothing.
     */
    private void addListener() {
        mAdvancedBackImg.setOnClickListener(this);
        mFaceAdvanceTimeLin.setOnClickListener(this);
        mFaceAdvanceAreaLin.setOnClickListener(this);
        mFaceAdvanceTypeLin.setOnClickListener(this);
        mFaceAdvanceMethodLin.setOnClickListener(this);
        mFaceAdvanceNameLin.setOnClickListener(this);
        mFaceAdvanceNumberLin.setOnClickListener(this);
        mFaceAdvancePhoneLin.setOnClickListener(this);
        mFaceAdvanceBelongAreaLin.setOnClickListener(this);
        mFaceAdvanceAddressLin.setOnClickListener(this);
        mFaceAdvanceCardNumberLin.setOnClickListener(this);
        mAccessAdvancedSearchBtnPer.setOnClickListener(this);
    }

    /**
     * Same pattern as getAccessModel: a non-empty reply rebuilds areaList with an "all" item first
     * and resets areaWindws so the next tap uses the new list.
     */
    private void getAccessAreas() {
        PIWebModel.getInstance().getAccessAreasWithSuccess(user, new NetCallback<BaseBean<List<PIAccessAreasParam>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PIAccessAreasParam>> response) {
                if (response == null || response.getContent() == null || response.getContent().isEmpty()) {
                    return;
                }

                List<PIAccessAreasParam> areaList = response.getContent();
                // The local areaList hides the field of the same name, so the field is reached
                // through the outer class reference.
                PIAccessPersonAdvancedController.this.areaList = AccessAreas2BottomType(areaList);
                areaWindws = null;
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    /**
     * Each area's org id becomes the item's type id, which compareInfo later sends in the area id
     * list.
     */
    private List<BottomType> AccessAreas2BottomType(List<PIAccessAreasParam> areaList) {
        if (areaList == null || areaList.isEmpty()) return null;

        List<BottomType> type = new ArrayList<>();
        //        全部
        BottomType bottomType = new BottomType();
        bottomType.setTypeId("-1");
        bottomType.setValue(getResources().getString(R.string.pre_advance_title_all));
        type.add(bottomType);

        for (int i = 0; i < areaList.size(); i++) {
            PIAccessAreasParam areasParam = areaList.get(i);
            BottomType areaItem = new BottomType();
            areaItem.setTypeId(areasParam.getAccessOrgId());
            areaItem.setValue(areasParam.getAccessOrgName());
            type.add(areaItem);
        }
        return type;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id: the three list rows open bottom popups, the belong-area row opens
        // a tree picker, and search builds the result.
        int id = view.getId();
//            返回
        if (id == R.id.img_advanced_back) {
            finish();
//            时间
        } else if (id == R.id.lin_access_advance_time) {
            showTimeView();
//            出入区域
        } else if (id == R.id.lin_access_advance_area) {
            showAreaWindows();
//            出入类型
        } else if (id == R.id.lin_access_advance_type) {
            showTypeWindows();
//            出入方式
        } else if (id == R.id.lin_access_advance_method) {
            showModelWindows();
//            所属区域
        } else if (id == R.id.lin_access_advance_belong_area) {
            showBlongArea();
        } else if (id == R.id.per_access_advanced_search_btn) {
            compareInfo();
        }
    }

    /**
     * Gathers every filter into one PIPostPersonParam. Pickers are read from their selections, but
     * only when their row text shows a real choice rather than the hit_not_contro placeholder.
     * Text fields are read directly and left unset when blank.
     */
    private void compareInfo() {
        PIPostPersonParam param = new PIPostPersonParam();
//        开始时间判断
        String[] startParts = startTime.split(":", -1);
        if (startParts != null && startParts.length == 2) {
            param.setStarTime(startTime + ":00");
        } else {
            param.setStarTime(startTime);
        }
//        结束时间判断
        String[] endParts = endTime.split(":", -1);
        // The end gets ":59" instead of ":00", so 23:59 becomes 23:59:59 and the whole last minute
        // is included.
        if (endParts != null && endParts.length == 2) {
            param.setEndTime(endTime + ":59");
        } else {
            param.setEndTime(endTime);
        }

        //        出入区域
        if (!TextUtil.isEmpty(mFaceAdvanceAreaTxt.getText().toString()) && !mFaceAdvanceAreaTxt.getText().toString().equals(getResources().getString(R.string.hit_not_contro))) {
            List<String> areaids = new ArrayList<>();
            // A pick made in the area popup wins over the areaId the caller passed in.
            if (selectArea != null) {
                areaids.add(selectArea.getTypeId());
            } else {
                areaids.add(areaId);
            }

            param.setsAccessAreaIdList(areaids);
        }

//        出入类型
        if (!TextUtil.isEmpty(mFaceAdvanceTypeTxt.getText().toString()) && !mFaceAdvanceTypeTxt.getText().toString().equals(getResources().getString(R.string.hit_not_contro))) {
            // The type id comes from the BottomType id set in AccessTypes2BottomType, so picking
            // "all" sends -1.
            param.setiAccessTypeId(selectTypes.getId());
        }

//        名称
        if (!TextUtil.isEmpty(mFaceAdvanceNameEdit.getText().toString())) {
            param.setsPersonName(mFaceAdvanceNameEdit.getText().toString());
        }
//        工号
        if (!TextUtil.isEmpty(mFaceAdvanceNumberEdit.getText().toString())) {
            param.setsPersonNumber(mFaceAdvanceNumberEdit.getText().toString());
        }

//        出入方式
        if (!TextUtil.isEmpty(mFaceAdvanceMethodTxt.getText().toString()) && !mFaceAdvanceMethodTxt.getText().toString().equals(getResources().getString(R.string.hit_not_contro))) {
            // The mode's type id is a string code parsed to int; the "all" item's "-1" parses to
            // -1.
            param.setiAccessModeId(Integer.parseInt(selectModela.getTypeId()));
        }
//        电话
        if (!TextUtil.isEmpty(mFaceAdvancePhoneEdit.getText().toString())) {
            param.setsPersonPhoneNum(mFaceAdvancePhoneEdit.getText().toString());
        }
//        地址
        if (!TextUtil.isEmpty(mFaceAdvanceAddressEdit.getText().toString())) {
            param.setsFamilyAccess(mFaceAdvanceAddressEdit.getText().toString());
        }
//        卡号
        if (!TextUtil.isEmpty(mFaceAdvanceCardNumberEdit.getText().toString())) {
            param.setsPersonCard(mFaceAdvanceCardNumberEdit.getText().toString());
        }

//        所属区域
        if (blongList != null && blongList.size() > 0) {
            List<String> area = new ArrayList<>();
            for (int i = 0; i < blongList.size(); i++) {
                area.add(blongList.get(i).getId());
            }
            param.setsAreaIdList(area);
        }
        Intent intent = new Intent();
        intent.putExtra("param", param);
        // The area label and id are also returned under the same keys that getBundleData reads.
        String area = mFaceAdvanceAreaTxt.getText().toString();
        if (selectArea != null) {
            areaId = selectArea.getTypeId();
        }
        if (!TextUtil.isEmpty(area) && !area.equals(getResources().getString(R.string.hit_not_contro))) {
            intent.putExtra("area", area);
            intent.putExtra("areaId", areaId);
        }
        // The caller receives result code 200 with the param under the "param" key.
        setResult(RESULTCODE, intent);
        finish();
    }

    //    显示区域弹窗
    private void showAreaWindows() {
        // typeFlag must be set before the popup can call closeBottomWindows, since that callback
        // routes the pick by this flag.
        typeFlag = WINDOWS_TYPE_AREA;
        if (areaWindws == null) {
            // The popup height is 52 dp per item, converted to pixels; for example, 5 areas give
            // 260 dp.
            areaWindws = (BottomWidows) new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .autoDismiss(true)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(new BottomWidows(this, areaList, DensityUtil.dip2px(this, areaList.size() * 52)));
            areaWindws.setBottomWindowsDelegate(PIAccessPersonAdvancedController.this);
            areaWindws.show();
        } else {
            // Tapping the row again while its popup is open closes the popup instead.
            if (areaWindws.isShow()) {
                areaWindws.dismiss();
            } else {
                areaWindws.show();
            }
        }
    }

    //    显示出入类型弹窗
    private void showTypeWindows() {
        // Same lazy build and toggle as the area popup, using the locally built type list.
        typeFlag = WINDOWS_TYPE_TYPE;
        if (typeWindows == null) {
            typeWindows = (BottomWidows) new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .autoDismiss(true)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(new BottomWidows(this, typeList, DensityUtil.dip2px(this, typeList.size() * 52)));
            typeWindows.setBottomWindowsDelegate(PIAccessPersonAdvancedController.this);
            typeWindows.show();
        } else {
            if (typeWindows.isShow()) {
                typeWindows.dismiss();
            } else {
                typeWindows.show();
            }
        }
    }

    //    显示出入方式弹窗
    private void showModelWindows() {
        // Same lazy build and toggle, using the mode list from the server; 52 dp per item again
        // sets the height.
        typeFlag = WINDOWS_TYPE_MODEL;
        if (modelWindows == null) {
            modelWindows = (BottomWidows) new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .autoDismiss(true)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(new BottomWidows(this, modelList, DensityUtil.dip2px(this, modelList.size() * 52)));
            modelWindows.setBottomWindowsDelegate(PIAccessPersonAdvancedController.this);
            modelWindows.show();
        } else {
            if (modelWindows.isShow()) {
                modelWindows.dismiss();
            } else {
                modelWindows.show();
            }
        }
    }

    private AccessAreaListWindows crumbsAreaListWindows;

    //    所属区域
    private void showBlongArea() {
        if (crumbsAreaListWindows == null) {
            // Tree picker with a 350 dp height cap; unlike the list popups, it opens the soft
            // keyboard. Its delegate is set again before each reshow.
            crumbsAreaListWindows = (AccessAreaListWindows) new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .maxHeight(DensityUtil.dip2px(this, 350))
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(new AccessAreaListWindows(PIAccessPersonAdvancedController.this, true, 1
                            , "ORG_STRUCTER"));
            crumbsAreaListWindows.setDelegate(PIAccessPersonAdvancedController.this);
            crumbsAreaListWindows.show();
        } else {
            if (crumbsAreaListWindows.isShow()) {
                crumbsAreaListWindows.dismiss();
            } else {
                crumbsAreaListWindows.setDelegate(PIAccessPersonAdvancedController.this);
                crumbsAreaListWindows.show();
            }
        }
    }

    //    时间筛选弹窗
    private void showTimeView() {
        if (alarmTimeWidows == null) {
            // Time picker built once; it calls back through onClickFilterConfirm.
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .autoDismiss(true)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // The picker is seeded with the current range only when both intent
                            // values are present; otherwise it keeps its own defaults.
                            if(!TextUtil.isEmpty(start) && !TextUtil.isEmpty(end)){
                                alarmTimeWidows.setmTime(startTime,endTime);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(new AlarmTimeWidows(this, true));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
            } else {
                alarmTimeWidows.show();
            }
        }
    }

    /**
     * The parameters hide the start and end fields, which keep the intent values, so the seeding
     * check in onShow still depends only on what the caller passed. The new range goes into
     * startTime and endTime for compareInfo.
     */
    @Override
    public void onClickFilterConfirm(String start, String end) {
        startTime = start;
        endTime = end;
        showTime(start, end);
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
    }

    //    所属区域
    List<ComDevice> blongList = new ArrayList<>();

    //    选择区域回调
    @Override
    public void onAreaListConfirm(List<ComDevice> mDatas, int mTreeType) {
        // An empty confirm closes the picker but keeps the earlier selection and label.
        if (crumbsAreaListWindows != null && crumbsAreaListWindows.isShow()) {
            crumbsAreaListWindows.dismiss();
        }
        if (mDatas == null || mDatas.isEmpty()) return;

        blongList = mDatas;

        // Captions are joined with commas and no spaces; for example, three nodes A, B and C show
        // as "A,B,C".
        String s = "";
        for (int i = 0; i < blongList.size(); i++) {
            s = s + blongList.get(i).getCaption();
            if (i < blongList.size() - 1) {
                s = s + ",";
            }
        }
        mFaceAdvanceBelongAreaTxt.setText(s);
    }

    /**
     * A reset from the picker leaves blongList and the label as they are.
     */
    @Override
    public void onAreaListReset() {

    }

    /**
     * One callback serves all three list popups; typeFlag, set when a popup was opened, decides
     * which select field and which row receive the pick.
     */
    @Override
    public void closeBottomWindows(BottomType type) {
        if (typeFlag == WINDOWS_TYPE_AREA) {
            if (areaWindws != null && areaWindws.isShow()) {
                areaWindws.dismiss();
            }
            selectArea = type;
            mFaceAdvanceAreaTxt.setText(selectArea.getValue());
        }

        if (typeFlag == WINDOWS_TYPE_TYPE) {
            if (typeWindows != null && typeWindows.isShow()) {
                typeWindows.dismiss();
            }
            selectTypes = type;
            mFaceAdvanceTypeTxt.setText(selectTypes.getValue());
        }

        if (typeFlag == WINDOWS_TYPE_MODEL) {
            if (modelWindows != null && modelWindows.isShow()) {
                modelWindows.dismiss();
            }
            selectModela = type;
            mFaceAdvanceMethodTxt.setText(selectModela.getValue());
        }
    }


    /**
     * On each touch-down, hides the keyboard if a text field has focus and the touch falls outside
     * it. The event is still dispatched as usual, so the tap also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());

            }

        }

        return super.dispatchTouchEvent(ev);

    }


    /**
     * A touch X/Y seen at activity dispatch is relative to the window, which matches
     * getLocationInWindow. A null or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (v instanceof EditText) {

            int[] leftTop = {0, 0};

            //获取输入框当前的location位置

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];

            int top = leftTop[1];

            int bottom = top + v.getHeight();

            int right = left + v.getWidth();

            // The edges are exclusive, so a touch exactly on the border counts as outside. For
            // example, a field at left 40, top 200, sized 300 by 50, keeps the keyboard only for
            // 40 < x < 340 and 200 < y < 250.
            return !(event.getX() > left && event.getX() < right

                    && event.getY() > top && event.getY() < bottom);

        }

        return false;

    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */

    private void hideKeyboard(IBinder token) {

        // A null token means the view has no window, so nothing is hidden; HIDE_NOT_ALWAYS leaves
        // a keyboard that was shown with SHOW_FORCED in place.
        if (token != null) {

            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (im != null){
                im.hideSoftInputFromWindow(token,

                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }
}

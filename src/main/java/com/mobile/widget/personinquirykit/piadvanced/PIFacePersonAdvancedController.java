/*
 * Lets the user build an advanced face search filter and hands it back to the calling screen. The
 * filter covers a time range, a set of devices, an age range and eight face attributes. Intent
 * extras seed the time range, the location label and the preselected devices. A network request
 * then loads the attribute options, and a Handler turns them into option lists that each start
 * with an "All" entry. Each attribute row opens a bottom popup that is built on first use; the row
 * tap records the active attribute in typeFlag, and the shared selection callback uses that flag
 * to store the choice and update the row's label. On search, the choices are checked and packed
 * into a PIPostPersonParam, which is returned with the device list through setResult before the
 * screen finishes.
 */
package com.mobile.widget.personinquirykit.piadvanced;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.BottomType;
import com.mobile.widget.personinquirykit.bean.PIFacePersomParam;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;
import com.mobile.widget.personinquirykit.popwindow.BottomWidows;
import com.mobile.widget.personinquirykit.popwindow.FaceAreaListWindows;
import com.mobile.widget.personinquirykit.web.PIWebModel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the delegate for the time popup, the area list popup and all eight attribute popups, so
 * each popup's confirmation comes back to a method of this class.
 */
public class PIFacePersonAdvancedController extends BaseController implements View.OnClickListener, AlarmTimeWidows.TimePopWindowsDelegate, FaceAreaListWindows.CrumbsAreaListDlgDelegate, BottomWidows.BottomWindowsDelegate {


    private RelativeLayout mAdvancedRootviewCarinquirykit;
    private ImageView mAdvancedBackImg;
    private TextView mFaceAdvanceTimeTxt;
    private LinearLayout mFaceAdvanceTimeLin;
    private TextView mFaceAdvanceAreaTxt;
    private LinearLayout mFaceAdvanceAreaLin;
    private EditText mFaceAdvanceMinAgeEdit;
    private LinearLayout mFaceAdvanceMinAgeLin;
    private EditText mFaceAdvanceMaxAgeEdit;
    private LinearLayout mFaceAdvanceMaxAgeLin;
    private TextView mFaceAdvancePointTx;
    private LinearLayout mFaceAdvancePointLin;
    private TextView mFaceAdvanceRaceTxt;
    private LinearLayout mFaceAdvanceRaceLin;
    private TextView mFaceAdvanceSexTxt;
    private LinearLayout mFaceAdvanceSexLin;
    private TextView mFaceAdvanceExpressionTxt;
    private LinearLayout mFaceAdvanceExpressionLin;
    private TextView mFaceAdvanceOpenMouthTxt;
    private LinearLayout mFaceAdvanceOpenMouthLin;
    private TextView mFaceAdvanceWearMaskTxt;
    private LinearLayout mFaceAdvanceWearMaskLin;
    private TextView mFaceAdvanceBeardedTxt;
    private LinearLayout mFaceAdvanceBeardedLin;
    private TextView mFaceAdvanceOpenEysTxt;
    private LinearLayout mFaceAdvanceOpenEysLin;
    private TextView mFaceAdvanceGlassesTxt;
    private LinearLayout mFaceAdvanceGlassesLin;
    private Button mAccessAdvancedSearchBtnPer;
    private View mAccessBgAlphaPer;
    private View mPerAccessBottomView;
    /**
     * Attribute options from the server. This stays null until a request succeeds with a non-null
     * body, and the Handler rebuilds the option lists only when it is set.
     */
    private PIFacePersomParam persomParam;
    private AKUser user;

    //视图
    private AlarmTimeWidows alarmTimeWidows;
    /**
     * Current choice for each attribute. Null means the user made no choice, and comPareInfo then
     * sends -1 for that attribute.
     */
    private BottomType race;
    private BottomType sex;
    private BottomType smile;
    private BottomType month;
    private BottomType mask;
    private BottomType eye;
    private BottomType glass;
    private BottomType bread;
    /**
     * Each popup is built on its first tap and then cached. The Handler clears them after the
     * options load, so the next tap rebuilds each one with its filled list.
     */
    private BottomWidows raceWindws;
    private BottomWidows sexWindows;
    private BottomWidows smileWidows;
    private BottomWidows monthWindows;
    private BottomWidows maskWindows;
    private BottomWidows eysWindows;
    private BottomWidows glassWindows;
    private BottomWidows breadWindows;
    /**
     * Working time range in yyyy-MM-dd HH:mm form, or whatever string the time popup confirms.
     * initTime seeds it, the time popup updates it, and comPareInfo sends it.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Devices currently chosen for the area filter. Their device ids become the area id list in
     * the result, and the list itself is returned as well.
     */
    List<ComDevice> blongList = new ArrayList<>();
    /**
     * Holds the selection that arrived in the intent. blongList copies it only when it is
     * non-empty, and a later area confirmation points both fields at the same list.
     */
    List<ComDevice> selectList = new ArrayList<>();
    private FaceAreaListWindows crumbsAreaListWindows;
    /**
     * Option lists shown by the attribute popups. They stay empty until the Handler fills them
     * from persomParam.
     */
    private List<BottomType> raceList = new ArrayList<>();
    private List<BottomType> sexList = new ArrayList<>();
    private List<BottomType> smileList = new ArrayList<>();
    private List<BottomType> monthList = new ArrayList<>();
    private List<BottomType> maskList = new ArrayList<>();
    private List<BottomType> eyeList = new ArrayList<>();
    private List<BottomType> glassList = new ArrayList<>();
    private List<BottomType> breadList = new ArrayList<>();
    private String location;
    /**
     * Values for typeFlag that name the attribute whose popup was opened last; closeBottomWindows
     * switches on them.
     */
    private final int WINDOWS_TYPE_RACE = 1;
    private final int WINDOWS_TYPE_SEX = 2;
    private final int WINDOWS_TYPE_SMILE = 3;
    private final int WINDOWS_TYPE_MONTH = 4;
    private final int WINDOWS_TYPE_MASK = 5;
    private final int WINDOWS_TYPE_EYE = 6;
    private final int WINDOWS_TYPE_GLASS = 7;
    private final int WINDOWS_TYPE_BREAD = 8;
    /**
     * Result code passed to setResult when the search is confirmed.
     */
    private final int RESULTCODE = 200;
    /**
     * Raw time range from the intent. initTime uses it only when both ends are non-empty.
     */
    private String start;
    private String end;
    /**
     * -1 means no attribute popup has been opened yet. A selection made in that state falls to the
     * default case in closeBottomWindows and is dropped.
     */
    private int typeFlag = -1;

    @Override
    protected void getBundleData() {
        // initView reads location and initTime reads start and end, so these fields only hold the
        // extras if this method runs before them.
        location = getIntent().getStringExtra("location");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // The extra is cast to a ComDevice list without any check. When the extra is absent,
        // selectList becomes null and blongList keeps its empty list.
        selectList = (List<ComDevice>) getIntent().getSerializableExtra("blongList");
        if (selectList != null && !selectList.isEmpty()) {
            // Copying into blongList means later code never has to handle a null device list.
            blongList.clear();
            blongList.addAll(selectList);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // The order matters here: views must be bound before listeners and the time label are set,
        // and the user must be read before the request that sends it.
        setContentView(R.layout.activity_piface_person_advanced_controller);
        user = AKAuthManager.getInstance().getUserInfo();
        initView();
        addListener();
        initTime();
        // The option request goes out last, and its result arrives later through the Handler.
        getFacePersonParamList();
    }

    private void initView() {
        mAdvancedBackImg = findViewById(R.id.img_advanced_back);
        mFaceAdvanceTimeTxt = findViewById(R.id.txt_face_advance_time);
        mFaceAdvanceTimeLin = findViewById(R.id.lin_face_advance_time);
        mFaceAdvanceAreaTxt = findViewById(R.id.txt_face_advance_area);
        mFaceAdvanceAreaLin = findViewById(R.id.lin_face_advance_area);
        mFaceAdvanceMinAgeEdit = findViewById(R.id.edit_face_advance_min_age);
        mFaceAdvanceMinAgeLin = findViewById(R.id.lin_face_advance_min_age);
        mFaceAdvanceMaxAgeEdit = findViewById(R.id.edit_face_advance_max_age);
        mFaceAdvanceMaxAgeLin = findViewById(R.id.lin_face_advance_max_age);
        mFaceAdvancePointTx = findViewById(R.id.tx_face_advance_point);
        mFaceAdvancePointLin = findViewById(R.id.lin_face_advance_point);
        mFaceAdvanceRaceTxt = findViewById(R.id.txt_face_advance_race);
        mFaceAdvanceRaceLin = findViewById(R.id.lin_face_advance_race);
        mFaceAdvanceSexTxt = findViewById(R.id.txt_face_advance_sex);
        mFaceAdvanceSexLin = findViewById(R.id.lin_face_advance_sex);
        mFaceAdvanceExpressionTxt = findViewById(R.id.txt_face_advance_expression);
        mFaceAdvanceExpressionLin = findViewById(R.id.lin_face_advance_expression);
        mFaceAdvanceOpenMouthTxt = findViewById(R.id.txt_face_advance_open_mouth);
        mFaceAdvanceOpenMouthLin = findViewById(R.id.lin_face_advance_open_mouth);
        mFaceAdvanceWearMaskTxt = findViewById(R.id.txt_face_advance_wear_mask);
        mFaceAdvanceWearMaskLin = findViewById(R.id.lin_face_advance_wear_mask);
        mFaceAdvanceBeardedTxt = findViewById(R.id.txt_face_advance_bearded);
        mFaceAdvanceBeardedLin = findViewById(R.id.lin_face_advance_bearded);
        mFaceAdvanceOpenEysTxt = findViewById(R.id.txt_face_advance_open_eys);
        mFaceAdvanceOpenEysLin = findViewById(R.id.lin_face_advance_open_eys);
        mFaceAdvanceGlassesTxt = findViewById(R.id.txt_face_advance_glasses);
        mFaceAdvanceGlassesLin = findViewById(R.id.lin_face_advance_glasses);
        mAccessAdvancedSearchBtnPer = findViewById(R.id.per_access_advanced_search_btn);
        mAccessBgAlphaPer = findViewById(R.id.per_access_bg_alpha);
        mAdvancedRootviewCarinquirykit = findViewById(R.id.carinquirykit_advanced_rootview);
        mPerAccessBottomView = findViewById(R.id.view_per_access_bottom);
        // The location passed in serves as the device-area label until the user picks devices.
        if (!TextUtil.isEmpty(location)) {
            mFaceAdvancePointTx.setText(location);
        }
    }

    private void addListener() {
        // Every row shares onClick, which dispatches on the view id.
        mAdvancedBackImg.setOnClickListener(this);
        mFaceAdvanceTimeLin.setOnClickListener(this);
        mFaceAdvanceAreaLin.setOnClickListener(this);
        mFaceAdvancePointLin.setOnClickListener(this);
        mFaceAdvanceRaceLin.setOnClickListener(this);
        mFaceAdvanceSexLin.setOnClickListener(this);
        mFaceAdvanceExpressionLin.setOnClickListener(this);
        mFaceAdvanceOpenMouthLin.setOnClickListener(this);
        mFaceAdvanceWearMaskLin.setOnClickListener(this);
        mFaceAdvanceBeardedLin.setOnClickListener(this);
        mFaceAdvanceOpenEysLin.setOnClickListener(this);
        mFaceAdvanceGlassesLin.setOnClickListener(this);
        mAccessAdvancedSearchBtnPer.setOnClickListener(this);
    }

    private void getFacePersonParamList() {
        // Requests the attribute options for the current user. On success, a null body keeps the
        // previous persomParam.
        PIWebModel.getInstance().getFacePersonParamListWithSuccess(user, new NetCallback<PIFacePersomParam>() {
            @Override
            public void onSuccessed(PIFacePersomParam data) {
                if (data != null) {
                    persomParam = data;
                }
                // The message is sent whether or not data was null, and the Handler checks
                // persomParam itself. List building therefore runs on the Handler's looper thread
                // rather than inside the network callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int failedCode) {

            }
        });
    }

    private void initTime() {
        // The default range is today from 00:00 to 23:59, in the yyyy-MM-dd HH:mm form that
        // showTime parses and comPareInfo pads.
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59";
        // The intent range is used only when both ends are given; a single end on its own is
        // ignored in favour of today's range.
        if (!TextUtil.isEmpty(start) && !TextUtil.isEmpty(end)) {
            startTime = start;
            endTime = end;
            showTime(startTime, endTime);
        } else {
            showTime(startTime, endTime);
        }
    }

    private void showTime(String startTime, String endTime) {
        // Reformats both ends without the year for the label. For example, yyyy-MM-dd 08:30
        // becomes MM-dd 08:30, and the two ends are joined around the range string resource.
        DateFormat etime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat atime = new SimpleDateFormat("MM-dd HH:mm");
        try {
            String eTime = atime.format(etime.parse(startTime));
            String actionEtime = atime.format(etime.parse(endTime));
            String alarmTimeRangePer = eTime + " " + getResources().getString(R.string.piaccess_main_filterdlg_time_range) + " " + actionEtime;
            mFaceAdvanceTimeTxt.setText(alarmTimeRangePer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showBlongArea() {
        // The area popup is built once and reused, so it keeps its own state between openings. Its
        // height is capped at 350 dp, and a tap while it is showing closes it.
        if (crumbsAreaListWindows == null) {
            crumbsAreaListWindows = (FaceAreaListWindows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    })
                    .asCustom(new FaceAreaListWindows(this, true, 1, "ORG_DEVICE"));
            // This delegate sends confirm and reset back to onAreaListConfirm and onAreaListReset.
            crumbsAreaListWindows.setDelegate(this);
            crumbsAreaListWindows.show();
        } else {
            if (crumbsAreaListWindows.isShow()) {
                crumbsAreaListWindows.dismiss();
            } else {
                crumbsAreaListWindows.setDelegate(this);
                crumbsAreaListWindows.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each attribute branch sets typeFlag before opening its popup. The shared
        // closeBottomWindows callback has no other way to tell which attribute a selection belongs
        // to.
        int i = v.getId();
        if (i == R.id.img_advanced_back) {
            finish();

        } else if (i == R.id.lin_face_advance_time) {
            showTimeView();

        } else if (i == R.id.lin_face_advance_area) {
        } else if (i == R.id.lin_face_advance_point) {
            showBlongArea();

        } else if (i == R.id.lin_face_advance_race) {
            typeFlag = WINDOWS_TYPE_RACE;
            showRaceWindow();

        } else if (i == R.id.lin_face_advance_sex) {
            typeFlag = WINDOWS_TYPE_SEX;
            showSexWindow();

        } else if (i == R.id.lin_face_advance_expression) {
            typeFlag = WINDOWS_TYPE_SMILE;
            showSmileWindow();

        } else if (i == R.id.lin_face_advance_open_mouth) {
            typeFlag = WINDOWS_TYPE_MONTH;
            showMonthWindow();

        } else if (i == R.id.lin_face_advance_wear_mask) {
            typeFlag = WINDOWS_TYPE_MASK;
            showMaskWindow();

        } else if (i == R.id.lin_face_advance_bearded) {
            typeFlag = WINDOWS_TYPE_BREAD;
            showBreadWindow();

        } else if (i == R.id.lin_face_advance_open_eys) {
            typeFlag = WINDOWS_TYPE_EYE;
            showEyeWindow();

        } else if (i == R.id.lin_face_advance_glasses) {
            typeFlag = WINDOWS_TYPE_GLASS;
            showGlassWindow();

        } else if (i == R.id.per_access_advanced_search_btn) {
            // Checks the inputs and returns the filter; the screen finishes only if the age checks
            // pass.
            comPareInfo();
        }
    }

    //提交筛选条件
    private void comPareInfo() {
        PIPostPersonParam param = new PIPostPersonParam();
        // A yyyy-MM-dd HH:mm value splits into exactly two parts on ':', so seconds are added: the
        // start gets :00 and the end gets :59. For example, an end of 23:59 becomes 23:59:59. A
        // value that already has seconds splits into three parts and is sent unchanged.
        String[] startList = startTime.split(":", -1);
        if (startList != null && startList.length == 2) {
            param.setStarTime(startTime + ":00");
        } else {
            param.setStarTime(startTime);
        }
        String[] endList = endTime.split(":", -1);
        if (endList != null && endList.length == 2) {
            param.setEndTime(endTime + ":59");
        } else {
            param.setEndTime(endTime);
        }
        // Both ages come from free text and are parsed inside the try block below.
        String minAge = mFaceAdvanceMinAgeEdit.getText().toString();
        String maxAge = mFaceAdvanceMaxAgeEdit.getText().toString();
        try {
            // Blank fields fall back to the full range of 0 to 120. Min 30 with a blank max gives
            // 30 to 120. Min 50 with max 20 is rejected because max is below min, and a max of 130
            // is rejected for being over 120.
            int minNum = !TextUtil.isEmpty(minAge) ? Integer.parseInt(minAge) : 0;
            int maxNum = !TextUtil.isEmpty(maxAge) ? Integer.parseInt(maxAge) : 120;
            // Each failed check shows a toast and returns without calling finish, so the screen
            // stays open for the user to correct the input.
            if (minNum < 0 || maxNum < 0) {
                ToastUtils.showShort(R.string.mag_age_is_small);
                return;
            }
            if (maxNum < minNum) {
                ToastUtils.showShort(R.string.msg_age_max_small);
                return;
            }
            if (maxNum > 120) {
                ToastUtils.showShort(R.string.msg_age_more_120);
                return;
            }
            param.setSmallAge(minNum);
            param.setBigAge(maxNum);
            // An attribute with no choice sends -1. The All item also has id -1, so choosing All
            // sends the same value as never choosing.
            if (sex != null) {
                param.setGender(Integer.parseInt(sex.getTypeId()));
            } else {
                param.setGender(-1);
            }
            if (race != null) {
                param.setRace(Integer.parseInt(race.getTypeId()));
            } else {
                param.setRace(-1);
            }
            if (smile != null) {
                param.setSmile(Integer.parseInt(smile.getTypeId()));
            } else {
                param.setSmile(-1);
            }
            if (month != null) {
                param.setMonthOpen(Integer.parseInt(month.getTypeId()));
            } else {
                param.setMonthOpen(-1);
            }
            if (eye != null) {
                param.setEyeopen(Integer.parseInt(eye.getTypeId()));
            } else {
                param.setEyeopen(-1);
            }
            if (glass != null) {
                param.setEyeglasses(Integer.parseInt(glass.getTypeId()));
            } else {
                param.setEyeglasses(-1);
            }
            if (bread != null) {
                param.setBread(Integer.parseInt(bread.getTypeId()));
            } else {
                param.setBread(-1);
            }
            if (mask != null) {
                param.setMask(Integer.parseInt(mask.getTypeId()));
            } else {
                param.setMask(-1);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // When no devices are chosen, the area id list is left unset on param.
        if (!blongList.isEmpty()) {
            List<String> sAreaIdList = new ArrayList<>();
            for (int i = 0; i < blongList.size(); i++) {
                sAreaIdList.add(blongList.get(i).getDeviceId());
            }

            param.setsAreaIdList(sAreaIdList);
        }
        // The device list is returned under the same "blongList" key that getBundleData reads,
        // next to the filter under "param".
        Intent intent = new Intent();
        intent.putExtra("param", param);
        intent.putExtra("blongList", (Serializable) blongList);
        setResult(RESULTCODE, intent);
        finish();
    }

    //眼镜
    private void showGlassWindow() {
        // Builds the popup on the first tap, anchored at the bottom view. Its height is 52 dp per
        // option, so three server options plus All give 4 × 52 = 208 dp. Later taps toggle the
        // cached popup. Once the Handler clears it, the next tap builds it again from the loaded
        // list.
        if (glassWindows == null) {
            glassWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, glassList, DensityUtil.dip2px(this, glassList.size() * 52)));
            // Selections come back through closeBottomWindows and are routed there by the typeFlag
            // that onClick set.
            glassWindows.setBottomWindowsDelegate(this);
            glassWindows.show();

        } else {
            if (glassWindows.isShow()) {
                glassWindows.dismiss();
            } else {
                glassWindows.show();
            }
        }
    }

    //目
    private void showEyeWindow() {
        // Uses the same build-once-and-toggle pattern as the glasses popup, over eyeList, which
        // the Handler fills from the shared other options.
        if (eysWindows == null) {
            eysWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, eyeList, DensityUtil.dip2px(this, eyeList.size() * 52)));
            eysWindows.setBottomWindowsDelegate(this);
            eysWindows.show();

        } else {
            if (eysWindows.isShow()) {
                eysWindows.dismiss();
            } else {
                eysWindows.show();
            }
        }
    }

    //胡子
    private void showBreadWindow() {
        // Same pattern over breadList, which is also built from the other options.
        if (breadWindows == null) {
            breadWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, breadList, DensityUtil.dip2px(this, breadList.size() * 52)));
            breadWindows.setBottomWindowsDelegate(this);
            breadWindows.show();

        } else {
            if (breadWindows.isShow()) {
                breadWindows.dismiss();
            } else {
                breadWindows.show();
            }
        }
    }

    //口罩
    private void showMaskWindow() {
        // Same pattern over maskList, which is also built from the other options.
        if (maskWindows == null) {
            maskWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, maskList, DensityUtil.dip2px(this, maskList.size() * 52)));
            maskWindows.setBottomWindowsDelegate(this);
            maskWindows.show();

        } else {
            if (maskWindows.isShow()) {
                maskWindows.dismiss();
            } else {
                maskWindows.show();
            }
        }
    }

    //嘴
    private void showMonthWindow() {
        // Same pattern over monthList, which is also built from the other options.
        if (monthWindows == null) {
            monthWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, monthList, DensityUtil.dip2px(this, monthList.size() * 52)));
            monthWindows.setBottomWindowsDelegate(this);
            monthWindows.show();

        } else {
            if (monthWindows.isShow()) {
                monthWindows.dismiss();
            } else {
                monthWindows.show();
            }
        }
    }

    //表情
    private void showSmileWindow() {
        // Same pattern over smileList, which is built from the smile options.
        if (smileWidows == null) {
            smileWidows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, smileList, DensityUtil.dip2px(this, smileList.size() * 52)));
            smileWidows.setBottomWindowsDelegate(this);
            smileWidows.show();

        } else {
            if (smileWidows.isShow()) {
                smileWidows.dismiss();
            } else {
                smileWidows.show();
            }
        }
    }

    //性别
    private void showSexWindow() {
        // Same pattern over sexList, which is built from the sex options.
        if (sexWindows == null) {
            sexWindows = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, sexList, DensityUtil.dip2px(this, sexList.size() * 52)));
            sexWindows.setBottomWindowsDelegate(this);
            sexWindows.show();

        } else {
            if (sexWindows.isShow()) {
                sexWindows.dismiss();
            } else {
                sexWindows.show();
            }
        }
    }

    //种族
    private void showRaceWindow() {
        // Same pattern over raceList. If the row is tapped before the options load, the list is
        // empty and the popup height is 0 dp; the Handler later discards that instance.
        if (raceWindws == null) {
            raceWindws = (BottomWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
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
                    }).asCustom(new BottomWidows(this, raceList, DensityUtil.dip2px(this, raceList.size() * 52)));
            raceWindws.setBottomWindowsDelegate(this);
            raceWindws.show();

        } else {
            if (raceWindws.isShow()) {
                raceWindws.dismiss();
            } else {
                raceWindws.show();
            }
        }
    }

    private void showTimeView() {
        // Built once. The onShow hook runs on every showing and pushes the current range into the
        // popup, so a reopened popup starts from the last confirmed or initial values.
        if (alarmTimeWidows == null) {
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(this).atView(mPerAccessBottomView)
                    .popupPosition(PopupPosition.Bottom)
                    .autoDismiss(true)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)) {
                                alarmTimeWidows.setmTime(startTime, endTime);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).asCustom(new AlarmTimeWidows(this, true));
            // Confirmations come back through onClickFilterConfirm.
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

    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        // The fields are updated first, so comPareInfo uses the new range whether or not showTime
        // can format it.
        this.startTime = startTime;
        this.endTime = endTime;
        showTime(startTime, endTime);
        // The popup is dismissed only if it is still showing, since it may already have closed
        // itself.
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
    }

    @Override
    public void onAreaListConfirm(List<ComDevice> comDeviceList, int type) {
        // The area popup is closed before the selection is read.
        if (crumbsAreaListWindows != null && crumbsAreaListWindows.isShow()) {
            crumbsAreaListWindows.dismiss();
        }
        // A null or empty selection leaves the previous devices and label unchanged.
        if (comDeviceList != null && !comDeviceList.isEmpty()) {
            // Both fields now refer to the popup's list itself rather than to a copy.
            blongList = comDeviceList;
            selectList = comDeviceList;
            // The label joins captions with commas and has no trailing comma; captions A, B and C
            // give A,B,C.
            String blongName = "";
            for (int i = 0; i < comDeviceList.size(); i++) {
                blongName += comDeviceList.get(i).getCaption();
                if (i < comDeviceList.size() - 1) {
                    blongName += ",";
                }
            }
            mFaceAdvancePointTx.setText(blongName);
        }
    }

    @Override
    public void onAreaListReset() {

    }

    @Override
    public void closeBottomWindows(BottomType data) {
        // typeFlag, set by the last row tap, decides which attribute receives data. The matching
        // popup is dismissed and its row shows the chosen name. An unknown flag, including the
        // initial -1, drops the choice.
        switch (typeFlag) {
            case WINDOWS_TYPE_RACE: {
                race = data;
                if (raceWindws != null && raceWindws.isShow()) {
                    raceWindws.dismiss();
                }
                mFaceAdvanceRaceTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_SEX: {
                sex = data;
                if (sexWindows != null && sexWindows.isShow()) {
                    sexWindows.dismiss();
                }
                mFaceAdvanceSexTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_SMILE: {
                smile = data;
                if (smileWidows != null && smileWidows.isShow()) {
                    smileWidows.dismiss();
                }
                mFaceAdvanceExpressionTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_MONTH: {
                month = data;
                if (monthWindows != null && monthWindows.isShow()) {
                    monthWindows.dismiss();
                }
                mFaceAdvanceOpenMouthTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_MASK: {
                mask = data;
                if (maskWindows != null && maskWindows.isShow()) {
                    maskWindows.dismiss();
                }
                mFaceAdvanceWearMaskTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_EYE: {
                eye = data;
                if (eysWindows != null && eysWindows.isShow()) {
                    eysWindows.dismiss();
                }
                mFaceAdvanceOpenEysTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_GLASS: {
                glass = data;
                if (glassWindows != null && glassWindows.isShow()) {
                    glassWindows.dismiss();
                }
                mFaceAdvanceGlassesTxt.setText(data.getValue());
            }
            break;
            case WINDOWS_TYPE_BREAD: {
                bread = data;
                if (breadWindows != null && breadWindows.isShow()) {
                    breadWindows.dismiss();
                }
                mFaceAdvanceBeardedTxt.setText(data.getValue());
            }
            break;
            default: {
            }
            break;
        }


    }

    /**
     * The Handler is created with the Callback constructor, so messages run on the looper of the
     * thread that initialises this activity's fields. Message 0 is the options-loaded signal from
     * getFacePersonParamList.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (persomParam != null) {
                        //张嘴、胡子、口罩、睁眼
                        List<PIFacePersomParam.ParamObject> other = persomParam.getOther();
                        // The four attributes that share the other options each get a separate
                        // conversion call. Each list therefore holds its own new BottomType
                        // objects, and the lists do not share entries.
                        monthList = paramObject2BottomType(other);
                        breadList = paramObject2BottomType(other);
                        maskList = paramObject2BottomType(other);
                        eyeList = paramObject2BottomType(other);

                        //表情
                        List<PIFacePersomParam.ParamObject> smileObject = persomParam.getSmile();
                        smileList = paramObject2BottomType(smileObject);

                        List<PIFacePersomParam.ParamObject> sexObject = persomParam.getSex();
                        sexList = paramObject2BottomType(sexObject);

                        List<PIFacePersomParam.ParamObject> raceObject = persomParam.getRace();
                        raceList = paramObject2BottomType(raceObject);

                        List<PIFacePersomParam.ParamObject> glassObject = persomParam.getEyeGlass();
                        glassList = paramObject2BottomType(glassObject);
                        // Windows are rebuilt on the next tap so they show the loaded lists.
                        raceWindws = null;
                        sexWindows = null;
                        smileWidows = null;
                        monthWindows = null;
                        maskWindows = null;
                        eysWindows = null;
                        glassWindows = null;
                        breadWindows = null;
                    }
                }

                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; that does nothing
            // here.
            return false;
        }
    });

    /**
     * 将服务器的PIFacePersomParam.ParamObject转换成BottomType类型
     */
    private List<BottomType> paramObject2BottomType(List<PIFacePersomParam.ParamObject> param) {
        // Null or empty input gives an empty list without the All item, so the popup for that
        // attribute has no rows.
        if (param != null && !param.isEmpty()) {
            List<BottomType> bottomTypes = new ArrayList<>();
            //设置item 全部选项
            BottomType baseItem = new BottomType();
            // The leading All entry has id -1, which comPareInfo parses to the same -1 it sends
            // when no choice was made.
            baseItem.setTypeId("-1");
            baseItem.setValue(getResources().getString(R.string.pre_advance_title_all));
            bottomTypes.add(baseItem);
            // Each server code becomes a typeId and each name becomes a label. Codes must be
            // integer strings because comPareInfo parses them with Integer.parseInt. Two server
            // entries produce three items in total.
            for (int i = 0; i < param.size(); i++) {
                PIFacePersomParam.ParamObject paramObject = param.get(i);
                BottomType bottomType = new BottomType();
                String code = paramObject.getCode();
                String name = paramObject.getName();
                bottomType.setTypeId(code);
                bottomType.setValue(name);
                bottomTypes.add(bottomType);
            }
            return bottomTypes;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of each gesture is checked, and the event is always passed on
        // afterwards, so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideKeyboard returns true only for an EditText, so v is non-null whenever
            // hideKeyboard is called.
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The field's bounds come from window coordinates, and the checks are strict, so a
            // touch exactly on an edge counts as outside. For an EditText at left 100 with width
            // 200, a touch at x = 250 keeps the keyboard open, while x = 300 hides it.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // Without a window token there is nothing to hide. HIDE_NOT_ALWAYS does not hide a
        // keyboard that the user forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

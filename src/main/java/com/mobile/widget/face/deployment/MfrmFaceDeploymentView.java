/*
 * Shows a form for placing a person under face watch: it collects a photo, target type, name, sex,
 * ID number, birth date, further personal fields, a watch period and police contact, checks them,
 * and hands a DeploymentInfo to a delegate. BaseView calls setInflate, initViews and addListener
 * to build and wire the form, and taps arrive in onClickListener. Choosing a photo, type or sex is
 * passed to the delegate, which answers through setImg, setdeploymentTypeText and
 * setDeploymentSexText. The two TimeSelectWindows popups report back through the two
 * onClickFilterConfirm overloads. Submission reads the fields together with the chosen sex, type,
 * photo path and watch period.
 */
package com.mobile.widget.face.deployment;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.CheckInput;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.IdcardUtils;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.view.TimeSelectWindows;
import com.mobile.widget.face.R;
import com.mobile.widget.face.util.TimeSelectUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 人员布控
 */
public class MfrmFaceDeploymentView extends BaseView implements TimeSelectWindows.TimeSelectWindowsDelegate{
    /**
     * Sent as the second argument of showGetPicDialog, with position -1, when the main face image
     * is tapped; TYPE_APPLICATION_PROLL_CHOOSE marks taps on the grid instead.
     */
    private static final int TYPE_FACE_CHOOSE = 100;

    /**
     * Codes for the two sex choices; selectSex stores one of them and getDeploymentInfo copies it
     * into DeploymentInfo as an int.
     */
    private static final int TYPE_TARGET_SEX_MAN = 0;
    private static final int TYPE_TARGET_SEX_WOMAN = 1;

    private ImageView backImg;

    private RelativeLayout deloymentRootView;
    private ScrollView scrollView;

    private ImageView deploymentImg;
    private RelativeLayout deploymentFaceRl;
    private TextView deploymentTypeText;
    private ImageView deploymentTypeImg;
    private EditText deploymentNameText;

    private LinearLayout deploymentMoreLl;
    private LinearLayout deploymentMoreLayout;

    private TextView deploymentSexText;
    private ImageView deploymentSexSelectImg;

    private EditText deploymentCardIdText;
    private TextView deploymentBirthText;
    private EditText deploymentWombText;
    private EditText deploymentEthnicText;
    private EditText deploymentCaseNumText;
    private EditText deploymentControlUniText;
    private EditText deploymentLivePlaceText;
    private EditText deploymentDescriptionText;

    private ImageView deploymentControlTimeAllImg;
    private ImageView deploymentControlTimeCustomImg;
    private RelativeLayout deploymentControlTimeLayout;
    private TextView deploymentControlTimeSelectText;
    private ImageView deploymentControlTimeSelectImg;

    private EditText deploymentControlPoliceText;
    private EditText deploymentControlPoliceContactText;

    private LinearLayout deploymentControlSubmitLl;
    private GridView gridview;
    /**
     * Starts as the first code, so a form that is never touched submits that sex;
     * ClearDeploymentInfo resets it the same way.
     */
    private int selectSex = TYPE_TARGET_SEX_MAN;
    private UpAdapter adapter;
    private BirthPopWindow birthView;
    /**
     * True for the unlimited watch period and false for a custom range; the two radio icons, the
     * range row's visibility and the timeType written by getDeploymentInfo all follow this flag.
     */
    private boolean isControlTimeAllSelected = true;
    private View deploymentControlTimeLayoutLineOne;
    private View deploymentControlTimeLayoutLineTwo;
    private View deploymentControlAreaLine;
    private CircleProgressBarView faceDeploymentCircleProgressBarView;


    /**
     * Set only by setImg and cleared to an empty string by ClearDeploymentInfo; submission is
     * refused while it is null or empty.
     */
    private String targetPicPath;
    /**
     * Id of the chosen target type; -1 means none is chosen, and submission is refused for any
     * value below zero.
     */
    private int typeSelect = -1;
    private List<MfrmFaceDeploymentController.Entity_TargetType> typeList;
    private PopupWindow typeListView;
    /**
     * Holds the same list object the caller passes to initGriview, so the entries appended here
     * also appear in the caller's list.
     */
    private ArrayList listUrls;
    /**
     * Sent with the grid position to showGetPicDialog, so the delegate can tell grid picks apart
     * from the main photo pick.
     */
    private static final int TYPE_APPLICATION_PROLL_CHOOSE = 101;
    /**
     * Both hold a date only, as yyyy-MM-dd; getDeploymentInfo adds the time of day when it builds
     * the custom range.
     */
    private String startTime;
    private String endTime;
    /**
     * Both popups are built on first use and reused afterwards, so a second tap while one is
     * showing closes it rather than stacking another.
     */
    private TimeSelectWindows deloymentTimeSelectWindows;
    private TimeSelectWindows birthdayTimeSelectWindows;


    @Override
    public void initData(Object... args) {
    }

    /**
     * Callbacks this form uses to hand work back to its owner; each call is made only when the
     * inherited delegate implements this interface.
     */
    public interface  MfrmFaceDeploymentViewDelegate{
        public void showGetTypeDialog(List<MfrmFaceDeploymentController.Entity_TargetType> typeList);
        public void showGetSexDialog();

        void showGetPicDialog(int type, int currentType);

        public void onSubmitClicked(DeploymentInfo deploymentInfo);

        public void onClickBack();
    }

    public MfrmFaceDeploymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // The layout is inflated with this view as its root, so its children attach directly under
        // this view, and the returned view is the one initViews searches.
        view = LayoutInflater.from(context).inflate(R.layout.activity_face_deployment_view, this);
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) view.findViewById(R.id.imgTitleLeftIcon);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        deploymentImg = (ImageView) view.findViewById(R.id.deploymentImg);
        deploymentFaceRl = (RelativeLayout) view.findViewById(R.id.rl_face);
        deploymentTypeText = (TextView) view.findViewById(R.id.deploymentTypeText);
        deploymentTypeImg = (ImageView) view.findViewById(R.id.deploymentTypeImg);
        deploymentNameText = (EditText) view.findViewById(R.id.deploymentNameText);

        deploymentMoreLl = (LinearLayout) view.findViewById(R.id.deploymentMoreLl);
        deploymentMoreLayout = (LinearLayout) view.findViewById(R.id.deploymentMoreLayout);

        deploymentSexText = (TextView) view.findViewById(R.id.deploymentSexText);
        deploymentSexSelectImg = (ImageView) view.findViewById(R.id.deploymentSexSelectImg);

        deploymentCardIdText = (EditText) view.findViewById(R.id.deploymentCardIdText);
        deploymentBirthText = (TextView) view.findViewById(R.id.deploymentBirthText);

        // The birth date starts as today, so submitting without opening the picker sends today's
        // date at midnight.
        deploymentBirthText.setText(getCurrentTime());
        deploymentWombText = (EditText) view.findViewById(R.id.deploymentWombText);
        deploymentEthnicText = (EditText) view.findViewById(R.id.deploymentEthnicText);
        deploymentCaseNumText = (EditText) view.findViewById(R.id.edit_case_num);
        deploymentControlUniText = (EditText) view.findViewById(R.id.edit_control_unit);
        deploymentLivePlaceText = (EditText) view.findViewById(R.id.deploymentLivePlaceText);
        deploymentDescriptionText = (EditText) view.findViewById(R.id.deploymentDescriptionText);

        // Returning an empty string drops the whole inserted piece, while null keeps it unchanged;
        // CheckInput.checkName is given the inserted text only, not the full field.
        InputFilter nameInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkName(source.toString())){
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so any length limit from the
        // layout no longer applies; the length bound comes from the MaxLimitTextWatcher with limit
        // 99 instead.
        deploymentNameText.setFilters(new InputFilter[]{nameInputFilter});
        deploymentNameText.addTextChangedListener(new MaxLimitTextWatcher(deploymentNameText,99));
        deploymentDescriptionText.setFilters(new InputFilter[]{nameInputFilter});
        deploymentDescriptionText.addTextChangedListener(new MaxLimitTextWatcher(deploymentDescriptionText,150));

        deploymentControlTimeAllImg = (ImageView) view.findViewById(R.id.deploymentControlTimeAllImg);
        deploymentControlTimeCustomImg = (ImageView) view.findViewById(R.id.deploymentControlTimeCustomImg);
        deploymentControlTimeLayout = (RelativeLayout) view.findViewById(R.id.deploymentControlTimeLayout);
        deploymentControlTimeSelectText = (TextView) view.findViewById(R.id.deploymentControlTimeSelectText);
        deploymentControlTimeSelectImg = (ImageView) view.findViewById(R.id.deploymentControlTimeSelectImg);
        deloymentRootView = (RelativeLayout) view.findViewById(R.id.deloyment_root_view);
        // Start and end both begin as today, so a custom range first reads as a single day until
        // the range picker changes it.
        startTime =  getCurrentTime();
        endTime =  getCurrentTime();
        deploymentControlTimeSelectText.setText(startTime + " " + getResources().getString(R.string.face_target_rege) + " " + endTime);
        deploymentControlPoliceText = (EditText) view.findViewById(R.id.deploymentControlPoliceText);
        deploymentControlPoliceContactText = (EditText) view.findViewById(R.id.deploymentControlPoliceContactText);
        // This field gets a plain 15 character LengthFilter rather than the address filter, so any
        // characters are allowed up to that count.
        deploymentControlPoliceContactText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        deploymentControlSubmitLl = (LinearLayout) view.findViewById(R.id.rl_deploymentControlSubmit);

        deploymentControlTimeLayoutLineOne = view.findViewById(R.id.line_deploymentControlTimeLayout_one);
        deploymentControlTimeLayoutLineTwo = view.findViewById(R.id.line_deploymentControlTimeLayout_two);
        deploymentControlAreaLine = view.findViewById(R.id.line_deploymentControlArea);
        faceDeploymentCircleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.faceDeploymentCircleProgressBarView);

        // Same accept-or-drop rule as the name filter, but checked with CheckInput.checkAddress;
        // it is shared by the birthplace, case number, control unit, address and police name
        // fields, each with its own watcher limit.
        InputFilter addressFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkAddress(source.toString())) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        deploymentWombText.setFilters(new InputFilter[]{addressFilter});
        deploymentWombText.addTextChangedListener(new MaxLimitTextWatcher(deploymentWombText,99));
        deploymentCaseNumText.setFilters(new InputFilter[]{addressFilter});
        deploymentCaseNumText.addTextChangedListener(new MaxLimitTextWatcher(deploymentCaseNumText,15));
        deploymentControlUniText.setFilters(new InputFilter[]{addressFilter});
        deploymentControlUniText.addTextChangedListener(new MaxLimitTextWatcher(deploymentControlUniText,32));
        deploymentLivePlaceText.setFilters(new InputFilter[]{addressFilter});
        deploymentLivePlaceText.addTextChangedListener(new MaxLimitTextWatcher(deploymentLivePlaceText,99));

        deploymentControlPoliceText.setFilters(new InputFilter[]{addressFilter});
        deploymentControlPoliceText.addTextChangedListener(new MaxLimitTextWatcher(deploymentControlPoliceText,99));

        // The ID field has no input filter, only a watcher with limit 18; its format is checked at
        // submit time by IdcardUtils.validateCard.
        deploymentCardIdText.addTextChangedListener(new MaxLimitTextWatcher(deploymentCardIdText,18));

        // Each inserted character from start to end must pass CheckInput.isChinese; one failing
        // character drops the whole insertion, so pasting mixed text adds nothing.
        InputFilter chineseFilter = new InputFilter(){
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!CheckInput.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        deploymentEthnicText.setFilters(new InputFilter[]{chineseFilter});
        deploymentEthnicText.addTextChangedListener(new MaxLimitTextWatcher(deploymentEthnicText,18));
        // The grid is looked up on this view rather than on the inflated view; both reach the same
        // children because the layout was inflated into this view.
        gridview = (GridView) findViewById(R.id.gridview);
    }

    /**
     * Returns early if initViews has not run yet. A code other than the two known ones is still
     * stored in selectSex, but the shown text stays as it was.
     */
    public void setDeploymentSexText(int type){
        if(deploymentSexText == null) return;
        this.selectSex = type;
        if(type == TYPE_TARGET_SEX_MAN){
            deploymentSexText.setText(getResources().getString(R.string.comparison_result_gender_male));
        } else if(type == TYPE_TARGET_SEX_WOMAN){
            deploymentSexText.setText(getResources().getString(R.string.comparison_result_gender_female));
        }
    }

    /**
     * Appends the entry "000000" to the end of the caller's list before building the adapter, so
     * the grid always has one cell more than the real entries. Tapping any cell passes its
     * position to showGetPicDialog together with TYPE_APPLICATION_PROLL_CHOOSE.
     */
    public void initGriview(ArrayList<String> listUrls) {
        this.listUrls = listUrls;
        this.listUrls.add("000000");
        adapter = new UpAdapter(this.listUrls, getContext());

        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MfrmFaceDeploymentViewDelegate deploymentViewDelegate = null;
                if(delegate instanceof MfrmFaceDeploymentViewDelegate){
                    deploymentViewDelegate = (MfrmFaceDeploymentViewDelegate) delegate;
                }

                deploymentViewDelegate.showGetPicDialog(position, TYPE_APPLICATION_PROLL_CHOOSE);
            }
        });

    }

    /**
     * Appends another "000000" entry only while the list has fewer than five items, then redraws
     * the grid; for example, clearing the list leaves one entry after this call. It needs
     * initGriview to have run first, since it uses listUrls and adapter.
     */
    public void updateGriview() {
        if (listUrls.size() < 5) {
            listUrls.add("000000");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The scroll is posted to the view's queue, so it runs after the layout work already queued
     * and uses the content height that includes any rows just shown.
     */
    public void scrollToBottom(){
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Today's date in the device's default time zone, as yyyy-MM-dd; a new formatter is made on
     * each call.
     */
    private String getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return mSimpleDateFormat.format(c.getTime());
    }



    /**
     * Registers this view for clicks on every control that onClickListener handles, and each id it
     * checks belongs to one of these views.
     */
    @Override
    protected void addListener() {
        backImg.setOnClickListener(this);
        deploymentImg.setOnClickListener(this);
        deploymentTypeText.setOnClickListener(this);
        deploymentTypeImg.setOnClickListener(this);
        deploymentMoreLl.setOnClickListener(this);
        deploymentBirthText.setOnClickListener(this);
        deploymentControlTimeAllImg.setOnClickListener(this);
        deploymentControlTimeCustomImg.setOnClickListener(this);
        deploymentControlSubmitLl.setOnClickListener(this);
        deploymentSexSelectImg.setOnClickListener(this);
        deploymentSexText.setOnClickListener(this);
        deploymentControlTimeSelectText.setOnClickListener(this);
        deploymentControlTimeSelectImg.setOnClickListener(this);
    }

    /**
     * Sends each tap to its handler by view id. The delegate is looked up again on every tap, and
     * calls that need it are skipped when it does not implement the interface.
     */
    @Override
    protected void onClickListener(View v) {
        MfrmFaceDeploymentViewDelegate deploymentViewDelegate = null;
        if(delegate instanceof MfrmFaceDeploymentViewDelegate){
            deploymentViewDelegate = (MfrmFaceDeploymentViewDelegate) delegate;
        }
        int id = v.getId();
        if (id == R.id.deploymentImg) {
            if(deploymentViewDelegate != null) deploymentViewDelegate.showGetPicDialog(-1, TYPE_FACE_CHOOSE);
        } else if (id == R.id.deploymentTypeText || id == R.id.deploymentTypeImg) {
            if(deploymentViewDelegate != null) deploymentViewDelegate.showGetTypeDialog(typeList);
        } else if (id == R.id.deploymentMoreLl) {
            // Toggles the extra-fields section and moves the submit bar's bottom margin with it:
            // 30dp while the section is open and 80dp while it is hidden.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) deploymentControlSubmitLl.getLayoutParams();
            if(deploymentMoreLayout.getVisibility() == GONE) {
                params.bottomMargin = DensityUtil.dip2px(context, 30);
                deploymentMoreLayout.setVisibility(VISIBLE);
            }else{
                params.bottomMargin = DensityUtil.dip2px(context, 80);
                deploymentMoreLayout.setVisibility(GONE);
            }
            deploymentControlSubmitLl.setLayoutParams(params);
        } else if (id == R.id.deploymentBirthText) {
            // The birthday picker is built with mode 1 and anchored to the watch period row, the
            // same anchor as the range picker. The chosen date comes back through the one-argument
            // onClickFilterConfirm.
            if(birthdayTimeSelectWindows == null){

                birthdayTimeSelectWindows =(TimeSelectWindows) new XPopup.Builder(getContext())
                        .atView(deploymentControlTimeLayout)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                // 弹窗显示回调
                            }

                            @Override
                            public void onDismiss() {
                                // 弹窗销毁回调
                            }
                        })
                        .asCustom(new TimeSelectWindows(getContext(), 1));


                birthdayTimeSelectWindows.setDelegate(this);
                birthdayTimeSelectWindows.show();
            }else{
                // A tap while the picker is showing closes it; otherwise the delegate is set again
                // before showing it.
                if(birthdayTimeSelectWindows.isShow()){
                    birthdayTimeSelectWindows.dismiss();
                } else {

                    birthdayTimeSelectWindows.setDelegate(this);
                    birthdayTimeSelectWindows.show();
                }
            }
        } else if (id == R.id.deploymentControlTimeAllImg) {
            // Tapping the option that is already active does nothing, so the flag, icons and row
            // visibility never drift apart; the custom option below follows the same rule.
            if(isControlTimeAllSelected == true){
                return;
            }
            deploymentControlTimeAllImg.setImageResource(R.drawable.gender_select);
            deploymentControlTimeCustomImg.setImageResource(R.drawable.gender_unselect);
            isControlTimeAllSelected = true;

            deploymentControlTimeLayout.setVisibility(View.GONE);
            deploymentControlTimeLayoutLineOne.setVisibility(View.VISIBLE);
            deploymentControlTimeLayoutLineTwo.setVisibility(View.GONE);
            deploymentControlAreaLine.setVisibility(View.GONE);
        } else if (id == R.id.deploymentControlTimeCustomImg) {
            if(isControlTimeAllSelected == false){
                return;
            }
            deploymentControlTimeAllImg.setImageResource(R.drawable.gender_unselect);
            deploymentControlTimeCustomImg.setImageResource(R.drawable.gender_select);
            isControlTimeAllSelected = false;

            deploymentControlTimeLayout.setVisibility(View.VISIBLE);
            deploymentControlTimeLayoutLineOne.setVisibility(View.GONE);
            deploymentControlTimeLayoutLineTwo.setVisibility(View.VISIBLE);
            deploymentControlAreaLine.setVisibility(View.VISIBLE);
        } else if (id == R.id.deploymentControlTimeSelectText || id == R.id.deploymentControlTimeSelectImg) {
            // The range picker is built with mode 2 and has the same show and dismiss toggle as
            // the birthday picker; the chosen range comes back through the two-argument
            // onClickFilterConfirm.
            if(deloymentTimeSelectWindows == null){

                deloymentTimeSelectWindows =(TimeSelectWindows) new XPopup.Builder(getContext())
                        .atView(deploymentControlTimeLayout)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                // 弹窗显示回调
                            }

                            @Override
                            public void onDismiss() {
                                // 弹窗销毁回调
                            }
                        })
                        .asCustom(new TimeSelectWindows(getContext(), 2));


                deloymentTimeSelectWindows.setDelegate(this);
                deloymentTimeSelectWindows.show();
            }else{
                if(deloymentTimeSelectWindows.isShow()){
                    deloymentTimeSelectWindows.dismiss();
                }else {
                    deloymentTimeSelectWindows.setDelegate(this);
                    deloymentTimeSelectWindows.show();
                }
            }
        } else if (id == R.id.rl_deploymentControlSubmit) {
            // Checks run in a fixed order and the first one that fails shows its message and
            // stops: a name that is literally the text "null", then the photo, type, empty name,
            // ID format and start time.
            if("null".equals(deploymentNameText.getText().toString().trim())){
                T.showShort(context,R.string.face_input_deployment_target_name_not_be_null);
                return;
            }
            DeploymentInfo deploymentInfo = getDeploymentInfo();
            if(deploymentInfo == null) return;
            if(deploymentInfo.getTargetPicPath() == null || "".equals(deploymentInfo.getTargetPicPath())){
                T.showShort(context,R.string.face_select_deployment_target_photo);
                return;
            }
            // Both typeSelect and the shown caption must be set; either one alone is not enough to
            // pass.
            if(typeSelect < 0 || deploymentTypeText == null || "".equals(deploymentTypeText.getText().toString().trim())){
                T.showShort(context,R.string.fk_please_choose_tagrget_type);
                return;
            }
            if(deploymentInfo.getTargetCaption() == null || "".equals(deploymentInfo.getTargetCaption())){
                T.showShort(context,R.string.face_input_deployment_target_name);
                return;
            }
            // The ID is optional: an empty field skips validation, and only non-empty text has to
            // pass IdcardUtils.validateCard.
            if(!deploymentCardIdText.getText().toString().equals("")) {
                if (!IdcardUtils.validateCard(deploymentCardIdText.getText().toString())) {
                    T.showShort(context,R.string.fk_please_enter_alid_ID_number);
                    return;
                }
            }
            // A result of 0 from TimeSelectUtils.checkStartTime blocks submission; a
            // ParseException is only printed, and submission goes on.
            try {
                if(TimeSelectUtils.checkStartTime(startTime) == 0){
                    T.showShort(context,R.string.please_input_ture_time);
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(deploymentViewDelegate != null) deploymentViewDelegate.onSubmitClicked(deploymentInfo);
        } else if (id == R.id.imgTitleLeftIcon) {
            if(deploymentViewDelegate != null) deploymentViewDelegate.onClickBack();
        } else if (id == R.id.deploymentSexSelectImg || id == R.id.deploymentSexText) {
            if(deploymentViewDelegate != null) deploymentViewDelegate.showGetSexDialog();
        }
    }

    /**
     * Copies the form into a new DeploymentInfo, trimming every text field. The birth date gets "
     * 00:00:00" appended, so "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00".
     */
    private DeploymentInfo getDeploymentInfo() {
        DeploymentInfo deploymentInfo = new DeploymentInfo();
        deploymentInfo.setTargetPicPath(targetPicPath);
        deploymentInfo.setTargetType(typeSelect);
        deploymentInfo.setTargetCaption(deploymentNameText.getText().toString().trim());
        deploymentInfo.setSex(selectSex);
        deploymentInfo.setTargetID(deploymentCardIdText.getText().toString().trim());
        deploymentInfo.setTargetBirthDate(deploymentBirthText.getText().toString().trim() + " 00:00:00");
        deploymentInfo.setTargetNativePlace(deploymentWombText.getText().toString().trim());
        deploymentInfo.setTargetNation(deploymentEthnicText.getText().toString().trim());
        deploymentInfo.setCaseNum(deploymentCaseNumText.getText().toString().trim());
        deploymentInfo.setControlUnit(deploymentControlUniText.getText().toString().trim());
        deploymentInfo.setTargetAddress(deploymentLivePlaceText.getText().toString().trim());
        deploymentInfo.setDescription(deploymentDescriptionText.getText().toString().trim());
        // Timetype 0 leaves the start and end unset. Timetype 1 widens the stored dates to whole
        // days, from startTime plus " 00:00:00" to endTime plus " 23:59:59", so a one-day range
        // covers all of that day.
        if(isControlTimeAllSelected == true){
            deploymentInfo.setTimeType(0);
        }else{
            deploymentInfo.setTimeType(1);
            deploymentInfo.setStartTime(startTime + " 00:00:00");
            deploymentInfo.setEndTime(endTime + " 23:59:59");
        }
        deploymentInfo.setResponsiblePolice(deploymentControlPoliceText.getText().toString().trim());
        deploymentInfo.setPolicePhoneNum(deploymentControlPoliceContactText.getText().toString().trim());
        return deploymentInfo;
    }

    /**
     * Stores the path before loading, so submission sees it even if the image fails to show; Glide
     * shows img_default_error on failure, and the frame behind the image turns white.
     */
    public void setImg(String targetPicPath) {
        this.targetPicPath = targetPicPath;
        // A new signature on every call gives Glide a new cache key, and with the disk cache off,
        // a path whose file has changed is loaded fresh instead of reusing an older image.
        Glide.with(context).load(this.targetPicPath).diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(System.currentTimeMillis() + "")).error(R.drawable.img_default_error).into(deploymentImg);
        deploymentFaceRl.setBackgroundResource(R.color.white);
    }

    /**
     * A null type or an empty caption is logged and ignored, leaving the earlier choice in place;
     * otherwise the id and caption are set together.
     */
    public void setdeploymentTypeText(MfrmFaceDeploymentController.Entity_TargetType targetType){
        if(targetType == null || TextUtils.isEmpty(targetType.caption)){
            BCLLog.e("targetType == null || TextUtils.isEmpty(targetType.caption)");
            return;
        }
        typeSelect = targetType.id;
        deploymentTypeText.setText(targetType.caption);
    }

    /**
     * Shows a tip and returns when no types have been loaded through initTypeList.
     */
    private void showTypeSelectView() {
        if(typeList == null || typeList.size() == 0){
            T.showShort(context,R.string.face_get_deployment_target_type);
            return;
        }

        // The popup and its list adapter are built once with the type list held at that moment;
        // item taps read typeList and set typeSelect and the caption together, then close the
        // popup.
        if(typeListView == null){
            typeListView = new PopupWindow(context);
            View typeListLayout = LayoutInflater.from(context).inflate(R.layout.popview_face_deployment_typelist, null);
            ListView popViewDeploymentTypeListView = (ListView) typeListLayout.findViewById(R.id.popViewDeploymentTypeList);
            popViewDeploymentTypeListView.setAdapter(new TypeListAdapter(context, typeList));
            popViewDeploymentTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    typeSelect = typeList.get(position).id;
                    deploymentTypeText.setText(typeList.get(position).caption);
                    typeListView.dismiss();
                }
            });
            typeListView.setContentView(typeListLayout);
            typeListView.setWidth(ScreenUtils.getScreenWidth(context));
            typeListView.setHeight(DensityUtil.dip2px(context,300));
            typeListView.setOutsideTouchable(true);
            typeListView.setBackgroundDrawable(null);
        }
        // Shown at the bottom of the root layout, screen-wide and 300dp tall, as set when it was
        // built.
        typeListView.showAtLocation(deloymentRootView, Gravity.BOTTOM,0,0);
    }

    /**
     * Shows or hides the circular progress indicator; it changes no form state.
     */
    public void showProgressView(boolean show) {
        if (show){
            faceDeploymentCircleProgressBarView.showProgressBar();
        }else{
            faceDeploymentCircleProgressBarView.hideProgressBar();
        }

    }

    /**
     * Stores the list that a type tap passes to showGetTypeDialog; until this is called, that call
     * receives null.
     */
    public void initTypeList(List<MfrmFaceDeploymentController.Entity_TargetType> targetTypeModels) {
        this.typeList = targetTypeModels;
    }

    /**
     * Resets every field, flag and popup-related value to the same state initViews sets up,
     * including today's date for the birth date and for both range ends.
     */
    public void ClearDeploymentInfo() {
        targetPicPath = "";
        // setImg turns the photo frame white; the last line of this method then replaces it with
        // the default background, so that line must stay after this call.
        setImg(targetPicPath);
        typeSelect = -1;
        deploymentTypeText.setText("");
        deploymentNameText.setText("");
        setDeploymentSexText(TYPE_TARGET_SEX_MAN);
        deploymentCardIdText.setText("");
        deploymentBirthText.setText(getCurrentTime());
        deploymentWombText.setText("");
        deploymentEthnicText.setText("");
        deploymentCaseNumText.setText("");
        deploymentControlUniText.setText("");
        deploymentLivePlaceText.setText("");
        deploymentDescriptionText.setText("");
        isControlTimeAllSelected = true;
        deploymentControlTimeAllImg.setImageResource(R.drawable.gender_select);
        deploymentControlTimeCustomImg.setImageResource(R.drawable.gender_unselect);
        deploymentControlTimeLayout.setVisibility(View.GONE);
        deploymentControlTimeLayoutLineOne.setVisibility(View.VISIBLE);
        deploymentControlTimeLayoutLineTwo.setVisibility(View.GONE);
        deploymentControlAreaLine.setVisibility(View.GONE);
        startTime = getCurrentTime();
        endTime = getCurrentTime();
        deploymentControlTimeSelectText.setText(startTime + " " + getResources().getString(R.string.face_target_rege) + " " + endTime);
        deploymentControlPoliceText.setText("");
        deploymentControlPoliceContactText.setText("");
        // Clearing the list and calling updateGriview leaves a single "000000" entry, since an
        // empty list is below the limit of five.
        if(listUrls != null){
            listUrls.clear();
            updateGriview();
        }
        // Must come after setImg, which set the frame to white.
        deploymentFaceRl.setBackgroundResource(R.drawable.face_img_deployment_default);

    }

    /**
     * 比较时间， 前者大 则为true，否则false
     * @param beforTime YYYY-MM-DD 时分秒
     * @param theAfterTime YYYY-MM-DD 时分秒
     */
    private boolean checkTimeRange(String beforTime, String theAfterTime) {
        // This returns true only when the first time is strictly later, so equal times pass. If
        // either string fails to parse, it returns false, so the pair is accepted. The time picker
        // gives "yyyy-MM-dd HH:mm"; seconds after the minutes are ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date beforTimeDate = sdf.parse(beforTime);
            Date theAfterTimeDate = sdf.parse(theAfterTime);
            long beforeLong = beforTimeDate.getTime();
            long theAfterLong = theAfterTimeDate.getTime();
            if (beforeLong>theAfterLong){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handles the birthday picker's result and rejects any date later than today; today passes,
     * because equal times are not treated as later.
     */
    @Override
    public void onClickFilterConfirm(String time) {
        // Keeps the first ten characters, the yyyy-MM-dd part, which is all the birth date field
        // stores; a string shorter than ten characters would throw here.
        String birthdayTime = time.substring(0, 10);
        // Both sides are set to midnight, so only the dates are compared; for example, a birthday
        // of tomorrow is later than today and is rejected.
        if (checkTimeRange(birthdayTime + " 00:00:00", getCurrentTime() + " 00:00:00")){
            T.showShort(context,getResources().getString(R.string.face_deloyment_select_birthday_error));
            return;
        }
        deploymentBirthText.setText(birthdayTime);
    }

    /**
     * Handles the range picker's result and rejects a range whose start is later than its end; an
     * equal start and end pass.
     */
    @Override
    public void onClickFilterConfirm(String time, String time1) {
        if (checkTimeRange(time, time1)){
            T.showShort(context,getResources().getString(R.string.fk_filemanage_time_error));
            return;
        }
        // Only the date part of each end is kept, so any hours picked here are dropped;
        // getDeploymentInfo later adds 00:00:00 and 23:59:59.
        startTime = time.substring(0, 10);
        endTime = time1.substring(0, 10);
        deploymentControlTimeSelectText.setText(startTime + " " + getResources().getString(R.string.face_target_rege) + " " + endTime);
    }

}

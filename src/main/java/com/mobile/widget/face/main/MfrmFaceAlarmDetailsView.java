/*
 * Shows the details of one face alarm: the capture image, the enrolled control images of the
 * matched targets with their similarity, the target's text fields, the alarm's processing state,
 * and a full-screen viewer for any of these images. The host calls initData with an Alarm, then
 * updateInfo and optionally updateOtherInfo with loaded data; updateInfo reads the stored alarm,
 * so initData must run first. setView picks which rows are visible, and setData fills them,
 * loading images with Glide and building a tappable thumbnail per target. Taps are sorted by view
 * id in onClickListener and passed on through MfrmFaceAlarmDetailsViewDelegate. The isOpenBg flag
 * tracks whether the viewer is open and is handed to the delegate on every toggle, while isTakeGet
 * and isCtrlGet block viewer taps until an image has loaded.
 */
package com.mobile.widget.face.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.alarm.AlarmDetailPoliceAdapter;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.FaceAlarmInfo;
import com.mobile.support.common.po.FaceAlarmInfoData;
import com.mobile.support.common.po.FaceTemp;
import com.mobile.support.common.po.Police;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.face.R;
import com.mobile.widget.face.util.ExpandableLinearLayout;
import com.mobile.widget.face.util.WaterMarkBg;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;
import java.util.UUID;

/**
 * A BaseView subclass that also serves as the TouchImageView delegate for the full-screen image,
 * because addListener registers it with bgImg.setDelegate; its onClickSingle body is empty.
 */
public class MfrmFaceAlarmDetailsView extends BaseView implements TouchImageView.TouchImageViewDelegate {

    /**
     * 抓拍图片
     */
    private ImageView catPictureImg;
    /**
     * Capture image for alarms with no targets; setView and setData show exactly one of
     * catPictureImgLeft and catPictureImg, based on whether the target list is empty.
     */
    private ImageView catPictureImgLeft;
    /**
     * 控制图片
     */
    private ImageView cotrolPiatureImg;
    /**
     * 抓拍
     */
    private TextView catchTxt;
    /**
     * 返回按钮
     */
    private ImageView backImg;
    /**
     * 是否拉开背景框
     */
    private boolean isOpenBg = false;

    private TextView alarmNameText;//姓名
    private TextView similarityText;//相似度
    private TextView sexText;//性别
    private TextView ageText;//年龄
    private TextView alaridentityText;//证件号
    private TextView controlUnitText;//控制单位
    private TextView controlDepartmentText;//控制单位 所属部门
    private TextView birthText;//出生日期
    private TextView nativeText;//籍贯
    private TextView positionText;    // 布控地点
    private TextView timeText;        // 布控事件时间
    private TextView alarmDetailTypeTxt;//详情描述类型
    private TextView controlPicTxt;//控制图片
    private TextView sceneImgText;//大场景
    private TextView additionalInfo;//附加信息
    private View dateLine,locationLine,infoLine;//日期分割线，定位分割线，详细信息分割线
    private HorizontalScrollView horizontalScrollView;//布控图片
    private TouchImageView bgImg;//抓拍图片控制布局背景
    /**
     * Last Glide target used for the full-screen image; each viewer tap clears it before starting
     * a new load, so a slower earlier request cannot replace the image that was just asked for.
     */
    private SimpleTarget<GlideDrawable> bgImgTarget;
    private RelativeLayout backImgRl;//处警记录标题栏返回按钮
    private LinearLayout sceneLin;//报警大场景
    private RelativeLayout backgroundRl;//背景颜色
    private RelativeLayout nameRl, similarityRl,sexRl,identityRl,subordinateRegionRl,controlUnitRl,caseNumRl,
            positionRl,timeRl,typeDescRl,additionalInfoRl,targetRl,birthRl,ageRl,nativeRl,currentaddressRl,responsiblepoliceRl,policephoneRl;//添加同级目录Rl
    /**
     * Circular progress bar shown and hidden by showProgressView.
     */
    private CircleProgressBarView progressBarView;//进度条布局
    private TextView contrast;//比对
    private TextView librarycaptionTxt;//目标库
    private TextView alarmRightTxt;//报警详细右侧标题显示
    /**
     * Built only on the first showSendThePoliceDialog call; the confirm button that reads it
     * exists only inside that dialog, so it is set whenever that branch can run.
     */
    private AlarmDetailPoliceAdapter alarmDetailPoliceAdapter;//报警详细警力adapter

    /**
     * Last FaceTemp passed to updateOtherInfo.
     */
    private FaceTemp faceTemp;
    /**
     * Null until updateInfo stores a non-null value; the viewer branches in onClickListener check
     * it before loading an image.
     */
    private FaceAlarmInfo alarmInfo;
    /**
     * Set by initData; updateInfo reads its id to choose between setCaughtView and
     * setCaughtViewNone.
     */
    private Alarm alarm;
    private RelativeLayout alarmpictureRl;//人脸报警抓拍+布控图片
    private RelativeLayout faceAlarmBgRl;
    private RelativeLayout alarmRemotePlayRl;//远程播放
    private RelativeLayout alarmSendPoliceRl;//报警推送警力列表
    private RelativeLayout alarmDealStateRl;//报警是否处理或推送
    private TextView alarmDealStateTxt;//处理状态提示
    private ImageView imgDealState;//处理状态
    private ImageView alarmSendPoliceImg;//推送警力
    private RelativeLayout middleresulutRl;//中间布控图片+抓拍图片父布局
    private RelativeLayout rlAddCaught;
    private TextView txtBtnAddCaught;
    private ImageView imgFaceAlarmCaught;

    /**
     * The currently selected target: setData sets it to the first entry of the target list, a
     * thumbnail tap replaces it, and tapping the control image opens its registpath in the viewer.
     */
    private FaceAlarmInfoData alarmInfoData;
    private LinearLayout viewList;
    private ScrollView slvAlarmInfo;
    private TextView currentAddressTxt;//现居地址
    private TextView responsiblepoliceTxt;//责任人
    private TextView policephonenumTxt;//联系电话
    private TextView caseNunTxt;//案件编号
    //取图判断 (判断根据控制图片和抓拍图片是否取到判断)
    private boolean isTakeGet = false;
    /**
     * This flag and isTakeGet become true only in onResourceReady callbacks and are cleared by
     * resetState; while false, taps on the matching small image do nothing.
     */
    private boolean isCtrlGet = false;
    private LinearLayout waterMaskLL;
    private ImageView waterMaskImg;//水印
    private ExpandableLinearLayout expandableLinearLayout;//全局封装布局
    private ListView pliceListView;
    /**
     * Created once, on first use, and reused afterwards with a refreshed adapter list.
     */
    private Dialog sendThePoliceDlg;//推送警力dialog



    /**
     * Two-argument constructor, the one used when the view is declared in an XML layout.
     */
    public MfrmFaceAlarmDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls in initViews can find them.
        view = LayoutInflater.from(context)
                .inflate(R.layout.activity_face_alarmdetail_view, this);
    }

    @Override
    public void initData(Object... args) {
        // args must hold an Alarm at index 0; an empty array throws and a value of another type
        // fails the cast. initViews must already have run, because setAlarmState touches the found
        // views.
        this.alarm = (Alarm) args[0];
        // On null, the error is logged and the state rows keep their layout defaults; alarm stays
        // null, and updateInfo would then fail when it reads the id.
        if (alarm == null){
            BCLLog.e("this.alarm == null");
            return;
        }
        // The alarm's status code picks how the state and send-police rows look.
        setAlarmState(alarm.getiAlarmStatus());
    }

    /**
     * 设置报警处理状态
     *
     * @param iAlarmState
     */
    public void setAlarmState(int iAlarmState) {
        // Status 3 shows the state row with the pushed text and an enabled state button, so a tap
        // still reaches onClickUpdateFaceState.
        if (iAlarmState == 3) {
            alarmDealStateRl.setVisibility(VISIBLE);
            imgDealState.setImageResource(R.drawable.alarm_deal_enable);
            imgDealState.setEnabled(true);
            alarmDealStateTxt.setText(R.string.fk_pushed);
            alarmSendPoliceImg.setImageResource(R.drawable.yl_alarm_send_the_police);
        } else if (iAlarmState == 2) {
            alarmDealStateRl.setVisibility(VISIBLE);
            imgDealState.setImageResource(R.drawable.alarm_deal_unable);
            imgDealState.setEnabled(false);
            alarmDealStateTxt.setText(R.string.fk_processed);
            alarmSendPoliceRl.setOnClickListener(null);
            alarmSendPoliceImg.setImageResource(R.drawable.yl_alarm_send_police_enable);
        } else {
            alarmDealStateRl.setVisibility(GONE);
            alarmSendPoliceRl.setVisibility(GONE);
        }
    }

    /**
     * Binds every field to its view in the inflated layout; all setters and addListener
     * dereference these fields, so this must run first.
     */
    @Override
    protected void initViews() {
        catPictureImgLeft = findViewById(R.id.alarm_alarmpictureleft);
        catPictureImg = findViewById(R.id.alarm_alarmpicture);//抓拍图片
        cotrolPiatureImg = findViewById(R.id.alarm_alarmcontrolpicture);//布控图片

        sceneImgText = findViewById(R.id.device_face_alarm_scene_txt);//大场景
        sceneLin = findViewById(R.id.device_face_alarm_scene_lin);

        alarmNameText = findViewById(R.id.tv_alarm_alarmname);       // 姓名
        similarityText = findViewById(R.id.tv_alarm_alarsimilarity);// 相似度
        sexText = findViewById(R.id.tv_alarm_alarmsex);            // 性别
        ageText = findViewById(R.id.tv_alarm_alarmage);        // 年龄
        alaridentityText = findViewById(R.id.tv_alarm_alaridentity);    // 证件号
        controlUnitText = findViewById(R.id.tv_alarm_control_unit);     // 控制单位
        controlDepartmentText = findViewById(R.id.tv_alarm_control_department);     // 控制单位 所属部门
        birthText = findViewById(R.id.tv_alarm_birth);        // 出生日期
        nativeText = findViewById(R.id.tv_alarm_native);    // 籍贯
        positionText = findViewById(R.id.tv_alarm_position);    // 布控地点
        timeText = findViewById(R.id.tv_alarm_position_time);        // 布控事件时间
        backgroundRl = findViewById(R.id.alarmdetails_bg);
        backImg = findViewById(R.id.img_alarmpicture_top_return);
        backImgRl = findViewById(R.id.alarmpicture_top_return_rl);
        bgImg = findViewById(R.id.catchpicturebg);
        faceAlarmBgRl = findViewById(R.id.face_alarm_view);

        // Alpha runs from 0 to 255, so 100 makes the scene label's background about 39 percent
        // opaque.
        sceneImgText.getBackground().setAlpha(100);//0~255透明度值

        // Black backdrop behind the full-screen image; setImgBackground toggles its visibility.
        backgroundRl.setBackgroundColor(getResources().getColor(R.color.black));
        progressBarView = findViewById(R.id.circleProgressBarView);
        contrast = findViewById(R.id.alarm_contrast);
        viewList = findViewById(R.id.alarm_face_viewList);
        additionalInfo = findViewById(R.id.tv_alarm_additional_info_txt);
        controlPicTxt = findViewById(R.id.device_face_alarm_control_pic_txt);
        nameRl = findViewById(R.id.rl_alarm_alarmname_show);
        similarityRl = findViewById(R.id.rl_alarm_alarsimilarity_show);
        sexRl = findViewById(R.id.rl_alarm_alarmsex_show);
        birthRl = findViewById(R.id.rl_alarm_alarmage_birth);
        ageRl = findViewById(R.id.rl_alarm_alarmage_show);
        nativeRl = findViewById(R.id.rl_alarm_alarmage_native);
        identityRl = findViewById(R.id.rl_alarm_alaridentity_show);
        controlUnitRl = findViewById(R.id.rl_alarm_control_unit);
        subordinateRegionRl = findViewById(R.id.rl_alarm_device_name);
        positionRl = findViewById(R.id.rl_alarm_position_show);
        timeRl = findViewById(R.id.rl_alarm_position_time_show);
        additionalInfoRl = findViewById(R.id.re_alarm_device_additional_info);
        typeDescRl = findViewById(R.id.rl_alarm_type_state);
        targetRl = findViewById(R.id.rl_alarm_target_caption);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        currentAddressTxt = findViewById(R.id.tv_alarm_current_address_state);
        responsiblepoliceTxt = findViewById(R.id.tv_alarm_responsible_police_state);
        policephonenumTxt = findViewById(R.id.tv_alarm_police_phone_state);
        librarycaptionTxt = findViewById(R.id.tv_alarm_target_caption_state);
        alarmDetailTypeTxt = findViewById(R.id.tv_alarm_state_detail);
        catchTxt = findViewById(R.id.device_face_alarm_catch_pic_txt);
        currentaddressRl = findViewById(R.id.rl_alarm_current_address);
        responsiblepoliceRl = findViewById(R.id.rl_alarm_responsible_police);
        policephoneRl = findViewById(R.id.rl_alarm_police_phone);
        alarmpictureRl = findViewById(R.id.relativeLayout_alarmpicture);
        middleresulutRl = findViewById(R.id.middleresulut);
        dateLine = findViewById(R.id.line_alarm_position_show);
        alarmRemotePlayRl = findViewById(R.id.relativelayout_alarmpicture_bottom_left);

        slvAlarmInfo = findViewById(R.id.slv_alarm_device_alarminfo);
        waterMaskImg = findViewById(R.id.waterMaskImg);
        waterMaskLL = findViewById(R.id.ll_waterMaskImg);
        alarmSendPoliceRl = findViewById(R.id.rl_send_police_list);
        alarmDealStateRl = findViewById(R.id.rl_alarm_deal_state);
        alarmDealStateTxt = findViewById(R.id.txt_alarm_detail_state);
        imgDealState = findViewById(R.id.img_alarm_detail_deal);
        alarmSendPoliceImg = findViewById(R.id.img_alarm_send_police);
        caseNunTxt = findViewById(R.id.tv_alarm_case_num);
        caseNumRl = findViewById(R.id.rl_alarm_case_num);
        rlAddCaught = findViewById(R.id.rl_add_caught);
        txtBtnAddCaught = findViewById(R.id.txt_btn_add_caught);
        imgFaceAlarmCaught = findViewById(R.id.img_face_alarm_caught);
        expandableLinearLayout = findViewById(R.id.slv_alarm_expandableLinear);
        alarmRightTxt = findViewById(R.id.alarm_detail_right_txt);
    }

    /**
     * Used when the alarm has no id: the add-capture button is always hidden, and only the
     * captured badge depends on the flag.
     */
    public void setCaughtViewNone(boolean isCapture) {
        rlAddCaught.setVisibility(GONE);
        if (isCapture) {
            imgFaceAlarmCaught.setVisibility(VISIBLE);
        } else {
            imgFaceAlarmCaught.setVisibility(GONE);
        }
    }

    /**
     * 设置抓拍按钮是否显示
     */

    public void setCaughtView(boolean isCapture) {
        // Captured: show the badge and hide the add button. Not captured: hide the badge, and hide
        // the add button only when the platform type is 0; on other platforms the button keeps
        // whatever visibility it already had.
        if (isCapture) {
            imgFaceAlarmCaught.setVisibility(VISIBLE);
            rlAddCaught.setVisibility(GONE);
        } else {
            //判断平台类型
            if (CommonMacro.FACE_PLAT_FORM_TYPE == 0) {
                rlAddCaught.setVisibility(GONE);
            }
            imgFaceAlarmCaught.setVisibility(GONE);
        }
    }

    /**
     * 水印设置
     *
     * @param nickName
     */
    public void setWaterMask(String nickName) {
        // The drawable gets the localized user label followed by the nick name, plus the number 25
        // as given; a null nickName is joined as the text "null" by Java string concatenation.
        WaterMarkBg waterMarkBg = new WaterMarkBg(getResources().getString(R.string.setting_login_device_user) + nickName, 25);
        waterMaskImg.setBackground(waterMarkBg);
    }

    /**
     * 设置报警详情类型描述
     *
     * @param i
     */

    private void setStrType(int i) {
        // Maps the type codes 0 to 5 to their label strings; any other value leaves the label's
        // previous text unchanged.
        switch (i) {
            case 0:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_catch_pic);
                break;
            case 1:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_custom);
                break;
            case 2:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_frequency);
                break;
            case 3:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_White_list);
                break;
            case 4:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_time_length);
                break;
            case 5:
                alarmDetailTypeTxt.setText(R.string.device_face_alarm_hint);
                break;
            default:
                break;
        }
    }

    /**
     * Sets visibility and sizes for three layouts: status true with no targets, status true with
     * targets, and status false (text only). Layout params objects persist between calls, so each
     * branch rewrites the margin and sizes it depends on.
     */
    private void setView(boolean status) {
        if (status) {
            waterMaskLL.setVisibility(VISIBLE);
            // Compact layout: a single capture image centered in a 260 dp box, all target rows
            // hidden, and no bottom margin on the scroll area.
            if (alarmInfo.getTargetData().size() == 0) {
                middleresulutRl.setVisibility(VISIBLE);
                additionalInfoRl.setVisibility(VISIBLE);
                typeDescRl.setVisibility(VISIBLE);
                positionRl.setVisibility(VISIBLE);
                timeRl.setVisibility(VISIBLE);
                targetRl.setVisibility(GONE);
                nameRl.setVisibility(GONE);
                similarityRl.setVisibility(GONE);
                sexRl.setVisibility(GONE);
                ageRl.setVisibility(GONE);
                nativeRl.setVisibility(GONE);
                birthRl.setVisibility(GONE);
                identityRl.setVisibility(GONE);
                subordinateRegionRl.setVisibility(GONE);
                controlUnitRl.setVisibility(GONE);
                caseNumRl.setVisibility(GONE);
                contrast.setVisibility(GONE);
                sceneImgText.setVisibility(GONE);
                catchTxt.setVisibility(GONE);
                currentaddressRl.setVisibility(GONE);
                responsiblepoliceRl.setVisibility(GONE);
                policephoneRl.setVisibility(GONE);
                alarmpictureRl.setVisibility(VISIBLE);//抓拍图片布局
                cotrolPiatureImg.setVisibility(GONE);
                controlPicTxt.setVisibility(GONE);
                horizontalScrollView.setVisibility(GONE);
                dateLine.setVisibility(GONE);
                catPictureImg.setVisibility(GONE);
                catPictureImgLeft.setVisibility(VISIBLE);
                // The cast assumes the parent is a RelativeLayout; sizes are given in dp and
                // converted with DensityUtil.
                RelativeLayout.LayoutParams alarmpictureRlParams = (RelativeLayout.LayoutParams) alarmpictureRl.getLayoutParams();
                alarmpictureRlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                alarmpictureRlParams.height = DensityUtil.dip2px(context, 260);
                alarmpictureRl.setLayoutParams(alarmpictureRlParams);

                RelativeLayout.LayoutParams alarmpictureLeftParams = (RelativeLayout.LayoutParams) catPictureImgLeft.getLayoutParams();
                alarmpictureLeftParams.width = DensityUtil.dip2px(context, 160);
                alarmpictureLeftParams.height = DensityUtil.dip2px(context, 200);
                // Centers the 160 by 200 dp capture image within its 260 dp box.
                alarmpictureLeftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                catPictureImgLeft.setLayoutParams(alarmpictureLeftParams);

                RelativeLayout.LayoutParams alarmSlvParams = (RelativeLayout.LayoutParams) slvAlarmInfo.getLayoutParams();
                // Reset to 0 because the target branch sets it to 80 and the same params object is
                // reused if the alarm changes.
                alarmSlvParams.bottomMargin = DensityUtil.dip2px(context,0);
                slvAlarmInfo.setLayoutParams(alarmSlvParams);
            } else {
                middleresulutRl.setVisibility(VISIBLE);
                additionalInfoRl.setVisibility(VISIBLE);
                typeDescRl.setVisibility(VISIBLE);
                positionRl.setVisibility(VISIBLE);
                timeRl.setVisibility(VISIBLE);
                targetRl.setVisibility(VISIBLE);
                nameRl.setVisibility(VISIBLE);
                similarityRl.setVisibility(VISIBLE);
                sexRl.setVisibility(VISIBLE);
                ageRl.setVisibility(VISIBLE);
                nativeRl.setVisibility(VISIBLE);
                birthRl.setVisibility(VISIBLE);
                identityRl.setVisibility(VISIBLE);
                subordinateRegionRl.setVisibility(VISIBLE);
                controlUnitRl.setVisibility(VISIBLE);
                caseNumRl.setVisibility(VISIBLE);
                contrast.setVisibility(VISIBLE);
                sceneImgText.setVisibility(VISIBLE);
                catchTxt.setVisibility(VISIBLE);
                catPictureImg.setVisibility(VISIBLE);
                catPictureImgLeft.setVisibility(GONE);
                currentaddressRl.setVisibility(VISIBLE);
                responsiblepoliceRl.setVisibility(VISIBLE);//责任人父布局
                policephoneRl.setVisibility(VISIBLE);
                cotrolPiatureImg.setVisibility(VISIBLE);
                controlPicTxt.setVisibility(VISIBLE);
                horizontalScrollView.setVisibility(VISIBLE);
                alarmpictureRl.setVisibility(VISIBLE);

                // The date divider is hidden in both status-true branches and shown only in the
                // text-only layout.
                dateLine.setVisibility(GONE);
                RelativeLayout.LayoutParams alarmSlvParams = (RelativeLayout.LayoutParams) slvAlarmInfo.getLayoutParams();
                // Leaves 80 dp at the bottom of the scroll area in the target layout; the other
                // two branches set this back to 0.
                alarmSlvParams.bottomMargin = DensityUtil.dip2px(context,80);
                slvAlarmInfo.setLayoutParams(alarmSlvParams);

                RelativeLayout.LayoutParams alarmpictureRlParams = (RelativeLayout.LayoutParams) alarmpictureRl.getLayoutParams();
                alarmpictureRlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                alarmpictureRlParams.height = DensityUtil.dip2px(context, 180);
                alarmpictureRl.setLayoutParams(alarmpictureRlParams);

            }
        } else {
            // Text-only layout: the watermark, pictures and target rows are hidden, and only the
            // type, position and time rows remain.
            waterMaskLL.setVisibility(GONE);
            middleresulutRl.setVisibility(GONE);
            additionalInfoRl.setVisibility(GONE);
            typeDescRl.setVisibility(VISIBLE);
            positionRl.setVisibility(VISIBLE);
            timeRl.setVisibility(VISIBLE);
            targetRl.setVisibility(GONE);
            nameRl.setVisibility(GONE);
            similarityRl.setVisibility(GONE);
            sexRl.setVisibility(GONE);
            ageRl.setVisibility(GONE);
            nativeRl.setVisibility(GONE);
            birthRl.setVisibility(GONE);
            identityRl.setVisibility(GONE);
            subordinateRegionRl.setVisibility(GONE);
            controlUnitRl.setVisibility(GONE);
            caseNumRl.setVisibility(GONE);
            contrast.setVisibility(GONE);
            sceneImgText.setVisibility(GONE);
            catchTxt.setVisibility(GONE);
            currentaddressRl.setVisibility(GONE);
            responsiblepoliceRl.setVisibility(GONE);//责任人父布局
            policephoneRl.setVisibility(GONE);
            horizontalScrollView.setVisibility(GONE);
            dateLine.setVisibility(VISIBLE);
            alarmpictureRl.setVisibility(GONE);

            RelativeLayout.LayoutParams alarmSlvParams = (RelativeLayout.LayoutParams) slvAlarmInfo.getLayoutParams();
            alarmSlvParams.bottomMargin = DensityUtil.dip2px(context,0);
            slvAlarmInfo.setLayoutParams(alarmSlvParams);
        }
    }

    /**
     * Fills position, time and type from a FaceTemp; null or empty strings show the no-data text.
     */
    private void setOtherData(FaceTemp faceTemp) {
        if (faceTemp.getRoadCaption() != null && !"".equals(faceTemp.getRoadCaption())) {
            positionText.setText(faceTemp.getRoadCaption());
        } else {
            positionText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        if (faceTemp.getDate() != null && !"".equals(faceTemp.getDate())) {
            timeText.setText(faceTemp.getDate());
        } else {
            timeText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // Level must be a numeric string; null or non-numeric text makes Integer.parseInt throw
        // NumberFormatException. The value is read with the same codes as setStrType.
        setStrType(Integer.parseInt(faceTemp.getLevel()));
    }

    private void setData(FaceAlarmInfo alarmInfo) {
        // Uses the same empty-target test as setView, so the image loaded here goes into whichever
        // capture view setView left visible.
        if (alarmInfo.getTargetData().size() == 0) {
            catPictureImg.setVisibility(GONE);
            catPictureImgLeft.setVisibility(VISIBLE);
            // A new random UUID signature gives each load its own cache key, so Glide never reuses
            // an earlier copy and fetches the path again on every call, even though
            // DiskCacheStrategy.ALL still stores the result.
            Glide.with(context).load(alarmInfo.getPath()).error(R.drawable.alarmpicture)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The flag is set only on success. On failure the error drawable is shown,
                    // the flag stays false, and taps on the capture image are ignored.
                    isTakeGet = true;
                    catPictureImgLeft.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    catPictureImgLeft.setImageDrawable(errorDrawable);
                }
            });
        } else {
            // With targets, the capture goes into the upper-row image instead, and the same rule
            // for isTakeGet applies.
            catPictureImg.setVisibility(VISIBLE);
            catPictureImgLeft.setVisibility(GONE);
            Glide.with(context).load(alarmInfo.getPath()).error(R.drawable.alarmpicture)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    isTakeGet = true;
                    catPictureImg.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    catPictureImg.setImageDrawable(errorDrawable);
                }
            });
        }

        // The empty check runs before trim, so a description made only of spaces passes and is
        // shown as blank.
        if (alarmInfo.getStrDescription() != null && !"".equals(alarmInfo.getStrDescription())) {
            additionalInfo.setText(alarmInfo.getStrDescription().trim());
        } else {
            additionalInfo.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // positionText and timeText are also written by setOtherData; whichever of updateInfo and
        // updateOtherInfo runs last decides what is shown.
        if (alarmInfo.getFaceroadcaption() != null && !"".equals(alarmInfo.getFaceroadcaption())) {
            positionText.setText(alarmInfo.getFaceroadcaption());
        } else {
            positionText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        if (alarmInfo.getConstructiondate() != null && !"".equals(alarmInfo.getConstructiondate())) {
            timeText.setText(alarmInfo.getConstructiondate());
        } else {
            timeText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        // Datatype is parsed like FaceTemp's level: it must be numeric or parseInt throws, and its
        // value picks the label in setStrType.
        setStrType(Integer.parseInt(alarmInfo.getDatatype()));

        // Control images, target text and thumbnails are built only when at least one target
        // exists.
        if (alarmInfo.getTargetData().size() != 0){
            if (alarmInfo.getTargetData() != null && alarmInfo.getTargetData().size() > 0) {
                // The first target is the default selection until a thumbnail is tapped.
                alarmInfoData = alarmInfo.getTargetData().get(0);
            } else {
                T.showShort(context, R.string.identification_result_is_null);
                return;
            }
            // Loads the default target's enrolled image, again with a fresh signature; isCtrlGet
            // becomes true only if it succeeds.
            Glide.with(context).load(alarmInfoData.getRegistpath()).error(R.drawable.alarmpicture)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    isCtrlGet = true;
                    cotrolPiatureImg.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    cotrolPiatureImg.setImageDrawable(errorDrawable);
                }
            });
            // Fills the text rows from the default target.
            setTextInfo(alarmInfo,alarmInfoData);

            // Cleared first so repeated updateInfo calls replace the thumbnails rather than
            // appending to them.
            viewList.removeAllViews();

            // Each thumbnail cell is 70 by 80 dp, with a 5 dp inset for the image and a 20 dp
            // similarity strip along the bottom.
            int itemWidth = DensityUtil.dip2px(context, 70);
            int itemHeight = DensityUtil.dip2px(context, 80);
            int marginValue = DensityUtil.dip2px(context, 5);
            int txtHeight = DensityUtil.dip2px(context, 20);
            // One listener is shared by all thumbnails; it finds the tapped target from the view's
            // tag.
            final OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the Integer index set in the loop below, and the cast unboxes
                    // it; alarmInfo here is setData's parameter, captured by this listener, so a
                    // tap indexes the list from the call that built the thumbnail.
                    alarmInfoData = alarmInfo.getTargetData().get((int) v.getTag());
                    Glide.with(context).load(alarmInfoData.getRegistpath()).error(R.drawable.alarmpicture)
                            .signature(new StringSignature(UUID.randomUUID().toString()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            isCtrlGet = true;
                            cotrolPiatureImg.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            cotrolPiatureImg.setImageDrawable(errorDrawable);
                        }
                    });
                    // Refreshes every text row for the tapped target; the control image updates
                    // when its Glide load completes.
                    setTextInfo(alarmInfo, alarmInfoData);
                }
            };

            // Builds one cell per target in list order, so a cell's position in viewList matches
            // its index.
            for (int i = 0; i < alarmInfo.getTargetData().size(); i++) {
                FaceAlarmInfoData targetListItem = alarmInfo.getTargetData().get(i);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                relativeLayout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder shows until Glide delivers; this load has no random signature,
                // so unlike the larger images it may be served from Glide's cache.
                imageView.setImageResource(R.drawable.alarmpicture);
                Glide.with(context).load(targetListItem.getRegistpath()).error(R.drawable.alarmpicture).into(imageView);
                relativeLayout.addView(imageView);
                TextView similarText = new TextView(context);
                RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, txtHeight);
                txtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                txtParams.setMargins(marginValue, 0, marginValue, 0);
                similarText.setLayoutParams(txtParams);
                // The similarity value is followed by a percent sign, so 87 is shown as 87%.
                similarText.setText(targetListItem.getSimilar() + "%");
                similarText.setGravity(Gravity.CENTER);
                // ARGB colors: an opaque green strip with opaque white text.
                similarText.setBackgroundColor(0xFF73BD3A);
                similarText.setTextColor(0xFFFFFFFF);
                relativeLayout.addView(similarText);
                // The index stored here is what the shared listener reads back with getTag.
                relativeLayout.setTag(i);
                relativeLayout.setOnClickListener(onClickListener);
                viewList.addView(relativeLayout);
            }
        }
    }

    /**
     * Registers this view as the click listener for every interactive child; onClickListener below
     * tells them apart by id.
     */
    @Override
    protected void addListener() {
        alarmRightTxt.setOnClickListener(this);
        catPictureImgLeft.setOnClickListener(this);
        catPictureImg.setOnClickListener(this);
        sceneImgText.setOnClickListener(this);
        cotrolPiatureImg.setOnClickListener(this);
        catchTxt.setOnClickListener(this);
        sceneLin.setOnClickListener(this);
        backImg.setOnClickListener(this);
        backImgRl.setOnClickListener(this);
        bgImg.setOnClickListener(this);
        // Makes bgImg report single taps to onClickSingle on this view.
        bgImg.setDelegate(this);
        alarmRemotePlayRl.setOnClickListener(this);
        alarmSendPoliceRl.setOnClickListener(this);
        imgDealState.setOnClickListener(this);
        txtBtnAddCaught.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View paramView) {
        // Dispatches on the clicked view's id; ids that are not listed are ignored.
        int i = paramView.getId();
        if (i == R.id.img_alarmpicture_top_return || i == R.id.alarmpicture_top_return_rl) {
            // A missing delegate, or one that does not implement the interface, makes the back tap
            // do nothing.
            if (delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClickBack();
            }
        } else if (i == R.id.alarm_alarmpictureleft||i == R.id.alarm_alarmpicture) {//抓拍图片
            // The capture image cannot open the viewer until it has loaded at least once.
            if (!isTakeGet) {
                return;
            }
            // The state flips before the null check, so the delegate receives the toggled value
            // even when no image is loaded.
            isOpenBg = !isOpenBg;
            if (delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                if (alarmInfo != null) {
                    // The viewer stays disabled while its image loads, so taps on it cannot toggle
                    // the state early; both Glide callbacks enable it again.
                    bgImg.setEnabled(false);
                    if (bgImgTarget != null) {
                        // Cancels any viewer load still in progress so it cannot overwrite the new
                        // one.
                        Glide.clear(bgImgTarget);
                    }
                    // The new image starts unzoomed instead of keeping the scale left by the
                    // previous image.
                    bgImg.resetZoom();
                    // The capture path is loaded again at full view size with fitCenter, and the
                    // target is kept for the next clear.
                    bgImgTarget = Glide.with(context).load(alarmInfo.getPath()).error(R.drawable.alarmpicture)
                            .signature(new StringSignature(UUID.randomUUID().toString())).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Re-enabled once the image or the error image is shown.
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(errorDrawable);
                        }
                    });
                }
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).setImgBackground(isOpenBg);
            }
        } else if (i == R.id.alarm_alarmcontrolpicture||i == R.id.alarm_detail_right_txt) {//布控图片
            // The control image and the right-hand title text both open the selected target's
            // enrolled image, but only after a control image has loaded.
            if (!isCtrlGet) {
                return;
            }
            isOpenBg = !isOpenBg;
            if (delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                bgImg.setEnabled(false);
                if (alarmInfo != null) {
                    if (bgImgTarget != null) {
                        Glide.clear(bgImgTarget);
                    }
                    bgImg.resetZoom();
                    // Uses alarmInfoData, so the viewer shows whichever target was last chosen
                    // from the thumbnails.
                    bgImgTarget = Glide.with(context).load(alarmInfoData.getRegistpath()).error(R.drawable.alarmpicture)
                            .signature(new StringSignature(UUID.randomUUID().toString())).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(errorDrawable);
                        }
                    });
                }
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).setImgBackground(isOpenBg);
            }
        } else if (i == R.id.catchpicturebg) {//抓拍图片下大图
            // A tap on the open viewer only flips the state and tells the delegate; no image is
            // loaded.
            isOpenBg = !isOpenBg;
            if (delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).setImgBackground(isOpenBg);
            }
        } else if (i == R.id.device_face_alarm_catch_pic_txt || i == R.id.device_face_alarm_scene_txt || i == R.id.device_face_alarm_scene_lin) {//状态点击查看大图
            // The capture label and both scene controls open the scene image; unlike the image
            // taps, these branches do not wait for a loaded flag.
            isOpenBg = !isOpenBg;
            if (delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                if (alarmInfo != null) {
                    bgImg.setEnabled(false);
                    if (bgImgTarget != null) {
                        Glide.clear(bgImgTarget);
                    }
                    bgImg.resetZoom();
                    // Loads the alarm's big image path into the viewer with the same cancel, reset
                    // and disable steps as the other branches.
                    bgImgTarget = Glide.with(context).load(alarmInfo.getBigpath()).error(R.drawable.alarmpicture)
                            .signature(new StringSignature(UUID.randomUUID().toString())).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            bgImg.setEnabled(true);
                            bgImg.setImageDrawable(errorDrawable);
                        }
                    });
                }
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).setImgBackground(isOpenBg);
            }
        } else if (i == R.id.relativelayout_alarmpicture_bottom_left) {//远程播放按钮
            ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClckAlarmRemotePlay();
        } else if (i == R.id.rl_send_police_list) {//推送警力按钮
            ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClickSendPoliceList();
        } else if (i == R.id.txt_send_the_police_cancel) {//推送警力dialog取消
            // Cancel closes the police dialog without sending anything.
            dismissSendThePoliceDialog();
        } else if (i == R.id.txt_send_the_police_sure) {//推送警力dialog确定
            // The adapter exists here because this button lives inside the dialog that creates it.
            List<Police> selectPolice = alarmDetailPoliceAdapter.getSelectPolice();
            // With no selection, a message is shown and the dialog stays open.
            if (selectPolice == null || selectPolice.size() <= 0) {
                T.showShort(context, R.string.yl_alarm_please_select_send_police);
                return;
            }
            if (delegate != null && delegate instanceof MfrmFaceAlarmDetailsViewDelegate) {
                // The dialog is closed before the delegate is handed the chosen police list.
                dismissSendThePoliceDialog();
                ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClickSendPolice(selectPolice);
            }
        } else if (i == R.id.img_alarm_detail_deal) {//更新处理状态
            ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClickUpdateFaceState();
        } else if (i == R.id.txt_btn_add_caught) {
            // Add-capture uses the first target's id; with no targets, or with a null or empty id,
            // a message is shown instead of calling the delegate.
            if (alarmInfo.getTargetData().size() > 0) {
                String targetId = alarmInfo.getTargetData().get(0).getTargetId();
                // Putting the literal first makes equals return false for null rather than throw,
                // and the null test then handles that case.
                if ("".equals(targetId) || targetId == null) {
                    T.showShort(context, R.string.face_alarm_add_capture_info_alarm_no_target_id);
                } else {
                    ((MfrmFaceAlarmDetailsViewDelegate) delegate).onClickAddCaught(targetId);
                }
            } else {
                T.showShort(context, R.string.face_alarm_add_capture_info_alarm_no_target_id);
            }
        }
    }

    @Override
    public void onClickSingle() {

    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissSendThePoliceDialog() {
        if (sendThePoliceDlg != null && sendThePoliceDlg.isShowing()) {
            sendThePoliceDlg.dismiss();
        }
    }

    /**
     * Returns the viewer-open flag as last toggled here or set through setGroundState.
     */
    public boolean getOpenGroundState() {
        return isOpenBg;
    }

    /**
     * Only stores the flag; the views are not updated, so the caller must also call
     * setImgBackground if the screen should change.
     */
    public void setGroundState(boolean isOpenBg) {
        this.isOpenBg = isOpenBg;
    }

    /**
     * True shows the black backdrop with the placeholder image until the viewer load arrives, and
     * stops the capture and control images from taking clicks. False turns them clickable again
     * and hides the backdrop with INVISIBLE, which keeps its layout space.
     */
    public void setImgBackground(boolean is) {
        if (is) {
            backgroundRl.setVisibility(VISIBLE);
            bgImg.setImageResource(R.drawable.alarmpicture);
            catPictureImg.setClickable(false);
            cotrolPiatureImg.setClickable(false);
        } else {
            catPictureImg.setClickable(true);
            cotrolPiatureImg.setClickable(true);
            backgroundRl.setVisibility(INVISIBLE);
        }
    }

    /**
     * 隐藏系统状态栏
     */
    public void hiddenTitleView() {
        faceAlarmBgRl.setSystemUiVisibility(View.INVISIBLE);
    }

    /**
     * 显示系统状态栏
     */
    public void showTitleView() {
        faceAlarmBgRl.setSystemUiVisibility(View.VISIBLE);
    }

    /**
     * 进度条显示
     */
    public void showProgressView(boolean isShow) {
        // Passes the request straight to the circular progress bar.
        if (isShow) {
            progressBarView.showProgressBar();
        } else {
            progressBarView.hideProgressBar();
        }
    }

    /**
     * Callbacks the host must implement; the click handlers check for this type before some calls,
     * while others cast the delegate directly.
     */
    public interface MfrmFaceAlarmDetailsViewDelegate {
        void setImgBackground(boolean is);

        void onClickBack();

        void onClckAlarmRemotePlay();//远程播放

        void onClickSendPoliceList();

        void onClickUpdateFaceState();

        void onClickSendPolice(List<Police> selectPolice);//推送警力

        void onClickAddCaught(String targetId);//添加抓拍
    }


    /**
     * 更新ui
     */
    public void updateInfo(FaceAlarmInfo alarmInfo, boolean status) {
        // A null alarmInfo is ignored. The field must be stored before setView, because setView
        // reads this.alarmInfo rather than the argument.
        if (alarmInfo == null)
            return;
        this.alarmInfo = alarmInfo;
        setView(status);
        setData(this.alarmInfo);
        // Capture state is set only when a target exists, from the first target's capture type,
        // where 1 means captured.
        if (this.alarmInfo.getTargetData().size() > 0) {
            // Reads the Alarm stored by initData; a non-empty id enables the add-capture button
            // logic, otherwise the button is always hidden.
            if (alarm.getId() != null && !"".equals(alarm.getId())) {//通过id判断是否添加抓拍和抓拍图片显示状态
                setCaughtView(this.alarmInfo.getTargetData().get(0).getCaptureType() == 1);
            } else {
                setCaughtViewNone(this.alarmInfo.getTargetData().get(0).getCaptureType() == 1);
            }
        }
    }

    /**
     * 更新ui
     */
    public void updateOtherInfo(FaceTemp faceTemp, boolean status) {
        // Ignores null; otherwise it overwrites the position, time and type rows written by
        // setData, so call it after updateInfo if FaceTemp values should win.
        if (faceTemp == null)
            return;
        this.faceTemp = faceTemp;
        setOtherData(this.faceTemp);
    }

    //设置文字
    private void setTextInfo(FaceAlarmInfo alarmInfo, FaceAlarmInfoData data) {
        //姓名显示
        if (data.getTargetcaption() != null && !"".equals(data.getTargetcaption())) {
            // Every row follows one rule: a null or empty value shows the no-data string,
            // otherwise the value is shown as is.
            alarmNameText.setText(data.getTargetcaption());
        } else {
            alarmNameText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //相似度显示
        if (data.getSimilar() != null && !"".equals(data.getSimilar())) {
            similarityText.setText(data.getSimilar() + "%");
        } else {
            similarityText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //性别显示
        if (data.getRegistsex() != null && !"".equals(data.getRegistsex())) {
            // The code "1" means female and "0" male, and other numbers show no data; non-numeric
            // text makes parseInt throw.
            if (Integer.parseInt(data.getRegistsex()) == 1) {
                sexText.setText(R.string.device_face_gender_female);
            } else if (Integer.parseInt(data.getRegistsex()) == 0) {
                sexText.setText(R.string.device_face_gender_male);
            } else {
                sexText.setText(R.string.face_targetlibrary_selection_view_no_data);
            }
        } else {
            sexText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //年龄显示
        if (data.getRegistage() != null && !"".equals(data.getRegistage())) {
            ageText.setText(data.getRegistage());
        } else {
            ageText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //证件号显示
        if (data.getRegistcardid() != null && !"".equals(data.getRegistcardid())) {
            alaridentityText.setText(data.getRegistcardid());
        } else {
            alaridentityText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //案件编号和控制单位显示以及控制单位部门显示
        if (data.getCaseNum() != null && !"".equals(data.getCaseNum())) {
            // Concatenating with an empty string turns the value into its string form before it is
            // shown.
            caseNunTxt.setText("" + data.getCaseNum());
        } else {
            caseNunTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        if (data.getControlUnit() != null && !"".equals(data.getControlUnit())) {
            controlUnitText.setText("" + data.getControlUnit());
        } else {
            controlUnitText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        if (data.getRegistbelongarea() != null && !"".equals(data.getRegistbelongarea())) {
            controlDepartmentText.setText("" + data.getRegistbelongarea());
        } else {
            controlDepartmentText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //出生日期显示
        if (data.getRegistbirthday() != null && !"".equals(data.getRegistbirthday())) {
            birthText.setText(data.getRegistbirthday());
        } else {
            birthText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        //籍贯显示
        if (data.getRegistnation() != null && !"".equals(data.getRegistnation())) {
            nativeText.setText("" + data.getRegistnation());
        } else {
            nativeText.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //比对显示
        contrast.setText(data.getSimilar() + "%");
        //现居地址显示
        if (data.getTargetaddress() != null && !"".equals(data.getTargetaddress())) {
            currentAddressTxt.setText(data.getTargetaddress());
        } else {
            currentAddressTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //责任人显示
        if (data.getResponsiblepolice() != null && !"".equals(data.getResponsiblepolice())) {
            responsiblepoliceTxt.setText(data.getResponsiblepolice());
        } else {
            responsiblepoliceTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //联系电话显示
        if (data.getPolicephonenum() != null && !"".equals(data.getPolicephonenum())) {
            policephonenumTxt.setText(data.getPolicephonenum());
        } else {
            policephonenumTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
        //目标库显示
        if (data.getLibrarycaption() != null && !"".equals(data.getLibrarycaption()) ) {
            librarycaptionTxt.setText(data.getLibrarycaption());
        } else {
            librarycaptionTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }
    }

    /**
     * 重置取图状态
     */
    public void resetState() {
        // Clears both loaded flags so image taps are ignored until the next load succeeds; call it
        // before loading a different alarm.
        isCtrlGet = false;
        isTakeGet = false;
    }

    /**
     * The first call builds the dialog, its adapter and the button wiring; later calls reuse them,
     * swap in the new police list and refresh the list view.
     */
    public void showSendThePoliceDialog(List<List<Police>> alarmDetailPolice) {
        if (sendThePoliceDlg == null) {
            sendThePoliceDlg = new Dialog(context, R.style.dialog);
            sendThePoliceDlg.setContentView(R.layout.dialog_alarm_details_send_the_police);
            pliceListView = sendThePoliceDlg.findViewById(R.id.lv_send_the_police);
            alarmDetailPoliceAdapter = new AlarmDetailPoliceAdapter(context, alarmDetailPolice);

            pliceListView.setAdapter(alarmDetailPoliceAdapter);

            TextView cancelTxt = sendThePoliceDlg.findViewById(R.id.txt_send_the_police_cancel);
            TextView sureTxt = sendThePoliceDlg.findViewById(R.id.txt_send_the_police_sure);
            // Both buttons send their clicks to this view, where their ids are handled in
            // onClickListener.
            cancelTxt.setOnClickListener(this);
            sureTxt.setOnClickListener(this);
        } else {
            alarmDetailPoliceAdapter.updataList(alarmDetailPolice);
            alarmDetailPoliceAdapter.notifyDataSetChanged();
        }
        // Shown in both branches, whether the dialog was just built or reused.
        sendThePoliceDlg.show();
    }
}

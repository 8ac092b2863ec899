/*
 * Shows one face-match alarm, with the captured face and its attributes at the top and the matched
 * library faces at the bottom, plus shortcuts to live video and to playback around the trigger
 * time. onCreateFunc finds the views, fills every field it can from the alarm passed in the
 * intent, and then fetches the attribute code tables from the web model. When those tables arrive,
 * a handler message turns the numeric attribute codes into names. The thumbnail strip, the large
 * bottom picture, the similarity text and the detail fields share selectPosition and the urls
 * list, which stay index-aligned with the alarm's match list.
 */
package com.mobile.alarmkit.AMFaceAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.AMRemotePlay.AMRemotePlayViewController;
import com.mobile.alarmkit.AMVideoPlay.AMVideoPlayViewController;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMRecord;
import com.mobile.alarmkit.AMWebService.bean.AMVideoCode;
import com.mobile.alarmkit.AMWebService.bean.FacePersomParam;
import com.mobile.alarmkit.util.ImgUtil;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.loopview.TimeUtil;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for its own fixed views, and onClick dispatches on the view id. The
 * thumbnails built at runtime use a separate listener created in bindData.
 */
public class AMFace2PicAlarmDetailView extends BaseController implements View.OnClickListener {

    private RelativeLayout mTopReturnRlAlarmpicture;
    private RelativeLayout mAlarmpictureTopTitleRelativelayout;
    private ImageView mAlarmFace2TopPicImg;
    private TextView mAlarmFace2TopTypeTxt;
    private TextView mAlarmFace2TopTimeTxt;
    private TextView mAlarmFace2TopPositionTxt;
    private TextView mAlarmFace2TopSexTxt;
    private TextView mAlarmFace2TopAgeTxt;
    private TextView mAlarmFace2TopRaceTxt;
    private TextView mAlarmFace2TopEyeTxt;
    private TextView mAlarmFace2TopMonthTxt;
    private TextView mAlarmFace2TopBreadTxt;
    private TextView mAlarmFace2TopGlassTxt;
    private TextView mAlarmFace2TopMaskTxt;
    private TextView mAlarmFace2TopHatTxt;
    private RelativeLayout mDetailRl;
    /**
     * Container that receives one generated cell per match in bindData.
     */
    private LinearLayout viewList;
    private TextView mAlarmFace2SimilarityDegreeTxt;
    private ImageView mAlarmFace2BottomPicImg;
    private TextView mAlarmFace2BottomSexTxt;
    private TextView mAlarmFace2BottomNameTxt;
    private TextView mAlarmFace2BottomCardTxt;
    private TextView mAlarmFace2BottomTagetTxt;
    private TextView mAlarmFace2BottomCreatTimeTxt;
    private TextView mAlarmFace2BottomPleapleTxt;
    private TextView mAlarmFace2BottomPhoneTxt;
    private TextView mAlarmFace2BottomDisTxt;
    private TextView mAlarmFace2BottomDepartmentTxt;
    private TextView mAlarmFace2BottomNumberTxt;
    private RelativeLayout mAlarmLiveVideoRlRelativelayout;
    private RelativeLayout mAlarmpictureBottomLeftRelativelayout;
    /**
     * URL of the captured face thumbnail, set in bindData and previewed when the top picture is
     * tapped; it stays null if the alarm carries no capture images.
     */
    private String small_pic;
    /**
     * URL of the large capture picture built from the same image list, previewed when the top big
     * area is tapped.
     */
    private String cat_path;
    /**
     * Current user from the auth manager, passed to every web call and URL builder here.
     */
    private AKUser user;
    /**
     * The code-to-name tables start empty, so getValue returns an empty string until getAlarmType
     * replaces them with the server's lists.
     */
    private List<AMAlarmTypeInfo> raceList = new ArrayList<>();
    private List<AMAlarmTypeInfo> sexList = new ArrayList<>();
    private List<AMAlarmTypeInfo> smileList = new ArrayList<>();
    private List<AMAlarmTypeInfo> monthList = new ArrayList<>();
    private List<AMAlarmTypeInfo> maskList = new ArrayList<>();
    //睁眼闭眼
    private List<AMAlarmTypeInfo> eyeList = new ArrayList<>();
    //眼镜样式
    private List<AMAlarmTypeInfo> glassList = new ArrayList<>();
    private List<AMAlarmTypeInfo> breadList = new ArrayList<>();
    private List<AMAlarmTypeInfo> hatList = new ArrayList<>();
    /**
     * One picture URL per match, in the order of the alarm's match list; it is filled once in
     * bindData and indexed by thumbnail tags and selectPosition.
     */
    final List<String> urls = new ArrayList<>();

    /**
     * Image browser settings read by previewBigPic.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
    /**
     * Glide-backed engine the image browser uses to load its pictures.
     */
    private ImageEngine imageEngine = new GlideImageEngine();


    private ImageView mAlarmpictureTopReturnImg;
    private TextView mAlarmdetailTopTxt;
    private LinearLayout mAlarmFace2TopBigLin;
    private AMFaceAlarmInfo info;
    /**
     * Enter and exit animations for the image browser activity.
     */
    private int openAnim = R.anim.alarmkit_mn_browser_enter_anim;
    private int exitAnim = R.anim.alarmkit_mn_browser_exit_anim;
    /**
     * After bindData this refers to the same list as info.getFaceObject(), and it may be null.
     */
    public List<AMFaceAlarmInfo.FaceObjectBean> objectBeanList = new ArrayList<>();

    /**
     * Index of the match shown in the bottom section; it starts at the first match and changes
     * only on a thumbnail tap.
     */
    private int selectPosition = 0;

    /**
     * Set by Glide listeners, true once the bottom or top picture loaded and false after a load
     * error; taps on those pictures open nothing while the flag is false.
     */
    private boolean loadStateBottomPic;
    private boolean loadStateTopPic;

    @Override
    protected void getBundleData() {
        // The alarm arrives serialized in the intent; if the extra is missing, info is null and
        // bindData shows nothing.
        info = (AMFaceAlarmInfo) getIntent().getSerializableExtra("info");
    }

    /**
     * Applies attribute names once the type tables have loaded; the network callback posts message
     * 0 here, so the views are updated on the looper of the thread that built this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 is handled, and returning false leaves the message to the Handler's
            // own handleMessage.
            if (msg.what == 0) {
                //个人资料回调
                AMFaceAlarmInfo.FaceControlObjectBean faceControlObject = info.getFaceControlObject();
                if (faceControlObject != null) {
                    int genderCode = faceControlObject.getGenderCode();
                    int race = faceControlObject.getSkinColor();
                    String beard = faceControlObject.getMustacheStyle();
                    String eye = faceControlObject.getEyeOpen();
                    String month = faceControlObject.getMouthOpen();
                    String mask = faceControlObject.getRespiratorColor();
                    String glass = faceControlObject.getGlassStyle();
                    String hat = faceControlObject.getCapStyle();
                    // A code of -1 marks it as unknown; it stays -1 when the string is empty or
                    // null or does not parse.
                    int beardCode = -1;
                    int eyeCode = -1;
                    int monthCode = -1;
                    int maskCode = -1;
                    int glassCode = -1;
                    int hatCode = -1;
                    // The six values are parsed in this order: beard, eye, mouth, mask, glass,
                    // hat. A value that is not a number leaves only its own code at -1.
                    // An empty or null string also leaves its code at -1, which is shown as
                    // unknown.
                    try {
                        if (!TextUtil.isEmpty(beard)) {
                            // A beard value listing several styles separated by commas collapses
                            // to code 1; for example "2,3" becomes 1 and is looked up as "1" in
                            // breadList.
                            if (beard.contains(",")) {
                                beardCode = 1;
                            } else {
                                beardCode = parseCode(beard);
                            }
                        }
                        if (!TextUtil.isEmpty(eye)) {
                            eyeCode = parseCode(eye);
                        }
                        if (!TextUtil.isEmpty(month)) {
                            monthCode = parseCode(month);
                        }
                        if (!TextUtil.isEmpty(mask)) {
                            maskCode = parseCode(mask);
                        }
                        if (!TextUtil.isEmpty(glass)) {
                            glassCode = parseCode(glass);
                        }
                        if (!TextUtil.isEmpty(hat)) {
                            hatCode = parseCode(hat);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String beardStr;
                    String eyeStr;
                    String monthStr;
                    String glasStr;
                    String hatStr;
                    String maskStr;
                    // Beard, eye, mouth, glass and hat all follow one rule: -1 shows the unknown
                    // string, and any other code is looked up in its table, which yields an empty
                    // string when the table lacks that code.
                    if (beardCode == -1) {
                        beardStr = getString(R.string.unknown);
                    } else {
                        beardStr = getValue(beardCode, breadList);
                    }

                    if (eyeCode == -1) {
                        eyeStr = getString(R.string.unknown);
                    } else {
                        eyeStr = getValue(eyeCode, eyeList);
                    }
                    if (monthCode == -1) {
                        monthStr = getString(R.string.unknown);
                    } else {
                        monthStr = getValue(monthCode, monthList);
                    }
                    if (glassCode == -1) {
                        glasStr = getString(R.string.unknown);
                    } else {
                        glasStr = getValue(glassCode, glassList);
                    }
                    if (hatCode == -1) {
                        hatStr = getString(R.string.unknown);
                    } else {
                        hatStr = getValue(hatCode, hatList);
                    }
                    // Mask is not looked up in a table. A null or empty value shows unknown, a
                    // code above 0 shows yes, and 0 or an unparsable value (code -1) shows no; for
                    // example "1" gives yes and "abc" gives no.
                    if (TextUtils.isEmpty(mask)) {
                        maskStr = getString(R.string.unknown);
                    } else {
                        if (maskCode > 0) {
                            maskStr = getString(R.string.device_detail_yes);
                        } else {
                            maskStr = getString(R.string.device_detail_no);
                        }
                    }
                    // Gender and skin colour are already ints, so they are looked up directly with
                    // no unknown fallback, and an unmatched code shows an empty string.
                    String sex = getValue(genderCode, sexList);
                    String raceS = getValue(race, raceList);
                    mAlarmFace2TopSexTxt.setText(sex);
                    mAlarmFace2TopEyeTxt.setText(eyeStr);
                    mAlarmFace2TopRaceTxt.setText(raceS);
                    mAlarmFace2TopGlassTxt.setText(glasStr);
                    mAlarmFace2TopMonthTxt.setText(monthStr);
                    mAlarmFace2TopMaskTxt.setText(maskStr);
                    mAlarmFace2TopBreadTxt.setText(beardStr);
                    mAlarmFace2TopHatTxt.setText(hatStr);
                    // The bottom gender is set here and not in bindData because it also needs
                    // sexList. It shows the selected match, the first until a thumbnail selects another.
                    List<AMFaceAlarmInfo.FaceObjectBean> faceObject = info.getFaceObject();
                    if (faceObject != null && !faceObject.isEmpty()) {
                        int genderCodeObject = faceObject.get(selectPosition).getGenderCode();
                        String sexTarget = getValue(genderCodeObject, sexList);
                        mAlarmFace2BottomSexTxt.setText(sexTarget);
                    }
                }

            }
            return false;
        }
    });

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // Order matters: views must be found before bindData writes to them, and getAlarmType
        // comes last because its reply writes to the same views.
        setContentView(R.layout.activity_amface2_pic_alarm_detail_view);
        user = AKAuthManager.getInstance().getUserInfo();
        initView();
        bindData();
        getAlarmType();
    }

    /**
     * 从网络获取类型
     */
    private void getAlarmType() {
        // Asynchronous fetch of the code tables. On success the lists are swapped and message 0 is
        // sent, so the handler relabels the top attributes and the bottom gender.
        AMAlarmWebModel.getInstance().getFaceAlarmTypeWithSuccess(user, new NetCallback<FacePersomParam>() {
            @Override
            public void onSuccessed(FacePersomParam param) {
                if (param == null) return;
                sexList = param.getSex();
                raceList = param.getRace();
                // Eye, mask, mouth and beard all take the server's "other" list, so those four
                // codes are resolved against one table; the handler never reads maskList.
                eyeList = param.getOther();
                maskList = param.getOther();
                monthList = param.getOther();
                breadList = param.getOther();
                glassList = param.getEyeGlass();
                hatList = param.getHat();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    /**
     * Looks up every view once, and registers this activity as click listener for the return
     * button, both top picture areas, the bottom picture, the live video area and the playback
     * area.
     */
    private void initView() {

        mAlarmpictureTopReturnImg = (ImageView) findViewById(R.id.img_alarmpicture_top_return);
        mAlarmpictureTopReturnImg.setOnClickListener(this);
        mTopReturnRlAlarmpicture = (RelativeLayout) findViewById(R.id.alarmpicture_top_return_rl);
        mAlarmdetailTopTxt = (TextView) findViewById(R.id.txt_alarmdetail_top);
        mAlarmpictureTopTitleRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_top_title);
        mAlarmFace2TopPicImg = (ImageView) findViewById(R.id.img_alarm_face2_top_pic);
        mAlarmFace2TopPicImg.setOnClickListener(this);
        mAlarmFace2TopBigLin = (LinearLayout) findViewById(R.id.lin_alarm_face2_top_big);
        mAlarmFace2TopBigLin.setOnClickListener(this);
        mAlarmFace2TopTypeTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_type);
        mAlarmFace2TopTimeTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_time);
        mAlarmFace2TopPositionTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_position);
        mAlarmFace2TopSexTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_sex);
        mAlarmFace2TopAgeTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_age);
        mAlarmFace2TopRaceTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_race);
        mAlarmFace2TopEyeTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_eye);
        mAlarmFace2TopMonthTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_month);
        mAlarmFace2TopBreadTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_bread);
        mAlarmFace2TopGlassTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_glass);
        mAlarmFace2TopMaskTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_mask);
        mAlarmFace2TopHatTxt = (TextView) findViewById(R.id.txt_alarm_face2_top_hat);
        mDetailRl = (RelativeLayout) findViewById(R.id.rl_detail);
        viewList = (LinearLayout) findViewById(R.id.alarm_face_viewList);
        mAlarmFace2SimilarityDegreeTxt = (TextView) findViewById(R.id.txt_alarm_face2_similarity_degree);
        mAlarmFace2BottomPicImg = (ImageView) findViewById(R.id.img_alarm_face2_bottom_pic);
        mAlarmFace2BottomPicImg.setOnClickListener(this);
        mAlarmFace2BottomSexTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_sex);
        mAlarmFace2BottomNameTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_name);
        mAlarmFace2BottomCardTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_card);
        mAlarmFace2BottomTagetTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_taget);
        mAlarmFace2BottomCreatTimeTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_creat_time);
        mAlarmFace2BottomPleapleTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_pleaple);
        mAlarmFace2BottomPhoneTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_phone);
        mAlarmFace2BottomDisTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_dis);
        mAlarmFace2BottomDepartmentTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_department);
        mAlarmFace2BottomNumberTxt = (TextView) findViewById(R.id.txt_alarm_face2_bottom_number);
        mAlarmLiveVideoRlRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarm_live_video_rl);
        mAlarmLiveVideoRlRelativelayout.setOnClickListener(this);
        mAlarmpictureBottomLeftRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_bottom_left);
        mAlarmpictureBottomLeftRelativelayout.setOnClickListener(this);
    }

    private void bindData() {
        // Without an alarm nothing is bound and the thumbnail strip stays empty.
        if (info == null) return;
        AMFaceAlarmInfo.FaceControlObjectBean faceControlObject = info.getFaceControlObject();
        if (faceControlObject != null) {
            AMFaceAlarmInfo.FaceControlObjectBean.ControlFaceVOBean controlFaceVO = faceControlObject.getControlFaceVO();
            if (controlFaceVO != null) {
                // Text views are only overwritten for non-empty values, so an empty field keeps
                // the layout's default text.
                String tollgateName = controlFaceVO.getTollgateName();
                if (!TextUtil.isEmpty(tollgateName)) {
                    mAlarmFace2TopPositionTxt.setText(tollgateName);
                }
                //目标库
                String sLibraryName = controlFaceVO.getSLibraryName();
                if (!TextUtil.isEmpty(sLibraryName)) {
                    mAlarmFace2BottomTagetTxt.setText(sLibraryName);
                }
                // This creation time may be replaced just below by setControData for the first
                // match, which writes the same view.
                String creatTime = TimeUtil.getTimeString(controlFaceVO.getDtConstructionDate());
                if (!TextUtil.isEmpty(creatTime)) {
                    mAlarmFace2BottomCreatTimeTxt.setText(creatTime);
                }
            }
            int ageUpLimit = faceControlObject.getAgeUpLimit();
            int ageLowerLimit = faceControlObject.getAgeLowerLimit();
            int age;
            // Age is the integer midpoint of the range, rounded down; for example, limits 20 and
            // 35 give 55 / 2 = 27.
            age = (ageLowerLimit + ageUpLimit) / 2;
            mAlarmFace2TopAgeTxt.setText("" + age);
            //报警图片
            AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean subImageList = faceControlObject.getSubImageList();
            if (subImageList != null) {
                List<AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean> subImageInfoObject = subImageList.getSubImageInfoObject();
                if (subImageInfoObject != null && !subImageInfoObject.isEmpty()) {
                    // Two URLs are built from the same image list: the IMGTYPE_CATCH one is shown
                    // here and kept in small_pic, and the IMGTYPE_BIG one is kept in cat_path for
                    // the big preview.
                    String smallPicUrl = ImgUtil.getInstance().getCatchPicUrl(ImgUtil.IMGTYPE_CATCH, user, subImageInfoObject);
                    small_pic = smallPicUrl;
                    cat_path = ImgUtil.getInstance().getCatchPicUrl(ImgUtil.IMGTYPE_BIG, user, subImageInfoObject);
                    Glide.with(this)
                            .load(smallPicUrl)
                            .placeholder(R.mipmap.face_faild)
                            .error(R.mipmap.face_faild)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    loadStateTopPic = false;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loadStateTopPic = true;
                                    return false;
                                }
                            })
                            .into(mAlarmFace2TopPicImg);
                }
            }
        }
        // The label depends on the notification type, not on the title text: 1 gives the control
        // alarm label, 4 the prompt alarm label, and any other value an empty label.
        if (!TextUtil.isEmpty(info.getTitle())) {
            String typePic = "";
            int notificationType = info.getNotificationType();
            if (notificationType == 1) {
                typePic = getString(R.string.menu_alarm_control);
            } else if (notificationType == 4) {
                typePic = getString(R.string.menu_prompt_alarm);
            }
            mAlarmFace2TopTypeTxt.setText(typePic);
        }
        if (!TextUtil.isEmpty(info.getTriggerTime())) {
            String replace = info.getTriggerTime();
            // A time with a 'T' between date and time is shown with a space instead.
            if (replace.contains("T")) {
                replace = replace.replace("T", " ");
            }
            mAlarmFace2TopTimeTxt.setText(replace);
        }

        List<AMFaceAlarmInfo.FaceObjectBean> faceObject = info.getFaceObject();
        // The thumbnail listener reads match details through objectBeanList, which now aliases
        // faceObject.
        objectBeanList = faceObject;
        if (faceObject != null && !faceObject.isEmpty()) {
            AMFaceAlarmInfo.FaceObjectBean facePicBeanX = faceObject.get(0);
            if (facePicBeanX != null) {
                // The bottom detail fields start out showing the first match, in line with
                // selectPosition 0.
                setControData(facePicBeanX.getControlFaceVO());
            }
        }
        //图库照片列表和相似度
        if (faceControlObject != null) {
            // The degree is scaled to a percentage and printed with no decimals; for example 0.876
            // becomes 87.6 and shows as "88%". This first value comes from the capture object, and
            // a thumbnail tap replaces it with the chosen match's own degree.
            float similaritydegree = (float) (faceControlObject.getSimilaritydegree() * 100);

            mAlarmFace2SimilarityDegreeTxt.setText(String.format("%.0f%%", similaritydegree));
        }
        if (faceObject != null && !faceObject.isEmpty()) {
            String captUrl = "";
            // One URL is added to urls per match. A match whose image list is null or empty
            // adds an empty URL, so urls stays aligned with faceObject.
            for (int i = 0; i < faceObject.size(); i++) {
                AMFaceAlarmInfo.FaceObjectBean objectBeanX = faceObject.get(i);
                AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX subImageListX = objectBeanX.getSubImageList();
                List<AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX.SubImageInfoObjectBeanX> subImageInfoObjectX = null;
                if (subImageListX != null) {
                    subImageInfoObjectX = subImageListX.getSubImageInfoObject();
                    if (subImageInfoObjectX != null && !subImageInfoObjectX.isEmpty()) {
                        captUrl = ImgUtil.getInstance().getControPicUrl(10, user, subImageInfoObjectX);
                    } else {
                        captUrl = "";
                    }
                } else {
                    captUrl = "";
                }
                urls.add(captUrl);
            }
            // Only the first match's picture is loaded here; an empty URL leaves the bottom
            // picture as the layout has it and loadStateBottomPic false.
            if (!urls.isEmpty()) {
                String s = urls.get(0);
                if (!TextUtil.isEmpty(s)) {
                    Glide.with(this)
                            .load(s)
                            .placeholder(R.mipmap.face_faild)
                            .error(R.mipmap.face_faild)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    loadStateBottomPic = false;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loadStateBottomPic = true;
                                    return false;
                                }
                            })
                            .into(mAlarmFace2BottomPicImg);
                }
            }
        }


        // Shared by every thumbnail cell; it only runs on a tap after bindData has returned, so
        // urls and faceObject are complete by then.
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the thumbnail's index in urls, set in the loop below. The same
                // index is then used for faceObject and objectBeanList. The large picture,
                // similarity text, gender and detail fields all change to that match.
                String url = urls.get((Integer) v.getTag());
                selectPosition = (Integer) v.getTag();
                // This reload has no listener, so loadStateBottomPic keeps the result of the first
                // picture's load.
                Glide.with(AMFace2PicAlarmDetailView.this)
                        .load(url)
                        .placeholder(R.mipmap.face_faild)
                        .error(R.mipmap.face_faild)
                        .into(mAlarmFace2BottomPicImg);
                // The similarity and gender come from faceObject and the details from
                // objectBeanList; after bindData both refer to the same list.
                AMFaceAlarmInfo.FaceObjectBean selectedFace = faceObject.get((Integer) v.getTag());
                double similaritydegree = selectedFace.getSimilaritydegree() * 100;
                mAlarmFace2SimilarityDegreeTxt.setText(String.format("%.0f%%", similaritydegree));
                mAlarmFace2BottomSexTxt.setText(getValue(selectedFace.getGenderCode(), sexList));

                setControData(objectBeanList.get((Integer) v.getTag()).getControlFaceVO());
            }
        };
        // Sizes are converted from dp to pixels once: each cell is 70 by 80 dp, the picture has a
        // 5 dp margin all round, and a 20 dp similarity caption sits on the cell's bottom edge.
        int pictureWidth = DensityUtil.dip2px(this, 70);
        int pictureHeight = DensityUtil.dip2px(this, 80);
        int padding = DensityUtil.dip2px(this, 5);
        int pictureTextHeight = DensityUtil.dip2px(this, 20);

        // The loop runs over urls, which has one entry per match, so faceObject.get(i) below stays
        // in range; with a null or empty match list urls is empty and no cells are added.
        for (int i = 0; i < urls.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(pictureWidth, pictureHeight);
            relativeLayout.setLayoutParams(relativeLayoutParams);
            //设置ImageView
            ImageView viewItem = new ImageView(this);
            RelativeLayout.LayoutParams viewItemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            viewItemLayoutParams.setMargins(padding, padding, padding, padding);
            viewItem.setLayoutParams(viewItemLayoutParams);
            viewItem.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this)
                    .load(urls.get(i))
                    .placeholder(R.mipmap.face_faild)
                    .error(R.mipmap.face_faild)
                    .into(viewItem);
            relativeLayout.addView(viewItem);
            //TextView
            TextView textViewItem = new TextView(this);
            RelativeLayout.LayoutParams textViewItemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pictureTextHeight);
            textViewItemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            textViewItemLayoutParams.setMargins(padding, 0, padding, 0);
            textViewItem.setLayoutParams(textViewItemLayoutParams);
            // Each caption shows that match's own similarity, rounded like the main similarity
            // text.
            textViewItem.setText(String.format("%.0f%%", (faceObject.get(i).getSimilaritydegree() * 100)));
            textViewItem.setGravity(Gravity.CENTER);
            // Colours are ARGB with full alpha: a green caption background with white text.
            textViewItem.setBackgroundColor(0xff73bd3a);
            textViewItem.setTextColor(0xffffffff);
            relativeLayout.addView(textViewItem);
            //设置tag和事件
            relativeLayout.setTag(i);
            relativeLayout.setOnClickListener(onItemClick);
            viewList.addView(relativeLayout);
        }

    }

    /**
     * Used by bindData for the first match and by the thumbnail listener for the chosen one; a
     * null entry changes nothing, and each text is set only when non-empty, so text from an
     * earlier match can remain.
     */
    private void setControData(AMFaceAlarmInfo.FaceObjectBean.ControlFaceVOBeanX controlFaceVO) {
        if (controlFaceVO != null) {
            // The creation date goes through TimeUtil.getTimeString; an empty result leaves the
            // earlier time, which may be the one bindData took from the capture object.
            String creatTime = TimeUtil.getTimeString(controlFaceVO.getDtConstructionDate());
            if (!TextUtil.isEmpty(creatTime)) {
                mAlarmFace2BottomCreatTimeTxt.setText(creatTime);
            }
            String sCaption = controlFaceVO.getSCaption();
            if (!TextUtil.isEmpty(sCaption)) {
                mAlarmFace2BottomNameTxt.setText(sCaption);
            }
            String sCardId = controlFaceVO.getSCardId();
            if (!TextUtil.isEmpty(sCardId)) {
                mAlarmFace2BottomCardTxt.setText(sCardId);
            }
            String sResponsiblePolice = controlFaceVO.getSResponsiblePolice();
            if (!TextUtil.isEmpty(sResponsiblePolice)) {
                mAlarmFace2BottomPleapleTxt.setText(sResponsiblePolice);
            }
            String sPolicePhoneNum = controlFaceVO.getSPolicePhoneNum();
            if (!TextUtil.isEmpty(sPolicePhoneNum)) {
                mAlarmFace2BottomPhoneTxt.setText(sPolicePhoneNum);
            }
            String sDepartment = controlFaceVO.getSDepartment();
            if (!TextUtil.isEmpty(sDepartment)) {
                mAlarmFace2BottomDepartmentTxt.setText(sDepartment);
            }
            String sJobNumber = controlFaceVO.getSJobNumber();
            if (!TextUtil.isEmpty(sJobNumber)) {
                mAlarmFace2BottomNumberTxt.setText(sJobNumber);
            }
            String sDescription = controlFaceVO.getSDescription();
            if (!TextUtil.isEmpty(sDescription)) {
                mAlarmFace2BottomDisTxt.setText(sDescription);
            }
        }
    }

    /**
     * Parses a decimal code and returns -1 for text that is not an int; for example "7" gives 7,
     * while "a" or "99999999999" (too large for int) give -1, the same marker the handler treats
     * as unknown.
     */
    private int parseCode(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Compares the code's decimal text with each entry's code string and returns the first match's
     * name; a null or empty list, or no match, gives an empty string. For example code 2 matches
     * an entry whose code is "2" but not one whose code is "02".
     */
    private String getValue(int code, List<AMAlarmTypeInfo> typeList) {

        String name = "";
        if (typeList != null && !typeList.isEmpty()) {
            String codeText = String.valueOf(code);
            for (int j = 0; j < typeList.size(); j++) {
                AMAlarmTypeInfo typeInfo = typeList.get(j);
                if (codeText.equals(typeInfo.getCode())) {
                    name = typeInfo.getName();
                    break;
                }
            }
        }

        return name;
    }


    /**
     * Opens the routed image details screen with the path as its "url" extra; a null or empty path
     * does nothing.
     */
    private void gotoBig(String path) {
        if (TextUtils.isEmpty(path)) return;
        ARouter.getInstance()
                .build("/alarmkit/AMImageDetailsActivity")
                .withString("url", path)
                .navigation(this);
    }

    /**
     * 预览大图
     *  @param currentPosition 当前图片的索引
     * @param datas           本地图片资源列表或网络图片列表
     */
    private void previewBigPic(int currentPosition, final ArrayList<String> datas) {
        // The custom view holds the number indicator and the image view handed to show as the
        // tapped image; it is inflated without a parent.
        View customView = LayoutInflater.from(this).inflate(R.layout.alarmkit_layout_custom_view, null);
        final TextView indicator = (TextView) customView.findViewById(R.id.alarmkit_tv_number_indicator);
        ImageView customImageView = (ImageView) customView.findViewById(R.id.alarmkit_imageView);


        // The indicator is one-based, so position 0 of a one-item list reads "1/1".
        indicator.setText((currentPosition + 1) + "/" + datas.size());
        MNImageBrowser.with(this)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)//指示器
                .setIndicatorHide(true)//隐藏指示器
                .setCurrentPosition(currentPosition)//当前展示图片的索引
                .setImageEngine(imageEngine)//设置图片加载引擎
                .setImageList(datas)//图片资源列表
                .setScreenOrientationType(screenOrientationType)//屏幕方向
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        //滑动时更新索引
                        if (indicator != null) {
                            // Keeps the indicator one-based as the user swipes between pages.
                            indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                .setFullScreenMode(false)//不全屏
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(customImageView); //触发预览大图的图片
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view registered in initView.
        int i = v.getId();
        if (i == R.id.img_alarmpicture_top_return) {
            finish();
        } else if (i == R.id.img_alarm_face2_top_pic) {
            // The top picture opens only after its thumbnail has loaded and only when a URL
            // exists; the preview shows that same thumbnail URL.
            if (!loadStateTopPic) return;
            ArrayList<String> strings = new ArrayList<>();
            if (TextUtils.isEmpty(small_pic)) return;
            strings.add(small_pic);
            previewBigPic(0, strings);
        } else if (i == R.id.lin_alarm_face2_top_big) {
            // The big area previews the large capture URL and does not wait for any load result.
            ArrayList<String> strings = new ArrayList<>();
            if (TextUtils.isEmpty(cat_path)) return;
            strings.add(cat_path);
            previewBigPic(0, strings);
        } else if (i == R.id.img_alarm_face2_bottom_pic) {
            // Guards the index before reading urls, since urls is empty when the alarm has no
            // matches.
            if (urls.size() <= selectPosition) return;
            if (!loadStateBottomPic) return;
            String s = urls.get(selectPosition);
            ArrayList<String> strings = new ArrayList<>();
            if (TextUtils.isEmpty(s)) return;
            strings.add(s);

            previewBigPic(0, strings);
        } else if (i == R.id.relativelayout_alarm_live_video_rl) {
            // Live video is opened for the alarm's device id as it is, with no check here.
            String panguDevId = info.getPanguDevId();
            gotoVideoPlayController(panguDevId);
        } else if (i == R.id.relativelayout_alarmpicture_bottom_left) {
            //录像回放
            try {
                // Playback needs the capture object's device id and the trigger time; without
                // either the tap does nothing.
                if (info.getFaceControlObject() == null || TextUtils.isEmpty(info.getTriggerTime())) return;
                String devId = info.getFaceControlObject().getDeviceID();
                String triggerTime = info.getTriggerTime();
                if (triggerTime.contains("T")) {
                    triggerTime = triggerTime.replace("T", " ");
                }
                // The window runs from 30000 ms (30 s) before the trigger time up to the trigger
                // time, both in this pattern; text that does not start with this pattern throws
                // ParseException, which is caught below and ends the tap.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parse = simpleDateFormat.parse(triggerTime);
                long time = parse.getTime() - (long) 30000;
                Date date = new Date(time);
                final String startTime = simpleDateFormat.format(date);
                final String endTime = triggerTime;
                // Asks the server which camera and recorders hold footage for that window.
                AMAlarmWebModel.getInstance().queryVideoCodeById(user, devId, startTime, endTime, new NetCallback<AMVideoCode>() {
                    @Override
                    public void onSuccessed(AMVideoCode info) {
                        if (info != null) {
                            String cameraId = info.getCameraId();
                            List<AMVideoCode.NvrsBean> nvrs = info.getNvrs();
                            // Nothing opens when no camera id comes back. With recorders, the
                            // first one's id is passed and rec is true; without any, rec is false
                            // and no recorder id is sent.
                            if (!TextUtil.isEmpty(cameraId)) {
                                if (nvrs != null && !nvrs.isEmpty()) {
                                    AMVideoCode.NvrsBean nvrsBean = nvrs.get(0);
                                    gotoAMRemotePlayController(nvrsBean.getId(), cameraId, endTime,true);
                                } else {
                                    gotoAMRemotePlayController(null, cameraId, endTime,false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the playback screen still opens, but with no record or device
                        // extras.
                        Intent intent = new Intent(AMFace2PicAlarmDetailView.this, AMRemotePlayViewController.class);
                        startActivity(intent);
                    }
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an AMRecord for the playback screen: the channel is the camera, the start time is the
     * trigger time passed as endTime, the length is 60, and the source is FROM_FACE; dev_id is
     * added only when a recorder id is given.
     */
    private void gotoAMRemotePlayController(String recorderId, String cameraId, String endTime, boolean rec) {
        Intent intent = new Intent(this, AMRemotePlayViewController.class);
        AMRecord record = new AMRecord();
        record.setChannelId(cameraId);
        record.setRecordTime(60);
        record.setStartTime(endTime);
        record.setRec(rec);
        record.setFrom(AMRecord.FROM_FACE);
        intent.putExtra("record", record);
        if (!TextUtil.isEmpty(recorderId)) {
            intent.putExtra("dev_id", recorderId);
        }
        startActivity(intent);
    }

    /**
     * Builds the same record as the four-argument version, but rec is derived from the AMVideoCode
     * itself, and it is not set at all when the camera id is empty; no dev_id extra is added.
     */
    private void gotoAMRemotePlayController(AMVideoCode info, String endTime) {
        String cameraId = info.getCameraId();
        AMRecord record = new AMRecord();
        List<AMVideoCode.NvrsBean> nvrs = info.getNvrs();
        if (!TextUtil.isEmpty(cameraId)) {
            if (nvrs != null && !nvrs.isEmpty()) {
                AMVideoCode.NvrsBean nvrsBean = nvrs.get(0);
                record.setRec(true);
            } else {
                record.setRec(false);
            }
        }
        Intent intent = new Intent(this, AMRemotePlayViewController.class);
        record.setChannelId(cameraId);
        record.setRecordTime(60);
        record.setStartTime(endTime);
        record.setFrom(AMRecord.FROM_FACE);
        intent.putExtra("record", record);
        startActivity(intent);
    }


    /**
     * Opens the live player with the device id in the "strId" extra.
     */
    private void gotoVideoPlayController(String deviceId) {
        Intent intent = new Intent(this, AMVideoPlayViewController.class);
        intent.putExtra("strId", deviceId);
        startActivity(intent);
    }

}

/*
 * Shows the details of one face alarm passed in through the intent: the capture picture, alarm
 * type, trigger time, checkpoint name, estimated age and a set of face attributes. Taps lead to
 * picture previews, live video or recorded playback. onCreateFunc finds the views, wires the click
 * handlers and fills in what the alarm object holds directly, then requests the code-to-name
 * tables for face attributes. When that request succeeds, its callback stores the tables and posts
 * a message to the handler, which decodes the alarm's attribute codes and fills the remaining
 * labels. The capture picture's load result and the two picture URLs set in bindData are shared
 * with onClick, which uses them to decide whether a preview can open.
 */
package com.mobile.alarmkit.AMFaceAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.mobile.support.common.base.BaseFragmentActivity;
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

public class AMFaceOnePicAlarmDetailView extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout mTopReturnRlAlarmpicture;
    private ImageView mAlarmpictureTopReturnImg;
    private TextView mAlarmdetailTopTxt;
    private RelativeLayout mAlarmpictureTopTitleRelativelayout;
    private ImageView mAlarmpictureAlarm;
    private TextView mFaceAlarmCatchPicTxtDevice;
    private LinearLayout mFaceAlarmSceneLinDevice;
    private ImageView mAlarmpictureLiveVideoImg;
    private RelativeLayout mAlarmLiveVideoRlRelativelayout;
    private ImageView mAlarmpictureBottomLeftImg;
    private RelativeLayout mAlarmpictureBottomLeftRelativelayout;
    private AKUser user;
    private TextView mOneTypeFace;
    private TextView mOneTimeFace;
    private TextView mOneSexFace;
    private TextView mOneAgeFace;
    private TextView mOneRaceFace;
    private TextView mOneEyeFace;
    private AMFaceAlarmInfo info;
    private TextView mOneTollgateFace;
    private TextView mOneMonthFace;
    private TextView mOneBreadFace;
    private TextView mOneGlassFace;
    private TextView mOneMaskFace;
    private TextView mOneSmileFace;
    /**
     * Set by the Glide listener in bindData: true once the capture picture has loaded, false after
     * a load error. It starts false, so both picture taps are refused until a load succeeds.
     */
    private boolean loadStatePic;
    /**
     * URL of the capture picture, built in bindData and shown in mAlarmpictureAlarm; big_path
     * holds the scene picture URL and stays null unless the alarm has an entry of the big type.
     */
    private String small_path;
    private String big_path;
    /**
     * Code-to-name tables, one per face attribute, starting as empty lists. Each is replaced by
     * the matching list of the attribute-type reply, which may be null, a case getValue treats
     * like an empty list.
     */
    private List<AMAlarmTypeInfo> raceList = new ArrayList<>();
    private List<AMAlarmTypeInfo> sexList = new ArrayList<>();
    private List<AMAlarmTypeInfo> smileList = new ArrayList<>();
    private List<AMAlarmTypeInfo> monthList = new ArrayList<>();
    private List<AMAlarmTypeInfo> maskList = new ArrayList<>();
    private List<AMAlarmTypeInfo> eyeList = new ArrayList<>();
    private List<AMAlarmTypeInfo> glassList = new ArrayList<>();
    private List<AMAlarmTypeInfo> breadList = new ArrayList<>();
    private List<AMAlarmTypeInfo> hatList = new ArrayList<>();
    private TextView mHatFace;
    /**
     * Settings handed to the image browser by previewBigPic, together with the image engine and
     * the open and exit animations below.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
    private ImageEngine imageEngine = new GlideImageEngine();
    private int openAnim = R.anim.alarmkit_mn_browser_enter_anim;
    private int exitAnim = R.anim.alarmkit_mn_browser_exit_anim;
    @Override
    protected void getBundleData() {
        // info is null when the extra is missing; bindData then fills nothing and the handler
        // skips decoding.
        info = (AMFaceAlarmInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // addListener and bindData use them. getAlarmType runs last because its reply is written
        // into labels that initView has already found.
        setContentView(R.layout.activity_amface_one_pic_alarm_detail_view);
        user = AKAuthManager.getInstance().getUserInfo();
        initView();
        addListener();
        bindData();
        getAlarmType();
    }

    private void bindData() {
        if (info==null) return;
        String title;
        String time;
        AMFaceAlarmInfo.FaceControlObjectBean faceControlObject = info.getFaceControlObject();
        if (faceControlObject!=null){
            AMFaceAlarmInfo.FaceControlObjectBean.ControlFaceVOBean controlFaceVO = faceControlObject.getControlFaceVO();
            if (controlFaceVO!=null){
                String tollgateName = controlFaceVO.getTollgateName();
                if (!TextUtil.isEmpty(tollgateName)){
                    mOneTollgateFace.setText(tollgateName);
                }
            }
            // Shows the midpoint of the age range using integer division, so limits 20 and 35 give
            // (20 + 35) / 2 = 27.
            int age = (faceControlObject.getAgeLowerLimit() + faceControlObject.getAgeUpLimit()) / 2;
            mOneAgeFace.setText(age + "");
        }

        // The type label is written only when the alarm has a non-empty title, yet its text comes
        // from the type code. 101, 102 and 103 map to menu_mrequency_alarm, menu_stranger_alarm
        // and menu_duration_alarm, and any other code sets the label to an empty string.
        if (!TextUtil.isEmpty(info.getTitle())){
            title = "";
            int type = info.getType();
            if (type == 101){
                title = getString(R.string.menu_mrequency_alarm);
            }else if(type == 102){
                title =getString(R.string.menu_stranger_alarm);
            }else if(type == 103){
                title =getString(R.string.menu_duration_alarm);
            }

            mOneTypeFace.setText(title);
        }
        if (!TextUtil.isEmpty(info.getTriggerTime()))
        {
            time = info.getTriggerTime();
            // Replaces the T separator of an ISO-style timestamp with a space so the date and time
            // read as one line; onClick does the same before parsing the time.
            if (time.contains("T")){
                time = time.replace("T", " ");
            }
            mOneTimeFace.setText(time);
        }

        // The picture part needs the face object, its sub-image list and at least one entry; if
        // any of these is missing, the capture view keeps its layout default and both picture
        // paths stay null.
        if (faceControlObject == null)return;
        AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean subImageList
                = faceControlObject.getSubImageList();
        if (subImageList == null )return;
        List<AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean>
                subImageInfoObject = subImageList.getSubImageInfoObject();
        if (subImageInfoObject==null|| subImageInfoObject.isEmpty()) return;
        for (int i = 0; i <subImageInfoObject.size() ; i++) {
            AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean
                    subImageInfoObjectBean = subImageInfoObject.get(i);
            if (subImageInfoObjectBean == null) continue;
            // The URL is built from the whole entry list, not from the current entry, so every
            // pass of the loop computes the same small_path. The current entry's type only decides
            // whether the capture picture is loaded or the scene URL is built.
            small_path = ImgUtil.getInstance().getCatchPicUrl(ImgUtil.IMGTYPE_CATCH, user, subImageInfoObject);
            if (subImageInfoObjectBean.getType() == ImgUtil.IMGTYPE_CATCH){
                if (!TextUtil.isEmpty(small_path)){
                    // Glide shows face_down_load while loading and face_faild on error. Both
                    // listener callbacks return false, so Glide still applies the picture or error
                    // drawable itself and the listener only records the outcome in loadStatePic.
                    Glide.with(this).load(small_path).
                            placeholder(R.mipmap.face_down_load)
                            .error(R.mipmap.face_faild)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model,
                                                           Target<GlideDrawable> target, boolean
                                                                   isFirstResource) {
                                    loadStatePic = false;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String
                                        model,
                                                               Target<GlideDrawable> target, boolean
                                                                       isFromMemoryCache, boolean
                                                                       isFirstResource) {
                                    loadStatePic = true;
                                    return false;
                                }
                            }).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(mAlarmpictureAlarm);
                }
            }else if (subImageInfoObjectBean.getType() == ImgUtil.IMGTYPE_BIG){
                // Built only when a big-type entry exists; otherwise big_path stays null and the
                // scene tap does nothing.
                big_path = ImgUtil.getInstance().getCatchPicUrl(ImgUtil.IMGTYPE_BIG, user, subImageInfoObject);
            }
        }
    }

    private void initView() {
        mAlarmpictureTopReturnImg = (ImageView) findViewById(R.id.img_alarmpicture_top_return);
        mTopReturnRlAlarmpicture = (RelativeLayout) findViewById(R.id.alarmpicture_top_return_rl);
        mAlarmdetailTopTxt = (TextView) findViewById(R.id.txt_alarmdetail_top);
        mAlarmpictureTopTitleRelativelayout = (RelativeLayout)
                findViewById(R.id.relativelayout_alarmpicture_top_title);
        mAlarmpictureAlarm = (ImageView) findViewById(R.id.alarm_alarmpicture);
        mFaceAlarmCatchPicTxtDevice = (TextView) findViewById(R.id
                .device_face_alarm_catch_pic_txt);
        mFaceAlarmSceneLinDevice = (LinearLayout) findViewById(R.id
                .device_face_alarm_scene_lin);
        mOneTypeFace = (TextView) findViewById(R.id.face_one_type);
        mOneTimeFace = (TextView) findViewById(R.id.face_one_time);
        mOneSexFace = (TextView) findViewById(R.id.face_one_sex);
        mOneAgeFace = (TextView) findViewById(R.id.face_one_age);
        mOneRaceFace = (TextView) findViewById(R.id.face_one_race);
        mOneEyeFace = (TextView) findViewById(R.id.face_one_eye);
        mAlarmpictureLiveVideoImg = (ImageView) findViewById(R.id
                .img_alarmpicture_live_video);
        mAlarmLiveVideoRlRelativelayout = (RelativeLayout) findViewById
                (R.id.relativelayout_alarm_live_video_rl);
        mAlarmpictureBottomLeftImg = (ImageView) findViewById(R.id
                .img_alarmpicture_bottom_left);
        mAlarmpictureBottomLeftRelativelayout = (RelativeLayout)
                findViewById(R.id.relativelayout_alarmpicture_bottom_left);
        mOneTollgateFace = (TextView) findViewById(R.id.face_one_tollgate);
        mOneMonthFace = (TextView) findViewById(R.id.face_one_month);
        mOneBreadFace = (TextView) findViewById(R.id.face_one_bread);
        mOneGlassFace = (TextView) findViewById(R.id.face_one_glass);
        mOneMaskFace = (TextView) findViewById(R.id.face_one_mask);
        mOneSmileFace = (TextView) findViewById(R.id.face_one_smile);
        mHatFace = (TextView) findViewById(R.id.face_detail_tv_hat);
    }

    private void getAlarmType(){
        // The reply supplies a list of code and name pairs for each attribute. The eye, mouth,
        // mask and beard tables are all taken from the same getOther list.
        AMAlarmWebModel.getInstance().getFaceAlarmTypeWithSuccess(user, new NetCallback<FacePersomParam>() {
            @Override
            public void onSuccessed(FacePersomParam response) {
                // 获取type对应value的集合
                if (response==null) return;
                sexList = response.getSex();
                raceList = response.getRace();
                eyeList = response.getOther();
                monthList = response.getOther();
                smileList = response.getSmile();
                glassList = response.getEyeGlass();
                maskList = response.getOther();
                breadList = response.getOther();
                hatList = response.getHat();
                // Decoding is handed to the handler. It was created with the looper of the thread
                // that constructed this activity, so the labels are set on that thread.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int errCode) {

            }
        });
    }
    /**
     * Handles only message 0, which is sent after the attribute tables arrive. It turns the
     * alarm's attribute fields into codes, looks each code up in its table and writes all
     * attribute labels at once. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what ==0 ){
                // 解析失败的项及其后的项都按未知处理
                int sex,  race,  respirator = -1,mouthOpen = -1,
                        bread = -1, eye = -1,glass = -1,  smile,hat = -1;
                // 获取出items bean
                if (info == null) return false;
                AMFaceAlarmInfo.FaceControlObjectBean faceControlObject = info.getFaceControlObject();
                if (faceControlObject == null) return false;
                // 性别 静态值
                sex = faceControlObject.getGenderCode();
                // 人种 静态值
                race = faceControlObject.getSkinColor();
                // 表情 静态值
                smile = faceControlObject.getEmotion();
                // These attributes arrive as strings and are parsed below. Sex, skin colour and
                // emotion are already integers and are looked up without an unknown check.
                String beard = faceControlObject.getMustacheStyle();
                String eyes = faceControlObject.getEyeOpen();
                String mouth = faceControlObject.getMouthOpen();
                String respiratorColor = faceControlObject.getRespiratorColor();
                String cap = faceControlObject.getCapStyle();
                String glasses = faceControlObject.getGlassStyle();
                // As a worked case, if eyes is "x", parsing stops there. eye, mouthOpen,
                // respirator, hat and glass then all keep -1 and show unknown, while bread keeps
                // the value it was already given.
                try {

                    if (!TextUtil.isEmpty(beard)){
                        // A beard value that contains a comma, such as "2,3", is treated as code 1
                        // instead of being parsed.
                        if (beard.contains(",")){
                            bread = 1;
                        }else {
                            bread = Integer.parseInt(beard);
                        }
                    }else {
                        bread = -1;
                    }

                    if (!TextUtil.isEmpty(eyes))
                        eye = Integer.parseInt(eyes);
                    else
                        eye=-1;

                    if (!TextUtil.isEmpty(mouth))
                        mouthOpen = Integer.parseInt(mouth);
                    else
                        mouthOpen=-1;

                    if (!TextUtil.isEmpty(respiratorColor))
                        respirator = Integer.parseInt(respiratorColor);
                    else
                        respirator=-1;

                    if (!TextUtil.isEmpty(cap))
                        hat = Integer.parseInt(cap);
                    else
                        hat=-1;

                    if (!TextUtil.isEmpty(glasses))
                        glass = Integer.parseInt(glasses);
                    else
                        glass=-1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 胡须
                String breadStr ;
                // -1 means unknown. Any other code goes through getValue, which returns an empty
                // string when the code is not in the table.
                if (bread == -1){
                    breadStr = getString(R.string.unknown);
                } else {
                    breadStr = getValue(bread, breadList);
                }
                // 眼睛
                String eyeStr ;
                if (eye == -1){
                    eyeStr = getString(R.string.unknown);
                }else {
                    eyeStr = getValue(eye, eyeList);
                }
                // 嘴
                String mouthStr ;
                if (mouthOpen == -1){
                    mouthStr = getString(R.string.unknown);
                }else {
                    mouthStr = getValue(mouthOpen, monthList);
                }
                // 帽子
                String capStr ;
                if (hat == -1){
                    capStr = getString(R.string.unknown);
                }else {
                    capStr =  getValue(hat, hatList);
                }
                // 眼镜
                String glassStr ;
                if (glass == -1){
                    glassStr = getString(R.string.unknown);
                }else {
                    glassStr = getValue(glass, glassList);
                }
                //口罩
                String maskStr ;
                // The mask label checks the raw string, not the parsed code. An empty string means
                // unknown, a code above 0 means yes, and 0, a negative code or a value that failed
                // to parse (respirator left at -1) means no.
                if (TextUtils.isEmpty(respiratorColor)){
                    maskStr = getString(R.string.unknown);
                }else if (respirator > 0){
                    maskStr = getString(R.string.device_detail_yes);
                }else {
                    maskStr = getString(R.string.device_detail_no);
                }
                // 性别
                String gender = getValue(sex, sexList);
                // 人种
                String skin = getValue(race, raceList);
                // 微笑
                String emotion = getValue(smile, smileList);

                // 赋值
                mOneSexFace.setText(gender);
                mOneEyeFace.setText(eyeStr);
                mOneRaceFace.setText(skin);
                mOneMonthFace.setText(mouthStr);
                mOneMaskFace.setText(maskStr);
                mOneGlassFace.setText(glassStr);
                mOneSmileFace.setText(emotion);
                mHatFace.setText(capStr);
                mOneBreadFace.setText(breadStr);
            }
            return false;
        }
    });
    /**
     * Makes this activity the click handler for the back area, capture picture, scene row, live
     * video area and playback area; onClick tells them apart by view id.
     */
    private void addListener() {
        mTopReturnRlAlarmpicture.setOnClickListener(this);
        mAlarmpictureAlarm.setOnClickListener(this);
        mFaceAlarmSceneLinDevice.setOnClickListener(this);
        mAlarmLiveVideoRlRelativelayout.setOnClickListener(this);
        mAlarmpictureBottomLeftRelativelayout.setOnClickListener(this);
    }
    /**
     * Finds the display name for a numeric code by comparing its decimal text with each entry's
     * code string and returning the first match; for example, value 2 matches an entry whose code
     * is "2". A null or empty table, or no match, gives an empty string.
     */
    private String getValue(int value, List<AMAlarmTypeInfo> typeList){
        if (typeList !=null && !typeList.isEmpty()){
            // 获取对应的值
            String codeText = String.valueOf(value);
            for (int i = 0; i < typeList.size(); i++) {
                AMAlarmTypeInfo typeInfo = typeList.get(i);
                if (codeText.equals(typeInfo.getCode())){
                   return typeInfo.getName();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alarmpicture_top_return_rl) {
            finish();
        } else if (id == R.id.alarm_alarmpicture) {
            // The capture preview opens only after the capture picture has loaded and its URL is
            // non-empty; otherwise the tap is ignored without any message.
            if(!loadStatePic){
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            if (TextUtils.isEmpty(small_path))return;
            list.add(small_path);
            previewBigPic(0,list);
        } else if (id == R.id.device_face_alarm_scene_lin) {
            // The scene preview is also gated on the capture picture's load state, not on the
            // scene picture. A failed capture load shows a toast, while a missing scene URL just
            // returns.
            if (loadStatePic){
                ArrayList<String> imgList = new ArrayList<>();
                if (TextUtils.isEmpty(big_path)) return;
                imgList.add(big_path);
                previewBigPic(0 , imgList );

            }else{
                ToastUtils.showShort(R.string.img_detail_Faild);
            }
        } else if (id == R.id.relativelayout_alarm_live_video_rl) {
            gotoVideoPlayController(info.getPanguDevId());
        } else if (id == R.id.relativelayout_alarmpicture_bottom_left) {
            try {
                // Playback needs the face object and a trigger time; without either, the tap does
                // nothing.
                if (info.getFaceControlObject() == null || TextUtil.isEmpty(info.getTriggerTime())) return;
                String deviceID = info.getFaceControlObject().getDeviceID();
                String startTime = info.getTriggerTime();
                if (startTime.contains("T")){
                    startTime = startTime.replace("T"," ");
                }

                // After the T is replaced, the trigger time must match this pattern. A mismatch
                // throws ParseException, which is caught below, and no screen opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Kept final so the callback can pass the trigger time to the player as its start
                // time.
                final String newEndTime = startTime;
                Date date = sdf.parse(startTime);
                // The query covers the 30 seconds up to the trigger: a trigger at 12:00:30 gives a
                // window from 12:00:00 to 12:00:30.
                long millis = date.getTime() - 30 * 1000;
                Date newStartDate = new Date(millis);
                final String newStartTime = sdf.format(newStartDate);
                AMAlarmWebModel.getInstance().queryVideoCodeById(user,
                        deviceID, newStartTime, startTime,
                        new NetCallback<AMVideoCode>() {
                    @Override
                    public void onSuccessed(AMVideoCode value) {
                        if (value != null){
                            String cameraId = value.getCameraId();
                            List<AMVideoCode.NvrsBean> nvrs = value.getNvrs();
                            // 检查是否有当前录像的 NVR 设备
                            if(TextUtil.isEmpty(cameraId))return;
                            // With no NVR in the reply, the camera is played directly with no
                            // device id and the record flag off. Otherwise the first NVR's id is
                            // used and the flag is set.
                            if (nvrs==null || nvrs.isEmpty()) {
                                // 如果没有NVR，直接走摄像头
                                gotoAMRemotePlayController(null , cameraId , newEndTime,false);
                            } else {
                                // 如果有，走NVR
                                AMVideoCode.NvrsBean nvrsBean = nvrs.get(0);
                                // 录像界面入口
                                gotoAMRemotePlayController(nvrsBean.getId() , cameraId ,
                                        newEndTime,true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                        // When the query fails, the playback screen still opens, but without a
                        // record or device id extra.
                        Intent intent = new Intent(AMFaceOnePicAlarmDetailView.this,
                                AMRemotePlayViewController.class);
                        startActivity(intent);

                    }
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the image browser at the given position and hides its built-in indicator in favour of
     * the custom view's counter. The counter reads position plus one over the list size, e.g. 1/1
     * for the single picture passed from onClick.
     */
    private void previewBigPic(int position, ArrayList<String> imgList) {
        // 自定义指示器集合view
        View customView = LayoutInflater.from(AMFaceOnePicAlarmDetailView.this).inflate(R.layout.alarmkit_layout_custom_view,null,false);
        final TextView tvIndicator = customView.findViewById(R.id.alarmkit_tv_number_indicator);
        ImageView imageView = customView.findViewById(R.id.alarmkit_imageView);
        tvIndicator.setText(String.format("%s%s%s",position+1,"/",imgList.size()));
        MNImageBrowser.with(AMFaceOnePicAlarmDetailView.this)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(true)
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(imgList)
                .setScreenOrientationType(screenOrientationType)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Reads the browser's current list so the counter stays in step when the
                        // page changes.
                        List<String>list = MNImageBrowser.getImageList();
                        tvIndicator.setText(String.format("%s%s%s",position+1,"/",list.size()));
                    }
                })
                .setFullScreenMode(false)
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(imageView);
    }
    /**
     * Builds the playback record for a face alarm. cameraId becomes the channel, startTime is the
     * trigger time, hasNvr sets the record flag and the record time is fixed at 60. dev_id is
     * added only when a device id was found.
     */
    private void gotoAMRemotePlayController(String devId, String cameraId,
                                            String startTime,
                                            boolean hasNvr) {
        Intent intent = new Intent(this, AMRemotePlayViewController.class);
        AMRecord param = new AMRecord();
        param.setChannelId(cameraId);
        param.setRecordTime(60);
        param.setStartTime(startTime);
        param.setRec(hasNvr);
        param.setFrom(AMRecord.FROM_FACE);
        intent.putExtra("record", param);
        if (!TextUtil.isEmpty(devId)) intent.putExtra("dev_id", devId);
        startActivity(intent);
    }
    /**
     * Opens live video, passing the alarm's getPanguDevId value under the strId extra.
     */
    private void gotoVideoPlayController(String panguDevId) {
        Intent intent = new Intent(this, AMVideoPlayViewController.class);
        intent.putExtra("strId", panguDevId);
        startActivity(intent);
    }
}

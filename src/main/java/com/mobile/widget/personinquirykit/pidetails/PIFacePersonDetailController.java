/*
 * Shows one captured face record passed in the intent: its age, sex, race, mouth and eye state,
 * mask, beard, glasses, expression, place, time and capture picture. Creation first sends a
 * network request for the code-to-name parameter lists. The request's success or failure callback
 * then posts message 0 to a Handler, and the Handler binds the record, so binding waits for the
 * request. Binding also stores a large-picture path and a load-failure flag. The tap handler reads
 * both to decide whether to open a full-size image browser.
 */
package com.mobile.widget.personinquirykit.pidetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.PIFacePersomParam;
import com.mobile.widget.personinquirykit.bean.PIFacePersonInfo;
import com.mobile.widget.personinquirykit.util.ImgUtil;
import com.mobile.widget.personinquirykit.web.PIWebModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back arrow and the face picture; its fields carry state
 * from the async callback through bindData to onClick.
 */
public class PIFacePersonDetailController extends BaseController implements View.OnClickListener {
    /**
     * Set once in getBundleData; bindData dereferences it without a null check of its own and
     * relies on the Handler's check.
     */
    private PIFacePersonInfo info;
      private ImageView mFaceDetailBackImg;
    private ImageView mFaceDetailImg;
    private TextView mFaceDetailAgeTxt;  //年龄
    private TextView mFaceDetailOpenMouthTxt; //张嘴闭嘴
    private TextView mFaceDetailOpenEyeTxt;  //睁眼闭眼
    private TextView mFaceDetailBradeTxt;    //胡子
    private TextView mFaceDetailCardMaskTxt;   //口罩
    private TextView mFaceDetailGlassTxt;   //眼镜
    private TextView mFaceDetailSmileTxt;   //微笑
    private TextView mFaceDetailAddressTxt;     //地点
    private TextView mFaceDetailTimeTxt;  //时间
    private TextView mFaceDetailSexTxt; //性别
    private TextView mFaceDetailNationTxt;  //种族
    /**
     * Full-size picture URL set by bindData; it starts empty, so a tap on the picture before
     * binding, or when there is no picture, opens nothing.
     */
    private String path = "";
    @Override
    protected void getBundleData() {
        info = (PIFacePersonInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // The layout must be set before initView, or its findViewById calls would return null.
        setContentView(R.layout.activity_piface_person_detail_controller);
        // Fetched before the request because both the request and the picture URLs built in
        // bindData take this user.
        user = AKAuthManager.getInstance().getUserInfo();
        // Sending the request before initView is fine because the callbacks only post a message,
        // which the Handler runs after onCreateFunc returns, once the view fields are filled.
        getFacePersonParamList();
        initView();
    }

    /**
     * 人脸参数组
     */
    private void getFacePersonParamList() {
        // A failed request is told to the user, and the record is bound without the code-to-name
        // lists: the coded fields keep their layout text.
        PIWebModel.getInstance().getFacePersonParamListWithSuccess(user, new NetCallback<PIFacePersomParam>() {
            @Override
            public void onSuccessed(PIFacePersomParam mparam) {
                // A null result leaves persomParam null, and bindData then binds nothing at all;
                // the failure path instead supplies an empty object.
                if (mparam != null)
                persomParam = mparam;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int errorCode) {
                ToastUtils.showLong(R.string.search_faild);
                // An empty object, not null, so bindData still fills the mask, beard, place, time
                // and picture; whatever lists it returns go through getValue, which copes with
                // null or empty lists.
                persomParam = new PIFacePersomParam();
                handler.sendEmptyMessage(0);
            }
        });
    }
/**
 * Current user from the auth manager, set in onCreateFunc and passed to the parameter request and
 * to ImgUtil for picture URLs.
 */
private AKUser user;
    /**
     * Code-to-name lists from the request; null until a callback runs, or after a success that
     * returned null.
     */
    private PIFacePersomParam persomParam;

    private void initView() {
          mFaceDetailBackImg = (ImageView) findViewById(R.id.img_face_detail_back);
        mFaceDetailBackImg.setOnClickListener(this);
        mFaceDetailImg = (ImageView) findViewById(R.id.img_face_detail);
        mFaceDetailImg.setOnClickListener(this);
        mFaceDetailAgeTxt = (TextView) findViewById(R.id.txt_face_detail_age);
        mFaceDetailOpenMouthTxt = (TextView) findViewById(R.id.txt_face_detail_open_mouth);
        mFaceDetailOpenEyeTxt = (TextView) findViewById(R.id.txt_face_detail_open_eye);
        mFaceDetailBradeTxt = (TextView) findViewById(R.id.txt_face_detail_brade);
        mFaceDetailCardMaskTxt = (TextView) findViewById(R.id.txt_face_detail_card_mask);
        mFaceDetailGlassTxt = (TextView) findViewById(R.id.txt_face_detail_glass);
        mFaceDetailSmileTxt = (TextView) findViewById(R.id.txt_face_detail_smile);
        mFaceDetailAddressTxt = (TextView) findViewById(R.id.txt_face_detail_address);
        mFaceDetailTimeTxt = (TextView) findViewById(R.id.txt_face_detail_time);
        mFaceDetailSexTxt = (TextView) findViewById(R.id.txt_face_detail_sex);
        mFaceDetailNationTxt = (TextView) findViewById(R.id.txt_face_detail_nation);
    }

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper;
     * returning false lets the Handler fall through to its own handleMessage, which is not
     * overridden here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // info is null when the intent carries no "info" extra. In that case nothing
                    // is bound, nor once the screen is destroyed, as the image load would throw.
                    if (info != null && !isDestroyed()) {
                        bindData();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void bindData() {
        // The midpoint of the age range is shown only when both bounds are positive, using integer
        // division: bounds 20 and 31 give 25. Otherwise the layout's text stays.
        int min = info.getAgeLowerLimit();
        int max = info.getAgeUpLimit();
        if (min > 0 && max > 0) {
            int res = (min + max) / 2;
            mFaceDetailAgeTxt.setText(res + "");
        }
        // Everything below is skipped when persomParam is null, including the fields that need no
        // parameter list.
        if (persomParam != null) {
            String sex = getValue(info.getGenderCode(), persomParam.getSex());
            if (!TextUtil.isEmpty(sex)) {
                mFaceDetailSexTxt.setText(sex);
            }
            String skinColor = getValue( info.getSkinColor(),persomParam.getRace());
            if (!TextUtil.isEmpty(skinColor)) {
                mFaceDetailNationTxt.setText(skinColor);
            }
            int mouth = info.getMouthOpen();
            List<PIFacePersomParam.ParamObject> listOther = persomParam.getOther();
            // Mouth and eye states share the "other" list, so one code maps to the same name for
            // both.
            String mouthName = getValue(mouth, listOther);
            if (!TextUtil.isEmpty(mouthName)) {
                mFaceDetailOpenMouthTxt.setText(mouthName);
            }
            String eye = getValue(info.getEyeOpen(), listOther);
            if (!TextUtil.isEmpty(eye)) {
                mFaceDetailOpenEyeTxt.setText(eye);
            }
            int mask = info.getRespiratorColor();
            // Any nonzero value counts as wearing a mask.
            if (mask == 0) { //未戴口罩
                mFaceDetailCardMaskTxt.setText(R.string.face_title_no);
            } else {
                mFaceDetailCardMaskTxt.setText(R.string.face_title_yes);
            }
            String mustache = info.getMustacheStyle();
            // Only the strings "1" and "0" map to yes and no; an empty string or any other value
            // shows unknown.
            if (TextUtils.isEmpty(mustache)) {
                mFaceDetailBradeTxt.setText(R.string.unknown_value);
            } else {
                if (mustache.equals("1")) {
                    mFaceDetailBradeTxt.setText(R.string.face_title_yes);
                } else if (mustache.equals("0")) {
                    mFaceDetailBradeTxt.setText(R.string.face_title_no);
                } else {
                    mFaceDetailBradeTxt.setText(R.string.unknown_value);
                }
            }
            List<PIFacePersomParam.ParamObject> listGlass = persomParam.getEyeGlass();
            String glass = getValue(info.getGlassStyle(), listGlass);
            if (!TextUtil.isEmpty(glass)) {
                mFaceDetailGlassTxt.setText(glass);
            }
            List<PIFacePersomParam.ParamObject> listSmile = persomParam.getSmile();
            String smile = getValue(info.getEmotion(), listSmile);
            if (!TextUtil.isEmpty(smile)) {
                mFaceDetailSmileTxt.setText(smile);
            }
            PIFacePersonInfo.ControlFaceVOBean bean = info.getControlFaceVO();
            if (bean != null) {
                if (!TextUtil.isEmpty(bean.getTollgateName())) {
                    mFaceDetailAddressTxt.setText(bean.getTollgateName());
                }
            }
            if (!TextUtil.isEmpty(info.getFaceAppearTime())) {
                String faceTime = info.getFaceAppearTime();
                // replace changes every "T", so the date and time parts are shown split by a space
                // instead of the letter.
                if (faceTime.contains("T")) {
                    faceTime = faceTime.replace("T", " ");
                }
                mFaceDetailTimeTxt.setText(faceTime);
            }
            PIFacePersonInfo.SubImageListBean imageListBean = info.getSubImageList();
            if (imageListBean != null) {
                List<PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean> listBean = imageListBean.getSubImageInfoObject();
                // Both URLs come from the same sub-image list: the capture type is loaded into the
                // view here, while the big type is kept in path for the tap preview.
                String strPic = ImgUtil.getInstance().getPicUrl(ImgUtil.IMGTYPE_CATCH, user, listBean);
                path = ImgUtil.getInstance().getPicUrl(ImgUtil.IMGTYPE_BIG, user, listBean);
                if (!TextUtil.isEmpty(strPic)) {
                    // The picture is loaded with the memory and disk caches off, so each bind
                    // fetches it again. The placeholder shows while loading and the error image on
                    // failure. The listener only records the outcome in noImge and returns false,
                    // so Glide still sets the drawable or error image itself.
                    Glide.with(this).load(strPic).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResouce) {
                            noImge = true;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResouce) {
                            noImge = false;
                            return false;
                        }
                    }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.face_down).error(R.mipmap.face_faild).into(mFaceDetailImg);
                }
            }
        }
    };

    /**
     * Turns a numeric code into its display name by comparing the code's decimal string with each
     * entry's code and taking the first match: code 2 matches an entry coded "2" but not "02". A
     * null or empty list, or no match, gives an empty string, and callers then leave the layout
     * text in place.
     */
    private String getValue(int id, List<PIFacePersomParam.ParamObject> list) {
        String value = "";
        if (list != null && !list.isEmpty()) {
            String ids = String.valueOf(id);
            for (int i = 0; i < list.size(); i++) {
                PIFacePersomParam.ParamObject object = list.get(i);
                if (ids.equals(object.getCode())) {
                    value = object.getName();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Opens the image-details route with the URL as the "url" string extra; a null or empty URL
     * does nothing.
     */
    private void gotoBig(String listData) {
        if (TextUtils.isEmpty(listData)) {
            return;
        }
        ARouter.getInstance().build("/alarmkit/AMImageDetailsActivity").withString("url", listData).navigation(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_face_detail_back) {
            finish();
        } else if (id == R.id.img_face_detail) {
            // noImge starts false and only a failed load sets it, so a tap opens the preview
            // unless the last load failed or there is no picture path.
            if (noImge) {
                ToastUtils.showLong(R.string.msg_face_load_faild);
                return;
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The browser takes a list, so the single big-picture path is wrapped in a one-item
            // list starting at index 0.
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            previewBigPic(0, images);
        }
    }

    /**
     * Written by the Glide listener in bindData: true after a failed load, false after a
     * successful one.
     */
    private boolean noImge = false;
    private void previewBigPic(int startPos, ArrayList<String> images) {
        // The custom view is inflated without a parent and handed to the browser through show. Its
        // number text starts as the position plus one over the count, e.g. 1/1 for the single
        // picture from onClick.
        View customView = LayoutInflater.from(this).inflate(R.layout.alarmkit_layout_custom_view, null);
        final TextView view = customView.findViewById(R.id.alarmkit_tv_number_indicator);
        ImageView imImage = customView.findViewById(R.id.alarmkit_imageView);
        view.setText((startPos + 1) + "/" + images.size());
        MNImageBrowser.with(this)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(true)
                .setCurrentPosition(startPos)
                .setImageEngine(imageEngine)
                .setImageList(images)
                .setScreenOrientationType(screenOrientationType)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the number text in step on each page change, reading the count
                        // from the browser's own image list rather than from the images argument.
                        if (view != null) {
                            view.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                .setFullScreenMode(false)
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(imImage);
    }

    /**
     * These browser settings are read by previewBigPic on each call, so changing the public fields
     * before a tap changes the next preview.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;

    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;

    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;

    /**
     * Enter and exit animation resources that the browser activity uses when it opens and closes.
     */
    private int openAnim = R.anim.alarmkit_mn_browser_enter_anim;

    private int exitAnim = R.anim.alarmkit_mn_browser_exit_anim;
    /**
     * Engine the browser uses to load each page's image, here backed by Glide.
     */
    private ImageEngine imageEngine = new GlideImageEngine();
}

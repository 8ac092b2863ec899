/*
 * Detail screen for one access record, passed in the intent as a serialized PIAccessPersonInfo.
 * onCreateFunc sets the layout, looks up the views and wires the two click targets. It then fills
 * every field from the record, with fallback text for missing values, and starts a Glide load of
 * the record's photo. Next it requests the list of access modes and, when a mode's code equals the
 * record's mode id, replaces the raw id text with that mode's label. Tapping the photo opens the
 * full image in MNImageBrowser, and tapping back closes the screen.
 */
package com.mobile.widget.personinquirykit.pidetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;
import com.mobile.widget.personinquirykit.R;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.widget.personinquirykit.bean.PIAccessModeParam;
import com.mobile.widget.personinquirykit.bean.PIAccessPersonInfo;
import com.mobile.widget.personinquirykit.util.ImgUtil;
import com.mobile.widget.personinquirykit.web.PIWebModel;

import java.util.ArrayList;
import java.util.List;

/**
 *@description:人员详情
 */
public class PIAccessPersonDetailController extends BaseController implements View.OnClickListener{

    /**
     * Set from the intent in getBundleData. bindData reads it without a null check, so the extra
     * has to be present.
     */
    private PIAccessPersonInfo info;
    private ImageView imgAccessDetailBack; // 返回
    private TextView txtAccessDetailName; // 姓名
    private TextView txtAccessDetailCardNumber; // 身份证号
    private TextView txtAccessDetailNumber; // 编号
    private TextView txtAccessDetailPhone; // 手机号码
    private TextView txtAccessDetailNation; // 民族
    private TextView txtAccessDetailAddress; //家庭住址
    private TextView txtAccessDetailTime; // 时间
    private TextView txtAccessDetailMethod; // 通行方式
    private TextView txtAccessDetailType; // 通行类型
    private TextView txtAccessDetailOutArea; // 拒绝区域
    private TextView txtAccessDetailMyArea; // 通行区域
    private TextView txtAccessDetailDevice; // 设备名称
    private ImageView imgAccessDetailBigImg; // 通行图片
    private TextView txtAccessDetailSex;
    private LinearLayout rlDetailBig;
    /**
     * Full photo URL, built in bindData. It stays null when the record has no URL, which makes
     * photo taps do nothing.
     */
    private String path;
    /**
     * Current user from AKAuthManager, passed along with the access-mode request.
     */
    private AKUser user;

    @Override
    protected void getBundleData() {
        info = (PIAccessPersonInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_piaccess_person_detail_controller);
        user = AKAuthManager.getInstance().getUserInfo();
        // Order matters: views are looked up before the listeners and the data use them. The
        // access-mode request runs last so its label can overwrite the raw id text that bindData
        // wrote.
        initViews();
        addListener();
        bindData();
        getAccessModel();
    }

    private void bindData() {
        // Each optional text field falls back to the piaccess_null string when its value is null
        // or empty.
        if(TextUtils.isEmpty(info.getSPersonName())) {
            txtAccessDetailName.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailName.setText(info.getSPersonName());
        }
        if(TextUtils.isEmpty(info.getSPersonCard())) {
            txtAccessDetailCardNumber.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailCardNumber.setText(info.getSPersonCard());
        }
        if(TextUtils.isEmpty(info.getSPersonNumber())) {
            txtAccessDetailNumber.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailNumber.setText(info.getSPersonNumber());
        }
        if(TextUtils.isEmpty(info.getSPersonPhoneNum())) {
            txtAccessDetailPhone.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailPhone.setText(info.getSPersonPhoneNum());
        }
        if(TextUtils.isEmpty(info.getSPersonNation())) {
            txtAccessDetailNation.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailNation.setText(info.getSPersonNation());
        }
        if(TextUtils.isEmpty(info.getSFamilyAccess())) {
            txtAccessDetailAddress.setText(getResources().getString(R.string.piaccess_null));
        } else {
            txtAccessDetailAddress.setText(info.getSFamilyAccess());
        }
        // The time field is left untouched when the value is empty. Otherwise every T is replaced
        // by a space, so a T between date and time becomes a space.
        if(!TextUtil.isEmpty(info.getDtTime())) {
            String time = info.getDtTime();
            if(time.contains("T")){
                time = time.replace("T", " ");
            }
            txtAccessDetailTime.setText(time);
        }
        // Sex code 1 shows man, 0 shows woman, and any other value shows unknown.
        if (info.getIPersonSex() == 1) {
            txtAccessDetailSex.setText(R.string.sex_man);
        } else if (info.getIPersonSex() == 0){
            txtAccessDetailSex.setText(R.string.sex_woman);
            txtAccessDetailSex.setText(R.string.sex_woman);
        } else {
            txtAccessDetailSex.setText(R.string.unknown_value);
        }
        // Temporary text: the method string followed by the numeric id, so id 3 gives that string
        // plus 3. getAccessModel swaps in the mode's label if the server returns a matching code.
        txtAccessDetailMethod.setText(getString(R.string.method) + info.getIAccessModeId());

        // Type id 1 shows the method_in text, 2 shows the method_out text, and anything else shows
        // unknown.
        if(info.getIAccessTypeId() == 1) {
            txtAccessDetailType.setText(getString(R.string.method_in));
        } else if(info.getIAccessTypeId() == 2) {
            txtAccessDetailType.setText(getString(R.string.method_out));
        } else {
            txtAccessDetailType.setText(getString(R.string.unknown_value));
        }
        // Area and device captions are shown as given, with no fallback text.
        txtAccessDetailOutArea.setText(info.getSAccessAreaCaption());
        txtAccessDetailMyArea.setText(info.getSAreaCaption());
        txtAccessDetailDevice.setText(info.getSDeviceCaption());

        // Without a URL the default image is shown and path stays null.
        if (TextUtils.isEmpty(info.getSUrl())) {
            // 加载默认底图
            Glide.with(this)
                    .load(R.mipmap.alarm_no_small)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.alarm_no_small)
                    .into(imgAccessDetailBigImg);
        } else {
            // Any URL containing http is resolved by ImgUtil. Anything else is treated as relative
            // to the server base URL, so img/a.jpg becomes the base URL plus /img/a.jpg.
            if (info.getSUrl().contains("http"))
                path = ImgUtil.getInstance().getRealPath(info.getSUrl());
            else
                path = AKAuthManager.getInstance().getBaseUrl() + "/" + info.getSUrl();
            // Memory and disk caching are both off, so the photo is fetched again each time. The
            // placeholder shows while loading and the failure image shows on error.
            Glide.with(this)
                    .load(path)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.alarm_no_small)
                    .error(R.mipmap.alarm_faild_small)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            // Skips resizing when the image view field is unset.
                            if(imgAccessDetailBigImg == null){
                                return false;
                            }
                            // FIT_XY plus a recomputed height keeps the photo's aspect ratio while
                            // it fills the content width.
                            if (imgAccessDetailBigImg.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imgAccessDetailBigImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams vp = imgAccessDetailBigImg.getLayoutParams();
                            // The scale is the content width over the image width, and the height
                            // follows it. A 1080 px view with no padding and a 540 x 400 image
                            // gives fx 2.0 and a height of 800.
                            float fx = (imgAccessDetailBigImg.getWidth() - imgAccessDetailBigImg.getPaddingLeft() - imgAccessDetailBigImg.getPaddingRight()) / (float) (glideDrawable.getIntrinsicWidth());
                            vp.height = Math.round(glideDrawable.getIntrinsicHeight() * fx) + imgAccessDetailBigImg.getPaddingTop() + imgAccessDetailBigImg.getPaddingBottom();
                            imgAccessDetailBigImg.setLayoutParams(vp);
                            // Returning false lets Glide go on to place the drawable in the view.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            // Returning false lets Glide show the error drawable.
                            return false;
                        }
                    })
                    .into(imgAccessDetailBigImg);
        }
    }

    private void addListener() {
        imgAccessDetailBack.setOnClickListener(this);
        imgAccessDetailBigImg.setOnClickListener(this);
    }

    /**
     * 跳转页面参数
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;

    /**
     * These browser settings, the animations and the Glide-backed image engine below are all read
     * by previewBigPic when it opens the browser.
     */
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;

    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;

    private int openAnim = R.anim.alarmkit_mn_browser_enter_anim;

    private int exitAnim = R.anim.alarmkit_mn_browser_exit_anim;

    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * 获取通行方式名称
     */
    private void getAccessModel() {
        // The result arrives in a callback. On failure or an empty list, the raw id text from
        // bindData stays.
        PIWebModel.getInstance().getAccessModesWithSuccess(user, new NetCallback<BaseBean<List<PIAccessModeParam>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PIAccessModeParam>> data) {
                if (data.getContent() != null && !data.getContent().isEmpty()) {
                    List<PIAccessModeParam> list = data.getContent();
                    // Guards against a missing record before its mode id is read.
                    if (info == null || list.isEmpty()) {
                        return;
                    }
                    int id = info.getIAccessModeId();
                    // Compares each mode's string code with the id as text, so id 2 matches code
                    // 2. The loop does not stop at a match, so the last matching entry sets the
                    // label.
                    for (int j = 0; j < list.size(); j++) {
                        PIAccessModeParam modeParam = list.get(j);
                        String idText = String.valueOf(id);
                        if (modeParam.getsCode().equals(idText)) {
                            txtAccessDetailMethod.setText(modeParam.getLabel());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errNo) {

            }
        });
    }

    private void initViews() {
        imgAccessDetailBack = (ImageView) findViewById(R.id.img_access_detail_back);
        imgAccessDetailBigImg = (ImageView) findViewById(R.id.img_access_detail_big_img);
        rlDetailBig = (LinearLayout) findViewById(R.id.rl_detail_big);
        txtAccessDetailName = (TextView) findViewById(R.id.txt_access_detail_name);
        txtAccessDetailNumber = (TextView) findViewById(R.id.txt_access_detail_number);
        txtAccessDetailSex = (TextView) findViewById(R.id.txt_access_detail_sex);
        txtAccessDetailPhone = (TextView) findViewById(R.id.txt_access_detail_phone);
        txtAccessDetailCardNumber = (TextView) findViewById(R.id.txt_access_detail_card_number);
        txtAccessDetailNation = (TextView) findViewById(R.id.txt_access_detail_nation);
        txtAccessDetailAddress = (TextView) findViewById(R.id.txt_access_detail_address);
        txtAccessDetailTime = (TextView) findViewById(R.id.txt_access_detail_time);
        txtAccessDetailMethod = (TextView) findViewById(R.id.txt_access_detail_method);
        txtAccessDetailType = (TextView) findViewById(R.id.txt_access_detail_type);
        txtAccessDetailOutArea = (TextView) findViewById(R.id.txt_access_detail_out_area);
        txtAccessDetailMyArea = (TextView) findViewById(R.id.txt_access_detail_my_area);
        txtAccessDetailDevice = (TextView) findViewById(R.id.txt_access_detail_device);
    }

    private void gotoBig(String accessUrl) {
        if (TextUtils.isEmpty(accessUrl)) {
            return;
        }
        ARouter
                .getInstance()
                .build("/alarmkit/AMImageDetailsActivity")
                .withString("url", accessUrl)
                .navigation(this);
    }

    /**
     * @param id 根据id获取报警类型
     */
    private String getValue(int id, List<AMAlarmTypeInfo> list) {
        String label = "";
        if (list == null || list.isEmpty()) {
            return label;
        }
        String idText = String.valueOf(id);
        for (int i = 0; i < list.size(); i++) {
            AMAlarmTypeInfo typeInfo = list.get(i);
            if (idText.equals(typeInfo.getCode())) {
                label = typeInfo.getName();
                return label;
            }
        }
        return label;
    }

    @Override
    public void onClick(View v) {
        // Photo taps open the preview only when bindData built a path. The single path becomes a
        // one-item list that starts at index 0.
        int id = v.getId();
        if (id == R.id.img_access_detail_big_img) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            previewBigPic(0, list);
        } else if (id == R.id.img_access_detail_back) {
            finish();
        }
    }

    /**
     * Opens the browser at pos over images. The counter text is one-based, so pos 0 of a one-item
     * list reads 1/1, and it is refreshed from the browser's own list on each page change.
     */
    private void previewBigPic(int pos, ArrayList<String> images) {
        View customView = LayoutInflater.from(this).inflate(R.layout.alarmkit_layout_custom_view, null);
        final TextView indicator = customView.findViewById(R.id.alarmkit_tv_number_indicator);
        ImageView imageView = customView.findViewById(R.id.alarmkit_imageView);
        indicator.setText((pos + 1) + "/" + images.size());
        // The browser uses the settings from the fields above, is not full-screen, and plays the
        // given open and exit animations.
        MNImageBrowser.with(this)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(true)
                .setCurrentPosition(pos)
                .setImageEngine(imageEngine)
                .setImageList(images)
                .setScreenOrientationType(screenOrientationType)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (indicator != null) {
                            indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                .setFullScreenMode(false)
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(imageView);
    }
}

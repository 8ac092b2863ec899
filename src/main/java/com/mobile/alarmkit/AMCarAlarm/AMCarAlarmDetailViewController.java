/*
 * Shows the details of one vehicle alarm taken from the launching intent: text rows, a checkpoint
 * picture, up to three capture thumbnails and a large picture. onCreateFunc inflates the layout,
 * finds the views, registers click handling and binds the data, in that order. Binding turns the
 * alarm's JSON picture lists into image URLs, which fill urls and card_url; Glide loads them, and
 * its callbacks record success in the loadState flags. A tap on a picture opens a swipeable image
 * browser only once that picture has loaded, and the two video buttons either open live playback
 * or show a toast.
 */
package com.mobile.alarmkit.AMCarAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.alarmkit.AMVideoPlay.AMVideoPlayViewController;
import com.mobile.alarmkit.AMWebService.bean.AMCarAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.AMErrBigImageView;
import com.mobile.alarmkit.view.AMErrSmallImageView;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the one click listener for every tappable view, and onClick tells them apart by
 * view id.
 */
public class AMCarAlarmDetailViewController extends BaseController implements View.OnClickListener {

    private ImageView imgAlarmpictureTopReturn, imgAlarmpictureLiveVideo, imgAlarmpictureBottomLeft,
            imgAlarmBigPic, imgCardPicture, imgCatchPicture1, imgCatchPicture2, imgCatchPicture3;
    private RelativeLayout relativelayoutAlarmpictureTopTitle, relativelayoutAlarmpictureBottomButton,
            relativelayoutAlarmpictureBottomLeft, relativelayoutAlarmLiveVideoRl, alarmpictureTopReturnRl;
    private TextView txtCarAlarmTime, txtCarAlarmTaskName, txtCarAlarmNumber, txtAlarmdetailTop,
            txtCarAlarmAddress, txtCarAlarmCarColor, txtCarAlarmType, txtCarAlarmCardColor,
            txtCarAlarmEllgalType, txtCarAlarmSpeed;

    private LinearLayout linAlarmEllgal, linAlarmSpeed, linAlarmTask;
    private CircleProgressBarView circleProgressBarView;//大图加载进度
    /**
     * Alarm read from the intent extra; when it is null, bindData fills nothing and every row
     * keeps its layout content.
     */
    private AMCarAlarmInfo info;

    /**
     * img_url is written only in onClick; card_url is copied here by bindData once a checkpoint
     * URL is built, and the card tap reads it.
     */
    private String img_url, card_url;//预览大图

    /**
     * Filled by initCatchPic in JSON order. Index 0 drives the large picture and the first
     * thumbnail, and indexes 1 and 2 drive the other thumbnails. The whole list goes to the
     * browser.
     */
    private ArrayList<String> urls = new ArrayList<>();//大图集合==>预览大图

    /**
     * Overlays over each small picture. They start hidden, are shown while a load runs or after it
     * fails, and are hidden again when Glide delivers the image.
     */
    private AMErrSmallImageView viewAlarmCard, viewAlarmPicture1, viewAlarmPicture2, viewAlarmPicture3;
    /**
     * Same overlay role for the large picture.
     */
    private AMErrBigImageView bigImageView;
    /**
     * Browser settings passed as they are to MNImageBrowser in previewBigPic.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
    /**
     * Enter and exit animations for the image browser screen.
     */
    private int openAnim = R.anim.alarmkit_mn_browser_enter_anim;
    private int exitAnim = R.anim.alarmkit_mn_browser_exit_anim;
    /**
     * Glide-backed engine that the browser uses to load its pages.
     */
    private ImageEngine imageEngine = new GlideImageEngine();

    @Override
    protected void getBundleData() {
        // Casts the serializable extra "info"; the result is null if the extra is absent.
        info = (AMCarAlarmInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // Listeners need the views found first, and bindData writes into them, so these three
        // calls must keep this order.
        setContentView(R.layout.activity_amcar_alarm_detail_view_controller);
        initViews();
        addListener();
        bindData();
    }

    /**
     * Resolves each view by id and hides every error overlay, so no overlay shows before a load
     * has been attempted.
     */
    private void initViews() {
        //顶部的视图
        imgAlarmpictureTopReturn = (ImageView) findViewById(R.id.img_alarmpicture_top_return);//返回
        alarmpictureTopReturnRl = (RelativeLayout) findViewById(R.id.alarmpicture_top_return_rl);//返回
        txtAlarmdetailTop = (TextView) findViewById(R.id.txt_alarmdetail_top);//报警详情
        relativelayoutAlarmpictureTopTitle = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_top_title);//标题栏
        //底部的视图
        txtCarAlarmTime = (TextView) findViewById(R.id.txt_car_alarm_time);//时间
        txtCarAlarmCardColor = (TextView) findViewById(R.id.txt_car_alarm_card_color);//车牌颜色
        txtCarAlarmType = (TextView) findViewById(R.id.txt_car_alarm_type);//类型
        txtCarAlarmAddress = (TextView) findViewById(R.id.txt_car_alarm_address);//地点
        txtCarAlarmCarColor = (TextView) findViewById(R.id.txt_car_alarm_car_color);//车辆颜色
        txtCarAlarmEllgalType = (TextView) findViewById(R.id.txt_car_alarm_ellgal_type);//违章类型
        linAlarmEllgal = (LinearLayout) findViewById(R.id.lin_alarm_ellgal);
        txtCarAlarmSpeed = (TextView) findViewById(R.id.txt_car_alarm_speed);
        linAlarmSpeed = (LinearLayout) findViewById(R.id.lin_alarm_speed);
        txtCarAlarmTaskName = (TextView) findViewById(R.id.txt_car_alarm_task_name);//布控任务
        linAlarmTask = (LinearLayout) findViewById(R.id.lin_alarm_task);
        imgCardPicture = (ImageView) findViewById(R.id.img_card_picture);//卡口图片
        imgCatchPicture1 = (ImageView) findViewById(R.id.img_catch_picture1);//第一张捕获图片
        imgCatchPicture2 = (ImageView) findViewById(R.id.img_catch_picture2);//第二张捕获图片
        imgCatchPicture3 = (ImageView) findViewById(R.id.img_catch_picture3);//第三张捕获图片
        imgAlarmpictureLiveVideo = (ImageView) findViewById(R.id.img_alarmpicture_live_video);//实时视频
        relativelayoutAlarmLiveVideoRl = (RelativeLayout) findViewById(R.id.relativelayout_alarm_live_video_rl);//实时视频
        imgAlarmpictureBottomLeft = (ImageView) findViewById(R.id.img_alarmpicture_bottom_left);//点播视频
        relativelayoutAlarmpictureBottomLeft = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_bottom_left);//点播视频
        relativelayoutAlarmpictureBottomButton = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_bottom_button);
        txtCarAlarmNumber = (TextView) findViewById(R.id.txt_car_alarm_number);//车牌

        //大图
        imgAlarmBigPic = (ImageView) findViewById(R.id.img_alarm_big_pic);//大图片
        bigImageView = (AMErrBigImageView) findViewById(R.id.view_alarm_big);
        // Stays hidden until bindData starts loading the first URL.
        bigImageView.setVisibility(View.GONE);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        viewAlarmCard = (AMErrSmallImageView) findViewById(R.id.view_alarm_card);
        viewAlarmPicture1 = (AMErrSmallImageView) findViewById(R.id.view_alarm_picture1);
        viewAlarmPicture2 = (AMErrSmallImageView) findViewById(R.id.view_alarm_picture2);
        viewAlarmPicture3 = (AMErrSmallImageView) findViewById(R.id.view_alarm_picture3);
        viewAlarmCard.setVisibility(View.GONE);
        viewAlarmPicture1.setVisibility(View.GONE);
        viewAlarmPicture2.setVisibility(View.GONE);
        viewAlarmPicture3.setVisibility(View.GONE);


    }

    /**
     * Each image view only reacts once its matching load flag is true; the back and video areas
     * react at once.
     */
    private void addListener() {
        alarmpictureTopReturnRl.setOnClickListener(this);
        relativelayoutAlarmLiveVideoRl.setOnClickListener(this);
        relativelayoutAlarmpictureBottomLeft.setOnClickListener(this);
        imgAlarmBigPic.setOnClickListener(this);
        imgCardPicture.setOnClickListener(this);
        imgCatchPicture1.setOnClickListener(this);
        imgCatchPicture2.setOnClickListener(this);
        imgCatchPicture3.setOnClickListener(this);
    }

    /**
     * These flags start false and are set true only by a Glide success callback, so onClick
     * ignores taps on a picture that is still loading or has failed.
     */
    private boolean loadStateCard;//卡口加载状态
    private boolean loadStatePic1;//大图加载状态===第一张也是大图
    private boolean loadStatePic2;//第二张加载状态
    private boolean loadStatePic3;//第三张加载状态

    /**
     * Builds the picture URLs, starts the image loads and fills the text rows. Everything is
     * skipped when info is null.
     */
    private void bindData() {
        if (this.info != null) {
            // Must run before the loop over urls further down, because that loop only sees what
            // this call added.
            if (!TextUtil.isEmpty(info.getStorageUrl1())) {
                initCatchPic(info.getStorageUrl1());
            }
            if (!TextUtil.isEmpty(info.getStorageUrl2())) {
                // This local card_url shadows the field and is copied into the field only when it
                // is non-empty.
                String card_url = initCradPic(info.getStorageUrl2());
                // The overlay is shown up front and stays until a result arrives.
                viewAlarmCard.setVisibility(View.VISIBLE);
                if (!TextUtil.isEmpty(card_url)) {
                    Glide.with(this).load(card_url)
                            .placeholder(R.mipmap.alarm_no_small)
                            .error(R.mipmap.alarm_faild_small)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                    viewAlarmCard.setVisibility(View.VISIBLE);
                                    viewAlarmCard.showErr();
                                    loadStateCard = false;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                    // Success hides the overlay and enables the tap preview for
                                    // the card.
                                    viewAlarmCard.setVisibility(View.GONE);
                                    loadStateCard = true;
                                    return false;
                                }
                            })
                            .into(imgCardPicture);
                    this.card_url = card_url;
                } else {
                    // No usable URL came out of the JSON, so the overlay goes straight to its
                    // error state and loadStateCard stays false.
                    viewAlarmCard.setVisibility(View.VISIBLE);
                    viewAlarmCard.showErr();
                }
            }
            // Each row shows the unknown string when TextUtil reports its value empty, in the same
            // color and size.
            setText(info.getPlateNo(), txtCarAlarmNumber, R.color.txt_color);
            setText(info.getPassTime(), txtCarAlarmTime, R.color.txt_color);
            setText(info.getPlateColorName(), txtCarAlarmCardColor, R.color.txt_color);
            setText(info.getVehicleClassName(), txtCarAlarmType, R.color.txt_color);
            setText(info.getTollgateName(), txtCarAlarmAddress, R.color.txt_color);
            setText(info.getVehicleColorName(), txtCarAlarmCarColor, R.color.txt_color);
            setText(info.getIllegalName(), txtCarAlarmEllgalType, R.color.txt_color);
            setText(info.getControlTaskName(), txtCarAlarmTaskName, R.color.txt_color);
            // A negative speed leaves the row with its layout text; 0 shows "0Km/h" and 60 shows
            // "60Km/h".
            if (info.getSpeed() >= 0) {
                txtCarAlarmSpeed.setText(info.getSpeed() + "Km/h");
                txtCarAlarmSpeed.setTextColor(getResources().getColor(R.color.txt_color));
                txtCarAlarmSpeed.setTextSize(15);
            }
            // Alarm type 0 shows the illegal-type and speed rows. Any other type shows the
            // control-task row instead.
            if (info.getAlarmType() == 0) {
                linAlarmEllgal.setVisibility(View.VISIBLE);
                linAlarmSpeed.setVisibility(View.VISIBLE);
                linAlarmTask.setVisibility(View.GONE);
            } else {
                linAlarmEllgal.setVisibility(View.GONE);
                linAlarmSpeed.setVisibility(View.GONE);
                linAlarmTask.setVisibility(View.VISIBLE);
            }

            // Only indexes 0 to 2 get a view here; any later URLs are reached only by swiping in
            // the browser.
            if (!urls.isEmpty()) {
                for (int i = 0; i < urls.size(); i++) {
                    String pic = urls.get(i);
                    if (i == 0) {
                        // The first URL is loaded twice, into the large view and into the first
                        // thumbnail. Both listeners write loadStatePic1, so whichever request
                        // finishes last sets it.
                        bigImageView.setVisibility(View.VISIBLE);
                        // thumbnail(0.1f) first shows a copy at a tenth of the size, and
                        // dontAnimate makes the swap from the placeholder immediate.
                        Glide.with(this).load(pic)
                                .thumbnail(0.1f)
                                .dontAnimate()
                                .placeholder(R.mipmap.alarm_no_small)
                                .error(R.mipmap.alarm_faild_small)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                        bigImageView.setVisibility(View.VISIBLE);
                                        bigImageView.showErr();
                                        loadStatePic1 = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        bigImageView.setVisibility(View.GONE);
                                        loadStatePic1 = true;
                                        return false;
                                    }

                                })
                                .error(R.mipmap.img_failed_big)
                                .into(imgAlarmBigPic);
                        // Same URL as the large picture, shown again in the first thumbnail slot.
                        viewAlarmPicture1.setVisibility(View.VISIBLE);
                        Glide.with(this).load(pic)
                                .thumbnail(0.1f)
                                .dontAnimate()
                                .placeholder(R.mipmap.alarm_no_small)
                                .error(R.mipmap.alarm_faild_small)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        viewAlarmPicture1.setVisibility(View.VISIBLE);
                                        viewAlarmPicture1.showErr();
                                        loadStatePic1 = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        viewAlarmPicture1.setVisibility(View.GONE);
                                        loadStatePic1 = true;
                                        return false;
                                    }
                                })
                                .into(imgCatchPicture1);
                    }
                    // The second URL fills the second thumbnail and controls loadStatePic2.
                    if (i == 1) {
                        viewAlarmPicture2.setVisibility(View.VISIBLE);
                        Glide.with(this).load(pic)
                                .thumbnail(0.1f)
                                .dontAnimate()
                                .placeholder(R.mipmap.alarm_no_small)
                                .error(R.mipmap.alarm_faild_small)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        viewAlarmPicture2.setVisibility(View.VISIBLE);
                                        viewAlarmPicture2.showErr();
                                        loadStatePic2 = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        viewAlarmPicture2.setVisibility(View.GONE);
                                        loadStatePic2 = true;
                                        return false;
                                    }
                                })
                                .into(imgCatchPicture2);
                    }
                    // The third URL fills the third thumbnail and controls loadStatePic3.
                    if (i == 2) {
                        viewAlarmPicture3.setVisibility(View.VISIBLE);
                        Glide.with(this).load(pic)
                                .thumbnail(0.1f)
                                .dontAnimate()
                                .placeholder(R.mipmap.alarm_no_small)
                                .error(R.mipmap.alarm_faild_small)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        viewAlarmPicture3.setVisibility(View.VISIBLE);
                                        viewAlarmPicture3.showErr();
                                        loadStatePic3 = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        viewAlarmPicture3.setVisibility(View.GONE);
                                        loadStatePic3 = true;
                                        return false;
                                    }
                                })
                                .error(R.mipmap.img_failed_small)
                                .into(imgCatchPicture3);
                    }

                }
            }
        }

    }

    /**
     * Empty content is replaced by the unknown string resource. setTextSize(float) counts in
     * scaled pixels, so every row gets 15sp.
     */
    private void setText(String content, TextView textView, int colorId) {
        textView.setText(TextUtil.isEmpty(content) ? StringUtils.getString(R.string.unknown) : content);
        textView.setTextColor(getResources().getColor(colorId));
        textView.setTextSize(15);
    }

    /**
     * 初始化报警抓拍图片
     */
    private void initCatchPic(String storageUrl1) {
        try {
            // The user is read once. Type 0 entries are skipped when the user or its platform IP
            // is missing, while type 1 entries do not check it.
            AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
            // A string that is not a JSON array throws here and is caught below, and in that case
            // nothing is added to urls.
            JSONArray jsonArray = new JSONArray(storageUrl1);
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped and do not take a slot in urls.
                if (object == null) {
                    continue;
                }
                // optInt gives 0 when the key is missing, so such an entry is handled as a
                // capture.
                int infoType = object.optInt("vehicleInfoType");//图片类型
                String ipInfo = object.optString("ipInfo");
                // Example: with key "k", storage_ip "s", simage_port "p" and empty ipInfo, the URL
                // is the base URL plus "//s:p/image/k". With ipInfo "i" it becomes the base URL
                // plus "//is:p/image/k", with nothing between ipInfo and storage_ip.
                if (infoType == 0) {//抓拍或大图
                    String hashId = object.optString("key");
                    String storageIp = object.optString("storage_ip");
                    String simage_port = object.optString("simage_port");
                    // An entry missing its key, storage IP or port is skipped without a
                    // placeholder, so later pictures move up one index.
                    if (TextUtil.isEmpty(hashId) || TextUtil.isEmpty(storageIp)
                            || TextUtil.isEmpty(simage_port) || userInfo == null || TextUtils.isEmpty(userInfo.getPlatformIP())) {
                        continue;
                    }
                    String img_url;
                    if (TextUtils.isEmpty(ipInfo)) {
                        img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + storageIp
                                + ":" + simage_port + "/image/" + hashId;
                    } else {
                        img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo
                                + storageIp + ":" + simage_port + "/image/" + hashId;
                    }
                    urls.add(img_url);

                } else if (infoType == 1) {//大图
                    String vehicleUrl = object.optString("vehicleUrl");
                    String photoUrl;
                    if (TextUtils.isEmpty(ipInfo)) {
                        // The check looks for "http" anywhere in the string, not only at the
                        // start. A missing vehicleUrl reads as "" and yields the base URL alone.
                        if (vehicleUrl.indexOf("http") == -1) {//开头非http
                            photoUrl = AKAuthManager.getInstance().getBaseUrl() + vehicleUrl;
                        } else {
                            photoUrl = AKAuthManager.getInstance().getBaseUrl() + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                        }
                    } else {
                        if (vehicleUrl.indexOf("http") == -1) {//开头非http
                            // Example: ipInfo "i" and vehicleUrl "/p/a.jpg" give the base URL plus
                            // "//i/p/a.jpg".
                            photoUrl = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo + vehicleUrl;
                        } else {
                            photoUrl = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo
                                    + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                        }
                    }
                    urls.add(photoUrl);
                }

            }

        } catch (JSONException e) {
            // A parse failure is only printed, so the screen then shows no capture pictures and no
            // large picture.
            e.printStackTrace();

        }
    }

    /**
     * 加载过车图片
     */
    private String initCradPic(String storageUrl2) {
        // Only the first array entry is used. The result is null when the user or platform IP is
        // missing, when the array is empty or malformed, when the first entry is not an object, or
        // when a type 0 entry lacks its key, storage IP or port.
        try {
            AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
            // Unlike initCatchPic, this user check runs before parsing, so it applies to every
            // picture type.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getPlatformIP())) {
                return null;
            }
            JSONArray jsonArray = new JSONArray(storageUrl2);
            String img_url;
            if (jsonArray.length() == 0) {
                return null;
            }
            JSONObject object = jsonArray.optJSONObject(0);
            if (object == null) {
                return null;
            }
            String hashId = object.optString("key");
            String storageIp = object.optString("storage_ip");
            String simage_port = object.optString("simage_port");
            String ipInfo = object.optString("ipInfo");
            // optInt gives 0 when the key is missing, which selects the storage-server form below.
            int infoType = object.optInt("vehicleInfoType");//图片类型
            if (infoType == 0) {
                if (TextUtil.isEmpty(hashId) || TextUtil.isEmpty(storageIp) || TextUtil.isEmpty(simage_port)) {
                    return null;
                }
                // Same URL form as a type 0 entry in initCatchPic.
                if (TextUtils.isEmpty(ipInfo)) {
                    img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + storageIp
                            + ":" + simage_port + "/image/" + hashId;
                } else {
                    img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo
                            + storageIp + ":" + simage_port + "/image/" + hashId;
                }
            } else {
                // Every type other than 0 ends up here, not just 1, and its URL is built from
                // vehicleUrl the same way initCatchPic builds a type 1 URL.
                String vehicleUrl = object.optString("vehicleUrl");
                if (TextUtils.isEmpty(ipInfo)) {
                    if (vehicleUrl.indexOf("http") == -1) {//开头非http
                        img_url = AKAuthManager.getInstance().getBaseUrl() + vehicleUrl;
                    } else {
                        img_url = AKAuthManager.getInstance().getBaseUrl() + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                    }
                } else {
                    if (vehicleUrl.indexOf("http") == -1) {//开头非http
                        img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo + vehicleUrl;
                    } else {
                        img_url = AKAuthManager.getInstance().getBaseUrl() + "//" + ipInfo
                                + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                    }
                }
            }
            return img_url;

        } catch (JSONException e) {
            // Only printed; control falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alarmpicture_top_return_rl) {
            finish();
        } else if (id == R.id.img_alarm_big_pic) {
            // The large picture previews just the first URL as a one-item list, and only after its
            // load flag is set.
            if (urls.size() <= 0) { //大图初始化失败
                return;
            }
            if (!loadStatePic1) {
                return;
            }
            img_url = urls.get(0);
            ArrayList<String> urlList = new ArrayList<>();
            if (TextUtils.isEmpty(img_url)) {
                return;
            }
            urlList.add(img_url);
            previewBigPic(0, urlList);
        } else if (id == R.id.img_card_picture) { //卡口图片
            // The card is previewed alone, and only after Glide has reported it loaded.
            if (!loadStateCard) {
                return;
            }
            ArrayList<String> cardList = new ArrayList<>();
            if (TextUtils.isEmpty(card_url)) {
                return;
            }
            cardList.add(card_url);
            previewBigPic(0, cardList);
        } else if (id == R.id.img_catch_picture1) { //第一张捕获图片
            if (urls.size() <= 0) { //第一张大图初始化失败
                return;
            }
            if (!loadStatePic1) {
                return;
            }
            // Each thumbnail passes the whole list with its own index, so the browser opens on
            // that picture and can swipe to the others.
            previewBigPic(0, urls);
        } else if (id == R.id.img_catch_picture2) { //第2张捕获图片
            if (urls.size() <= 0) { //大图初始化失败
                return;
            }
            if (!loadStatePic2) {
                return;
            }
            previewBigPic(1, urls);
        } else if (id == R.id.img_catch_picture3) { //第3张捕获图片
            if (urls.size() <= 0) { //大图初始化失败
                return;
            }
            if (!loadStatePic3) {
                return;
            }
            previewBigPic(2, urls);
        } else if (id == R.id.relativelayout_alarm_live_video_rl) { //实时视频
            // Opens live playback for this alarm's motor vehicle ID.
            gotoVideoPlayController(info.getMotorVehicleID());
        } else if (id == R.id.relativelayout_alarmpicture_bottom_left) { //消息录像
            // Both arguments are null; the called method only shows a toast.
            gotoAMRemotePlayController(null, null);
        }
    }

    /**
     * position is 0-based. For example, position 1 with three URLs gives the indicator text "2/3"
     * before the browser opens.
     */
    private void previewBigPic(int position, ArrayList<String> urlList) {
        // Inflated without a parent; the browser receives its image view through show.
        View view = LayoutInflater.from(this).inflate(R.layout.alarmkit_layout_custom_view, null);
        final TextView indicator = view.findViewById(R.id.alarmkit_tv_number_indicator);
        ImageView image = view.findViewById(R.id.alarmkit_imageView);
        indicator.setText((position + 1) + "/" + urlList.size());
        MNImageBrowser.with(this)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(true)//当只有一张图时,是否会影藏
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(urlList)
                .setScreenOrientationType(screenOrientationType)//设置横屏竖屏
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        //实现自定义计数
                        if (indicator != null) {
                            // Reads the list back from MNImageBrowser so the count matches what
                            // was set with setImageList; moving to the third of three pages shows
                            // "3/3".
                            indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }

                    }
                })
                .setFullScreenMode(false)//设置全屏模式
                .setActivityOpenAnime(openAnim)//打开动画
                .setActivityExitAnime(exitAnim)//关闭动画
                .show(image);
    }

    /**
     * Ignores both arguments and only shows a short toast saying there is no message recording.
     */
    private void gotoAMRemotePlayController(String start, String end) {
        ToastUtils.showShort("没有消息录像");
    }

    /**
     * Starts the video play screen and passes the ID under the extra key "strId".
     */
    private void gotoVideoPlayController(String strId) {
        Intent intent = new Intent(this, AMVideoPlayViewController.class);
        intent.putExtra("strId", strId);
        startActivity(intent);
    }
}

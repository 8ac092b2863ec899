/*
 * Shows the details of one general alarm, passed in the intent as a serialized record: its event
 * name, level, time, device name and first snapshot picture. One click handler routes taps to
 * close the screen, open live video, open remote playback of the alarm's recorded clip, or ask the
 * server to dispel the alarm. Both video actions first check a permission key together with the
 * video menu permission, and show the no-permission message if either is missing. The record must
 * be loaded before the views are built, because view setup already reads its device type. The user
 * fetched at creation is sent with every server call.
 */
package com.mobile.alarmkit.AMNormalAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.alarmkit.AMRemotePlay.AMRemotePlayViewController;
import com.mobile.alarmkit.AMVideoPlay.AMVideoPlayViewController;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMRecord;
import com.mobile.alarmkit.R;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.TextUtil;

/**
 * 一般类型的报警详情
 *
 */
public class AMNormalAlarmDetailViewController extends BaseController implements View.OnClickListener {
    private RelativeLayout mTopReturnRlAlarmpicture, mAlarmLiveVideoRlRelativelayout, mAlarmpictureBottomLeftRelativelayout;
    private ImageView mAlarmpictureTopReturnImg, mAlarmpictureLiveVideoImg, mAlarmpictureBottomLeftImg, ivElectricCarAlarm;
    private RelativeLayout mAlarmpictureTopTitleRelativelayout;
    private TextView mAlarmdetailTopTxt, mNomalTypeTxt, mNomalLevelTxt, mNomalTimeTxt, mNomalChannelTxt, mAlarmTypeCaseNumTv, tvRightTitle;
    private View rlBottom;
    private View mAlarmPositionShowLine;

    /**
     * Together with the sub-event below, which the existing comment marks as electric vehicle,
     * this event code makes the dispel action in the title bar visible.
     */
    private final static int EVENT_TYPE_VCA_ALARM_RULE1E = 0x0f;
    private final static int EVENT_TYPE_VCA_ALARM_MotorCar = 0x73;//电动车
    //一般类型的报警数据
    private AMNormalAlarmInfo info;
    private AKUser user;

    @Override
    protected void getBundleData() {
        // A missing extra yields null, which makes bindData skip all filling and leaves the
        // layout's defaults in place.
        info = (AMNormalAlarmInfo) getIntent().getSerializableExtra("info");

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amnormal_alarm_detail_view_controller);
        // Fetched once here because the playback lookup and the dispel request both send this
        // user.
        user = AKAuthManager.getInstance().getUserInfo();
        initView();
        // initView must run first, because bindData writes into the views it looks up and initView
        // itself reads info's device type.
        bindData();
    }


    private void bindData() {

        if (info == null) {
            return;
        }
        // Each of the four text fields is set only when its value is non-empty, and then restyled
        // with the regular text color and size 15. Otherwise the layout's own text and style
        // remain.
        String type = info.getSAlarmEventName();
        if (!TextUtil.isEmpty(type)) {
            mNomalTypeTxt.setText(type);
            mNomalTypeTxt.setTextColor(getResources().getColor(R.color.txt_color));
            mNomalTypeTxt.setTextSize(15);
        }


        String level = info.getSAlarmLevelName();
        if (!TextUtil.isEmpty(level)) {
            mNomalLevelTxt.setText(level);
            mNomalLevelTxt.setTextColor(getResources().getColor(R.color.txt_color));
            mNomalLevelTxt.setTextSize(15);
        }

        String time = info.getDtTime();
        if (!TextUtil.isEmpty(time)) {
            mNomalTimeTxt.setText(time);
            mNomalTimeTxt.setTextColor(getResources().getColor(R.color.txt_color));
            mNomalTimeTxt.setTextSize(15);
        }

        String channel = info.getSDeviceName();
        if (!TextUtil.isEmpty(channel)) {
            mNomalChannelTxt.setText(channel);
            mNomalChannelTxt.setTextColor(getResources().getColor(R.color.txt_color));
            mNomalChannelTxt.setTextSize(15);
        }
        boolean showRight = false;
        if (info.getiEvent() == EVENT_TYPE_VCA_ALARM_RULE1E && info.getiEventSub() == EVENT_TYPE_VCA_ALARM_MotorCar) {
            showRight = true;//电动车动检报警
        }
        // For other alarms the right title action is made invisible rather than gone, so it keeps
        // its space in the title bar and cannot be tapped.
        tvRightTitle.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        String picture = info.getsSnapPictures();
        // The snapshot field is parsed as a JSON array of objects that carry a url key. Only the
        // first entry is shown, and a null or empty array hides the picture view.
        JSONArray jsonArray = JSONObject.parseArray(picture);
        if (jsonArray != null && jsonArray.size() > 0) {
            ivElectricCarAlarm.setVisibility(View.VISIBLE);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String url = jsonObject.getString("url");
            // A url without http is treated as a path and appended to the base URL, so /pic/a.jpg
            // becomes the base plus /pic/a.jpg. A url containing http keeps only the part from its
            // first slash onward, and the base is prepended to that.
            String loadUrl = url.indexOf("http") == -1 ? AKAuthManager.getInstance().getBaseUrl() + url : AKAuthManager.getInstance().getBaseUrl() + url.substring(url.indexOf("/"));

            // Glide loads a tenth-size thumbnail first, with no animation, and shows a placeholder
            // while loading. The listener returns false in both callbacks, so Glide still applies
            // its normal target and error handling.
            Glide.with(this).load(loadUrl)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .placeholder(R.mipmap.alarm_no_small)
                    .error(R.mipmap.alarm_faild_small)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                                isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(R.mipmap.img_failed_big)
                    .into(ivElectricCarAlarm);
        } else {
            ivElectricCarAlarm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mAlarmpictureTopReturnImg = (ImageView) findViewById(R.id.img_alarmpicture_top_return);
        mTopReturnRlAlarmpicture = (RelativeLayout) findViewById(R.id.alarmpicture_top_return_rl);
        mTopReturnRlAlarmpicture.setOnClickListener(this);
        mAlarmdetailTopTxt = (TextView) findViewById(R.id.txt_alarmdetail_top);
        tvRightTitle = findViewById(R.id.tv_title_right);
        tvRightTitle.setOnClickListener(this);
        mAlarmpictureTopTitleRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_top_title);
        mAlarmTypeCaseNumTv = (TextView) findViewById(R.id.tv_alarm_type_case_num);
        mNomalTypeTxt = (TextView) findViewById(R.id.txt_nomal_type);
        mAlarmPositionShowLine = findViewById(R.id.line_alarm_position_show);
        mNomalLevelTxt = (TextView) findViewById(R.id.txt_nomal_level);
        mNomalTimeTxt = (TextView) findViewById(R.id.txt_nomal_time);
        mNomalChannelTxt = (TextView) findViewById(R.id.txt_nomal_channel);
        mAlarmpictureLiveVideoImg = (ImageView) findViewById(R.id.img_alarmpicture_live_video);
        mAlarmLiveVideoRlRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarm_live_video_rl);
        mAlarmLiveVideoRlRelativelayout.setOnClickListener(this);
        mAlarmpictureBottomLeftImg = (ImageView) findViewById(R.id.img_alarmpicture_bottom_left);
        mAlarmpictureBottomLeftRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_alarmpicture_bottom_left);
        rlBottom = findViewById(R.id.rl_bottom);
        mAlarmpictureBottomLeftRelativelayout.setOnClickListener(this);
        // The bottom area is shown only when the device type string equals 5, and is otherwise
        // removed from the layout.
        rlBottom.setVisibility(TextUtils.equals(info.getsDeviceType(), "5") ? View.VISIBLE : View.GONE);

        ivElectricCarAlarm = findViewById(R.id.iv_electric_car_img);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.alarmpicture_top_return_rl) {// 左上角返回
            finish();
        } else if (id == R.id.relativelayout_alarm_live_video_rl) {// 实时视频
            gotoVideoPlayController(info.getSDeviceId());
        } else if (id == R.id.relativelayout_alarmpicture_bottom_left) {//远程回溯
            gotoAMRemotePlayController(info.getSDeviceId(), info.getDtTime());
        } else if (id == R.id.tv_title_right) {
            onClickDispelAlarm();
        }
    }

    /**
     * 跳转到远程回放
     */
    private void gotoAMRemotePlayController(String devId, String time) {
        // Playback needs both the playback permission key and the video menu. If either is
        // missing, the message AKAuthManager returns for the playback key is shown and nothing
        // opens.
        boolean isAuth = AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:videoPlayback") && AKAuthManager.getInstance().getMenuAuthById("video_menu");
        if (!isAuth) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:videoPlayback"));
            return;
        }
        // The alarm's video field holds the recording as JSON. An empty field stops here with a
        // no-video toast.
        String video = info.getSVideoFile();
        if (TextUtil.isEmpty(video)) {
            ToastUtils.showShort(R.string.alarm_no_video);
            return;
        }

        try {
            Gson gson = GsonUtils.getGson();
            final AMRecord amRecord = gson.fromJson(video, AMRecord.class);
            // This flag and the FROM_NOMAL origin are set on the record on every path that passes
            // it to the playback screen.
            amRecord.setRec(true);
            String nvrid = amRecord.getNvrId();
            // Without an nvrId, the playback screen opens at once with an empty dev_id. Otherwise
            // the id is looked up on the server first, and the screen opens after the reply with
            // the returned id, or with an empty id if the lookup fails. So the user lands on the
            // playback screen either way.
            if (nvrid == null) {
                Intent intent = new Intent(this, AMRemotePlayViewController.class);
                amRecord.setFrom(AMRecord.FROM_NOMAL);
                intent.putExtra("record", amRecord);
                intent.putExtra("dev_id", "");
                startActivity(intent);
                return;
            }

            // The callback runs after this method has returned, which is why amRecord is final and
            // captured by the anonymous class.
            AMAlarmWebModel.getInstance().queryVideoID(user, nvrid, new NetCallback<String>() {
                @Override
                public void onSuccessed(String id) {
                    Intent intent = new Intent(AMNormalAlarmDetailViewController.this, AMRemotePlayViewController.class);
                    amRecord.setFrom(AMRecord.FROM_NOMAL);
                    intent.putExtra("record", amRecord);
                    intent.putExtra("dev_id", id);
                    startActivity(intent);
                }

                @Override
                public void onFailed(int errCode) {
                    Intent intent = new Intent(AMNormalAlarmDetailViewController.this, AMRemotePlayViewController.class);
                    amRecord.setFrom(AMRecord.FROM_NOMAL);
                    intent.putExtra("record", amRecord);
                    intent.putExtra("dev_id", "");
                    startActivity(intent);
                }
            });
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // No record extra: the playback screen reads "record" as an AMRecord and shows that
            // playback can't start when there is none.
            Intent intent = new Intent(this, AMRemotePlayViewController.class);
            intent.putExtra("dev_id", "");
            startActivity(intent);
            return;
        }

    }

    /**
     * 跳转到实时视频
     */
    private void gotoVideoPlayController(String devId) {
        // Live video uses the preview permission key with the same video menu check. The player
        // receives the device id and the device name for its title.
        boolean isAuth = AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:videoPreview") && AKAuthManager.getInstance().getMenuAuthById("video_menu");
        if (!isAuth) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:videoPreview"));
            return;
        }
        Intent intent = new Intent(this, AMVideoPlayViewController.class);
        intent.putExtra("strId", devId);
        intent.putExtra("channelName", info.getSDeviceName());
        startActivity(intent);
    }

    private void onClickDispelAlarm() {
        // Sends this alarm's id, event and sub-event. Success is shown only when the status
        // code equals API_COMMON_INF_OK. A null body or null status counts as failure, the same as
        // a network error.
        AMAlarmWebModel.getInstance().alarmElimination(user, info.getSId(), info.getiEvent(),
                info.getiEventSub(), new NetCallback<BaseBean>() {
                    @Override
                    public void onSuccessed(BaseBean baseBean) {
                        if (baseBean != null && baseBean.getStatusCode() != null && baseBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            ToastUtils.showShort(R.string.pt_alarm_desdroy_elimination_success);
                        } else {
                            ToastUtils.showShort(R.string.pt_alarm_desdroy_elimination_failed);
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                        ToastUtils.showShort(R.string.pt_alarm_desdroy_elimination_failed);
                    }
                });
    }
}

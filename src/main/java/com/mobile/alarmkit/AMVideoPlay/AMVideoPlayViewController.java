/*
 * Shows live video from one device channel and drives snapshot, local recording, sound, two-way
 * talk and main/sub stream switching for it. onCreateFunc builds the views, then a web request by
 * device id yields a Host and Channel and saves login details. getPtChannelDetails then lays out
 * the screen and calls startPlay, which keeps the player and its state in playStatusMap under key
 * 0. realPlayHandler marks that entry playing on the first frame and only then enables the
 * controls, and each action checks the playing flag before touching the player. Timers post to
 * handlers to refresh the byte rate, hide the landscape overlay and capture thumbnail, and hand
 * rotation back to the sensor; onPause stops recording, talk and playback, and onResume restarts
 * playback.
 */
package com.mobile.alarmkit.AMVideoPlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.alarmkit.AMWebService.bean.Enum.DevType;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.util.ClickUtils;
import com.mobile.alarmkit.view.MaskableImageView;
import com.mobile.alarmkit.view.PressEffectImageView;
import com.mobile.alarmkit.view.PressEffectTextView;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.common.vo.RecodeFile;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.support.PlayStatus;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.TimeShow;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.easy7.device.video.MdlgShowCaptureView;
import com.mobile.widget.easy7.device.video.SplashView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时预览控制器
 */
public class AMVideoPlayViewController extends BaseController implements View.OnClickListener,
        MdlgShowCaptureView.MdlgShowPictureViewDelegate, SplashView.MdlgSplashViewDelegate {

    private ImageView mBackImgBtn;

    /**
     * Return control in the portrait header; its click finishes the screen.
     */
    private RelativeLayout mAlarmRemoteplayReturnRlRl;

    /**
     * Header bar that toLand hides and toPort shows again.
     */
    private RelativeLayout mAlarmPlayCloseLl;

    /**
     * Container the TDPlayer draws into through initWithFatherView; toPort and toLand resize it,
     * and in landscape a tap on it brings back the control overlay.
     */
    private FrameLayout surfaceview;

    /**
     * Red dot shown only while setRecordState reports recording.
     */
    private ImageView mAlarmPlayRedPointImg;

    /**
     * Status label over the video: startPlay sets it to the starting or failure text, the first
     * frame hides it, and a stop or no-video message shows it again.
     */
    private TextView mFaceAlarmPlaybackStatusText;

    /**
     * Full-screen button; part of the portrait layout and hidden in landscape.
     */
    private LinearLayout mAlarmFullRl;

    /**
     * Wrapper resized together with the surface: 16:9 of the screen width in portrait, the full
     * screen in landscape.
     */
    private RelativeLayout mAlarmPlayContentLayout;

    private MaskableImageView mAlarmPlayCaptureImg;

    /**
     * Portrait snapshot button; like the record, talk and voice buttons it stays unclickable until
     * the first video frame arrives.
     */
    private LinearLayout mAlarmPlayCaptureLin;

    private MaskableImageView mPlayPlayRecordAlarm;
    private TextView mAlarmPlayRecordTxt;
    private LinearLayout mPlayPlayRecordLin;

    private MaskableImageView mPlayTalkAlarm;
    private LinearLayout mPlayPlayTalkLin;

    private MaskableImageView mPlaySoundAlarm;
    private LinearLayout mPlayPlayVoiceLin;

    /**
     * Portrait stream button and label, switched between the HD and SD images and texts by
     * onClickStream.
     */
    private ImageView mPlayStreamAlarm;
    private LinearLayout mPlayPlayStreamLin;
    private TextView mPlayStreamTxtAlarm;

    /**
     * Portrait toolbar, hidden by toLand and shown by toPort.
     */
    private LinearLayout mVerViewLin;

    /**
     * Landscape overlay controls; onClick routes each one to the same action as its portrait
     * counterpart.
     */
    private LinearLayout mPlayHorBackLinVido;
    private PressEffectImageView mPlayHorCatctPicImgVido, mPlayHorRecordImgVido, mPlayHorTalkImgVido, mPlayHorVoiceImgVido;
    private PressEffectTextView mPlayHorStreamTxtVido;

    /**
     * Landscape overlay that holds these controls; shown by toLand or a surface tap and hidden by
     * LocalHandler DELAY_TIME after the last show.
     */
    private FrameLayout mPlayHorView;
    private RelativeLayout mBackRl;

    /**
     * Receive-rate label refreshed by MyHandler every TIMER milliseconds while a player is
     * running.
     */
    private TextView mAlarmRateTxt;
    /**
     * Title label filled in from the host caption, the channel caption and the channelName extra
     * when the web request succeeds.
     */
    private TextView mAlarmChannelNameTxt;

    private RelativeLayout mPlayRootAlarm;

    /**
     * Signed-in user read in getBundleData; supplies the fallback CMS address, the values copied
     * into the saved PT login, and the user name stamped as watermark.
     */
    private AKUser akUser;
    /**
     * MyHandler created on the main thread in onCreateFunc; receives the flow-refresh messages
     * from timerFlow and runs the thumbnail hide posted from showCaptureTimer.
     */
    private Handler handler;
    /**
     * Rebuilt from the current channel each time playback is set up and each time the stream is
     * switched.
     */
    private TDEasyDevice mEasyDevice;
    private final static long THE_SOUND_STATUS_TIMES = 500;// 点击声音时，检测时异常的，如果在指定时间内有多次点击，认为无效。
    /**
     * Message ids understood by MyHandler: HANDLE_GET_FLOW refreshes the rate label,
     * HANDLE_OPEN_SOUND opens sound on the window given in arg1.
     */
    private static final int HANDLE_GET_FLOW = 2;
    private static final int HANDLE_OPEN_SOUND = 4;
    /**
     * Capture sound created from a raw resource in onCreateFunc and released in onDestroy; it is
     * null if MediaPlayer.create fails, which playCatchPictureSound checks.
     */
    MediaPlayer mediaAudioPlayer = null;
    /**
     * Path of the most recent snapshot, written by catchPicture and read by the thumbnail popup
     * and by onClickToShowImageView when the thumbnail is tapped.
     */
    private String pic_path;
    /**
     * Display name and the date and time parts of the last snapshot, handed to the image viewer
     * together with pic_path.
     */
    private String fileName;
    private String strStartDate;
    private String strStartTime;
    private OrientationEventListener mOrientationEventListener;//屏幕旋转监听
    /**
     * Last bucketed sensor angle (0, 90, 180 or 270), or -1 while the device lies flat; angles
     * between buckets leave it unchanged.
     */
    private int mOrientation;// 方向
    /**
     * Flash overlay played after a successful snapshot and hidden again in onSetAnimationEnd.
     */
    private SplashView flashView;
    /**
     * Device id from the "strId" extra, sent with the video-play request.
     */
    private String deviceId;
    /**
     * One-shot timer and task that hide the landscape overlay; both are replaced each time the
     * overlay is shown so only the latest schedule fires.
     */
    private Timer timer;
    private LocalTimerTask task;
    /**
     * One-shot timer that sets the requested orientation back to FULL_SENSOR TIMER milliseconds
     * after a forced rotation.
     */
    private Timer changeOrientationTimer;
    /**
     * Main-thread handler that receives WHAT_HIDE_VIEW from LocalTimerTask.
     */
    private LocalHandler localHandler;
    /**
     * Repeating timer that drives the rate label; setFlowValue cancels any previous one so only
     * one refresh loop runs.
     */
    private Timer timerFlow;
    /**
     * Used both as the flow refresh period and as the delay in changeOrientationSet, 2000 ms in
     * each case.
     */
    private final int TIMER = 2000;
    /**
     * Popup that shows the snapshot thumbnail; created in initView and given this screen as
     * delegate in addListener.
     */
    private MdlgShowCaptureView dlgShowCaptureView;
    /**
     * One-shot timer that hides the thumbnail 3000 ms after it is shown.
     */
    private Timer showCaptureTimer;
    /**
     * Optional channel title from the intent; when set it takes the place of the server's channel
     * caption in the title label.
     */
    private String channelName;
    /**
     * Holds the single channel built from the web response; it stays null until that response
     * arrives, so getPtChannelDetails does nothing before then.
     */
    private List<Channel> ptChannels = null;
    /**
     * Player state per window index; this screen only stores and reads key 0.
     */
    private Map<Integer, PlayStatus> playStatusMap = new HashMap<>();
    /**
     * Read once in onCreateFunc; when true, snapshots and recording thumbnails get the user name
     * stamped on them.
     */
    private boolean hasWaterMark = false;
    /**
     * Set while the snapshot thumbnail popup is showing, cleared when it is hidden.
     */
    private boolean isShowCapture = false;

    /**
     * Mirrors the record button; clickRecord toggles against it, and ClickStream and onPause clear
     * it before stopping the recording.
     */
    private boolean isRecordState;
    /**
     * Whether sound is shown as open; clickSound toggles against it and startTalkSDK saves it
     * before talk starts.
     */
    private boolean isSoundState = false;

    /**
     * Inverted flag: true means talk is off, so ClickTalk passes true and starts talk;
     * setTalkViewState stores the negation of its argument.
     */
    private boolean isTalkState = true;

    /**
     * Time of the previous sound click; the start value -1 lets the first click pass the 500 ms
     * check.
     */
    private long lastTimeOfTheSound = -1;
    /**
     * Sound state carried across talk sessions together with soundState: startTalkSDK copies
     * isSoundState into soundState before talking, and a talk error sets sound back to soundState.
     */
    private boolean isOpenSound = false;

    private boolean soundState = false;

    /**
     * Stream currently requested: 0 is the main (HD) stream, 1 the sub (SD) stream; ClickStream
     * flips it.
     */
    private int setStream = 0;
    /**
     * Set by onPause when a player exists; onResume then stops and restarts playback once and
     * clears it.
     */
    private boolean isFromBack = false;

    /**
     * 判断host的所有权限中是否有指定权限
     *
     * @param host         需要判断的host
     * @param authtorityID 指定的权限ID
     * @return true: host包含指定权限, false: host为null, 或者没有指定权限
     */
    public static boolean isHostAuthority(Host host, int authtorityID) {

        // A null host has no authorities, so the answer is false.
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // A null or empty authority list also gives false, the same result as an id that is not
        // present.
        if (host.getAuthority() == null || host.getAuthority().size() == 0) {
            BCLLog.e("host.getAuthority() == null || host.getAuthority().size() == 0");
            return false;
        }
        List<Integer> list = host.getAuthority();
        // Linear scan comparing unboxed values; for authorities [3, 7] and id 7 it returns true on
        // the second element, and for id 5 it falls through to false.
        for (Integer a : list) {
            if (authtorityID == a.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the signed-in user and the two intent extras that drive the web request and the title;
     * a missing extra leaves its field null.
     */
    @Override
    protected void getBundleData() {
        akUser = AKAuthManager.getInstance().getUserInfo();
        deviceId = getIntent().getStringExtra("strId");
        channelName = getIntent().getStringExtra("channelName");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_play_view);
        // Created here on the main thread so LocalTimerTask messages are handled there.
        localHandler = new LocalHandler();
        // initView must run before addListener, which attaches listeners to the views it finds and
        // to the capture popup it creates.
        initView();
        addListener();
        // Snapshot, record, talk and sound stay disabled until realPlayHandler sees the first
        // frame.
        setViewClickable(false);
        handler = new MyHandler();
        // Loads the capture sound; MediaPlayer.create gives null if the resource cannot be
        // prepared.
        mediaAudioPlayer = MediaPlayer.create(AMVideoPlayViewController.this, R.raw.zhuatu);

        // The watermark flag is read before any snapshot or recording can happen.
        getWaterMakerForModule();
        // Playback starts only from the success callback of this request.
        getDeviceVideoPlayBySid();
    }

    private void getDeviceVideoPlayBySid() {
        AMAlarmWebModel.getInstance().getDeviceVideoPlayBySid(akUser, deviceId, new NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onSuccessed(BaseBean<Easy7DeviceVideoPlayInfo> object) {
                // Empty content ends here, so no player is created.
                Easy7DeviceVideoPlayInfo item = object.getContent();
                if (item == null) {
                    return;
                }
                // Rebuilds a Channel and its Host from the response for the player, the recording
                // code and the title.
                Channel channel = new Channel();
                Host host = new Host();
                host.setStrId(item.getHostDeviceId());
                host.setStrCaption(item.getHostCaption());
                // Marks the host as connected through MS.
                host.setiConnType(TDEnumeration.ConnType.MS.getValue());

                channel.setHost(host);
                channel.setStrCaption(item.getChCaption());
                // The channel number text is parsed only when present; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException. startPlay later opens channel iNum
                // + 1, so "0" becomes channel 1.
                if (!TextUtil.isEmpty(item.getChNum())) {
                    channel.setiNum(Integer.parseInt(item.getChNum()));
                }
                channel.setStrCaption(item.getChCaption());
                channel.setStrId(item.getChDeviceId());

                // Picks the supporting server: the MS entry from CMMsTreeManager when msDeviceId
                // is set and found, otherwise the CMS id, IP and port of the signed-in user.
                String msDeviceId = item.getMsDeviceId();
                if (!TextUtils.isEmpty(msDeviceId)) {
                    CMMsInfo msInfo = CMMsTreeManager.getInstance().getAvailableMsInfo(msDeviceId);
                    if (msInfo != null) {
                        channel.setClientSupId(msInfo.getMs_id());
                        channel.setClientSupIp(msInfo.getMs_ip());
                        channel.setClientSupPort(msInfo.getMs_port());
                    } else {
                        if (akUser != null) {
                            channel.setClientSupId(akUser.getCmsId());
                            channel.setClientSupIp(akUser.getCmsIP());
                            channel.setClientSupPort(akUser.getCmsPort());
                        }

                    }
                } else {
                    if (akUser != null) {
                        channel.setClientSupId(akUser.getCmsId());
                        channel.setClientSupIp(akUser.getCmsIP());
                        channel.setClientSupPort(akUser.getCmsPort());
                    }
                }

                // devSupId and the host subtype come straight from the response; startTalkSDK
                // refuses talk when the subtype is empty.
                channel.setDevSupId(item.getDevSupId());
                if (!TextUtil.isEmpty(item.getChNum())) {
                    // index holds the same parsed number as iNum.
                    channel.setIndex(Integer.parseInt(item.getChNum()));
                }
                channel.setHostSubType(item.getHostSubType());

                // Loads the saved PT login, or starts a new one, then overwrites it with the
                // current user's platform details; a present msDevicePort replaces the platform
                // port.
                PTUser userPT = PT_LoginUtils.getUserInfo(AMVideoPlayViewController.this);
                if (userPT == null) {
                    userPT = new PTUser();
                }
                userPT.setUserId(akUser.getUserId());
                // The last login time is stamped with the current time in this pattern.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                userPT.setLastLoginTime(dateFormat.format(new java.util.Date()));
                userPT.setLogOut(false);
                userPT.setPlatformId(akUser.getPlatformId());
                userPT.setPtPort(akUser.getPlatformPort());
                userPT.setPtIp(akUser.getPlatformIP());
                userPT.setUserName(akUser.getUserName());
                userPT.setPassword(akUser.getPassword());
                userPT.setToken(akUser.getToken());
                userPT.setCmsId(akUser.getCmsId());
                if (!TextUtil.isEmpty(item.getMsDevicePort())) {
                    userPT.setPtPort(Integer.parseInt(item.getMsDevicePort()));
                }
                // The login is saved before playback is started below.
                PT_LoginUtils.saveUserInfo(AMVideoPlayViewController.this, userPT);
                // Replaces any earlier list with the single channel, then starts playback through
                // getPtChannelDetails.
                ptChannels = new ArrayList<>();
                ptChannels.add(channel);
                getPtChannelDetails();
                // Title rules: with host caption "Gate" and channelName "Cam1" the label reads
                // "Gate-Cam1"; without channelName the channel caption is used, or the label is
                // empty when that caption is empty; without a host caption only the channel name
                // or caption is shown.
                if (!TextUtils.isEmpty(host.getStrCaption())) {
                    if (!TextUtils.isEmpty(channelName)) {
                        mAlarmChannelNameTxt.setText(host.getStrCaption() + "-" + channelName);
                    }else {
                        mAlarmChannelNameTxt.setText(TextUtils.isEmpty(channel.getStrCaption()) ? "" : host.getStrCaption() + "-" + channel.getStrCaption());
                    }
                } else {
                    if (!TextUtils.isEmpty(channelName)) {
                        mAlarmChannelNameTxt.setText(channelName);
                    }else {
                        mAlarmChannelNameTxt.setText(TextUtils.isEmpty(channel.getStrCaption()) ? "" : channel.getStrCaption());
                    }
                }
            }

            // A failed request is ignored; nothing plays and the controls stay disabled.
            @Override
            public void onFailed(int code) {

            }
        });
    }

    private void addListener() {
        // Watches the sensor so a forced orientation is released once the device is turned into a
        // new position.
        mOrientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Readings are ignored once the screen is finishing.
                if (AMVideoPlayViewController.this.isFinishing()) {
                    return;
                }
                int oldOrientation = mOrientation;
                // -1 means the device lies flat; the bucket becomes -1 and the rest is skipped, so
                // the next upright reading always counts as a change.
                if (rotation == -1) {
                    mOrientation = -1;
                    return;
                } else if ((rotation > 350) || (rotation < 10)) {
                    // Only readings within 10 degrees of an axis move the bucket: 355 or 5 gives
                    // 0, 95 gives 90, while 45 matches no branch and keeps the previous bucket.
                    mOrientation = 0;
                } else if ((rotation > 80) && (rotation < 100)) {
                    mOrientation = 90;
                } else if ((rotation > 170) && (rotation < 190)) {
                    mOrientation = 180;
                } else if ((rotation > 260) && (rotation < 280)) {
                    mOrientation = 270;
                }
                //判断系统是否开启自动旋转 未开启 不会改变
                try {
                    // When auto-rotate is off (value 0) the listener stops here and leaves the
                    // requested orientation alone; a missing setting is logged and treated as on.
                    int status = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    if (status == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // Only a change of bucket resets the request to UNSPECIFIED, for example after the
                // full-screen button forced landscape and the user then turns the device.
                if (oldOrientation != mOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        // The listener is enabled only when the sensor can report orientation.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }

        // Every control, portrait and landscape, goes to onClick, which dispatches by view id.
        mPlayHorTalkImgVido.setOnClickListener(this);

        mAlarmRemoteplayReturnRlRl.setOnClickListener(this);
        surfaceview.setOnClickListener(this);
        mAlarmFullRl.setOnClickListener(this);
        mAlarmPlayCaptureLin.setOnClickListener(this);

        mPlayPlayRecordLin.setOnClickListener(this);

        mPlayPlayTalkLin.setOnClickListener(this);

        mPlayPlayVoiceLin.setOnClickListener(this);

        mPlayPlayStreamLin.setOnClickListener(this);
        // Tapping the thumbnail calls back into onClickToShowImageView.
        dlgShowCaptureView.setDelegate(this);

        mPlayHorBackLinVido.setOnClickListener(this);
        mPlayHorCatctPicImgVido.setOnClickListener(this);
        mPlayHorRecordImgVido.setOnClickListener(this);
        mPlayHorVoiceImgVido.setOnClickListener(this);
        mPlayHorStreamTxtVido.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is handed back to the sensor TIMER ms after returning to the screen.
        changeOrientationSet();
        // Only after onPause stopped a player: the stored player is stopped once more and playback
        // is rebuilt from the cached channel, which reuses the player kept in playStatusMap.
        if (isFromBack) {
            isFromBack = false;
            PlayStatus playStatus = playStatusMap.get(0);
            if (playStatus != null) {
                TDPlayer tdPlayer = playStatus.getTDPlayer();
                if (tdPlayer != null) {
                    tdPlayer.stopRealPlay();
                }
            }
            getPtChannelDetails();
        }
    }

    private void initView() {
        mBackImgBtn = findViewById(R.id.backImgBtn);
        mAlarmRemoteplayReturnRlRl = findViewById(R.id.rl_alarm_remoteplay_return_rl);
        mAlarmPlayCloseLl = findViewById(R.id.ll_alarm_play_close);
        surfaceview = findViewById(R.id.alarm_play_surfaceview);
        mAlarmPlayRedPointImg = findViewById(R.id.img_alarm_play_red_point);
        mFaceAlarmPlaybackStatusText = findViewById(R.id.text_face_alarm_playback_status);
        mAlarmFullRl = findViewById(R.id.rl_alarm_full);
        mAlarmPlayContentLayout = findViewById(R.id.layout_alarm_play_content);
        mAlarmPlayCaptureImg = findViewById(R.id.img_alarm_play_capture);
        mAlarmPlayCaptureLin = findViewById(R.id.lin_alarm_play_capture);

        mPlayPlayRecordAlarm = findViewById(R.id.alarm_play_play_record);
        mAlarmPlayRecordTxt = findViewById(R.id.face_alarm_play_play_record_txt);
        mPlayPlayRecordLin = findViewById(R.id.lin_play_play_record);

        mPlayTalkAlarm = findViewById(R.id.alarm_play_talk);
        mPlayPlayTalkLin = findViewById(R.id.lin_play_play_talk);

        mPlaySoundAlarm = findViewById(R.id.alarm_play_sound);
        mPlayPlayVoiceLin = findViewById(R.id.lin_play_play_voice);

        mPlayStreamAlarm = findViewById(R.id.alarm_play_stream);
        mPlayPlayStreamLin = findViewById(R.id.lin_play_play_stream);

        // Created in code rather than found in the layout; showCaptureThumbnaiView positions it
        // over the surface.
        dlgShowCaptureView = new MdlgShowCaptureView(AMVideoPlayViewController.this);

        mPlayStreamTxtAlarm = findViewById(R.id.alarm_play_stream_txt);

        mVerViewLin = findViewById(R.id.lin_ver_View);

        mPlayHorBackLinVido = findViewById(R.id.vido_play_hor_back_lin);
        mPlayHorCatctPicImgVido = findViewById(R.id.vido_play_hor_catct_pic_img);
        mPlayHorRecordImgVido = findViewById(R.id.vido_play_hor_record_img);
        mPlayHorTalkImgVido = findViewById(R.id.vido_play_hor_talk_img);
        mPlayHorVoiceImgVido = findViewById(R.id.vido_play_hor_voice_img);
        mPlayHorStreamTxtVido = findViewById(R.id.vido_play_hor_stream_txt);

        mPlayHorView = findViewById(R.id.vido_play_hor_view);
        mBackRl = findViewById(R.id.rl_back);

        mAlarmRateTxt = findViewById(R.id.txt_alarm_rate);
        mAlarmChannelNameTxt = findViewById(R.id.txt_alarm_video_channel);

        mPlayRootAlarm = findViewById(R.id.alarm_play_root);
        // The flash overlay calls onSetAnimationEnd when its animation ends.
        flashView = findViewById(R.id.view_public_live_flash);
        flashView.setDelegate(this);
    }

    private void setViewClickable(boolean isClickable) {
        // Covers the portrait snapshot, record, talk and sound buttons only; the stream button and
        // the landscape overlay are not changed here.
        mAlarmPlayCaptureImg.setViewClickable(isClickable);
        mAlarmPlayCaptureLin.setClickable(isClickable);
        mPlayPlayRecordAlarm.setViewClickable(isClickable);
        mPlayPlayRecordLin.setClickable(isClickable);
        mPlayTalkAlarm.setViewClickable(isClickable);
        mPlayPlayTalkLin.setClickable(isClickable);
        mPlaySoundAlarm.setViewClickable(isClickable);
        mPlayPlayVoiceLin.setClickable(isClickable);
    }

    private void setFlowValue() {
        // Cancels a running refresh timer so repeated first-frame messages do not stack refresh
        // loops.
        if (timerFlow != null) {
            timerFlow.cancel();
            timerFlow = null;
            timerFlow = new Timer();
        } else {
            timerFlow = new Timer();
        }
        // The task runs on the Timer thread, so it only sends HANDLE_GET_FLOW to the main-thread
        // handler, which reads the rate and updates the label.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = HANDLE_GET_FLOW;
                handler.sendMessage(message);
            }
        };
        // First refresh at once, then every TIMER (2000) ms until onDestroy cancels it.
        timerFlow.schedule(task, 0, TIMER);
    }

    private void getWaterMakerForModule() {
        // Decides once for this screen whether captured images get a user-name watermark.
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
    }

    /**
     * 启动播放
     *
     * @param iStreamType 0 主码流，1 子码流
     */
    public void onClickStartPlay(Host host, Channel channel, FrameLayout surface, int iStreamType) {
        // Checks channel, host and surface, then plays with decoder type 1; startPlay repeats the
        // same checks.
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (surface == null) {
            BCLLog.e("surface == null");
            return;
        }
        startPlay(host, channel, surface, iStreamType, 1);
    }

    public void getPtChannelDetails() {
        // Nothing to play until the web request has filled ptChannels.
        if (ptChannels == null || ptChannels.size() == 0) {
            return;
        }
        Channel channel = ptChannels.get(0);
        if (channel == null) {
            return;
        }

        Host host = channel.getHost();
        // A missing host is only logged; onClickStartPlay then returns without playing.
        if (host == null) {
            BCLLog.e("host == null");
        }
        // The device object is recreated from the channel on each call.
        mEasyDevice = TDEasySDKServiceProvider.createEasyDevice(channel, 1, "AMVideoPlayViewController");
        // 获取屏幕的宽度和高度
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            // Lays out for the current screen shape: narrower than tall gives portrait, anything
            // else landscape.
            toPort();
        } else {
            toLand();
        }
        // Lets the sensor drive rotation from here on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Always starts on stream 0 (main, HD), and the stream label and image are reset to HD to
        // match.
        onClickStartPlay(host, channel, surfaceview, 0);

        mPlayStreamTxtAlarm.setText(getResources().getString(R.string.am_video_collection_hd));
        mPlayStreamAlarm.setImageResource(R.mipmap.alarm_play_hd);
    }

    /**
     * 启动播放
     */
    private void startPlay(Host host, Channel channel, FrameLayout surface, final int iStreamType, int decoderType) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (surface == null) {
            BCLLog.e("surface == null");
            return;
        }

        // Window 0 only: the first call creates a player for the host id and channel number plus
        // one; later calls, such as the restart from onResume, reuse the stored player and update
        // its host, channel, surface and stream type. onClickStream removes the entry first, so a
        // stream switch gets a fresh player.
        PlayStatus playStatus = playStatusMap.get(0);
        if (playStatus == null) {
            playStatus = new PlayStatus();
            TDPlayer tdPlayer = TDEasySDK.getInstance().createPlayer(channel.getHost().getStrId(), channel.getiNum() + 1, iStreamType);
            // If the SDK returns no player nothing is stored and the failure text is shown below.
            if (tdPlayer != null) {
                playStatus.setTDPlayer(tdPlayer);
                playStatus.setHost(host);
                playStatus.setChannel(channel);
                playStatus.setIndex(0);
                playStatus.setSurface(surface);
                playStatus.setStreamType(iStreamType);
                playStatusMap.put(0, playStatus);
            }
        } else {
            playStatus.setHost(host);
            playStatus.setChannel(channel);
            playStatus.setIndex(0);
            playStatus.setSurface(surface);
            playStatus.setStreamType(iStreamType);
        }

        TDPlayer tdPlayer = playStatus.getTDPlayer();

        if (tdPlayer == null) {
            setPlayStatusTest(true, R.string.alarm_play_content_video_failed);
            return;
        }
        // Binds the player to the surface, sets the decoder and routes its status messages to
        // realPlayHandler, all before starting.
        tdPlayer.initWithFatherView(surface);
        tdPlayer.setVideoDecoderType(decoderType);
        tdPlayer.setHandler(realPlayHandler);
        // -1 from startRealPlay is a failure; any other value shows the starting text until the
        // first-frame message hides it.
        if (tdPlayer.startRealPlay() == -1) {
            BCLLog.e("playFd == -1 ");
            setPlayStatusTest(true, R.string.alarm_play_content_video_failed);
        } else {
            setPlayStatusTest(true, R.string.alarm_play_start_play);
        }
    }

    private void setPlayStatusTest(boolean isVisible, int strId) {
        if (isVisible) {
            mFaceAlarmPlaybackStatusText.setVisibility(View.VISIBLE);
        } else {
            mFaceAlarmPlaybackStatusText.setVisibility(View.GONE);
        }
        // -1 keeps the current text, which realPlayHandler uses to hide the label without changing
        // it.
        if (strId != -1) {
            mFaceAlarmPlaybackStatusText.setText(strId);
        }
    }

    private int getPlayFd(int index) {
        // -1 when the window has no entry, the same value the talk path treats as no play handle.
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            return -1;
        }
        return playStatus.getPlayFd();
    }

    private void setPlayFd(int index, int playFd) {
        // An index with no entry is ignored.
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            return;
        }
        playStatus.setPlayFd(playFd);
    }

    /**
     * 捕获图片
     *
     * @param index 窗口索引
     */
    public void onClickCatchPicture(int index) {
        // Permission key "devVideoChannel:snapShot" is checked first; without it the no-auth
        // message from AKAuthManager is shown.
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:snapShot")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:snapShot"));
            return;
        }
        if (playStatusMap == null) {
            BCLLog.e("playStatusMap ==  null");
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }
        // A snapshot needs an entry that has received its first frame.
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (!playStatus.isPlay()) {
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }

        // Captures, then shows the thumbnail for pic_path and plays the capture sound.
        catchPicture(index);
        showCaptureView(pic_path);
        playCatchPictureSound();
    }

    /**
     * 获取当前时间的结构体
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.day = timeShow.getDay();
        time.year = timeShow.getYear();
        // The month is stored one higher than TimeShow returns; getRecordFileName subtracts it
        // again for java.util.Date, whose month is 0-based.
        time.month = timeShow.getMonth() + 1;
        time.hour = timeShow.getHour();
        time.minute = timeShow.getMinute();
        time.second = timeShow.getSecond();
        time.millisecond = timeShow.getMilliSecond();
        return time;
    }

    private String intFormat(int b) {
        // Pads to two digits: 7 gives "07", 12 stays "12"; three-digit milliseconds such as 123
        // pass through unchanged, while 5 becomes "05".
        return b > 9 ? "" + b : "0" + b;
    }

    /**
     * 根据时间生成图片文件的路径
     */
    private String getPictureName(Client_DVR_TIME time, String strId, String strDevIdno) {
        // Joins year, month, day, hour, minute, second and milliseconds into one string; for
        // 9:05:03 with 42 ms the time part contributes "090503" followed by "42".
        String time_str = time.year + intFormat(time.month) + intFormat(time.day)
                + intFormat(time.hour) + intFormat(time.minute) + intFormat(time.second)
                + intFormat(time.millisecond);
        // The file is named host id, channel id and that time string, ending in "-v.jpg", under
        // CommonMacro.PICTURE_PATH.
        String path = CommonMacro.PICTURE_PATH + strId + "-" + strDevIdno + "-"
                + time_str + "-v.jpg";
        return path;
    }

    /**
     * 捕获图片
     */
    public void catchPicture(int index) {
        // Expects an existing entry; onClickCatchPicture checks this before calling.
        PlayStatus playStatus = playStatusMap.get(index);
        Client_DVR_TIME nowTime = getCurrentTime();
        pic_path = getPictureName(nowTime, playStatus.getHost().getStrId(), playStatus.getChannel().getStrId());
        if (pic_path.isEmpty()) {
            return;
        }
        String connect = "-";
        // Display name "hostCaption-channelCaption(HH:MM:SS)", used in the record list and the
        // image viewer.
        fileName = playStatus.getHost().getStrCaption() + connect + playStatus.getChannel().getStrCaption() + "(" + intFormat(nowTime.hour) + ":" + intFormat(nowTime.minute) + ":" + intFormat(nowTime.second) + ")";
        // Splits the formatted time at a space into date and time; with fewer than two parts the
        // previous values stay.
        String[] startDate = nowTime.client_DVR_TIME_To_String1().split(" ");
        if (startDate.length >= 2) {
            strStartDate = startDate[0];
            strStartTime = startDate[1];
        }
        TDPlayer tdPlayer = playStatus.getTDPlayer();

        // Nonzero from capturePicture is a failure and stops before any record is added.
        int nError = tdPlayer.capturePicture(pic_path);
        if (nError != 0) {
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_catchpicture_fail);
            BCLLog.e("sdkRealplayCapturePic failed");
            return;
        }

        // A missing or empty file also ends here without a record, watermark or flash.
        if (!FileUtils.isFileExists(pic_path)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }

        int catchPictureFileSize = FileUtils.getFileSize(pic_path);
        if (catchPictureFileSize <= 0) {
            return;
        }
        // Stores the snapshot in the local record list with type 1; recordings use type 0.
        TDDataSDK.getInstance().addRecordFile(fileName, pic_path, nowTime, nowTime, catchPictureFileSize, playStatus.getChannel().getStrId(), 1, pic_path);
        // The watermark is drawn onto the same file after the record is added.
        if (akUser != null && hasWaterMark) {
            String deviceUseName = akUser.getUserName();
            PictureWaterMarker.createWaterMaker(pic_path, getResources().getString(R.string.setting_login_device_user) + deviceUseName);
        }
        showFlashViewAnimator();
        // 更新到系统相册
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast makes the new file appear in the system gallery.
        Uri contentUri = Uri.fromFile(new File(pic_path));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    public void showCaptureThumbnaiView(String imagePath) {
        // Portrait places the popup at x 0 and y half the height minus an eighth of the width,
        // e.g. 1080 by 2340 gives 1170 - 135 = 1035; landscape uses x 70 dp and y a quarter of the
        // height plus twice the status bar height.
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            dlgShowCaptureView.showCaptureView(imagePath, surfaceview, 0,
                    ScreenUtils.getScreenHeight(this) / 2 - ScreenUtils.getScreenWidth(this) / 8);
        } else {
            dlgShowCaptureView.showCaptureView(imagePath, surfaceview,
                    DensityUtil.dip2px(this, 70),
                    ScreenUtils.getScreenHeight(this) / 4
                            + ScreenUtils.getStatusHeight(this) * 2);
        }
        isShowCapture = true;
    }

    public void hidePopupWindow() {
        // Hides the thumbnail popup and clears the showing flag; called from the main thread by
        // the hide timer.
        dlgShowCaptureView.hidePopupWindow();
        isShowCapture = false;
    }

    public void showCaptureView(String pic_path) {
        showCaptureThumbnaiView(pic_path);
        // A new snapshot cancels the previous hide timer so the new thumbnail gets its full 3000
        // ms.
        if (showCaptureTimer != null) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        showCaptureTimer = new Timer();
        // The timer thread cannot touch views, so the task posts the hide to handler on the main
        // thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePopupWindow();
                    }
                });

            }
        };
        showCaptureTimer.schedule(task, 3000);
    }

    private void playCatchPictureSound() {
        AudioManager audioManager = (AudioManager) AMVideoPlayViewController.this.getSystemService(Context.AUDIO_SERVICE);
        // Plays only when the system stream volume is above 0; a sound still playing is rewound to
        // its start instead of started again.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if(mediaAudioPlayer != null && currentVolume > 0){
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            }else {
                mediaAudioPlayer.start();
            }
        }
    }

    @Override
    public void onClickToShowImageView() {
        // Wraps the last snapshot in a one-item list and opens the image viewer route through
        // ARouter at index 0.
        String SDCardPath = pic_path;
        ArrayList<RecodeFile> list = new ArrayList<RecodeFile>();
        RecodeFile imageFile = new RecodeFile();
        imageFile.setStrImage(SDCardPath);
        imageFile.setiFileType(1);
        imageFile.setStrFileName(fileName);
        imageFile.setStrStartDate(strStartDate);
        imageFile.setStrStartTime(strStartTime);
        list.add(imageFile);
        ARouter.getInstance().build("/widgetEasy7/MfrmShowImageController")
                .withSerializable("list", list)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation(AMVideoPlayViewController.this);
    }

    /**
     * 开始录像
     *
     * @param isStartRecord true:开始录像,false:停止录像
     * @param index         窗口
     */
    public void onClickRecord(boolean isStartRecord, int index) {
        // Key "devVideoChannel:localityRecord" must be granted, and the window must be playing
        // before start or stop is tried.
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:localityRecord")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:localityRecord"));
            return;
        }
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null || !playStatus.isPlay()) {
            BCLLog
                    .e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }

        if (isStartRecord) {// 开始录像
            startRecord(index);
        } else {// 停止录像
            stopRecord(index);
        }
    }

    private String getRecordFileImageName(String strId, String strDevIdno) {
        // Thumbnail name uses second precision and the "-r.jpg" suffix under
        // CommonMacro.IMAGE_PATH.
        java.util.Date date = new java.util.Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = df.format(date);

        String path = CommonMacro.IMAGE_PATH + strId + "-" + strDevIdno + "-"
                + time_str + "-r.jpg";
        return path;
    }

    /**
     * 开始录像
     */
    private boolean startRecord(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null || !playStatus.isPlay() || playStatus.getTDPlayer() == null) {
            return false;
        }
        // The start time is kept for the record entry; the file name is built from a second
        // reading taken right after it.
        Client_DVR_TIME recordStartTime = getCurrentTime();
        String fileName = getRecordFileName(getCurrentTime(), playStatus
                .getHost().getStrId(), playStatus.getChannel()
                .getStrId());
        TDPlayer tdPlayer = playStatus.getTDPlayer();

        // -1 is a failure: the button returns to idle and nothing is stored.
        int nError = tdPlayer.startLocalRecord(fileName);
        if (nError == -1) {

            T.showLong(AMVideoPlayViewController.this, getResources().getString(R.string.device_videoplay_record_failed));

            playStatus.setRecordStatus(false);
            setRecordState(false, index);
            return false;
        }
        playStatus.setRecordStatus(true);
        setRecordState(true, index);

        // 录像过程中需要获取录像图片
        String imagePath = getRecordFileImageName(playStatus.getHost().getStrId(), playStatus.getChannel().getStrId());
        tdPlayer = playStatus.getTDPlayer();
        nError = tdPlayer.capturePicture(imagePath);
        if (nError != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            imagePath = "";
        }

        Channel channel = playStatus.getChannel();
        // File name, thumbnail and start time are kept on the Channel so stopRecord can finish the
        // record entry.
        if (channel != null) {
            channel.setImagePath(imagePath);
            channel.setRecordFileName(fileName);
            channel.setRecordStartTime(recordStartTime);
        }
        return true;
    }

    /**
     * 停止录像
     */
    private boolean stopRecord(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null || !playStatus.isPlay() || playStatus.getTDPlayer() == null) {
            return false;
        }

        int nError = playStatus.getTDPlayer().stopLocalRecord();

        // If stopping fails the button stays in the recording state, which also sets isRecordState
        // back to true.
        if (nError != 0) {
            BCLLog.e("sdkStopRecord failed index=" + index);
            T.showLong(AMVideoPlayViewController.this, getResources().getString(R.string.device_videoplay_stop_record_failed));
            playStatus.setRecordStatus(true);
            setRecordState(true, index);

            return false;
        }

        playStatus.setRecordStatus(false);
        setRecordState(false, index);
        T.showLong(AMVideoPlayViewController.this, getResources().getString(R.string.device_video_record_success_tip));

        // These defaults stay empty when the channel is missing, so strId is empty and the record
        // step below is skipped.
        Channel channel = playStatus.getChannel();
        String imagePath = "";
        String recordFileName = "";
        String strId = "";
        String fileNameEx = "";
        Client_DVR_TIME recordStartTime = null;
        if (channel == null) {
            BCLLog.e("channel == null");
        } else {
            imagePath = channel.getImagePath();
            recordFileName = channel.getRecordFileName();
            strId = channel.getStrId();
            recordStartTime = channel.getRecordStartTime();

            // Without a start time it returns false after the recording has already stopped.
            if (recordStartTime == null) {
                BCLLog.e("recordStartTime == null");
                return false;
            }
            fileNameEx =
                    playStatus.getHost().getStrCaption() + "-" + playStatus.getChannel().getStrCaption() + "(" + intFormat(recordStartTime.hour) + ":" + intFormat(recordStartTime.minute) + ":" + intFormat(recordStartTime.second) + ")";
        }

        Client_DVR_TIME recordEndTime = getCurrentTime();
        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        // Files of 40 bytes or less are treated as empty: the video and its thumbnail are deleted
        // and true is returned without a record.
        int nFileSize = FileUtils.getFileSize(recordFileName);
        if (nFileSize <= 40) {
            FileUtils.deleteFiles(recordFileName);
            FileUtils.deleteFiles(imagePath);
            return true;
        }
        // The record entry, type 0, is added only with a channel id; otherwise nError keeps the 0
        // from stopLocalRecord.
        if (strId != null && !"".equals(strId)) {
            nError = TDDataSDK.getInstance().addRecordFile(fileNameEx, recordFileName, recordStartTime, recordEndTime,
                    nFileSize, strId, 0, imagePath);
        }
        // The watermark goes on the thumbnail, not on the video file.
        if (akUser != null && hasWaterMark) {
            String deviceUseName = akUser.getUserName();
            PictureWaterMarker.createWaterMaker(imagePath, getResources().getString(R.string.setting_login_device_user) + deviceUseName);
        }
        if (nError != 0) {
            BCLLog.e("addRecordFile failed");
        }

        return true;
    }

    /**
     * 获取录像文件名称
     */
    private String getRecordFileName(Client_DVR_TIME startTime, String strId, String
            strDevIdno) {
        // This Date constructor takes the year minus 1900 and a 0-based month, undoing the +1 from
        // getCurrentTime; milliseconds are dropped. Month 3 becomes 2 here and formats back as
        // "03".
        java.util.Date date = new java.util.Date(startTime.year - 1900, startTime.month - 1,
                startTime.day, startTime.hour, startTime.minute, startTime.second);

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = df.format(date);

        // Video file under CommonMacro.RECORDFILE_PATH named host id, channel id and time, with
        // the ".sdv" extension.
        String path = CommonMacro.RECORDFILE_PATH + strId + "-" + strDevIdno
                + "-" + time_str + ".sdv";
        return path;
    }

    /**
     * 更新录像按钮状态
     */
    public void setRecordState(boolean isRecord, int index) {
        // Updates both toolbars and the red dot together, then stores the state in isRecordState.
        if (isRecord) {
            mPlayPlayRecordAlarm.setImageResource(R.mipmap.alarm_play_record_ing);
            mPlayHorRecordImgVido.setImageResource(R.mipmap.alarm_hor_recording);
            mAlarmPlayRedPointImg.setVisibility(View.VISIBLE);
            mAlarmPlayRecordTxt.setText(getResources().getString(R.string.am_remoteplay_recording));
        } else {
            mPlayPlayRecordAlarm.setImageResource(R.mipmap.alarm_play_record);
            mPlayHorRecordImgVido.setImageResource(R.mipmap.alarm_hor_record);

            mAlarmPlayRecordTxt.setText(getResources().getString(R.string.am_remoteplay_record));
            mAlarmPlayRedPointImg.setVisibility(View.GONE);
        }
        isRecordState = isRecord;
    }

    /**
     * 声音开关点击事件
     *
     * @param isOpen
     */
    public void onClickSound(boolean isOpen, int index) {
        // Key "devVideoChannel:sound" must be granted.
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:sound")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:sound"));
            return;
        }
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null ||
                !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (isOpen) {

            // Before opening, sound is closed on every playing entry so at most one window is
            // audible.
            for (Integer key : playStatusMap.keySet()) {// 先关闭所有的声音
                PlayStatus playStatusClose = playStatusMap.get(key);
                if (playStatusClose == null || !playStatusClose.isPlay()) {
                    continue;
                }
                playStatusClose.getTDPlayer().closeSound();
            }
            TDPlayer tdPlayer = playStatus.getTDPlayer();
            int nError = tdPlayer.openSound();
            // A failed open shows the button closed and marks the entry silent.
            if (nError != 0) {
                BCLLog.e("audio open failed");
                setSoundViewState(false);
                playStatus.setOpenSound(false);
            } else {
                setSoundViewState(true);
                playStatus.setOpenSound(true);
            }
        } else {
            TDPlayer tdPlayer = playStatus.getTDPlayer();
            int nError = tdPlayer.closeSound();
            // A failed close keeps the entry marked as sounding and leaves the button unchanged.
            if (nError != 0) {
                BCLLog.e("audio close failed");
                playStatus.setOpenSound(true);
            } else {
                setSoundViewState(false);
                playStatus.setOpenSound(false);
            }
        }
    }

    /**
     * 检测声音点击事件时，是否在合理时间内有多次点击
     *
     * @return true 点击有效，false 指定时间内有多次点击
     */
    private boolean checkTimeOfTheSoundClick() {
        // The stored time is updated on every call, accepted or not. For clicks at 1000, 1300 and
        // 1900 ms: the first passes, the second comes 300 ms after it and is rejected, the third
        // comes 600 ms after the second and passes.
        long newTime = System.currentTimeMillis();
        if ((newTime - lastTimeOfTheSound) > THE_SOUND_STATUS_TIMES) {
            lastTimeOfTheSound = newTime;
            return true;
        } else {
            lastTimeOfTheSound = newTime;
            return false;
        }
    }

    /**
     * 设置声音按钮状态
     *
     * @param isOpen true:窗口音频打开，false:窗口音频关闭
     */
    public void setSoundViewState(boolean isOpen) {
        if (isOpen) {
            mPlaySoundAlarm.setImageResource(R.mipmap.alarm_play_voice_open);
            mPlayHorVoiceImgVido.setImageResource(R.mipmap.alarm_hor_voice_open);
            isSoundState = isOpen;
        } else {
            mPlaySoundAlarm.setImageResource(R.mipmap.alarm_play_voice_close);
            // Closing also makes the portrait sound button clickable again.
            mPlaySoundAlarm.setViewClickable(true);
            mPlayHorVoiceImgVido.setImageResource(R.mipmap.alarm_hor_voice_close);
            isSoundState = isOpen;

        }
    }

    public void setTalkViewState(boolean isOpen) {
        if (isOpen) {
            mPlayTalkAlarm.setImageResource(R.mipmap.alarm_play_talk_ing);
            mPlayHorTalkImgVido.setImageResource(R.mipmap.alarm_hor_talk_ing);
            // Stores the inverse, so isTalkState is true when talk is closed and the next
            // ClickTalk starts it.
            isTalkState = !isOpen;
        } else {
            mPlayTalkAlarm.setImageResource(R.mipmap.alarm_play_talk);
            mPlayHorTalkImgVido.setImageResource(R.mipmap.alarm_hor_talk);
            isTalkState = !isOpen;
        }
    }

    /**
     * 开启/关闭 语音功能
     *
     * @param index    窗口
     * @param isTalk   true：开启语音对讲，false：关闭语音对讲
     */
    public void onClickTalk(int index, boolean isTalk) {
        // 防止连续点击
        if (AppUtils.isContinuousClick()) {
            return;
        }

        // Entry for the window; the start branch checks it, the stop branch uses it directly.
        PlayStatus playStatus = playStatusMap.get(index);

        if (isTalk) { // 需要开启语音
            if (playStatus == null || !playStatus.isPlay()) {
                BCLLog.e("playStatus == null || !playStatus.isPlay()");
                T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
                return;
            }
            // The play handle must not be -1 before talk starts.
            int peerId = playStatus.getPlayFd();
            if (peerId == -1) {
                BCLLog.e("playFd == -1 index=" + index);
                return;
            }
            Host host = playStatus.getHost();
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            // Stream type -1 is not 2, so startVoiceTalk is called with its first argument true.
            startTalkSDK(index, -1);

        } else { // 关闭语音
            TDPlayer tdPlayer = playStatus.getTDPlayer();
            tdPlayer.stopVoiceTalk();

            // Stopping talk returns audio to normal mode with the speaker off, then resets the
            // button and the entry's talk flag.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);

            setTalkViewState(false);
            closeTalkPlayStatus();
        }

    }

    private void closeTalkPlayStatus() {
        // Works on window 0 only.
        PlayStatus playStatus = playStatusMap.get(0);
        if (playStatus != null && playStatus.isTalk()) {
            playStatus.setTalk(false);
        }
    }

    /**
     * 启动talkSDK
     *
     * @param index    窗口 0~3
     */
    /* para:iStreamType 区分双向还是单向对讲 */
    public void startTalkSDK(int index, final int iStreamType) {
        final PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null || !playStatus.isPlay()) {
            BCLLog
                    .e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(AMVideoPlayViewController.this, R.string.device_videoplay_nostartplay);
            return;
        }

        final Host host = playStatus.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        final Channel channel = playStatus.getChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        // Talk needs a host subtype from the server; without it a talk-failed message is shown.
        if (TextUtil.isEmpty(channel.getHostSubType())) {
            T.showShort(AMVideoPlayViewController.this, getResources().getString(R.string.alarm_play_talk_failed));
            return;
        }

        // Saves the sound state so the error path can restore it.
        soundState = isSoundState;
        TDPlayer tdPlayer = playStatus.getTDPlayer();
        // The first argument is false only for stream type 2.
        tdPlayer.startVoiceTalk(iStreamType != 2, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                BCLLog.e("talkFd > 0");
                // Success switches audio to communication mode with the speakerphone on and marks
                // the entry talking.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);

                setTalkViewState(true);
                playStatus.setTalk(true);

                // IP cameras and stream type 2 get sound opened during talk; other devices get it
                // closed.
                if ((host.getiDevTypeId() == DevType.IpCamera.getValue())
                        || (iStreamType == 2)) {
                    soundState = isOpenSound;
                    onClickSound(true, index);
                    isOpenSound = true;
                } else {
                    onClickSound(false, index);
                    isOpenSound = false;
                }

            }

            @Override
            public void onError(int v) {

                // On error audio returns to normal, sound goes back to its saved state, and the
                // button and flag are reset before the message is shown.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
                // NOTE : 硬件原因,如果语音对讲前是开着声音的,结束对讲后再把声音打开,不然再打开有杂音
                onClickSound(soundState, index);
                isOpenSound = soundState;

                setTalkViewState(false);
                playStatus.setTalk(false);

                // Known SDK codes show their own text; a busy logon status shows the device-busy
                // text; anything else shows the generic talk failure.
                if (v == TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName(), 1000);
                } else if (v == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getName(), 1000);
                } else if (v == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getName(), 1000);
                } else {
                    T.showToast(AMVideoPlayViewController.this, TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getName(), 1000);
                }
            }
        });
    }

    public void startTalkFailed() {

        // Resets the talk flag on window 0 and both talk buttons; onPause calls it whether or not
        // talk was running.
        closeTalkPlayStatus();

        setTalkViewState(false);
    }

    /**
     * 停止播放
     *
     * @param index 窗口索引
     */
    public void onMoveUpDestroy(int index) {
        BCLLog.i("onMoveUpDestroy index=" + index);
        PlayStatus playStatus = playStatusMap.get(index);
        // With no entry the key is still removed and nothing else happens.
        if (playStatus == null) {
            playStatusMap.remove(index);
            return;
        }
        TDPlayer tdPlayer = playStatus.getTDPlayer();
        // The player is stopped only while it reports playing, and is always destroyed. The map
        // entry is removed in every case.
        if (tdPlayer != null) {
            if (tdPlayer.getPlayStatus()) {
                tdPlayer.stopRealPlay();
            }
            // Since the entry is removed below, the next startPlay creates a new player.
            TDEasySDK.getInstance().destroyPlayer(playStatus.getTDPlayer());
        }
        playStatusMap.remove(index);
    }

    public void onClickStream(int index, FrameLayout surface, boolean isHD) {
        // The labels change first, even when no player is running.
        if (isHD) {
            setStream = 0;
            mPlayStreamTxtAlarm.setText(getResources().getString(R.string.am_video_collection_hd));
            mPlayHorStreamTxtVido.setText(StringUtils.getString(R.string.am_video_collection_hd));
            mPlayStreamAlarm.setImageResource(R.mipmap.alarm_play_hd);
        } else {
            setStream = 1;
            mPlayStreamTxtAlarm.setText(StringUtils.getString(R.string.am_video_collection_sd));
            mPlayHorStreamTxtVido.setText(getResources().getString(R.string.am_video_collection_sd));
            mPlayStreamAlarm.setImageResource(R.mipmap.alarm_play_sd);
        }
        PlayStatus playStatus = playStatusMap.get(index);
        Host host = null;
        Channel channel = null;
        if (playStatus != null) {
            host = playStatus.getHost();
            channel = playStatus.getChannel();
        }

        if (host != null && channel != null) {
            // Restarts only on a real change: setStream 1 against a stored stream type 0 destroys
            // window 0, rebuilds the device and starts a new player on the sub stream with the
            // decoder type stored on the old entry.
            if (setStream != playStatus.getStreamType()) {
                onMoveUpDestroy(index);
                mEasyDevice = TDEasySDKServiceProvider.createEasyDevice(channel, 1, "AMVideoPlayViewController");
                startPlay(host, channel, surface, setStream, playStatus.getDecoderType());
            }
        }
    }

    /**
     * True while in landscape layout; surface taps show the overlay only then.
     */
    private boolean island = false;
    private static final int WHAT_HIDE_VIEW = 1;//--- 延时消息消息id
    private static final int DELAY_TIME = 1000 * 10;//--- 延时消息处理的时长 单位 ms

    private void toLand() {// 横屏
        island = true;
        // Hides the status bar, shows the overlay, and stretches the content and surface to the
        // full screen.
        toggleFullscreen(true);
        mPlayHorView.setVisibility(View.VISIBLE);
        mAlarmPlayCloseLl.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = ScreenUtils.getScreenHeight(this);

        params.width = ScreenUtils.getScreenWidth(this);
        mAlarmPlayContentLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params1.height = ScreenUtils.getScreenHeight(AMVideoPlayViewController.this);

        params1.width = ScreenUtils.getScreenWidth(AMVideoPlayViewController.this);
        surfaceview.setLayoutParams(params1);

        // The portrait toolbar and full-screen button are hidden.
        mVerViewLin.setVisibility(View.GONE);
        mAlarmFullRl.setVisibility(View.GONE);
        // Restarts the 10 s hide timer for the overlay.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
        timer = new Timer();
        task = new LocalTimerTask();
        timer.schedule(task, DELAY_TIME);
    }

    private void toPort() {// 竖屏

        island = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is 9/16 of the width with integer division, e.g. 1080 wide gives 9720 / 16 = 607.
        params.height = ScreenUtils.getScreenWidth(this) * 9 / 16;

        params.width = ScreenUtils.getScreenWidth(this);
        mAlarmPlayContentLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.height = ScreenUtils.getScreenWidth(this) * 9 / 16;

        params1.width = ScreenUtils.getScreenWidth(this);
        surfaceview.setLayoutParams(params1);

        // Brings back the portrait toolbar, header and full-screen button and hides the overlay.
        mPlayHorView.setVisibility(View.GONE);
        mVerViewLin.setVisibility(View.VISIBLE);
        mAlarmPlayCloseLl.setVisibility(View.VISIBLE);
        mAlarmFullRl.setVisibility(View.VISIBLE);
    }

    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Sets or clears FLAG_FULLSCREEN on the window attributes and applies them.
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    public void onClickFullScreen() {
        // In portrait it forces landscape; already in landscape it only hides the overlay.
        // changeOrientationSet then returns control to the sensor after TIMER ms so the device can
        // rotate back.
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mPlayHorView.setVisibility(View.GONE);
        }
        changeOrientationSet();
    }

    /**
     * Main-thread receiver for the overlay timeout: hides the overlay and drops the timer so a new
     * one can be scheduled.
     */
    private class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_HIDE_VIEW) {
                mPlayHorView.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    task = null;
                }
            }
        }
    }

    /**
     * Runs on the Timer thread, so it only sends WHAT_HIDE_VIEW to localHandler.
     */
    private class LocalTimerTask extends TimerTask {

        @Override
        public void run() {
            // 发送一个空的消息过去
            localHandler.sendEmptyMessage(WHAT_HIDE_VIEW);
        }
    }

    public void changeOrientationSet() {
        // Replaces any pending restore; the task sets FULL_SENSOR once after TIMER (2000) ms and
        // clears its own timer.
        if (changeOrientationTimer != null) {
            changeOrientationTimer.cancel();
            changeOrientationTimer = null;
        }
        changeOrientationTimer = new Timer();
        changeOrientationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                if (changeOrientationTimer != null) {
                    changeOrientationTimer.cancel();
                    changeOrientationTimer = null;
                }
            }
        }, TIMER);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//不会自动回调，需要activity中重写才会回调
        // Portrait layout only when the orientation is defined, not 11, the screen is not wider
        // than tall and the orientation is PORTRAIT; a wider screen or undefined orientation goes
        // to landscape, and any other combination leaves the layout as it is.
        if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED
                && newConfig.orientation != 11 && ScreenUtils.getScreenWidth(this) <= ScreenUtils.getScreenHeight(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                toPort();
            }
        } else {
            toLand();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every timer, stops the orientation listener, releases the capture sound and
        // destroys the window-0 player.
        if (timerFlow != null) {
            timerFlow.cancel();
            timerFlow = null;
        }
        if (showCaptureTimer != null) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
        if (changeOrientationTimer != null) {
            changeOrientationTimer.cancel();
            changeOrientationTimer = null;
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        onMoveUpDestroy(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch by view id; portrait and landscape buttons for the same action share a branch.
        if (id == R.id.rl_alarm_remoteplay_return_rl) {//返回
            finish();
        } else if (id == R.id.alarm_play_surfaceview) {
            //横屏显示更多item
            if (island) {
                // In landscape a tap shows the overlay and restarts its 10 s hide timer.
                mPlayHorView.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    task = null;
                }
                timer = new Timer();
                task = new LocalTimerTask();
                timer.schedule(task, DELAY_TIME);
            }
        } else if (id == R.id.vido_play_hor_back_lin) {// 横屏返回竖屏
            // Forces portrait, then hands orientation back to the sensor after TIMER ms.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            changeOrientationSet();
        } else if (id == R.id.rl_alarm_full) {//全屏
            onClickFullScreen();
        } else if (id == R.id.lin_alarm_play_capture
                || id == R.id.vido_play_hor_catct_pic_img) {
            // Every action targets window 0.
            onClickCatchPicture(0);
        } else if (id == R.id.lin_play_play_record
                || id == R.id.vido_play_hor_record_img) {
            clickRecord();
        } else if (id == R.id.lin_play_play_talk
                || id == R.id.vido_play_hor_talk_img) {
            ClickTalk();
        } else if (id == R.id.lin_play_play_voice
                || id == R.id.vido_play_hor_voice_img) {
            clickSound();
        } else if (id == R.id.lin_play_play_stream
                || (id == R.id.vido_play_hor_stream_txt && ClickUtils.isFastClick())) {
            ClickStream();
        }
    }

    public void ClickStream() {
        // A recording is stopped first because the switch destroys the player.
        if (isRecordState) {
            isRecordState = false;
            onClickRecord(false, 0);
        }
        // Flips the stream: 0 (HD) requests SD, otherwise HD.
        if (setStream == 0) {
            onClickStream(0, surfaceview, false);
        } else {
            onClickStream(0, surfaceview, true);
        }
    }

    public void ClickTalk() {
        // The microphone permission is asked for before any talk change.
        showGetAudioPermissionDialog();
    }

    private void showGetAudioPermissionDialog() {
        BCWPrivacy.getInstance().showPermissionDialog(this, BCWPermission.Mic, new PermissionDialogCallback() {
            @Override
            public void onSuccess() {
                // isTalkState true means talk is off, so this starts talk; false stops it.
                onClickTalk(0, isTalkState);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void showSetAudioPermissionDialog() {
        AssAlertDialog dialog = new AssAlertDialog(AMVideoPlayViewController.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // OK opens the app's system settings page.
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void onCancel() {

            }
        }, StringUtils.getString(R.string.am_get_permission_request),
                StringUtils.getString(R.string.am_audio_permission_request),
                StringUtils.getString(R.string.am_public_cancel),
                StringUtils.getString(R.string.am_permission_setting));
        dialog.show();
    }

    private void clickSound() {
        // Rejected within 500 ms of the previous click; otherwise toggles against isSoundState.
        if (!checkTimeOfTheSoundClick()) {
            return;
        }
        onClickSound(!isSoundState, 0);
    }

    private void clickRecord() {
        // Toggles against the current record state on window 0.
        onClickRecord(!isRecordState, 0);
    }

    @Override
    public void onSetAnimationEnd(int key) {
        // Hides the flash overlay once its animation ends.
        flashView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any recording is stopped and saved through onClickRecord before playback stops.
        if (isRecordState) {
            isRecordState = false;
            onClickRecord(false, 0);
        }
        // isTalkState false means talk is on, so audio goes back to normal mode with the speaker
        // off.
        if (!isTalkState) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
        // The talk flag and buttons are reset in every case.
        startTalkFailed();
        //停止语音对讲
        PlayStatus playStatus = playStatusMap.get(0);
        // With a player, talk and playback are stopped and isFromBack makes onResume restart
        // playback.
        if (playStatus != null && playStatus.getTDPlayer() != null) {
            playStatus.getTDPlayer().stopVoiceTalk();
            TDPlayer tdPlayer = playStatus.getTDPlayer();
            if (tdPlayer.getPlayStatus()) {
                tdPlayer.stopRealPlay();
            }
            isFromBack = true;
        }
    }

    public void showFlashViewAnimator(){
        // Shows the flash overlay and starts its animation; onSetAnimationEnd hides it again.
        flashView.setVisibility(View.VISIBLE);
        flashView.showAnimation(1);
    }


    /**
     * 处理实时预览播放器的状态消息
     */
    private Handler realPlayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PlayStatus playStatus = null;
            // msg.obj carries the player id; the matching entry is found by comparing it with each
            // stored player's id, and messages for unknown ids are dropped.
            String playFd = (String) msg.obj;
            Iterator it = playStatusMap.values().iterator();
            while (it.hasNext()) {
                PlayStatus curStatus = (PlayStatus) it.next();
                if (TextUtils.equals(playFd, curStatus.getTDPlayer().getPlayerId())) {
                    playStatus = curStatus;
                }
            }

            if (playStatus == null) {
                return false;
            }

            // First frame: the entry becomes playing, the rate loop starts, sound opens, the
            // controls are enabled and the status label is hidden.
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                playStatus.setPlay(true);
                setFlowValue();

                onClickSound(true, 0);
                setViewClickable(true);

                setPlayStatusTest(false, -1);

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                // Stop and no-video both clear the playing flag, which blocks snapshot, record,
                // sound and talk, and each shows its own message.
                playStatus.setPlay(false);
                setPlayStatusTest(true, R.string.device_videoplay_play_video_failed);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
                playStatus.setPlay(false);
                setPlayStatusTest(true, R.string.device_videoplay_no_video_signal);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue()) {

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue()) {

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {

            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {

            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // HANDLE_OPEN_SOUND opens sound on the window given in arg1.
            if (msg.what == HANDLE_OPEN_SOUND) {
                onClickSound(true, msg.arg1);
            } else if (msg.what == HANDLE_GET_FLOW) {

                // The keys are copied first so the loop does not iterate the map's live key set.
                List<Integer> indexs = new ArrayList<>();
                for (int index : playStatusMap.keySet()) {
                    indexs.add(index);
                }

                for (int index : indexs) {
                    PlayStatus playStatus = playStatusMap.get(index);
                    if (playStatus == null) {
                        continue;
                    }

                    // Entries without a play handle (-1) or with no rate (-1) are skipped.
                    if (playStatus.getPlayFd() == -1) {
                        continue;
                    }

                    TDPlayer tdPlayer = playStatus.getTDPlayer();
                    long flow = tdPlayer.realPlayGetRxBytesPerSec();

                    if (flow == -1) {
                        continue;
                    }
                    // Bytes per second divided by 1024 with integer division: 5120 gives "5KB/S",
                    // 1000 gives "0KB/S".
                    mAlarmRateTxt.setText(flow / 1024 + "KB/S");
                }

            }
        }
    }

}

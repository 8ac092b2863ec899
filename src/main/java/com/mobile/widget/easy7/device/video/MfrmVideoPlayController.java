/*
 * Runs live video playback over a grid of screens and routes each user action in the grid (sound,
 * talk, record, capture, pan-tilt control, paging, favourites) to the player on that screen.
 * Channels arrive from the launching intent, the device-list activity or a favourite group. Each
 * one is first resolved through Easy7WebManager, and getPlayInfoSuccess then turns the reply into
 * a Channel, logs its device in and starts a TDPlayer on the matching screen. playStatusMap, keyed
 * by screen index, is the state nearly every method reads; onMoveUpDestroy stops a screen and
 * drops its entry. FROM_WHERE_SWITCH tells onResumeEx whether to replay ptChannels (4) or restart
 * the players stopped by onPauseEx (3). Player events arrive on realPlayHandler, and a 2-second
 * timer posts HANDLE_GET_FLOW to MyHandler to show each screen's byte rate.
 */
package com.mobile.widget.easy7.device.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_Command;
import com.mobile.basesdk.bean.Client_PTZ_Param;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.cbgmessagepush.mq.MqLogBean;
import com.mobile.cbgmessagepush.mq.MqLogEnum;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.support.PlayStatus;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.TimeShow;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.common.macro.Enum.ConnType;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.remoteplay.Easy7MfrmRemotePlayController;
import com.mobile.widget.easy7.mainframe.filemanage.MfrmShowImageController;
import com.mobile.widget.easy7.pt.controller.PT_LogonController;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.control.Easy7WebManager;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.widget.easy7.pt.utils.PT_AuthUtils;
import com.mobile.widget.easy7.pt.utils.PT_LogonFormatUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MfrmVideoPlayController extends BaseController implements MfrmVideoPlay.MfrmVideoPlayDelegate,
        Easy7WebContract.VideoePlayView, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Last network type seen. It is set when the controller is built and refreshed in onCreate.
     * onConnected compares against it so that a repeat notice of the same type does not restart
     * every screen.
     */
    private NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

    /**
     * Storing NETWORK_NO makes the next onConnected with any real type differ from the cached
     * value and trigger a replay. onClickDisconnection then stops every screen and empties both
     * playStatusMap and ptChannels.
     */
    @Override
    public void onDisconnected() {
        networkType = NetworkUtils.NetworkType.NETWORK_NO;
        onClickDisconnection();
    }

    /**
     * The parameter shadows the field, hence this.networkType. For example, WIFI followed by WIFI
     * returns here, while NETWORK_NO followed by WIFI stores WIFI and restarts the tracked
     * screens.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        if (networkType == this.networkType) return;
        this.networkType = networkType;
        resetPtStartPlayAllVideo();
    }

    /**
     * Registered in onCreateFunc for the two device actions and unregistered in onDestroy.
     */
    DeviceStatueBroadcast mDeviceStatueBroadcast = new DeviceStatueBroadcast();

    /**
     * Handles the two device actions registered in onCreateFunc. DEVICE_CHANGE_MESSAGE logs the
     * sender flag and host id. DEVICE_MESSAGE reads the device id and an event code that defaults
     * to -100 when absent, and returns when either value is missing.
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.DEVICE_CHANGE_MESSAGE")) {
                String flag = intent.getStringExtra("isFrom");
                String strHostId = intent.getStringExtra("hostStrId");
                LogUtils.i("收到广播消息刷新设备列表", flag, strHostId);
            } else if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String strdevId = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);// 获得消息id
                if (event == -100 || strdevId == null) {
                    return;
                }
            }
        }
    }

    /**
     * Last controller constructed. The constructor stores itself here, so the activity instance
     * created by Android replaces any earlier one.
     */
    private static MfrmVideoPlayController instance;

    /**
     * When no controller exists yet, the bare constructor call fills instance as a side effect,
     * which is why the result of new is not kept.
     */
    public static MfrmVideoPlayController getInstance() {
        if (null == instance)
            new MfrmVideoPlayController();
        return instance;
    }

    public MfrmVideoPlayController() {
        instance = this;
    }

    /**
     * Fallback value getLastHostStatus returns when the preference key has never been written.
     */
    private final static String GET_LAST_HOST_STATUS_JSON = "Get";

    /**
     * what codes handled by MyHandler. SWITCH_FROM_ONPAUSE (3) doubles as the FROM_WHERE_SWITCH
     * value that onPauseEx leaves behind for onResumeEx.
     */
    private final static int HANDLE_GET_FLOW = 2;
    private final static int SWITCH_FROM_ONPAUSE = 3;
    private final static int HANDLE_OPEN_SOUND = 4;
    private final static int HANDLE_REST_CONNECT_HOST_CHANNEL = 6;
    private final static int HANDLE_REST_CONNECT_PT_CHANNEL = 7;
    private Handler handler;
    /**
     * Read once in onCreateFunc. When true and a user is logged in, captured pictures and record
     * thumbnails are stamped with the user name.
     */
    private boolean hasWaterMark;

    private void getWaterMakerForModule() {
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeEx();
    }

    /**
     * First matches the layout to the current screen shape, except for flags 4 and 22. Flag 4
     * (back from the device list) replays ptChannels. A single selection replaces only the focused
     * screen. A multi selection stops every screen, resizes the grid and plays the list from
     * screen 0. Flag 3 (back from a pause) marks each tracked screen's state and restarts the
     * players onPauseEx stopped. The system-info query at the end runs on every resume whatever
     * the flag.
     */
    public void onResumeEx() {
        BCLLog.i("this.FROM_WHERE_SWITCH=" + FROM_WHERE_SWITCH);
        if (FROM_WHERE_SWITCH != 4 && FROM_WHERE_SWITCH != 22) {
            if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                toPort();
            } else {
                toLand();
            }
        }

        if (FROM_WHERE_SWITCH != -1) {
            switch (FROM_WHERE_SWITCH) {
                case 4:
                    akUser = AKAuthManager.getInstance().getUserInfo();
                    // Without a logged-in user, or without channels to play, the flag is cleared
                    // and nothing is replayed.
                    if (akUser == null) {
                        FROM_WHERE_SWITCH = -1;
                        break;
                    }
                    if (ptChannels == null || ptChannels.size() < 1) {
                        FROM_WHERE_SWITCH = -1;
                        break;
                    }

                    // Single device: only the focused screen is torn down, and videoPlayAllChannel
                    // puts ptChannels[selectDeviceIndex] on it.
                    if (selectDeviceNumber == 1) {
                        onMoveUpDestroy(videoPlayView.getCurSelectScreenNum(), true);
                        videoPlayAllChannel(ptChannels);
                        FROM_WHERE_SWITCH = -1;
                    } else if (selectDeviceNumber > 0) {
                        // The screen count is read before setScreenNum, so the teardown covers the
                        // old grid. Only the last call passes isAll as true.
                        int num = videoPlayView.getScreenCount();
                        for (int k = 0; k < num; k++) {
                            onMoveUpDestroy(k, k == num - 1);
                        }
                        // Picks the smallest grid that fits. For example, 6 devices on a 4-screen
                        // grid switch to 9 screens, and 3 devices on a 9-screen grid shrink to 4.
                        // With more than 16 devices the grid is left unchanged.
                        if (selectDeviceNumber <= 4 && num != 4) {
                            videoPlayView.setScreenNum(4);
                        } else if (selectDeviceNumber > 4 && selectDeviceNumber <= 9 && num != 9) {
                            videoPlayView.setScreenNum(9);
                        } else if (selectDeviceNumber > 9 && selectDeviceNumber <= 16 && num != 16) {
                            videoPlayView.setScreenNum(16);
                        }
                        videoPlayAllChannel(ptChannels);
                        FROM_WHERE_SWITCH = -1;
                    } else {
                        FROM_WHERE_SWITCH = -1;
                    }
                    break;
                // Reached after onPauseEx stopped every player but kept its map entry, so each
                // stored host, channel and surface can be replayed.
                case SWITCH_FROM_ONPAUSE:

                    if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                        toPort();
                    } else {
                        toLand();
                    }

                    // A player that still reports playing gets state 5 with empty text; the others
                    // get state 5 with the reconnect message.
                    if (playStatusMap != null && playStatusMap.size() > 0) {
                        Iterator iter = playStatusMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Integer key = (Integer) iter.next();
                            PlayStatus ps = playStatusMap.get(key);
                            if (ps != null) {
                                TDPlayer player = ps.getTDPlayer();
                                if (player.getPlayStatus()) {
                                    videoPlayView.setPlayStatus(ps.getIndex(), 5, "");
                                } else {
                                    videoPlayView.setPlayStatus(ps.getIndex(), 5, getResources().getString(
                                            R.string.device_videoplay_is_reconnect));
                                }
                            }
                        }
                    }

                    // Logs each device in again and starts a fresh player on every tracked screen.
                    resetPtStartPlayAllVideo();
                    break;
            }
        }
        // akUser here is whatever the last read produced, including when case 4 found no logged-in
        // user.
        Easy7WebManager.getInstance().querySystemInfoByPlatformFlg(this, akUser);
    }

    /**
     * Rotation is handled in place, without recreating the activity. toLand also sets the
     * fullscreen window flag, and toPort clears it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toLand();
        } else {
            toPort();
        }
    }


    private AKUser akUser;
    /**
     * Position in ptChannels of the channel a single-device selection plays. It is set by
     * setPTDeviceInfoFromPTDeviceListUI and setPtDeviceList.
     */
    private int selectDeviceIndex;
    /**
     * How many devices the last selection held. 1 means replace the focused screen, more means
     * fill the grid, and 0 means nothing to play.
     */
    private int selectDeviceNumber;
    private static final int PTZ_SPEED = 2;
    /**
     * Screen index mapped to the sub-node whose play info was requested. getPlayInfoSuccess
     * matches the reply's channel id against these nodes to know which screen to start. It is
     * cleared at the start of each getPtChannelDetails.
     */
    private Map<Integer, Easy7SubNode> queryDetailsFds = new HashMap<>();

    /**
     * Playback does not start here. Each screen with a channel gets an asynchronous play-info
     * query and shows state 6 with the searching text, and getPlayInfoSuccess starts the stream
     * later. In single mode the query is keyed under screen 0, while the searching text goes on
     * the current screen.
     */
    public void getPtChannelDetails() {
        queryDetailsFds.clear();
        int index = 0;
        if (selectDeviceNumber == 1) {
            if (ptChannels.size() <= 0) {
                return;
            }
            Channel ptChannel = ptChannels.get(selectDeviceIndex);
            if (ptChannel == null) {
                return;
            }
            Easy7SubNode easy7SubNode = new Easy7SubNode();
            easy7SubNode.setSId(ptChannel.getStrId());
            queryDetailsFds.put(0, easy7SubNode);
            Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, easy7SubNode);
            videoPlayView.setPlayStatus(videoPlayView.getCurScreenIndex(), 6,
                    getResources().getString(R.string.device_videoplay_pt_search));
            index = videoPlayView.getCurScreenIndex();
        } else {

            // Pairs screen k with ptChannels[k] up to the smaller of the screen count and the list
            // size. For example, 3 channels on 4 screens query screens 0 to 2.
            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                if (ptChannels.size() > k) {
                    Channel ptChannel = ptChannels.get(k);
                    if (ptChannel == null) {
                        continue;
                    }
                    Easy7SubNode easy7SubNode = new Easy7SubNode();
                    easy7SubNode.setSId(ptChannel.getStrId());
                    queryDetailsFds.put(k, easy7SubNode);
                    Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, easy7SubNode);
                    videoPlayView.setPlayStatus(k, 6,
                            getResources().getString(R.string.device_videoplay_pt_search));
                    index = k;
                }
            }

        }
        // Focus moves to the last screen that was queried, or to screen 0 when none was.
        videoPlayView.onClickNumScreen(index);
    }

    /**
     * Same screen layout as getPtChannelDetails, but it plays at once from each Channel's own
     * Host, with no web query, after logging the device in. In the multi loop, a channel without a
     * host returns from the whole method, so later screens and the final focus call are skipped.
     */
    private void videoPlayAllChannel(List<Channel> channels) {
        if (channels.size() <= 0) {
            return;
        }
        int index = 0;
        if (selectDeviceNumber == 1) {
            Channel ptChannel = channels.get(selectDeviceIndex);
            if (ptChannel == null) {
                return;
            }
            Host ptHost = ptChannel.getHost();
            if (ptHost == null) {
                BCLLog.e("host == null");
                return;
            }
            PT_LogonController.getInstance().logonDeviceForVideo(ptChannel);
            if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                toPort();
            } else {
                toLand();
            }
            if (videoPlayView != null)
                videoPlayView.setStreamTypeView(1);
            index = videoPlayView.getCurScreenIndex();
            onClickStartPlay(index, ptHost, ptChannel, videoPlayView.getShowScreenSurfaceView(videoPlayView.getCurScreenIndex()), 1);
        } else {
            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                if (channels.size() > k) {
                    Channel ptChannel = channels.get(k);
                    if (ptChannel == null) {
                        continue;
                    }
                    Host ptHost = ptChannel.getHost();
                    if (ptHost == null) {
                        BCLLog.e("host == null");
                        return;
                    }
                    PT_LogonController.getInstance().logonDeviceForVideo(ptChannel);
                    if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                        toPort();
                    } else {
                        toLand();
                    }
                    if (videoPlayView != null)
                        videoPlayView.setStreamTypeView(1);
                    index = k;
                    onClickStartPlay(k, ptHost, ptChannel, videoPlayView.getShowScreenSurfaceView(k), 1);
                }
            }

        }
        videoPlayView.onClickNumScreen(index);

    }

    /**
     * Leaving for the device list (flag 4) keeps every player running. Any other pause stops all
     * screens and closes the PTZ panel. The flag then becomes 3 in both cases. When the device
     * list returns result code 4, onActivityResult runs before onResume and sets the flag back to
     * 4.
     */
    public void onPauseEx() {
        if (FROM_WHERE_SWITCH != 4) {
            resetStoptPtPlayAllVideo();
            videoPlayView.closedPtz();
        }
        FROM_WHERE_SWITCH = SWITCH_FROM_ONPAUSE;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseEx();
    }

    /**
     * While true, PTZControl sends nothing. A stop command in onMoveEventPTZ clears it.
     */
    private boolean isHaveHigherLevelUser = false;

    /**
     * Reads the channel id from the launching intent and queries its play info, keyed to screen 0.
     * Playback starts when getPlayInfoSuccess answers.
     */
    @Override
    protected void getBundleData() {
        akUser = AKAuthManager.getInstance().getUserInfo();
        Intent intent = getIntent();
        String strId = intent.getStringExtra("strId");
        Easy7SubNode easy7SubNode = new Easy7SubNode();
        easy7SubNode.setSId(strId);
        queryDetailsFds.put(0, easy7SubNode);
        Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, easy7SubNode);
    }

    /**
     * Registers the network listener only once. networkType is re-read first, so the first
     * onConnected compares against the type current at creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            networkType = NetworkUtils.getNetworkType();
            NetworkUtils.registerNetworkStatusChangedListener(this);
        }
    }

    /**
     * Rate gate for PTZ commands. tmrPTZInterval sets it to true every 200 ms while PTZ is open,
     * and each PTZControl call clears it, so at most one move goes out per tick. Stop commands
     * (type 100) bypass it.
     */
    private boolean sendPtzCmd;

    /**
     * handler must exist before any player starts, because the flow timer and the
     * capture-thumbnail timer post to it. The raw capture sound is loaded once here and released
     * in onDestroy.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_pt_videoplay_controller);
        videoPlayView = (MfrmVideoPlay) findViewById(R.id.device_video_ptvideoplayview);
        videoPlayView.setDelegate(this);
        videoPlayView.setActivity(this);
        akUser = AKAuthManager.getInstance().getUserInfo();
        // Keeps the display on while this activity shows video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);
        handler = new MyHandler();
        getWaterMakerForModule();
        AppMacro.notchHeight = ScreenUtils.getStatusHeight(this);
        LogUtils.d(AppMacro.notchHeight);


        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        mFilter.addAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mDeviceStatueBroadcast, mFilter);
        initOrientationEventListener();
    }

    /**
     * The listener is disabled and cleared in onDestroy.
     */
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last snapped device angle: 0, 90, 180, 270, or ORIENTATION_UNKNOWN.
     */
    private int mOrientation = 0;

    /**
     * Snaps the sensor angle to a right angle only inside ±10° windows. For example, 85 becomes
     * 90, 355 becomes 0, and 45 keeps the previous value, so the layout does not flicker between
     * quadrants. When the snapped value changes and system auto-rotate is on, the requested
     * orientation is reset to UNSPECIFIED. This undoes the landscape or portrait lock set by
     * onClickFullScreen or onClickExitFullScreen.
     */
    private void initOrientationEventListener() {
        mOrientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isFinishing()) {
                    return;
                }
                int currentOrientation = mOrientation;
                if (orientation == ORIENTATION_UNKNOWN) {
                    mOrientation = ORIENTATION_UNKNOWN;
                    return;
                }
                // Angles from 10 to 350 count as tilted, and only those near 90, 180 or 270 change
                // mOrientation. Below 10 or above 350 counts as upright, which is 0.
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        mOrientation = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        mOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        mOrientation = 270;
                    }
                } else {
                    mOrientation = 0;
                }
                // When the auto-rotate setting cannot be read, the exception is printed and the
                // code goes on as if rotation were enabled.
                try {
                    // 判断是否开启了横竖屏自动切换
                    if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (currentOrientation != mOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Restart used for the HANDLE_REST_CONNECT_HOST_CHANNEL message. With one screen, it restarts
     * only the current screen, and only when its player has stopped, keeping the stored stream
     * type. With a grid, every tracked screen is restarted on stream type 1 whether or not it was
     * playing.
     */
    private void resetStartPlayAllVideo() {
        if (playStatusMap == null) {
            BCLLog.e("playStatusMap == null");
            return;
        }
        if (videoPlayView.getScreenCount() == 1) {
            PlayStatus ps = playStatusMap.get(videoPlayView.getCurScreenIndex());
            if (ps == null) {
                return;
            }
            if (ps.getTDPlayer().getPlayStatus()) {
                return;
            }
            // ps is kept as a local before onMoveUpDestroy removes it from the map, and startPlay
            // then builds a new entry and player from its host, channel and surface.
            onMoveUpDestroy(ps.getIndex(), true);
            startPlay(ps.getIndex(), ps.getHost(), ps.getChannel(), ps.getSurface(), ps.getStreamType(), ps.getDecoderType());
        } else {
            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                PlayStatus ps = playStatusMap.get(k);
                if (ps != null) {
                    onMoveUpDestroy(ps.getIndex(), (k + 1) == videoPlayView.getScreenCount());
                    startPlay(ps.getIndex(), ps.getHost(), ps.getChannel(), ps.getSurface(),
                            1, ps.getDecoderType());
                }
            }
        }
    }

    /**
     * Restart used after network recovery, pause and HANDLE_REST_CONNECT_PT_CHANNEL. Unlike
     * resetStartPlayAllVideo, it logs each device in again before starting and keeps each screen's
     * stored stream type. In single-screen mode it uses the view's selected screen rather than the
     * current one.
     */
    private void resetPtStartPlayAllVideo() {
        if (playStatusMap == null) {
            BCLLog.e("playStatusMap == null");
            return;
        }
        int SCREEN_NUM = videoPlayView.getScreenCount();
        int focusIndex = videoPlayView.getCurSelectScreenNum();
        if (SCREEN_NUM <= 0) {
            BCLLog.e("screenNum <= 0 screenNum=" + SCREEN_NUM);
            return;
        } else if (SCREEN_NUM == 1) {
            if (focusIndex < 0) {
                BCLLog.e("focusIndex <= 0 focusIndex=" + focusIndex);
                return;
            }
            PlayStatus value = playStatusMap.get(focusIndex);
            if (value == null) {
                BCLLog.e("value == null ");
                return;
            }
            // The entry is removed here, so startPlay's duplicate check does not find it and a new
            // player is created.
            onMoveUpDestroy(value.getIndex(), true);
            Channel channel = value.getChannel();
            PT_LogonController.getInstance().logonDeviceForVideo(channel);
            onClickStartPlay(value.getIndex(), channel.getHost(), channel, value.getSurface(), value.getStreamType());
        } else {
            int index = 0;
            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                PlayStatus ps = playStatusMap.get(k);
                if (ps != null) {
                    onMoveUpDestroy(ps.getIndex(), (k + 1) == videoPlayView.getScreenCount());
                    Channel channel = ps.getChannel();
                    PT_LogonController.getInstance().logonDeviceForVideo(channel);
                    onClickStartPlay(ps.getIndex(), channel.getHost(), channel, ps.getSurface(), ps.getStreamType());
                    index = ps.getIndex();
                }
            }
            // Focus ends on the highest tracked screen restarted, or on screen 0 when none was.
            videoPlayView.onClickNumScreen(index);
        }
    }

    /**
     * Stops playback on pause but keeps every map entry, so resume can restart the same host,
     * channel and surface. resetViewBtnStatus ends recording, talk and sound first, while the
     * player is still live. Toggling the frame layout GONE then VISIBLE and refreshing the surface
     * clears the last frame from the screen.
     */
    private void resetStoptPtPlayAllVideo() {
        if (timerFlow != null) {
            timerFlow.cancel();// 关闭定时器
            timerFlow = null;
        }
        if (playStatusMap == null) {
            BCLLog.e("playStatusMap == null");
            return;
        }
        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            PlayStatus value = playStatusMap.get(k);
            if (value == null) {
                continue;
            }
            resetViewBtnStatus(k);
            value.getTDPlayer().stopRealPlay();
            value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.GONE);
            value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.VISIBLE);
            value.getTDPlayer().refreshSufaceView();

            videoPlayView.setPlayStatus(k, 0, "");
            videoPlayView.setPlayChannelText(k, "");
            videoPlayView.showFlow(k, "");
        }
        videoPlayView.closeViedoScreen();
    }

    private MfrmVideoPlay videoPlayView;

    /**
     * Why the activity last paused or resumed: -1 none, 3 after onPauseEx, 4 for a device-list or
     * play-info selection. onResumeEx also checks 22, but only to skip the layout sync.
     */
    private int FROM_WHERE_SWITCH = -1;

    public void setonKeyDownFlag(int flag) {
        FROM_WHERE_SWITCH = flag;
    }

    /**
     * Ordered channels the grid plays and pages through. ptLeftRightScreen and getPlayInfoSuccess
     * use each Channel's getIndex as a position in this list, so that index should match the
     * channel's slot.
     */
    private List<Channel> ptChannels = null;

    /**
     * A single device is appended to an existing list and selected. For example, with 3 channels
     * the new one gets index 3 and the list grows to 4. Otherwise the list is replaced by the
     * formatted selection, and an empty or null selection changes nothing, not even the flag.
     */
    public void setPTDeviceInfoFromPTDeviceListUI(int flag, List<PT_DeviceDetails> deviceDetails) {
        if (deviceDetails == null || deviceDetails.size() < 1) {
            BCLLog.e("deviceDetails == null");
            return;
        }
        FROM_WHERE_SWITCH = flag;
        PT_LogonFormatUtils.setContext(this);
        selectDeviceNumber = deviceDetails.size();
        List<Channel> channels = PT_LogonFormatUtils.formatDetailsToChannels(this, deviceDetails);
        if (ptChannels != null && selectDeviceNumber == 1 && channels != null && channels.size() == 1) {
            selectDeviceIndex = ptChannels.size();
            Channel channel = channels.get(0);
            channel.setIndex(selectDeviceIndex);
            ptChannels.add(channel);
        } else {
            ptChannels = channels;
        }
    }

    private final int TIMER = 2000;
    /**
     * Sets sendPtzCmd every 200 ms while the PTZ panel is open. See setPTZIsOpen.
     */
    private Timer tmrPTZInterval;
    /**
     * Only cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Drives the 2-second flow refresh. It is replaced by setFlowValue and cancelled when
     * playStatusMap empties, on pause and on destroy.
     */
    private Timer timerFlow;

    /**
     * Fields 595 to 599 describe the latest capture. catchPicture sets them, and
     * onClickToShowImageView opens that picture.
     */
    private ArrayList<RecodeFile> recodeFileList;
    private String pic_path;
    private String fileName;
    private String strStartTime;
    private String strStartDate;
    public boolean isOpenVideoParam = false;

    /**
     * Builds PICTURE_PATH + hostId-channelId-timestamp-v.jpg. The timestamp is the year followed
     * by two-digit month, day, hour, minute and second, then the milliseconds. intFormat pads only
     * single digits, so 5 ms gives "05" and 123 ms gives "123", and the name length varies.
     */
    private String getPictureName(Client_DVR_TIME dateTime, String hostId, String channelId) {
        String name = "";
        name += dateTime.year;
        name += intFormat(dateTime.month);
        name += intFormat(dateTime.day);
        name += intFormat(dateTime.hour);
        name += intFormat(dateTime.minute);
        name += intFormat(dateTime.second);
        name += intFormat(dateTime.millisecond);
        name = hostId + "-" + channelId + "-" + name + "-v.jpg";
        return CommonMacro.PICTURE_PATH + name;
    }

    /**
     * Adds 1 to TimeShow's month, so the month is taken as zero-based there. Client_DVR_TIME holds
     * it one-based, 1 to 12.
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow date = new TimeShow();
        Client_DVR_TIME dateTime = new Client_DVR_TIME();
        dateTime.day = date.getDay();
        dateTime.month = date.getMonth() + 1;
        dateTime.year = date.getYear();
        dateTime.hour = date.getHour();
        dateTime.minute = date.getMinute();
        dateTime.second = date.getSecond();
        dateTime.millisecond = date.getMilliSecond();
        return dateTime;
    }

    /**
     * Pads 0 to 9 with a leading zero: 7 gives "07" and 12 gives "12". Negative values also get
     * the zero prefix, so -3 gives "0-3".
     */
    private String intFormat(int num) {
        String s = "";
        if (num > 9) {
            s += num;
        } else {
            s += "0";
            s += num;
        }
        return s;
    }


    /**
     * The deprecated Date constructor takes the year minus 1900 and a zero-based month, hence the
     * two subtractions. The name is RECORDFILE_PATH + hostId-channelId-yyyyMMddHHmmss.sdv.
     */
    private String getRecordFileName(Client_DVR_TIME dateTime, String hostId, String channelId) {
        Date date = new Date(dateTime.year - 1900, dateTime.month - 1, dateTime.day,
                dateTime.hour, dateTime.minute, dateTime.second);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = sdf.format(date);
        name = hostId + "-" + channelId + "-" + name + ".sdv";
        name = CommonMacro.RECORDFILE_PATH + name;
        return name;
    }

    /**
     * Uses a fresh clock reading with an -r.jpg suffix under IMAGE_PATH. startRecord uses it as
     * the record thumbnail.
     */
    private String getRecordFileImageName(String hostId, String channelId) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = sdf.format(date);
        name = hostId + "-" + channelId + "-" + name + "-r.jpg";
        name = CommonMacro.IMAGE_PATH + name;
        return name;
    }

    /**
     * Expects an entry at index, which onClickRecord checks. The start time kept for the database
     * and the file name come from two separate getCurrentTime readings. If the local record fails
     * to start, the record state is turned off and false is returned. If only the thumbnail
     * capture fails, recording goes on with an empty image path. The paths and start time are
     * stored on the Channel for stopRecord.
     */
    private boolean startRecord(int index) {
        PlayStatus value = playStatusMap.get(index);
        Channel channel = value.getChannel();
        Client_DVR_TIME recordStartTime = getCurrentTime();
        String recordFileName = getRecordFileName(getCurrentTime(), value.getHost().getStrId(), value.getChannel().getStrId());
        TDPlayer player = value.getTDPlayer();
        // -1 is the only result treated as failure here; any other value counts as started.
        int result = player.startLocalRecord(recordFileName);
        if (result == -1) {
            T.showLong(this, getResources().getString(R.string.device_videoplay_record_failed));
            value.setRecordStatus(false);
            videoPlayView.setRecordState(false, index);
            return false;
        }
        value.setRecordStatus(true);
        videoPlayView.setRecordState(true, index);
        String recordFileImageName = getRecordFileImageName(value.getHost().getStrId(), value.getChannel().getStrId());
        // capturePicture returns 0 on success, the same convention catchPicture uses.
        int ret = player.capturePicture(recordFileImageName);
        if (ret != 0) {
            recordFileImageName = "";
            BCLLog.e("sdkRealplayCapturePic failed");
        }
        if (channel != null) {
            channel.setImagePath(recordFileImageName);
            channel.setRecordFileName(recordFileName);
            channel.setRecordStartTime(recordStartTime);
        }
        return true;
    }

    /**
     * A failed stop keeps the recording state and view on. After a successful stop, the path and
     * start time saved by startRecord are read back from the Channel. Without a start time it
     * returns false, although the record has already stopped. Files of 40 bytes or less are
     * deleted together with their thumbnail and never registered. Other files are added to
     * TDDataSDK as type 0, with the thumbnail watermarked.
     */
    private boolean stopRecord(int index) {
        PlayStatus value = playStatusMap.get(index);
        int ret = value.getTDPlayer().stopLocalRecord();
        if (ret != 0) {
            BCLLog.e("sdkStopRecord failed index=" + index);
            T.showLong(this, getResources().getString(R.string.device_videoplay_stop_record_failed));
            value.setRecordStatus(true);
            videoPlayView.setRecordState(true, index);
            return false;
        }
        value.setRecordStatus(false);
        videoPlayView.setRecordState(false, index);
        T.showLong(this, getResources().getString(R.string.device_video_record_success_tip));

        String imagePath = "";
        String recordFileName = "";
        String channelStrId = "";
        String extroInfo = "";
        Client_DVR_TIME recordStartTime = null;
        Channel channel = value.getChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
        } else {
            imagePath = channel.getImagePath();
            recordFileName = channel.getRecordFileName();
            channelStrId = channel.getStrId();
            recordStartTime = channel.getRecordStartTime();
            if (recordStartTime == null) {
                BCLLog.e("recordStartTime == null");
                return false;
            }
            // Display caption, such as "Host-Channel(09:05:03)", built from the record start time.
            extroInfo = value.getHost().getStrCaption() + "-" + value.getChannel().getStrCaption() + "(" + intFormat(recordStartTime.hour) + ":" + intFormat(recordStartTime.minute)
                    + ":" + intFormat(recordStartTime.second) + ")";
        }
        Client_DVR_TIME recordStopTime = getCurrentTime();
        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        // A file of 40 bytes or less counts as holding no video; both it and its thumbnail are
        // deleted.
        int fileSize = FileUtils.getFileSize(recordFileName);
        if (fileSize <= 40) {
            FileUtils.deleteFiles(recordFileName);
            FileUtils.deleteFiles(imagePath);
            return true;
        }

        // ret still holds the stopLocalRecord result when no channel id is available, so the
        // failure log below reflects only addRecordFile.
        if (channelStrId != null && !"".equals(channelStrId)) {
            ret = TDDataSDK.getInstance().addRecordFile(extroInfo, recordFileName, recordStartTime,
                    recordStopTime, fileSize, channelStrId, 0, imagePath);
        }

        if (akUser != null && hasWaterMark) {
            PictureWaterMarker.createWaterMaker(imagePath, getResources().getString(R.string.setting_login_device_user) + akUser.getUserName());
        }
        if (ret != 0) {
            BCLLog.e("addRecordFile failed");
        }
        return true;
    }

    /**
     * Set on every player by sdkRealplayStart, so all player events for this activity arrive here
     * on the main thread.
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());

    /**
     * message.obj carries the player id. The matching PlayStatus is found by scanning the map, and
     * the last match wins; an unknown id returns at once. The first frame marks the screen as
     * playing (state 2), restarts the flow timer, and after 500 ms applies sound. A stop or a
     * missing video signal shows state 3 with its message. The busy and decode-error group needs
     * no handling. false is returned in every case, so the message also reaches the Handler's own
     * handling.
     */
    private class RealPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            //This message contain playerID.
            String playerID = (String) message.obj;
            PlayStatus finalPlayStatus = null;
            Iterator iterator = playStatusMap.values().iterator();
            while (iterator.hasNext()) {
                PlayStatus ps = (PlayStatus) iterator.next();
                if (TextUtils.equals(playerID, ps.getTDPlayer().getPlayerId())) {
                    finalPlayStatus = ps;
                }
            }
            if (finalPlayStatus == null) {
                return false;
            }
            if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                //Realplay first frame.
                if (TextUtils.equals(finalPlayStatus.getTDPlayer().getPlayerId(), playerID)) {
                    finalPlayStatus.setPlay(true);
                    videoPlayView.setPlayStatus(finalPlayStatus.getIndex(), 2, "");//Set the status to play.
                    setFlowValue();//Realplay playStreamFlow
                    final PlayStatus finalPlayStatus1 = finalPlayStatus;
                    // The 500 ms delay runs on a Timer thread and hops back with runOnUiThread.
                    // The focused screen gets the view's current sound switch applied at once; any
                    // other screen is only flagged so onClickScreenView can open its sound when
                    // selected.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalPlayStatus1 == null || videoPlayView == null) {
                                        BCLLog.e("finalPlayStatus == null || " + "videoPlayView == null");
                                        return;
                                    }
                                    if (finalPlayStatus1.getIndex() == videoPlayView.getCurScreenIndex()) {
                                        onClickSound(videoPlayView.isSoundOpen(), videoPlayView.getCurScreenIndex());
                                    } else {
                                        finalPlayStatus1.setOpenSound(true);
                                    }
                                }
                            });
                        }
                    }, 500);
                }
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                //Realplay stop play.
                if (TextUtils.equals(finalPlayStatus.getTDPlayer().getPlayerId(), playerID)) {
                    finalPlayStatus.setPlay(false);
                    videoPlayView.setPlayStatus(finalPlayStatus.getIndex(), 3, getResources().getString(R.string.device_videoplay_play_video_failed));
                }
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
                //Realplay no video signal.
                videoPlayView.setPlayStatus(finalPlayStatus.getIndex(), 3, getResources().getString(R.string.device_videoplay_no_video_signal));

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue() ||
                    message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue() ||
                    message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue() ||
                    message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue() ||
                    message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                //Realplay device is busy.
            }
            return false;
        }
    }


    private int talkFd = -1;
    MediaPlayer mediaAudioPlayer = null;
    private boolean soundState = false;

    /**
     * Expects an entry at index. It binds the player to the surface and routes its events to
     * realPlayHandler, and stops any running stream before starting so a reused player does not
     * run two streams. It returns the SDK start result, and startPlay treats -1 as failure.
     */
    private int sdkRealplayStart(int index, FrameLayout surface) {
        PlayStatus value = playStatusMap.get(index);
        TDPlayer player = value.getTDPlayer();
        player.initWithFatherView(surface);
        player.setHandler(realPlayHandler);
        player.stopRealPlay();
        return player.startRealPlay();
    }


    /**
     * Movement commands pass only when the 200 ms gate is open; stop (type 100) always passes. The
     * gate is closed again before any other check, so a refused call still uses up the tick. Only
     * cmd and speed reach the player. User data carrying platform name, level, channel id and user
     * name is attached only when AppMacro.loginTitle is set. It returns true only when the SDK
     * returns 0.
     */
    private boolean PTZControl(PlayStatus Status,int channel, int type , int speed ,int presetno) {
        if (!sendPtzCmd && type != 100) {
            return  false;
        }
        sendPtzCmd = false;
        Client_PTZ_Command c = new Client_PTZ_Command();
        c.cmd = type;
        if (Status != null) {
            Host host = Status.getHost();
            // On P2P hosts, speed 5 is sent as 3 and speed 7 as 4, so onMoveEventPTZ option 3 with
            // param 5 sends type 104 at speed 3. Other speeds, and every speed on other connection
            // types, pass unchanged.
            if (host != null && host.getiConnType() == ConnType.P2P.getValue()) {
                // On P2P hosts, speed 5 is sent as 3 and speed 7 as 4. Other speeds,
                // and every speed on other connection types, pass unchanged.
                if (speed == 5) {
                    speed = 3;
                } else if (speed == 7) {
                    speed = 4;
                }
            }
        }
        c.speed = speed;
        c.param = presetno;
        int userLevel = AKUserUtils.getUserInfo(this).getLevel();

        // Checked after the gate has been closed, so a refused command still waits for the next
        // tick.
        if (isHaveHigherLevelUser) {
            return false;
        }
        Client_PTZ_UserData clientPtzUserData = new Client_PTZ_UserData();
        clientPtzUserData.setsId(Status.getChannel().getStrId());
        Client_PTZ_Param param = new Client_PTZ_Param();
        param.setPlatformName(AppMacro.loginTitle);
        param.setUserLevel(userLevel);
        param.setsId(Status.getChannel().getStrId());
        param.setUserName(akUser.getUserName());
        clientPtzUserData.setParam(param);
        int result;
        if (TextUtils.isEmpty(AppMacro.loginTitle)) {
            result = Status.getTDPlayer().controlPTZWithUserData(c.cmd, c.speed, null);
        } else {
            result = Status.getTDPlayer().controlPTZWithUserData(c.cmd, c.speed, clientPtzUserData);
        }
        if (result != 0) {
            BCLLog.e("sdkPTZControl return -1");
            return false;
        }
        return true;
    }

    /**
     * Stays silent when the system stream volume is 0. If the sound is already playing it seeks to
     * the start instead of overlapping.
     */
    private void playCatchPictureSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null && volume > 0) {
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }


    private void setSoundViewState(boolean isSoundOpen) {
        videoPlayView.setSoundViewState(isSoundOpen);
    }

    private void setTalkViewState(boolean isTalkOpen) {
        videoPlayView.setTalkViewState(isTalkOpen);
    }

    /**
     * Turns off recording, talk and sound on a screen before its player is stopped or replaced. It
     * goes through the onClick handlers, so each action is logged and the view buttons update.
     * Those handlers keep their own permission checks.
     */
    private void resetViewBtnStatus(int index) {
        PlayStatus ps = playStatusMap.get(index);
        if (ps == null) {
            BCLLog.e("palyStatus == null");
            return;
        }
        if (ps.isRecordStatus()) {
            onClickRecord(false, index);
        }
        if (ps.getTDPlayer().getTalkStatus()) {
            onClickTalk(index, false, -1);
        }
        if (ps.isOpenSound()) {
            onClickSound(false, index);
        }
    }

    /**
     * HANDLE_GET_FLOW shows each player's receive rate as whole KB per second: 153600 bytes/s
     * shows "150KB/S", and -1 (no reading) leaves the label as is. HANDLE_OPEN_SOUND opens sound
     * on the screen given in arg1. The two reconnect codes call the matching restart method.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_GET_FLOW) {
                Iterator iter = playStatusMap.keySet().iterator();
                while (iter.hasNext()) {
                    Integer key = (Integer) iter.next();
                    PlayStatus ps = playStatusMap.get(key);
                    if (ps == null) {
                        continue;
                    }
                    TDPlayer player = ps.getTDPlayer();
                    long streamFlow = player.realPlayGetRxBytesPerSec();
                    if (streamFlow == -1) {
                        continue;
                    }
                    videoPlayView.showFlow(ps.getIndex(), (streamFlow / 1024) + "KB/S");
                }
            } else if (msg.what == HANDLE_OPEN_SOUND) {
                onClickSound(true, msg.arg1);
            } else if (msg.what == HANDLE_REST_CONNECT_HOST_CHANNEL) {
                BCLLog.i("msg.what == HANDLE_REST_CONNECT_HOST_CHANNEL");
                resetStartPlayAllVideo();
            } else if (msg.what == HANDLE_REST_CONNECT_PT_CHANNEL) {
                resetPtStartPlayAllVideo();
            }
        }
    }


    /**
     * Expects a playing entry at index. The file name and caption are built before the capture, so
     * pic_path and the caption fields change even when the capture fails. The date and time shown
     * in the image viewer come from splitting client_DVR_TIME_To_String1 at its space. A
     * successful, non-empty picture is added to TDDataSDK as type 1, using itself as thumbnail,
     * then watermarked and announced to the media scanner so the gallery lists it.
     */
    public void catchPicture(int index) {
        PlayStatus value = playStatusMap.get(index);
        Client_DVR_TIME time = getCurrentTime();
        pic_path = getPictureName(time, value.getHost().getStrId(), value.getChannel().getStrId());
        if (pic_path.isEmpty()) {
            return;
        }

        fileName = value.getHost().getStrCaption() + "-" + value.getChannel().getStrCaption() + "(" + intFormat(time.hour) + ":" + intFormat(time.minute)
                + ":" + intFormat(time.second) + ")";
        String[] times = time.client_DVR_TIME_To_String1().split(" ");
        strStartDate = times[0];
        strStartTime = times[1];

        int rel = value.getTDPlayer().capturePicture(pic_path);
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        boolean callBack = true;
        // In split-snap mode onClickCatchPicture captures several screens at once, so a failure
        // toast here is suppressed and only logged.
        if (sysConfig != null) {
            if (sysConfig.split_snap == 1) {
                callBack = false;
            }
        }
        if (rel != 0) {
            if (callBack) {
                T.showShort(this, R.string.device_videoplay_catchpicture_fail);
            }
            BCLLog.e("sdkRealplayCapturePic failed");
            return;
        }
        if (!FileUtils.isFileExists(pic_path)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }
        int fileSize = FileUtils.getFileSize(pic_path);
        if (fileSize <= 0) {
            return;
        }

        TDDataSDK.getInstance().addRecordFile(fileName, pic_path, time, time, fileSize,
                value.getChannel().getStrId(), 1, pic_path);

        if (akUser != null && hasWaterMark) {
            PictureWaterMarker.createWaterMaker(pic_path, getResources().getString(R.string.setting_login_device_user) + akUser.getUserName());
        }

        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the system to index the new picture.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(pic_path));
        intent.setData(uri);
        sendBroadcast(intent);
    }


    /**
     * Needs the snapshot permission and a system config. With split_snap 1 on a single screen, one
     * picture of that screen is taken. With split_snap 1 on a grid, every playing screen is
     * captured, and a thumbnail shows only when exactly one succeeded. Without split_snap,
     * screenshots_number pictures of the chosen screen are taken in a row. For example, 4 screens
     * with 2 playing give 2 pictures and no thumbnail.
     */
    @Override
    public void onClickCatchPicture(int index) {

        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:snapShot")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:snapShot"));
            return;
        }

        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            return;
        }
        if (sysConfig.split_snap == 1) {
            PlayStatus value = null;
            if (videoPlayView.getScreenCount() == 1) {
                value = playStatusMap.get(index);
                if (value == null || !value.getTDPlayer().getPlayStatus()) {
                    BCLLog.e("playStatus == null || !playStatus.isPlay()");
                    T.showShort(this, R.string.device_videoplay_nostartplay);
                    return;
                }
                MqLogBean mqLogBean = MqLogEnum.EnumValues.RealSnapShot.getMqLogBean();
                Channel channel = value.getChannel();
                if (channel != null) {
                    mqLogBean.setChannelId(channel.getStrId());
                    mqLogBean.setDesc(StringUtils.format("实时抓拍通道%s", channel.getStrCaption()));
                }
                CBGPushManager.getInstance().sendMQLog(mqLogBean);
                catchPicture(index);
                showCaptureThumbnaiView(pic_path);
                videoPlayView.showAnimation(index);
            } else {
                // In grid mode the log entry describes screen 0, if it holds a player, rather than
                // each captured screen.
                if (playStatusMap.size() > 0) {
                    PlayStatus ps = playStatusMap.get(0);
                    if (ps != null) {
                        MqLogBean mqLogBean = MqLogEnum.EnumValues.RealSnapShot.getMqLogBean();
                        Channel channel = ps.getChannel();
                        if (channel != null) {
                            mqLogBean.setChannelId(channel.getStrId());
                            mqLogBean.setDesc(StringUtils.format("实时抓拍通道%s", channel.getStrCaption()));
                        }
                        CBGPushManager.getInstance().sendMQLog(mqLogBean);
                    }
                }
                int num = 0;
                for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                    PlayStatus ps = playStatusMap.get(k);
                    if (ps != null && ps.getTDPlayer().getPlayStatus()) {
                        num += 1;
                        catchPicture(k);
                        videoPlayView.showAnimation(k);
                    } else {
                        BCLLog.e("playStatus == null || !playStatus.isPlay()");
                    }
                }
                // With several pictures pic_path holds only the last, so the thumbnail is shown
                // only for a single capture.
                if (num == 1) {
                    showCaptureThumbnaiView(pic_path);
                }
                if (num == 0) {
                    T.showShort(this, R.string.device_videoplay_nostartplay);
                    return;
                }
            }
        } else {
            PlayStatus value = playStatusMap.get(index);
            if (value == null || !value.getTDPlayer().getPlayStatus()) {
                BCLLog.e("playStatus == null || !playStatus.isPlay()");
                T.showShort(this, R.string.device_videoplay_nostartplay);
                return;
            }
            // This branch logs the RecordSnapShot event, while the split-snap branches log
            // RealSnapShot.
            MqLogBean mqLogBean = MqLogEnum.EnumValues.RecordSnapShot.getMqLogBean();
            Channel channel = value.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("实时抓拍通道%s", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            // Burst count from system config. For example, 3 takes three pictures in a row of the
            // same screen, each with its own millisecond-stamped name.
            int captureCount = sysConfig.getScreenshots_number();
            for (int k = 0; k < captureCount; k++) {
                catchPicture(index);
            }
            if (captureCount == 1) {
                showCaptureThumbnaiView(pic_path);
            }
            videoPlayView.showAnimation(index);
        }
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }


    /**
     * Holds at most one pending hide task. Each new thumbnail cancels the previous timer, so the
     * latest picture stays up for the full 3 seconds.
     */
    private Timer showCaptureTimer;

    /**
     * The hide runs on a Timer thread and is posted to handler. After onDestroy clears handler, a
     * pending hide is dropped.
     */
    public void showCaptureThumbnaiView(String imagePath) {
        videoPlayView.showCaptureThumbnaiView(imagePath);
        if (showCaptureTimer != null) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        showCaptureTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoPlayView.hidePopupWindow();
                        }
                    });
                }
            }
        };
        showCaptureTimer.schedule(timerTask, 3000);
    }

    /**
     * Needs the local-record permission and a playing player. record true starts a local recording
     * and false stops it, each with its own log event.
     */
    @Override
    public void onClickRecord(boolean record, int index) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:localityRecord")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:localityRecord"));
            return;
        }
        PlayStatus ps = playStatusMap.get(index);
        if (ps == null || !ps.getTDPlayer().getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (record) {
            MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStartRecord.getMqLogBean();
            Channel channel = ps.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("开始通道%s录像", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            startRecord(index);
        } else {
            MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStopRecord.getMqLogBean();
            Channel channel = ps.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("停止通道%s录像", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            stopRecord(index);
        }
    }

    /**
     * Replaces any running flow timer and schedules HANDLE_GET_FLOW at once and then every 2000
     * ms. It is called on each start and each first frame, so every start restarts the 2-second
     * cycle. The posting task checks handler, which is null after onDestroy.
     */
    private void setFlowValue() {
        if (timerFlow != null) {
            timerFlow.cancel();
            timerFlow = null;
            timerFlow = new Timer();
        } else {
            timerFlow = new Timer();
        }
        TimerTask tsak = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = HANDLE_GET_FLOW;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        timerFlow.schedule(tsak, 0, 2000L);

    }

    /**
     * Starts channel on screen index. A channel with the same host and channel id already playing
     * on any screen ends the call, so one channel never plays twice. If that channel is tracked
     * but stopped, the target screen is torn down. When the target screen itself holds the stopped
     * channel, this removes its entry, so a fresh PlayStatus and player are built below. Success
     * shows state 1 with the caption; state 2 follows on the first frame.
     */
    private void startPlay(int index, Host host, Channel channel, FrameLayout surface, int streamType, int decodeType) {
        Log.e("tag", "startPlay: " + channel);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        for (Map.Entry<Integer, PlayStatus> entry : playStatusMap.entrySet()) {
            PlayStatus ps = entry.getValue();
            if (ps.getHost().getStrId().equals(host.getStrId())) {
                if (ps.getChannel().getStrId().equals(channel.getStrId())) {
                    if (ps.isPlay()) {
                        return;
                    }
                    // isAll is true only when the matching entry's index equals
                    // MAX_VIDEO_SCREEN_NUM.
                    onMoveUpDestroy(index, ps.getIndex() == CommonMacro.MAX_VIDEO_SCREEN_NUM);
                    break;
                }
            }
        }

        PlayStatus value = playStatusMap.get(index);
        if (value == null) {
            // The SDK takes a 1-based channel number, so iNum 0 opens channel 1. If the SDK
            // returns no player, one is constructed directly with the same host, channel and
            // stream type.
            TDPlayer player = TDEasySDK.getInstance().createPlayer(host.getStrId(), channel.getiNum() + 1, streamType);
            if (player == null) {
                player = new TDPlayer(host.getStrId(), channel.getiNum() + 1, streamType, null);
            }
            player.setVideoDecoderType(decodeType);
            PlayStatus ps = new PlayStatus();
            ps.setTDPlayer(player);
            ps.setHost(host);
            ps.setChannel(channel);
            ps.setIndex(index);
            ps.setSurface(surface);
            ps.setStreamType(streamType);
            ps.setDecoderType(decodeType);
            // A new screen starts with the view's global sound switch; the first-frame handler
            // applies it.
            if (videoPlayView != null)
                ps.setOpenSound(videoPlayView.isSoundOpen());
            playStatusMap.put(index, ps);
        } else {
            value.setHost(host);
            value.setChannel(channel);
            value.setIndex(index);
            value.setSurface(surface);
            value.setStreamType(streamType);
        }
        // A -1 result leaves the entry in the map in a not-playing state, with the failure text on
        // screen.
        int ret = sdkRealplayStart(index, surface);
        if (ret == -1) {
            videoPlayView.setPlayStatus(index, 3, getResources().getString(R.string.device_videoplay_content_video_failed));
        } else {
            videoPlayView.setPlayStatus(index, 1, getResources().getString(R.string.device_videoplay_start_play));
            videoPlayView.setPlayChannelText(index, host.getStrCaption() + "-" + channel.getStrCaption());
            setFlowValue();
        }
    }

    /**
     * Logs the start event, then plays with decoder type 1, the value onClickHardwareDecode uses
     * when hardware decoding is off.
     */
    @Override
    public void onClickStartPlay(int index, Host host, Channel channel, FrameLayout surface, int streamType) {
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStartVideo.getMqLogBean();
        mqLogBean.setChannelId(channel.getStrId());
        mqLogBean.setDesc(StringUtils.format("开始通道%s视频", channel.getStrCaption()));
        CBGPushManager.getInstance().sendMQLog(mqLogBean);
        startPlay(index, host, channel, surface, streamType, 1);
    }

    /**
     * Repeated taps are dropped by the continuous-click check. Starting needs the talk permission
     * and a playing screen, and hands off to startTalkSDK. Stopping ends the voice talk and
     * returns the audio mode to normal with the speaker off. It then restores the video sound to
     * soundState, the value saved when talk began.
     */
    @Override
    public void onClickTalk(int index, boolean talk, int talkType) {
        if (AppUtils.isContinuousClick()) {
            return;
        }
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:twoWayRadio")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:twoWayRadio"));
            return;
        }
        PlayStatus value = playStatusMap.get(index);
        if (value == null || !value.getTDPlayer().getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (talk) {
            Host host = value.getHost();
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStartTalk.getMqLogBean();
            Channel channel = value.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("开始通道%s对讲", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            startTalkSDK(index, talkType);
        } else {
            MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStopTalk.getMqLogBean();
            Channel channel = value.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("停止通道%s对讲", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            value.getTDPlayer().stopVoiceTalk();
            BCLLog.e("QQQQQQQQQQQQQQQ - stoptalk fd : " + talkFd);
            talkFd = -1;
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
            setTalkViewState(false);
            closeTalkPlayStatus();
            onClickSound(soundState, index);
        }
    }

    private void closeTalkPlayStatus() {
        for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
            PlayStatus ps = playStatusMap.get(k);
            if (ps == null) {
                continue;
            }
            ps.getTDPlayer().getTalkStatus();
        }
    }

    /**
     * Each step runs even when the screen has no entry: buttons and labels are reset and the entry
     * is removed. A tracked player is also stopped and its views are detached from the frame
     * layout. Once no screen is left, the flow timer is cancelled so it stops posting.
     */
    @Override
    public void onMoveUpDestroy(int index, boolean isAll) {
        BCLLog.i("onMoveUpDestroy index=" + index);
        // Runs before the player stops, so recording, talk and sound are closed while the stream
        // is still live.
        resetViewBtnStatus(index);

        videoPlayView.setPlayStatus(index, 0, "");
        videoPlayView.setPlayChannelText(index, "");
        videoPlayView.showFlow(index, "");
        PlayStatus value = playStatusMap.get(index);

        if (value != null && value.getTDPlayer() != null) {
            MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoStopVideo.getMqLogBean();
            Channel channel = value.getChannel();
            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("停止通道%s视频", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
            value.getTDPlayer().stopRealPlay();
            value.getTDPlayer().getFrameLayout().removeAllViews();
        }
        playStatusMap.remove(index);//释放播放对象。
        if (playStatusMap.isEmpty()) {
            if (timerFlow != null) {
                timerFlow.cancel();
                timerFlow = null;
            }
        }
    }

    /**
     * Opens the image viewer on a one-item list built from the latest capture fields, starting at
     * item 0.
     */
    @Override
    public void onClickToShowImageView() {
        recodeFileList = new ArrayList<RecodeFile>();
        RecodeFile file = new RecodeFile();
        file.setStrImage(pic_path);
        file.setiFileType(1);
        file.setStrFileName(fileName);
        file.setStrStartDate(strStartDate);
        file.setStrStartTime(strStartTime);
        recodeFileList.add(file);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("list", recodeFileList);//序列化对象
        b.putInt("index", 0);
        b.putInt("tag", 0);
        intent.putExtras(b);
        intent.setClass(this, MfrmShowImageController.class);
        startActivity(intent);
    }

    /**
     * Needs both the playback permission and the video menu. It passes the current screen's
     * channel, or null when that screen is empty.
     */
    @Override
    public void onClickRemotePlay() {
        boolean authFlag = AKAuthManager.getInstance().getUserAuthByKey(
                "devVideoChannel:videoPlayback");
        boolean menuFlag = AKAuthManager.getInstance().getMenuAuthById(
                "video_menu");
        if (!(authFlag && menuFlag)) {
            ToastUtils.showShort(AKAuthManager.getInstance()
                    .getNoAuthMessageByKey("devVideoChannel:videoPlayback"));
            return;
        }
        Channel channel = null;
        if (playStatusMap.get(videoPlayView.getCurScreenIndex()) != null)
            channel = playStatusMap.get(videoPlayView.getCurScreenIndex()).getChannel();
        Intent intent = new Intent(getBaseContext(), Easy7MfrmRemotePlayController.class);
        intent.putExtra("flag", 6);
        intent.putExtra("channel", channel);
        startActivity(intent);
    }

    /**
     * Expects an entry on the current screen; an empty screen makes value null.
     */
    private Channel getCurrentChannel() {
        PlayStatus value = playStatusMap.get(videoPlayView.getCurScreenIndex());
        return value.getChannel();
    }

    /**
     * Audio goes to one screen at a time. Opening first closes the sound on every playing screen,
     * then closes the target again if the SDK says it is already open, then opens it. The SDK
     * result decides the stored flag and the button. Closing first opens the sound if the SDK says
     * it is off, so closeSound acts on an open stream. A failed close keeps the flag true and
     * leaves the button unchanged. The target screen only has to be tracked, not playing.
     */
    @Override
    public void onClickSound(boolean isOpen, int index) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:sound")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:sound"));
            return;
        }
        PlayStatus value = playStatusMap.get(index);
        if (value == null) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (isOpen) {
            Iterator iter = playStatusMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer) iter.next();
                PlayStatus ps = playStatusMap.get(key);
                if (ps == null) {
                    continue;
                }
                if (ps.getTDPlayer().getPlayStatus()) {
                    ps.getTDPlayer().closeSound();//关闭其他通道声音
                }
            }
            if (value.getTDPlayer().getOpenSoundStatus()) {
                value.getTDPlayer().closeSound();//重复开启声音 先关闭再开启
            }
            if (value.getTDPlayer().openSound() != 0) {
                BCLLog.e("audio open failed");
                setSoundViewState(false);
                value.setOpenSound(false);
            } else {
                setSoundViewState(true);
                value.setOpenSound(true);
            }
        } else {
            if (!value.getTDPlayer().getOpenSoundStatus()) {
                value.getTDPlayer().openSound();//关闭声音前先打开
            }
            if (value.getTDPlayer().closeSound() != 0) {
                BCLLog.e("audio close failed");
                value.setOpenSound(true);
            } else {
                setSoundViewState(false);
                value.setOpenSound(false);
            }
        }
    }

    /**
     * Screen index mapped to that screen's state. Each value's getIndex matches its key, and
     * onMoveChangeScreenView updates both when screens swap.
     */
    private HashMap<Integer, PlayStatus> playStatusMap = new HashMap<Integer, PlayStatus>();


    /**
     * Maps view option codes to PTZ command types. Options 0 to 8 are stop and the eight
     * directions, and they keep the incoming param as speed. Options 105 to 108 are focus and
     * zoom, fixed at PTZ_SPEED. Option 10 is ignored, and any other code becomes a stop at
     * PTZ_SPEED. The screen wV must be tracked. After the log entry, PTZControl receives type with
     * param as speed and preset 0. Each stop clears isHaveHigherLevelUser.
     */
    @Override
    public void onMoveEventPTZ(int wV, int option, int param) {
        String desc = "";
        BCLLog.i("index=" + wV + " oritation=" + option);
        PlayStatus playStatus = playStatusMap.get(wV);
        Channel channel = playStatus.getChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        int type;
        switch (option) {
            case 0:
                type = 100;// 停止
                desc = "控制云台停止";
                break;
            case 1:
                type = 103;// 方向左
                desc = "控制云台向左";
                break;
            case 2:
                type = 101;// 方向上
                desc = "控制云台向上";
                break;
            case 3:
                type = 104;// 方向右
                desc = "控制云台向右";
                break;
            case 4:
                type = 102;// 方向下
                desc = "控制云台向下";
                break;
            case 5:
                type = 105;// 方向左上
                desc = "控制云台向左上";
                break;
            case 6:
                type = 107;// 方向右上
                desc = "控制云台向右上";
                break;
            case 7:
                type = 108;// 方向右下
                desc = "控制云台向右下";
                break;
            case 8:
                type = 106;// 方向左下
                desc = "控制云台向左下";
                break;
            case 10:
                return;
            case 105:
                type = 111;// 聚焦近
                desc = "控制云台聚焦近";
                param = PTZ_SPEED;
                break;
            case 106:
                type = 112;// 聚焦远
                desc = "控制云台聚焦远";
                param = PTZ_SPEED;
                break;
            case 107:
                type = 113;// 放大
                desc = "控制云台放大";
                param = PTZ_SPEED;
                break;
            case 108:
                type = 114;// 缩小
                desc = "控制云台缩小";
                param = PTZ_SPEED;
                break;
            default:
                // 其余操作按停止处理
                type = 100;
                desc = "";
                param = PTZ_SPEED;
                break;
        }
        MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoPtz.getMqLogBean();
        mqLogBean.setChannelId(channel.getStrId());
        mqLogBean.setDesc(StringUtils.format("通道%s%s", channel.getStrCaption(), desc));
        CBGPushManager.getInstance().sendMQLog(mqLogBean);
        // The channel argument is 1-based like the play calls, and the P2P speed remap happens
        // inside PTZControl.
        PTZControl(playStatus, playStatus.getChannel().getiNum() + 1, type, param, 0);
        if (type == 100) {
            isHaveHigherLevelUser = false;
        }
    }

    /**
     * Accepts 0 up to MAX_VIDEO_SCREEN_NUM inclusive. Every playing screen is muted, then the
     * selected screen's record button and remembered sound flag are restored. A screen that was
     * flagged while out of focus gets its sound opened here. The video-parameter panel reopens
     * only when it was open and the screen is playing.
     */
    @Override
    public void onClickScreenView(int index) {
        if (index < 0 || index > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }
        PlayStatus ps = playStatusMap.get(index);


        Iterator iter = playStatusMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            PlayStatus playStatus = playStatusMap.get(key);
            if (playStatus == null) {
                continue;
            }
            if (playStatus.getTDPlayer().getPlayStatus()) {
                playStatus.getTDPlayer().closeSound();//关闭声音
            }
        }

        if (ps != null) {
            videoPlayView.setRecordState(ps.isRecordStatus(), index);
            if (isOpenVideoParam) {
                if (ps.getTDPlayer().getPlayStatus()) {
                    videoPlayView.showHorVideoParamSetting();
                }
            }

            // Re-applies the screen's own remembered flag instead of the view switch, so each
            // screen keeps its sound choice.
            onClickSound(ps.isOpenSound(), index);
        } else {
            videoPlayView.setRecordState(false, index);
        }
    }

    /**
     * Stops every player but keeps the map entries, then restarts only the entries inside the
     * first screenNum screens, on stream type 1 and decoder type 1. For example, going from 9
     * screens to 4 restarts screens 0 to 3, while screens 4 to 8 stay tracked but stopped. The
     * view's sound switch is then copied to the current screen. Sound is re-applied only if at
     * least one screen was restarted.
     */
    @Override
    public void onClickSplitScreen(int screenNum) {
        if (screenNum < 0 || screenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }
        boolean isSoundOpen = false;
        if (videoPlayView != null) {
            isSoundOpen = videoPlayView.isSoundOpen();
        }

        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            PlayStatus value = playStatusMap.get(k);
            if (value == null) {
                continue;
            }
            resetViewBtnStatus(k);
            value.getTDPlayer().stopRealPlay();
            value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.GONE);
            value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.VISIBLE);
            value.getTDPlayer().refreshSufaceView();
            value.setPlay(false);
        }

        int index = -1;
        for (int k = 0; k < screenNum; k++) {
            PlayStatus value = playStatusMap.get(k);
            if (value == null) {
                continue;
            }

            // The entry was just marked not playing, so startPlay's duplicate check removes it and
            // builds a new player for the same channel.
            startPlay(value.getIndex(), value.getHost(), value.getChannel(), value.getSurface(), 1, 1);
            index = k;
        }

        PlayStatus value = playStatusMap.get(videoPlayView.getCurScreenIndex());
        if (value == null) {
            setSoundViewState(false);
            return;
        }

        if (videoPlayView != null)
            videoPlayView.setStreamTypeView(1);
        value.setOpenSound(isSoundOpen);
        if (index != -1) {
            onClickSound(value.isOpenSound(), videoPlayView.getCurScreenIndex());
        }
    }

    /**
     * Acts only when the stream type changes. The screen is torn down, the device logged in again,
     * and the stream restarted with the new type and the old decoder type, read from ps before
     * removal.
     */
    @Override
    public void onClickSettingStream(int index, FrameLayout surface, int streamType) {
        PlayStatus ps = playStatusMap.get(index);
        Host host = null;
        Channel channel = null;
        if (ps != null) {
            host = ps.getHost();
            channel = ps.getChannel();
        }
        if (host == null || channel == null) {
            return;
        }
        if (streamType != ps.getStreamType()) {
            onMoveUpDestroy(index, true);
            PT_LogonController.getInstance().logonDeviceForVideo(channel);
            startPlay(index, host, channel, surface, streamType, ps.getDecoderType());
        }
    }

    /**
     * Clears every screen, then makes the favourite channels the paging list. The whole group is
     * then resolved screen by screen.
     */
    @Override
    public void onClickStartPlayFavoutite(List<Channel> channels, int position, int streamType, FrameLayout[] surfaces) {
        if (channels == null || channels.size() == 0) {
            BCLLog.e("channels == null || channels.size() == 0");
            return;
        }

        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            onMoveUpDestroy(k, (k + 1) == CommonMacro.MAX_VIDEO_SCREEN_NUM);
        }
        ptChannels = channels;
        ptStartPlayFavouriteGroup(channels, position, streamType, surfaces);
    }

    private void ptStartPlayFavouriteGroup(List<Channel> channels, int position, int streamType, FrameLayout[] surfaces) {
        if (channels == null || channels.size() == 0) {
            BCLLog.e("channels == null || channels.size() == 0");
            return;
        }
        // A count above 1 selects grid mode, so getPtChannelDetails queries one channel per
        // visible screen.
        selectDeviceNumber = 2;
        getPtChannelDetails();
    }

    @Override
    public List<FavouriteGroup> onClickFavouriteBtn() {
        AKUser loginUserInfo = AKAuthManager.getInstance().getUserInfo();
        if (loginUserInfo == null) {
            return null;
        }
        // Favourites are scoped per login: platform IP, port and user name are joined with no
        // separator, so IP "h", port 80 and user "u" give the tag "h80u".
        String tag = loginUserInfo.getPlatformIP() + loginUserInfo.getPlatformPort() + loginUserInfo.getUserName();
        List<FavouriteGroup> sdkFavoriteList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(tag);
        return sdkFavoriteList;
    }

    public void updateFavouriteView() {
        AKUser loginUserInfo = AKAuthManager.getInstance().getUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        String tag = loginUserInfo.getPlatformIP() + loginUserInfo.getPlatformPort() + loginUserInfo.getUserName();
        List<FavouriteGroup> sdkFavoriteList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(tag);
        if (sdkFavoriteList == null) {
            BCLLog.e("list == null");
            return;
        }
        videoPlayView.updateFavouriteView(sdkFavoriteList);
    }

    /**
     * Rejects a channel already in the group by channel id. Otherwise it stores the channel with
     * its screen index as position and refreshes the favourites view on success (0).
     */
    @Override
    public void onClickAddFavoriteGroupChannel(FavouriteGroup group, int index) {
        PlayStatus ps = playStatusMap.get(index);
        if (ps == null || group == null) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            return;
        }

        if (ChannelIsExists(group.getChannels(), ps.getChannel())) {
            T.showShort(this, getResources().getString(R.string.device_videoplay_favoritecolection_add_channel_is_existed));
            return;
        }

        int ret = TDDataSDK.getInstance().addFavouriteGroupWithIDAndIndex(group.getGroupId(), ps.getChannel().getStrId(), ps.getIndex(), ps.getChannel().getStrCaption());
        if (ret == 0) {
            updateFavouriteView();
            T.showShort(this, getResources().getString(R.string.device_videoplay_favoritecolection_add_channel_successed));
        }
    }

    /**
     * Compares by channel id only; the first match returns true.
     */
    private boolean ChannelIsExists(List<Channel> channels, Channel channel) {
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel myChannel = (Channel) iterator.next();
            if (myChannel.getStrId().equals(channel.getStrId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new favourite group holding only this screen's channel, as JSON from
     * getCurrentChannel(ps). A return of -30 is shown as the name-exists message.
     */
    @Override
    public void onClickSaveGroupName(String name, int index) {
        PlayStatus ps = playStatusMap.get(index);
        if (ps == null || ps.getTDPlayer() == null || !ps.getTDPlayer().getPlayStatus()) {
            Toast.makeText(this, getResources().getString(R.string.device_videoplay_favoritecolection_keepopen), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() || TextUtils.isEmpty(name)");
            return;
        }
        String channelid = getCurrentChannel(ps);
        AKUser loginUserInfo = AKAuthManager.getInstance().getUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        String tag = loginUserInfo.getPlatformIP() + loginUserInfo.getPlatformPort() + loginUserInfo.getUserName();
        int ret = TDDataSDK.getInstance().addFavoriteGroupExWithTag(tag, name, channelid);
        if (ret == 0) {
            updateFavouriteView();
        }
        if (ret == -30) {
            T.showShort(this, getResources().getString(R.string.device_videoplay_favoritecolection_group_name_is_existed));
        }
    }

    /**
     * Creates a group from every tracked screen. The name is checked first, then the channel JSON,
     * which is null when no screen is tracked.
     */
    @Override
    public void onClickSaveGroupViewName(String name) {
        String channelid = getChannelIDArr();
        if (name == null || "".equals(name)) {
            Toast.makeText(this, getResources().getString(R.string.device_videoplay_favoritecolection_pleaseinputname), Toast.LENGTH_SHORT).show();
            return;
        }
        if (channelid == null || "".equals(channelid)) {
            Toast.makeText(this, getResources().getString(R.string.device_videoplay_favoritecolection_keepopen), Toast.LENGTH_SHORT).show();
            return;
        }

        AKUser loginUserInfo = AKAuthManager.getInstance().getUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        String tag = loginUserInfo.getPlatformIP() + loginUserInfo.getPlatformPort() + loginUserInfo.getUserName();
        int ret = TDDataSDK.getInstance().addFavoriteGroupExWithTag(tag, name, channelid);
        if (ret == 0) {
            updateFavouriteView();
        }
        if (ret == -30) {
            T.showShort(this, getResources().getString(R.string.device_videoplay_favoritecolection_group_name_is_existed));
        }
    }

    /**
     * Returns {"channel_ids":[...]} with one id per tracked screen, or null when nothing is
     * tracked or JSON building fails.
     */
    private String getChnnelId() {
        String json = null;

        try {
            if (playStatusMap == null) {
                return null;
            }
            JSONArray jsonHostStrIdArray = new JSONArray();
            Iterator iter = playStatusMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer) iter.next();
                PlayStatus ps = playStatusMap.get(key);
                String channelId = ps.getChannel().getStrId();
                jsonHostStrIdArray.put(channelId);
            }

            if (jsonHostStrIdArray.length() == 0) {
                return null;
            }

            JSONObject jsonobj = new JSONObject();
            jsonobj.put("channel_ids", jsonHostStrIdArray);
            json = jsonobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds two parallel arrays in the same order, so position n in channel_captions names the id
     * at position n in channel_ids. For example, two screens give
     * {"channel_captions":["A","B"],"channel_ids":["1","2"]}. It returns null when nothing is
     * tracked.
     */
    private String getChannelIDArr() {
        String json = null;

        try {
            if (playStatusMap == null) {
                return null;
            }
            JSONArray jsonCaptionsArray = new JSONArray();
            JSONArray jsonHostStrIdArray = new JSONArray();
            Iterator iter = playStatusMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer) iter.next();
                PlayStatus ps = playStatusMap.get(key);
                String channelId = ps.getChannel().getStrId();
                String channelCaption = ps.getChannel().getStrCaption();
                jsonHostStrIdArray.put(channelId);
                jsonCaptionsArray.put(channelCaption);
            }

            if (jsonHostStrIdArray.length() == 0) {
                return null;
            }

            if (jsonCaptionsArray.length() == 0) {
                return null;
            }

            JSONObject jsonobj = new JSONObject();
            jsonobj.put("channel_captions", jsonCaptionsArray);
            jsonobj.put("channel_ids", jsonHostStrIdArray);
            json = jsonobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same JSON shape as getChannelIDArr, holding the single channel of ps.
     */
    private String getCurrentChannel(PlayStatus ps) {
        String json = null;
        try {
            if (playStatusMap == null) {
                return null;
            }
            JSONArray jsonCaptionsArray = new JSONArray();
            JSONArray jsonHostStrIdArray = new JSONArray();
            String channelId = ps.getChannel().getStrId();
            String channelCaption = ps.getChannel().getStrCaption();
            jsonHostStrIdArray.put(channelId);
            jsonCaptionsArray.put(channelCaption);

            if (jsonHostStrIdArray.length() == 0) {
                return null;
            }

            if (jsonCaptionsArray.length() == 0) {
                return null;
            }

            JSONObject jsonobj = new JSONObject();
            jsonobj.put("channel_captions", jsonCaptionsArray);
            jsonobj.put("channel_ids", jsonHostStrIdArray);
            json = jsonobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onClickLeftRightScreen(int screenIndex, int screenNum, int direction, Host host, FrameLayout[] surfaces) {
        ptLeftRightScreen(screenIndex, screenNum, direction, host, surfaces);
    }

    /**
     * Pages the visible window [screenIndex, screenIndex + screenNum) through ptChannels. Entries
     * outside the window are first dropped from the map and their labels cleared, without stopping
     * those players. Direction 0 moves to channels before the lowest one shown; direction 1 moves
     * to channels after the highest. Every screen is then stopped, and the chosen channels are
     * logged in and played from screenIndex onward. With nothing tracked, both directions take the
     * first screenNum channels.
     */
    public void ptLeftRightScreen(int screenIndex, int screenNum, int direction, Host host, FrameLayout[] surfaces) {
        if (ptChannels == null || ptChannels.size() < 1) {
            BCLLog.e("ptChannels == null && ptChannels.size() < 1");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        BCLLog.e("ptLeftRightScreen", "" + ptChannels.size());

        if (surfaces == null || surfaces.length < 1) {
            BCLLog.e("surface == null");
            return;
        }

        if (videoPlayView == null) {
            BCLLog.e("videoPlayView == null");
            return;
        }


        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            PlayStatus value = playStatusMap.get(k);
            if (value != null) {
                // Keeps only screens inside the window; for example, screenIndex 4 and screenNum 4
                // keep screens 4 to 7.
                if (value.getIndex() < screenIndex || value.getIndex() >= (screenIndex + screenNum)) {//关闭其他多余通道
                    playStatusMap.remove(k);
                    videoPlayView.setPlayStatus(k, 0, "");
                    videoPlayView.setPlayChannelText(k, "");
                    videoPlayView.showFlow(k, "");
                }
            }
        }

        if (direction == 0) {
            List<Channel> channels = new ArrayList<Channel>();
            int channelIndex = ptChannels.size();

            Channel mChanIndex = null;

            // Finds the tracked channel with the lowest list index; starting from the list size
            // lets any tracked channel win the first comparison.
            for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
                PlayStatus value = playStatusMap.get(k);
                if (value == null) {
                    continue;
                }
                int index = value.getChannel().getIndex();
                if (index <= channelIndex) {
                    mChanIndex = value.getChannel();
                    channelIndex = index;
                }
            }

            if (mChanIndex != null) {
                if (mChanIndex.getIndex() <= 0) {
                    T.showToast(this, getResources().getString(R.string.device_movetofirst),  1000);
                    return;
                }
                // Walks backwards from just before the lowest channel, then tops up forwards from
                // that channel if the list start runs out. For example, 10 channels with 4 to 7
                // shown and screenNum 4 collect 3, 2, 1, 0.
                for (int k = mChanIndex.getIndex() - 1; k >= 0; k--) {
                    Channel ch = ptChannels.get(k);
                    if (ch == null) {
                        continue;
                    }
                    if (channels.size() >= screenNum) {
                        break;
                    }
                    channels.add(ch);
                }

                if (channels.size() < screenNum) {
                    for (int k = mChanIndex.getIndex(); k < ptChannels.size(); k++) {
                        Channel ch = ptChannels.get(k);
                        if (ch == null) {
                            continue;
                        }
                        if (channels.size() >= screenNum) {
                            break;
                        }
                        channels.add(ch);
                    }
                }
            } else {
                for (int k = 0; k < ptChannels.size(); k++) {
                    Channel ch = ptChannels.get(k);
                    if (ch == null) {
                        continue;
                    }
                    if (channels.size() >= screenNum) {
                        break;
                    }
                    channels.add(ch);
                }
            }

            for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
                onMoveUpDestroy(k, (k+1) == CommonMacro.MAX_VIDEO_SCREEN_NUM);
            }

            // The backward walk collected channels in descending order; reversing puts 3, 2, 1, 0
            // back as 0, 1, 2, 3 on the screens.
            Collections.reverse(channels);
            akUser = AKAuthManager.getInstance().getUserInfo();
            if (akUser == null) {
                return;
            }
            if (channels.size() < 1) {
                return;
            }

            // Screen k + screenIndex shows the searching state, then plays channels[k] from the
            // channel's own host on stream type 1.
            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                if (channels.size() <= k) {
                    break;
                }
                Channel ch = channels.get(k);
                if (ch == null) {
                    continue;
                }
                videoPlayView.setPlayStatus(k + screenIndex, 6, getResources().getString(R.string.device_videoplay_pt_search));
                PT_LogonController.getInstance().logonDeviceForVideo(ch);
                if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                    toPort();
                } else {
                    toLand();
                }
                onClickStartPlay(k + screenIndex, ch.getHost(), ch, videoPlayView.getShowScreenSurfaceView(k + screenIndex),
                        1);
            }
        } else if (direction == 1) {
            List<Channel> channels = new ArrayList<Channel>();
            int channelIndex = 0;

            Channel mChanIndex = null;

            // Finds the tracked channel with the highest list index.
            for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
                PlayStatus value = playStatusMap.get(k);
                if (value == null) {
                    continue;
                }
                int index = value.getChannel().getIndex();
                if (index >= channelIndex) {
                    mChanIndex = value.getChannel();
                    channelIndex = index;
                }
            }
            if (mChanIndex != null) {
                // Already showing the last channel: the toast shows and nothing is stopped, apart
                // from the entries outside the window dropped above.
                if (mChanIndex.getIndex() >= ptChannels.size() - 1) {
                    T.showToast(this, getResources().getString(R.string.device_movetolast), 1000);
                    return;
                }
                // Walks forwards past the highest channel, then tops up backwards from that
                // channel itself. For example, 10 channels with 4 to 7 shown and screenNum 4
                // collect 8, 9, 7, 6, and the screens show them in that order.
                for (int k = mChanIndex.getIndex() + 1; k < ptChannels.size(); k++) {
                    Channel ch = ptChannels.get(k);
                    if (ch == null) {
                        continue;
                    }
                    if (channels.size() >= screenNum) {
                        break;
                    }
                    channels.add(ch);
                }

                if (channels.size() < screenNum) {
                    for (int k = mChanIndex.getIndex(); k >= 0; k--) {
                        Channel ch = ptChannels.get(k);
                        if (ch == null) {
                            continue;
                        }
                        if (channels.size() >= screenNum) {
                            break;
                        }
                        channels.add(ch);
                    }
                }
            } else {
                for (int k = 0; k < ptChannels.size(); k++) {
                    Channel ch = ptChannels.get(k);
                    if (ch == null) {
                        continue;
                    }
                    if (channels.size() >= screenNum) {
                        break;
                    }
                    channels.add(ch);
                }
            }

            for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
                onMoveUpDestroy(k, (k+1) == CommonMacro.MAX_VIDEO_SCREEN_NUM);
            }

            akUser = AKAuthManager.getInstance().getUserInfo();
            if (akUser == null) {
                return;
            }
            if (channels.size() < 1) {
                return;
            }

            for (int k = 0; k < videoPlayView.getScreenCount(); k++) {
                if (channels.size() <= k) {
                    break;
                }
                Channel ch = channels.get(k);
                if (ch == null) {
                    continue;
                }
                videoPlayView.setPlayStatus(k + screenIndex, 6, getResources().getString(R.string.device_videoplay_pt_search));
                PT_LogonController.getInstance().logonDeviceForVideo(ch);
                if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                    toPort();
                } else {
                    toLand();
                }
                onClickStartPlay(k + screenIndex, ch.getHost(), ch, videoPlayView.getShowScreenSurfaceView(k + screenIndex),
                        1);
            }

        }
    }

    /**
     * Needs a playing screen with host, channel and parameters. The change is logged with all four
     * values, then sent asynchronously to the device with the 1-based channel number, and the
     * callback shows success or failure.
     */
    @Override
    public void onClickSaveVideoParamSetting(int index, VideoParam videoParam) {
        PlayStatus value = playStatusMap.get(index);
        if (value == null || !value.getTDPlayer().getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }
        if (videoParam == null) {
            BCLLog.e("param == null");
            return;
        }
        Host host = value.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        Channel channel = value.getChannel();
        if (channel == null) {
            BCLLog.e("channel =  null");
            return;
        }
        MqLogBean mqLogBean = MqLogEnum.EnumValues.VideoParam.getMqLogBean();
        mqLogBean.setChannelId(channel.getStrId());
        mqLogBean.setDesc(StringUtils.format("通道%s设置亮度:%d对比度:%d饱和度:%d色度:%d", channel.getStrCaption(),
                videoParam.getiVideoBrightness(), videoParam.getiVideoConrtas(), videoParam.getiVideoSaturability(),
                videoParam.getiVideoChroma()));
        CBGPushManager.getInstance().sendMQLog(mqLogBean);
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        device.setVideoParam(channel.getiNum() + 1, videoParam,
                new TDSDKListener.TDSetVideoParamCallBack() {

                    @Override
                    public void onSuccess(int value) {
                        LogUtils.d();
                        ToastUtils.showShort(getString(R.string.device_videoplay_videoparamset_success));
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtils.d();
                        ToastUtils.showShort(getString(R.string.device_videoplay_videoparamset_fail));
                    }
                });
    }

    /**
     * Portrait forces landscape, and onConfigurationChanged then calls toLand. In landscape it
     * only hides the right-hand panel.
     */
    @Override
    public void onClickFullScreen() {
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            videoPlayView.hideHorRightView();
        }
    }

    @Override
    public void requestAudioPermission(boolean audio) {

    }

    @Override
    public void setIsOpenVideoParam(boolean isOpen) {
        isOpenVideoParam = isOpen;
    }

    @Override
    public void onClickMenuIcon() {
        finish();
    }

    /**
     * True only when the screen is tracked and its player reports playing.
     */
    @Override
    public boolean videoIsPlay(int index) {
        PlayStatus value = playStatusMap.get(index);
        if (value != null && value.getTDPlayer().getPlayStatus()) {
            return true;
        }
        BCLLog.e("playStatus == null || !playStatus.isPlay()");
        return false;
    }

    /**
     * Returns the channel's host subtype as a number, or -1 when the screen is not playing or the
     * subtype is empty. A non-numeric subtype throws NumberFormatException here, as nothing
     * catches it.
     */
    @Override
    public int getCurTalkDeviceType(int index) {
        PlayStatus value = playStatusMap.get(index);
        if (value == null || !value.getTDPlayer().getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            return -1;
        }

        if (value.getChannel() != null && !TextUtil.isEmpty(value.getChannel().getHostSubType())) {
            return Integer.parseInt(value.getChannel().getHostSubType());
        }

        return -1;
    }

    /**
     * Locks portrait. The orientation listener clears the lock once the device is physically
     * rotated with auto-rotate on.
     */
    @Override
    public void onClickExitFullScreen() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN in the window attributes and applies them; landscape hides
     * the status bar and portrait shows it again.
     */
    private void toggleFullscreen(boolean isFullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isFullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * Swaps the two screens' map entries and updates each PlayStatus index. The players and their
     * stored surfaces are not moved. For example, screen 0 holding A and an empty screen 2 leave A
     * at 2 and 0 empty.
     */
    @Override
    public void onMoveChangeScreenView(int srcIndex, int dstIndex) {
        if (srcIndex < 0 || srcIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM || dstIndex < 0 || dstIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("srcIndex < 0 || srcIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM || dstIndex < 0 || dstIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }
        BCLLog.i("srcIndex=" + srcIndex + " dstIndex=" + dstIndex);
        PlayStatus value1 = playStatusMap.get(srcIndex);
        PlayStatus value2 = playStatusMap.get(dstIndex);
        if (value1 != null) {
            playStatusMap.remove(srcIndex);
        }
        if (value2 != null) {
            playStatusMap.remove(dstIndex);
        }
        if (value1 != null) {
            value1.setIndex(dstIndex);
            playStatusMap.put(dstIndex, value1);
        }
        if (value2 != null) {
            value2.setIndex(srcIndex);
            playStatusMap.put(srcIndex, value2);
        }
    }

    @Override
    public void onHorClickRemotePlay() {
        onClickRemotePlay();
    }

    /**
     * Returns the saved last-host-status string, or "Get" when none has been saved.
     */
    public static String getLastHostStatus(Context context) {
        SharedPreferences ASP = context.getSharedPreferences("LastHostStatus", Context.MODE_PRIVATE);
        String lastHostStatusJson = ASP.getString("LastHostStatus", GET_LAST_HOST_STATUS_JSON);
        return lastHostStatusJson;
    }

    /**
     * Switching to one screen stops every other screen while keeping their entries, then restores
     * the record button and sound of the double-clicked screen. Switching back to a grid restarts
     * the screens below screenNum on stream type 1. A playing screen on stream type 0 is stopped
     * and restarted on type 1. One already playing on another type is left running untouched, and
     * a stopped one is simply restarted.
     */
    @Override
    public void onDoubleClickScreenView(int screenNum, int doubleClickIndex) {
        if (screenNum == 1) {
            for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
                PlayStatus value = playStatusMap.get(k);
                if (k != doubleClickIndex && value != null) {
                    resetViewBtnStatus(k);
                    value.getTDPlayer().stopRealPlay();
                    value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.GONE);
                    value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.VISIBLE);
                    value.getTDPlayer().refreshSufaceView();
                    value.setPlay(false);
                }
            }

            if (playStatusMap.get(doubleClickIndex) != null) {
                if (playStatusMap.get(doubleClickIndex).isRecordStatus()) {
                    videoPlayView.setRecordState(true, doubleClickIndex);
                }
                onClickSound(playStatusMap.get(doubleClickIndex).isOpenSound(), doubleClickIndex);
            }
        } else {
            videoPlayView.onClickClose();
            if (videoPlayView != null)
                videoPlayView.setStreamTypeView(1);
            for (int k = 0; k < screenNum; k++) {
                PlayStatus value = playStatusMap.get(k);
                if (value == null) {
                    continue;
                }

                if (value.getTDPlayer().getPlayStatus()) {
                    int streamType = value.getStreamType();
                    if (streamType != 0) {
                        continue;
                    }
                    resetViewBtnStatus(k);
                    value.getTDPlayer().stopRealPlay();
                    value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.GONE);
                    value.getTDPlayer().getFrameLayout().setVisibility(FrameLayout.VISIBLE);
                    value.getTDPlayer().refreshSufaceView();
                    value.setPlay(false);
                }

                startPlay(value.getIndex(), value.getHost(), value.getChannel(), value.getSurface(),
                        1, 1);
            }

            if (videoPlayView != null)
                videoPlayView.setStreamTypeView(1);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hardware on maps to decoder 0 and off to 1; the call does nothing when the value is
     * unchanged. The player is stopped with the new decoder set and the screen cleared. startPlay
     * then finds this same channel stopped, removes the entry and builds a new player with
     * decodeType.
     */
    @Override
    public void onClickHardwareDecode(int index, FrameLayout surface, boolean isOpen) {
        int decodeType = isOpen ? 0 : 1;
        PlayStatus ps = playStatusMap.get(index);
        Host host = null;
        Channel channel = null;
        if (ps != null) {
            host = ps.getHost();
            channel = ps.getChannel();
        }
        if (host == null || channel == null) {
            return;
        }
        if (decodeType != ps.getDecoderType()) {
            TDPlayer player = ps.getTDPlayer();
            player.stopRealPlay();
            player.setVideoDecoderType(decodeType);
            player.getFrameLayout().setVisibility(FrameLayout.GONE);
            player.getFrameLayout().setVisibility(FrameLayout.VISIBLE);
            player.refreshSufaceView();
            ps.setPlay(false);
            startPlay(ps.getIndex(), ps.getHost(), ps.getChannel(), ps.getSurface(), ps.getStreamType(), decodeType);
            ps.setDecoderType(decodeType);
        }
    }

    /**
     * Shows the progress spinner until the device answers and hides it on both success and error.
     * Only success fills the parameter view.
     */
    @Override
    public void getVideoParam(int index) {
        PlayStatus value = playStatusMap.get(index);
        if (value == null) {
            BCLLog.e("playStatus == null");
            return;
        }
        Channel channel = value.getChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        Host host = value.getHost();
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        videoPlayView.setVideoParamCircleProgressBarViews(true);
        device.getVideoParam(channel.getiNum() + 1, new TDSDKListener.TDGetVideoParamCallBack() {

            @Override
            public void onSuccess(VideoParam videoParam) {
                videoPlayView.setVideoParam(videoParam);
                videoPlayView.setVideoParamCircleProgressBarViews(false);
            }

            @Override
            public void onError(int code) {
                videoPlayView.setVideoParamCircleProgressBarViews(false);
            }
        });
    }

    /**
     * Stops every screen and cancels both timers. Pending messages are removed and handler is set
     * to null, so timer tasks that fire later do not post. The capture sound and orientation
     * listener are released. unregisterReceiver throws when the receiver is not registered, hence
     * the catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)){
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
        }

        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            onMoveUpDestroy(k, (k + 1) == CommonMacro.MAX_VIDEO_SCREEN_NUM);
        }

        if (timer != null) {
            timer.cancel();// 关闭定时器
            timer = null;
        }

        if (timerFlow != null) {
            timerFlow.cancel();// 关闭定时器
            timerFlow = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        try {
            unregisterReceiver(mDeviceStatueBroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every tracked screen, then empties playStatusMap and ptChannels, so a later replay has
     * no screens or channels to restore.
     */
    @Override
    public void onClickDisconnection() {
        for (int k = 0; k < CommonMacro.MAX_VIDEO_SCREEN_NUM; k++) {
            PlayStatus value = playStatusMap.get(k);
            if (value == null) {
                continue;
            }
            onMoveUpDestroy(value.getIndex(), (k + 1) == CommonMacro.MAX_VIDEO_SCREEN_NUM);

        }
        videoPlayView.closeDeleteChennalRL();

        if (playStatusMap != null) {
            playStatusMap.clear();
        }
        if (ptChannels != null) {
            ptChannels.clear();
        }
    }

    /**
     * Switches to the landscape layout, hides the talk-type chooser and sets the fullscreen window
     * flag.
     */
    private void toLand() {
        videoPlayView.setHorView();
        videoPlayView.toLand();
        videoPlayView.hideTalkTypeView();
        toggleFullscreen(true);

    }

    /**
     * Switches to the portrait layout and clears isOpenVideoParam, so onClickScreenView does not
     * reopen the parameter panel in portrait.
     */
    private void toPort() {
        videoPlayView.setNomalView();
        videoPlayView.toPort();
        videoPlayView.hideTalkTypeView();
        isOpenVideoParam = false;
        toggleFullscreen(false);
    }

    /**
     * Reports whether the screen's player is streaming; false when the screen or player is
     * missing.
     */
    @Override
    public boolean keepOnLine(int deviceIndex) {
        PlayStatus value = playStatusMap.get(deviceIndex);
        if (value == null) {
            return false;
        }
        TDPlayer player = value.getTDPlayer();
        if (player == null) {
            return false;
        }
        boolean isLine = player.getPlayStatus();
        return isLine;
    }

    /**
     * Opening starts a timer that opens the PTZ gate after 100 ms and again every 200 ms. Holding
     * a direction therefore sends at most about five commands per second. Closing cancels the
     * timer and leaves the gate as it was.
     */
    @Override
    public void setPTZIsOpen(boolean isOpen) {
        if (isOpen) {
            if (tmrPTZInterval != null) {
                tmrPTZInterval.cancel();
                tmrPTZInterval = null;
            }
            tmrPTZInterval = new Timer();
            tmrPTZInterval.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            sendPtzCmd = true;
                        }
                    },
                    100,
                    200
            );
        } else {
            if (tmrPTZInterval != null) {
                tmrPTZInterval.cancel();
                tmrPTZInterval = null;
            }
        }
    }


    /**
     * Setting flag 4 before leaving keeps onPauseEx from stopping the players while the device
     * list is shown.
     */
    @Override
    public void onClickPTDeviceList() {
        Intent intent = new Intent();
        FROM_WHERE_SWITCH = 4;//FROM_VIDEOPLAY
        intent.setClass(this, PT_Easy7MfrmDeviceListController.class);
        intent.putExtra("FROM", "FROM_VIDEOPLAY");
        startActivityForResult(intent, 4);
    }

    /**
     * Only result code 4 is handled, whatever the request code. The returned device list then goes
     * to setPtDeviceList with flag 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==4){
        List<Easy7Device> deviceList = (List<Easy7Device>) data.getSerializableExtra(
                "devicelist");
        setPtDeviceList(4, deviceList);}
    }

    /**
     * An empty or null list sets the count to 0, so onResumeEx case 4 only clears the flag. One
     * device on an empty current screen is appended to ptChannels and selected. When the current
     * screen plays a channel, the list entry with the same id and index is replaced in place and
     * selected. If no entry matches, the list is unchanged. Several devices replace the list
     * outright.
     */
    public void setPtDeviceList(int flag, List<Easy7Device> deviceDetails) {
        FROM_WHERE_SWITCH = flag;
        if (ptChannels == null) {
            ptChannels = new ArrayList<>();
        }
        if (deviceDetails == null || deviceDetails.size() <= 0) {
            selectDeviceNumber = 0;
            BCLLog.e("list == null");
            return;
        }

        selectDeviceNumber = deviceDetails.size();
        if (selectDeviceNumber == 1) {
            PlayStatus value = playStatusMap.get(videoPlayView.getCurScreenIndex());
            if (value == null) {
                Easy7Device easy7Device = deviceDetails.get(0);
                Channel chData = new Channel();
                chData.setStrCaption(easy7Device.getCaption());
                chData.setStrId(easy7Device.getsId());
                chData.setIndex(ptChannels.size());
                selectDeviceIndex = ptChannels.size();
                ptChannels.add(selectDeviceIndex, chData);
            } else {

                for (int k = 0; k < ptChannels.size(); k++) {
                    Channel ch = ptChannels.get(k);
                    Channel curCh = value.getChannel();
                    if (ch.getStrId().equals(curCh.getStrId())) {
                        if (ch.getIndex() == curCh.getIndex()) {
                            ptChannels.remove(k);
                            Easy7Device easy7Device = deviceDetails.get(0);
                            Channel chData = new Channel();
                            chData.setStrCaption(easy7Device.getCaption());
                            chData.setStrId(easy7Device.getsId());
                            chData.setIndex(k);
                            selectDeviceIndex = k;
                            ptChannels.add(selectDeviceIndex, chData);
                            return;
                        }
                    }
                }
            }
        } else {
            ptChannels.clear();
            List<Channel> channels = PT_LogonFormatUtils.formatDevices(deviceDetails);
            ptChannels = channels;

        }

    }

    /**
     * Needs a tracked screen in range 0 to MAX_VIDEO_SCREEN_NUM. The channel's authority code 5
     * decides PTZ access.
     */
    @Override
    public boolean getPTZAuth(int index) {
        if (playStatusMap == null) {
            return false;
        }
        if (index < 0 || index > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            return false;
        }
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            return false;
        }
        return PT_AuthUtils.isHaveAuthority(playStatus.getChannel(), 5);
    }


    /**
     * Expects a playing screen with host and channel. Talk type 2 passes false to startVoiceTalk,
     * and every other type passes true. On success the call audio goes to the speakerphone and the
     * screen's video sound is closed. On error, normal audio and the saved sound state return, and
     * a toast shows the reason. Not-supported and no-authority share one message.
     */
    public void startTalkSDK(int index, int type) {
        PlayStatus value = playStatusMap.get(index);
        if (value == null || !value.getTDPlayer().getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        Host host = value.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        Channel channel = value.getChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        value.getTDPlayer().startVoiceTalk(type != 2, new TDSDKListener.TDOpenTalkCallback() {

            @Override
            public void onSuccess() {
                BCLLog.e("talkFd > 0");
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                setTalkViewState(true);
                onClickSound(false, index);
            }

            @Override
            public void onError(int errorCode) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
                onClickSound(soundState, index);
                setTalkViewState(false);
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getName(), 1000);
                } else if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getName(), 1000);
                } else if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getName(), 1000);
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue() ||
                        errorCode == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getName(), 1000);
                } else if (errorCode == TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName(), 1000);
                } else if (errorCode == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getName(), 1000);
                } else if (errorCode == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getName(), 1000);
                } else {
                    T.showToast(MfrmVideoPlayController.this, TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getName(), 1000);
                }
            }
        });
        // Saves the screen's sound flag; onClickTalk and the error callback read it to restore
        // sound after talk.
        soundState = value.isOpenSound();
    }

    @Override
    public void onClickTalkType(int index, boolean talk, int talkType) {
        onClickTalk(index, talk, talkType);
    }

    /**
     * Builds a type-5 device record from the play-info reply, using the logged-in user's
     * credentials, and formats it into one Channel. Each queried screen whose id matches the reply
     * has its ptChannels entries replaced by the new channel. The screen is then torn down, the
     * device logged in and the channel played. Focus then moves and FROM_WHERE_SWITCH returns to
     * -1.
     */
    @Override
    public void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo chDeviceVideoPlayInfo) {

        PT_DeviceDetails details = new PT_DeviceDetails();

        details.setTypeId(5);
        details.setStrId(chDeviceVideoPlayInfo.getChId());
        details.setId(chDeviceVideoPlayInfo.getChDeviceId());
        details.setHost_Id(chDeviceVideoPlayInfo.getHostDeviceId());
        details.setCaption(chDeviceVideoPlayInfo.getChCaption());
        details.setParentId(chDeviceVideoPlayInfo.getChDeviceId());
        details.setSub_Id(chDeviceVideoPlayInfo.getDevSupId());

        // The three numbers are parsed in order. A bad value stops the remaining parses but keeps
        // those already set; for example, a bad host port leaves the channel number unset.
        try {
            if (!TextUtil.isEmpty(chDeviceVideoPlayInfo.getMsDevicePort())) {
                details.setSub_Port(Integer.parseInt(chDeviceVideoPlayInfo.getMsDevicePort()));
            }
            if (!TextUtil.isEmpty(chDeviceVideoPlayInfo.getHostPort())) {
                details.setHost_Port(Integer.parseInt(chDeviceVideoPlayInfo.getHostPort()));
            }
            if (!TextUtil.isEmpty(chDeviceVideoPlayInfo.getChNum())) {
                details.setCh(Integer.parseInt(chDeviceVideoPlayInfo.getChNum()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        details.setSub_Ip(chDeviceVideoPlayInfo.getMsDeviceIp());
        details.setHost_Caption(chDeviceVideoPlayInfo.getHostCaption());
        details.setHost_ParentId(chDeviceVideoPlayInfo.getHostDeviceId());
        details.setHost_Username(akUser.getUserName());
        details.setHost_Password(akUser.getPassword());
        List<PT_DeviceDetails> list = new ArrayList<>();
        list.add(details);
        FROM_WHERE_SWITCH = 4;
        PT_LogonFormatUtils.setContext(this);
        List<Channel> channels = PT_LogonFormatUtils.formatDetailsToChannels(this, list);
        if (channels==null){
            return;
        }
        Channel channel = channels.get(0);
        Iterator<Integer> iterator = queryDetailsFds.keySet().iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            Easy7SubNode easy7SubNode = queryDetailsFds.get(integer);
            if (easy7SubNode.getSId().equals(chDeviceVideoPlayInfo.getChId())) {
                // ptChannels.set uses the matched channel's getIndex as its position, so that
                // index is expected to equal its slot.
                for (int i = 0; ptChannels != null && i < ptChannels.size(); i++) {
                    if (easy7SubNode.getSId().equals(ptChannels.get(i).getStrId())) {
                        channel.setIndex(ptChannels.get(i).getIndex());
                        ptChannels.set(ptChannels.get(i).getIndex(), channel);
                    }
                }

                if (channel == null) {
                    BCLLog.e("ptChannel==null");
                    continue;
                }
                Host ptHost = channel.getHost();
                if (ptHost == null) {
                    BCLLog.e("host == null");
                    continue;
                }

                // isAll is true only for the key equal to the number of queries minus 1.
                onMoveUpDestroy(integer, (integer+1) == queryDetailsFds.keySet().size());
                PT_LogonController.getInstance().logonDeviceForVideo(channel);
                if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                    toPort();
                } else {
                    toLand();
                }

                onClickStartPlay(integer, ptHost, channel, videoPlayView.getShowScreenSurfaceView(integer), 1);
            }

        }


        if (ptChannels != null && ptChannels.size() >= 1) {
            int index = 0;

            if (selectDeviceNumber == 1) {
                index = videoPlayView.getCurScreenIndex();
            } else if (selectDeviceNumber > 0) {
                // This loop leaves index at num minus 1, so in grid mode focus goes to the last
                // screen.
                int num = videoPlayView.getScreenCount();
                for (int k = 0; k < num; k++) {
                    index = k;
                }

            } else {
                FROM_WHERE_SWITCH = -1;
                return;
            }
            videoPlayView.onClickNumScreen(index);
            FROM_WHERE_SWITCH = -1;

        } else {
            FROM_WHERE_SWITCH = -1;
        }

    }
}

/*
 * Drives remote playback of recorded video on up to four split screens: the view reports user
 * actions through the delegate callbacks, and the controller finds recordings, starts and steers
 * SDK players, and sends status text and time-shaft updates back to the view. Each screen's state
 * lives in a PlayStatus kept in playStatusMap under its screen index. Playback usually runs
 * template lookup (getRecordTemplate), then a file search in a window around the chosen time
 * (searchPlaybackFileList and getPlaybackFileList), then startHardPlay on the file list; after
 * that a one-second timer polls the focused player's position. SDK player events and the delayed
 * time-shaft check both arrive through sHandler, and the progress timer posts to handler, so those
 * paths touch the map and the view on the main thread. onPause stops all screens but keeps their
 * state; onResume restarts or re-searches them depending on how the screen was entered.
 */
package com.mobile.widget.easy7.device.remoteplay;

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
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.SearchFileTime;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.basesdk.bean.TDPlaybackParam;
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
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.support.PlayStatus;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.TimeShow;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.CommonUtil;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.mainframe.filemanage.MfrmShowImageController;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.RecTemplate;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.control.Easy7WebManager;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;
import com.mobile.widget.easy7.pt.remoteplay.PT_Easy7_MfrmRemotePlayView;
import com.mobile.widget.easy7.pt.utils.LogonParaMsInfo;
import com.mobile.widget.easy7.pt.utils.PT_LogonFormatUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Easy7MfrmRemotePlayController extends BaseController implements Easy7MfrmRemotePlayView.MfrmRemotePlayViewDelegate, PT_Easy7_MfrmRemotePlayView.PT_MfrmRemotePlayViewDelegate {
    /**
     * SWITCH_FROM_* values go into FROM_WHERE_SWITCH to tell onResume and getRecTemplate how the
     * screen was entered. onPause sets SWITCH_FROM_ONPAUSE so the next onResume restarts all
     * screens. SWITCH_FROM_DEVICELIST stops that restart, because onActivityResult starts playback
     * itself. SWITCH_FROM_ALARM keeps the requested time instead of stepping back an hour.
     */
    private static final int SWITCH_FROM_ONPAUSE = 3;
    private static final int SWITCH_FROM_DEVICELIST = 4;
    public static final int SWITCH_FROM_ALARM = 5;
    public static final int SWITCH_FROM_VIDEOPLAY = 6;
    /**
     * MESS_* codes are handled by MyHandler, the handler field. MESS_UPDATE_PLAY_TIME carries a
     * Calendar in obj from the progress timer, and MESS_REST_CONNECT_HOST_CHANNEL restarts all
     * screens.
     */
    private static final int MESS_UPDATE_PLAY_TIME = 0;
    private static final int MESS_REST_CONNECT_HOST_CHANNEL = 1;
    private static final int MESS_DELAYED_TIME = 3;
    private static final int MESS_ALARM_PLAYBACK_SUCCESS = 4;
    private static final int MESS_ALARM_PLAYBACK_FAIL = 5;
    private static final int TIMER_SECOND = 1000;
    /**
     * CHECK_FILE goes to sHandler, not MyHandler. onMoveTimeShaftChange posts it one second late,
     * with the screen index in arg1 and the Calendar in obj. sHandler reads any other code as an
     * SDK player event.
     */
    private static final int CHECK_FILE = 6;
    /**
     * Values of ptStorageModle, the user's storage choice. In ALL the template picks the storage
     * and the search may fall back to storage type 1. In CENTER the selected storage server or the
     * template is used. In DEVIVCE the channel's NVR id is cleared before every query.
     */
    private static final int STORAGE_MODULE_ALL = 0;
    private static final int STORAGE_MODULE_CENTER = 1;
    private static final int STORAGE_MODULE_DEVIVCE = 2;
    /**
     * Set by the constructor, so getInstance returns the most recently constructed controller;
     * getInstance creates one itself only when none exists yet.
     */
    private static Easy7MfrmRemotePlayController instance = null;
    private Easy7MfrmRemotePlayView mfrmRemotePlayView;
    private PT_Easy7_MfrmRemotePlayView mfrmPtRemotePlayView;
    /*Key 为  currentScreen (0first,1second)   Value PlayStatus */
    private Map<Integer, PlayStatus> playStatusMap = new HashMap<Integer, PlayStatus>();
    /**
     * Screen in focus. The progress timer polls only this screen's player, and the time shaft
     * shows only this screen's files. onClickScreenView changes it, and so does
     * onMoveChangeScreenView, which follows a dragged screen to its new slot.
     */
    private int curScreenIndex = 0;
    /**
     * Progress timer from startUpdateProgressTimer. It is cancelled when the shaft is dragged on a
     * playing screen, when all screens stop and when the last PlayStatus leaves the map, and it is
     * started again after a successful playback start.
     */
    private Timer timer;
    private Timer initHostTimer;

    /**
     * Main-thread MyHandler created in onCreateFunc; timer tasks post their work here and check it
     * for null first.
     */
    private Handler handler;

    /**
     * Path of the most recent capture. CatchPicture overwrites it on every shot, so after a burst
     * the thumbnail and the image viewer show only the last picture.
     */
    private String pic_path;
    /**
     * Capture click sound, created in onCreateFunc and released in onDestroy;
     * playCatchPictureSound checks it for null before use.
     */
    MediaPlayer mediaAudioPlayer = null;
    private Timer tmrOnMoveUpInterval;
    /**
     * Hides the capture thumbnail after three seconds. A new capture cancels the pending timer, so
     * the popup stays up three seconds after the latest shot.
     */
    private Timer showCaptureTimer;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last snapped sensor angle (0, 90, 180 or 270) or ORIENTATION_UNKNOWN; the listener compares
     * new readings against it so that only a change of snapped angle does anything.
     */
    private int mOrientation;
    // 回放倍数，范围由小到大
    private int playRateArray[] = {
            -4, -3, -2, -1, 0, 1, 2, 3, 4
    };
    /**
     * Toast labels for the same index as playRateArray, the index PlayStatus.getPlayRate stores.
     * Index 4 is normal speed with SDK value 0. Fast forward from 4 moves to index 5, passes 1 to
     * playBackFastForward and shows "2". Slowing from 4 moves to index 3, passes -1 and shows
     * "1/2". Indexes 0 and 8 are the ends, where the buttons only repeat the current label.
     */
    private String ptPlayRateShowShortArray[] = {
            "1/16", "1/8", "1/4", "1/2", "0", "2", "4", "8", "16"
    };
    /**
     * Stream type read from the view just before the searches started by onActivityResult,
     * setStorageType and selectRemotePlayOfModuleVS.
     */
    private int currentStreamType;

    private final int playVideo = 1;
    private final int stopVideo = 2;
    private final int noVideo = 0;
    /**
     * Entry marker, one of the SWITCH_FROM_* values. onResume sets it back to -1 once it has acted
     * on it, and so does every time-shaft move.
     */
    private int FROM_WHERE_SWITCH = -1;
    /**
     * Channels chosen for playback. Each Channel carries its screen index (setIndex), and
     * getChannelByIndex and removePtChannels match on that index, so the list order does not
     * decide the screen.
     */
    private List<Channel> ptChannels = null;
    private final int TIMER = 2000;
    /**
     * Current STORAGE_MODULE_* choice. videoPlay and setStorageType set it. It is read when the
     * query parameters are built and when choosing between template lookup and a direct search.
     */
    private int ptStorageModle = 0;
    /**
     * Storage server picked in the storage list. In CENTER mode its device id becomes the
     * channel's NVR id; when it is null the template decides instead.
     */
    private StorageServerInfo storageServerInfo;
    /**
     * Filled asynchronously by getStorageListInfo. It stays null if that request fails or the user
     * has no platform address, and then the storage-list callbacks do nothing.
     */
    private List<StorageServerInfo> storageServerInfos;
    /**
     * Last time-shaft time. onResume passes it to getRecTemplate after a video-play entry, and
     * onActivityResult passes it after an alarm entry.
     */
    private Calendar currentTime = Calendar.getInstance();
    /**
     * Read once in onCreateFunc. When true, every capture gets the user name drawn on it.
     */
    private boolean hasWaterMark = false;
    /**
     * strStartDate, strStartTime and fileName describe the latest capture and are kept for
     * onClickToShowImageView.
     */
    private String strStartDate;
    private String strStartTime;
    private String fileName;
    private ArrayList<RecodeFile> recodeFileList;
    /**
     * Set true after a speed change or a pause. The next single-frame step then first returns the
     * player to speed 1 and flips this back to false.
     */
    private boolean stepState;
    /**
     * isfirst and island are written by onPause: island is 1 when width exceeds height and 2
     * otherwise, and isfirst becomes 1.
     */
    private int isfirst = -1;
    private int island = -1;

    public Easy7MfrmRemotePlayController() {
        instance = this;
    }

    public static Easy7MfrmRemotePlayController getInstance() {
        if (instance == null) {
            instance = new Easy7MfrmRemotePlayController();
        }
        return instance;
    }

    /**
     * Builds the screen and its helpers: the content view, the capture sound, the main handler,
     * keep-screen-on, a shaft scale of 300, the watermark flag, the storage-server request and the
     * orientation listener.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_easy7_remoteplay_controller);
        mfrmPtRemotePlayView = findViewById(R.id.device_pt_remoteplay_view);
        mfrmPtRemotePlayView.setDelegate(this);

        // The PT view is assignable to the base view type, so both fields point at one object and
        // calls through either reach the same layout.
        mfrmRemotePlayView = mfrmPtRemotePlayView;
        mfrmPtRemotePlayView.setIsPtVersion(true);

        mediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);
        handler = new MyHandler();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mfrmRemotePlayView.setTimeShaftScaleUnit(300);
        getWaterMakerForModule();
        getStorageListInfo();
        initOrientationEventListener();
    }

    /**
     * Watches the sensor and lets the system rotate again when the device is held near a new right
     * angle. onClickFullScreen and onClickRemotePlayHorBack lock an orientation; this listener
     * releases the lock once the user physically turns the phone.
     */
    private void initOrientationEventListener() {
        mOrientationEventListener = new OrientationEventListener(Easy7MfrmRemotePlayController.this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int rotation) {
                // Readings that arrive while the activity is finishing are ignored, so a closing
                // activity gets no orientation request.
                if (isFinishing()) {
                    return;
                }

                // old keeps the previous snapped angle so a change can be detected below. Readings
                // within ten degrees of a right angle snap to it: 355 or 5 become 0, and 95
                // becomes 90. A reading such as 45 falls in a gap and returns without touching
                // mOrientation, so the last snapped value stays.
                int old = mOrientation;

                if (rotation == ORIENTATION_UNKNOWN) {
                    mOrientation = ORIENTATION_UNKNOWN;
                    return;
                }

                // 判断角度，接近水平或垂直时更新方向
                if (rotation > 350 || rotation < 10) {
                    mOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    mOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    mOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    mOrientation = 270;
                } else {
                    return;
                }

                // 系统关闭自动旋转时直接返回
                try {
                    // mOrientation has already been updated at this point. With auto-rotate off,
                    // the new angle is stored but no rotation is requested. If the setting is
                    // missing, the exception is printed and the rotation check goes ahead.
                    int flag = Settings.System.getInt(getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                    if (flag == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // 监测屏幕旋转
                if (old != mOrientation) {
                    // Only a change between snapped angles releases the requested orientation;
                    // repeated readings near the same angle do nothing.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };

        // Listening starts only when the hardware can detect orientation. onPause disables the
        // listener, and onResume enables it again under the same check.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Asks the platform for its storage servers once, at creation. Nothing is requested without a
     * signed-in user or with an empty platform IP. A success only stores the list, which
     * onClickStorageList shows later; a failure shows a toast.
     */
    private void getStorageListInfo() {
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (null == akUser || TextUtils.isEmpty(akUser.getPlatformIP())) {
            BCLLog.e("null == akUser || TextUtils.isEmpty(akUser.getPlatformIP())");
            return;
        }
        Easy7WebManager.getInstance().getStorageServerList(new Easy7WebContract.GetStorageInfoListener() {
            @Override
            public void getStirageInfoListSuccess(List<StorageServerInfo> storageList) {
                storageServerInfos = storageList;
            }

            @Override
            public void getListFailed(String msg) {
                ToastUtils.showShort(R.string.get_storage_list_failed);
            }
        }, akUser);
    }

    private void getWaterMakerForModule() {
        hasWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
    }

    /**
     * Entry from a video-play screen. The given channel goes to the front of ptChannels, bound to
     * screen 0, and the storage mode becomes ALL so the template decides storage. Playback starts
     * later, in onResume, through getRecTemplate. A null channel is only logged, but the flag is
     * still recorded.
     */
    public void videoPlay(int flag, Channel channel) {
        FROM_WHERE_SWITCH = flag;

        if (null == channel) {
            BCLLog.e("channel == null");
        } else {
            if (ptChannels == null) {
                ptChannels = new ArrayList<>();
            }
            channel.setIndex(0);
            ptChannels.add(0, channel);
        }
        ptStorageModle = STORAGE_MODULE_ALL;
    }

    /**
     * Shows the device list in portrait and the right-hand menu in landscape, judged by comparing
     * screen width and height. MyHandler calls it for MESS_DELAYED_TIME.
     */
    private void isLandOrPort() {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width < height) {
            mfrmRemotePlayView.showDeviceListView();
        } else {
            mfrmRemotePlayView.showRomotePlayHorRightMenu();
        }
    }

    /**
     * Acts only on the video-play flag (SWITCH_FROM_VIDEOPLAY) with a serialized channel. Any
     * other flag, or a missing channel, leaves FROM_WHERE_SWITCH at -1, so onResume restarts the
     * existing screens.
     */
    @Override
    protected void getBundleData() {
        int flag = getIntent().getIntExtra("flag", -1);
        if (flag == SWITCH_FROM_VIDEOPLAY) {
            Channel channel = (Channel) getIntent().getSerializableExtra("channel");
            if (null != channel) {
                videoPlay(flag, channel);
            }
        }
    }

    /**
     * Stops every screen but keeps their PlayStatus entries and current times, so onResume can
     * continue from the saved positions. Setting SWITCH_FROM_ONPAUSE makes that onResume take the
     * restart branch. It also sets the shared touch-intercept flag in CommonMacro and disables the
     * orientation listener while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        CommonMacro.IS_INTERCEPT_TOUCH = true;

        if (ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this)) {
            island = 1;
        } else {
            island = 2;
        }
        isfirst = 1;
        resetStoptPlayAllVideo();

        FROM_WHERE_SWITCH = SWITCH_FROM_ONPAUSE;

        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        T.showShort(this, R.string.device_memory_insufficient);
    }

    /**
     * Chooses what to do from FROM_WHERE_SWITCH. onActivityResult runs before onResume, so after
     * the device list the new selection has already started and nothing restarts here. After a
     * video-play entry, templates are fetched for ptChannels at currentTime. In every other case
     * the screens stopped by onPause start again. The layout then follows the width/height
     * comparison.
     */
    @Override
    public void onResume() {
        super.onResume();

        mfrmPtRemotePlayView.hideDateSelectBox();

        if (FROM_WHERE_SWITCH == SWITCH_FROM_DEVICELIST) {
            FROM_WHERE_SWITCH = -1;
        } else if (FROM_WHERE_SWITCH == SWITCH_FROM_VIDEOPLAY) {
            if (ptChannels != null) {
                getRecTemplate(currentTime);
            }
            FROM_WHERE_SWITCH = -1;
        } else {
            resetStarttPlayAllVideo();
        }

        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            mfrmRemotePlayView.toLandView();
            toPort();
        } else {
            toLand();
        }

        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * Landscape layout with fullscreen on; toPort does the reverse. onResume and onActivityResult
     * choose between the two from the screen size.
     */
    public void toLand() {
        mfrmRemotePlayView.toLandView();
        // 设置全屏
        toggleFullscreen(true);
    }

    public void toPort() {
        mfrmRemotePlayView.toPortView();
        // 退出全屏
        toggleFullscreen(false);
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit in the window attributes, leaving the other
     * flags, such as keep-screen-on, as they are.
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Prepares a file search for one screen. The query window runs from two hours before time to
     * two hours after it: 10:00 gives 08:00 to 12:00, and a window can cross midnight because it
     * is computed in milliseconds. The window is saved as fileStartTimeTem and fileEndTimeTem so a
     * successful search can record it as searched. Earlier results are not cleared here; callers
     * that switch storage clear the lists first.
     */
    private void searchPlaybackFileList(int index, Host host, Channel channel, FrameLayout surface, Calendar time, int playStream) {
        // Controls are set to closed before the null checks, so even a rejected call leaves the
        // buttons closed.
        mfrmRemotePlayView.setButtonBackgroundStatusClose();

        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }
        if (null == surface) {
            BCLLog.e("surface == null");
            return;
        }
        Client_DVR_TIME start_time = new Client_DVR_TIME();
        Client_DVR_TIME stop_time = new Client_DVR_TIME();

        Calendar calendarTem = Calendar.getInstance();
        calendarTem.setTimeInMillis(time.getTimeInMillis() - 2 * 60 * 60 * 1000);
        start_time.day = calendarTem.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0 and Client_DVR_TIME months at 1, hence the +1 here and in the
        // stop time.
        start_time.month = calendarTem.get(Calendar.MONTH) + 1;
        start_time.year = calendarTem.get(Calendar.YEAR);
        start_time.hour = calendarTem.get(Calendar.HOUR_OF_DAY);
        start_time.minute = calendarTem.get(Calendar.MINUTE);
        start_time.second = calendarTem.get(Calendar.SECOND);

        calendarTem.setTimeInMillis(time.getTimeInMillis() + 2 * 60 * 60 * 1000);
        stop_time.day = calendarTem.get(Calendar.DAY_OF_MONTH);
        stop_time.month = calendarTem.get(Calendar.MONTH) + 1;
        stop_time.year = calendarTem.get(Calendar.YEAR);
        stop_time.hour = calendarTem.get(Calendar.HOUR_OF_DAY);
        stop_time.minute = calendarTem.get(Calendar.MINUTE);
        stop_time.second = calendarTem.get(Calendar.SECOND);
        // Status code 5 with the searching text stays until the search callback replaces it.
        mfrmRemotePlayView.setPlayStatus(index, 5,
                getResources().getString(R.string.device_videoplay_player_search_file));
        mfrmRemotePlayView.setPlayChannelText(index, host.getStrCaption() + "-" + channel.getStrCaption());//设置播放的
        // The screen's PlayStatus is created here if it is missing, then given the host, channel,
        // surface, stream, target time and the window rebuilt as calendars from the
        // Client_DVR_TIME strings.
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            playStatus = new PlayStatus();
            playStatusMap.put(index, playStatus);
        }
        playStatus.setFileStartTimeTem(CommonUtil.calendarFromString(start_time.client_DVR_TIME_To_String()));
        playStatus.setFileEndTimeTem(CommonUtil.calendarFromString(stop_time.client_DVR_TIME_To_String()));
        playStatus.setHost(host);
        playStatus.setChannel(channel);
        playStatus.setIndex(index);
        playStatus.setSurface(surface);
        playStatus.setStreamType(playStream);
        playStatus.setCurrentPlayTime(time);

        getPlaybackFileList(index, start_time, stop_time, host, channel, playStream);
    }

    /**
     * Builds the platform query parameters for one screen, swaps in a new SDK player and asks it
     * for recordings in the window. With storage type 1 on the status, or a channel with no NVR
     * id, the channel's getDevSupId value is used with module 1. Otherwise the NVR id replaces
     * both device ids, the module becomes 132, and the first available media server for that NVR,
     * if any, is copied into the channel and the parameters.
     */
    private void getPlaybackFileList(int index, Client_DVR_TIME start_time, Client_DVR_TIME stop_time, Host host, Channel channel, int playStream) {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        final PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            BCLLog.e("playStatus == null");
            return;
        }

        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        LogonParaMsInfo mParaMs = PT_LogonFormatUtils.formatParaMsFromDetailsList(akUser, channel);

        int fileLocation;
        int storageType = playStatus.getPtStorageType();
        final int devClientType = channel.getDevClientType();

        // fileLocation is 1 only for storage type 132 on a channel of client type 2.
        // sdkHardplayStart applies the same test for its storage flag, so search and playback
        // point at the same place.
        if (storageType == 132 && devClientType == 2) {
            fileLocation = 1;
        } else {
            fileLocation = 0;
        }


        mParaMs.res_type = 1;
        mParaMs.dev_id = channel.getHost().getStrId();

        // The storage mode rewrites the channel's NVR id before it is read below. CENTER uses the
        // chosen server's device id, or clears the id for channels whose client type is not 2 when
        // no server is chosen. DEVIVCE always clears it so the query goes to the device. ALL keeps
        // whatever the template set.
        if (ptStorageModle == STORAGE_MODULE_CENTER) {
            if (storageServerInfo == null) {//用户没有选择中心
                if (channel.getDevClientType() != 2) {
                    channel.setNvrId(null);
                }
            } else {
                channel.setNvrId(storageServerInfo.getsDeviceId());
            }
        } else if (ptStorageModle == STORAGE_MODULE_DEVIVCE) {
            channel.setNvrId(null);
        }

        // Storage type 1 forces the device path even when the channel has an NVR id.
        if (playStatus.getPtStorageType() == 1) {
            mParaMs.dev_sup_id = channel.getDevSupId();
            mParaMs.module_s = 1;
        } else {
            if (TextUtil.isEmpty(channel.getNvrId())) {
                mParaMs.dev_sup_id = channel.getDevSupId();
                mParaMs.module_s = 1;
            } else {
                mParaMs.dev_sup_id = channel.getNvrId();
                mParaMs.dev_id = channel.getNvrId();
                mParaMs.module_s = 132;
                //设置ms信息
                CMMsInfo ms = CMMsTreeManager.getInstance().getAvailableMsInfo(channel.getNvrId());
                // When no media server is available, the channel and the parameters keep their
                // previous client supervisor values.
                if (ms != null) {
                    channel.setClientSupId(ms.getMs_id());
                    channel.setClientSupIp(ms.getMs_ip());
                    channel.setClientSupPort(ms.getMs_port());
                    mParaMs.client_sup_ip = channel.getClientSupIp();
                    mParaMs.client_sup_id = channel.getClientSupId();
                    mParaMs.client_sup_port = channel.getClientSupPort();
                }
            }
        }
        // A new player is created for every query and stored in the status, after the previous
        // player is stopped and destroyed. The device is kept: createEasyDevice reuses it, and
        // other screens of the same host may play through it. A null player means the device
        // could not be created, and the search ends with no status shown.
        TDPlayer oldPlayer = playStatus.getTDPlayer();
        if (oldPlayer != null && !oldPlayer.isDestroyed()) {
            sdkHardplayStop(playStatus);
            playStatus.setPlayFd(-1);
            playStatus.setPlay(false);
            TDEasySDK.getInstance().destroyPlayer(oldPlayer);
        }
        // The storage type passed to device creation is the module chosen above, 1 or 132.
        TDPlayer tdPlayer = getTDPlayer(channel, mParaMs.module_s);//设置sdk需要的播放信息
        if (tdPlayer == null) {
            return;
        }
        playStatus.setTDPlayer(tdPlayer);

        BCLLog.d("ptSdkFindFileEx:\n---start_time:" + start_time +
                "\n---stop_time:" + stop_time +
                "\n---hostId:" + host.getStrId() +
                "\n---channelNum:" + (channel.getiNum() + 1) +
                "\n---playStream:" + playStream +
                "\n---paraMs:" + GsonUtils.toJson(mParaMs) +
                "\n---fileLocation:" + fileLocation +
                "\n---StorageType:" + playStatus.getPtStorageType() +
                "\n---ptStorageModel:" + ptStorageModle
        );

        // The SDK is given the channel's iNum plus one, so iNum 0 is sent as 1; getTDPlayer uses
        // the same offset.
        tdPlayer.ptSdkFindFileEx(start_time, stop_time, host.getStrId(), channel.getiNum() + 1, playStream,
                mParaMs, new TDSDKListener.TDGetPTSDKFileCallBack() {
                    // An empty result walks a fallback chain for client type 2. If a template was
                    // used, the same query is repeated once with the template flag cleared. Then,
                    // in ALL mode with storage type 132, it is repeated with storage type 1. After
                    // that, or for any other client type, the screen shows the no-records text. A
                    // type-2 channel therefore triggers at most three queries, each with a fresh
                    // player.
                    @Override
                    public void onSuccess(List<HardPlayFile> hardPlayFiles) {
                        if (hardPlayFiles == null || hardPlayFiles.size() == 0) {
                            if (playStatus.isHaveTemplate() && devClientType == 2) {//时间轴模板拉取成功但没有录像
                                playStatus.setHaveTemplate(false);
                                getPlaybackFileList(index, start_time, stop_time, host, channel, playStream);
                            } else if (!playStatus.isHaveTemplate() && devClientType == 2) {
                                if (ptStorageModle == STORAGE_MODULE_ALL && playStatus.getPtStorageType() == 132) {
                                    playStatus.setPtStorageType(1);//设置为查询设备存储
                                    getPlaybackFileList(index, start_time, stop_time, host, channel, playStream);
                                } else {
                                    mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                                            getResources().getString(R.string.device_remoteplay_query_null));
                                }
                            } else {
                                mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                                        getResources().getString(R.string.device_remoteplay_query_null));
                            }
                        } else {
                            // Results accumulate: files from every successful window are appended
                            // to allHardPlayFiles and their spans to fileResultTimeList. The time
                            // shaft is redrawn only when this screen has focus, so another
                            // screen's shaft is not overwritten.
                            playStatus.getAllHardPlayFiles().addAll(hardPlayFiles);
                            if (playStatus.getIndex() == curScreenIndex) {
                                BCLLog.i("refreshTimeShaft currentStartTime=" + CommonUtil.CalendarToString(playStatus.getCurrentPlayTime()));
                                mfrmRemotePlayView.refreshTimeShaft(playStatus.getAllHardPlayFiles(), playStatus.getCurrentPlayTime());
                            }
                            for (HardPlayFile playbackFile : hardPlayFiles) {
                                SearchFileTime searchFileTime = new SearchFileTime();
                                searchFileTime.setStartTime(CommonUtil.calendarFromString(playbackFile.getM_strStartDate() + " " + playbackFile.getM_strStartTime()));
                                searchFileTime.setEndTime(CommonUtil.calendarFromString(playbackFile.getM_strStopDate() + " " + playbackFile.getM_strStopTime()));
                                playStatus.getFileResultTimeList().add(searchFileTime);
                            }

                            // 记录已搜索过的时间段
                            SearchFileTime searchFileTemTime = new SearchFileTime();
                            // The requested window, not the file spans, is recorded as searched.
                            // checkTimeFileList uses this list to skip a new search for any time
                            // inside a window already queried, even a gap with no recording.
                            searchFileTemTime.setStartTime(playStatus.getFileStartTimeTem());
                            searchFileTemTime.setEndTime(playStatus.getFileEndTimeTem());
                            playStatus.getSearchFileTimeList().add(searchFileTemTime);

                            // 根据文件列表开启播放
                            if (playStatus.getPlayFd() != -1) {
                                sdkHardplayStop(playStatus);
                            }
                            // A running playback is stopped first (playFd not -1) so the player
                            // does not carry two starts. The progress timer starts only when
                            // startHardPlay reports a real start.
                            if (startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                    playStatus.getCurrentPlayTime(), playStatus.getSurface(), playStatus.getStreamType())) {
                                startUpdateProgressTimer();
                            }
                        }
                    }

                    // Errors follow the same fallback chain as an empty result, so a failed query
                    // after a template or on center storage still ends in a device query or the
                    // no-records text.
                    @Override
                    public void onError(int errorCode) {
                        if (playStatus.isHaveTemplate() && devClientType == 2) {
                            playStatus.setHaveTemplate(false);
                            getPlaybackFileList(index, start_time, stop_time, host, channel, playStream);
                        } else if (!playStatus.isHaveTemplate() && devClientType == 2) {
                            if (ptStorageModle == STORAGE_MODULE_ALL && playStatus.getPtStorageType() == 132) {
                                // 查询中心存储失败，改查设备存储
                                playStatus.setPtStorageType(1);
                                getPlaybackFileList(index, start_time, stop_time, host, channel, playStream);
                            } else {
                                mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                                        getResources().getString(R.string.device_remoteplay_query_null));
                            }
                        } else {
                            mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                                    getResources().getString(R.string.device_remoteplay_query_null));
                        }
                    }
                }, fileLocation);

    }

    /**
     * Returns -1 both when the screen has no PlayStatus and when it holds no play handle. Callers
     * treat -1 as nothing to control and can otherwise assume a status exists.
     */
    private int getPlayFd(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        if (null == playStatus) {
            return -1;
        }
        return playStatus.getPlayFd();
    }

    /**
     * Builds <PICTURE_PATH><hostId>-<channelId>-<timestamp>-h.jpg, with each field after the year
     * padded by intFormat. Milliseconds above 9 keep their own width, so 7 ms gives "07" and 250
     * ms gives "250".
     */
    private String getPictureName(Client_DVR_TIME time, String hostId, String channelId) {
        String date = String.valueOf(time.year) + this.intFormat(time.month) + this.intFormat(time.day) + this.intFormat(time.hour) + this.intFormat(time.minute) + this.intFormat(time.second) + this.intFormat(time.millisecond);
        date = CommonMacro.PICTURE_PATH + hostId + "-" + channelId + "-" + date + "-h.jpg";
        return date;
    }

    /**
     * Pads a single digit with a leading zero: 5 gives "05"; values from 10 up, such as 12, are
     * returned unchanged.
     */
    private String intFormat(int time) {
        return (time > 9) ? "" + time : "0" + time;
    }

    /**
     * Wall-clock time from TimeShow; the month gets +1, as the Calendar-based conversions in this
     * class do.
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.day = timeShow.getDay();
        time.month = timeShow.getMonth() + 1;
        time.year = timeShow.getYear();
        time.hour = timeShow.getHour();
        time.minute = timeShow.getMinute();
        time.second = timeShow.getSecond();
        time.millisecond = timeShow.getMilliSecond();
        return time;
    }

    /**
     * Starts time-based playback on the screen's existing player and returns its play handle, or
     * -1 when any input is null. The PlayStatus must already hold a player from
     * getPlaybackFileList, because it is used without a check. Binding sHandler here is what
     * routes this player's events, such as the first frame, back to the controller.
     */
    private int sdkHardplayStart(int index, Channel channel, Calendar startTime, Calendar endTime, FrameLayout surface, int type) {
        int playFd = -1;
        if (null == surface) {
            BCLLog.e("surface == null");
            return playFd;
        }

        if (null == startTime) {
            Log.e("TAG", "startTime == null");
            return playFd;
        }

        if (null == endTime) {
            Log.e("TAG", "endTime == null");
            return playFd;
        }

        if (null == channel) {
            Log.e("TAG", "channel == null");
            return playFd;
        }

        PlayStatus playStatus = playStatusMap.get(index);

        TDPlayer tdPlayer = playStatus.getTDPlayer();
        tdPlayer.initWithFatherView(surface);
        tdPlayer.setHandler(sHandler);

        int storageType;
        final int devClientType = channel.getDevClientType();
        // Same test as fileLocation in getPlaybackFileList: storage flag 1 only for storage type
        // 132 on client type 2.
        if (playStatus.getPtStorageType() == 132 && devClientType == 2) {
            storageType = 1;
        } else {
            storageType = 0;
        }

        TDPlaybackParam tdPlaybackParam = new TDPlaybackParam(TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue(),
                startTime, endTime, channel.getHost().getStrId(), storageType);
        tdPlaybackParam.setFileType(type);

        playFd = tdPlayer.startPlayback(tdPlaybackParam);

        return playFd;
    }

    /**
     * Returns the SDK result, or 0 when there is no player or it is destroyed, so stopping a
     * screen that never started reports no error.
     */
    private int sdkHardplayStop(PlayStatus playStatus) {
        int ret = 0;
        TDPlayer tdPlayer = playStatus.getTDPlayer();
        if (tdPlayer != null && !tdPlayer.isDestroyed()) {
            ret = tdPlayer.stopPlayback();
        }
        return ret;
    }

    /**
     * Picks the recording for calendar from the screen's file list and starts a two-hour span. If
     * calendar lies inside the chosen file (start inclusive, stop exclusive), playback starts at
     * calendar: 10:15 in a 10:00–11:00 file plays 10:15–12:15. Otherwise it starts at the file's
     * start: 09:30 with a file starting at 10:00 plays 10:00–12:00. Success stores the handle and
     * shows status 1, failure shows status 3. The playing flag is set only later, by the
     * first-frame event in sHandler.
     */
    private boolean startHardPlay(int index, Host host, Channel channel, Calendar calendar, FrameLayout surface, int type) {
        boolean ret = false;

        if (null == host) {
            BCLLog.e("host == null");
            return ret;
        }

        if (null == channel) {
            BCLLog.e("channel == null");
            return ret;
        }

        // The start log goes out before the status checks, so it is sent even when no file is
        // found.
        MqLogBean mqLogBean = MqLogEnum.EnumValues.PlaybackStart.getMqLogBean();
        mqLogBean.setChannelId(channel.getStrId());
        mqLogBean.setDesc(StringUtils.format("开始通道%s回放", channel.getStrCaption()));
        CBGPushManager.getInstance().sendMQLog(mqLogBean);

        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            BCLLog.e("playStatus == null");
            return ret;
        }

        playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            playStatus = new PlayStatus();

            playStatus.setTDPlayer(getTDPlayer(channel, playStatus.getPtStorageType()));
            playStatus.setHost(host);
            playStatus.setChannel(channel);
            playStatus.setIndex(index);
            playStatus.setSurface(surface);
            playStatusMap.put(index, playStatus);
            playStatus.setPlayRate(4);// 设置默认播放倍数
        } else {
            playStatus.setHost(host);
            playStatus.setChannel(channel);
            playStatus.setIndex(index);
            playStatus.setSurface(surface);
            playStatus.setPlayRate(4);// 设置默认播放倍数
        }

        BCLLog.i("sdkHardplayStart index=" + index + " logonFd=" + -1 + " ch=" + channel.getiNum() + " streamType=" + type);

        // When no file fits the time, the screen gets status 3 with the no-video text and playFd
        // stays as it was.
        HardPlayFile playbackFile = getPlaybackFile(playStatus.getAllHardPlayFiles(), calendar);
        if (null == playbackFile) {
            mfrmRemotePlayView.setPlayStatus(index, 3, getResources().getString(R.string.device_videoplay_no_video_on_time));
            ret = false;
            return ret;
        }
        // File times arrive as separate date and time strings and are parsed as yyyy-MM-dd
        // HH:mm:ss; a parse error ends with the start-failed status.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = playbackFile.getM_strStartDate() + " " + playbackFile.getM_strStartTime();
        String stopTime = playbackFile.getM_strStopDate() + " " + playbackFile.getM_strStopTime();

        Calendar playbackFileStartTime = Calendar.getInstance();
        Calendar playbackFileStopTime = Calendar.getInstance();
        try {
            playbackFileStartTime.setTime(dateFormat.parse(startTime));
            playbackFileStopTime.setTime(dateFormat.parse(stopTime));
        } catch (ParseException e) {
            e.printStackTrace();
            mfrmRemotePlayView.setPlayStatus(index, 3,
                    getResources().getString(R.string.device_remoteplay_start_playback_failed));
            return ret;
        }

        Calendar startTmpTime = Calendar.getInstance();
        Calendar endTmpTime = Calendar.getInstance();
        int playFd = -1;
        if (calendar.getTimeInMillis() >= playbackFileStartTime.getTimeInMillis()
                && calendar.getTimeInMillis() < playbackFileStopTime.getTimeInMillis()) {
            startTmpTime.setTimeInMillis(calendar.getTimeInMillis());
            endTmpTime.setTimeInMillis(calendar.getTimeInMillis() + 2 * 60 * 60 * 1000);
            playFd = sdkHardplayStart(index, channel, startTmpTime, endTmpTime, surface, playbackFile.m_iType);
        } else {
            startTmpTime.setTimeInMillis(playbackFileStartTime.getTimeInMillis());
            endTmpTime.setTimeInMillis(playbackFileStartTime.getTimeInMillis() + 2 * 60 * 60 * 1000);
            playFd = sdkHardplayStart(index, channel, playbackFileStartTime, endTmpTime, surface, playbackFile.m_iType);
        }

        if (playFd == -1) {
            BCLLog.e("sdkHardplayStart playFd == -1");
            mfrmRemotePlayView.setPlayStatus(index, 3,
                    getResources().getString(R.string.device_remoteplay_start_playback_failed));
        } else {
            playStatus.setPlayFd(playFd);
            mfrmRemotePlayView.setPlayStatus(index, 1,
                    getResources().getString(R.string.device_remoteplay_start_playback));
            mfrmRemotePlayView.setPlayChannelText(index, host.getStrCaption() + "-" + channel.getStrCaption());
            ret = true;
        }
        return ret;
    }

    /**
     * Replaces any running progress timer with one that fires every second after a one-second
     * delay. Each tick hops to the main handler, asks the focused screen's player for its position
     * in seconds, stores it as that screen's current time and forwards it as MESS_UPDATE_PLAY_TIME
     * so the view moves the shaft. Only curScreenIndex is read, so unfocused screens keep the time
     * saved at their last stop or search.
     */
    private void startUpdateProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Only the screen in focus is polled. The work is posted to the main-thread
                // handler, where the map and statuses are also used.
                if (handler == null) {
                    BCLLog.e("handler = null");
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayStatus playStatus = playStatusMap.get(curScreenIndex);// handler
                        if (null == playStatus) {
                            return;
                        }

                        TDPlayer tdPlayer = playStatus.getTDPlayer();
                        if (tdPlayer == null) {
                            return;
                        }
                        // The SDK writes the position into this one-element array. A return of -1
                        // or a value of zero means no position, and the tick only logs.
                        int curSecond[] = new int[1];
                        curSecond[0] = 0;
                        int ret = tdPlayer.updateHardPlay(curSecond);
                        if (ret != -1 && curSecond[0] != 0) {
                            int secondTemp = curSecond[0];

                            Calendar calendar = Calendar.getInstance();
                            java.util.Date date = new java.util.Date();
                            // Seconds become milliseconds (90 becomes 90000) and are read as time
                            // since the epoch.
                            date.setTime(((long) secondTemp) * 1000);
                            calendar.setTime(date);

                            playStatus.setCurrentPlayTime(calendar);
                            // The time is sent as a second message rather than applied to the view
                            // here, so view updates stay in MyHandler.
                            Message message = new Message();
                            message.what = MESS_UPDATE_PLAY_TIME;
                            message.obj = calendar;
                            if (handler != null) {
                                handler.sendMessage(message);
                            } else {
                                BCLLog.e("handler = null");
                            }
                        } else {
                            BCLLog.e("startUpdateProgressTimer error ret = " + ret + " outValue=" + curSecond[0]);
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * True when calendar lies inside any result span, both ends inclusive. Null entries, or
     * entries missing a bound, are skipped, and a null or empty list gives false.
     * onClickScreenView uses it to decide whether the focused screen can simply continue.
     */
    private boolean isHasSearchFile(Calendar calendar, List<SearchFileTime> fileTimes) {
        boolean hasFile = false;
        if (fileTimes != null && fileTimes.size() > 0) {
            for (int i = 0; i < fileTimes.size(); i++) {
                SearchFileTime searchFileTime = fileTimes.get(i);
                if (searchFileTime == null || searchFileTime.getStartTime() == null || searchFileTime.getEndTime() == null) {
                    continue;
                }
                BCLLog.d("searchFileTime curTime" + CommonUtil.CalendarToString(calendar)
                        + " getStartTime=" + CommonUtil.CalendarToString(searchFileTime.getStartTime())
                        + " getEndTime=" + CommonUtil.CalendarToString(searchFileTime.getEndTime()));
                if (calendar.getTimeInMillis() <= searchFileTime.getEndTime().getTimeInMillis()
                        && calendar.getTimeInMillis() >= searchFileTime.getStartTime().getTimeInMillis()) {
                    hasFile = true;
                    break;
                }
            }
            BCLLog.d("isHas====" + hasFile);
        }
        return hasFile;
    }

    /**
     * True only when calendar is strictly inside a searched window, so a time exactly on a window
     * edge counts as not searched and triggers a new search. Every entry must have both bounds
     * set.
     */
    private boolean checkIsInSearchTimeList(List<SearchFileTime> searchFileTimeList, Calendar calendar) {
        for (SearchFileTime searchFileTime : searchFileTimeList) {
            boolean fileTimestart = calendar.getTimeInMillis() > searchFileTime.getStartTime().getTimeInMillis();
            boolean fileTimeStop = calendar.getTimeInMillis() < searchFileTime.getEndTime().getTimeInMillis();
            if (fileTimestart && fileTimeStop) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one second after the shaft stops moving. If the time lies in a window already searched,
     * playback restarts from the cached files. Otherwise a new search starts: in ALL or CENTER
     * mode with no server chosen in the view, the template is fetched first; with a chosen server,
     * its device id becomes the NVR id; in device mode the search runs directly. Returns false
     * only when the screen has no PlayStatus.
     */
    private boolean checkTimeFileList(int index, Calendar curTime) {
        // 时间轴滚动时，判断当前的时间段是否搜索过录像，否则调用搜索录像操作
        boolean ret = true;

        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            BCLLog.e("playStatus == null");
            return false;
        }
        // 当前时间是否已搜索过录像
        if (checkIsInSearchTimeList(playStatus.getSearchFileTimeList(), curTime)) {

            if (startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                    curTime, playStatus.getSurface(), playStatus.getStreamType())) {
                startUpdateProgressTimer();
            }
        } else { // 没有搜索过录像
            if (ptStorageModle == STORAGE_MODULE_ALL || ptStorageModle == STORAGE_MODULE_CENTER) {
                StorageServerInfo storageServerInfo = mfrmRemotePlayView.getStorageServerInfo();
                if (storageServerInfo == null) {
                    selectRemotePlayOfModuleREC(index);
                } else {//选择存储
                    String nvrId = storageServerInfo.getsDeviceId();
                    playStatus.getChannel().setNvrId(nvrId);
                    searchPlaybackFileList(index, playStatus.getHost(), playStatus.getChannel(),
                            playStatus.getSurface(), curTime, playStatus.getStreamType());
                }
            } else {
                searchPlaybackFileList(index, playStatus.getHost(), playStatus.getChannel(),
                        playStatus.getSurface(), curTime, playStatus.getStreamType());
            }
        }
        return ret;
    }

    /**
     * Main-thread handler for this controller's own messages. MESS_ALARM_PLAYBACK_SUCCESS and
     * unknown codes are ignored; MESS_ALARM_PLAYBACK_FAIL marks the focused screen with status 4
     * and the offline text.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESS_UPDATE_PLAY_TIME:
                    Calendar calendar = (Calendar) msg.obj;
                    mfrmRemotePlayView.updatePlayTime(calendar);
                    break;
                case MESS_REST_CONNECT_HOST_CHANNEL:
                    BCLLog.i("msg.what == MESS_REST_CONNECT_HOST_CHANNEL");
                    resetStarttPlayAllVideo();
                    break;
                case MESS_DELAYED_TIME:
                    isLandOrPort();
                    break;
                case MESS_ALARM_PLAYBACK_SUCCESS:
                    break;
                case MESS_ALARM_PLAYBACK_FAIL:
                    mfrmRemotePlayView.setPlayStatus(mfrmRemotePlayView.getScreenFocusIndex(), 4,
                            getResources().getString(R.string.device_videoplay_player_unline));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plays the capture sound only when the system stream volume is above zero. A sound still
     * playing from the previous shot is rewound rather than started again, so rapid captures
     * restart it.
     */
    private void playCatchPictureSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null) {
            if (volume > 0) {
                if (mediaAudioPlayer.isPlaying()) {
                    mediaAudioPlayer.seekTo(0);
                } else {
                    mediaAudioPlayer.start();
                }
            }
        }
    }

    private void setSoundViewState(boolean sound) {
        mfrmRemotePlayView.setSoundViewState(sound);
    }

    /**
     * Turns off recording and sound for a screen before it stops, so the view's buttons and the
     * player's audio state match the stopped screen.
     */
    private void resetViewBtnStatus(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        if (null == playStatus) {
            BCLLog.e("playStatus == null");
            return;
        }
        if (playStatus.isRecordStatus()) {
            onClickRecord(false, index);
        }

        if (playStatus.getTDPlayer() != null && playStatus.getTDPlayer().getOpenSoundStatus()) {
            onClickSound(false, index);
        }
    }

    /**
     * Handles a drag of the time shaft: the screen's playback stops at once, the new time is
     * stored, and CHECK_FILE is scheduled one second later. Removing any pending CHECK_FILE first
     * means a drag that fires many times within a second only searches or plays for the last
     * position.
     */
    @Override
    public void onMoveTimeShaftChange(Calendar time, int index) {
        // 时间轴滚动：停止当前回放，延时后检查该时间点的录像文件
        FROM_WHERE_SWITCH = -1;

        if (time == null) {
            BCLLog.e("time == null");
            return;
        }

        PlayStatus playStatus = playStatusMap.get(index);
        // The progress timer is stopped only when this screen was playing, so its ticks cannot
        // overwrite the dragged time; the rate index returns to 4, normal speed.
        if (timer != null && null != playStatus && playStatus.isPlay()) {
            timer.cancel();
            timer = null;
            playStatus.setPlayRate(4);
        }

        if (null != tmrOnMoveUpInterval) {
            tmrOnMoveUpInterval.cancel();
            tmrOnMoveUpInterval = null;
        }

        if (null == playStatus) {
            BCLLog.i("playStatus == null");
            return;
        }

        // The SDK is stopped only when a handle exists; status 0 with empty text clears the
        // screen's message.
        if (getPlayFd(index) != -1) {
            sdkHardplayStop(playStatus);
            playStatus.setStopPlay(0);
            playStatus.setPlayFd(-1);
            playStatus.setPlay(false);
            mfrmRemotePlayView.setPlayStatus(index, 0, "");
        }

        currentTime = time;
        playStatus.setCurrentPlayTime(time);

        cancelCheckFileRunnable();

        Message message = new Message();
        message.arg1 = index;
        message.obj = time;
        message.what = CHECK_FILE;
        // The index travels in arg1 and the time in obj; the sHandler branch for CHECK_FILE reads
        // them back.
        sHandler.sendMessageDelayed(message, 1000);
    }

    private void cancelCheckFileRunnable() {
        if (null != sHandler) {
            sHandler.removeMessages(CHECK_FILE);
        }
    }

    /**
     * Single-frame step on a playing screen. It pauses first; if stepState shows a speed change or
     * pause came before, it sets speed 1, resumes and clears stepState, and then requests one
     * frame. It returns false and shows the step error when the SDK rejects the resume or the
     * step.
     */
    @Override
    public boolean onClickStepping(int index) {
        PlayStatus playStatus = playStatusMap.get(index);

        if (null == playStatus || !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            return false;
        }

        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            return false;
        }
        mfrmRemotePlayView.setVideoPlayState(false);

        playStatus.getTDPlayer().pausePlayback();

        if (stepState) {//由快放或慢放切换到单帧时，先恢复为1倍速播放
            playStatus.getTDPlayer().playBackFastForward(1);
            if (playStatus.getTDPlayer().resumePlayback() != 0) {
                T.showShort(this, getResources().getString(R.string.device_remoteplay_player_step_error));
                return false;
            }
            mfrmRemotePlayView.onClickStepSetVideoPlayState();
            stepState = !stepState;
        }

        if (playStatus.getTDPlayer().playBackStep() != 0) {
            T.showShort(this, getResources().getString(R.string.device_remoteplay_player_step_error));
            return false;
        }
        return true;
    }

    /**
     * Slows playback one step down playRateArray. DDNS hosts are refused. At index 0 the 1/16
     * label is shown and true is returned with nothing sent. From index 4 it moves to 3, sends -1
     * and shows 1/2. From index 5 it moves to 4, speed 0, which restores normal speed by pausing
     * and resuming, after first sending speed 1 for P2P hosts. The new index is stored only when
     * the SDK returns 0.
     */
    @Override
    public boolean onClickFastBack(int index) {
        int ret;
        PlayStatus playStatus = playStatusMap.get(index);// handler
        if (null == playStatus || !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            return false;
        }
        if (playStatus.getHost().getiConnType() == com.mobile.widget.easy7.common.macro.Enum.ConnType.DDNS.getValue()) {
            T.showShort(this, R.string.device_videoplay_nonsupport_ddns);
            return false;
        }
        int currRate = playStatus.getPlayRate();
        if (currRate == 0) {
            T.showShort(this, ptPlayRateShowShortArray[currRate] + getResources().getString(R.string.device_remoteplay_player_fast_mulriple));
            return true;
        }
        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            return false;
        }

        MqLogBean mqLogBean = MqLogEnum.EnumValues.SlowPlayback.getMqLogBean();
        Channel channel = playStatus.getChannel();
        if (channel != null) {
            mqLogBean.setChannelId(channel.getStrId());
            mqLogBean.setDesc(StringUtils.format("回放慢放通道%s", channel.getStrCaption()));
        }
        CBGPushManager.getInstance().sendMQLog(mqLogBean);

        // 播放倍数
        int rate = playStatus.getPlayRate();
        if (rate > 0) {// 慢速播放
            rate--;
        }
        int speed = playRateArray[rate];

        if (speed == 0) {
            if (playStatus.getHost().getiConnType() == com.mobile.widget.easy7.common.macro.Enum.ConnType.P2P.getValue()) {
                playStatus.getTDPlayer().playBackFastForward(1);
            }
            playStatus.getTDPlayer().pausePlayback();
            ret = playStatus.getTDPlayer().resumePlayback();
        } else {
            // Resume is called before the speed is applied, so the player is running when it gets
            // the new speed; stepState makes a later single step reset the speed first.
            ret = playStatus.getTDPlayer().resumePlayback();
            ret = playStatus.getTDPlayer().playBackFastForward(speed);
            stepState = true;
        }

        if (ret == 0) {
            playStatus.setPlayRate(rate);// 同步倍速记录
            // “慢播放”显示效果
            if (rate != 4) {
                T.showShort(this, ptPlayRateShowShortArray[rate] + getResources().getString(R.string.device_remoteplay_player_fast_mulriple));
            } else {
                T.showShort(this, getResources().getString(R.string.device_remoteplay_player_normal));
            }
            return true;
        } else {
            T.showShort(this, getResources().getString(R.string.device_remoteplay_player_slow_error));
            return false;
        }
    }

    /**
     * Speeds playback one step up playRateArray. At index 8 the 16 label is shown and true is
     * returned. From 4 to 5 it sends speed 1 and shows 2. From 3 to 4 it restores normal speed by
     * pausing and resuming, after sending speed 1 for P2P hosts. The new index is stored only when
     * the SDK returns 0.
     */
    @Override
    public boolean onClickFastForward(int index) {
        int ret;
        PlayStatus playStatus = playStatusMap.get(index);// handler
        if (null == playStatus || !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            return false;
        }
        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            return false;
        }
        // 播放倍数
        int currRate = playStatus.getPlayRate();
        if (currRate == 8) {
            T.showShort(this, ptPlayRateShowShortArray[currRate] + getResources().getString(R.string.device_remoteplay_player_fast_mulriple));
            return true;
        }

        MqLogBean mqLogBean = MqLogEnum.EnumValues.SpeedPlayback.getMqLogBean();
        Channel channel = playStatus.getChannel();

        if (channel != null) {
            mqLogBean.setChannelId(channel.getStrId());
            mqLogBean.setDesc(StringUtils.format("回放快进通道%s", channel.getStrCaption()));
        }
        CBGPushManager.getInstance().sendMQLog(mqLogBean);

        int rate = playStatus.getPlayRate();
        if (rate < 8) {
            rate++;
        }
        int speed = playRateArray[rate];

        if (speed == 0) {
            if (playStatus.getHost().getiConnType() == com.mobile.widget.easy7.common.macro.Enum.ConnType.P2P.getValue()) {
                playStatus.getTDPlayer().playBackFastForward(1);
            }
            playStatus.getTDPlayer().pausePlayback();
            ret = playStatus.getTDPlayer().resumePlayback();
        } else {
            ret = playStatus.getTDPlayer().playBackFastForward(speed);
            stepState = true;
        }

        if (ret == 0) {
            playStatus.setPlayRate(rate);// 同步倍速记录
            // “快速播放”显示效果
            if (rate != 4) {
                T.showShort(this, ptPlayRateShowShortArray[rate] + getResources().getString(R.string.device_remoteplay_player_fast_mulriple));
            } else {
                T.showShort(this, getResources().getString(R.string.device_remoteplay_player_normal));
            }
            return true;
        } else {
            T.showShort(this, getResources().getString(R.string.device_remoteplay_player_fast_error));
            return false;
        }

    }

    /**
     * isPlay is the view's current state, so true means pause and false means resume. Pause sets
     * stopPlay to 2 and stepState to true. Resume pauses, then resumes, and sets stopPlay to 1.
     * Both reset the stored rate index to 4, normal speed. On SDK failure it returns false and
     * keeps the state.
     */
    @Override
    public boolean onClickPlayPause(boolean isPlay, int index) {
        BCLLog.i("isOpen=" + isPlay + " index=" + index);

        PlayStatus playStatus = playStatusMap.get(index);// handler
        if (null == playStatus || !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            return false;
        }

        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            BCLLog.e("playFd == -1");
            return false;
        }

        if (isPlay) { // 暂停
            if (playStatus.getTDPlayer().pausePlayback() != 0) {
                T.showShort(this, getResources().getString(R.string.device_remoteplay_player_pause_error));
                return false;
            }
            stepState = true;
            playStatus.setStopPlay(2);
            playStatus.setPlayRate(4);// 设置默认播放倍数
        } else { // 开始播放
            playStatus.getTDPlayer().pausePlayback();
            if (playStatus.getTDPlayer().resumePlayback() != 0) {
                T.showShort(this, getResources().getString(R.string.device_videoplay_play_video_failed));
                return false;
            }
            playStatus.setStopPlay(1);
            playStatus.setPlayRate(4);// 设置默认播放倍数
        }
        return true;
    }

    /**
     * Captures the screen's current frame to a file named from the wall-clock time, not the
     * playback time. It then registers the file as a record of type 1, adds the user-name
     * watermark if enabled and asks the media scanner to index it. pic_path, fileName,
     * strStartDate and strStartTime are overwritten for the image viewer. Nothing is registered
     * when the SDK capture fails or leaves a missing or empty file.
     */
    public void CatchPicture(int index) {
        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            BCLLog.e("playFd == -1");
            return;
        }
        PlayStatus playStatus = playStatusMap.get(index);
        Client_DVR_TIME timeTem = this.getCurrentTime();
        pic_path = this.getPictureName(getCurrentTime(), playStatus.getHost().getStrId(), playStatus.getChannel().getStrId());

        if (pic_path.isEmpty()) {
            return;
        }

        fileName = playStatus.getHost().getStrCaption() + "-" + playStatus.getChannel().getStrCaption() +
                "(" +
                intFormat(timeTem.hour) + ":" + intFormat(timeTem.minute) + ":" + intFormat(timeTem.second) + ")";

        // The time string is split at a space into the date and time that the viewer shows as
        // start date and start time.
        String regex = " ";
        String[] resultStr = timeTem.client_DVR_TIME_To_String1().split(regex);
        strStartDate = resultStr[0];
        strStartTime = resultStr[1];

        int ret = playStatus.getTDPlayer().capturePicture(pic_path);
        if (ret != 0) {
            T.showShort(this, R.string.device_videoplay_catchpicture_fail);
        } else {
            boolean isFileExists = FileUtils.isFileExists(pic_path);
            if (!isFileExists) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }
            int fileSize = FileUtils.getFileSize(pic_path);
            if (fileSize <= 0) {
                return;
            }

            TDDataSDK.getInstance().addRecordFile(fileName, pic_path, timeTem, timeTem, fileSize,
                    playStatus.getChannel().getStrId(), 1, pic_path);

            // 水印功能
            AKUser akUser = AKAuthManager.getInstance().getUserInfo();
            if (akUser != null && hasWaterMark) {
                String userName = akUser.getUserName();//用户名称
                PictureWaterMarker.createWaterMaker(pic_path, getResources().getString(R.string.setting_login_device_user) + userName);
            }
            Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(pic_path));
            it.setData(uri);
            this.sendBroadcast(it);

        }
    }

    /**
     * Needs the snapShot permission and the system config. With split_snap 1 on one screen, the
     * given index is captured. On several screens every playing screen is captured once, the log
     * entry names screen 0's channel, and the thumbnail appears only when exactly one shot was
     * taken. Otherwise the given screen is captured screenshots_number times, so 3 gives three
     * files and no thumbnail. The paths that find no playing screen return before the sound and
     * vibration.
     */
    @Override
    public void onClickCatchPicture(int index) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:snapShot")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:snapShot"));
            return;
        }

        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (null == sysConfig) {
            BCLLog.e("sysConfig == null");
            return;
        }

        if (sysConfig.split_snap == 1) {
            if (mfrmRemotePlayView.getScreenCount() == 1) {
                PlayStatus playStatus = playStatusMap.get(index);
                if (null == playStatus || !playStatus.isPlay()) {
                    BCLLog.e("playStatus == null || !playStatus.isPlay()");
                    T.showShort(this, R.string.device_videoplay_nostartplay);
                    return;
                } else {
                    MqLogBean mqLogBean = MqLogEnum.EnumValues.RecordSnapShot.getMqLogBean();
                    Channel channel = playStatus.getChannel();
                    if (channel != null) {
                        mqLogBean.setChannelId(channel.getStrId());
                        mqLogBean.setDesc(StringUtils.format("回放抓拍通道%s", channel.getStrCaption()));
                    }
                    CBGPushManager.getInstance().sendMQLog(mqLogBean);
                }
                CatchPicture(index);
                showCaptureThumbnaiView(pic_path);
                mfrmRemotePlayView.showAnimation(index);
            } else {
                PlayStatus playStatus;
                if (playStatusMap.size() > 0) {
                    playStatus = playStatusMap.get(0);
                    if (null != playStatus) {
                        MqLogBean mqLogBean = MqLogEnum.EnumValues.RecordSnapShot.getMqLogBean();
                        Channel channel = playStatus.getChannel();
                        if (channel != null) {
                            mqLogBean.setChannelId(channel.getStrId());
                            mqLogBean.setDesc(StringUtils.format("回放抓拍通道%s", channel.getStrCaption()));
                        }

                        CBGPushManager.getInstance().sendMQLog(mqLogBean);
                    }
                }
                int count = 0;
                for (int i = 0; i < mfrmRemotePlayView.getScreenCount(); i++) {
                    playStatus = playStatusMap.get(i);
                    if (null == playStatus || !playStatus.isPlay()) {
                        BCLLog.e("playStatus == null || !playStatus.isPlay()");
                        continue;
                    }
                    count++;
                    CatchPicture(i);
                    mfrmRemotePlayView.showAnimation(i);
                }
                if (count == 1) {
                    showCaptureThumbnaiView(pic_path);
                }
                if (count == 0) {
                    T.showShort(this, R.string.device_videoplay_nostartplay);
                    return;
                }
            }
        } else {
            PlayStatus playStatus = playStatusMap.get(index);
            if (null == playStatus || !playStatus.isPlay()) {
                BCLLog.e("playStatus == null || !playStatus.isPlay()");
                T.showShort(this, R.string.device_videoplay_nostartplay);
                return;
            } else {
                MqLogBean mqLogBean = MqLogEnum.EnumValues.RecordSnapShot.getMqLogBean();
                Channel channel = playStatus.getChannel();

                if (channel != null) {
                    mqLogBean.setChannelId(channel.getStrId());
                    mqLogBean.setDesc(StringUtils.format("回放抓拍通道%s", channel.getStrCaption()));
                }
                CBGPushManager.getInstance().sendMQLog(mqLogBean);
            }
            int originCatchNum = sysConfig.getScreenshots_number();
            for (int i = 0; i < originCatchNum; i++) {
                CatchPicture(index);
            }
            if (originCatchNum == 1) {
                showCaptureThumbnaiView(pic_path);
            }
            mfrmRemotePlayView.showAnimation(index);
        }
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }

    /**
     * Shows the thumbnail and hides the popup on the main thread three seconds later; each call
     * restarts the three seconds.
     */
    public void showCaptureThumbnaiView(String path) {
        mfrmRemotePlayView.showCaptureThumbnaiView(path);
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
                            mfrmRemotePlayView.hidePopupWindow();
                        }
                    });
                }
            }
        };
        showCaptureTimer.schedule(timerTask, 3000);
    }

    /**
     * Checks only the localityRecord permission and shows the no-permission message when it is
     * missing. resetViewBtnStatus calls it with false when the screen's record flag is set.
     */
    @Override
    public void onClickRecord(boolean isOpen, int index) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:localityRecord")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:localityRecord"));
            return;
        }
    }

    // 录像实时文件
    private String getRecordFileName(Client_DVR_TIME time, String hostId, String channelId) {
        // The Date constructor takes the year minus 1900 and a zero-based month, so month 3
        // becomes 2. The result is formatted as yyyyMMddHHmmss into
        // <RECORDFILE_PATH><hostId>-<channelId>-<stamp>.sdv.
        java.util.Date curDate = new Date(time.year - 1900, time.month - 1, time.day, time.hour, time.minute, time.second);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String curDateTime = formatter.format(curDate);

        String date = curDateTime;
        date = CommonMacro.RECORDFILE_PATH + hostId + "-" + channelId + "-" + date + ".sdv";
        return date;
    }

    // 录像图片文件
    private String getRecordFileImageName(String hostId, String channelId) {
        // Named from the current wall-clock time, down to the second, as
        // <IMAGE_PATH><hostId>-<channelId>-<stamp>-r.jpg.
        java.util.Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String curDateTime = formatter.format(curDate);
        // 获取当前的时间
        String date = curDateTime;
        date = CommonMacro.IMAGE_PATH + hostId + "-" + channelId + "-" + date + "-r.jpg";
        return date;
    }

    /**
     * Stops local recording on a screen with a play handle and returns false only when there is no
     * handle. When the SDK stop fails, the record flag stays true and a long toast appears, so a
     * true result does not mean the recording ended.
     */
    private boolean stopRecord(int index) {
        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            BCLLog.e("playFd == -1");
            return false;
        }
        PlayStatus playStatus = playStatusMap.get(index);
        Channel channel = playStatus.getChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
        } else {
            String devName;
            devName = channel.getImagePath();
            devName = channel.getRecordFileName();
            devName = channel.getStrId();
            devName = String.valueOf(channel.getRecordStartTime());
        }

        int ret = playStatus.getTDPlayer().stopLocalRecord();
        if (ret != 0) {
            BCLLog.e("sdkStopRecord failed index=" + index);
            T.showLong(this, getResources().getString(R.string.device_videoplay_stop_record_failed));
            playStatus.setRecordStatus(true);

        } else {
            playStatus.setRecordStatus(false);
        }

        return true;
    }

    /**
     * Switches a screen's sound after the sound permission check. Only a playing screen with a
     * handle qualifies; otherwise the not-playing toast or a log entry is all that happens.
     */
    @Override
    public void onClickSound(boolean isOpen, int index) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:sound")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:sound"));
            return;
        }

        PlayStatus playStatus = playStatusMap.get(index);// handler
        if (null == playStatus || !playStatus.isPlay()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay() ");
            T.showShort(this, R.string.device_videoplay_nostartplay);
            return;
        }

        int playFd = getPlayFd(index);
        if (-1 == playFd) {
            BCLLog.e("playFd == -1");
            return;
        }

        // Opening closes sound on every playing screen first, so at most one screen is audible,
        // and closes the target too if it is already open before reopening it. The view and the
        // open-sound flag follow the SDK result.
        if (isOpen) {
            int checkIndex = 0;
            Iterator<Integer> iterator = playStatusMap.keySet().iterator();
            while (iterator.hasNext()) {
                checkIndex = iterator.next().intValue();
                PlayStatus playStatusTem = playStatusMap.get(checkIndex);
                if (playStatusTem != null && playStatusTem.isPlay()) {
                    playStatusTem.getTDPlayer().closeSound();
                }
            }
            if (playStatus.getTDPlayer().getOpenSoundStatus()) {
                playStatus.getTDPlayer().closeSound();
            }
            int soundRet = playStatus.getTDPlayer().openSound();
            if (soundRet != 0) {
                BCLLog.e("audio open failed");
                setSoundViewState(false);
                playStatus.setOpenSound(false);
            } else {
                setSoundViewState(true);
                playStatus.setOpenSound(true);
            }
        } else {
            // Closing opens a silent player first, so the close call always acts on open sound; a
            // failed close keeps the flag true.
            if (!playStatus.getTDPlayer().getOpenSoundStatus()) {
                playStatus.getTDPlayer().openSound();
            }
            int soundRet = playStatus.getTDPlayer().closeSound();
            if (soundRet != 0) {
                BCLLog.e("audio close failed");
                playStatus.setOpenSound(true);
            } else {
                setSoundViewState(false);
                playStatus.setOpenSound(false);
            }
        }
    }

    /**
     * Starts a channel on screen index. Host and channel are matched against all screens by object
     * identity. A match that is playing or holds a handle blocks the start; a stopped match is
     * torn down so the channel is not held twice, and the loop ends right after, since that
     * teardown removes from the map being iterated. The target screen is then cleared, the
     * caller's calendar object itself is moved one hour back (15:00 becomes 14:00), and a file
     * search starts there.
     */
    @Override
    public void onClickStartPlay(int index, Host host, Channel channel, FrameLayout surface, int assitIndex, Calendar calendar, int streamType) {
        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }

        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        if (null == surface) {
            BCLLog.e("surface == null");
            return;
        }

        PlayStatus playStatus = null;
        Iterator<Integer> iterator = playStatusMap.keySet().iterator();
        int checkIndex = 0;
        while (iterator.hasNext()) {
            checkIndex = iterator.next().intValue();
            playStatus = playStatusMap.get(checkIndex);
            if (host == playStatus.getHost() && channel == playStatus.getChannel()) {
                int playfd = playStatus.getPlayFd();
                if (playfd != -1 || playStatus.isPlay()) {
                    BCLLog.i("host channel has played in current screen");
                    return;
                } else {
                    BCLLog.d("host channel has played backgroud, onMoveUpDestroy");
                    onMoveUpDestroy(playStatus.getIndex());
                    break;
                }
            }
        }

        int playfd = getPlayFd(index);
        onMoveUpDestroy(index);

        calendar.setTimeInMillis(calendar.getTimeInMillis() - 1 * 60 * 60 * 1000);

        searchPlaybackFileList(index, host, channel, surface, calendar, streamType);
    }

    /**
     * Clears the screen and, when asked, also drops the channel bound to that screen from
     * ptChannels.
     */
    @Override
    public void onMoveUpDestroy(int index, boolean whetherRemoveChannel) {
        // 销毁当前屏幕
        onMoveUpDestroy(index);
        if (whetherRemoveChannel) {
            removePtChannels(index);
        }
    }

    /**
     * Fully tears down one screen: recording and sound off, stop log sent, playback stopped, and
     * the SDK device found under the host id with the "pm" suffix destroyed together with the
     * player. The view is cleared and the PlayStatus removed, so later searches start from an
     * empty status. The progress timer stops when no screen remains, and the time shaft is cleared
     * even if another screen keeps playing. Indexes outside 0 to MAX_VIDEO_SCREEN_NUM-1 are
     * ignored.
     */
    @Override
    public void onMoveUpDestroy(int index) {
        if (index < 0 || index >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("index < 0 || index >= CommonMacro.MAX_VIDEO_SCREEN_NUM index=" + index);
            return;
        }
        resetViewBtnStatus(index);
        // 停止当前播放
        PlayStatus playStatus = playStatusMap.get(index);

        if (null != playStatus) {
            MqLogBean mqLogBean = MqLogEnum.EnumValues.PlaybackStop.getMqLogBean();
            Channel channel = playStatus.getChannel();

            if (channel != null) {
                mqLogBean.setChannelId(channel.getStrId());
                mqLogBean.setDesc(StringUtils.format("停止通道%s回放", channel.getStrCaption()));
            }
            CBGPushManager.getInstance().sendMQLog(mqLogBean);

            int ret = sdkHardplayStop(playStatus);
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(playStatus.getChannel().getHost().getStrId() + "pm");
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice, playStatus.getTDPlayer());
            // Stop errors other than the not-playing code are only logged, and not at all when the
            // view already shows status 3.
            if (ret != TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue() && ret != 0) {
                if (mfrmRemotePlayView.getPlayStatus(index) != 3) {
                    BCLLog.e("sdkRealplayStop failed");
                }
            }
            playStatus.setStopPlay(0);
            playStatus.setPlay(false);
            playStatus.setPlayFd(-1);

            mfrmRemotePlayView.setMiddleRemotePlayView(playStatus.getStopPlay());
        }
        mfrmRemotePlayView.setPlayStatus(index, 0, "");
        mfrmRemotePlayView.setPlayChannelText(index, "");
        playStatusMap.remove(index);
        if (playStatusMap.size() <= 0 && timer != null) {
            timer.cancel();
            timer = null;
        }
        mfrmRemotePlayView.refreshTimeShaft(null, null);
    }

    /**
     * Removes the first channel bound to index. Returning right after the remove means the
     * for-each never continues over the changed list.
     */
    private void removePtChannels(int index) {
        if (ptChannels == null || ptChannels.size() == 0) {
            return;
        }

        for (Channel channel : ptChannels) {
            if (null == channel) {
                continue;
            }
            if (channel.getIndex() == index) {
                ptChannels.remove(channel);
                return;
            }
        }
    }

    /**
     * Forces landscape only from portrait; the orientation listener releases this lock when the
     * device is turned to a new right angle.
     */
    @Override
    public void onClickFullScreen() {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width < height) {//竖屏，需要切换到横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// //设置横屏
        }
    }

    /**
     * 播放分割
     */
    @Override
    public void onClickSplitScreen(int iScreenNum) {
        // Stops every screen, then restarts up to iScreenNum statuses in the map's iteration
        // order. Each restarts from its saved time or, with none, from one hour before now;
        // screens beyond the count stay stopped. Counts outside 0 to MAX_VIDEO_SCREEN_NUM are
        // ignored, and no new progress timer is started here.
        PlayStatus playStatus = null;
        int index = 0;
        int number = 0;

        if (iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }

        for (index = 0; index < CommonMacro.MAX_VIDEO_SCREEN_NUM; index++) {
            playStatus = playStatusMap.get(index);// handler
            if (null == playStatus) {
                continue;
            }

            sdkHardplayStop(playStatus);
            playStatus.setPlayFd(-1);
            playStatus.setPlay(false);
        }

        Iterator<Integer> iterator = playStatusMap.keySet().iterator();
        while (iterator.hasNext()) {
            int playIndex = iterator.next().intValue();
            playStatus = playStatusMap.get(playIndex);// handler
            if (null == playStatus) {
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            if (playStatus.getCurrentPlayTime() != null) {
                calendar = playStatus.getCurrentPlayTime();
            } else {
                calendar.setTimeInMillis(calendar.getTimeInMillis() - 1 * 60 * 60 * 1000);
            }
            startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                    calendar, playStatus.getSurface(), playStatus.getStreamType());

            number++;

            if (number >= iScreenNum) {
                break;
            }
        }
    }

    /**
     * Moves focus to a screen. The shaft is redrawn with that screen's files, the middle controls
     * are updated, the progress timer starts for a playing screen when none runs, and all screens
     * are silenced. A screen that is not playing, or whose time lies outside its result spans,
     * gets its storage type from the mode and is run through onMoveTimeShaftChange at the shaft's
     * time. A playing screen gets its saved sound state applied again.
     */
    @Override
    public void onClickScreenView(int iCurrentScreenIndex) {
        if (iCurrentScreenIndex < 0 || iCurrentScreenIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }
        if (this.curScreenIndex == iCurrentScreenIndex) {
            return;
        }

        this.curScreenIndex = iCurrentScreenIndex;
        PlayStatus playStatus = playStatusMap.get(iCurrentScreenIndex);
        if (playStatus != null) {
            mfrmRemotePlayView.refreshTimeShaft(playStatus.getAllHardPlayFiles(), playStatus.getCurrentPlayTime());
        } else {
            mfrmRemotePlayView.refreshTimeShaft(null, null);
        }

        if (playStatus != null) {
            mfrmRemotePlayView.setMiddleRemotePlayView(playStatus.getStopPlay());
        } else {
            mfrmRemotePlayView.setButtonBackgroundStatusClose();
        }
        // 时间轴切换到已经播放的通道。打开定时器，刷新轴标
        if (playStatus != null && playStatus.isPlay() && timer == null) {
            startUpdateProgressTimer();
        }
        // 屏幕切换后关闭所有通道的声音
        int checkIndex = 0;
        Iterator<Integer> iterator = playStatusMap.keySet().iterator();
        PlayStatus playStatusTem;
        while (iterator.hasNext()) {
            checkIndex = iterator.next().intValue();
            playStatusTem = playStatusMap.get(checkIndex);
            if (playStatusTem != null && playStatusTem.isPlay()) {
                playStatusTem.getTDPlayer().closeSound();
            }
        }

        int playFd = getPlayFd(iCurrentScreenIndex);

        // getPlayFd returns -1 for a missing status, so isPlay is only reached when playStatus
        // exists; the null check inside covers the -1 case.
        if (-1 == playFd || !playStatus.isPlay()
                || !isHasSearchFile(playStatus.getCurrentPlayTime(),
                playStatus.getFileResultTimeList())) {
            setSoundViewState(false);
            if (playStatus == null) {
                return;
            }

            if (ptStorageModle == STORAGE_MODULE_CENTER) {
                playStatus.setPtStorageType(132);
            } else if (ptStorageModle == STORAGE_MODULE_DEVIVCE) {
                playStatus.setPtStorageType(1);
            }
            onMoveTimeShaftChange(mfrmRemotePlayView.getCurTimeShaftTime(), iCurrentScreenIndex);
        } else {
            onClickSound(playStatus.isOpenSound(), iCurrentScreenIndex);
        }
    }

    /**
     * Swaps the statuses of two screens after a drag. The index on each status and on its channel
     * is rewritten, so lookups by index follow the move. Either side may be empty, and focus
     * follows the dragged screen to destIndex.
     */
    @Override
    public void onMoveChangeScreenView(int sourceIndex, int destIndex) {
        if (sourceIndex < 0 || sourceIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM ||
                destIndex < 0 || destIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("srcIndex < 0 || srcIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM || " +
                    "dstIndex < 0 || dstIndex > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return;
        }

        PlayStatus sourcePlayStatus = playStatusMap.get(sourceIndex);
        PlayStatus destPlayStatus = playStatusMap.get(destIndex);

        if (null != sourcePlayStatus) {
            playStatusMap.remove(sourceIndex);
        }

        if (null != destPlayStatus) {
            playStatusMap.remove(destIndex);
        }

        if (null != sourcePlayStatus) {
            sourcePlayStatus.setIndex(destIndex);
            Channel channel = sourcePlayStatus.getChannel();
            if (null != channel) {
                channel.setIndex(destIndex);
            }
            playStatusMap.put(destIndex, sourcePlayStatus);
        }

        if (null != destPlayStatus) {
            destPlayStatus.setIndex(sourceIndex);
            Channel channel = destPlayStatus.getChannel();
            if (null != channel) {
                channel.setIndex(sourceIndex);
            }
            playStatusMap.put(sourceIndex, destPlayStatus);
        }
        curScreenIndex = destIndex;
    }

    /**
     * A date picked from the wheel is handled like a shaft move, and the shaft jumps to it at
     * once.
     */
    @Override
    public void onClickDatePickWheelView(Calendar time, int index) {
        onMoveTimeShaftChange(time, index);
        mfrmRemotePlayView.updatePlayTime(time);
    }

    /**
     * Returns -1 when the screen has no PlayStatus.
     */
    @Override
    public int getCurrentIndexStreamType(int index) {
        PlayStatus playStatus = null;
        playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            BCLLog.e("playStatus == null");
            return -1;
        }
        return playStatus.getStreamType();
    }

    /**
     * Changes a screen's stream; DDNS hosts cannot use stream 1. A different type tears the screen
     * down and searches again at the old current time with the new type. Host, channel and time
     * come from the status read before the teardown removes it from the map. The same type does
     * nothing.
     */
    @Override
    public void onClickSettingStream(int index, FrameLayout surface, int streamType) {
        PlayStatus playStatus = playStatusMap.get(index);

        Host host = null;
        Channel channel = null;
        if (playStatus != null) {
            host = playStatus.getHost();
            channel = playStatus.getChannel();
        }

        if (host != null && channel != null) {
            if (playStatus.getHost().getiConnType() == com.mobile.widget.easy7.common.macro.Enum.ConnType.DDNS.getValue() && streamType == 1) {
                T.showShort(this, R.string.device_not_support);
                return;
            }

            if (streamType != playStatus.getStreamType()) {
                onMoveUpDestroy(index);
                if (surface == null) {
                    return;
                }
                searchPlaybackFileList(index, host, channel, surface, playStatus.getCurrentPlayTime(), streamType);
            }
        }
    }

    /**
     * Forces portrait unless portrait is already the requested orientation.
     */
    @Override
    public void onClickRemotePlayHorBack() {
        int orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        }
    }

    /**
     * Channel cloud-enable flags from the SDK device registered under the host id; null when the
     * host is null or the device reports no cloud account.
     */
    @Override
    public int[] getHostChannelsCloudEnable(Host host) {
        if (host == null) {
            return null;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        CloudAccount account = easyDevice.getHostCloudInfo(host.getStrProductId());
        if (account == null) {
            return null;
        }
        return account.getChannelsEnable();
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Cancels the pending shaft check and all timers, releases the capture sound, tears down
     * screens 0 to 3 and turns off the orientation listener. Screens without a status only get
     * their view cleared by onMoveUpDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCheckFileRunnable();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (initHostTimer != null) {
            initHostTimer.cancel();
            initHostTimer = null;
        }
        if (showCaptureTimer != null) {
            showCaptureTimer.cancel();
            showCaptureTimer = null;
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        for (int i = 0; i < 4; i++) {
            onMoveUpDestroy(i);
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    /**
     * Restarts screens after onPause, or when an already chosen channel is picked again, for the
     * focused screen in single-screen layout or all four in quad layout; other screen counts do
     * nothing. A screen needs a host, channel, time and surface. With no result span near its
     * time, a search or template lookup starts, chosen by storage mode as in checkTimeFileList.
     * With results and no playback running, playback starts from the saved time. Only the
     * single-screen path starts the progress timer.
     */
    private void resetStarttPlayAllVideo() {
        mfrmRemotePlayView.setButtonBackgroundStatusClose();

        if (null == playStatusMap) {
            BCLLog.e("playStatusMap == null");
            return;
        }

        if (null == mfrmRemotePlayView) {
            BCLLog.e("mfrmRemotePlayView == null");
            return;
        }
        int screenNum = mfrmRemotePlayView.getScreenCount();
        int screenIndex = mfrmRemotePlayView.getScreenFocusIndex();
        if (screenNum <= 0) {
            BCLLog.e("screenNum <= 0 screenNum=" + screenNum);
            return;
        }

        if (screenNum == 1) {
            if (screenIndex < 0) {
                return;
            }

            PlayStatus playStatus = playStatusMap.get(screenIndex);
            if (playStatus == null || playStatus.getHost() == null || playStatus.getChannel() == null
                    || playStatus.getCurrentPlayTime() == null || playStatus.getSurface() == null) {
                return;
            }

            // 设置默认播放倍数
            playStatus.setPlayRate(4);

            boolean isHaved = judgeTimes(playStatus.getCurrentPlayTime(), playStatus.getFileResultTimeList());//判断是否已搜索
            if (!isHaved) { // 还没搜索过录像，开始进行第一次录像搜索
                if (ptStorageModle == STORAGE_MODULE_ALL || ptStorageModle == STORAGE_MODULE_CENTER) {
                    StorageServerInfo storageServerInfo = mfrmRemotePlayView.getStorageServerInfo();
                    if (storageServerInfo == null) {
                        selectRemotePlayOfModuleREC(playStatus.getIndex());
                    } else {//选择存储
                        String nvrId = storageServerInfo.getsDeviceId();
                        playStatus.getChannel().setNvrId(nvrId);
                        searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                playStatus.getSurface(), playStatus.getCurrentPlayTime(), playStatus.getStreamType());
                    }
                } else {
                    searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                            playStatus.getSurface(), playStatus.getCurrentPlayTime(), playStatus.getStreamType());
                }
            } else {// 已经搜索过录像
                if (playStatus.isPlay()) {
                    return;
                }
                if (startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                        playStatus.getCurrentPlayTime(), playStatus.getSurface(), playStatus.getStreamType())) {
                    startUpdateProgressTimer();
                }
            }
        } else if (screenNum == 4) {
            for (int i = 0; i < screenNum; i++) {
                PlayStatus playStatus = playStatusMap.get(i);// handler
                if (playStatus == null || playStatus.getHost() == null || playStatus.getChannel() == null
                        || playStatus.getCurrentPlayTime() == null || playStatus.getSurface() == null) {
                    continue;
                }

                // 设置默认播放倍数
                playStatus.setPlayRate(4);

                boolean isHaved = judgeTimes(playStatus.getCurrentPlayTime(), playStatus.getFileResultTimeList());
                if (!isHaved) { // 还没搜索过录像，开始进行第一次录像搜索
                    if (ptStorageModle == STORAGE_MODULE_ALL || ptStorageModle == STORAGE_MODULE_CENTER) {
                        StorageServerInfo storageServerInfo = mfrmRemotePlayView.getStorageServerInfo();
                        if (storageServerInfo == null) {
                            selectRemotePlayOfModuleREC(playStatus.getIndex());
                        } else {//选择存储
                            String nvrId = storageServerInfo.getsDeviceId();
                            playStatus.getChannel().setNvrId(nvrId);
                            searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                    playStatus.getSurface(), playStatus.getCurrentPlayTime(), playStatus.getStreamType());
                        }
                    } else {
                        searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                playStatus.getSurface(), playStatus.getCurrentPlayTime(), playStatus.getStreamType());
                    }
                } else {// 已经搜索过录像
                    if (playStatus.isPlay()) {
                        continue;
                    }
                    startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                            playStatus.getCurrentPlayTime(), playStatus.getSurface(), playStatus.getStreamType());
                }
            }
        }
    }

    /**
     * True when any result span starts or ends within two hours of curTime. At 10:00 a span of
     * 11:30–13:00 counts, while 07:00–13:00 does not, because both its ends lie outside
     * 08:00–12:00. A null list, an empty list or only null entries give false, which makes callers
     * search again.
     */
    private boolean judgeTimes(Calendar curTime, List<SearchFileTime> searchFileTimeList) {
        boolean hasTime = false;
        if (searchFileTimeList != null && searchFileTimeList.size() > 0) {
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            startTime.setTimeInMillis(curTime.getTimeInMillis() - 2 * 60 * 60 * 1000);
            endTime.setTimeInMillis(curTime.getTimeInMillis() + 2 * 60 * 60 * 1000);
            for (int i = 0; i < searchFileTimeList.size(); i++) {
                SearchFileTime searchFileTime = searchFileTimeList.get(i);
                if (searchFileTime == null) {
                    continue;
                }
                if ((searchFileTime.getStartTime().getTimeInMillis() >= startTime.getTimeInMillis()
                        && searchFileTime.getStartTime().getTimeInMillis() <= endTime.getTimeInMillis())
                        || (searchFileTime.getEndTime().getTimeInMillis() >= startTime.getTimeInMillis()
                        && searchFileTime.getEndTime().getTimeInMillis() <= endTime.getTimeInMillis())) {
                    hasTime = true;
                    break;
                }
            }
        }
        return hasTime;
    }

    /**
     * Stops screens 0 to 3 without discarding their state. Idle screens save the shaft time.
     * Playing ones turn off recording and sound, stop, and clear their view, then save their last
     * position from updateHardPlay. Each playing screen ends with no handle, not playing, stopPlay
     * 0 and normal rate, ready for resetStarttPlayAllVideo.
     */
    private void resetStoptPlayAllVideo() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (initHostTimer != null) {
            initHostTimer.cancel();
            initHostTimer = null;
        }

        if (null == playStatusMap) {
            BCLLog.e("playStatusMap == null");
            return;
        }

        PlayStatus playStatus;
        for (int currIndex = 0; currIndex < 4; currIndex++) {
            playStatus = playStatusMap.get(currIndex);

            if (playStatus == null) {
                continue;
            }

            if (playStatus.getPlayFd() == -1) {
                BCLLog.e("playStatus.getPlayFd() == -1");
                playStatus.setCurrentPlayTime(mfrmRemotePlayView.getCurTimeShaftTime());
                continue;
            } else {
                resetViewBtnStatus(currIndex);
                sdkHardplayStop(playStatus);
                mfrmRemotePlayView.setPlayStatus(currIndex, 0, "");
                mfrmRemotePlayView.setPlayChannelText(currIndex, "");
            }

            // The position is read after stopPlayback; a -1 result or zero seconds falls back to
            // the shaft time.
            int back_second[] = new int[1];
            back_second[0] = 0;
            int ret;
            ret = playStatus.getTDPlayer().updateHardPlay(back_second);
            Calendar calendar = Calendar.getInstance();
            if (ret != -1 && back_second[0] != 0) {
                // The SDK's seconds value is read as epoch seconds, the same way as the progress
                // timer reads it.
                Date fixDate = new Date();
                fixDate.setTime(((long) back_second[0]) * 1000);
                calendar.setTime(fixDate);
            } else {
                calendar = mfrmRemotePlayView.getCurTimeShaftTime();
            }
            playStatus.setCurrentPlayTime(calendar);
            playStatus.setPlayFd(-1);
            playStatus.setPlay(false);
            playStatus.setStopPlay(0);
            playStatus.setPlayRate(4);// 设置默认播放倍数
            mfrmRemotePlayView.setMiddleRemotePlayView(playStatus.getStopPlay());
        }
    }

    /**
     * Switching to one screen pauses and hides every other screen whose stopPlay is 1, then writes
     * stopPlay 1 back after onClickPlayPause set it to 2. The multi-screen branch uses that mark
     * to show and resume exactly those screens. There, a screen with no nearby results fetches its
     * template, and a stopped screen drops any stale handle and starts playback again.
     */
    @Override
    public void onDoubleClickScreenView(int newScreenNum, int currentIndex) {
        BCLLog.i("screenNum=" + newScreenNum + " curIndexNum=" + currentIndex);
        mfrmRemotePlayView.sv_onClickSplitBtn(newScreenNum);
        if (newScreenNum == 1) {
            PlayStatus playStatus;
            for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
                if (i == currentIndex) {
                    continue;
                }
                playStatus = playStatusMap.get(i);// handler
                if (playStatus != null && playStatus.isPlay() && playStatus.getStopPlay() == 1) {
                    onClickPlayPause(true, i);
                    playStatus.getTDPlayer().getFrameLayout().setVisibility(View.GONE);
                    playStatus.getTDPlayer().showSurfaceView(View.GONE);
                    playStatus.setStopPlay(1);
                }
            }
            if (playStatusMap.get(currentIndex) != null && playStatusMap.get(currentIndex).isPlay()) {
                onClickSound(playStatusMap.get(currentIndex).isOpenSound(), currentIndex);
            }
        } else {
            PlayStatus playStatus;
            for (int i = 0; i < newScreenNum; i++) {
                playStatus = playStatusMap.get(i);// handler
                if (playStatus == null) {
                    continue;
                }
                boolean isHasTime = judgeTimes(playStatus.getCurrentPlayTime(), playStatus.getFileResultTimeList());
                if (!isHasTime) {
                    selectRemotePlayOfModuleREC(playStatus.getIndex());
                } else if (playStatus.isPlay() && playStatus.getStopPlay() == 1) {
                    playStatus.getTDPlayer().getFrameLayout().setVisibility(View.VISIBLE);
                    playStatus.getTDPlayer().showSurfaceView(View.VISIBLE);
                    onClickPlayPause(false, i);
                } else {
                    if (!playStatus.isPlay()) {
                        if (playStatus.getPlayFd() != -1) {
                            sdkHardplayStop(playStatus);
                            playStatus.setPlayFd(-1);
                        }
                        startHardPlay(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(), playStatus.getCurrentPlayTime(), playStatus.getSurface(), playStatus.getStreamType());
                    }
                }
            }
        }
    }

    /**
     * Opens the device tree with request code 1. The flag set here tells onResume not to restart
     * screens, since onActivityResult starts the new selection.
     */
    @Override
    public void onClickSelectTreeChannel() {
        Intent intent = new Intent();
        FROM_WHERE_SWITCH = SWITCH_FROM_DEVICELIST;
        intent.setClass(this, PT_Easy7MfrmDeviceListController.class);
        intent.putExtra("FROM", "FROM_REMOTEPLAY");
        startActivityForResult(intent, 1);
    }

    /**
     * Marks only the item at position as chosen; an out-of-range position clears every mark.
     */
    @Override
    public void onClickSelectStorageServer(int position) {
        if (null == storageServerInfos) {
            return;
        }
        for (int i = 0; i < storageServerInfos.size(); i++) {
            if (i == position) {
                storageServerInfos.get(i).setChoose(true);
            } else {
                storageServerInfos.get(i).setChoose(false);
            }
        }
    }

    /**
     * Starts template lookups for every screen index that has a channel bound to it. With a single
     * channel, the status and the messages use the focused screen. The start time is one hour
     * before curTime (16:20 gives 15:20), except after an alarm entry, where curTime is kept.
     */
    private void getRecTemplate(Calendar curTime) {
        if (curTime == null) {
            BCLLog.e("getRecTemplate:timeData == null");
            return;
        }

        mfrmRemotePlayView.setButtonBackgroundStatusClose();

        Channel channel;
        for (int i = 0; i < mfrmRemotePlayView.getScreenCount(); i++) {
            channel = getChannelByIndex(i);
            if (null == channel) {
                BCLLog.e("getRecTemplate:channel == null");
                continue;
            }

            if (ptChannels.size() == 1) {
                mfrmRemotePlayView.setPlayStatus(mfrmRemotePlayView.getScreenFocusIndex(),
                        5, getResources().getString(R.string.device_videoplay_player_search_file));
                mfrmRemotePlayView.setPlayChannelText(mfrmRemotePlayView.getScreenFocusIndex(),
                        channel.getHost().getStrCaption() + "-" + channel.getStrCaption());//设置播放的
            } else {
                mfrmRemotePlayView.setPlayStatus(i, 5,
                        getResources().getString(R.string.device_videoplay_player_search_file));
                mfrmRemotePlayView.setPlayChannelText(i, channel.getHost().getStrCaption() + "-" + channel.getStrCaption());
            }

            PlayStatus playStatus;
            if (ptChannels.size() == 1) {
                playStatus = playStatusMap.get(mfrmRemotePlayView.getScreenFocusIndex());
                if (null == playStatus) {
                    playStatus = new PlayStatus();
                    playStatus.setGetHardPlayFileListfd(-1);
                    playStatus.setPtGetRecTemplateFd(-1);
                    playStatusMap.put(mfrmRemotePlayView.getScreenFocusIndex(), playStatus);
                }
                playStatus.setIndex(mfrmRemotePlayView.getScreenFocusIndex());
            } else {
                playStatus = playStatusMap.get(i);
                if (null == playStatus) {
                    playStatus = new PlayStatus();
                    playStatus.setGetHardPlayFileListfd(-1);
                    playStatus.setPtGetRecTemplateFd(-1);
                    playStatusMap.put(i, playStatus);
                }
                playStatus.setIndex(i);
            }

            playStatus.setChannel(channel);
            Calendar calendar = Calendar.getInstance();
            if (FROM_WHERE_SWITCH != SWITCH_FROM_ALARM) {
                // 从一小时前开始回放
                calendar.setTimeInMillis(curTime.getTimeInMillis() - 1 * 60 * 60 * 1000);
            } else {
                calendar.setTimeInMillis(curTime.getTimeInMillis());
            }
            playStatus.setCurrentPlayTime(calendar);

            getRecordTemplate(i, calendar);
        }
    }

    /**
     * Looks up the channel bound to a screen index, ignoring list position; null when none is
     * bound or the list is unset.
     */
    private Channel getChannelByIndex(int index) {
        if (null == ptChannels) {
            BCLLog.e("getChannelByIndex:ptChannels == null ");
            return null;
        }
        for (Channel channelTmp : ptChannels) {
            if (channelTmp == null) {
                continue;
            }
            if (channelTmp.getIndex() == index) {
                return channelTmp;
            }
        }
        return null;
    }

    /**
     * Gets the SDK device for the channel and storage type, then a player for channel iNum+1 with
     * the view's current stream type; null when the device cannot be created.
     */
    private TDPlayer getTDPlayer(Channel channel, int storageType) {
        TDEasyDevice tdEasyDevice = TDEasySDKServiceProvider.createEasyDevice(channel, storageType, "Easy7MfrmRemotePlayController");
        if (tdEasyDevice == null) {
            return null;
        }
        return TDEasySDK.getInstance().createPlayer(tdEasyDevice.getDeviceId(), channel.getiNum() + 1, mfrmRemotePlayView.getStreamType());
    }

    /**
     * Handles the device-tree result (code 20). One channel replaces the channel on the focused
     * screen, or is added there if the screen is empty; a channel already in the list only
     * restarts the current screens. Several channels replace the list and switch to four screens.
     * The affected screens are torn down, the shaft moves to now, and playback begins: through
     * templates in ALL or CENTER mode, or in device mode by a direct search one hour back on each
     * screen up to the channel count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 20) {
            FROM_WHERE_SWITCH = SWITCH_FROM_DEVICELIST;
            if (ptChannels == null) {
                ptChannels = new ArrayList<>();
            }

            List<PT_DeviceDetails> devices = (List<PT_DeviceDetails>) data.getSerializableExtra("deviceDetails");
            if (null == devices || devices.size() == 0) {
                BCLLog.e("deviceDetails == null");
                return;
            }
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);
            if (width < height) {
                toPort();
            } else {
                toLand();
            }
            PT_LogonFormatUtils.setContext(this);
            List<Channel> channelsTemp = PT_LogonFormatUtils.formatDetailsToChannels(this, devices);
            if (channelsTemp == null || channelsTemp.size() < 1) {
                BCLLog.e("channelsTemp == null || channelsTemp.size() < 1");
                return;
            }

            if (channelsTemp.size() == 1) {
                PlayStatus playStatus = playStatusMap.get(mfrmPtRemotePlayView.getScreenFocusIndex());
                Channel channel = channelsTemp.get(0);
                if (null == channel) {
                    BCLLog.e("play back select device selectChannel == null");
                    return;
                }
                // Duplicates are found by host id and channel id, not by object identity as in
                // onClickStartPlay.
                boolean isNewChannel = true;
                if (ptChannels.size() > 0) {
                    for (Channel channelTemp : ptChannels) {
                        if (channelTemp == null) {
                            continue;
                        }
                        if (TextUtils.equals(channelTemp.getHostId(), channel.getHostId()) &&
                                TextUtils.equals(channelTemp.getStrId(), channel.getStrId())) {
                            isNewChannel = false;
                            BCLLog.i(" the channel is already in ptChannels");
                        }
                    }
                }

                if (!isNewChannel) {
                    resetStarttPlayAllVideo();
                    return;
                } else {
                    if (null == playStatus) {
                        channel.setIndex(mfrmPtRemotePlayView.getScreenFocusIndex());
                        ptChannels.add(channel);
                        playStatus = new PlayStatus();
                        playStatus.setGetHardPlayFileListfd(-1);
                        playStatus.setPtGetRecTemplateFd(-1);
                        playStatus.setChannel(channel);
                        playStatusMap.put(mfrmPtRemotePlayView.getScreenFocusIndex(), playStatus);
                    } else {//更换通道
                        // Replacing keeps the list position: the old channel is found by id and
                        // index, and the new one is put in its place, bound to the focused screen.
                        Channel channelTem = playStatus.getChannel();
                        for (int i = 0; i < ptChannels.size(); i++) {
                            Channel channel1 = ptChannels.get(i);
                            if (channel1 != null && channel1.getStrId().equals(channelTem.getStrId())
                                    && channel1.getIndex() == channelTem.getIndex()) {
                                ptChannels.remove(i);

                                channel.setIndex(mfrmPtRemotePlayView.getScreenFocusIndex());
                                ptChannels.add(i, channel);
                                playStatus.setChannel(channel);
                                break;
                            }
                        }
                    }
                }
            } else {//多个设备或多个通道
                // Several channels replace the whole list with the converted selection.
                ptChannels.clear();
                ptChannels = channelsTemp;
            }

            if (ptChannels.size() > 1) {
                mfrmRemotePlayView.sv_onClickSplitBtn(4);
                mfrmRemotePlayView.remotePlayHorSetpartScreen(4);
            }

            if (ptChannels.size() == 1) {
                int screenIndex = mfrmRemotePlayView.getScreenFocusIndex();
                onMoveUpDestroy(screenIndex);
            } else {
                for (int i = 0; i < mfrmRemotePlayView.getScreenCount(); i++) {
                    onMoveUpDestroy(i);
                }
            }
            Calendar calendar = Calendar.getInstance();

            mfrmRemotePlayView.updatePlayTime(calendar);

            mfrmRemotePlayView.setDefaultItem();

            // In ALL or CENTER mode templates decide the storage; after an alarm entry the stored
            // shaft time is used instead of now.
            if (ptStorageModle == STORAGE_MODULE_ALL || ptStorageModle == STORAGE_MODULE_CENTER) {
                if (FROM_WHERE_SWITCH == SWITCH_FROM_ALARM) {
                    getRecTemplate(currentTime);
                } else {
                    getRecTemplate(Calendar.getInstance());
                }
                return;
            } else {
                currentStreamType = mfrmRemotePlayView.getStreamType();

                if (ptChannels.size() == 1) {//一个设备或者一个通道
                    mfrmRemotePlayView.sv_onClickSplitBtn(1);
                    PlayStatus playStatus = playStatusMap.get(mfrmRemotePlayView.getScreenFocusIndex());
                    if (null == playStatus) {
                        playStatus = new PlayStatus();
                        playStatusMap.put(mfrmRemotePlayView.getScreenFocusIndex(), playStatus);
                    }
                    if (ptStorageModle == STORAGE_MODULE_DEVIVCE) {
                        playStatus.setPtStorageType(1);
                    }
                    calendar.setTimeInMillis(calendar.getTimeInMillis() - 1 * 60 * 60 * 1000);
                    playStatus.setCurrentPlayTime(calendar);

                    searchPlaybackFileList(mfrmRemotePlayView.getScreenFocusIndex(), ptChannels.get(0).getHost(), ptChannels.get(0),
                            mfrmRemotePlayView.getCurSurfaceView(mfrmRemotePlayView.getScreenFocusIndex()), playStatus.getCurrentPlayTime(), currentStreamType);
                } else {//多个通道
                    mfrmRemotePlayView.sv_onClickSplitBtn(2);
                    for (int i = 0; i < mfrmRemotePlayView.getScreenCount(); i++) {
                        if (i >= ptChannels.size()) {
                            break;
                        }
                        PlayStatus playStatus = playStatusMap.get(i);
                        if (null == playStatus) {
                            playStatus = new PlayStatus();
                            playStatusMap.put(i, playStatus);
                        }
                        if (ptStorageModle == STORAGE_MODULE_DEVIVCE) {
                            playStatus.setPtStorageType(1);
                        }
                        // 每个通道都从一小时前开始回放
                        Calendar playTime = Calendar.getInstance();
                        playTime.setTimeInMillis(calendar.getTimeInMillis() - 1 * 60 * 60 * 1000);
                        playStatus.setCurrentPlayTime(playTime);

                        searchPlaybackFileList(i, ptChannels.get(i).getHost(), ptChannels.get(i),
                                mfrmRemotePlayView.getCurSurfaceView(i), playStatus.getCurrentPlayTime(), currentStreamType);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Finds the screen whose status holds the given logon handle, scanning keys 0 to size-1;
     * returns -1 when none matches.
     */
    private int getIndex(int logonFd) {
        int index = -1;
        int mapSize = playStatusMap.size();
        for (int i = 0; i < mapSize; i++) {
            PlayStatus playStatus = playStatusMap.get(Integer.valueOf(i));
            if (playStatus.getPtLogonFd() == logonFd) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Stores the mode and server from the storage picker. When the focused screen has a status,
     * its storage type becomes 132 for CENTER or ALL and 1 otherwise, and its playback restarts
     * through reStartRemotePlay.
     */
    @Override
    public void setStorageType(int type, StorageServerInfo storageServerInfo) {
        this.ptStorageModle = type;
        this.storageServerInfo = storageServerInfo;
        PlayStatus playStatus;

        currentStreamType = mfrmPtRemotePlayView.getStreamType();
        playStatus = playStatusMap.get(mfrmRemotePlayView.getScreenFocusIndex());
        if (playStatus != null) {
            if (ptStorageModle == STORAGE_MODULE_CENTER || ptStorageModle == STORAGE_MODULE_ALL) {
                playStatus.setPtStorageType(132);
            } else {
                playStatus.setPtStorageType(1);
            }
            reStartRemotePlay();
        }
    }

    /**
     * Center storage can be chosen unless the focused screen's channel has client type 2; a screen
     * with no status or no channel allows it.
     */
    @Override
    public boolean getStorageListEnable() {
        PlayStatus playStatus = playStatusMap.get(mfrmRemotePlayView.getScreenFocusIndex());
        if (playStatus == null) {//是否可选择中心存储
            return true;
        } else {
            Channel channel = playStatus.getChannel();
            if (channel == null) {//是否可选择中心存储
                return true;
            } else {
                if (channel.getDevClientType() == 2) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Shows the storage list only when servers were loaded, dimming the window to 0.7;
     * onClickTimeDissmiss restores full opacity.
     */
    @Override
    public void onClickStorageList() {
        if (storageServerInfos != null && storageServerInfos.size() > 0) {
            mfrmRemotePlayView.updaStorageList(getWindow().getDecorView(), storageServerInfos);
            setBackgroundAlpha(0.7f);
        }
    }

    @Override
    public void clearSelectStorageList() {
        for (StorageServerInfo storageServerInfo : storageServerInfos) {
            storageServerInfo.setChoose(false);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restarts the focused screen after a storage change. The status is read before
     * onMoveUpDestroy and put back afterwards, because the teardown removes it from the map while
     * its channel and time are still needed. ALL mode, or CENTER without a server, goes through
     * the template. CENTER with a server clears old results and searches that server from the
     * saved time with stream 0. Device mode searches the device directly.
     */
    private void reStartRemotePlay() {
        if (ptChannels == null || ptChannels.size() < 1) {
            BCLLog.e("ptChannels == null || ptChannels.size() < 1");
            return;
        }

        PlayStatus playStatus = playStatusMap.get(mfrmRemotePlayView.getScreenFocusIndex());
        onMoveUpDestroy(mfrmRemotePlayView.getScreenFocusIndex());

        if (null == playStatus) {
            BCLLog.e("playStatus == null");
            return;
        }
        playStatusMap.put(mfrmRemotePlayView.getScreenFocusIndex(), playStatus);
        if (ptStorageModle == STORAGE_MODULE_ALL || (ptStorageModle == STORAGE_MODULE_CENTER && storageServerInfo == null)) {
            selectRemotePlayOfModuleREC(mfrmRemotePlayView.getScreenFocusIndex());
        } else if (ptStorageModle == STORAGE_MODULE_CENTER) {
            String nvrId = storageServerInfo.getsDeviceId();
            playStatus.getAllHardPlayFiles().clear();
            playStatus.getSearchFileTimeList().clear();
            playStatus.getFileResultTimeList().clear();
            playStatus.getChannel().setNvrId(nvrId);
            playStatus.setPtStorageType(132);
            searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                    mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), playStatus.getCurrentPlayTime(), 0);
        } else {
            selectRemotePlayOfModuleVS(mfrmRemotePlayView.getScreenFocusIndex());
        }
    }

    /**
     * Device-storage search for one screen. Old results are cleared so they do not mix with the
     * new ones, and the search starts at the shaft's current time with the view's stream type.
     */
    private void selectRemotePlayOfModuleVS(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        currentStreamType = mfrmRemotePlayView.getStreamType();
        if (playStatus == null) {
            playStatus = new PlayStatus();
            playStatusMap.put(index, playStatus);
        } else {
            playStatus.getAllHardPlayFiles().clear();
            playStatus.getSearchFileTimeList().clear();
            playStatus.getFileResultTimeList().clear();
        }

        if (ptStorageModle == STORAGE_MODULE_DEVIVCE) {
            playStatus.setPtStorageType(1);
        }
        playStatus.setCurrentPlayTime(mfrmRemotePlayView.getCurTimeShaftTime());

        searchPlaybackFileList(index, playStatus.getHost(), playStatus.getChannel(),
                mfrmRemotePlayView.getCurSurfaceView(index), playStatus.getCurrentPlayTime(), currentStreamType);
    }

    /**
     * A template lookup needs a status with a current time; otherwise only an error is logged and
     * the screen keeps its message.
     */
    private void selectRemotePlayOfModuleREC(int index) {
        PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus != null && playStatus.getCurrentPlayTime() != null) {
            getRecordTemplate(index, playStatus.getCurrentPlayTime());
        } else {
            BCLLog.e("selectRemotePlayOfModuleREC error: playStatus.getCurrentPlayTime == null");
        }
    }

    /**
     * Finds the storage for a screen's channel on the chosen day. In CENTER mode with a chosen
     * server, the template is skipped and that server is searched directly. Otherwise the day's
     * template is requested and the callback decides. A template sets its storage server as NVR id
     * with storage type 132. With no template or a failed request, type-2 channels search storage
     * type 132, CENTER mode shows the no-template text, and ALL mode switches to storage type 1.
     * Every search uses stream 0.
     */
    public void getRecordTemplate(int index, Calendar calendar) {
        final PlayStatus playStatus = playStatusMap.get(index);
        if (playStatus == null) {
            BCLLog.e("getRecordTemplate error: playStatus == null");
            return;
        }

        // dateTime is a copy, so later changes to the caller's calendar do not move the search
        // start.
        final Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(calendar.getTimeInMillis());

        mfrmRemotePlayView.setPlayStatus(index, 5,
                getResources().getString(R.string.device_videoplay_player_search_file));

        final Channel channel = playStatus.getChannel();
        if (channel == null) {
            return;
        }
        mfrmRemotePlayView.setPlayChannelText(index, channel.getHost().getStrCaption() + "-" + channel.getStrCaption());

        // The range runs from 00:00:00 to 23:59:59 on calendar's date; each formatted string has
        // its space replaced by T and .000Z appended, the form the template request is sent in.
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(calendar.getTimeInMillis());
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MINUTE, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(calendar.getTimeInMillis());
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MINUTE, 59);

        String beginUtcTime = CommonUtil.CalendarToStringEx(startCal).replace(" ", "T");
        beginUtcTime += ".000Z";

        String endUtcTime = CommonUtil.CalendarToStringEx(endCal).replace(" ", "T");
        endUtcTime += ".000Z";

        // devId stays empty when the channel has no id; the host is copied from the channel onto
        // the status so the searches below have it.
        String devId = "";
        if (channel != null && !StringUtils.isEmpty(channel.getStrId())) {
            playStatus.setHost(channel.getHost());
            devId = channel.getStrId();
        }

        if (ptStorageModle == STORAGE_MODULE_CENTER) {
            if (storageServerInfo != null) {
                String nvrId = storageServerInfo.getsDeviceId();
                playStatus.getAllHardPlayFiles().clear();
                playStatus.getSearchFileTimeList().clear();
                playStatus.getFileResultTimeList().clear();
                channel.setNvrId(nvrId);
                playStatus.setPtStorageType(132);
                searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), channel,
                        mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                return;
            }
        }

        Easy7WebContract.RemotePlayView remotePlayView = new Easy7WebContract.RemotePlayView() {
            @Override
            public void searchTemplate(List<RecTemplate> list) {
                RecTemplate playbackTemplate = null;
                if (list == null || list.isEmpty()) {
                    playStatus.setPtGetRecTemplateFd(-1);//搜索时间轴模版是否成功
                } else {
                    playbackTemplate = list.get(0);
                    if (playbackTemplate != null) {
                        playStatus.setPtGetRecTemplateFd(0);//搜索时间轴模版是否成功
                    } else {
                        playStatus.setPtGetRecTemplateFd(-1);
                    }
                }
                if (playbackTemplate == null) {
                    playStatus.setHaveTemplate(false);
                    // Client type 2 ignores the storage mode and searches storage type 132 when
                    // there is no template; the search callback can still fall back to type 1 in
                    // ALL mode.
                    final int devClientType = playStatus.getChannel().getDevClientType();
                    if (devClientType == 2) {
                        playStatus.setPtStorageType(132);//时间轴模板为空，默认查询中心存储
                        searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                        return;
                    }
                    if (ptStorageModle == STORAGE_MODULE_CENTER) {
                        playStatus.setPtStorageType(132);
                        if (playStatus.getAllHardPlayFiles() != null) {
                            playStatus.getAllHardPlayFiles().clear();
                        }
                        if (playStatus.getSearchFileTimeList() != null) {
                            playStatus.getSearchFileTimeList().clear();
                        }
                        if (playStatus.getFileResultTimeList() != null) {
                            playStatus.getFileResultTimeList().clear();
                        }
                        mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                                getResources().getString(R.string.pt_device_remoteplay_null_video_template));
                    } else if (ptStorageModle == STORAGE_MODULE_ALL) {//模块选择所有录像，时间轴模板为空，直接查询设备存储
                        playStatus.setPtStorageType(1);
                        if (playStatus.getAllHardPlayFiles() != null) {
                            playStatus.getAllHardPlayFiles().clear();
                        }
                        if (playStatus.getSearchFileTimeList() != null) {
                            playStatus.getSearchFileTimeList().clear();
                        }
                        if (playStatus.getFileResultTimeList() != null) {
                            playStatus.getFileResultTimeList().clear();
                        }
                        searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                                mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                    }
                } else {
                    // haveTemplate lets the search callback repeat an empty or failed query once
                    // with the flag cleared.
                    playStatus.setHaveTemplate(true);
                    playStatus.setPtStorageType(132);
                    if (playStatus.getAllHardPlayFiles() != null) {
                        playStatus.getAllHardPlayFiles().clear();
                    }
                    if (playStatus.getSearchFileTimeList() != null) {
                        playStatus.getSearchFileTimeList().clear();
                    }
                    if (playStatus.getFileResultTimeList() != null) {
                        playStatus.getFileResultTimeList().clear();
                    }
                    // The template's storage server id becomes the NVR id that getPlaybackFileList
                    // puts into the query.
                    String tcuId = playbackTemplate.getStorageServerId();
                    playStatus.getChannel().setNvrId(tcuId);
                    searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                            mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                }
            }

            // A failed template request takes the same decisions as an empty template.
            @Override
            public void searchTemplateFaild() {
                playStatus.setHaveTemplate(false);
                final int devClientType = playStatus.getChannel().getDevClientType();
                if (devClientType == 2) {
                    playStatus.setPtStorageType(132);
                    searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                            mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                    return;
                }
                if (ptStorageModle == STORAGE_MODULE_CENTER) {
                    playStatus.setPtStorageType(132);
                    if (playStatus.getAllHardPlayFiles() != null) {
                        playStatus.getAllHardPlayFiles().clear();
                    }
                    if (playStatus.getSearchFileTimeList() != null) {
                        playStatus.getSearchFileTimeList().clear();
                    }
                    if (playStatus.getFileResultTimeList() != null) {
                        playStatus.getFileResultTimeList().clear();
                    }
                    mfrmRemotePlayView.setPlayStatus(playStatus.getIndex(), 5,
                            getResources().getString(R.string.pt_device_remoteplay_null_video_template));
                } else if (ptStorageModle == STORAGE_MODULE_ALL) {//模块选择所有录像，时间轴模板为空，直接查询设备存储
                    playStatus.setPtStorageType(1);
                    if (playStatus.getAllHardPlayFiles() != null) {
                        playStatus.getAllHardPlayFiles().clear();
                    }
                    if (playStatus.getSearchFileTimeList() != null) {
                        playStatus.getSearchFileTimeList().clear();
                    }
                    if (playStatus.getFileResultTimeList() != null) {
                        playStatus.getFileResultTimeList().clear();
                    }
                    searchPlaybackFileList(playStatus.getIndex(), playStatus.getHost(), playStatus.getChannel(),
                            mfrmRemotePlayView.getCurSurfaceView(playStatus.getIndex()), dateTime, 0);
                }
            }
        };
        // The request carries the user from AKUserUtils; its answer arrives in remotePlayView.
        AKUser akUser = AKUserUtils.getUserInfo(this);
        Easy7WebManager.getInstance().getRecordTemplate(remotePlayView, akUser,
                devId, beginUtcTime, endUtcTime);
    }

    /**
     * Opens the image viewer on a one-item list built from the latest capture's fields; before any
     * capture those fields are still null.
     */
    @Override
    public void onClickToShowImageView() {
        recodeFileList = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        recodeFile.setStrImage(pic_path);
        recodeFile.setiFileType(1);
        recodeFile.setStrFileName(fileName);
        recodeFile.setStrStartDate(strStartDate);
        recodeFile.setStrStartTime(strStartTime);
        recodeFileList.add(recodeFile);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", recodeFileList);
        bundle.putInt("index", 0);
        bundle.putInt("tag", 0);
        intent.putExtras(bundle);
        intent.setClass(this, MfrmShowImageController.class);
        startActivity(intent);
    }

    @Override
    public void onClickTimeDissmiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * Layout and fullscreen follow the new orientation; any other orientation value leaves both as
     * they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mfrmRemotePlayView.toLandView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mfrmRemotePlayView.toPortView();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Replaces the channel list from the device details and starts template lookups one hour
     * before now, or at now when the flag is the alarm entry. An empty list changes nothing.
     */
    public void setPTDeviceInfoFromPTDeviceListUI(int flag, List<PT_DeviceDetails> deviceDetails) {
        if (null == deviceDetails || deviceDetails.size() < 1) {
            BCLLog.e("deviceDetails == null");
            return;
        }

        FROM_WHERE_SWITCH = flag;
        PT_LogonFormatUtils.setContext(this);
        ptChannels = PT_LogonFormatUtils.formatDetailsToChannels(this, deviceDetails);
        getRecTemplate(Calendar.getInstance());
    }

    /**
     * Main-thread handler shared by the delayed shaft check and every SDK player, bound in
     * sdkHardplayStart. Messages other than CHECK_FILE carry the player id in obj and are matched
     * to a screen by that id, and only the first-frame code is acted on. The first frame marks the
     * screen playing with stopPlay 1, opens the controls and shows status 2; 500 ms later, on the
     * main thread, its sound is opened.
     */
    private Handler sHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_FILE) {//onMoveTimeShaftChange 延时检查回放文件
                int index = msg.arg1;
                Calendar time = (Calendar) msg.obj;
                checkTimeFileList(index, time);
            } else {//sdk层回调播放信息
                PlayStatus tempPlayStatus = null;
                String playerId = (String) msg.obj;
                // The loop keeps the last status whose player id matches; statuses or players that
                // are null are skipped.
                for (PlayStatus value : playStatusMap.values()) {
                    if (value == null) {
                        BCLLog.e("handleMessage-else-value == null");
                        continue;
                    }
                    TDPlayer tdPlayer = value.getTDPlayer();
                    if (tdPlayer == null) {
                        BCLLog.e("handleMessage-else-tdPlayer == null");
                        continue;
                    }
                    if (tdPlayer != null && TextUtils.equals(tdPlayer.getPlayerId(), playerId)) {
                        tempPlayStatus = value;
                    }
                }

                if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                    //获取到第一帧
                    if (tempPlayStatus != null) {
                        tempPlayStatus.setPlay(true);
                        tempPlayStatus.setStopPlay(1);
                        mfrmRemotePlayView.setButtonBackgroundStatusOpen();
                        mfrmRemotePlayView.setPlayStatus(tempPlayStatus.getIndex(), 2, "");

                        // The delayed callback reads the index when it fires, so after a screen
                        // swap in between, sound opens on the status's new index.
                        final PlayStatus finalPlayStatus = tempPlayStatus;
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        //开启声音
                                        onClickSound(true, finalPlayStatus.getIndex());
                                    }
                                });
                    }
                } else if (msg.what != 0 && msg.what != TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()
                        && msg.what != TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()) {
                    //发生错误，暂不处理

                }
            }
        }
    };

    /**
     * Picks the file to play for calendar, scanning from the last file to the first. A file that
     * contains the time (after its start, up to and including its stop) is returned at once. The
     * last file gives null when the time is before it and it starts on another day; the first file
     * gives null when the time is after it and it ends on another day. Otherwise the first file
     * reached that starts after the time is returned. Null or empty input, no match, or a parse
     * error gives null.
     */
    private HardPlayFile getPlaybackFile(List<HardPlayFile> fileList, Calendar calendar) {
        if (null == fileList || fileList.size() == 0) {
            BCLLog.e("getPlaybackFile : filelist is null");
            return null;
        }

        if (null == calendar) {
            BCLLog.e("getPlaybackFile : strTime err:" + calendar);
            return null;
        }
        HardPlayFile info = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time = calendar.getTime().getTime();
        String curDateTime = simpleDateFormat.format(calendar.getTime());
        try {
            SimpleDateFormat historyDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            HardPlayFile playbackFile;
            for (int i = fileList.size() - 1; i >= 0; --i) {
                playbackFile = fileList.get(i);
                if (playbackFile.m_strStartDate == null
                        || playbackFile.m_strStopDate == null
                        || playbackFile.m_strStartTime == null
                        || playbackFile.m_strStopTime == null) {
                    continue;
                }

                String curStartDateTime = playbackFile.m_strStartDate + " " + playbackFile.m_strStartTime;
                String curStopDateTime = playbackFile.m_strStopDate + " " + playbackFile.m_strStopTime;

                Date curMinDateTime = historyDateFormat.parse(curStartDateTime);
                Date curMaxDateTime = historyDateFormat.parse(curStopDateTime);

                if (time > curMinDateTime.getTime() && time <= curMaxDateTime.getTime()) {
                    return playbackFile;
                } else {
                    // Dates are compared as yyyy-MM-dd strings against calendar's own date.
                    boolean touchTime = playbackFile.m_strStartDate.equals(curDateTime);
                    if (i == fileList.size() - 1 && !touchTime) {
                        if (time < curMinDateTime.getTime()) {
                            return null;
                        }
                    }

                    touchTime = playbackFile.m_strStopDate.equals(curDateTime);
                    if (i == 0 && !touchTime) {
                        if (time > curMaxDateTime.getTime()) {
                            return null;
                        }
                    }

                    if (time < curMinDateTime.getTime()) {
                        return playbackFile;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    @Override
    public boolean isAlarmPlay() {
        return false;
    }
}

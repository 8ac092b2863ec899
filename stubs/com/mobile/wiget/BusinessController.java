/*
 * Keeps each open logon, stream, file player and pending task in concurrent maps keyed by handles
 * from one counter, so the first handle is 1001. A request only registers a task; startTask posts
 * it to the main looper, where its JSON reply is computed and sent unless stopTaskEx removed it.
 * Logon is refused until setUseApiEnable(true) was called. Set commands are stored per device,
 * channel and matching get command and merged over defaults on each get. Playback positions
 * advance from elapsedRealtime times a rate, are folded at each control change and are checked by
 * one-second ticks.
 */
package com.mobile.wiget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_Command;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.PlayInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.TalkInfo;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.datasdk.store.LocalBusinessStore;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.StunInfos;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.wiget.callback.MessageCallBackController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native device SDK behind BusinessController (the real one is a JNI library,
 * which cannot be had). It answers as one reachable device would, through the same return values,
 * task ids and notify callbacks as the native SDK:
 * <ul>
 * <li>every handle (logon, play, talk, file play, task) comes from one counter, so fds never
 * collide;</li>
 * <li>a request that takes a MessageCallBackController returns a task id; startTask runs it and
 * its JSON reply reaches the controller on the main thread, unless stopTaskEx removed it
 * first;</li>
 * <li>device events (logon 3, first frame 40/41, talk open 17, play over 63, file end 28, SIP 65
 * and 0) go to the three main notify listeners, on the main thread, with the handle they belong
 * to;</li>
 * <li>logon always succeeds; live, playback, talk, sound, capture, record and PTZ succeed on a
 * handle that is open; configuration kept per device and channel, a get answers what was last
 * set;</li>
 * <li>the device has recorded each channel continuously in one-hour files until now, so a record
 * search answers the files of the time asked for.</li>
 * </ul>
 * Pictures it captures are generated frames written as PNG files; recordings are small JSON files
 * that its own file player reads back.
 */
public class BusinessController {
    private static BusinessController uniqueInstance;

    public interface MainNotifyListener {
        void MainNotifyFun(int fd, int msg, String data, int len, Object obj);
    }

    static final int EVENT_SIP_REG_SUCCESS = 0;
    static final int EVENT_LOGIN_SUCCESS = 3;
    static final int EVENT_REALPLAY_NO_VIDEO = 21;
    static final int EVENT_PLAYBACK_NO_FILE = 23;
    static final int EVENT_FILE_PLAY_END = 28;
    static final int EVENT_TALK_SUCCESS = 17;
    static final int EVENT_REALPLAY_FIRST_FRAME = 40;
    static final int EVENT_HARDPLAY_FIRST_FRAME = 41;
    static final int EVENT_HARDPLAY_PLAY_OVER = 63;
    static final int EVENT_SIP_INIT_SUCCESS = 65;

    /** Error codes kept for getLastErrorCode */
    static final int ERROR_NONE = 0;
    static final int ERROR_INVALID_HANDLE = 10001;
    static final int ERROR_PARAM = 10002;
    static final int ERROR_NOT_SUPPORT = 10003;

    static final long TASK_DELAY_MS = 20;
    static final long LOGON_DELAY_MS = 100;
    static final long FIRST_FRAME_DELAY_MS = 300;
    static final long TALK_DELAY_MS = 200;
    static final long PLAY_TICK_MS = 1000;

    /** Length of one record file of the device */
    static final long RECORD_FILE_MS = 60L * 60 * 1000;
    /** The device has recorded since this long before it was first asked */
    static final long RECORD_HISTORY_MS = 30L * 24 * 60 * 60 * 1000;
    static final int CHANNEL_COUNT = 4;

    static final int HARD_PLAY_RESUME = 1;
    static final int HARD_PLAY_PAUSE = 2;
    static final int HARD_PLAY_OPEN_SOUND = 7;
    static final int HARD_PLAY_CLOSE_SOUND = 8;
    static final int HARD_PLAY_FAST = 23;
    static final int HARD_PLAY_SLOW = 24;
    static final int HARD_PLAY_STEP = 25;
    static final int HARD_PLAY_GET_TIME = 26;
    static final long FRAME_MS = 40;

    private volatile boolean useApiEnable;
    private volatile MainNotifyListener logonListener;
    private volatile MainNotifyListener playListener;
    private volatile MainNotifyListener serverListener;
    private volatile int lastErrorCode = ERROR_NONE;
    private Handler mainHandler;

    private final AtomicInteger nextHandle = new AtomicInteger(1000);
    private final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private final Map<Integer, Logon> logons = new ConcurrentHashMap<>();
    private final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private final Map<Integer, FilePlay> filePlays = new ConcurrentHashMap<>();
    private final Map<Integer, SurfaceViewEx> surfaceViews = new ConcurrentHashMap<>();
    /** last PTZ command per logon fd and channel */
    private final Map<String, Integer> lastPtzCommands = new ConcurrentHashMap<>();
    /** configuration of device key, channel and get command, as the device reports it */
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    private final long recordingSince = (System.currentTimeMillis() / RECORD_FILE_MS) * RECORD_FILE_MS - RECORD_HISTORY_MS;

    public BusinessController() {
    }

    public static synchronized BusinessController getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new BusinessController();
        }
        return uniqueInstance;
    }

    // ------------------------------------------------------------------ plumbing

    private interface Reply {
        String get();
    }

    private static final class Task {
        final MessageCallBackController callBack;
        final Reply reply;
        boolean started;

        Task(MessageCallBackController callBack, Reply reply) {
            this.callBack = callBack;
            this.reply = reply;
        }
    }

    private static final class Logon {
        final int fd;
        final String deviceKey;
        final int type;

        Logon(int fd, String deviceKey, int type) {
            this.fd = fd;
            this.deviceKey = deviceKey;
            this.type = type;
        }
    }

    private enum Kind { REAL, HARD, TALK }

    private static final class Stream {
        final Kind kind;
        final int logonFd;
        final int channel;
        final int streamType;
        SurfaceView surface;
        boolean sound;
        String recordPath;
        long recordStart;
        // playback
        long rangeStart;
        long rangeEnd;
        long position;
        long positionAt;
        double rate = 1;
        boolean paused;
        boolean over;

        Stream(Kind kind, int logonFd, int channel, int streamType) {
            this.kind = kind;
            this.logonFd = logonFd;
            this.channel = channel;
            this.streamType = streamType;
        }

        long currentPosition() {
            if (paused || over) {
                return position;
            }
            long now = SystemClock.elapsedRealtime();
            return position + (long) ((now - positionAt) * rate);
        }

        void fold() {
            position = Math.min(currentPosition(), rangeEnd);
            positionAt = SystemClock.elapsedRealtime();
        }
    }

    private static final class FilePlay {
        final String path;
        final long durationMs;
        long position;
        long positionAt;
        double rate = 1;
        boolean playing;
        boolean sound;
        boolean ended;

        FilePlay(String path, long durationMs) {
            this.path = path;
            this.durationMs = durationMs;
        }

        long currentPosition() {
            if (!playing) {
                return position;
            }
            long value = position + (long) ((SystemClock.elapsedRealtime() - positionAt) * rate);
            return Math.max(0, Math.min(value, durationMs));
        }

        void fold() {
            position = currentPosition();
            positionAt = SystemClock.elapsedRealtime();
        }
    }

    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private int newHandle() {
        return nextHandle.incrementAndGet();
    }

    private int fail(int error) {
        lastErrorCode = error;
        return -1;
    }

    private void post(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }

    /** Sends a device event to the logon, play and server listeners, in that order. */
    private void notifyMain(final int fd, final int msg, final String data, long delayMs) {
        post(new Runnable() {
            @Override
            public void run() {
                String text = data == null ? "" : data;
                MainNotifyListener[] listeners = {logonListener, playListener, serverListener};
                for (MainNotifyListener listener : listeners) {
                    if (listener != null) {
                        listener.MainNotifyFun(fd, msg, text, text.length(), null);
                    }
                }
            }
        }, delayMs);
    }

    private long newTask(MessageCallBackController callBack, Reply reply) {
        long taskId = newHandle();
        tasks.put(taskId, new Task(callBack, reply));
        return taskId;
    }

    private long newTask(MessageCallBackController.MessageCallBackControllerListener listener, Reply reply) {
        return newTask(new MessageCallBackController(listener), reply);
    }

    private void runTask(long taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return;
        }
        String reply = task.reply.get();
        // the reply is dropped when the task was stopped while it was being answered
        if (tasks.get(taskId) != task || task.callBack == null) {
            return;
        }
        task.callBack.MessageNotify(taskId, reply, reply == null ? 0 : reply.length(), 0);
    }

    /**
     * Plumbing of this stand-in for the requests of the local business store (BusinessJNIAPI):
     * a task whose reply is computed when it runs, for the MessageCallBackController given as
     * the request's user data (another user data gets no reply).
     */
    public long sdkCreateTask(Object userData, final java.util.concurrent.Callable<String> reply) {
        MessageCallBackController callBack = userData instanceof MessageCallBackController
                ? (MessageCallBackController) userData : null;
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                try {
                    return reply.call();
                } catch (Exception e) {
                    return error(-1);
                }
            }
        });
    }

    public long startTask(long taskId) {
        final Task task = tasks.get(taskId);
        if (task == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (!task.started) {
            task.started = true;
            final long id = taskId;
            post(new Runnable() {
                @Override
                public void run() {
                    runTask(id);
                }
            }, TASK_DELAY_MS);
        }
        return 0;
    }

    public long stopTaskEx(long taskId) {
        return tasks.remove(taskId) == null ? -1 : 0;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public boolean isUseApiEnable() {
        return useApiEnable;
    }

    public void setUseApiEnable(boolean useApiEnable) {
        this.useApiEnable = useApiEnable;
    }

    public void setMainNotifyListenerFromLogonController(MainNotifyListener listener) {
        logonListener = listener;
    }

    public void setMainNotifyListenerFromPlayManege(MainNotifyListener listener) {
        playListener = listener;
    }

    public void setMainNotifyListenerFromServerManege(MainNotifyListener listener) {
        serverListener = listener;
    }

    private static String ok() {
        return "{\"ret\":0}";
    }

    private static String okContent(Object content) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret", 0);
            object.put("content", content);
        } catch (JSONException e) {
            return ok();
        }
        return object.toString();
    }

    private static String error(int ret) {
        return "{\"ret\":" + ret + "}";
    }

    // ------------------------------------------------------------------ SIP and platform

    public int sdkInitOpenSdk(String uuid, int tlsEnable, StunInfos stunInfos) {
        notifyMain(0, EVENT_SIP_INIT_SUCCESS, "", TASK_DELAY_MS);
        return 0;
    }

    /** No SIP server is configured for this client: the server list it hands out is empty. */
    public String sdkAddUserToOpenSdkServer(String uuid) {
        return okContent(sipContent());
    }

    public long addUserToServer(MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                return okContent(sipContent());
            }
        });
    }

    private static JSONObject sipContent() {
        JSONObject content = new JSONObject();
        try {
            content.put("tlsEnable", 0);
            content.put("sipServerList", new JSONArray());
        } catch (JSONException e) {
            return content;
        }
        return content;
    }

    public int sdkLoginSipServer(TDSipInfo sipInfo) {
        if (sipInfo == null) {
            return fail(ERROR_PARAM);
        }
        int serverFd = newHandle();
        notifyMain(serverFd, EVENT_SIP_REG_SUCCESS, "", TASK_DELAY_MS);
        return serverFd;
    }

    public boolean sdkLogoffSipServer(int serverFd) {
        return serverFd != -1;
    }

    public int reRegSipConfig() {
        return 0;
    }

    public void resetPjsipTlsConfig(int tlsEnable) {
    }

    public void sdkSetWebServer(String webServer) {
    }

    public String getIpByHostId(String hostId) {
        return "127.0.0.1";
    }

    public String md5ToBase64Code(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ logon

    private static String deviceKey(String id, LogonHostInfo info) {
        if (id != null && !id.isEmpty()) {
            return id;
        }
        if (info != null && info.dev_id != null) {
            return info.dev_id;
        }
        return "";
    }

    public int sdkLogonHostByType(int serverFd, String id, int type, int param, LogonHostInfo info) {
        if (!useApiEnable) {
            return fail(ERROR_NOT_SUPPORT);
        }
        int fd = newHandle();
        logons.put(fd, new Logon(fd, deviceKey(id, info), type));
        notifyMain(fd, EVENT_LOGIN_SUCCESS, "", LOGON_DELAY_MS);
        return fd;
    }

    /** Closes the logon and everything that was open on it. */
    public int sdkLogoffHost(int logonFd) {
        if (logons.remove(logonFd) == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        Iterator<Map.Entry<Integer, Stream>> iterator = streams.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().logonFd == logonFd) {
                iterator.remove();
            }
        }
        return 0;
    }

    public long getHostinfo(final String productId, MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                JSONObject content = new JSONObject();
                try {
                    content.put("channelCount", CHANNEL_COUNT);
                    content.put("devTypeId", 1);
                    content.put("alarmInCount", CHANNEL_COUNT);
                    content.put("ability", "1:1:1:1");
                    content.put("kernelVersion", "V1.0.0");
                    content.put("wgVersion", "V1.0.0");
                    content.put("sipServerId", "");
                    content.put("productId", productId == null ? "" : productId);
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    // ------------------------------------------------------------------ configuration

    /** set command -> the get command that reads the same setting back */
    private static int getCommandOf(int setCommand) {
        switch (setCommand) {
            case 29: return 48;   // video parameters
            case 32: return 31;   // alarm rule
            case 34: return 33;   // server time record
            case 35: return 36;   // users
            case 45: return 46;   // alarm record enable
            case 60: return 61;   // light
            case 62: return 63;   // channel alert plan
            case 66: return 65;   // alarm out
            case 69: return 70;   // common switch
            case 74: return 73;   // alert line
            case 17: return 18;   // common parameters
            case 78: return 79;   // manual record
            default: return setCommand;
        }
    }

    /** bean field -> key the device reports, for the commands whose reply uses other names */
    private static String deviceName(int getCommand, String field) {
        if (getCommand == 48) {
            switch (field) {
                case "iVideoBrightness": return "brightness";
                case "iVideoChroma": return "chroma";
                case "iVideoConrtas": return "contrast";
                case "iVideoSaturability": return "saturability";
                default: return field;
            }
        }
        return field;
    }

    private String configKey(int logonFd, int channel, int getCommand) {
        Logon logon = logons.get(logonFd);
        return (logon == null ? "" : logon.deviceKey) + "|" + channel + "|" + getCommand;
    }

    /** What the device holds for a get command, before anything was set. */
    private JSONObject defaultConfig(int getCommand, int channel, Object bean) {
        JSONObject config = beanToJson(bean, getCommand);
        try {
            switch (getCommand) {
                case 48:
                    config.put("brightness", 5);
                    config.put("chroma", 5);
                    config.put("contrast", 5);
                    config.put("saturability", 5);
                    break;
                case 30: {
                    JSONArray states = new JSONArray();
                    for (int i = 0; i < CHANNEL_COUNT; i++) {
                        states.put(1);
                    }
                    config.put("stream", 0);
                    config.put("channel", channel);
                    config.put("statenable", states);
                    break;
                }
                case 12:
                case 14:
                    config.put("devtype", 1);
                    config.put("ietype", 0);
                    config.put("wgtype", 0);
                    config.put("uitype", 0);
                    config.put("version", "V1.0.0");
                    config.put("wg_version", "V1.0.0");
                    break;
                case 15:
                    config.put("num", CHANNEL_COUNT);
                    break;
                case 9:
                    config.put("captionByte", "CH" + (channel + 1));
                    break;
                case 50: {
                    JSONArray all = new JSONArray();
                    for (int i = 0; i < CHANNEL_COUNT; i++) {
                        all.put(1);
                    }
                    config.put("rmtRealplayAuth", all);
                    config.put("rmtHardplayAuth", all);
                    config.put("rmtPtzcontrolAuth", all);
                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e) {
            return config;
        }
        return config;
    }

    private JSONObject currentConfig(int logonFd, int channel, int getCommand, Object bean) {
        JSONObject stored = configs.get(configKey(logonFd, channel, getCommand));
        JSONObject config = defaultConfig(getCommand, channel, bean);
        if (stored != null) {
            merge(config, stored);
        }
        return config;
    }

    private void storeConfig(int logonFd, int channel, int setCommand, Object bean) {
        int getCommand = getCommandOf(setCommand);
        String key = configKey(logonFd, channel, getCommand);
        JSONObject stored = configs.get(key);
        if (stored == null) {
            stored = new JSONObject();
        }
        merge(stored, beanToJson(bean, getCommand));
        configs.put(key, stored);
    }

    private static void merge(JSONObject target, JSONObject values) {
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, values.get(key));
            } catch (JSONException e) {
                // a key that cannot be copied keeps its earlier value
            }
        }
    }

    /** The reply to a get: "ret" 0 with the values both in "content" and at the top level. */
    private static String configReply(JSONObject config) {
        JSONObject reply = new JSONObject();
        try {
            merge(reply, config);
            reply.put("ret", 0);
            reply.put("content", config);
        } catch (JSONException e) {
            return error(-1);
        }
        return reply.toString();
    }

    public int sdkGetConfigEx(final int logonFd, final int channel, final int command, final Object bean,
                              MessageCallBackController callBack) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return (int) newTask(callBack, new Reply() {
            @Override
            public String get() {
                if (!logons.containsKey(logonFd)) {
                    return error(-1);
                }
                return configReply(currentConfig(logonFd, channel, command, bean));
            }
        });
    }

    public int sdkSetconfigEx(final int logonFd, final int channel, final int command, final Object bean,
                              MessageCallBackController callBack) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return (int) newTask(callBack, new Reply() {
            @Override
            public String get() {
                if (!logons.containsKey(logonFd)) {
                    return error(-1);
                }
                storeConfig(logonFd, channel, command, bean);
                return configReply(currentConfig(logonFd, channel, getCommandOf(command), null));
            }
        });
    }

    public int sdkSetconfigEx(int logonFd, int channel, int command, Object bean,
                              MessageCallBackController.MessageCallBackControllerListener listener) {
        return sdkSetconfigEx(logonFd, channel, command, bean, new MessageCallBackController(listener));
    }

    /** Synchronous get: the bean is filled with what the device holds. */
    public int sdkGetConfig(int logonFd, int channel, int command, Object bean) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        jsonToBean(currentConfig(logonFd, channel, command, bean), bean, command);
        return 0;
    }

    public int sdkSetConfig(int logonFd, int channel, int command, Object bean) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        storeConfig(logonFd, channel, command, bean);
        return 0;
    }

    /** Device requests whose reply is the device's (empty) list of the things asked for. */
    private long listTask(final int logonFd, MessageCallBackController callBack) {
        if (logonFd != -1 && !logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                return okContent(new JSONArray());
            }
        });
    }

    /** Device requests that change something and answer "done". */
    private long doneTask(MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                return ok();
            }
        });
    }

    public long sdkGetAlertChannelConfig(int logonFd, int channel, MessageCallBackController callBack) {
        return listTask(logonFd, callBack);
    }

    public long sdkGetAlertChannelList(int logonFd, MessageCallBackController callBack) {
        return listTask(logonFd, callBack);
    }

    public long sdkUploadAlertChannelConfig(int logonFd, AlertConfig config, MessageCallBackController callBack) {
        storeConfig(logonFd, config == null ? 0 : config.getChanNo(), 52, config);
        return doneTask(callBack);
    }

    public long sdkGetAudioChannelListEx(int logonFd, MessageCallBackController callBack) {
        return listTask(logonFd, callBack);
    }

    public long sdkGetAudioRecordingList(int logonFd, MessageCallBackController callBack) {
        return listTask(logonFd, callBack);
    }

    public long sdkGetAudioRecordingListEx(int logonFd, int channel, MessageCallBackController callBack) {
        return listTask(logonFd, callBack);
    }

    public long sdkBatchAddAudioRecordingEx(int logonFd, RecordingAudioEx audio, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long sdkDeleteAudioRecording(int logonFd, String name, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long sdkManageAudioRecording(int logonFd, int type, RecordingAudioEx audio, int channel, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long sdkPlayAudioRecording(int logonFd, String name, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long sdkPlayAudioRecordingEx(int logonFd, int channel, String name, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public int sdkGetfaceLibConfig(int logonFd, int channel, int type, MessageCallBackController callBack) {
        return (int) listTask(logonFd, callBack);
    }

    public int sdkSetfaceLibConfig(int logonFd, int channel, String name, String value, MessageCallBackController callBack) {
        return (int) doneTask(callBack);
    }

    public long sdkGetUploadfacePicProgress(int logonFd, int taskId, MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                JSONObject content = new JSONObject();
                try {
                    content.put("progress", 100);
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    public int sdkStartUploadFacePic(int logonFd, DeploymentInfo info, Object user) {
        return logons.containsKey(logonFd) ? newHandle() : fail(ERROR_INVALID_HANDLE);
    }

    public int sdkUploadFacePicSend(int uploadFd, byte[] data, int length) {
        return data == null ? fail(ERROR_PARAM) : 0;
    }

    public int sdkStopUploadFacePic(int uploadFd) {
        return 0;
    }

    public long sdkDevCloudupdateGetVersioninfo(int logonFd, int type, int[] channels, int count, MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                JSONObject content = new JSONObject();
                try {
                    content.put("newVersion", 0);
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    /** The device is up to date: an update has nothing to do. */
    public int sdkDevCloudupdateBeginUpdate(int logonFd, int channel, CloudUpdate update) {
        return logons.containsKey(logonFd) ? 0 : fail(ERROR_INVALID_HANDLE);
    }

    public int sdkDevCloudupdateGetStat(int logonFd, int channel, CloudUpdateStat stat) {
        return logons.containsKey(logonFd) ? 0 : fail(ERROR_INVALID_HANDLE);
    }

    public long haveNewVersion(int devType, String version, int ieType, String ieVersion, int wgType, String wgVersion,
                               int uiType, String uiVersion, MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                JSONObject content = new JSONObject();
                try {
                    content.put("haveNewVersion", 0);
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    public long modifyDeviceVersionEx(String hostId, int devType, String version, int ieType, String ieVersion,
                                      int wgType, String wgVersion, int uiType, String uiVersion, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long modifyHostCaptionex(String hostId, String caption, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public int getOfflineAlarmEnable(final String hostId, MessageCallBackController callBack) {
        return (int) newTask(callBack, new Reply() {
            @Override
            public String get() {
                JSONObject stored = configs.get("offline|" + hostId);
                JSONObject content = new JSONObject();
                try {
                    content.put("enable", stored == null ? 0 : stored.optInt("enable"));
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    public int setOfflineAlarmEnable(int enable, String hostId, MessageCallBackController callBack) {
        JSONObject value = new JSONObject();
        try {
            value.put("enable", enable);
        } catch (JSONException e) {
            return fail(ERROR_PARAM);
        }
        configs.put("offline|" + hostId, value);
        return (int) doneTask(callBack);
    }

    public long getShareHostChannelUserInfo(String hostId, MessageCallBackController callBack) {
        return listTask(-1, callBack);
    }

    public long shareHostChannelToUser(String hostId, String channels, String user, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long disShareHostChannelToUser(String hostId, MessageCallBackController callBack) {
        return doneTask(callBack);
    }

    public long getPersonInfoByConnectInfo(int type, String contact, MessageCallBackController callBack) {
        return listTask(-1, callBack);
    }

    public int sdkPackageFileEx(int logonFd, int channel, PackageIPC ipc, PackageFilePath path) {
        return logons.containsKey(logonFd) ? 0 : fail(ERROR_INVALID_HANDLE);
    }

    /** A picture the device took at the given time, written to savePath as the reply names it. */
    public long sdkGetPicture(String hostId, final String savePath, String fileName, int channel, int type,
                              Client_DVR_TIME time, int width, int height, MessageCallBackController callBack) {
        return pictureTask(savePath, fileName, channel, callBack);
    }

    public long sdkGetPictureEx(int logonFd, int channel, String hostId, String savePath, String fileName, int type,
                                int picType, Client_DVR_TIME time, int width, int height, int index, MessageCallBackController callBack) {
        return pictureTask(savePath, fileName, channel, callBack);
    }

    private long pictureTask(final String savePath, final String fileName, final int channel, MessageCallBackController callBack) {
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                String path = fileName == null ? savePath : new File(savePath, fileName).getPath();
                if (path == null || writePicture(path, "CH" + (channel + 1)) != 0) {
                    return error(-1);
                }
                JSONObject content = new JSONObject();
                try {
                    content.put("path", path);
                } catch (JSONException e) {
                    return error(-1);
                }
                return okContent(content);
            }
        });
    }

    // ------------------------------------------------------------------ live video

    public int sdkRealplayStart(int logonFd, RealPlayInfo info, final SurfaceView surface) {
        if (!logons.containsKey(logonFd) || info == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        final int fd = newHandle();
        Stream stream = new Stream(Kind.REAL, logonFd, info.m_iChannel, info.m_iStream_type);
        stream.surface = surface;
        streams.put(fd, stream);
        post(new Runnable() {
            @Override
            public void run() {
                if (streams.containsKey(fd) && surface != null) {
                    surface.setBackgroundColor(Color.rgb(0x2E, 0x5E, 0x8C));
                }
            }
        }, FIRST_FRAME_DELAY_MS);
        notifyMain(fd, EVENT_REALPLAY_FIRST_FRAME, "", FIRST_FRAME_DELAY_MS);
        return fd;
    }

    public int sdkRealplayStop(int playFd) {
        final Stream stream = streams.get(playFd);
        if (stream == null || stream.kind != Kind.REAL) {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (stream.recordPath != null) {
            sdkStopRecord(playFd);
        }
        streams.remove(playFd);
        clearSurface(stream.surface);
        return 0;
    }

    private void clearSurface(final SurfaceView surface) {
        if (surface == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                surface.setBackgroundColor(Color.TRANSPARENT);
            }
        }, 0);
    }

    private Stream stream(int fd, Kind kind) {
        Stream stream = streams.get(fd);
        if (stream == null || (kind != null && stream.kind != kind)) {
            return null;
        }
        return stream;
    }

    public int sdkRealplayOpenSound(int playFd) {
        Stream stream = stream(playFd, Kind.REAL);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        stream.sound = true;
        return 0;
    }

    public int sdkRealplayCloseSound(int playFd) {
        Stream stream = stream(playFd, Kind.REAL);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        stream.sound = false;
        return 0;
    }

    /** Bytes per second of the stream: main stream about 2 Mbit/s, sub stream about 384 kbit/s. */
    private static long bytesPerSecond(Stream stream) {
        return stream.streamType == 0 ? 256 * 1024 : 48 * 1024;
    }

    public long sdkRealplayGetRxBytesPerSec(int playFd) {
        Stream stream = stream(playFd, Kind.REAL);
        return stream == null ? fail(ERROR_INVALID_HANDLE) : bytesPerSecond(stream);
    }

    public long sdkGetRxBytesPerSec(int channel, int playFd) {
        Stream stream = stream(playFd, Kind.HARD);
        return stream == null ? fail(ERROR_INVALID_HANDLE) : (long) (bytesPerSecond(stream) * stream.rate);
    }

    public int sdkRealplayCapturePic(int playFd, int type, String path) {
        Stream stream = stream(playFd, Kind.REAL);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return writePicture(path, frameText(stream, System.currentTimeMillis()));
    }

    public int sdkHardplayCapturePic(int playFd, int type, String path) {
        Stream stream = stream(playFd, Kind.HARD);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return writePicture(path, frameText(stream, stream.currentPosition()));
    }

    private String frameText(Stream stream, long timeMs) {
        Logon logon = logons.get(stream.logonFd);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        return (logon == null ? "" : logon.deviceKey) + " CH" + stream.channel + " "
                + String.format(java.util.Locale.US, "%tF %<tT", time);
    }

    /**
     * Writes a picture of the simulated camera's frame: a 352x288 image, dark blue with a band
     * whose shade follows the caption (device, channel and time), as a PNG file (image decoders read
     * it by its content, whatever the file's name says).
     */
    static int writePicture(String path, String caption) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        int width = 352;
        int height = 288;
        int band = caption == null ? 0 : (caption.hashCode() & 0x7F);
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            boolean inBand = y >= 16 && y < 40;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (inBand ? 0x80 + band : 0x2E);
                raw[i++] = (byte) (inBand ? 0x80 + band : 0x5E);
                raw[i++] = (byte) (inBand ? 0xFF : 0x8C);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13);
            header.putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            writeChunk(out, "IHDR", header.array());
            java.io.ByteArrayOutputStream compressed = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream deflater = new java.util.zip.DeflaterOutputStream(compressed)) {
                deflater.write(raw);
            }
            writeChunk(out, "IDAT", compressed.toByteArray());
            writeChunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    private static void writeChunk(FileOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(typeBytes);
        crc.update(data);
        java.nio.ByteBuffer chunk = java.nio.ByteBuffer.allocate(12 + data.length);
        chunk.putInt(data.length).put(typeBytes).put(data).putInt((int) crc.getValue());
        out.write(chunk.array());
    }

    // ------------------------------------------------------------------ local recording

    public int sdkStartRecord(int playFd, String path) {
        return startRecord(stream(playFd, Kind.REAL), path);
    }

    public int sdkStopRecord(int playFd) {
        return stopRecord(stream(playFd, Kind.REAL), System.currentTimeMillis());
    }

    public int sdkPlaybackStartRecord(int playFd, String path, int type) {
        return startRecord(stream(playFd, Kind.HARD), path);
    }

    public int sdkPlaybackStopRecord(int playFd) {
        return stopRecord(stream(playFd, Kind.HARD), System.currentTimeMillis());
    }

    private int startRecord(Stream stream, String path) {
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (path == null || path.isEmpty()) {
            return fail(ERROR_PARAM);
        }
        stream.recordPath = path;
        stream.recordStart = System.currentTimeMillis();
        return writeRecording(path, stream, stream.recordStart, stream.recordStart);
    }

    private int stopRecord(Stream stream, long end) {
        if (stream == null || stream.recordPath == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        int result = writeRecording(stream.recordPath, stream, stream.recordStart, end);
        stream.recordPath = null;
        return result;
    }

    /** A recording of this stand-in: what was recorded, and from when to when. */
    private int writeRecording(String path, Stream stream, long start, long end) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return fail(ERROR_PARAM);
        }
        Logon logon = logons.get(stream.logonFd);
        JSONObject record = new JSONObject();
        try {
            record.put("device", logon == null ? "" : logon.deviceKey);
            record.put("channel", stream.channel);
            record.put("stream", stream.streamType);
            record.put("start", start);
            record.put("end", end);
        } catch (JSONException e) {
            return fail(ERROR_PARAM);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return fail(ERROR_PARAM);
        }
        return 0;
    }

    // ------------------------------------------------------------------ PTZ and talk

    public int sdkPTZControlEx2(int playFd, Client_PTZ_Command command, int level) {
        Stream stream = stream(playFd, Kind.REAL);
        if (stream == null || command == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        lastPtzCommands.put(stream.logonFd + "|" + stream.channel, command.cmd);
        return 0;
    }

    /**
     * Where the simulated camera was last told to move: the last PTZ command sent on a live stream
     * of this logon and channel, -1 when none was.
     */
    public int getLastPtzCommand(int logonFd, int channel) {
        Integer command = lastPtzCommands.get(logonFd + "|" + channel);
        return command == null ? -1 : command;
    }

    public int sdkPTZControlEx3(int playFd, Client_PTZ_Command command, int level) {
        return sdkPTZControlEx2(playFd, command, level);
    }

    public int sdkStartTalkByType(int logonFd, int channel, TalkInfo talkInfo, int type, Object user) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        int talkFd = newHandle();
        streams.put(talkFd, new Stream(Kind.TALK, logonFd, channel, 0));
        notifyMain(talkFd, EVENT_TALK_SUCCESS, "", TALK_DELAY_MS);
        return talkFd;
    }

    public int sdkTalkControl(int talkFd, int capture, int play) {
        return stream(talkFd, Kind.TALK) == null ? fail(ERROR_INVALID_HANDLE) : 0;
    }

    public int sdkStopTalk(int talkFd) {
        if (stream(talkFd, Kind.TALK) == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        streams.remove(talkFd);
        return 0;
    }

    public int sdkVideoDecrypt(int playFd, String password) {
        return streams.containsKey(playFd) ? 0 : fail(ERROR_INVALID_HANDLE);
    }

    // ------------------------------------------------------------------ records and playback

    /** The record files of one channel that overlap [from, to], clipped to it, oldest first. */
    JSONArray findRecords(int channel, long from, long to) {
        JSONArray files = new JSONArray();
        long now = System.currentTimeMillis();
        long end = Math.min(to, now);
        long start = Math.max(from, recordingSince);
        if (end <= start) {
            return files;
        }
        long fileStart = (start / RECORD_FILE_MS) * RECORD_FILE_MS;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        for (long t = fileStart; t < end; t += RECORD_FILE_MS) {
            long s = Math.max(t, start);
            long e = Math.min(t + RECORD_FILE_MS - 1000, end);
            if (e <= s) {
                continue;
            }
            JSONObject file = new JSONObject();
            try {
                file.put("filename", String.format(java.util.Locale.US, "ch%02d_%d.dav", channel, t / 1000));
                file.put("filetype", 1);
                file.put("ch", channel);
                file.put("size", (e - s) / 1000 * 256 * 1024);
                file.put("result_simple", 1);
                file.put("starttime", format.format(new java.util.Date(s)));
                file.put("endtime", format.format(new java.util.Date(e)));
            } catch (JSONException ex) {
                continue;
            }
            files.put(file);
        }
        return files;
    }

    private static long millis(Client_DVR_TIME time) {
        if (time == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.year, time.month - 1, time.day, time.hour, time.minute, time.second);
        return calendar.getTimeInMillis();
    }

    public long sdkFindFile(final int logonFd, final int channel, int type, Object user,
                            final Client_DVR_TIME from, final Client_DVR_TIME to, MessageCallBackController callBack) {
        if (!logons.containsKey(logonFd)) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return newTask(callBack, new Reply() {
            @Override
            public String get() {
                if (!logons.containsKey(logonFd)) {
                    return error(-1);
                }
                return findRecords(channel, millis(from), millis(to)).toString();
            }
        });
    }

    public int sdkHardplayStartEx(int logonFd, int storage, int type, HardPlayInfo info, SurfaceView surface) {
        return startHardPlay(logonFd, info, surface);
    }

    public int sdkHardplayStartEx2(int logonFd, int storage, int type, HardPlayInfo info, SurfaceView surface) {
        return startHardPlay(logonFd, info, surface);
    }

    /**
     * Plays the records of the range from the first one in it; a range without records answers
     * "no file" (23), otherwise the first frame (41) follows, and "play over" (63) at the end.
     */
    private int startHardPlay(int logonFd, HardPlayInfo info, final SurfaceView surface) {
        if (!logons.containsKey(logonFd) || info == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        final int fd = newHandle();
        final Stream stream = new Stream(Kind.HARD, logonFd, info.m_iChannel, info.m_iStreamType);
        stream.surface = surface;
        stream.rangeStart = millis(info.m_iStarttime);
        stream.rangeEnd = Math.min(millis(info.m_iStoptime), System.currentTimeMillis());
        JSONArray files = findRecords(info.m_iChannel, stream.rangeStart, stream.rangeEnd);
        streams.put(fd, stream);
        if (files.length() == 0) {
            stream.over = true;
            stream.position = stream.rangeStart;
            notifyMain(fd, EVENT_PLAYBACK_NO_FILE, "", FIRST_FRAME_DELAY_MS);
            return fd;
        }
        long first = millis(new Client_DVR_TIME(files.optJSONObject(0).optString("starttime")));
        stream.position = Math.max(stream.rangeStart, first);
        stream.positionAt = SystemClock.elapsedRealtime();
        stream.paused = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (streams.get(fd) != stream) {
                    return;
                }
                stream.paused = false;
                stream.positionAt = SystemClock.elapsedRealtime();
                if (surface != null) {
                    surface.setBackgroundColor(Color.rgb(0x2E, 0x5E, 0x8C));
                }
                scheduleTick(fd, stream);
            }
        }, FIRST_FRAME_DELAY_MS);
        notifyMain(fd, EVENT_HARDPLAY_FIRST_FRAME, "", FIRST_FRAME_DELAY_MS);
        return fd;
    }

    private void scheduleTick(final int fd, final Stream stream) {
        post(new Runnable() {
            @Override
            public void run() {
                if (streams.get(fd) != stream || stream.over) {
                    return;
                }
                if (stream.currentPosition() >= stream.rangeEnd) {
                    stream.fold();
                    stream.over = true;
                    notifyMain(fd, EVENT_HARDPLAY_PLAY_OVER, "", 0);
                    return;
                }
                scheduleTick(fd, stream);
            }
        }, PLAY_TICK_MS);
    }

    public int sdkHardplayControl(int playFd, int command, String value, int param, int[] values) {
        Stream stream = stream(playFd, Kind.HARD);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        switch (command) {
            case HARD_PLAY_RESUME:
                stream.fold();
                stream.paused = false;
                stream.rate = 1;
                return 0;
            case HARD_PLAY_PAUSE:
                stream.fold();
                stream.paused = true;
                return 0;
            case HARD_PLAY_OPEN_SOUND:
                stream.sound = true;
                return 0;
            case HARD_PLAY_CLOSE_SOUND:
                stream.sound = false;
                return 0;
            case HARD_PLAY_FAST:
            case HARD_PLAY_SLOW: {
                int exponent;
                try {
                    exponent = Integer.parseInt(value == null ? "0" : value.trim());
                } catch (NumberFormatException e) {
                    return fail(ERROR_PARAM);
                }
                exponent = Math.max(-4, Math.min(4, exponent));
                if (command == HARD_PLAY_SLOW) {
                    exponent = -exponent;
                }
                stream.fold();
                stream.rate = Math.pow(2, exponent);
                return 0;
            }
            case HARD_PLAY_STEP:
                stream.fold();
                stream.paused = true;
                stream.position = Math.min(stream.position + FRAME_MS, stream.rangeEnd);
                return 0;
            case HARD_PLAY_GET_TIME:
                if (values == null || values.length == 0) {
                    return fail(ERROR_PARAM);
                }
                values[0] = (int) (stream.currentPosition() / 1000);
                return 0;
            default:
                return fail(ERROR_NOT_SUPPORT);
        }
    }

    public int sdkHardplayStop(int playFd, boolean waitStop) {
        return stopHardPlay(playFd);
    }

    public int sdkMSHardplayStop(int playFd) {
        return stopHardPlay(playFd);
    }

    private int stopHardPlay(int playFd) {
        Stream stream = stream(playFd, Kind.HARD);
        if (stream == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (stream.recordPath != null) {
            stopRecord(stream, System.currentTimeMillis());
        }
        streams.remove(playFd);
        clearSurface(stream.surface);
        return 0;
    }

    // ------------------------------------------------------------------ playing saved files

    public void setSurfaceView(int id, SurfaceViewEx surfaceViewEx) {
        if (surfaceViewEx == null) {
            surfaceViews.remove(id);
        } else {
            surfaceViews.put(id, surfaceViewEx);
        }
    }

    public SurfaceViewEx getSurfaceViewEx(int id) {
        return surfaceViews.get(id);
    }

    /** Opens a recording of this stand-in; its length is the recorded time span. */
    public long sdkPlayOpenFile(int decodeType, PlayInfo playInfo, String path) {
        if (path == null) {
            return fail(ERROR_PARAM);
        }
        File file = new File(path);
        if (!file.isFile()) {
            return fail(ERROR_PARAM);
        }
        long duration;
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            JSONObject record = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            duration = Math.max(1000, record.getLong("end") - record.getLong("start"));
        } catch (IOException | JSONException e) {
            return fail(ERROR_PARAM);
        }
        int fd = newHandle();
        filePlays.put(fd, new FilePlay(path, duration));
        return fd;
    }

    private FilePlay filePlay(long fd) {
        return filePlays.get((int) fd);
    }

    public int sdkPlayPlay(long fd) {
        final FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (!play.playing) {
            play.positionAt = SystemClock.elapsedRealtime();
            play.playing = true;
            scheduleFileTick((int) fd, play);
        }
        return 0;
    }

    private void scheduleFileTick(final int fd, final FilePlay play) {
        post(new Runnable() {
            @Override
            public void run() {
                if (filePlays.get(fd) != play || !play.playing || play.ended) {
                    return;
                }
                if (play.currentPosition() >= play.durationMs) {
                    play.fold();
                    play.playing = false;
                    play.ended = true;
                    notifyMain(fd, EVENT_FILE_PLAY_END, "", 0);
                    return;
                }
                scheduleFileTick(fd, play);
            }
        }, PLAY_TICK_MS);
    }

    public int sdkPlayPause(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.fold();
        play.playing = false;
        return 0;
    }

    public int sdkPlayStop(long fd) {
        return sdkPlayPause(fd);
    }

    public int sdkPlayCloseFile(long fd) {
        return filePlays.remove((int) fd) == null ? fail(ERROR_INVALID_HANDLE) : 0;
    }

    public int sdkPlayFast(long fd, int speed) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.fold();
        play.rate = Math.pow(2, Math.max(-4, Math.min(4, speed)));
        return 0;
    }

    public int sdkPlayFastbackward(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.fold();
        play.rate = -1;
        return 0;
    }

    public int sdkPlayStep(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.fold();
        play.playing = false;
        play.position = Math.min(play.position + FRAME_MS, play.durationMs);
        return 0;
    }

    /** Position in percent (0 to 100). */
    public int sdkPlayGetPos(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return (int) (play.currentPosition() * 100 / play.durationMs);
    }

    public int sdkPlaySetPos(long fd, int percent) {
        FilePlay play = filePlay(fd);
        if (play == null || percent < 0 || percent > 100) {
            return fail(play == null ? ERROR_INVALID_HANDLE : ERROR_PARAM);
        }
        play.fold();
        play.position = play.durationMs * percent / 100;
        play.ended = false;
        return 0;
    }

    /** Seconds played. */
    public int sdkPlayGetPlayTime(long fd) {
        FilePlay play = filePlay(fd);
        return play == null ? fail(ERROR_INVALID_HANDLE) : (int) (play.currentPosition() / 1000);
    }

    public long sdkPlayOpenAudio(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.sound = true;
        return 0;
    }

    public int sdkPlayCloseAudio(long fd) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        play.sound = false;
        return 0;
    }

    public int sdkPlayCapturePic(long fd, int type, String path) {
        FilePlay play = filePlay(fd);
        if (play == null) {
            return fail(ERROR_INVALID_HANDLE);
        }
        return writePicture(path, new File(play.path).getName() + " " + play.currentPosition() / 1000 + "s");
    }

    public long sdkLocalPlayVideoDecrypt(long fd, String password) {
        return filePlay(fd) == null ? fail(ERROR_INVALID_HANDLE) : 0;
    }

    // ------------------------------------------------------------------ audio on the phone

    private int writeAudio(String path) {
        if (path == null || path.isEmpty()) {
            return fail(ERROR_PARAM);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return fail(ERROR_PARAM);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return fail(ERROR_PARAM);
        }
        return 0;
    }

    public int sdkStartAudioRecordingEx(int type, int channel, String path) {
        return writeAudio(path);
    }

    public int sdkStopAudioRecordingEx(int type, int channel) {
        return 0;
    }

    public int sdkStartRecordAMR(int type, String path) {
        return writeAudio(path);
    }

    public int sdkStopRecordAMR(int type) {
        return 0;
    }

    /** Plays an audio file; its end (28) follows on the returned handle. */
    private long playAudio(String path) {
        if (path == null || !new File(path).isFile()) {
            return fail(ERROR_PARAM);
        }
        int fd = newHandle();
        notifyMain(fd, EVENT_FILE_PLAY_END, "", PLAY_TICK_MS);
        return fd;
    }

    public long sdkStartAudioAMRPlay(int type, String path) {
        return playAudio(path);
    }

    public int sdkStopAudioAMRPlay(long fd) {
        return 0;
    }

    public long sdkStartAudioRecordingPlayEx(int type, int channel, String path) {
        return playAudio(path);
    }

    public long sdkStopAudioRecordingPlayEx(long fd) {
        return 0;
    }

    // ------------------------------------------------------------------ record files of the app

    /** The pictures and recordings the app saved, from the local business store, newest first. */
    public ArrayList<RecodeFile> getAllRecordFiles() {
        ArrayList<RecodeFile> files = new ArrayList<>();
        String json = LocalBusinessStore.getInstance().buss_get_all_record_files();
        if (json == null) {
            return files;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                RecodeFile file = new RecodeFile();
                file.setStrId(row.getString("id"));
                file.setStrFileName(row.getString("name"));
                file.setStrSavePath(row.getString("save_path"));
                String[] start = row.getString("start_time").split(" ");
                file.setStrStartDate(start[0]);
                file.setStrStartTime(start.length > 1 ? start[1] : "");
                String[] end = row.getString("end_time").split(" ");
                file.setStrEndDate(end[0]);
                file.setStrEndTime(end.length > 1 ? end[1] : "");
                file.setiFileSize(row.getInt("size"));
                file.setiFileType(row.getInt("type"));
                file.setStrChannelId(row.getString("channelId"));
                file.setStrImage(row.getString("thumbnail"));
                file.setIndex(i);
                files.add(file);
            }
        } catch (JSONException e) {
            return files;
        }
        return files;
    }

    /** Deletes the record file with this id from the store and from the phone. */
    public int deleteRecordFile(int id) {
        return LocalBusinessStore.getInstance().buss_delete_record_file(id);
    }

    // ------------------------------------------------------------------ beans

    private static boolean isDataField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !field.isSynthetic();
    }

    /** The bean's fields as the device names them; byte arrays are read as text. */
    private static JSONObject beanToJson(Object bean, int getCommand) {
        JSONObject json = new JSONObject();
        if (bean == null) {
            return json;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!isDataField(field)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null) {
                        continue;
                    }
                    String name = deviceName(getCommand, field.getName());
                    if (value instanceof byte[]) {
                        json.put(name, new String((byte[]) value, StandardCharsets.UTF_8).trim());
                    } else if (value.getClass().isArray()) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < Array.getLength(value); i++) {
                            array.put(Array.get(value, i));
                        }
                        json.put(name, array);
                    } else if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                        json.put(name, value);
                    }
                } catch (IllegalAccessException | JSONException | RuntimeException e) {
                    // a field that cannot be read is left out
                }
            }
        }
        return json;
    }

    /** Fills the bean's fields from the device's values. */
    private static void jsonToBean(JSONObject json, Object bean, int getCommand) {
        if (bean == null) {
            return;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!isDataField(field)) {
                    continue;
                }
                String name = deviceName(getCommand, field.getName());
                if (!json.has(name)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = json.get(name);
                    Class<?> fieldType = field.getType();
                    if (fieldType == int.class) {
                        field.setInt(bean, json.optInt(name));
                    } else if (fieldType == long.class) {
                        field.setLong(bean, json.optLong(name));
                    } else if (fieldType == boolean.class) {
                        field.setBoolean(bean, json.optBoolean(name));
                    } else if (fieldType == String.class) {
                        field.set(bean, String.valueOf(value));
                    } else if (fieldType == byte[].class) {
                        field.set(bean, String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                    } else if (fieldType == int[].class && value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        int[] ints = new int[array.length()];
                        for (int i = 0; i < ints.length; i++) {
                            ints[i] = array.optInt(i);
                        }
                        field.set(bean, ints);
                    }
                } catch (IllegalAccessException | JSONException | RuntimeException e) {
                    // a field that cannot be set keeps its value
                }
            }
        }
    }
}

/*
 * All final values are computed once, when the class is first loaded, from the Application the
 * library returns at that moment. The public static non-final fields are shared flags that any
 * code may read and change at any time.
 */
package com.mobile.support.common.common;

import android.app.Application;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 公共常量：文件目录、广播、界面状态标志
 */
public class CommonMacro {

    /**
     * 应用文件根目录（外部存储下的应用目录，不可用时为内部存储），以 "/" 结尾
     */
    public static final String APP_PATH = appPath();
    /**
     * Each folder path is APP_PATH plus a name ending in "/"; nothing here creates the folders.
     */
    public static final String IMAGE_PATH = APP_PATH + "Image/";
    public static final String PICTURE_PATH = APP_PATH + "Picture/";
    public static final String RECORDFILE_PATH = APP_PATH + "RecordFile/";
    public static final String QRCODE_IMAGE_PATH = APP_PATH + "QRcodeImage/";
    public static final String TEMP_PATH = APP_PATH + "Temp/";
    public static final String FACE_PICTURE_PATH = APP_PATH + "Face/";
    public static final String FACE_DEPLOMENT_PIC_PATH = APP_PATH + "FaceDeployment/";
    public static final String CRASH_MESSAGE_BUSSINESS_PATH = APP_PATH + "CrashMeaasgeBussiness/";
    /**
     * 数据库所在目录（应用数据目录），以 "/" 结尾
     */
    public static final String DATABASE_PATH = databasePath();

    /**
     * 最多同时播放的画面数
     */
    public static final int MAX_VIDEO_SCREEN_NUM = 16;

    /**
     * 本机标识，作为本机添加设备的所有者
     */
    public static final String APP_DEVICE_ID = Build.SERIAL;

    /**
     * 报警数据需要刷新的广播
     */
    public static final String UPDATE_ALARM = "com.mobile.support.common.UPDATE_ALARM";

    /**
     * 手势密码已设置 / 未设置
     */
    public static final String HAS_PASSWORD = "HAS_PASSWORD";
    /**
     * Paired with HAS_PASSWORD as the two gesture-password states.
     */
    public static final String NO_PASSWORD = "NO_PASSWORD";

    /**
     * 筛选弹窗显示方向：在锚点下方 / 上方
     */
    public static final int CI_XPOPUP_SHOW_DIRECTION_BOTTOM = 0;
    public static final int CI_XPOPUP_SHOW_DIRECTION_TOP = 1;

    /**
     * 当前使用的国家地区版本，-1 表示未设置
     */
    public static int COUNTRY_AREA_VERSION = -1;
    /**
     * 上次收到的网络类型：0 无网络，1 移动网络，2 WIFI，-1 未知
     */
    public static int PHONE_NET_STATE = -1;
    /**
     * 签到信息是否由服务器查询
     */
    public static boolean SIGN_QUERY_BYSERVER = false;
    /**
     * 是否首次进入（版本更新后重置）
     */
    public static boolean IS_FIRST_ENTER = false;
    /**
     * 回放界面是否拦截触摸事件
     */
    public static boolean IS_INTERCEPT_TOUCH = false;
    /**
     * 人脸平台类型：0 为本平台
     */
    public static int FACE_PLAT_FORM_TYPE = 0;

    private static String appPath() {
        Application app = getApp();
        if (app == null) {
            // Without an Application the paths fall back to the Java temporary directory, so
            // loading the class does not fail.
            return System.getProperty("java.io.tmpdir") + File.separator;
        }
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is not available, so internal
            // files storage is used instead.
            dir = app.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String databasePath() {
        Application app = getApp();
        if (app == null) {
            return System.getProperty("java.io.tmpdir") + File.separator;
        }
        // The app's private data directory with a trailing separator.
        return app.getApplicationInfo().dataDir + File.separator;
    }

    private static Application getApp() {
        try {
            // Any exception from Utils.getApp becomes null, which makes both path methods take
            // their temporary-directory fallback.
            return Utils.getApp();
        } catch (Exception e) {
            return null;
        }
    }
}

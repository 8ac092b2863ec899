/*
 * Holds app-wide constants and a few mutable globals: storage directories under the app's external
 * files directory, a database location, server base URLs and REST paths, share-target package and
 * activity names, and integer codes that tell screens and requests apart. The directory strings
 * are built once during class initialization and end in "/", so a file name can be appended
 * directly. Fields not marked final, such as WEB_SERVICE_URL, the crash paths, blCleanDeviceList
 * and loginTitle, are shared state that any code may read or reassign at runtime.
 */
package com.mobile.widget.easy7.album.common;

import android.os.Build;
import android.os.Environment;

import com.mobile.widget.easy7.init.InitApplication;

public class AppMacro {

    /**
     * Evaluated when AppMacro is initialized, which happens on first access to a field that is not
     * a compile-time constant; the derived paths below are fixed from then on. Plain literal
     * constants such as DATABASE_FILENAME are inlined by the compiler, so reading them does not
     * run this lookup.
     */
    public final static String APP_PATH = InitApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/";
	public final static String IMAGE_PATH = APP_PATH + "Image/";
	/**
	 * Unlike IMAGE_PATH, these three directory paths are not final, so a reassignment elsewhere
	 * changes what later readers get.
	 */
	public static String CRASH_MESSAGE_PATH = APP_PATH + "CrashMeaasge/";
	public static String PICTURE_PATH = APP_PATH + "Picture/";
	public static String RECORDFILE_PATH = APP_PATH + "RecordFile/";

	public final static String CHANNEL_IMAGE_PATH = APP_PATH + "ChannelImage/";
	public final static String DATABASE_FILENAME = "easycloud.db";

	public static String PAGERNAME = "com.mobile.E7";
	/**
	 * PAGERNAME is declared above, so it is already set when this is computed; with a data
	 * directory of /data this gives /data/data/com.mobile.E7/. Reassigning PAGERNAME later does
	 * not update this value.
	 */
	public static final String DATABASE_PATH = Environment.getDataDirectory().getAbsolutePath() + "/data/" + PAGERNAME + "/";
	
	public static final String FACE_PATH = APP_PATH + "Face/";
	
	public static final String START_IMAGE_PATH = APP_PATH + "StartPicture/";
	
    public final static String AD_IMAGE_PATH = APP_PATH + "AdvertisementPicture/";
    
    /**
     * The P2P base URL is final, while WEB_SERVICE_URL starts with the same value but can be
     * replaced at runtime.
     */
    public static final String WEB_SERVICE_URL_P2P = "http://relay.example:7000";
    public static String WEB_SERVICE_URL = "http://relay.example:7000";
    
    //http指令端口
    public static String WEN_HTTPD_URL = "http://relay.example:7090";
    
    //配置地址查询接口
    public static final String GET_AREA_CONFIG = "/wsp2p/rest/system/getAreaConfig";
    
    //获取分享页面信息
    public static final String GET_PUBLIC_TYPE_DATA = "/wsp2p/rest/public/getShareTypeList";
    
    /**
     * Like the endpoints above, these are paths beginning with "/", so they follow a base URL such
     * as WEB_SERVICE_URL without an extra separator.
     */
    public static final String CHANNEL_SHARE_IAMGE_URL = "/wsp2p/rest/public/shareChannelForPt";
    
    public static final String SHARE_CHANNEL_MODIFY_PASSWORD = "/wsp2p/rest/public/shareChannelModifyPassword";
    
    /**日志收集文件*/
    public static final String COLLECT_LOG_FILE_NAME = "easylive.txt";
    
    public static final String LOG_MESSAGE_PATH = APP_PATH + "LogMeaasge/";

    public static final String QRCODE_IMAGE_FILE_NAME = "qrcode.bmp";
    public static final String QRCODE_IMAGE_PATH = APP_PATH + "QRcodeImage/";


    public static final String APP_CACAHE_DIRNAME = APP_PATH + "CacheDirPath/";


    /**
     * Read once at class initialization from the platform build properties, so it stays the same
     * for the life of the process.
     */
    public static final String APP_DEVICE_ID = Build.SERIAL;
    public static final String DEFAULT_SHART_HOST_OWNER_ID = "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED";
    public static final int AUDIO_RECORDING_USER = 0x01;

    /**
     * Distinct codes 1 to 6 naming the screen a login flow starts from.
     */
    public static final int FROM_WELCOME_TO_LOGIN = 0x01;
    public static final int FROM_MENU_TO_LOGIN = 0x02;
    public static final int FROM_MINE_TO_LOGIN = 0x03;
    public static final int FROM_LOGINVERIFY_TO_LOGIN = 0x04;
    public static final int FROM_CHECK_GESTURE_TO_LOGIN = 0x05;
    public static final int FROM_MAIN_TO_LOGIN = 0x06;

    public static final String START_PICTURE = "startPicture-";
    public static final String AD_PICTURE = "adPicture-";
    public static final String START_PICTURE_NORMAL_CN = "ios-normal-cn";
    public static final String START_PICTURE_NORMAL_EN = "ios-normal-en";
    public static final String START_PICTURE_FULL_CN = "ios-full-cn";
    public static final String START_PICTURE_FULL_EN = "ios-full-en";
    public static final String START_PICTURE_END_CN = "-cn";
    public static final String START_PICTURE_END_EN = "-en";
    public static final String START_PICTURE_END_JPG = ".jpg";
    public static final String START_PICTURE_END_GIF = ".gif";


    public static final String PACKAGE_WETCHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String ACTIVITY_NAME_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String ACTIVITY_NAME_WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String ACTIVITY_NAME_QQ = "com.tencent.mobileqq.activity.JumpActivity";


    public static final int SHARE_WECHAT = 0;
    public static final int SHARE_WECHAT_FRIEND = 1;
    public static final int SHARE_WECHAT_QQ = 2;
    public static final int SMART_DEV_SEARCH_COMMON = 0;
    public static final int SMART_DEV_SEARCH_QRCODE = 1;
    /**
     * Not initialized here, so these three stay null until other code assigns them.
     */
    public static String CRASH_MESSAGE_BUSSINESS_PATH;
    public static String CRASH_MESSAGE_SWDECODE_PATH;
    public static String CRASH_MESSAGE_HWDECODE_PATH;
    /**
     * MIME type patterns; the wildcard subtype matches any image, any video, or any type.
     */
    public static final String FILE_FORMAT_IMAGE = "image/*";
    public static final String FILE_FORMAT_VIDEO = "video/*";
    public static final String FILE_FORMAT_FILE = "*/*";

    public static int MAINACTIVY_MESSAGE_UPLOAD_AD_PICTURE_SUC = 7;

    public static final int GET_IDENTIFY_LANGUAGE_TYPE = 0;
    public static final String GET_IDENTIFY_LANGUAGE = "中国";
    public static final String GET_OEM_IDENTIFY_LANGUAGE = "英语";
    public static final int GET_IDENTIFY_SOFT_TYPE = 10;

    public static final int TO_REGISTER = 0x00;
    public static final int TO_FIND_PASSWORD = 0x01;

    public static final int USER_REGISTE_PHONE = 0x00;
    public static final int USER_REGISTE_EMAIL = 0x01;

    public static boolean blCleanDeviceList = false;

    public static String loginTitle;

    /**
     * Phone and email codes number differently: registering is 0 for phone but 1 for email, and
     * finding a password is 1 versus 2, so a code from one group must not be passed for the other.
     */
    public static final int GET_IDENTIFY_CODE_PHONE_MODE_TYPE_REGISTER = 0;
    public static final int GET_IDENTIFY_CODE_PHONE_MODE_TYPE_FIND_PASSWORD = 1;
    public static final int GET_IDENTIFY_CODE_PHONE_MODE_TYPE_SYNC = 2;
    public static final int GET_IDENTIFY_CODE_PHONE_MODE_TYPE_CHECK_IDENTIFY = 3;

    public static final int GET_IDENTIFY_CODE_EMAIL_MODE_TYPE_SYNC = 0;
    public static final int GET_IDENTIFY_CODE_EMAIL_MODE_TYPE_REGISTER = 1;
    public static final int GET_IDENTIFY_CODE_EMAIL_MODE_TYPE_FIND_PASSWORD = 2;
    public static final int GET_IDENTIFY_CODE_EMAIL_MODE_TYPE_CHECK_IDENTIFY = 3;

    public static final int MAX_LOGIN_ONE_TIME = 20;


    public static final String ACTION_DEVICE_CHANGE_MESSAGE = "dranonix.intent.action.DEVICE_CHANGE_MESSAGE";

    public static final int SERVER_INFO_MAINTAIN = 1;
    public static final int SERVER_INFO_UPGRADE = 2;

    public static int notchHeight = 0;
}

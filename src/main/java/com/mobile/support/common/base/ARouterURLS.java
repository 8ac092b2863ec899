/*
 * Central table of ARouter route paths used across the app, grouped by the module that registers
 * each target. Every value starts with "/" and ARouter takes the first path segment as the route
 * group. The INTENT_ paths resolve to provider services that callers cast to interfaces such as
 * IVisitorService or IInspectionService. The remaining paths open pages.
 */
package com.mobile.support.common.base;

public class ARouterURLS {
    /**
     * Resolved through navigation() and cast to IVisitorService when a visitor push arrives.
     */
    public static final String INTENT_VISITOR = "/widgetVisitor/IVisitorService";
    /**
     * Fallback target for every push alarm type that JumpToWelcomeUtil does not handle itself.
     */
    public static final String INTENT_ALARM = "/alarmkit/ARouterInterfaceManager";
    public static final String INTENT_DOOR_MAMANGE = "/widgetDoor/doormanage";
    public static final String INTENT_INSPECTION = "/inspection/IKManagerImpl";
    public static final String  EASY7_SHOW_IMAGE="/widgetEasy7/MfrmShowImageController";   //长按查看大图

    public static final String ALARM_REMOTE_PLAY = "/alarmkit/AMRemotePlayViewController";//远程回放
    public static final String ALARM_IMAGE_DETAILS = "/alarmkit/AMImageDetailsActivity";//日志图片详情

    public static final String COMMON_FLASH= "/common/FlashActivity";//启动页
    public static final String COMMON_INTRODUCTION= "/common/IntroductionActivity";//欢迎页


    public static final String APP_EASYPRO_LOGIN= "/app_easypro/MfrmLoginController";//登录
    public static final String APP_EASYPRO_GUIDE_EMPTY = "/app_easypro/GuiderEmptyActivity";//app向导扫描为空指引页
    public static final String APP_MODIFY_PASSWORD = "/app_easypro/ModifyPasswordActivity";//修改密码
    /**
     * Two main-page routes exist; passenger-flow pushes open MAIN_ACTIVITY1, not this one.
     */
    public static final String MAIN_ACTIVITY="/e7/ARouterInterfaceMain";  //主页面
    public static final String MAIN_ACTIVITY1="/app_easypro/Easy7MainFrameActivity";  //主框架页面

    public static final String INSPECTION_LIST="/inspection/view/IKInspectionListActivity";  //巡检列表
    public static final String INSPECTION_PROCESS="/inspection/view/IKInspectionProcessController";  //巡检详情
    public static final String INSPECTION_RETURN="/inspection/view/IKInspectionBackController";  //巡检返回
    /**
     * Opened by RegeisterUnlockBridge with the extra "from" after a long pause.
     */
    public static final String EASY7_GESTURE_PASSWORD="/widgetEasy7/MfrmGesturePasswordUnLockActivity";  //手势密码
    /**
     * Opened instead of the alarm detail when a re-login is required, carrying the push fields as
     * extras.
     */
    public static final String WELCOME_ACTIVITY="/app_easypro/WelcomeController";  //welcome页
    public static final String HANDLE_ENTRY="/resultentry/view/IKHandleResultEntryController";//巡检异常结果录入
    public static final String INSPECTION_SUCCESS="/inspection/view/REEventCommitSuccessActivity";

    public static final String FACE_FACE_ALARM_DETAILS="/widgetFace/MfrmFaceAlarmDetailsController";//人脸报警详情
    public static final String FACE_FACE_ALARM_PLAYBACK="/widgetFace/MfrmFaceAlarmPlayBackController";//报警详情-播放
    public static final String LM_ACTIVITY_PROTOCOL = "/lunchmodule/protocol/LoadHtmlActivity";//加载html
}

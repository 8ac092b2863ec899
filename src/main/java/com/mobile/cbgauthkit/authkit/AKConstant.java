/*
 * Shared constants for the auth kit: integer login failure codes, result code strings for
 * authentication replies, menu ids, permission keys, plugin names, a version string and URL scheme
 * prefixes. The class holds plain values only, with no logic and no state beyond the fields
 * themselves.
 */
package com.mobile.cbgauthkit.authkit;

public class AKConstant {
    /**
     * Login failure codes are plain ints whose four values are all distinct, so any of them fits
     * the int ret parameter of LoginListener.LoginFaild and LoginView.LoginFaild.
     */
    public static final int LOGIN_ERR_LOGIN_FAILED = -1;
    public static final int LOGIN_ERR_GETSYSTEMINFO_FAILED = -2;
    /**
     * Unlike the other login codes, 404 is positive and equals the HTTP not-found status, so an
     * int that may hold either an HTTP status or one of these codes cannot tell the two apart by
     * value.
     */
    public static final int LOGIN_ERR_SERVICE_NOT_FOUND = 404;
    public static final int LOGIN_ERR_AUTO_LOGIN_FAILED = -100;
    /**
     * A static final String literal is a compile-time constant that is inlined into the classes
     * reading it, so a change here only takes effect in callers once they are rebuilt.
     */
    public static final String RSAPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDUW7vAnY0JA1MYfNf7qOAyIfju9nOCZk6qdAZuwrfPR9G1Lpxn+UfkWok0CaeYn9HUshkQVoX+K6E8FTm4+6L9pGqLlC4k7V8bmHvdC2AXU8RiD2YN1p/EZ7Domza6aIlwjNeMBNPL7tlw6POmdP9EugFnLuFoKlB5NsbN23kbJwIDAQAB";
    /**
     * These result strings are not final, so any code can reassign them at runtime; they are also
     * not compile-time constants and cannot be used as case labels in a switch.
     */
    public static String API_AUTH_ERR_ERROR_PASSWORD = "API-AUTH-ERR-ERROR-PASSWORD";//密码错误
    public static String API_AUTH_ERR_PASSWORD_EXPIRED = "API-AUTH-ERR-PASSWORD-EXPIRED";//密码过期
    public static String API_AUTH_ERR_FIRST_LOGIN = "API-AUTH-ERR-FIRST-LOGIN";//首次登录
    public static String API_AUTH_ERR_USER_NOT_EXIST = "API-AUTH-ERR-USER-NOT-EXIST";//用户名不存在
    public static String API_AUTH_ERR_VALID_CODE = "API-AUTH-ERR-VALID-CODE";//验证码错误
    public static String API_AUTH_ERR_LOCKED_ACCOUNT = "API-AUTH-ERR-LOCKED-ACCOUNT";
    public static String API_AUTH_ERR_TOKEN_EXPIRED = "API-AUTH-ERR-TOKEN-EXPIRED";//token过期
    /**
     * The success code shares the API- prefix but has COMMON-INF where the error codes have
     * AUTH-ERR, so a prefix test for API-AUTH-ERR never matches it.
     */
    public static String API_COMMON_INF_OK = "API-COMMON-INF-OK";

    /**
     * Menu id values mix snake case and camel case and do not follow the constant names, so each
     * must be copied exactly as written; for example TDMenuID_CarManage holds vehicle_query.
     */
    public static final String TDMenuID_DoorAcessGroup = "doorAcessGroup";
    public static final String TDMenuID_Inspection_Process = "inspection_process";//巡检流程
    public static final String TDMENUID_ESCALATION_PROCESS = "escalation_process";
    public static final String TDMenuID_CarManage = "vehicle_query";

    public static final String TDMenuID_Video = "video_menu";//视频浏览根菜单
    public static final String TDMenuID_Video_Monitor = "tdVideoMonitor_menu";
    public static final String TDMenuID_VisitorCurrent = "visitor_current_visitor_management";
    public static final String TDMenuID_VisitorAppointmentApply = "visitor_appointment_apply";
    public static final String TDMenuID_VisitorAppointmentCheck = "visitor_appointment_check";
    public static final String TDMenuID_PersonManage = "person_manage_menu";
    public static final String TDMenuID_VehicleRecord = "vehicle_record";
    public static final String TDMenuID_NoVehicleRecord = "non_motor_vehicle_record";
    public static final String TDMenuID_AlarmDevice = "alarm_manager_menu_query";//设备告警
    public static final String TDMenuID_AlarmFace = "easy7_facealarm_AlarmRetrieve";//人脸告警
    public static final String TDMenuID_AlarmFlow = "passenger_flow_menu_alarm_query";//客流告警
    public static final String TDMenuID_AlarmCar_Control_record = "vehicle_control_record";//车辆布控记录
    public static final String TDMenuID_PersonAccessManage = "access_manage_menu_person";//人员通行（授权）
    public static final String TDMenuID_CarAccessManage = "access_manage_menu_car";//车辆通行（授权）
    public static final String TDMenuID_AlarmCar_Illegal_Record = "illegal_record";//非法车辆记录
    public static final String TDMenuID_VisitorManage = "visitor_manager";
    public static final String TDMenuID_Facesearch = "easy7_facesearch_faceRetrieve";//人脸搜索

    /**
     * Permission keys have a resource:action shape, and several actions share one resource; for
     * example seven keys begin with devVideoChannel and six with inspection_process.
     */
    public static final String TDAuthKey_CarTaskRecord = "vehicleTaskRecord:view";
    public static final String TDAuthKey_DeviceAlarmQuery = "alarmQuery:view";
    public static final String TDAuthKey_FaceAlarmQuery = "faceAlarmQuery:view";
    public static final String TDAuthKey_FaceRecord = "faceRecordPermissions:view";
    public static final String TDAuthKey_AccessCtrlConfig = "accessCtrlConfig:operationDoorAction";
    public static final String TDAuthKey_AccessManage = "accessManage:view";
    public static final String TDAuthKey_PassingRecord = "passingRecord:view";
    public static final String TDAuthKey_PassengerFlowAlarmQuery = "passengerFlowAlarmQuery:view";
    public static final String TDAuthKey_CarIllegalRecord = "illegalRecord:view";
    public static final String TDAuthKey_VideoPlay = "devVideoChannel:videoPreview";
    public static final String TDAuthKey_Talk = "devVideoChannel:twoWayRadio";
    public static final String TDAuthKey_Sound = "devVideoChannel:sound";
    public static final String TDAuthKey_CatchPic = "devVideoChannel:snapShot";
    public static final String TDAuthKey_Record = "devVideoChannel:localityRecord";
    public static final String TDAuthKey_RemotePlay = "devVideoChannel:videoPlayback";
    public static final String TDAuthKey_PTZ = "devVideoChannel:PTZControl";
    /**
     * These keys use the same text as TDMenuID_Inspection_Process as the part before the colon.
     */
    public static final String TDAuthKey_Inspection_Apply = "inspection_process:apply";
    public static final String TDAuthKey_Inspection_Dispatch = "inspection_process:dispatch";
    public static final String TDAuthKey_Inspection_Handle = "inspection_process:handle";
    public static final String TDAuthKey_Inspection_Appraise = "inspection_process:appraise";
    public static final String TDAuthKey_Inspection_ProcessBack = "inspection_process:processBack";
    public static final String TDAuthKey_Inspection_Discard = "inspection_process:discard";
    public static final String TDAuthKey_Visiter_View = "visitorAppointmentApply:view";
    public static final String TDAuthKey_Current_Visiter_View = "visitorCurrentVisitorManagement:view";
    public static final String TDAuthKey_RoleView = "role:view";//权限角色查看

    /**
     * Plugin names; TdPluginAccessOld holds TdPluginCommunity, a value that does not follow its
     * constant name.
     */
    public static final String TdPluginAccess = "TdPluginAccess";
    public static final String TdPluginAccessOld = "TdPluginCommunity";
    public static final String TdPluginCar = "TdPluginCar";
    public static final String TdPluginVideoView = "TdPluginVideoView";
    public static final String TdPluginRec = "TdPluginRec";
    public static final String TdPluginPersonManage = "TdPluginPersonManage";
    public static final String TdPluginVisitor = "TdPluginVisitor";
    /**
     * Held as text, so an equals comparison matches exactly 8.6 and not, say, 8.6.1 or 8.60.
     */
    public static final String SYSTEM_VERSION_PG8_6 = "8.6";
    public static final String WEB_PREFIX_HTTP = "http://";
    public static final String WEB_PREFIX_HTTPS = "https://";
}

/*
 * Collects the two scheme prefixes and the relative server paths for the app's platform requests.
 * The paths are grouped by short headings: visitors, face search, inspection, approval, door
 * control, devices, alarms, vehicles, files and access control. Most values are final constants,
 * but WEB_SERVICE_BASE and QUERY_PUSHALARM_DETAIL are plain static fields, so they can be
 * reassigned at runtime. Several names hold the same path string, so each copy has to be edited on
 * its own.
 */
package com.mobile.net;

public class AMAppURL {
    /**
     * The two scheme prefixes a base address can start with; WEB_SERVICE_BASE starts out as the
     * plain HTTP one.
     */
    public static final String HTTPS_TYPE = "https://";
    public static final String HTTP_TYPE = "http://";
    public static String WEB_SERVICE_BASE = HTTP_TYPE;
    /**
     * Dictionary lookup by type; QUERY_INSPECTION_TYPE and QUERY_DICT_VALUES_BY_TAG use the by-tag
     * endpoint of the same dictController.
     */
    public static final String GETACCESMODES = "/pangu/setting/dictController/getDictValuesByType";
    public static final String GET_STORAGE_SERVER_LIST = "/pangu/device/middleware/queryAllMiddlewareInfo";
    public static final String CHANGE_PASSWORD = "/pangu/auth/authCtrl/changePassword";
    public static final String QUERY_HIS_TASK = "/pangu/workflowSearch/queryHisTaskByProcess";

    /**
     * Declared without final, so unlike most of its neighbours this path can be reassigned at
     * runtime.
     */
    public static String QUERY_PUSHALARM_DETAIL = "/pangu/appmanage/getAlarmParticulars";
    public static final String VIDEO_COLLECTION_UPDATE = "/pangu/appmanage/uploadResourceFile";
    public static final String QUERY_VISITOR_CARD_TYPE = "/pangu/personInfo/queryCardTypes";
    public static final String QUERY_VISITOR_REASON = "/pangu/reasonConfig/findReasonConfigByIdList";
    public static final String QUERY_VISITOR_IMAGE_IP = "/pangu/serviceSetup/queryConfigInfos";
    public static final String QUERY_VISITOR_CHECK_APPOINT = "/pangu/visitorAppointment/checkAppointment";//到场预约
    public static final String QUERY_VISITOR_ACCESS_AREA = "/pangu/reasonConfig/getAccessArea";//根据事由获取接待区域

    public static final String QUERY_VISITOR_List = "/pangu/visitorAppointment/queryAppointment";
    public static final String QUERY_VISITOR_APPOINTMENT_DETAIL = "/pangu/visitorAppointment/queryBySVisitSign";
    public static final String QUERY_VISITORALARM_DETAIL = "/pangu/visitorAppointment/queryVisitorBySid";//访客信息详情
    public static final String QUERY_SYSYTEM_PLATFORM = "/pangu/systemManager/querySystemInfoByPlatformFlg";//查询系统信息
    /**
     * GETFACEPERSONPARAMLIST and PT_EASY7_URL_GET_FaceAlarmType hold the identical dictionary-init
     * path under two names, so changing one does not change the other.
     */
    public static final String GETFACEPERSONPARAMLIST = "/pangu/iip/iip-facebase/dictionary/init";//人脸搜索基础参数
    public static final String PT_EASY7_URL_GET_FaceAlarmType = "/pangu/iip/iip-facebase/dictionary/init";//人脸报警类型
    public static final String GETFACEPERSONLIST = "/pangu/iip/iip-facesearch/faceSystemData/getFaceNormal";//历史人像
    public static final String PT_EASY7_URL_GET_FaceAlarm = "/pangu/iip/iip-facealarm/faceSystemData/getFaceAlarms";//人脸报警
    /**
     * 巡检相关
     */
    public static final String QUERY_INSPECTION_TYPE = "/pangu/setting/dictController/getDictValuesByTag";
    /**
     * Same value as QUERY_INSPECTION_TYPE just above; the two are separate constants, so both must
     * be edited if the path moves.
     */
    public static final String QUERY_DICT_VALUES_BY_TAG = "/pangu/setting/dictController/getDictValuesByTag";
    public static final String QUERY_INSPECTION_DETAIL = "/pangu/inspection/getDetailByInspectionId";
    public static final String INSPECTION_PROCESS = "pangu/inspection/handleProcess";
    public static final String INSPECTION_GET_USERS = "/pangu/auth/user/getAllUsers";
    public static final String INSPECTION_GET_USER_PHONE = "/pangu/auth/authExportCtrl/exportUserExtendInfo";
    public static final String ADD_INSPECTION_INFO = "/pangu/inspection/addInspectionInfo";
    public static final String QUERY_INSPECTION_INFO = "/pangu/inspectionConfig/queryInspectionInfo";
    public static final String INSPECTION_HANDLE_PROCESS = "/pangu/inspection/handleProcess";
    /**
     * 审批相关
     */
    public static final String QUERY_WAIT_TASK = "/pangu/workflowSearch/queryWaitTask";
    /**
     * The approval lists share the workflowSearch controller with QUERY_HIS_TASK near the top of
     * the class.
     */
    public static final String QUERY_DONE_TASK = "/pangu/workflowSearch/queryMyPartakeTask";
    public static final String QUERY_REQUEST_TASK = "/pangu/workflowSearch/queryMyStartedTask";

    /**
     * 远程开门
     */
    public static final String OPEN_DOOR = "/pangu/toApp/openTheDoor";

    /**
     * 获取预览参数信息
     */
    public static final String QUERY_DEVICEINFO_FOR_VIDEOPLAY = "/pangu/appmanage/queryDeviceInfoForVideoPlay";
    /**
     * 查询设备信息
     */
    public static final String QUERY_DEVICE = "/pangu/device/queryDeviceInfo";
    /**
     * Looks up a single device by ID, while QUERY_DEVICE above is the general device-info query.
     */
    public static final String QUERY_DEVICE_BYID = "/pangu/device/queryDeviceById";
    /**
     * 获取按组织结构树的设备
     */
    public static final String QUERY_DEVICE_INFO = "/pangu/appmanage/queryDeviceInfo";
    /**
     * Both org-tree requests sit on the appmanage controller, next to
     * QUERY_DEVICEINFO_FOR_VIDEOPLAY and QUERY_DEVICE_INFO.
     */
    public static final String QUERY_TREEINFO = "/pangu/appmanage/queryTreeInfo";

    public static final String queryVisitors = "/pangu/visitorAppointment/queryVisitors";//获取访客记录

    /**
     * Total and by-name variants of the device org-tree query on the same controller.
     */
    public static final String QUERY_DEVICE_ORGTREE_TOTAL = "/pangu/appmanage/queryDeviceOrgTreeTotal";
    public static final String QUERY_DEVICE_ORGTREE_BYNAME = "/pangu/appmanage/queryDeviceOrgTreeByName";

    /**
     * Served by the iip commonbusiness service rather than the appmanage paths used for the other
     * video requests.
     */
    public static final String PT_EASY7_URL_GETVideoCodeByCode = "/pangu/iip/iip-commonbusiness/commonbusiness/queryVideoCodeByCode";
    /**
     * 获取视频播放信息
     */
    public static final String PT_EASY7_URL_GETVideoPlayInfo = "/appmanage/queryDeviceInfoForVideoPlay";
    /**
     * 获取所有的报警类型
     */
    public static final String PT_EASY7_URL_GET_AlarmEvent = "/pangu/appmanage/getAlarmTypeList";
    /**
     * The alarm paths span services: NormalAlarm and Alarm_Elimination use alarmserver, and the
     * two passenger-flow paths use passengerFlow.
     */
    public static final String PT_EASY7_URL_GET_NormalAlarm = "/pangu/alarmserver/alarm/getAlarmInfo";
    public static final String PT_EASY7_URL_GET_PassengerArea = "/pangu/passengerFlow/queryPassengerFlowArea";
    public static final String PT_EASY7_URL_GET_PassengerAlarm = "/pangu/passengerFlow/queryPassengerFlowAlarmQuery";
    public static final String PT_EASY7_URL_GETRecordTemplcate = "/appmanage/getRecTemplate";
    public static final String PT_EASY7_URL_Alarm_Elimination = "/pangu/alarmserver/alarm/alarmElimination";
    public static final String GET_REC_TEMPLATE = "/pangu/appmanage/getRecTemplate";
    /**
     * 获取车辆布控记录
     */
    public static final String PT_EASY7_URL_GET_CarDispositionRecord = "/pangu/vehiclequeryserver/dispositionnotification/queryDispositionRecordListPage";
    /**
     * 获取车辆违章记录
     */
    public static final String PT_EASY7_URL_GET_CarIllegalRecord = "/pangu/vehiclequeryserver/illegalRecord/queryIllegalRecordListPage";
    /**
     * 获取设备类型列表
     */
    public static final String GET_DEVICE_TYPE_LIST = "/pangu/alarmserver/alarm/getDeviceTypeList";
    /**
     * Batch upload on the fileStorage service, separate from VIDEO_COLLECTION_UPDATE, which
     * uploads through appmanage.
     */
    public static final String UPLOAD_FILE_LIST = "/pangu/fileStorage/batchUpload";
    /**
     * 根据设备ID查询历史视频的流媒体
     */
    public static final String GET_CMSINFO_BY_DEVICEID = "/pangu/appmanage/queryMiddleWareInfoByPhoneSerialNumber";
    //地址簿人员请求url
    /**
     * 根据组织Id查询人员
     */
    public static final String GET_USER_INFO = "/pangu/auth/user/getUserRoleInfoByPage";
    /**
     * 综合门禁
     */
    public static final String GETACCESPERSONLIST = "/pangu/accessManage/getRecord";
    /**
     * Access-area records come from accessAreaManage, while GETACCESPERSONLIST reads records from
     * accessManage.
     */
    public static final String GETACCESSAREAS = "/pangu/accessAreaManage/getRecord";
}

package com.mobile.widget.carinquirykit.main.common.url;

/**
 * 功能描述:车辆查询的接口类
 */

public class CICarInquiryUrl {

    //网络接口baseurl
    public static final String WEB_SERVICE_BASE = "http://";

    /**
     * 车辆颜色字典
     */
    public static final String QUERY_MOTOR_CAR_TYPES_COLORS = "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleClassList";
    /**
     * 非机动车类型或者颜色字典
     */
    public static final String QUERY_NOMOTOR_CAR_TYPES_COLORS = "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryNoMotorVehicleClassList";

    /**
     * 车牌颜色字典
     */
    public static final String QUERY_CAR_LICENSE_COLORS = "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryPlateColorList";

    /**
     * 车身颜色字典
     */
    public static final String QUERY_CAR_COLORS = "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleColorList";

    /**
     * 机动车过车记录查询
     */
    public static final String QUERY_MOTOR_CARRECORS_TYPES = "/pangu/vehiclequeryserver/vehiclePassRecord/queryVehiclePassRecordListPage";

    /**
     * 非机动车过车记录查询
     */
    public static final String QUERY_NOMOTOR_CARRECORS_TYPES = "/pangu/vehiclequeryserver/nonMotorVehiclePassRecord/queryNonVehiclePassRecordListPage";

    /**
     * 重点车辆布控--》有在哪些布控里面存在进行的布控
     */
    public static final String QUERY_CAR_ACCESSAREA_TYPES = "/pangu/accessAreaManage/getRecord";

    /**
     * 根据布警信息ID查找布控信息
     */
    public static final String QUERY_ACCESS_CARRECORS_TYPES = "/pangu/accessManage/getRecord";

}

/*
 * Turns numeric alarm codes and alarm records into localized display text drawn from string
 * resources. getAlarmTypeName maps a main alarm type to its name. montageAlarmDescription and
 * montagePortAlarmDescription build a host-plus-channel or host-plus-port line from an Alarm and
 * its Host. getAlarmSubTypeName splits a packed 32-bit subtype into a family in the high 16 bits
 * and a code in the low 16 bits, then dispatches to a per-family lookup. Several constants share
 * values across families, so a code only means something under the family it is decoded with.
 */
package com.mobile.support.common.alarm.util;

import android.content.Context;

import com.mobile.support.common.R;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class AlarmTypeUtils {
    //设备离线报警
    public static final int ALARM_DEVICE_OFFLINE = 10001;
    /**
     * The device-level codes sit in the 10000 range, apart from the 1 to 15 channel types.
     * getAlarmTypeName names only the offline code; the three share codes fall to its
     * unknown-alarm text.
     */
    public static final int ALARM_DEVICE_SHARE = 10002;
    public static final int ALARM_DEVICE_CANCEL_SHARE = 10003;
    public static final int ALARM_DEVICE_UPDATE_SHARE = 10004;


    public static final int ALARM_SUBTYPE_OLD = 0x00000000;

    public static final int ALARM_TYPE_MOTION = 1;
    public static final int ALARM_TYPE_LOST = 2;//视频丢失
    public static final int ALARM_TYPE_COVER = 3;//视频遮挡
    public static final int ALARM_TYPE_INTEL = 4;//IPC内部报警(温度报警，移动侦测，IO报警)
    public static final int ALARM_TYPE_PORT = 5;//NVR报警端口号
    public static final int ALARM_TYPE_HUMAN_BODY_INDUCTION = 6;//人体红外感应
    public static final int ALARM_TYPE_TEMPERATURE_ANOMALY = 7;//温度异常
    public static final int ALARM_TYPE_DOOR = 8;//门磁报警
    public static final int ALARM_TYPE_SMOKE = 9;//烟雾报警
    public static final int ALARM_TYPE_HUMAN_INFRARED_SENSOR = 10;//人体红外传感器
    public static final int ALARM_TYPE_WATER_OUT = 11;//缺水排查
    /**
     * Types 12 and 13 have no constant, so getAlarmTypeName returns the unknown-alarm text for
     * them.
     */
    public static final int ALARM_TYPE_ADV_MOTION = 14;
    public static final int ALARM_TYPE_FACE_ALARM = 15;


    //IPCVCA检测类型
    public static final int ALARM_SUBTYPE_TRIPWIRE = 0x0000;
    public static final int ALARM_SUBTYPE_DBTRIPWIRE = 0x0001;

    /**
     * These two values, 500 and 501, lie far above the other legacy subtypes, but getAlarmTypeOld
     * still matches them as low-16-bit codes.
     */
    public static final int ALARM_SUBTYPE_AL_PERIMETER = 0x01F4;
    public static final int ALARM_SUBTYPE_AL_TRIPWIRE = 0x01F5;

    public static final int ALARM_SUBTYPE_PERIMETER = 0x0002;
    public static final int ALARM_SUBTYPE_LOITER = 0x0003;
    public static final int ALARM_SUBTYPE_PARKING = 0x0004;

    public static final int ALARM_SUBTYPE_RUN = 0x0005;
    public static final int ALARM_SUBTYPE_HIGH_DENSITY = 0x0006;
    public static final int ALARM_SUBTYPE_ABANDUM = 0x0007;
    public static final int ALARM_SUBTYPE_OBJSTOLEN = 0x0008;
    public static final int ALARM_SUBTYPE_FACESPOT = 0x0009;
    public static final int ALARM_SUBTYPE_AVD = 0x000A;
    public static final int ALARM_SUBTYPE_CAP = 0x000B;
    public static final int ALARM_SUBTYPE_CAP_TD = 0x000C;
    public static final int ALARM_SUBTYPE_CPC = 0x000D;
    public static final int ALARM_SUBTYPE_CDD = 0x000E;
    public static final int ALARM_SUBTYPE_SVD = 0x000F;
    public static final int ALARM_SUBTYPE_AAD = 0x0010;
    public static final int ALARM_SUBTYPE_VFD = 0x0011;
    public static final int ALARM_SUBTYPE_LPR = 0x0012;
    public static final int ALARM_SUBTYPE_FACEMOSAIC = 0x0013; //人脸遮盖报警
    public static final int ALARM_SUBTYPE_ALPARK = 0x0014;
    public static final int ALARM_SUBTYPE_MAX = 38;
    /**
     * Has the same value as ALARM_SUBTYPE_ALPARK and as the family number that getAlarmSubTypeName
     * routes to getAlarmTypeIPC; which meaning applies depends on whether 0x14 appears in the high
     * or low half.
     */
    public static final int ALARM_SUBTYPE_IPC_DISCERN = 0x0014; //IPC人脸识别

    /**
     * Equals the family value 0x04, which getAlarmSubTypeName decodes with the same legacy table
     * as family 0.
     */
    public static final int ALARM_SUBTYPE_IPC_VCA = 0x0004;

    /**
     * Family value in the high 16 bits that sends decoding to getAlarmTypeNVR.
     */
    public static final int ALARM_SUBTYPE_NVR_VCA = 0x0015;

    /**
     * In getAlarmTypeOld these values are compared against the low 16 bits, alongside the 0x00 to
     * 0x14 codes.
     */
    public static final int ALARM_SUBTYPE_HEATMAP = 0x18;
    public static final int ALARM_SUBTYPE_ALERT = 0x16;
    public static final int ALARM_SUBTYPE_PLATESHADE = 0x24;  //车牌遮盖
    public static final int ALARM_SUBTYPE_STRUCTURE = 0x25;
    public static final int ALARM_SUBTYPE_PARKGUARD = 0x1c;

    public static final int ALARM_SUBTYPE_HELMET = 0x1e;  //安全帽

    //NVR VCA 识别能力采用位子类型
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_COMPARE = 0x0000;
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_STRANGER = 0x0001;

    //NVR VCA
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_DET = 0x0001;  //人脸检测
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE = 0x0002;
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER = 0x0003;
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY = 0x0004;
    public static final int ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD = 0x0005;

    public AlarmTypeUtils() {
        super();
    }

    /**
     * 根据报警类型获取报警类型名称
     */
    public static String getAlarmTypeName(Context context, int alarmType) {
        // Every branch, default included, overwrites this initial empty string, so the result is
        // never empty. Unlisted codes return the unknown-alarm text.
        String cbbName = "";
        switch (alarmType) {
            case ALARM_TYPE_MOTION:
                cbbName = context.getResources().getString(R.string.type_motion_alarm);
                break;
            case ALARM_TYPE_LOST:
                cbbName = context.getResources().getString(R.string.type_lost_alarm);
                break;
            case ALARM_TYPE_COVER:
                cbbName = context.getResources().getString(R.string.type_cover_alarm);
                break;
            case ALARM_TYPE_INTEL:
                cbbName = context.getResources().getString(R.string.type_intel_alarm);
                break;
            case ALARM_TYPE_PORT:
                cbbName = context.getResources().getString(R.string.type_alarmport_alarm);
                break;
            case ALARM_TYPE_HUMAN_BODY_INDUCTION:
                cbbName = context.getResources().getString(R.string.type_human_body_induction_alarm);
                break;
            case ALARM_TYPE_TEMPERATURE_ANOMALY:
                cbbName = context.getResources().getString(R.string.type_temperature_anomaly_alarm);
                break;
            case ALARM_TYPE_DOOR:
                cbbName = context.getResources().getString(R.string.type_door_alarm);
                break;
            case ALARM_TYPE_SMOKE:
                cbbName = context.getResources().getString(R.string.type_smoke_alarm);
                break;
            case ALARM_TYPE_HUMAN_INFRARED_SENSOR:
                cbbName = context.getResources().getString(R.string.type_human_infrared_sensor_alarm);
                break;
            case ALARM_TYPE_WATER_OUT:
                cbbName = context.getResources().getString(R.string.type_water_out);
                break;
            case ALARM_DEVICE_OFFLINE:
                cbbName = context.getResources().getString(R.string.alarm_type_offline_alarm);
                break;
            case ALARM_TYPE_ADV_MOTION:
                cbbName = context.getResources().getString(R.string.type_adv_motion_alarm);
                break;
            case ALARM_TYPE_FACE_ALARM:
                cbbName = context.getResources().getString(R.string.face_alarm);
                break;
            default:
                cbbName = context.getResources().getString(R.string.type_unknown_alarm);
                break;
        }
        return cbbName;
    }

    /**
     * 根据主机信息 报警信息 构造出报警信息
     */
    public static String montageAlarmDescription(Context mContext, Alarm alarm, Host host) {
        if (alarm == null || host == null) {
            // When the host is missing, the text already stored on the alarm is returned
            // unchanged.
            return alarm.getStrDescription();
        }
        // Any exception during assembly, for example from a null channel list, falls back to the
        // alarm's stored description instead of propagating.
        try {
            // Port alarms get a port number instead of a channel name, so they are built by the
            // port variant.
            if (alarm.getiAlarmTypeId() == ALARM_TYPE_PORT) {//端口组包
                return montagePortAlarmDescription(mContext, alarm, host);
            }
            // Joins the localized "come from" prefix directly to the host caption, with no
            // separator.
            String des = mContext.getResources().getString(R.string.alarm_come_from)
                    + host.getStrCaption();
            // Offline alarms concern the whole device, so their text ends at the host name.
            if (alarm.getiAlarmTypeId() != AlarmTypeUtils.ALARM_DEVICE_OFFLINE) {
                Channel channel = null;
                List<Channel> list = host.getChannels();
                for (Channel ch : list) {
                    // The alarm's channel number is zero-based, while Channel.getiNum is compared
                    // one-based. For example, getiChannelNum 0 matches the channel whose iNum is
                    // 1. Null entries are skipped, and the first match wins.
                    if (ch != null && ch.getiNum() == alarm.getiChannelNum() + 1) {
                        channel = ch;
                        break;
                    }
                }
                if (channel != null) {
                    des += "," + mContext.getResources().getString(R.string.alarm_channel) + channel.getStrCaption();
                } else {
                    // If the host has no channel with that number, the caption carried on the
                    // alarm itself is shown instead.
                    des += "," + mContext.getResources().getString(R.string.alarm_channel) + alarm.getChannelCaption();
                }
            }
            return des;
        } catch (Exception e) {
            return alarm.getStrDescription();
        }
    }

    /**
     * 端口报警信息包装
     */
    public static String montagePortAlarmDescription(Context mContext,
                                                     Alarm alarm, Host host) {
        if (alarm == null || host == null) {
            // Same fallback as montageAlarmDescription: with no host, the stored description is
            // returned.
            return alarm.getStrDescription();
        }
        try {
            String des = mContext.getResources().getString(R.string.alarm_come_from)
                    + host.getStrCaption();
            // The port is shown one-based, so getiChannelNum 3 is displayed as port 4.
            des = des + "," + mContext.getResources().getString(R.string.alarm_port)
                    + (alarm.getiChannelNum() + 1);
            return des;
        } catch (Exception e) {
            return alarm.getStrDescription();
        }
    }

    public static List<AlarmType> getAlarmTypes(Context context) {
        return new ArrayList<>();
    }

    public static String getAlarmTypeNVR(Context context, int subtypeid) {
        return null;
    }

    /**
     * Builds the text as an optional category prefix followed by the subtype name from the family
     * lookup, then trims it.
     */
    public static String getAlarmSubTypeName(Context context, int subtypeid, int category) {
        StringBuilder builder = new StringBuilder();
        // -1 denotes a generic intelligent alarm; it yields only that name, with no category
        // prefix and no bit decoding.
        if (subtypeid == -1) {
            builder.append(context.getString(R.string.type_intel_alarm));
        } else {

            // Only categories 1, 2 and 3 (personnel, vehicle, goods) add a prefix; any other
            // category adds nothing.
            switch (category) {
                case 1://人员
                    builder.append(context.getString(R.string.alarm_subtype_personnel));
                    break;
                case 2://车辆
                    builder.append(context.getString(R.string.alarm_subtype_car));
                    break;
                case 3://货物
                    builder.append(context.getString(R.string.alarm_subtype_goods));
                    break;
                default:
                    builder.append("");
                    break;
            }

            // 高16位为报警大类，低16位为子类型
            int typeid = (subtypeid & 0xFFFF0000) >> 16;
            int id = (subtypeid & 0x0000FFFF);

            switch (typeid) {
                case ALARM_SUBTYPE_NVR_VCA://NVR VCA报警
                    builder.append(getAlarmTypeNVR(context, id));
                    break;
                case 0x14://IPC VCA报警
                    builder.append(getAlarmTypeIPC(context, id));
                    break;
                // Families 0x04 and 0x00 share the legacy table; the fall-through reaches default,
                // which only breaks.
                case 0x04:
                case 0x00:
                    builder.append(getAlarmTypeOld(context, id));
                default:
                    break;
            }
        }
        // Trimming drops surrounding whitespace; with no prefix and an unmatched family, the
        // result is an empty string.
        return builder.toString().trim();
    }

    private static String getAlarmTypeOld(Context context, int subtypeid) {
        // Starts from the unknown-alarm text, so a code with no case still produces a readable
        // name.
        String cbbName = context.getString(R.string.type_unknown_alarm);
        switch (subtypeid) {
            case ALARM_SUBTYPE_TRIPWIRE:
                cbbName = context.getString(R.string.alarm_subtype_triptwire);
                break;
            case ALARM_SUBTYPE_DBTRIPWIRE:
                cbbName = context.getString(R.string.alarm_subtype_dbtriptwire);
                break;
            case ALARM_SUBTYPE_PERIMETER:
                cbbName = context.getString(R.string.alarm_subtype_perimeter);
                break;
            case ALARM_SUBTYPE_LOITER:
                cbbName = context.getString(R.string.alarm_subtype_loiter);
                break;
            case ALARM_SUBTYPE_PARKING:
                cbbName = context.getString(R.string.alarm_subtype_parking);
                break;
            case ALARM_SUBTYPE_RUN:
                cbbName = context.getString(R.string.alarm_subtype_run);
                break;
            case ALARM_SUBTYPE_HIGH_DENSITY:
                cbbName = context.getString(R.string.alarm_subtype_high_density);
                break;
            case ALARM_SUBTYPE_ABANDUM:
                cbbName = context.getString(R.string.alarm_subtype_abandum);
                break;
            case ALARM_SUBTYPE_OBJSTOLEN:
                cbbName = context.getString(R.string.alarm_subtype_objstolen);
                break;
            case ALARM_SUBTYPE_FACESPOT:
                cbbName = context.getString(R.string.alarm_subtype_facespot);
                break;
            case ALARM_SUBTYPE_AVD:
                cbbName = context.getString(R.string.alarm_subtype_avd);
                break;
            case ALARM_SUBTYPE_CAP:
                cbbName = context.getString(R.string.alarm_subtype_cap);
                break;
            case ALARM_SUBTYPE_CAP_TD:
                cbbName = context.getString(R.string.alarm_subtype_cap_td);
                break;
            case ALARM_SUBTYPE_CPC:
                cbbName = context.getString(R.string.alarm_subtype_cpc);
                break;
            case ALARM_SUBTYPE_CDD:
                cbbName = context.getString(R.string.alarm_subtype_cdd);
                break;
            case ALARM_SUBTYPE_SVD:
                cbbName = context.getString(R.string.alarm_subtype_svd);
                break;
            case ALARM_SUBTYPE_AAD:
                cbbName = context.getString(R.string.alarm_subtype_aad);
                break;
            case ALARM_SUBTYPE_VFD:
                cbbName = context.getString(R.string.alarm_subtype_vfd);
                break;
            case ALARM_SUBTYPE_LPR:
                cbbName = context.getString(R.string.alarm_subtype_lpr);
                break;
            case ALARM_SUBTYPE_FACEMOSAIC:
                cbbName = context.getString(R.string.alarm_subtype_facemosaic);
                break;
            case ALARM_SUBTYPE_ALPARK:
                cbbName = context.getString(R.string.alarm_subtype_alpark);
                break;
            // The 500 and 501 codes are matched in the same switch as the small legacy codes,
            // because only the low 16 bits reach this method.
            case ALARM_SUBTYPE_AL_PERIMETER:
                cbbName = context.getString(R.string.alarm_subtype_al_perimeter);
                break;
            case ALARM_SUBTYPE_AL_TRIPWIRE:
                cbbName = context.getString(R.string.alarm_subtype_al_tripwire);
                break;
            // ALERT, HEATMAP, PARKGUARD, HELMET, PLATESHADE and STRUCTURE are looked up here as
            // low-16-bit codes even though their values exceed ALPARK.
            case ALARM_SUBTYPE_ALERT:
                cbbName = context.getString(R.string.alarm_subtype_alert);
                break;
            case ALARM_SUBTYPE_HEATMAP:
                cbbName = context.getString(R.string.alarm_subtype_heatmap);
                break;
            case ALARM_SUBTYPE_PARKGUARD:
                cbbName = context.getString(R.string.alarm_subtype_parkguard);
                break;
            case ALARM_SUBTYPE_HELMET:
                cbbName = context.getString(R.string.alarm_subtype_helmet);
                break;
            case ALARM_SUBTYPE_PLATESHADE:
                cbbName = context.getString(R.string.alarm_subtype_plateshade);
                break;
            case ALARM_SUBTYPE_STRUCTURE:
                cbbName = context.getString(R.string.alarm_subtype_structure);
                break;
            default:
                break;
        }
        return cbbName;
    }

    /**
     * 获取报警子类型（低16位）
     */
    public static int getAlarmSubType(Context context, int subtypeid, int category) {
        // Only the low 16 bits of subtypeid decide the result; context and category play no part.
        // For example, 0x00150003 gives 3.
        return subtypeid & 0x0000FFFF;
    }

    private static String getAlarmTypeIPC(Context context, int subtypeid) {
        return null;
    }

}

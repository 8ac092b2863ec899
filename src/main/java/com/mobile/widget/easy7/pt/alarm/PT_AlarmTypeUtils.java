/*
 * Maps numeric alarm type codes to a display icon and to a localized type name. Every code gets
 * the same icon. Names come from string resources through a switch, with a fallback to the
 * unknown-alarm label. The String overload parses the code and delegates to the int overload.
 */
package com.mobile.widget.easy7.pt.alarm;

import android.content.Context;
import android.content.res.Resources;

import com.mobile.widget.easy7.R;

public class PT_AlarmTypeUtils {

    /**
     * Every listed case falls through to default, so any typeId, listed or not, yields
     * R.drawable.img_alarm and the result is never 0.
     */
    public static int getAlarmImgByTypeId(int typeId) {
        int resId = 0;
        switch (typeId) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 30:
            case 27:
            case 203:
            case 204:
            default://所有类型使用同一告警图片
                resId = R.drawable.img_alarm;
                break;
        }
        return resId;
    }

    public static String getAlarmTypeName(Context context, String strAlarmType) {
        // Integer.valueOf parses a decimal string, and the Integer is unboxed to select the int
        // overload. For example, "13" becomes 13 and returns the cover alarm label. A null or
        // non-numeric string throws NumberFormatException before any lookup.
        return getAlarmTypeName(context, Integer.valueOf(strAlarmType));
    }

    public static String getAlarmTypeName(Context context, int typeId) {
        // The switch overwrites this in every branch, including default, so the empty string is
        // never returned.
        String name = "";
        Resources res = context.getResources();
        // Codes 11 to 16, 21, 23 to 27, 30, 203 and 204 have their own labels. Any other code,
        // such as 22 or 0, maps to type_unknown_alarm. The text follows the device locale.
        switch (typeId) {
            case 11:
                name = res.getString(R.string.type_motion_alarm);
                break;
            case 12:
                name = res.getString(R.string.type_lost_alarm);
                break;
            case 13:
                name = res.getString(R.string.type_cover_alarm);
                break;
            case 14:
                name = res.getString(R.string.type_port_input);
                break;
            case 15:
                name = res.getString(R.string.type_disk_full);
                break;
            case 16:
                name = res.getString(R.string.type_disk_failure);
                break;
            case 21:
                name = res.getString(R.string.type_intel_alarm);
                break;
            case 23:
                name = res.getString(R.string.type_video_diagnose_alarm);
                break;
            case 24:
                name = res.getString(R.string.type_log_loss_alarm);
                break;
            case 25:
                name = res.getString(R.string.type_recoder_error_alarm);
                break;
            case 26:
                name = res.getString(R.string.type_disarm_alarm);
                break;
            case 27:
                name = res.getString(R.string.type_plan_call);
                break;
            case 30:
                name = res.getString(R.string.type_face_recognition_alarm);
                break;
            case 203:
                name = res.getString(R.string.type_audio_error_alarm);
                break;
            case 204:
                name = res.getString(R.string.type_cloudserver_loadhigh_alarm);
                break;
            default:
                name = res.getString(R.string.type_unknown_alarm);
                break;
        }
        return name;
    }
}

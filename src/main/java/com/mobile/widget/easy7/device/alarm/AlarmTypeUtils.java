/*
 * Turns alarm data into user-facing text: getAlarmTypeName maps a numeric alarm type to a
 * localized name, and montageAlarmDescription builds a "host, channel" text from a Host. When no
 * host is given, or building that text fails, it falls back to the alarm's own description. The
 * alarm list adapter calls montageAlarmDescription for each alarm it holds.
 */
package com.mobile.widget.easy7.device.alarm;

import android.content.Context;

import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;

public class AlarmTypeUtils {

	public static String getAlarmTypeName(Context context, int alarmType) {
		String alarmTypeName = "";

		// Codes 1 to 11 each map to their own string; any other value, 0 and negatives included,
		// gives the unknown-alarm string.
		switch (alarmType) {
		case 1:
			alarmTypeName = context.getResources().getString(R.string.type_motion_alarm);
			break;

		case 2:
			alarmTypeName = context.getResources().getString(R.string.type_lost_alarm);
			break;

		case 3:
			alarmTypeName = context.getResources().getString(R.string.type_cover_alarm);
			break;
			
		case 4:
			alarmTypeName = context.getResources().getString(R.string.type_intel_alarm);
			break;

		case 5:
			alarmTypeName = context.getResources().getString(R.string.type_alarmport_alarm);
			break;
			
		case 6:
			alarmTypeName = context.getResources().getString(R.string.type_human_body_induction_alarm);
			break;
			
		case 7:
			alarmTypeName = context.getResources().getString(R.string.type_temperature_anomaly_alarm);
			break;
			
		case 8:
			alarmTypeName = context.getResources().getString(R.string.type_door_alarm);
			break;
			
		case 9:
			alarmTypeName = context.getResources().getString(R.string.type_smoke_alarm);
			break;
			
		case 10:
			alarmTypeName = context.getResources().getString(R.string.type_human_infrared_sensor_alarm);
			break;
			
		case 11:
			alarmTypeName = context.getResources().getString(R.string.type_water_out);
			break;
			
		default:
			alarmTypeName = context.getResources().getString(R.string.type_unknown_alarm);
			break;
		}

		return alarmTypeName;
	}

	public static String getAlarmTypeName(Context context, String typeId) {
		// Integer.valueOf throws NumberFormatException for null, empty or non-numeric text; "5",
		// for example, resolves to the alarm-port name.
		int alarmType = Integer.valueOf(typeId);
		return getAlarmTypeName(context, alarmType);
	}

	public static String montageAlarmDescription(Context context, Alarm alarm, Host host) {

		String description = "";

		if (alarm != null && host != null) {

			// The alarm's channel number is used as a list index into the host's channels, so
			// channel number 2 reads the third entry; an index out of range or a null on the way
			// is caught, and the alarm's own description is used instead.
			try {
				description = context.getResources().getString(R.string.alarm_host_d) +
				host.getStrCaption() + "," +
				context.getResources().getString(R.string.alarm_channel_d) +
				host.getChannels().get(alarm.getiChannelNum()).getStrCaption();
			} catch (Exception e) {
				description = alarm.getStrDescription();
			}

		} else {

			// Without a host, the alarm's stored description is returned as is.
			description = alarm.getStrDescription();

		}

		return description;
	}
}

/*
 * Adjusts the inherited alarm detail screen. initPtView hides the video, picture and device-name
 * rows. showAlarmInfo fills type, channel and description from the alarm's raw fields, then styles
 * the handling controls from the alarm status. setAlarmState sets the send-police row's visibility
 * from the alarm position and status together.
 */
package com.mobile.widget.easy7.pt.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.alarm.MfrmAlarmDetailView;

public class PT_MfrmAlarmDetailView extends MfrmAlarmDetailView {
    public PT_MfrmAlarmDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void initPtView() {
        alarmVidioPlayRL.setVisibility(View.GONE);
        alarmPictureRL.setVisibility(View.GONE);
        alarmDeviceNameRL.setVisibility(View.GONE);
    }

    @Override
    protected void showAlarmInfo() {
        super.showAlarmInfo();
        // Runs after super.showAlarmInfo so these values replace the parent's. Concatenating with
        // "" turns a null field into the text "null" instead of throwing.
        alarmTypeText.setText("" + alarm.getStrAlarmType());
        alarmChannelText.setText("" + alarm.getChannelCaption());
        alarmDescriptiopnText.setText("" + alarm.getStrDescription());
        alarmDetailTopTxt.setText(getResources().getString(R.string.ek_alarm_alarmdetails_title_name));
        setAlarmState(alarm.getiAlarmStatus());
    }

    public void setAlarmState(int state) {
        // Position only sets the first visibility. The final else hides the row again, so with
        // position 1 and a status other than 2 or 3 the row ends up hidden.
        if (alarm.getPosition() == 1) {
            alarmSendPoliceRl.setVisibility(View.VISIBLE);
        } else {
            alarmSendPoliceRl.setVisibility(View.GONE);
        }
        if (state == 3) {//已推送
            alarmDealStateRl.setVisibility(View.VISIBLE);
            alarmDealImg.setImageResource(R.drawable.alarm_deal_enable);
            alarmDealImg.setEnabled(true);
            alarmDealStateTxt.setText(R.string.ek_pushed);
            alarmSendPoliceImg.setImageResource(R.drawable.yl_alarm_send_the_police);
        } else if (state == 2) {//已处理
            alarmDealStateRl.setVisibility(View.VISIBLE);
            alarmDealImg.setImageResource(R.drawable.alarm_deal_unable);
            alarmDealImg.setEnabled(false);
            alarmDealStateTxt.setText(R.string.ek_processed);
            // Clearing the listener makes taps on the row do nothing once the alarm is processed,
            // while the row itself can stay visible.
            alarmSendPoliceRl.setOnClickListener(null);
            alarmSendPoliceImg.setImageResource(R.drawable.yl_alarm_send_police_enable);
        } else {
            alarmDealStateRl.setVisibility(View.GONE);
            alarmSendPoliceRl.setVisibility(View.GONE);

        }
    }
}

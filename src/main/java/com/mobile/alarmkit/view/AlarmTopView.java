/*
 * A filter bar with a time-range button on the left and a type button on the right. Construction
 * inflates the layout, fills the left labels with today's 00:00 to 23:59 and wires both inner
 * layouts to onClick, which forwards taps to the AlarmTopContract delegate. The owner draws the
 * open or closed look with setleftState and setRightState, and writes new labels with
 * setleftValue, setRightValue or setTxtRightType. getStarTime and getEndTime return today's
 * full-day bounds as strings.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.alarmkit.R;
import com.mobile.support.common.loopview.TimeUtil;

/**
 * @desc: 搜索界面切换过滤项目
 */
public class AlarmTopView extends LinearLayout implements View.OnClickListener {
    private TextView txtAlarmStart;
    private TextView txtAlarmOr;
    private TextView txtAlarmEnd;
    private TextView txtRightType;
    private ImageView imgLeftArrow;
    private LinearLayout linAlarmLeftIn;
    private LinearLayout linAlarmRightIn;
    private LinearLayout linAlarmLeftOut;
    private LinearLayout linAlarmRightOut;
    private ImageView imgRightArrow;

    /**
     * Set by the owner through setDalegate; until then, taps on either button are ignored.
     */
    private AlarmTopContract dalegate;

    public void setDalegate(AlarmTopContract dalegate) {
        this.dalegate = dalegate;
    }

    public AlarmTopView(Context context) {
        super(context);
        // initView has to run before addLinster, because the listeners are attached to the layouts
        // that initView looks up.
        initView(context);
        addLinster();
    }

    public AlarmTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        addLinster();
    }

    public AlarmTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        addLinster();
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.alarm_top_view, this);
        txtAlarmStart = view.findViewById(R.id.txt_alarm_start);
        txtAlarmOr = view.findViewById(R.id.txt_alarm_or);
        txtAlarmEnd = view.findViewById(R.id.txt_alarm_end);
        imgLeftArrow = view.findViewById(R.id.img_left_arrow);
        linAlarmLeftIn = view.findViewById(R.id.lin_alarm_left_in);
        linAlarmLeftOut = view.findViewById(R.id.lin_alarm_left_out);
        txtRightType = view.findViewById(R.id.txt_right_type);
        imgRightArrow = view.findViewById(R.id.img_right_arrow);
        linAlarmRightIn = view.findViewById(R.id.lin_alarm_right_in);
        linAlarmRightOut = view.findViewById(R.id.lin_alarm_right_out);
        initDate();
    }

    private void addLinster() {
        linAlarmLeftIn.setOnClickListener(this);
        linAlarmRightIn.setOnClickListener(this);
    }

    public void setTxtRightType(int stringId) {
        txtRightType.setText(stringId);
    }

    /**
     * Builds the labels from separate month and day reads, so the bar shows "MM-dd 00:00" and
     * "MM-dd 23:59" for the current day.
     */
    private void initDate() {
        String month = TimeUtil.getTimeString("MM");
        String dd = TimeUtil.getTimeString("dd");
        String start = month + "-" + dd + " " + "00:00";
        String end = month + "-" + dd + " " + "23:59";
        txtAlarmStart.setText(start);
        txtAlarmEnd.setText(end);
    }

    /**
     * Yields "yyyy-MM-dd 00:00:00" for the current day; getEndTime gives the same form ending in
     * 23:59:59.
     */
    public String getStarTime() {
        return TimeUtil.getTimeString("yyyy")+"-"+TimeUtil.getTimeString("MM")+"-"+TimeUtil.getTimeString("dd")+" "+"00:00:00";
    }

    public String getEndTime() {
        return TimeUtil.getTimeString("yyyy")+"-"+TimeUtil.getTimeString("MM")+"-"+TimeUtil.getTimeString("dd")+" "+"23:59:59";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lin_alarm_left_in) {
            if (dalegate != null) {
                dalegate.ClickLeft();
            }
        } else if (id == R.id.lin_alarm_right_in) {
            if (dalegate != null) {
                dalegate.ClickRight();
            }
        }
    }

    /**
     * The open state gives the three time labels the open colour, shows the up arrow and puts the
     * open background on both layouts. The closed state uses different backgrounds for the outer
     * and inner layouts.
     */
    public void setleftState(boolean isOpen) {
        if (isOpen) {
            txtAlarmStart.setTextColor(Color.parseColor("#5FC121"));
            txtAlarmEnd.setTextColor(Color.parseColor("#5FC121"));
            txtAlarmOr.setTextColor(Color.parseColor("#5FC121"));
            imgLeftArrow.setImageResource(R.mipmap.alarm_up);
            linAlarmLeftOut.setBackgroundResource(R.drawable.alarm_open_bg);
            linAlarmLeftIn.setBackgroundResource(R.drawable.alarm_open_bg);
        } else {
            txtAlarmStart.setTextColor(Color.parseColor("#333333"));
            txtAlarmEnd.setTextColor(Color.parseColor("#333333"));
            txtAlarmOr.setTextColor(Color.parseColor("#333333"));
            imgLeftArrow.setImageResource(R.mipmap.alarm_down);
            linAlarmLeftOut.setBackgroundResource(R.drawable.alarm_out_close_bg);
            linAlarmLeftIn.setBackgroundResource(R.drawable.alarm_close_bg);
        }
    }

    public void setRightState(boolean isOpen) {
        if (isOpen) {
            txtRightType.setTextColor(Color.parseColor("#5FC121"));
            imgRightArrow.setImageResource(R.mipmap.alarm_up);
            linAlarmRightOut.setBackgroundResource(R.drawable.alarm_open_bg);
            linAlarmRightIn.setBackgroundResource(R.drawable.alarm_open_bg);
        } else {
            txtRightType.setTextColor(Color.parseColor("#333333"));
            imgRightArrow.setImageResource(R.mipmap.alarm_down);
            linAlarmRightOut.setBackgroundResource(R.drawable.alarm_out_close_bg);
            linAlarmRightIn.setBackgroundResource(R.drawable.alarm_close_bg);
        }
    }

    /**
     * Expects times without seconds. ":00" is appended so that blankj's string2Date can parse the
     * text with its default "yyyy-MM-dd HH:mm:ss" pattern, so an input of "yyyy-MM-dd 08:30" is
     * shown as "MM-dd 08:30".
     */
    public void setleftValue(String start, String end) {
        String dataStart = TimeUtils.date2String(TimeUtils.string2Date(start + ":00"), "MM-dd HH:mm");
        String dataEnd = TimeUtils.date2String(TimeUtils.string2Date(end + ":00"), "MM-dd HH:mm");
        txtAlarmStart.setText(dataStart);
        txtAlarmEnd.setText(dataEnd);
    }

    public void setRightValue(String value) {
        txtRightType.setText(value);
    }

    /**
     * Implemented by the owner of the bar: ClickLeft fires for the time-range button and
     * ClickRight for the type button.
     */
    public interface AlarmTopContract {
        void ClickLeft();

        void ClickRight();

    }
}

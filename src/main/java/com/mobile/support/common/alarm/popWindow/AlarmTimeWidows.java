/*
 * Popup state lives in two "yyyy-MM-dd HH:mm" strings plus a flag naming the tab the wheel edits.
 * The constructor and setters may run before onCreate; until then refreshViews does nothing, and
 * onCreate shows whatever the strings hold at that moment. After that, each wheel change is
 * written into the active tab's string, tab taps only move the flag, and confirm checks the order
 * by string comparison before calling the delegate.
 */
package com.mobile.support.common.alarm.popWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.R;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.util.T;
import com.mobile.support.common.widget.timeselector.CustomTimeSelector;

import java.util.Calendar;

/**
 * 时间段筛选弹窗：上方两个页签显示开始和结束时间，点中的页签由下方的滚轮修改。
 * 确定时把 "yyyy-MM-dd HH:mm" 格式的时间段交给 delegate；开始晚于结束时提示并保持打开；重置恢复默认时间段。
 * 默认时间段为 startDaysAgo 天前的 00:00 到今天 23:59
 */
public class AlarmTimeWidows extends PartShadowPopupView implements View.OnClickListener {

    /**
     * Its 16 characters are also the length setmTime cuts input to and the minimum length it
     * accepts.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private TimePopWindowsDelegate delegate;
    private TextView startTimeTxt;
    private TextView endTimeTxt;
    private CustomTimeSelector timeSelector;
    /**
     * 滚轮正在修改开始时间（true）还是结束时间（false）
     */
    private boolean editingStart = true;
    private String startTime;
    private String endTime;
    /**
     * 默认开始时间在今天之前的天数
     */
    private int startDaysAgo = 0;

    public interface TimePopWindowsDelegate {
        /**
         * 确定选择的时间段，格式 "yyyy-MM-dd HH:mm"
         */
        void onClickFilterConfirm(String startTime, String endTime);
    }

    public AlarmTimeWidows(Context context) {
        super(context);
        this.mContext = context;
        // Fills the default strings before any view exists; onCreate displays them later.
        resetTime();
    }

    /**
     * 高级搜索页底部打开的时间窗口（位置由调用方的 XPopup.Builder.atView 决定）
     */
    public AlarmTimeWidows(Context context, boolean isBottom) {
        this(context);
    }

    public void setDelegate(TimePopWindowsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置默认开始时间为多少天之前（0 为今天）
     */
    public void setStartDaysAgo(int startDaysAgo) {
        // Negative values become 0. Any times set earlier through setmTime are replaced by the new
        // default; for example 7 gives 00:00 seven days back to 23:59 today.
        this.startDaysAgo = Math.max(0, startDaysAgo);
        resetTime();
        refreshViews();
    }

    /**
     * 显示已选的时间段，接受 "yyyy-MM-dd HH:mm" 和 "yyyy-MM-dd HH:mm:ss"（秒被忽略）
     */
    public void setmTime(String startTime, String endTime) {
        // Null or too short input is ignored and the current times stay as they are.
        if (startTime == null || endTime == null
                || startTime.length() < TIME_FORMAT.length() || endTime.length() < TIME_FORMAT.length()) {
            return;
        }
        // Keeping only the first 16 characters turns "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd
        // HH:mm", so both strings have one format for isValidRange.
        this.startTime = startTime.substring(0, TIME_FORMAT.length());
        this.endTime = endTime.substring(0, TIME_FORMAT.length());
        refreshViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_alarm_time_windows;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        startTimeTxt = (TextView) findViewById(R.id.alarm_time_start_txt);
        endTimeTxt = (TextView) findViewById(R.id.alarm_time_end_txt);
        timeSelector = (CustomTimeSelector) findViewById(R.id.alarm_time_selector);
        startTimeTxt.setOnClickListener(this);
        endTimeTxt.setOnClickListener(this);
        findViewById(R.id.alarm_time_reset).setOnClickListener(this);
        findViewById(R.id.alarm_time_confirm).setOnClickListener(this);
        // The wheel range runs from 1970-01-01 00:00 to 23:59 today, so no time later than today
        // can be picked.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        timeSelector.setSelecterTime("1970-01-01 00:00", CommonUtil.timeToString(c.getTimeInMillis(), TIME_FORMAT));
        timeSelector.setOnTimeChangedListener(new CustomTimeSelector.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(String time) {
                // The wheel value goes only into the tab being edited; both labels are redrawn so
                // the other tab keeps its text.
                keepSelectorValue();
                startTimeTxt.setText(startTime);
                endTimeTxt.setText(endTime);
            }
        });
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alarm_time_start_txt) {
            editingStart = true;
            refreshViews();
        } else if (id == R.id.alarm_time_end_txt) {
            editingStart = false;
            refreshViews();
        } else if (id == R.id.alarm_time_reset) {
            // Resetting also sends the wheel back to the start tab.
            resetTime();
            editingStart = true;
            refreshViews();
        } else if (id == R.id.alarm_time_confirm) {
            // When the start is later than the end, a toast is shown and the delegate is not
            // called; this method never dismisses the popup itself.
            if (!isValidRange(startTime, endTime)) {
                T.showShort(mContext, R.string.common_time_range_error);
                return;
            }
            if (delegate != null) {
                delegate.onClickFilterConfirm(startTime, endTime);
            }
        }
    }

    /**
     * 开始不晚于结束时为合法时间段（两者都是 "yyyy-MM-dd HH:mm"，可按字符串比较）
     */
    public static boolean isValidRange(String startTime, String endTime) {
        if (startTime == null || endTime == null) {
            return false;
        }
        // Fixed-width, zero-padded fields sort as text in time order, so compareTo gives the time
        // order; equal start and end count as valid.
        return startTime.compareTo(endTime) <= 0;
    }

    /**
     * 把滚轮上的时间记到当前页签
     */
    private void keepSelectorValue() {
        // Before onCreate there is no wheel, so nothing is recorded.
        if (timeSelector == null) {
            return;
        }
        String selected = timeSelector.getSelectedTime();
        if (editingStart) {
            startTime = selected;
        } else {
            endTime = selected;
        }
    }

    private void resetTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        // The end is taken first at 23:59 today; the same Calendar is then moved back startDaysAgo
        // days and set to 00:00, so 0 gives 00:00 to 23:59 of today.
        endTime = CommonUtil.timeToString(c.getTimeInMillis(), TIME_FORMAT);
        c.add(Calendar.DATE, -startDaysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        startTime = CommonUtil.timeToString(c.getTimeInMillis(), TIME_FORMAT);
    }

    private void refreshViews() {
        // The views are null before onCreate, so earlier calls change only the strings.
        if (timeSelector == null) {
            return;
        }
        startTimeTxt.setText(startTime);
        endTimeTxt.setText(endTime);
        startTimeTxt.setSelected(editingStart);
        endTimeTxt.setSelected(!editingStart);
        // The wheel jumps to the value of the active tab, which is why a tab tap must call this.
        timeSelector.show(editingStart ? startTime : endTime);
    }
}

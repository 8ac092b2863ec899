package com.mobile.widget.easy7.device.remoteplay.timeshaft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mobile.common.vo.HardPlayFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Playback timeline. The centre line marks the current time; the recorded periods of the files
 * found are drawn as bars. One scale interval covers scaleUnit seconds and is SCALE_WIDTH_DP wide.
 * Dragging moves the time (the delegate hears every move and the time where the finger lifts);
 * the player's progress moves it through updatePlayTime while no finger is down.
 */
public class CWTimeShaft extends View {

    public interface TimeShaftViewDelegate {
        /** The time under the centre line changed (drag or play progress). */
        void onMoveTimeShaftChange(Calendar curTime);

        /** The user lifted the finger after dragging: play from this time. */
        void onMoveTimeShaftChangeUp(Calendar curTime);
    }

    private static final int SCALE_WIDTH_DP = 60;
    private static final String FILE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeShaftViewDelegate delegate;
    private int scaleUnit = 300;
    private long curTimeMillis = System.currentTimeMillis();
    /** Start and end (ms) of each recorded period. */
    private final List<long[]> recordPeriods = new ArrayList<>();
    private boolean isOpen = true;
    private boolean touching;
    private boolean moved;
    private float lastX;

    private final Paint backgroundPaint = new Paint();
    private final Paint recordPaint = new Paint();
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint();

    public CWTimeShaft(Context context) {
        this(context, null);
    }

    public CWTimeShaft(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CWTimeShaft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.parseColor("#2B2F36"));
        recordPaint.setColor(Color.parseColor("#3D8BFF"));
        scalePaint.setColor(Color.parseColor("#C8C8C8"));
        scalePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        centerPaint.setColor(Color.parseColor("#FF4040"));
        centerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(TimeShaftViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** Seconds covered by one scale interval. */
    public void setScaleUnit(int scaleUnit) {
        if (scaleUnit > 0) {
            this.scaleUnit = scaleUnit;
            invalidate();
        }
    }

    /** false keeps the timeline still: drags are ignored. */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /** Milliseconds of recording time per pixel. */
    private double millisPerPixel() {
        float scaleWidth = SCALE_WIDTH_DP * getResources().getDisplayMetrics().density;
        return scaleUnit * 1000d / scaleWidth;
    }

    /** The time shown at x pixels from the left edge. */
    private long timeAtX(float x) {
        return curTimeMillis + Math.round((x - getWidth() / 2f) * millisPerPixel());
    }

    /** Moves the centre to the play time; ignored while the user drags. */
    public void updatePlayTime(Calendar playTime) {
        if (playTime == null || touching) {
            return;
        }
        curTimeMillis = playTime.getTimeInMillis();
        invalidate();
        if (delegate != null) {
            delegate.onMoveTimeShaftChange(getCurTimeShaftTime());
        }
    }

    /** Shows the periods of these files (null clears them) and, when given, moves to curTime. */
    public void refreshTimeShaft(List<HardPlayFile> files, Calendar curTime) {
        recordPeriods.clear();
        if (files != null) {
            SimpleDateFormat format = new SimpleDateFormat(FILE_TIME_FORMAT, Locale.US);
            for (HardPlayFile file : files) {
                if (file == null) {
                    continue;
                }
                try {
                    Date start = format.parse(file.getM_strStartDate() + " " + file.getM_strStartTime());
                    Date stop = format.parse(file.getM_strStopDate() + " " + file.getM_strStopTime());
                    recordPeriods.add(new long[]{start.getTime(), stop.getTime()});
                } catch (ParseException | NullPointerException e) {
                    // a file without readable times is not drawn
                }
            }
        }
        if (curTime != null) {
            updatePlayTime(curTime);
        } else {
            invalidate();
        }
    }

    /** Removes every recorded period. */
    public void resetTimeShaft() {
        recordPeriods.clear();
        invalidate();
    }

    /** A copy of the time under the centre line. */
    public Calendar getCurTimeShaftTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTimeMillis);
        return calendar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!isOpen && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                moved = false;
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                if (dx != 0) {
                    lastX = event.getX();
                    moved = true;
                    // dragging to the right brings earlier time under the centre line
                    curTimeMillis -= Math.round(dx * millisPerPixel());
                    invalidate();
                    if (delegate != null) {
                        delegate.onMoveTimeShaftChange(getCurTimeShaftTime());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (moved && delegate != null) {
                    delegate.onMoveTimeShaftChangeUp(getCurTimeShaftTime());
                }
                moved = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        long left = timeAtX(0);
        long right = timeAtX(width);
        double perPixel = millisPerPixel();

        for (long[] period : recordPeriods) {
            if (period[1] < left || period[0] > right) {
                continue;
            }
            float startX = (float) ((period[0] - left) / perPixel);
            float stopX = (float) ((period[1] - left) / perPixel);
            canvas.drawRect(Math.max(0, startX), height / 2f, Math.min(width, stopX), height, recordPaint);
        }

        long unitMillis = scaleUnit * 1000L;
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(left);
        long offset = local.get(Calendar.ZONE_OFFSET) + local.get(Calendar.DST_OFFSET);
        long first = ((left + offset) / unitMillis + 1) * unitMillis - offset;
        SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.US);
        for (long mark = first; mark <= right; mark += unitMillis) {
            float x = (float) ((mark - left) / perPixel);
            boolean major = ((mark + offset) / unitMillis) % 2 == 0;
            canvas.drawLine(x, 0, x, major ? height / 3f : height / 6f, scalePaint);
            if (major) {
                canvas.drawText(labelFormat.format(new Date(mark)), x + 2, height / 3f + scalePaint.getTextSize(), scalePaint);
            }
        }
        canvas.drawLine(width / 2f, 0, width / 2f, height, centerPaint);
    }
}

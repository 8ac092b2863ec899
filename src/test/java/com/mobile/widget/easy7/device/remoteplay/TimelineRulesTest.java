/*
 * Tests the playback timeline and day picker without a running app: a bare activity hosts a
 * laid-out CWTimeShaft whose delegate records every reported time, and a RemotePlayCalendar whose
 * click listener stores the picked date. The tests drive them with touch events and direct calls,
 * then compare times and date strings.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.common.vo.HardPlayFile;
import com.mobile.widget.easy7.device.remoteplay.timeshaft.CWTimeShaft;
import com.mobile.widget.easy7.device.remoteplay.vermenu.RemotePlayCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The playback timeline and day picker: pixels to recording time, what the screen hears while
 * dragging and when the finger lifts, and the day a calendar cell stands for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimelineRulesTest {
    private Activity activity;
    /**
     * Every time the shaft reports through onMoveTimeShaftChange, in order; the drag test reads
     * the last entry.
     */
    private final List<Calendar> moves = new ArrayList<>();
    /**
     * Times reported when a drag ends; a tap without a drag must leave this empty.
     */
    private final List<Calendar> ups = new ArrayList<>();
    private CWTimeShaft shaft;

    @Before
    public void setUp() {
        // A plain Activity is enough here, since the shaft and calendar are built by hand and need
        // only a context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shaft = new CWTimeShaft(activity);
        // The parent gives the shaft a view hierarchy; measure and layout at 600 x 60 px then give
        // it a real size, so touch x values fall inside it.
        new android.widget.FrameLayout(activity).addView(shaft);
        shaft.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        shaft.layout(0, 0, 600, 60);
        shaft.setDelegate(new CWTimeShaft.TimeShaftViewDelegate() {
            @Override
            public void onMoveTimeShaftChange(Calendar curTime) {
                moves.add(curTime);
            }

            @Override
            public void onMoveTimeShaftChangeUp(Calendar curTime) {
                ups.add(curTime);
            }
        });
    }

    /**
     * Fixed day with seconds and milliseconds zeroed, so expected and actual times compare exactly
     * in milliseconds.
     */
    private static Calendar at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MAY, 20, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A y of 30 is the vertical middle of the 60 px shaft.
        shaft.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 30, 0));
    }

    @Test
    public void dragMovesTheTimeByTheScaleAndSeeksWhereTheFingerLifts() {
        shaft.refreshTimeShaft(Collections.<HardPlayFile>emptyList(), at(10, 0));
        float density = activity.getResources().getDisplayMetrics().density;
        // one scale interval (60 dp) covers scaleUnit seconds: 300 s by default, 60 s after setScaleUnit(60)
        touch(MotionEvent.ACTION_DOWN, 300);
        // Moving right by 60 dp is one scale interval of 300 s back: 10:00 becomes 9:55.
        touch(MotionEvent.ACTION_MOVE, 300 + 60 * density);
        assertEquals(at(9, 55).getTimeInMillis(), shaft.getCurTimeShaftTime().getTimeInMillis());
        shaft.updatePlayTime(at(11, 0));
        assertEquals("the player's progress does not move the shaft under the finger",
                at(9, 55).getTimeInMillis(), shaft.getCurTimeShaftTime().getTimeInMillis());
        shaft.setScaleUnit(60);
        // From 300 + 60 dp to 300 - 60 dp is two intervals left; at the new 60 s unit that is 120
        // s forward, so 9:55 becomes 9:57.
        touch(MotionEvent.ACTION_MOVE, 300 - 60 * density);
        touch(MotionEvent.ACTION_UP, 300 - 60 * density);
        assertEquals(at(9, 57).getTimeInMillis(), shaft.getCurTimeShaftTime().getTimeInMillis());
        assertEquals(1, ups.size());
        assertEquals(at(9, 57).getTimeInMillis(), ups.get(0).getTimeInMillis());

        // Once the finger is up, player progress moves the shaft again and is reported as a move.
        shaft.updatePlayTime(at(11, 0));
        assertEquals(at(11, 0).getTimeInMillis(), moves.get(moves.size() - 1).getTimeInMillis());
    }

    @Test
    public void aTapWithoutDragDoesNotSeek() {
        shaft.refreshTimeShaft(null, at(8, 0));
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(0, ups.size());
        // Null files and a null time leave the shown time at 8:00 rather than clearing it.
        shaft.refreshTimeShaft(null, null);
        assertEquals(at(8, 0).getTimeInMillis(), shaft.getCurTimeShaftTime().getTimeInMillis());
    }

    @Test
    public void calendarCellsGiveTheirOwnDayAcrossMonthEdges() {
        RemotePlayCalendar calendar = new RemotePlayCalendar(activity);
        final String[] picked = new String[1];
        calendar.setCustomCalendarClickListener(new RemotePlayCalendar.onCalendarClickListener() {
            public void onLeftRowClick() { }
            public void onRightRowClick() { }
            public void onTitleClick(String text, Date selectedDate) { }
            public void onWeekClick(int weekRow, String weekListString) { }
            public void onDayClick(int dayInWeek, String dateString) {
                picked[0] = dateString;
            }
        });
        // Any day of the month selects that month.
        calendar.setMonth("2024-03-15");
        // 1 March 2024 is a Friday: the first row starts with Sunday 25 February
        dayRow(calendar, 0).getChildAt(0).performClick();
        assertEquals("2024-02-25", picked[0]);
        dayRow(calendar, 0).getChildAt(5).performClick();
        assertEquals("2024-03-01", picked[0]);
        // Back to February 2024: the 1st is a Thursday, so row 4 runs from Sunday 25 February to
        // Saturday 2 March and its fifth cell is the 29th.
        calendar.monthChange(-1);
        dayRow(calendar, 4).getChildAt(4).performClick();
        assertEquals("2024-02-29", picked[0]);
        assertEquals("2024-02", ((TextView) ((LinearLayout) calendar.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    private static LinearLayout dayRow(RemotePlayCalendar calendar, int row) {
        // The rows of days start at the third child of the calendar.
        return (LinearLayout) calendar.getChildAt(2 + row);
    }
}

/*
 * Robolectric tests for the gesture password. One test calls onFinish with pattern strings on the
 * set, modify and unlock screens in turn and reads the saved pattern from the "pattern"
 * SharedPreferences; the other sends touch events to a LockView and reads the pattern its callback
 * reports.
 */
package com.mobile.widget.easy7.mainframe.setting;

import static com.mobile.widget.easy7.Easy7TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.blankj.utilcode.util.Utils;
import com.mobile.E7.main.Easy7MainFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture password: set (drawn twice), changed, and used to unlock; and the pattern
 * rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    /**
     * The store is opened through the app that Utils holds, the same one the screens run in.
     */
    private static SharedPreferences patternStore() {
        return Utils.getApp().getSharedPreferences("pattern", Context.MODE_PRIVATE);
    }

    @Test
    public void setChangeAndUnlock() {
        MfrmSettingGesturePasswordLockActivity set = Robolectric.buildActivity(MfrmSettingGesturePasswordLockActivity.class).setup().get();
        // After "12", "1235" and "1236" the store is still empty, so nothing is saved while the
        // two drawings differ; a further "1235" then saves it.
        set.onFinish("12");
        set.onFinish("1235");
        set.onFinish("1236");
        assertNull(patternStore().getString("pattern", null));
        set.onFinish("1235");
        assertEquals("1235", patternStore().getString("pattern", null));
        // Saving the pattern also opens the gesture menu.
        assertEquals(MfrmGesturePasswordLockMenuActivity.class.getName(), nextStarted(set));

        MfrmModifyGesturePasswordActivity modify = Robolectric.buildActivity(MfrmModifyGesturePasswordActivity.class).setup().get();
        modify.onFinish("7895");
        // Drawing "7895" twice on the modify screen replaces the stored "1235".
        modify.onFinish("7895");
        assertEquals("7895", patternStore().getString("pattern", null));

        MfrmGesturePasswordUnLockActivity unlock = Robolectric.buildActivity(MfrmGesturePasswordUnLockActivity.class).setup().get();
        unlock.onFinish("1235");
        // The looper is idled before checking, so the activity stays open even after posted work
        // runs; the old pattern no longer unlocks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unlock.isFinishing());
        unlock.onFinish("7895");
        // The new pattern finishes the unlock screen and opens the main frame.
        assertTrue(unlock.isFinishing());
        assertEquals(Easy7MainFrameActivity.class.getName(), nextStarted(unlock));
    }

    /**
     * Sends one touch at (x, y) with down time and event time both now and no meta state, then
     * recycles the event, since obtain takes it from a shared pool.
     */
    private static void touch(LockView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The pad reports the points linked, row by row 1 to 9, and links the point a straight line
     * jumps over.
     */
    @Test
    public void padReportsTheLinkedPoints() {
        LockView view = new LockView(Utils.getApp());
        // Laying the view out at 300 by 300 gives it a size; the test treats 50, 150 and 250 as
        // the centres of the three columns and rows.
        view.layout(0, 0, 300, 300);
        // A one-element array lets the callback lambda write the result.
        final String[] pattern = new String[1];
        view.setCallBack(p -> pattern[0] = p);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_UP, 250, 250);
        // Down on 1, a move to 3 that jumps over 2, then to 9 that jumps over 6, gives "12369"
        // with both jumped points linked.
        assertEquals("12369", pattern[0]);

        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
        // A tap on the centre without a reset leaves the reported pattern at "12369".
        assertEquals("12369", pattern[0]);
        view.resetView();
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
        // After resetView the same tap reports "5", so a single point is reported.
        assertEquals("5", pattern[0]);
    }
}

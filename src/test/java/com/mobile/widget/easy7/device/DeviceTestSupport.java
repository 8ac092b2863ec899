package com.mobile.widget.easy7.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Waiting in the live video and playback tests: the device stand-in answers after delays on the
 * main looper (first frames, talk, record searches), so the looper's clock is moved on while the
 * network answers (real threads) are awaited.
 */
public final class DeviceTestSupport {
    private DeviceTestSupport() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Waits until the thumbnail of the last capture is hidden: a Timer hides it 3 s (wall clock)
     * after the capture, and left running it would post the hide into the next test.
     */
    public static void waitForCaptureHidden() throws Exception {
        PopupWindow thumbnail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> !thumbnail.isShowing());
    }
}

/*
 * Drives one TDPlayer on channel 2 from DeviceSdkTestSupport: setUp starts the SDK, creates the
 * device and the player, and gives the player a parent view before any test runs. find turns the
 * callback-based ptSdkFindFileEx into a plain method: its callbacks fill a list and an error
 * holder, and both are read after a short idle. The playback test samples the current play second
 * through playTime across fixed idle periods to check normal rate, fast forward and pause. The
 * last test starts live view first and checks that a playback request leaves it running.
 */
package com.mobile.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.tddatasdk.bean.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Records of a day are found by time and played back from that time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordSearchTest {
    private Application app;
    private Channel channel;
    private TDPlayer player;

    @Before
    public void setUp() {
        app = DeviceSdkTestSupport.startSdk();
        channel = DeviceSdkTestSupport.channel(2);
        // createPlayer looks the device up by id, so the device has to exist first; for a host
        // that was never created it returns null, as ReplyRoutingTest checks.
        TDEasyDevice device = TDEasySDKServiceProvider.createEasyDevice(channel, 1, "test");
        DeviceSdkTestSupport.idle(500);
        // The player and find both pass getiNum() + 1 as the channel number, so the search and the
        // playback address the same channel.
        player = TDEasySDK.getInstance().createPlayer(device.getDeviceId(), channel.getiNum() + 1, 0);
        player.initWithFatherView(new FrameLayout(app));
    }

    /**
     * Locale.US keeps the digits ASCII whatever the default locale; this one layout builds the
     * Client_DVR_TIME bounds and is also the string the newest stop time is compared with.
     */
    private static String text(Calendar time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time.getTime());
    }

    /**
     * Returns a wall-clock time on a day counted from today in the default zone, with milliseconds
     * zeroed so text() and getTimeInMillis() / 1000 agree to the second; day(-1, 23, 59, 59) is
     * yesterday at 23:59:59.
     */
    private static Calendar day(int daysFromToday, int hour, int minute, int second) {
        Calendar time = Calendar.getInstance();
        // Days are added before the fields are set, and Calendar rolls the month over, so on the
        // 1st of a month day(-1, ...) lands on the last day of the month before.
        time.add(Calendar.DAY_OF_MONTH, daysFromToday);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, second);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * Returns whatever onSuccess delivered before idle(100) ends; error[0] starts at 0 and takes
     * the code from onError, so the assert fails the test on any nonzero error, while no callback
     * at all just gives an empty list.
     */
    private List<HardPlayFile> find(Calendar from, Calendar to) {
        final List<HardPlayFile> found = new ArrayList<>();
        // A one-element array lets the anonymous callback write a value that this method reads
        // afterwards.
        final int[] error = {0};
        player.ptSdkFindFileEx(new Client_DVR_TIME(text(from)), new Client_DVR_TIME(text(to)),
                channel.getHost().getStrId(), channel.getiNum() + 1, 0, null, new TDSDKListener.TDGetPTSDKFileCallBack() {
                    @Override
                    public void onSuccess(List<HardPlayFile> files) {
                        found.addAll(files);
                    }

                    @Override
                    public void onError(int errorCode) {
                        error[0] = errorCode;
                    }
                }, 0);
        DeviceSdkTestSupport.idle(100);
        assertEquals(0, error[0]);
        return found;
    }

    @Test
    public void aPastDayHasItsHourlyRecordsNewestFirst() {
        // 24 files for a full past day is one per hour, newest first: index 0 is 23:00:00 to
        // 23:59:59 and index 23 is 00:00:00 to 00:59:59.
        List<HardPlayFile> files = find(day(-1, 0, 0, 0), day(-1, 23, 59, 59));
        assertEquals(24, files.size());
        // The expected date comes from the same day() call and default zone as the query, so the
        // check holds on whatever day the test runs.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(-1, 0, 0, 0).getTime());
        assertEquals(date, files.get(0).getM_strStartDate());
        assertEquals("23:00:00", files.get(0).getM_strStartTime());
        assertEquals("23:59:59", files.get(0).getM_strStopTime());
        assertEquals("00:00:00", files.get(23).getM_strStartTime());
        assertEquals("00:59:59", files.get(23).getM_strStopTime());
    }

    @Test
    public void aRangeIsClippedToWhatWasRecorded() {
        // 10:30 to 11:15 two days back touches the 10:00 and 11:00 hour files, each cut to the
        // range: 11:00 to 11:15 comes first, then the earlier file starting at 10:30 instead of
        // 10:00.
        List<HardPlayFile> part = find(day(-2, 10, 30, 0), day(-2, 11, 15, 0));
        assertEquals(2, part.size());
        assertEquals("11:00:00", part.get(0).getM_strStartTime());
        assertEquals("11:15:00", part.get(0).getM_strStopTime());
        assertEquals("10:30:00", part.get(1).getM_strStartTime());

        // Tomorrow has no recordings, so the search gives an empty list rather than an error.
        assertTrue(find(day(1, 0, 0, 0), day(1, 23, 59, 59)).isEmpty());
        List<HardPlayFile> today = find(day(0, 0, 0, 0), day(0, 23, 59, 59));
        // Today's newest file may still be growing, so its end is only required not to lie after
        // now; the string compare works because both sides are zero-padded yyyy-MM-dd HH:mm:ss.
        // get(0) needs at least one file today.
        String newestEnd = today.get(0).getM_strStopDate() + " " + today.get(0).getM_strStopTime();
        assertTrue(newestEnd.compareTo(text(Calendar.getInstance())) <= 0);
    }

    @Test
    public void playbackAdvancesWithItsRateFromTheRequestedTime() {
        final List<Integer> messages = new ArrayList<>();
        // The handler stores only each message's what code, which is enough to look for the
        // first-frame event.
        player.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        Calendar from = day(-1, 8, 0, 0);
        assertEquals(0, player.startPlayback(new TDPlaybackParam(TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue(),
                from, day(-1, 23, 59, 59), channel.getHost().getStrId(), 0)));
        DeviceSdkTestSupport.idle(500);
        assertTrue(messages.contains(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()));

        // playTime counts seconds, so the requested start is divided by 1000 to compare on the
        // same scale; playback may begin at or after it.
        int start = playTime();
        assertTrue(start >= from.getTimeInMillis() / 1000);
        DeviceSdkTestSupport.idle(10000);
        // At normal rate 10 seconds of idle move the play time by 10, give or take 1.
        assertEquals(10, playTime() - start, 1);

        // After playBackFastForward(1) the same 10 seconds move it by 20, twice the normal rate.
        assertEquals(0, player.playBackFastForward(1));
        int fast = playTime();
        DeviceSdkTestSupport.idle(10000);
        assertEquals(20, playTime() - fast, 1);

        assertEquals(0, player.pausePlayback());
        // While paused the play time must not move at all, so this check has no tolerance.
        int paused = playTime();
        DeviceSdkTestSupport.idle(10000);
        assertEquals(paused, playTime());
        assertEquals(0, player.stopPlayback());
    }

    @Test
    public void liveVideoStaysWhenPlaybackIsAskedOrStoppedDuringIt() {
        assertEquals(0, player.startRealPlay());
        DeviceSdkTestSupport.idle(500);
        assertEquals(0, player.openSound());

        // With live view running, a playback request on the same player is refused with
        // TD_SDK_DEVICE_VIDEO_ISPLAY instead of 0.
        assertEquals(TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue(), player.startPlayback(new TDPlaybackParam(
                TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue(), day(-1, 8, 0, 0), day(-1, 23, 59, 59),
                channel.getHost().getStrId(), 0)));
        // stopPlayback fails because no playback started, and neither refusal touches the live
        // stream: sound stays open and bytes still arrive.
        assertTrue(player.stopPlayback() != 0);
        assertTrue(player.getOpenSoundStatus());
        assertTrue(player.realPlayGetRxBytesPerSec() > 0);
        assertEquals(0, player.stopRealPlay());
    }

    /**
     * updateHardPlay writes the current play second into the one-element array; any return other
     * than 0 fails the calling test.
     */
    private int playTime() {
        int[] time = new int[1];
        assertEquals(0, player.updateHardPlay(time));
        return time[0];
    }
}

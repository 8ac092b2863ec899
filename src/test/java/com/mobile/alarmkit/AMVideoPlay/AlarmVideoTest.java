/*
 * Covers the alarm video screens after admin signs in to the platform. setUp asks AMAlarmWebModel
 * for today's alarms on channel ch-1, waits for the callback to pick out alarm-1, and builds that
 * alarm's detail screen. The first two tests go from that screen into live video and into
 * playback. The third test builds the playback screen straight from an AMRecord marked as coming
 * from a face alarm. Each test ends its player activity through pause, stop and destroy before
 * tearDown stops the server.
 */
package com.mobile.alarmkit.AMVideoPlay;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitFor;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitForCaptureHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmDetailViewController;
import com.mobile.alarmkit.AMRemotePlay.AMRemotePlayViewController;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmQueryParam;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMRecord;
import com.mobile.alarmkit.R;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.widget.easy7.mainframe.filemanage.MfrmShowImageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import platform.PlatformServer;

/**
 * Alarm video: the detail of an alarm opens the live video of its channel, and its snapshot
 * opens in the image viewer; it also plays back the records around the alarm time, and plays a
 * clip again once it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmVideoTest {
    private PlatformServer server;
    private AMNormalAlarmDetailViewController detail;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        Easy7Device mainGate = new Easy7Device();
        mainGate.setId("ch-1");
        mainGate.setCaption("Main gate");
        AMAlarmQueryParam param = new AMAlarmQueryParam();
        // The range runs from 00:00:00 to 23:59:59 of the current day, so alarm-1 is found only if
        // the server dates it today.
        param.setsStartTime(LocalDate.now() + " 00:00:00");
        param.setsEndTime(LocalDate.now() + " 23:59:59");
        param.setsAlarmType("");
        // Page 1 with up to 20 rows; alarm-1 is expected on it.
        param.setiCurrentPage(1);
        param.setiPageSize(20);
        param.setOrgDeviceTreeVoList(Collections.singletonList(mainGate));
        // A one-element array lets the anonymous callback hand a value back; onFailed does
        // nothing, so a failed query shows up only as waitFor timing out and a null info extra.
        final AMNormalAlarmInfo[] motion = new AMNormalAlarmInfo[1];
        AMAlarmWebModel.getInstance().getNormalAlarmListWithParam(AKAuthManager.getInstance().getUserInfo(), param,
                new NetCallback<BaseBean<List<AMNormalAlarmInfo>>>() {
                    @Override
                    public void onSuccessed(BaseBean<List<AMNormalAlarmInfo>> bean) {
                        for (AMNormalAlarmInfo info : bean.getContent()) {
                            if ("alarm-1".equals(info.getSId())) {
                                motion[0] = info;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                    }
                });
        waitFor(() -> motion[0] != null);
        // The detail screen takes the whole alarm object under the info extra.
        Intent open = new Intent().putExtra("info", motion[0]);
        detail = Robolectric.buildActivity(AMNormalAlarmDetailViewController.class, open).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveVideoOfTheAlarmsChannelAndItsSnapshot() throws Exception {
        detail.findViewById(R.id.relativelayout_alarm_live_video_rl).performClick();
        Intent toLive = shadowOf(detail).getNextStartedActivity();
        assertEquals(AMVideoPlayViewController.class.getName(), toLive.getComponent().getClassName());
        ActivityController<AMVideoPlayViewController> controller = Robolectric.buildActivity(AMVideoPlayViewController.class, toLive).setup();
        AMVideoPlayViewController live = controller.get();
        View capture = live.findViewById(R.id.lin_alarm_play_capture);
        // The test waits for the capture button to become clickable before it touches the player.
        waitFor(capture::isClickable);
        // The expected title joins the device name and the channel caption with a hyphen.
        assertEquals("NVR headquarters-Main gate", ((TextView) live.findViewById(R.id.txt_alarm_video_channel)).getText().toString());

        // sound is open from the first frame: a tap closes it, a second tap within 500 ms is
        // ignored, so the next tap opens it again
        live.findViewById(R.id.lin_play_play_voice).performClick();
        live.findViewById(R.id.lin_play_play_voice).performClick();
        // 600 ms clears the 500 ms window, so this third tap counts: open, closed after tap one,
        // tap two ignored, open again after tap three.
        Thread.sleep(600);
        live.findViewById(R.id.lin_play_play_voice).performClick();
        // getCreatedFromResId names the resource the current drawable was loaded from.
        assertEquals(R.mipmap.alarm_play_voice_open,
                shadowOf(((ImageView) live.findViewById(R.id.alarm_play_sound)).getDrawable()).getCreatedFromResId());

        capture.performClick();
        // The handler is called directly after the capture, and the viewer intent it starts is
        // checked next.
        live.onClickToShowImageView();
        Intent viewer = shadowOf(live).getNextStartedActivity();
        assertEquals(MfrmShowImageController.class.getName(), viewer.getComponent().getClassName());
        waitForCaptureHidden();
        // The activity's lifecycle ends inside the test, before tearDown stops the server.
        controller.pause().stop().destroy();
    }

    @Test
    public void playbackAroundTheAlarmTime() throws Exception {
        detail.findViewById(R.id.relativelayout_alarmpicture_bottom_left).performClick();
        // The playback screen opens only after the records around the alarm time are found, so the
        // test polls for the intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toPlayback = shadowOf(detail).getNextStartedActivity();
        assertEquals(AMRemotePlayViewController.class.getName(), toPlayback.getComponent().getClassName());
        ActivityController<AMRemotePlayViewController> controller = Robolectric.buildActivity(AMRemotePlayViewController.class, toPlayback).setup();
        AMRemotePlayViewController playback = controller.get();
        TextView playText = playback.findViewById(R.id.face_alarm_play_back_play_txt);
        // the first frame of the records found hides the status and shows the pause button
        waitFor(() -> playback.getString(R.string.alarm_play_back_pouse).contentEquals(playText.getText()));
        assertEquals(View.GONE, playback.findViewById(R.id.text_face_alarm_playback_status).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void faceClipWithoutRecorderReplaysOnceEnded() throws Exception {
        // as a face alarm whose camera has no NVR opens it: not recorded, 60 s
        AMRecord record = new AMRecord();
        record.setChannelId("ch-1");
        // 60 is the clip length in seconds, which is why the played time ends at 01:00.
        record.setRecordTime(60);
        // The clip starts at 10:00:00 the day before the test runs.
        record.setStartTime(LocalDate.now().minusDays(1) + " 10:00:00");
        record.setFrom(AMRecord.FROM_FACE);
        ActivityController<AMRemotePlayViewController> controller = Robolectric.buildActivity(AMRemotePlayViewController.class,
                new Intent().putExtra("record", record)).setup();
        AMRemotePlayViewController playback = controller.get();
        TextView playText = playback.findViewById(R.id.face_alarm_play_back_play_txt);
        TextView played = playback.findViewById(R.id.tv_alarm_remoteplay_time_left);
        TextView status = playback.findViewById(R.id.text_face_alarm_playback_status);
        waitFor(() -> playback.getString(R.string.alarm_play_back_pouse).contentEquals(playText.getText()));
        // the clip plays to its end (the player's clock runs with the looper's), which stops it
        Easy7TestSupport.waitFor(() -> "00:00".contentEquals(played.getText()));
        // The played time first reads 00:00; sixty seconds of looper time then take it to 01:00,
        // the whole record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Easy7TestSupport.waitFor(() -> "01:00".contentEquals(played.getText()));

        // play starts it again from the source of the first start, not the platform's records
        playback.findViewById(R.id.ll_bottom_alarm_play_play_andpause).performClick();
        waitFor(() -> status.getVisibility() == View.GONE);
        // After the replay, TDEasySDK holds no device under nvr-1pm.
        assertNull(TDEasySDK.getInstance().getEasyDevice("nvr-1pm"));
        controller.pause().stop().destroy();
    }
}

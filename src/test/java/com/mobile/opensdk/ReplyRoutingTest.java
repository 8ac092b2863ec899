/*
 * Checks that the SDK hands each reply only to the request or player it answers. setUp starts the
 * SDK, and each test logs a device on before using it. Task replies are caught by
 * MessageCallBackController lambdas, video parameters by get and set callbacks, and player events
 * by Recorder handlers that keep copies of every message they receive. Each check on a callback
 * list comes after an idle call. The player tests put two players on one host and check that first
 * frames, talk state and PTZ control stay with the player that started them.
 */
package com.mobile.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.mobile.common.po.VideoParam;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Replies reach the request they answer: tasks by task id, device events by play and talk fd. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyRoutingTest {
    /**
     * Used as the context for the players' parent FrameLayouts.
     */
    private Application app;

    @Before
    public void setUp() {
        app = DeviceSdkTestSupport.startSdk();
    }

    /**
     * Handler on the main looper that keeps every message it gets; count tallies those whose what
     * equals the code and whose obj equals the player id, so a message tagged for another player
     * is not counted.
     */
    private static final class Recorder extends Handler {
        final List<Message> messages = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Message.obtain makes a copy because Android recycles the original once handleMessage
            // returns, which would leave a cleared message in the list.
            messages.add(Message.obtain(msg));
        }

        int count(TDConstants.TDMessageCode code, String playerId) {
            int n = 0;
            for (Message message : messages) {
                // playerId.equals(message.obj) also covers a null obj, which is simply not
                // counted.
                if (message.what == code.getValue() && playerId.equals(message.obj)) {
                    n++;
                }
            }
            return n;
        }
    }

    @Test
    public void taskRepliesGoToTheirOwnRequestUnlessStopped() {
        Channel channel = DeviceSdkTestSupport.channel(0);
        DeviceSdkTestSupport.loggedOnDevice(channel);
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(channel.getHost().getStrId());
        final List<Long> kept = new ArrayList<>();
        final List<Long> stopped = new ArrayList<>();
        BusinessController sdk = BusinessController.getInstance();
        // Two identical config requests on the same logon fd still get distinct task ids, and
        // those ids are what replies are routed by.
        long keptTask = sdk.sdkGetConfigEx(info.getLogonFd(), 0, 48, new VideoParam(),
                new MessageCallBackController((taskId, reply, length, type) -> kept.add(taskId)));
        long stoppedTask = sdk.sdkGetConfigEx(info.getLogonFd(), 0, 48, new VideoParam(),
                new MessageCallBackController((taskId, reply, length, type) -> stopped.add(taskId)));
        assertNotEquals(keptTask, stoppedTask);
        // Both tasks start and the second is stopped before any idle, so a reply already on its
        // way to it must still be dropped.
        assertEquals(0, sdk.startTask(keptTask));
        assertEquals(0, sdk.startTask(stoppedTask));
        assertEquals(0, sdk.stopTaskEx(stoppedTask));

        DeviceSdkTestSupport.idle(100);
        // The kept callback fires exactly once with its own id, the stopped one never fires, and a
        // stopped task cannot be started again (-1).
        assertEquals(List.of(keptTask), kept);
        assertTrue(stopped.isEmpty());
        assertEquals(-1, sdk.startTask(stoppedTask));
    }

    @Test
    public void imageParametersComeBackAsLastSetPerChannel() {
        Channel channel = DeviceSdkTestSupport.channel(0);
        TDEasyDevice device = DeviceSdkTestSupport.loggedOnDevice(channel);
        VideoParam param = new VideoParam();
        param.setiVideoBrightness(7);
        param.setiVideoChroma(3);
        param.setiVideoConrtas(9);
        param.setiVideoSaturability(1);
        // -99 shows that no callback ran; both callbacks write here, so the assert below needs one
        // of them to have reported 0.
        final int[] setResult = {-99};
        device.setVideoParam(1, param, new TDSDKListener.TDSetVideoParamCallBack() {
            @Override
            public void onSuccess(int value) {
                setResult[0] = value;
            }

            @Override
            public void onError(int errorCode) {
                setResult[0] = errorCode;
            }
        });
        DeviceSdkTestSupport.idle(100);
        assertEquals(0, setResult[0]);

        final List<VideoParam> read = new ArrayList<>();
        TDSDKListener.TDGetVideoParamCallBack reader = new TDSDKListener.TDGetVideoParamCallBack() {
            @Override
            public void onSuccess(VideoParam videoParam) {
                read.add(videoParam);
            }

            @Override
            public void onError(int errorCode) {
            }
        };
        // Both reads share one callback, and the list is taken to be in request order, channel 1
        // first.
        device.getVideoParam(1, reader);
        device.getVideoParam(2, reader);
        DeviceSdkTestSupport.idle(100);
        assertEquals(2, read.size());
        assertEquals(7, read.get(0).getiVideoBrightness());
        assertEquals(3, read.get(0).getiVideoChroma());
        assertEquals(9, read.get(0).getiVideoConrtas());
        assertEquals(1, read.get(0).getiVideoSaturability());
        // Channel 2 was never set and still reports brightness 5, so the values set on channel 1
        // stay on channel 1.
        assertEquals(5, read.get(1).getiVideoBrightness());
    }

    @Test
    public void liveEventsReachThePlayerOfTheirFd() {
        Channel first = DeviceSdkTestSupport.channel(0);
        DeviceSdkTestSupport.loggedOnDevice(first);
        String hostId = first.getHost().getStrId();
        TDPlayer one = TDEasySDK.getInstance().createPlayer(hostId, 1, 0);
        TDPlayer two = TDEasySDK.getInstance().createPlayer(hostId, 2, 1);
        Recorder oneHandler = new Recorder();
        Recorder twoHandler = new Recorder();
        one.initWithFatherView(new FrameLayout(app));
        two.initWithFatherView(new FrameLayout(app));
        one.setHandler(oneHandler);
        two.setHandler(twoHandler);

        // Only one is playing: its handler gets exactly one first frame tagged with its id, and
        // two's handler gets no message at all.
        assertEquals(0, one.startRealPlay());
        DeviceSdkTestSupport.idle(500);
        assertEquals(1, oneHandler.count(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME, one.getPlayerId()));
        assertTrue(twoHandler.messages.isEmpty());
        assertTrue(one.getPlayStatus());
        assertFalse(two.getPlayStatus());
        assertTrue(one.realPlayGetRxBytesPerSec() > 0);

        // Once two also plays, talk opened on one reports success only to one's handler; two's
        // handler holds its own first frame but no talk message.
        assertEquals(0, two.startRealPlay());
        final List<String> talk = new ArrayList<>();
        one.startVoiceTalk(true, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                talk.add("open");
            }

            @Override
            public void onError(int errorCode) {
                talk.add("error " + errorCode);
            }
        });
        DeviceSdkTestSupport.idle(500);
        assertEquals(List.of("open"), talk);
        assertTrue(one.getTalkStatus());
        assertFalse(two.getTalkStatus());
        assertEquals(1, twoHandler.count(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME, two.getPlayerId()));
        assertEquals(0, twoHandler.count(TDConstants.TDMessageCode.TD_VIDEO_START_TALK_SUCCESS, two.getPlayerId()));
        assertEquals(1, oneHandler.count(TDConstants.TDMessageCode.TD_VIDEO_START_TALK_SUCCESS, one.getPlayerId()));

        // PTZ control is accepted while one's live view runs and refused once the stream has
        // stopped.
        assertEquals(0, one.controlPTZWithUserData(102, 5, null));
        assertEquals(0, one.stopRealPlay());
        assertFalse(one.getPlayStatus());
        assertNotEquals(0, one.controlPTZWithUserData(102, 5, null));
    }

    @Test
    public void destroyedPlayerAnswersNothing() {
        Channel channel = DeviceSdkTestSupport.channel(0);
        DeviceSdkTestSupport.loggedOnDevice(channel);
        TDPlayer player = TDEasySDK.getInstance().createPlayer(channel.getHost().getStrId(), 1, 0);
        assertNotNull(player);
        player.initWithFatherView(new FrameLayout(app));
        // A destroyed player still answers isDestroyed but refuses to play, returning -1.
        TDEasySDK.getInstance().destroyPlayer(player);
        assertTrue(player.isDestroyed());
        assertEquals(-1, player.startRealPlay());
        // a device that was never created gives no player
        assertEquals(null, TDEasySDK.getInstance().createPlayer("no-such-host", 1, 0));
    }
}

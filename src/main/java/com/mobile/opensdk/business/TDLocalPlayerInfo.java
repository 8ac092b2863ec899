/*
 * Runs one local playback session around a SurfaceView that the constructor creates and adds to a
 * caller-supplied FrameLayout. The session is tracked by the native handle playFd. startLocalPlay
 * registers the surface with the BusinessController singleton, opens the file and stores the
 * returned handle. Nearly every other method checks playFd against -1 and then forwards it to the
 * matching BusinessController call. stopLocalPlay closes audio, stops and closes the file and sets
 * playFd back to -1, and audio-recording playback reuses the same field. SDK callbacks come in
 * through sendMainMessage and are reposted as Messages to the Handler given to setHandler.
 */
package com.mobile.opensdk.business;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.common.po.PlayInfo;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

/**
 * 本地播放回调类
 *
 */

public class TDLocalPlayerInfo extends TDBaseLocalPlayerInfo {

    /**
     * In the shown code this is only stored and returned by getPlayerId; sendMainMessage takes its
     * own player id argument and does not compare it.
     */
    private String playerId;
    /**
     * Its generated view id is passed to the native player as the window handle (PlayInfo.Hwnd)
     * and is also the key under which BusinessController keeps the SurfaceViewEx.
     */
    private SurfaceView surface;
    // 0:硬解 ，其他 ：软解
    private int mIndex;
    private FrameLayout frameLayout;
    /**
     * -1 means no open session. It is written by startLocalPlay, setPlayFd,
     * startAudioRecordingPlay, stopLocalPlay and stopAudioRecordingPlay.
     */
    private long playFd = -1;
    /**
     * Null until setHandler is called; sendMainMessage drops callbacks while it is null.
     */
    private Handler localPlayerHandler;

    /**
     * 本地播放构造函数
     *
     * @param playerId ：播放控件Id
     */
    public TDLocalPlayerInfo(String playerId, FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.playerId = playerId;
        // The layout's context is used, so frameLayout must be non-null and must be the container
        // the video should appear in.
        surface = new SurfaceView(frameLayout.getContext());
        // A unique id is needed because the id, not the view object, identifies the surface to the
        // native player.
        surface.setId(View.generateViewId());
        frameLayout.addView(surface);
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public SurfaceView getSurface() {
        return surface;
    }

    /*****
     * 开始播放
     *
     * @param recordFilePath : 录像文件路径
     * @param openNew        是否重新打开视频
     * @return TD_SDK_PARAM_ERROR ;<br>
     * TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED;<br>
     * TD_SDK_SUCCESS <br>
     */
    @Override
    public int startLocalPlay(String recordFilePath, boolean openNew) {
        int iRet = -1;
        // Only the exact empty string is rejected here, because equals is called on the literal.
        if ("".equals(recordFilePath)) {
            L.e("recordFilePath == null");
            iRet = TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        // With openNew false the current handle is resumed without reopening. If nothing was
        // opened before, the call fails with the play-failed code.
        if (!openNew) {
            if (playFd != -1) {

                return business.sdkPlayPlay(playFd);
            }
            L.e("playFd == -1");
            return TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue();
        } else {
            SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
            surfaceViewEx.setSurfaceView(surface);
            surfaceViewEx.setX(0);
            surfaceViewEx.setY(0);
            // Width and height are read at call time, so they are 0 if the surface has not been
            // laid out yet.
            surfaceViewEx.setWidth(surface.getWidth());
            surfaceViewEx.setHeight(surface.getHeight());
            business.setSurfaceView(surface.getId(), surfaceViewEx);
            PlayInfo playInfo = new PlayInfo();
            playInfo.Hwnd = surface.getId();
            // Every file opened here uses decoder type 1, which is software decoding according to
            // the field comment.
            mIndex = 1;
            // Any previous session is stopped and closed first so its handle is not overwritten
            // and leaked; stopLocalPlay also resets playFd to -1.
            if (playFd != -1) {
                stopLocalPlay();
            }
            // A result of -1 means the open failed, and playFd stays -1 so later calls report that
            // nothing is playing.
            playFd = business.sdkPlayOpenFile(mIndex, playInfo, recordFilePath);
            if (playFd != -1) {
                return business.sdkPlayPlay(playFd);
            }
            L.e("playFd == -1");
            return TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue();
        }
    }

    /*****
     * 当前播放位置
     *
     * @return 当前播放位置
     */
    @Override
    public int getLocalPlayPos() {
        int iPos = -1;
        // Returns a plain -1 rather than the not-play code; that code only appears in the log
        // text.
        if (playFd == -1) {
            L.e("playFd == -1" + TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return iPos;
        }
        BusinessController business = BusinessController.getInstance();
        iPos = business.sdkPlayGetPos(playFd);
        return iPos;
    }

    /*****
     * 当前播放时间
     *
     * @return 当前播放时间
     */
    @Override
    public int getLocalPlayTime() {
        int iTime = -1;
        if (playFd == -1) {
            L.e("playFd == -1" + TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return iTime;
        }
        BusinessController business = BusinessController.getInstance();
        iTime = business.sdkPlayGetPlayTime(playFd);
        return iTime;
    }

    /*****
     * 设置播放位置
     *
     * @param percent :设置播放进度
     * @return -1 ：未播放;<br>
     * TD_SDK_SUCCESS <br>
     */
    @Override
    public int setLocalPlayPos(int percent) {
        int iRet = -1;
        if (playFd == -1) {

            L.e("playFd == -1" + TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        iRet = business.sdkPlaySetPos(playFd, percent);
        return iRet;
    }

    @Override
    public long getPlayFd() {
        return playFd;
    }

    /**
     * Lets a caller attach a handle obtained elsewhere; the int argument is widened to long.
     */
    @Override
    public void setPlayFd(int playFd) {
        this.playFd = playFd;
    }

    /*****
     * 停止播放
     *
     * @return TD_SDK_LOCAL_PLAYBACK_NOT_PLAY ;<br>
     * TD_SDK_LOCAL_PLAYBACK_STOP_FAILED; <br>
     * TD_SDK_SUCCESS <br>
     */
    @Override
    public int stopLocalPlay() {
        int iRet = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
            return iRet;
        }
        // 关闭声音
        closeSound();
        BusinessController business = BusinessController.getInstance();
        iRet = business.sdkPlayStop(playFd);
        // A stop failure is only logged. The file is still closed, and the method's result comes
        // from the close step alone.
        if (iRet == -1) {
            L.e("iRet == -1");
        }

        iRet = business.sdkPlayCloseFile(playFd);
        // A close result of 0 is returned as is. Any other value becomes the stop-failed code.
        if (iRet != 0) {
            L.e("iRet != 0 ");
            iRet = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_STOP_FAILED.getValue();

        }
        // The handle is cleared even when closing failed, so later calls treat the player as not
        // playing.
        playFd = -1;

        return iRet;
    }

    /*****
     * 打开声音
     *
     * @return TD_SDK_LOCAL_PLAYBACK_NOT_PLAY ; TD_SDK_SUCCESS
     */
    @Override
    public long openSound() {

        if (playFd == -1) {
            // The int status code is widened to long to match this method's return type.
            return TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        BusinessController business = BusinessController.getInstance();
        return business.sdkPlayOpenAudio(playFd);
    }

    /*****
     * 关闭声音
     *
     * @return TD_SDK_LOCAL_PLAYBACK_NOT_PLAY ; TD_SDK_SUCCESS
     */
    @Override
    public int closeSound() {
        if (playFd == -1) {
            return TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        BusinessController business = BusinessController.getInstance();
        return business.sdkPlayCloseAudio(playFd);
    }

    /*****
     * 暂停播放
     *
     * @return TD_SDK_SUCCESS <br>
     * TD_SDK_LOCAL_PLAYBACK_NOT_PLAY;<br>
     */
    @Override
    public int pauseLocalPlay() {
        int iRet = -1;
        if (playFd == -1) {
            iRet = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        iRet = business.sdkPlayPause(playFd);
        return iRet;
    }

    /*****
     * 恢复播放
     *
     * @return TD_SDK_SUCCESS <br>
     * TD_SDK_LOCAL_PLAYBACK_NOT_PLAY;<br>
     */
    @Override
    public int resumeLocalPlay() {
        int iRet = -1;
        if (playFd == -1) {
            iRet = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        // This is the same native call that startLocalPlay makes with openNew false.
        iRet = business.sdkPlayPlay(playFd);
        return iRet;
    }

    /*****
     * 单帧播放
     *
     * @return TD_SDK_SUCCESS <br>
     * TD_SDK_LOCAL_PLAYBACK_NOT_PLAY;<br>
     */
    @Override
    public int playLocalStep() {
        int iRet = -1;
        if (playFd == -1) {
            iRet = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        iRet = business.sdkPlayStep(playFd);
        return iRet;
    }

    /*****
     * 释放播放资源
     *
     * @return -1 ：未播放 <br>
     * 否则为 stopLocalPlay() 的结果 <br>
     */
    @Override
    public int destroy() {
        // Returns -1 when nothing is open; otherwise it returns whatever stopLocalPlay returns.
        if (playFd != -1) {
            return stopLocalPlay();
        }
        return -1;
    }

    /*****
     * 使用密码解密本地录像
     *
     * @param key 解密密码
     * @return true —>成功<br>
     * false -->失败<br>
     */
    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String key) {
        // The current playFd is passed without a -1 check. Only a native result of 0 counts as
        // success.
        long ret = BusinessController.getInstance().sdkLocalPlayVideoDecrypt(playFd, key);
        if (ret == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取解码类型
     *
     * @return 0:硬解 ，其他 ：软解
     */
    @Override
    public int getDecodeType() {
        return mIndex;
    }

    /**
     * 视频截图
     *
     * @param sPicFileName 保存文件路径
     * @return TD_VIDEO_HW_DECODER_CAPTURE_PICTURE;<br>
     * TD_SDK_DEVICE_VIDEO_NOT_PLAY;<br>
     * SUCCESS_CODE <br>
     */
    @Override
    public int capturePicture(String sPicFileName) {
        int iRet = -1;
        // The checks run in order: empty name, then decoder type, then handle. For example, before
        // any file is opened mIndex is 0, so the hardware-decoder code is returned even though
        // playFd is also -1.
        if ("".equals(sPicFileName)) {
            return iRet;
        }
        if (mIndex == 0) {
            iRet = TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
            return iRet;
        }
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController businessController = BusinessController.getInstance();
        iRet = businessController.sdkPlayCapturePic(playFd, 0, sPicFileName);
        return iRet;
    }

    /*****
     * fastback
     *
     * @return TD_SDK_DEVICE_VIDEO_NOT_PLAY <br>
     * TD_SDK_SUCCESS <br>
     */
    @Override
    public int sdkPlayFastbackward() {
        // This method and the sdk* methods that follow report a missing session with
        // TD_SDK_DEVICE_VIDEO_NOT_PLAY instead of the local-playback not-play code.
        int iRet = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        iRet = business.sdkPlayFastbackward(playFd);
        return iRet;
    }

    /*****
     * 快放
     */
    @Override
    public int sdkPlayFast(int speed) {
        int iRet = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        // speed is forwarded unchanged to the native call.
        iRet = business.sdkPlayFast(playFd, speed);
        return iRet;
    }

    /*****
     * 暂停
     *
     * @return TD_SDK_DEVICE_VIDEO_NOT_PLAY <br>
     * TD_SDK_SUCCESS <br>
     */
    @Override
    public int sdkPlayPause() {
        int iRet = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        // The native call is the same one pauseLocalPlay makes; only the not-playing code differs.
        iRet = business.sdkPlayPause(playFd);
        return iRet;
    }


    /*****
     * 设置播放位置
     *
     * @param pos 播放位置
     * @return TD_SDK_DEVICE_VIDEO_NOT_PLAY <br>
     * TD_SDK_SUCCESS
     */
    @Override
    public int sdkPlaySetPos(float pos) {
        int iRet = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iRet = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iRet;
        }
        BusinessController business = BusinessController.getInstance();
        // The cast drops the fraction toward zero, so 42.9 is sent as 42.
        iRet = business.sdkPlaySetPos(playFd, (int) pos);
        return iRet;
    }

    /*****
     * 获取当前播放状态
     *
     * @return playFd，-1 表示未播放
     */
    @Override
    public long getPlayStatus() {
        // Returns the raw handle, the same value getPlayFd returns.
        return playFd;
    }

    /*****
     * 获取当前播放位置
     */
    @Override
    public float sdkPlayGetPos() {
        // There is no early return here. The error code or the position is widened to float at the
        // end.
        int iPos = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iPos = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        } else {
            BusinessController business = BusinessController.getInstance();
            iPos = business.sdkPlayGetPos(playFd);
        }
        return iPos;
    }

    /*****
     * 获取当前播放时间
     *
     * @return TD_SDK_DEVICE_VIDEO_NOT_PLAY <br>
     * SUCCESS
     */
    @Override
    public int sdkPlayGetPlayTime() {
        int iPlayTime = -1;
        if (playFd == -1) {
            L.e("playFd == -1");
            iPlayTime = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            return iPlayTime;
        }
        BusinessController business = BusinessController.getInstance();
        iPlayTime = business.sdkPlayGetPlayTime(playFd);
        return iPlayTime;
    }

    /*****
     * 语音文件播放
     */
    @Override
    public long startAudioRecordingPlay(int type, String filePath) {
        // The audio session shares playFd with video playback, so any open video session is
        // stopped first.
        if (playFd != -1) {
            stopLocalPlay();
        }
        // The stored handle makes later playFd-based methods, including stopLocalPlay, act on this
        // audio session. A -1 result leaves the player in the not-playing state.
        playFd = BusinessController.getInstance().sdkStartAudioRecordingPlayEx(1, type, filePath);
        return playFd;

    }

    /*****
     * 停止播放语音
     */
    @Override
    public long stopAudioRecordingPlay(long playFd) {
        // The handle argument is what gets stopped, not the field. The field is cleared on a 0
        // result whether or not the two match.
        long result = BusinessController.getInstance().sdkStopAudioRecordingPlayEx(playFd);

        // 播放结束后，需要把playfd置为-1
        if (result == 0) {
            this.playFd = -1;
        }
        return result;

    }

    /**
     * amr播放
     */
    @Override
    public long startAudioAMRPlay(String filePath) {
        // The returned handle is not stored in playFd, so stopLocalPlay and the other playFd-based
        // methods do not reach this playback.
        return BusinessController.getInstance().sdkStartAudioAMRPlay(1, filePath);
    }

    // *****************************************SDK回调************************************************

    @Override
    public void setHandler(Handler handler) {
        localPlayerHandler = handler;
    }

    /*****
     * 将 SDK 回调转为消息发送给 localPlayerHandler
     */
    @Override
    public void sendMainMessage(int index, String localPlayerId, int iParam) {
        // Callbacks that arrive before setHandler is called are lost.
        if (localPlayerHandler == null) {
            L.e("localPlayerHandler == null)");
            return;
        }
        // Four callback codes are mapped to SDK message codes: 28 to play end, 55 to hardware
        // decoder error, 27 to decryption failure and 26 to an encrypted video. All other codes
        // are ignored, and localPlayerId and iParam are not used.
        switch (index) {
            case 28: {
                Message message = new Message();
                message.what = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue();
                // The handle is boxed as a Long and read when the callback runs, so it is -1 if
                // the session was already stopped.
                message.obj = playFd;
                localPlayerHandler.sendMessage(message);
            }
            break;
            case 55: {
                Message message = new Message();
                message.what = TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue();
                message.obj = playFd;
                localPlayerHandler.sendMessage(message);
            }
            break;
            case 27: {
                Message message = new Message();
                message.what = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue();
                message.obj = playFd;
                localPlayerHandler.sendMessage(message);
            }
            break;
            case 26: {
                Message message = new Message();
                message.what = TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue();
                message.obj = playFd;
                localPlayerHandler.sendMessage(message);
            }
            break;
            default:
                break;
        }
    }
}

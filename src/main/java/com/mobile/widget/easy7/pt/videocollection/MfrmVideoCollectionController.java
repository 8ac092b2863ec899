/*
 * Runs a capture screen that streams the camera to a device SDK, and it also handles recording,
 * snapshots, playback, talk and upload. onCreateFunc probes the camera's preview sizes and stores
 * three quality levels, then configures the surface from the selected level. surfaceCreated opens
 * the camera and the native H.264 encoder. Each preview frame is posted to mHandler, which rotates
 * it, may save it as a JPEG, encodes it and hands it to NetDevice_SendData. SDK notifications
 * arriving in NetDeviceMainNotify start or stop streaming and talk. The flags isCancel,
 * isOpenVideo, isRecord, isFirstFrame and isCapture coordinate these paths, and closeView and
 * onResume tear the camera down and bring it back.
 */
package com.mobile.widget.easy7.pt.videocollection;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.cbgmessagepush.mq.MqLogBean;
import com.mobile.cbgmessagepush.mq.MqLogEnum;
import com.mobile.common.gpssdkjni.H264API;
import com.mobile.common.gpssdkjni.NetDeviceAPI;
import com.mobile.common.gpssdkjni.VideoHeader;
import com.mobile.common.po.PlayInfo;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.PictureWaterMarker;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.common.util.CommonUtil;
import com.mobile.widget.easy7.common.util.FileSizeUtil;
import com.mobile.widget.easy7.common.util.KeyBoardUtils;
import com.mobile.widget.easy7.common.util.StatusBarUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.init.InitApplication;
import com.mobile.widget.easy7.pt.common.VideoCollectionCameraData;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.control.Easy7WebManager;
import com.mobile.widget.easy7.pt.utils.CommomEditDialog;
import com.mobile.widget.easy7.pt.utils.VC_DeviceUtils;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own surface and preview callback, as the view's delegate and as the receiver of
 * upload results from Easy7WebManager.
 */
public class MfrmVideoCollectionController extends BaseController implements
        SurfaceHolder.Callback, Camera.PreviewCallback, MfrmVideoCollectionView.MfrmVideoCollectionViewDelegate, Easy7WebContract.VideoClooectionView {

    /**
     * Found and given this as its delegate in onCreateFunc; most UI state changes below go through
     * it.
     */
    MfrmVideoCollectionView mfrmVideoCollectionView;
    /**
     * Created lazily in onClickUpdate the first time a remark is confirmed, and stopped and
     * dropped in onDestroy.
     */
    private RequestQueue queue;

    /**
     * Preview size requested from the camera, in the camera's landscape orientation. initVideo
     * overwrites it, and the frame rotation and JPEG size are computed from it.
     */
    int m_iCameraWidth = 480;
    int m_iCameraHeight = 320;

    /**
     * Size chosen from the stored quality level in getVideoData. It is passed on to initVideo,
     * which copies it into the camera size fields.
     */
    private int m_iWidth = 480;
    private int m_iHeight = 320;
    /**
     * m_iFrameRate and m_iBitrate also feed CompressBegin directly. m_iIFrameInterval is divided
     * by the frame rate in initVideo.
     */
    private int m_iFrameRate = 25;
    private int m_iBitrate = 2048;
    private int m_iIFrameInterval = 25;
    private int m_iSampleRateInHz = 8000;
    /**
     * Native encoder handle from CompressBegin; 0 means no encoder has been created yet.
     */
    private long encoder = 0;
    /**
     * One-element out parameter that CompressBuffer fills with the type of the frame it produced;
     * the value is forwarded to NetDevice_SendData.
     */
    private int[] outType = new int[1];
    /**
     * Set when the SDK sends EVENT_VIDEO_HEADER and cleared by closeYUVtoH264. Frames are encoded
     * and sent either way; the flag only decides whether isFirstFrame takes effect.
     */
    boolean isOpenVideo = false;
    private boolean isOpenCamera = false;
    /**
     * The value 2 is not AudioFormat.CHANNEL_IN_STEREO, so the stream and record headers report
     * one audio channel.
     */
    private int m_iChannelConfig = 2;
    private int m_iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Set by closeView and onSaveInstanceState so that SDK notifications are ignored while the
     * screen is not active.
     */
    private boolean isCancel = false;

    /**
     * Values of the "Type" field in the SDK's JSON notifications, matched in NetDeviceMainNotify.
     */
    public static final int EVENT_VIDEO_HEADER = 0;
    public static final int EVENT_AUDIO_DATA = 1;
    public static final int EVENT_AUDIO_CLOSE = 5;
    public static final int EVENT_ZOOM = 2;
    public static final int EVENT_LIGHT = 3;
    public static final int EVENT_DISCONNECT = 4;
    public static final int ZOOM_SMALLER = 0;
    public static final int ZOOM_BIGGER = 1;
    public static final int LIGHT_CLOSE = 0;
    public static final int LIGHT_OPEN = 1;

    /**
     * Only ever 0 in this class. That selects the portrait path: preview shown at 90 degrees,
     * frames rotated before encoding, and width and height swapped in headers, JPEGs and the
     * encoder.
     */
    private int direction = 0;

    /**
     * Playback format for the remote talk audio, passed to audioTrack.init in sureToTalk.
     */
    private int m_iTalkSampleRateInHz = 8000;
    private int m_iTalkChannel = 1;//音频通道数
    private int m_iTalkAudioFormat = 16;
    /**
     * True between startRecord and stopRecord. It keeps microphone capture open in closeYUVtoH264
     * and makes closeView stop the recording.
     */
    private boolean isRecord = false;

    /**
     * Set by startYUVtoH264 and startRecord, and cleared after the next frame is encoded. That
     * frame is encoded with mode 2 instead of -1.
     */
    private boolean isFirstFrame = false;

    private CommomDialog commomDialog;

    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    public Camera m_camera;

    private AudioController audioController;

    /**
     * Output buffer for CompressBuffer, sized width*height*8 in initVideo and reused for every
     * frame.
     */
    byte[] h264Data;
    int bitrate, width, height, i_frame_interval, frameRate;

    /**
     * Handler codes, kept apart from the 0x01 frame code and the 0x02 progress code used by
     * mHandler.
     */
    private static final int OPEN_TALK_DIALOG = 1001;
    private static final int CLOSE_TALK = 2001;

    /**
     * Plays the remote side's talk audio. Created in sureToTalk and stopped or resumed by the
     * lifecycle and talk methods.
     */
    private AudioTrackUtil audioTrack;//对讲使用

    private static final int TIMER_SECOND = 1000; //1秒
    public static final int MESS_UPDATE_PLAY_TIME = 0x02;//通知更新进度

    private final int QUERY_UPDATE_PIC = 0x01;//上传图片
    private final int QUERY_UPDATE_VIDEO = 0x02;//上传视频
    private String picPath;
    private String videoPath;
    private Timer timer;
    /**
     * Last value of sdkPlayGetPos from the progress timer. The handler treats 100 or more as the
     * end of playback.
     */
    private int pos;
    private CommomEditDialog dialog;
    /**
     * Handle of the file opened for playback; -1 means none is open, and stopPlay resets it to -1.
     */
    private long playFd = -1;
    /**
     * 0 for a picture upload and 1 for a video upload. updateFile sets it, and uploadSuccess reads
     * it to decide which views to reset.
     */
    private int fileType;
    /**
     * Request to save the next preview frame as a JPEG; the handler clears it after one frame.
     */
    private boolean isCapture = false;

    //时间
    private String startTime;

    /**
     * initAudio runs here, so the audio controller and its AudioRecord exist before onCreateFunc
     * reaches getInstance again.
     */
    public MfrmVideoCollectionController() {
        initAudio();
    }

    /**
     * Upload callback. The dialog is closed, then the picture preview is hidden. For a video,
     * playback is also stopped and the record timer is reset.
     */
    @Override
    public void uploadSuccess() {
        if (dialog != null) {
            dialog.circleProgressBarView.hideProgressBar();
            dialog.dismiss();
        }

        if (fileType == 0) {
            mfrmVideoCollectionView.showUploadPicView(null, false);
        } else {
            if (mfrmVideoCollectionView.isPlay) {
                stopPlay();
            }
            mfrmVideoCollectionView.showUploadVideoView(false);
            mfrmVideoCollectionView.showUploadPicView(null, false);
            mfrmVideoCollectionView.setIsVideoImage(false);
            mfrmVideoCollectionView.setRecordTimeState(true);
            mfrmVideoCollectionView.resertTime();
        }
        T.showShort(MfrmVideoCollectionController.this, R.string.upload_success);
    }

    /**
     * Only the progress bar is hidden; the remark dialog stays open. The server's message is shown
     * when present, otherwise a generic failure text.
     */
    @Override
    public void uploadFailed(String serverMessage) {
        if (dialog != null) {
            dialog.circleProgressBarView.hideProgressBar();
        }
        if (TextUtil.isEmpty(serverMessage)) {
            T.showShort(MfrmVideoCollectionController.this, R.string.upload_failed);
        } else {
            T.showShort(MfrmVideoCollectionController.this, serverMessage);
        }
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_collection_controller);
        // From KITKAT on, the layout is drawn edge to edge under a transparent status bar with
        // light-mode icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            StatusBarUtil.setStatusBarColor(MfrmVideoCollectionController.this,Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }

        mfrmVideoCollectionView = findViewById(R.id.video_collectionView);
        mfrmVideoCollectionView.setDelegate(this);
        mfrmVideoCollectionView.setCollectionView(direction);
        surfaceView = mfrmVideoCollectionView.getSurfaceView();
        initCameraData();
        // Registers this object so the SDK delivers its JSON events to NetDeviceMainNotify.
        NetDeviceAPI.GetInstance().NetClient_SetNotifyFunction(this);
        audioController = AudioController.getInstance();
        // The record thread is created here and only destroyed in onClickBack.
        audioController.createRecordThread();
        //初始化视频的配置
        int select = VC_DeviceUtils.getVideoCollectionSelect(InitApplication.getInstance());
        getVideoData(select);
    }


    /**
     * 获取视频数据
     *
     * @param select
     */
    private void getVideoData(int select) {
        VideoCollectionCameraData cameraData = VC_DeviceUtils.getVideoCollectionData(InitApplication.getInstance(), select);
        if (cameraData == null) return;
        if (select == 2001) {
            m_iWidth = cameraData.getWidth();
            m_iHeight = cameraData.getHeight();
            m_iFrameRate = 15;
            m_iBitrate = 600;
        } else if (select == 2002) {
            m_iWidth = cameraData.getWidth();
            m_iHeight = cameraData.getHeight();
            m_iFrameRate = 20;
            m_iBitrate = 400;
        } else if (select == 2003) {
            m_iWidth = cameraData.getWidth();
            m_iHeight = cameraData.getHeight();
            m_iFrameRate = 25;
            m_iBitrate = 300;
        }
        initVideo(surfaceView, m_iWidth, m_iHeight, m_iFrameRate, m_iBitrate, m_iIFrameInterval);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window's current attributes and reapplies them.
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);

    }


    /**
     * The parameters shadow the fields of the same name. Only the camera size is written back to
     * fields, and the rates go to frameRate and bitrate. Example at 480x320 and 25 fps: an
     * interval of 25/25 = 1 is raised to 2, the rotation buffer is 480*320*3/2 = 230400 bytes, and
     * the H.264 buffer is 1228800 bytes.
     */
    public void initVideo(SurfaceView mSurfaceView, int m_iCameraWidth, int m_iCameraHeight, int m_iFrameRate, int m_iBitrate, int m_iIFrameInterval) {
        this.m_iCameraWidth = m_iCameraWidth;
        this.m_iCameraHeight = m_iCameraHeight;
        surfaceView = mSurfaceView;
        width = m_iCameraWidth;
        height = m_iCameraHeight;
        frameRate = m_iFrameRate;
        bitrate = m_iBitrate;
        i_frame_interval = m_iIFrameInterval / m_iFrameRate;

        if (i_frame_interval <= 1) {
            i_frame_interval = 2;
        }

        // NV21 needs 1.5 bytes per pixel: a full Y plane followed by interleaved chroma at quarter
        // resolution.
        yuv = new byte[m_iCameraWidth * m_iCameraHeight * 3 / 2];
        h264Data = new byte[width * height * 8];

        //根据摄像头宽高比例量身定制,从而达到全屏效果
        int newWidth = ScreenUtils.getScreenWidth(this);
        // The view's height is scaled from the screen width by width/height, because the portrait
        // preview shows the landscape frame turned on its side. For example, 1080 * 480 / 320 =
        // 1620.
        int newHeight = newWidth * width / height;
        mfrmVideoCollectionView.setViewLayoutParams(ScreenUtils.getScreenWidth(this), newHeight);
        surfaceHolder = surfaceView.getHolder();
        // Fixing the holder to the camera size, with the callback added last, means surfaceCreated
        // will open the camera at this size.
        surfaceHolder.setFixedSize(width, height);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(MfrmVideoCollectionController.this);
    }

    /**
     * The header goes out before isOpenVideo and isFirstFrame are set, so the first frame encoded
     * afterwards is marked for mode 2. Microphone capture is opened if it is not already running.
     */
    public void startYUVtoH264() {
        sendVideoHead();
        isOpenVideo = true;
        isFirstFrame = true;

        if (audioController == null) {
            initAudio();
        }
        if (!audioController.isAudioOpen()) {
            audioController.startOpenAudio();
        }
    }

    /**
     * Microphone capture stays open while a local recording is running, because the recording
     * still takes audio.
     */
    public void closeYUVtoH264() {
        isOpenVideo = false;
        if (audioController == null) {
            return;
        }

        if (!isRecord) {
            audioController.closeAudio();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isCancel = true;
        lightControl(false);
        closeYUVtoH264();
        if (audioTrack != null) {
            audioTrack.StopAudio();
        }
        if (m_camera != null) {
            m_camera.setPreviewCallback(null);
            m_camera.stopPreview();
            m_camera.release();
            m_camera = null;
        }
    }

    /**
     * With direction 0 the encoded frames are rotated, so width and height are swapped; a 640x480
     * camera gives a 480x640 header. Audio is described as 16-bit at m_iSampleRateInHz.
     */
    public void sendVideoHead() {

        VideoHeader videoHeader = new VideoHeader();
        videoHeader.ChannelNO = 0;
        videoHeader.StreamNO = 0;
        videoHeader.Width = direction == 0 ? m_iCameraHeight : m_iCameraWidth;
        videoHeader.Height = direction == 0 ? m_iCameraWidth : m_iCameraHeight;
        videoHeader.FrameRate = frameRate;
        videoHeader.Mode = 21;
        videoHeader.IsAudio = 1;
        if (m_iChannelConfig == AudioFormat.CHANNEL_IN_STEREO) {
            videoHeader.AChannels = 2;//音频通道数
        } else {
            videoHeader.AChannels = 1;
        }
        videoHeader.BitsPerSample = 16;
        videoHeader.SamplesPerSec = m_iSampleRateInHz;//音频采样率
        NetDeviceAPI.GetInstance().NetDevice_SetVideoHeader(videoHeader);
    }

    /**
     * Expects JSON with Username, Type and Param. If Username is missing, the exception is thrown
     * before Type is read, type stays -1 and nothing happens. A missing Param does not undo a Type
     * already read. For example, {"Username":"u","Type":1,"Param":0} posts OPEN_TALK_DIALOG. Type
     * 4 stops streaming, and type 5 shows a toast on the UI thread and then ends the talk.
     */
    public void NetDeviceMainNotify(String json) {
        // isCancel is set by closeView and onSaveInstanceState and cleared by onResume. Until then,
        // every notification is dropped.
        if (isCancel) return;

        int type = -1;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            person.getString("Username");
            type = person.getInt("Type");
            person.getInt("Param");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == EVENT_VIDEO_HEADER) {
            startYUVtoH264();
        } else if (type == EVENT_DISCONNECT) {
            closeYUVtoH264();
        } else if (type == EVENT_AUDIO_DATA) {
            sendOpenTalkToHandler();
        } else if (type == EVENT_AUDIO_CLOSE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.showShort(MfrmVideoCollectionController.this, R.string.platform_stop_talk);
                }
            });
            closeTalk();
        }
    }


    /**
     * Routes the request to mHandler so the confirmation dialog is built on the handler's looper,
     * not on the caller's thread.
     */
    public void sendOpenTalkToHandler() {
        Message message = new Message();
        message.what = OPEN_TALK_DIALOG;
        mHandler.sendMessage(message);
    }

    /**
     * Hands audioTrack and its byte buffer to the SDK as the sink for incoming talk audio, then
     * turns audio on with NetClient_audio_control(0, 1). Playback is started at 8000 Hz, 1
     * channel. Microphone capture is then closed, so only one direction runs at a time. Any
     * exception is printed and swallowed.
     */
    public void sureToTalk() {
        try {
            if (audioTrack == null) {
                audioTrack = AudioTrackUtil.getInstance();
            }

            NetDeviceAPI.GetInstance().SetAudioHandle(audioTrack, audioTrack.m_audio_bytes);
            NetDeviceAPI.GetInstance().NetClient_audio_control(0, 1);

            audioTrack.init(m_iTalkSampleRateInHz, m_iTalkChannel, m_iTalkAudioFormat);
            audioTrack.PlayAudio();
            audioController.closeAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the talk session in the SDK; used both when the user declines and when a talk is
     * closed.
     */
    public void cancelTalk() {
        NetDeviceAPI.GetInstance().NetDevice_EndTalk();
    }

    /**
     * Stops talk playback, reopens microphone capture and then posts CLOSE_TALK, which dismisses
     * the dialog and resets the view's talk state on the handler's thread. Exceptions are printed
     * and swallowed.
     */
    public void closeTalk() {
        try {
            cancelTalk();
            if (audioTrack != null) {
                audioTrack.StopAudio();
            }
            if (audioController != null) {
                audioController.startOpenAudio();
            }


            Message message = new Message();
            message.what = CLOSE_TALK;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when a controller already exists, so createAudioRecord runs only on the first
     * call. It uses 8000 Hz, channel config 2 and 16-bit PCM.
     */
    public void initAudio() {
        if (audioController != null) {
            return;
        }

        audioController = AudioController.getInstance();

        audioController.createAudioRecord(m_iSampleRateInHz, m_iChannelConfig, m_iAudioFormat);
    }


    /**
     * Releases the camera without clearing the preview callback or isOpenCamera.
     */
    private void releaseCamera() {
        if (m_camera != null) {
            m_camera.stopPreview();
            m_camera.release();
            m_camera = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }

    }

    /**
     * A new dialog is built on each request and stored in commomDialog, so that CLOSE_TALK can
     * dismiss the latest one. Confirming starts playback and marks the view as talking; declining
     * ends the session in the SDK.
     */
    public void showWhetherToTalkDialog() {
        commomDialog = new CommomDialog(this, R.style.dialog);
        commomDialog.show();
        commomDialog.setTitle(getResources().getString(R.string.video_collection_if_open_talk));
        commomDialog.setPositiveName(getResources().getString(R.string.video_collection_sure));
        commomDialog.setNegativeName(getResources().getString(R.string.talk_to_platform_no));
        commomDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                sureToTalk();
                mfrmVideoCollectionView.setTalkFlag(true);
            }
        });
        commomDialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                //取消打开对讲
                cancelTalk();
            }
        });
    }

    /**
     * Shared output of rotateYUV420Degree90. Each call overwrites it, so a returned frame is valid
     * only until the next frame is rotated.
     */
    byte[] yuv;

    /**
     * Rotates an NV21 frame 90 degrees clockwise into yuv. The Y loop walks each source column
     * from the bottom row up. For a 4x2 image the first output row is Y[4], Y[0]. The chroma loop
     * walks column pairs from the right and rows downward, writing from the last byte backwards so
     * each pair keeps its order. At 480x320, Y fills 153600 bytes and chroma writes start at index
     * 230399.
     */
    private byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        int n = 0;
        int uh = imageHeight >> 1;
        int wh = imageWidth * imageHeight;
        // copy y
        for (int w = 0; w < imageWidth; w++) {
            for (int h = imageHeight - 1; h >= 0; h--) {
                yuv[n++] = data[h * imageWidth + w];
            }
        }
        // 旋转交错的uv数据，从缓冲区末尾向前写入
        n = wh * 3 / 2 - 1;
        for (int w = imageWidth - 1; w > 0; w -= 2) {
            for (int h = 0; h < uh; h++) {
                yuv[n] = data[wh + h * imageWidth + w];
                n--;
                yuv[n] = data[wh + h * imageWidth + (w - 1)];
                n--;
            }
        }
        return yuv;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        if (data == null || data.length == 0) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putByteArray("messageYUVData", data);
        message.setData(bundle);
        message.what = 0x01;
        mHandler.sendMessage(message);
    }

    /**
     * Created with the looper of the thread that builds the activity. Preview frames (0x01),
     * playback progress (0x02) and the talk dialog codes are all handled in one queue.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x01:
                    byte[] yuvData = msg.getData().getByteArray("messageYUVData");
                    if (direction == 0) {
                        yuvData = rotateYUV420Degree90(yuvData, m_iCameraWidth, m_iCameraHeight);
                    }
                    if (isCapture) {
                        //拍照
                        if (yuvData != null) {
                            // The frame has already been rotated, so the JPEG size is height by
                            // width.
                            YuvImage image = new YuvImage(yuvData, ImageFormat.NV21, m_iCameraHeight, m_iCameraWidth, null);
                            Rect rect = new Rect(0, 0, m_iCameraHeight, m_iCameraWidth);
                            // The file name is fixed, so each snapshot overwrites the previous
                            // one; picPath then points to that file for preview and upload.
                            File pictureFile = getOutputMediaFile(1);
                            picPath = pictureFile.getPath();
                            FileOutputStream filecon = null;
                            try {
                                filecon = new FileOutputStream(pictureFile);
                                // JPEG quality is 80; the stream is closed before the watermark
                                // step reads and rewrites the file.
                                image.compressToJpeg(rect, 80, filecon);
                                filecon.close();

                                //图片添加水印
                                startTime = CommonUtil.stringFromData(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss", false);
                                PTUser users = PT_LoginUtils.getUserInfo(MfrmVideoCollectionController.this);
                                // A watermark with a label and the login user name is drawn only
                                // when user info exists and the watermark setting is on.
                                boolean isUserId = WaterMarkForModuleUtil.getWaterMaker(MfrmVideoCollectionController.this);
                                if (users != null && isUserId) {
                                    String nickName = users.getUserName();
                                    PictureWaterMarker.createWaterMaker(picPath, MfrmVideoCollectionController.this.getResources().getString(R.string.setting_login_device_user) + nickName);
                                }
                                // The snapshot preview is shown only when the view reports
                                // getIsVideo false.
                                if (!mfrmVideoCollectionView.getIsVideo()) {
                                    mfrmVideoCollectionView.showUploadPicView(picPath, true);
                                }

                            } catch (FileNotFoundException e) {
                                T.showShort(MfrmVideoCollectionController.this, R.string.device_videoplay_catchpicture_fail);
                                e.printStackTrace();

                            } catch (IOException e) {
                                T.showShort(MfrmVideoCollectionController.this, R.string.device_videoplay_catchpicture_fail);
                                e.printStackTrace();
                            }
                        }
                        // Cleared even when no file was written, so one request saves at most one
                        // frame.
                        isCapture = false;
                    }

                    if (yuvData != null) {
                        int video_length;
                        // This reduces to isFirstFrame && (isRecord || isOpenVideo). The first
                        // frame after a stream or recording starts uses mode 2, and every other
                        // frame uses -1.
                        if ((isRecord && isFirstFrame) || (isOpenVideo && isFirstFrame)) {
                            video_length = H264API.GetInstance().CompressBuffer(encoder, 2, yuvData, yuvData.length, h264Data, outType);
                            isFirstFrame = false;
                        } else {
                            video_length = H264API.GetInstance().CompressBuffer(encoder, -1, yuvData, yuvData.length, h264Data, outType);
                        }
                        // A frame type of 3 from the encoder is passed on to the SDK as 2.
                        if (outType[0] == 3) outType[0] = 2;

                        // Every frame that reaches here is encoded and sent on channel 0, stream
                        // 0, whether or not streaming or recording is active.
                        NetDeviceAPI.GetInstance().NetDevice_SendData(0, 0, outType[0], h264Data, video_length);
                    }
                    break;
                case 0x02:
                    // Playback has reached its end, so the screen switches back from the video
                    // player to the picture preview with the video marker set.
                    if (pos >= 100) {
                        mfrmVideoCollectionView.setVideoPlayState(false);
                        stopPlay();
                        mfrmVideoCollectionView.showUploadPicView(picPath, true);
                        mfrmVideoCollectionView.showUploadVideoView(false);
                        mfrmVideoCollectionView.setIsVideoImage(true);
                    }
                    break;
                case OPEN_TALK_DIALOG:
                    showWhetherToTalkDialog();
                    break;
                case CLOSE_TALK:
                    if (null != commomDialog) {
                        commomDialog.dismiss();
                    }
                    mfrmVideoCollectionView.closeTalk();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler still call its own handleMessage after this
            // callback.
            return false;
        }
    });

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isOpenCamera) {
            try {
                m_camera.setPreviewCallback(null);
                m_camera.stopPreview();
                m_camera.release();
                m_camera = null;
                isOpenCamera = false;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // Camera.open() without an id opens the first back-facing camera. The preview size
            // must be one it supports, which is why the levels come from its own list.
            m_camera = Camera.open();
            m_camera.setPreviewDisplay(holder);

            Camera.Parameters parameters = m_camera.getParameters();
            parameters.setPreviewSize(m_iCameraWidth, m_iCameraHeight);
            // YCbCr_420_SP is the NV21 layout that the rotation, YuvImage and the encoder all
            // assume.
            parameters.setPreviewFormat(PixelFormat.YCbCr_420_SP);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            m_camera.setParameters(parameters);
            // The display orientation only turns the on-screen preview; callback frames stay
            // landscape, which is why the handler rotates them.
            if (direction == 0) {
                m_camera.setDisplayOrientation(90);
            }
            m_camera.setPreviewCallback(this);
            // The encoder is made once and kept across resumes, as the frame size does not change.
            if (encoder == 0 && direction == 0) {
                encoder = H264API.GetInstance().CompressBegin(m_iCameraHeight, m_iCameraWidth, m_iFrameRate, m_iBitrate);
            } else if (encoder == 0) {
                encoder = H264API.GetInstance().CompressBegin(m_iCameraWidth, m_iCameraHeight, m_iFrameRate, m_iBitrate);
            }
            m_camera.startPreview();
            m_camera.cancelAutoFocus();
            m_camera.lock();
            isOpenCamera = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each supported preview size, keeps the one whose pixel count is closest to 1280x720, to
     * 640x480 and to 480x320. With <=, a later size wins a tie. Example with 1280x720, 640x480 and
     * 352x288: the low target of 153600 is 153600 away from 640x480 but 52224 away from 352x288,
     * so low becomes 352x288. The three sizes are stored as levels 2001, 2002 and 2003.
     */
    private void SaveVideoCameraData(Camera.Parameters Pmeter) {
        Camera.Size highSize = null;
        Camera.Size modelSize = null;
        Camera.Size lowSize = null;
        for (Camera.Size size : Pmeter.getSupportedPreviewSizes()) {
            if (highSize == null) {
                highSize = size;
            }
            if (modelSize == null) {
                modelSize = size;
            }

            if (lowSize == null) {
                lowSize = size;
            }

            if (Math.abs(size.width * size.height - 1280 * 720) <= Math.abs(highSize.width * highSize.height - 1280 * 720)) {
                highSize = size;
            }

            if (Math.abs(size.width * size.height - 640 * 480) <= Math.abs(modelSize.width * modelSize.height - 640 * 480)) {
                modelSize = size;
            }

            if (Math.abs(size.width * size.height - 480 * 320) <= Math.abs(lowSize.width * lowSize.height - 480 * 320)) {
                lowSize = size;
            }

        }
        //将最接近三档分辨率的预览尺寸保存在本地

        VideoCollectionCameraData highData = new VideoCollectionCameraData();
        VideoCollectionCameraData modelData = new VideoCollectionCameraData();
        VideoCollectionCameraData lowData = new VideoCollectionCameraData();
        highData.setLevel(2001);
        highData.setWidth(highSize.width);
        highData.setHeight(highSize.height);
        modelData.setLevel(2002);
        modelData.setWidth(modelSize.width);
        modelData.setHeight(modelSize.height);
        lowData.setLevel(2003);
        lowData.setWidth(lowSize.width);
        lowData.setHeight(lowSize.height);

        VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2001, highData);
        VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2003, lowData);
        VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2002, modelData);


    }

    /**
     * Does nothing without a camera. Errors from the camera are ignored, and the view's light
     * state is set only after the parameters are applied.
     */
    public void lightControl(boolean flag) {
        if (null == m_camera) {
            return;
        }
        try {
            Camera.Parameters parameters = m_camera.getParameters();
            if (flag) {
                // Torch mode keeps the flash lit continuously while the preview runs.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            m_camera.setParameters(parameters);
            mfrmVideoCollectionView.setLight(flag);
        } catch (Exception e) {
        }
    }

    /**
     * Ignored until surfaceCreated has finished opening the camera. After that, one autofocus pass
     * runs and is cancelled when it succeeds.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (m_camera == null || !isOpenCamera) {
            return;
        }

        m_camera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                }
            }

        });

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    @Override
    public void onPause() {
        super.onPause();
        closeView();
    }

    /**
     * Talk ends first, then the record thread and microphone capture are shut down before the
     * activity finishes.
     */
    @Override
    public void onClickBack() {
        closeTalk();
        if (null != audioController) {
            audioController.destroyRecordThread();
            audioController.closeAudio();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onClickBack();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        isCancel = false;
        if (audioController == null) {
            initAudio();
        }
        if (!audioController.isAudioOpen()) {
            audioController.startOpenAudio();
        }
        if (audioTrack != null) {
            audioTrack.PlayAudio();
            audioController.closeAudio();
        }

        surfaceCreated(surfaceHolder);
    }

    /**
     * Opens the camera only long enough to read its preview sizes and store the three levels, then
     * releases it whether or not that worked.
     */
    public void initCameraData() {
        try {
            m_camera = Camera.open();
            Camera.Parameters Pmeter = m_camera.getParameters();
            m_camera.setParameters(Pmeter);
            SaveVideoCameraData(Pmeter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_camera != null) {
            try {
                m_camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_camera = null;
        }
    }

    /**
     * Stops any playback or recording and restores the picture preview, closes both talk
     * directions and stops the timers. isOpenCamera is cleared before the release, so
     * surfaceChanged ignores the released camera.
     */
    private void closeView() {
        isCancel = true;
        lightControl(false);
        closeYUVtoH264();
        if (mfrmVideoCollectionView.isPlay) {
            stopPlay();
            mfrmVideoCollectionView.setVideoPlayState(false);
            mfrmVideoCollectionView.showUploadPicView(picPath, true);
            mfrmVideoCollectionView.showUploadVideoView(false);
            mfrmVideoCollectionView.setIsVideoImage(true);
        }
        if (isRecord) {
            mfrmVideoCollectionView.showUploadPicView(picPath, true);
            mfrmVideoCollectionView.setIsVideoImage(true);
            mfrmVideoCollectionView.stopTime();
            mfrmVideoCollectionView.setRecordTimeState(true);
            mfrmVideoCollectionView.setVideoPlayState(false);
            stopRecord();
        }
        //关闭对讲
        if (audioController != null) {
            audioController.closeAudio();
        }
        if (audioTrack != null) {
            audioTrack.StopAudio();
        }
        closeTimer();
        mfrmVideoCollectionView.stopTime();
        isOpenCamera = false;
        if (m_camera != null) {
            m_camera.setPreviewCallback(null);
            m_camera.stopPreview();
            m_camera.release();
            m_camera = null;
        }
    }

    @Override
    public void onClickLight(boolean flag) {
        lightControl(flag);
    }

    @Override
    public void onClickCapture() {

        isCapture = true;

        MqLogBean mqLogBean = MqLogEnum.EnumValues.SnapIntercom.getMqLogBean();
        mqLogBean.setChannelId("");
        mqLogBean.setDesc(StringUtils.format("\u53ef\u89c6\u5bf9\u8bb2\u6293\u62cd"));
        CBGPushManager.getInstance().sendMQLog(mqLogBean);

    }

    /**
     * Same capture request without the log entry; onClickRecord uses it to take a still frame for
     * the recording's preview.
     */
    public void onClickCaptureNotUpload() {
        isCapture = true;
    }

    @Override
    public void onClickRecord() {

        videoPath = CommonMacro.RECORDFILE_PATH + "video_Film_transfer.mp4";
        if (audioController == null) {
            initAudio();
        }

        if (isRecord) {
            mfrmVideoCollectionView.showUploadPicView(picPath, true);
            mfrmVideoCollectionView.setIsVideoImage(true);
            mfrmVideoCollectionView.stopTime();
            mfrmVideoCollectionView.setRecordTimeState(true);
            mfrmVideoCollectionView.setVideoPlayState(false);
            stopRecord();
        } else {
            if (!audioController.isAudioOpen()) {
                audioController.startOpenAudio();
            }
            //视频录像时候也要拍照
            onClickCaptureNotUpload();
            startRecord();
            //视频录像时候也要记录时间
            startTime = CommonUtil.stringFromData(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss", false);
            mfrmVideoCollectionView.startTime();
            mfrmVideoCollectionView.setRecordState(true);

            MqLogBean mqLogBean = MqLogEnum.EnumValues.RecordIntercom.getMqLogBean();
            mqLogBean.setChannelId("");
            mqLogBean.setDesc(StringUtils.format("\u53ef\u89c6\u5bf9\u8bb2\u5f55\u50cf"));
            CBGPushManager.getInstance().sendMQLog(mqLogBean);
        }
    }

    @Override
    public void onClickStopRecord() {
        stopRecord();
    }

    /**
     * 播放器SDK开始播放
     */
    private void sdkStartPlay(SurfaceView remoteHwnd) {
        SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
        surfaceViewEx.setSurfaceView(remoteHwnd);
        surfaceViewEx.setX(0);
        surfaceViewEx.setY(0);
        surfaceViewEx.setWidth(remoteHwnd.getWidth());
        surfaceViewEx.setHeight(remoteHwnd.getHeight());
        BusinessController.getInstance().setSurfaceView(remoteHwnd.getId(), surfaceViewEx);
        PlayInfo playInfo = new PlayInfo();
        playInfo.Hwnd = remoteHwnd.getId();
        playFd = BusinessController.getInstance().sdkPlayOpenFile(1, playInfo, videoPath);
        long voiceFd = BusinessController.getInstance().sdkPlayOpenAudio(playFd);
        BusinessController.getInstance().sdkPlayPlay(playFd);
        if (voiceFd != 0) {
            BCLLog.e("voiceFd != 0");
        }
        //开启更新进度的timer
        startUpdateProgressTimer();

    }

    /**
     * Replaces any running timer. Starting one second after the call and then every second, the
     * timer thread reads the playback position into pos and posts MESS_UPDATE_PLAY_TIME to
     * mHandler.
     */
    private void startUpdateProgressTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pos = BusinessController.getInstance().sdkPlayGetPos(playFd);
                Message message = new Message();
                message.what = MESS_UPDATE_PLAY_TIME;

                if (null != mHandler) {
                    mHandler.sendMessage(message);
                } else {
                    BCLLog.e("mHandler = null");
                }

            }
        };

        timer.schedule(task, TIMER_SECOND, TIMER_SECOND);

    }

    /**
     * Stops playback, closes its audio and then the file, and resets playFd. Failures at each step
     * are only logged. The progress timer is cancelled separately by closeTimer.
     */
    private void stopPlay() {
        if (playFd != -1) {
            BCLLog.e("playFd != -1");
        }
        int iRet = BusinessController.getInstance().sdkPlayStop(playFd);
        int iVoiceRet = BusinessController.getInstance().sdkPlayCloseAudio(playFd);
        if (iVoiceRet != 0) {
            //"关闭音频播放失败"
            BCLLog.e("voiceFd != 0");
        }
        if (iRet == -1) {
            //"停止播放文件失败"
            BCLLog.e("iRet == -1");
        }
        iRet = BusinessController.getInstance().sdkPlayCloseFile(playFd);
        if (iRet != 0) {
            //"关闭播放文件失败"
            BCLLog.e("iRet != 0 ");
        }
        playFd = -1;


    }

    @Override
    public void onClickUpdate(final boolean isVideo) {
        dialog = new CommomEditDialog(MfrmVideoCollectionController.this, R.style.dialog, "", new CommomEditDialog.OnCloseListener() {
            @Override
            public void onClick(EditText editView, String content) {
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.showShort(R.string.msg_conllection_up_info);
                    return;
                }
                KeyBoardUtils.closeKeybord(editView, MfrmVideoCollectionController.this);
                if (queue == null) {
                    queue = NoHttp.newRequestQueue();
                }
                if (isVideo) {
                    updateFile(1, content);
                } else {
                    updateFile(0, content);
                }

                MqLogBean mqLogBean = MqLogEnum.EnumValues.InfoUploadIntercom.getMqLogBean();
                mqLogBean.setChannelId("");
                mqLogBean.setDesc(StringUtils.format("\u53ef\u89c6\u5bf9\u8bb2\u4fe1\u606f\u4e0a\u4f20"));
                CBGPushManager.getInstance().sendMQLog(mqLogBean);

            }

            @Override
            public void onClickCancel(EditText editView) {
                KeyBoardUtils.closeKeybord(editView, MfrmVideoCollectionController.this);
            }
        });
        dialog.setHint(getResources().getString(R.string.input_remark)).setTitle(getResources().getString(R.string.input_remark));
        dialog.show();


    }

    @Override
    public void onClickStopPlay() {
        stopPlay();
    }

    @Override
    public void onClickPlayPause() {
        mfrmVideoCollectionView.setRecordTimeState(false);
        if (mfrmVideoCollectionView.isPlay) {
            mfrmVideoCollectionView.setVideoPlayState(false);
            stopPlay();
            mfrmVideoCollectionView.showUploadPicView(picPath, true);
            mfrmVideoCollectionView.showUploadVideoView(false);
            mfrmVideoCollectionView.setIsVideoImage(true);
        } else {
            mfrmVideoCollectionView.setVideoPlayState(true);
            mfrmVideoCollectionView.showUploadPicView(null, false);
            mfrmVideoCollectionView.showUploadVideoView(true);
            mfrmVideoCollectionView.setIsVideoImage(true);
            mfrmVideoCollectionView.setOtherViewState(true);
            mfrmVideoCollectionView.setLight(false);
            sdkStartPlay(mfrmVideoCollectionView.showVideoViewSurface);
        }
    }

    @Override
    public void onClickEndTalk() {
        //挂断对讲
        closeTalk();
    }

    @Override
    public boolean getRecordState() {
        return isRecord;
    }

    /**
     * 关闭定时器
     */
    private void closeTimer() {
        if (null != timer) {

            timer.cancel();
            timer = null;
        }
    }

    /**
     * Pauses through the SDK only when a file is open; with playFd -1 it just logs.
     */
    private void playPause() {
        if (playFd == -1) {
            //"文件播放未打开"
            BCLLog.d("playFd == -1");
            return;
        }


        BusinessController.getInstance().sdkPlayPause(playFd);

    }

    /**
     * Sets isRecord and isFirstFrame so the next frame is encoded in mode 2. The recorder writes
     * to videoPath using the same header fields as sendVideoHead.
     */
    private void startRecord() {
        isRecord = true;
        isFirstFrame = true;
        VideoHeader videoHeader = new VideoHeader();
        videoHeader.ChannelNO = 0;
        videoHeader.StreamNO = 0;
        videoHeader.Width = direction == 0 ? m_iCameraHeight : m_iCameraWidth;
        videoHeader.Height = direction == 0 ? m_iCameraWidth : m_iCameraHeight;
        videoHeader.FrameRate = frameRate;
        videoHeader.Mode = 21;
        videoHeader.IsAudio = 1;
        if (m_iChannelConfig == AudioFormat.CHANNEL_IN_STEREO) {
            videoHeader.AChannels = 2;//音频通道数
        } else {
            videoHeader.AChannels = 1;
        }
        videoHeader.BitsPerSample = 16;
        videoHeader.SamplesPerSec = m_iSampleRateInHz;//音频采样率
        NetDeviceAPI.GetInstance().NetDevice_StartRecord(videoPath, videoHeader);

    }

    private void stopRecord() {
        isRecord = false;
        NetDeviceAPI.GetInstance().NetDevice_EndRecord();
    }

    /**
     * Sets the JPEG rotation to 90 both through setRotation and through the raw "rotation" key.
     * The result is delivered to mPicture.
     */
    private void tackPicture() {
        if (m_camera == null) {
            return;
        }

        Camera.Parameters parameters = m_camera.getParameters();
        parameters.setRotation(90);
        parameters.set("rotation", 90);
        m_camera.setParameters(parameters);
        m_camera.takePicture(null, null, mPicture);
    }


    /**
     * Requires a logged-in user and a device id for the user's platform IP; either missing stops
     * the upload early. fileType is stored so uploadSuccess knows which views to reset. The file
     * size and startTime are sent along, and the result comes back through uploadSuccess or
     * uploadFailed.
     */
    public void updateFile(int type, String content) {
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            T.showShort(MfrmVideoCollectionController.this, R.string.pt_not_login);
            return;
        }
        String mDeviceId = VC_DeviceUtils.getDeviceId(MfrmVideoCollectionController.this, user.getPlatformIP());
        if (mDeviceId == null || "".equals(mDeviceId)) {
            BCLLog.e("deviceId == null");
            return;
        }

        fileType = type;
        if (dialog != null) {
            dialog.circleProgressBarView.showProgressBar();
        }

        if (type == 0) {
            int length = (int) FileSizeUtil.getFileOrFilesSize(picPath, 1);
            Easy7WebManager.getInstance().updatePicAndVideo(this, user, picPath, mDeviceId, type, content, length, startTime);
        } else {
            int length = (int) FileSizeUtil.getFileOrFilesSize(videoPath, 1);
            Easy7WebManager.getInstance().updatePicAndVideo(this, user, videoPath, mDeviceId, type, content, length, startTime);
        }
    }

    /**
     * PictureCallback
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        //data是得到的图片数据
        public void onPictureTaken(byte[] data, Camera camera) {
            Message msg = new Message();
            msg.what = QUERY_UPDATE_VIDEO;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Create a File for saving an image or video
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(CommonMacro.PICTURE_PATH);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                BCLLog.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        String fileName;
        File mediaFile;
        fileName = "IMG_Film_transfer" + ".jpg";
        // Create a media file name
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + fileName);

        return mediaFile;
    }

    @Override
    public void onLongClickTalk(boolean isChecked) {
        try {
            if (isChecked) {
                audioController.startOpenAudio();
                audioTrack.StopAudio();
            } else {
                audioController.closeAudio();
                audioTrack.PlayAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

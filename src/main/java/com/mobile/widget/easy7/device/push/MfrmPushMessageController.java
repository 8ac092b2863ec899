/*
 * Shows the details of one alarm push message: its type, time, device and channel names, a
 * description, and an alarm picture area sized from the screen width. onCreateFunc sets the
 * layout, binds the views, attaches this class as the click listener and then runs initData, in
 * that order, because the listeners need the bound views. Clicks open a remote-playback screen
 * through ARouter, run a live-play permission check, request the image download again, or close
 * the screen. Downloads run as BusinessController tasks identified by stored task numbers, and
 * onDestroy stops the task still recorded in alarmFd.
 */
package com.mobile.widget.easy7.device.push;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.ImageLoader;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.alarm.AlarmTypeUtils;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 推送消息详情
 */
public class MfrmPushMessageController extends BaseController implements View.OnClickListener{
    private final String TAG = MfrmPushMessageController.class.getSimpleName();

    // 当前报警
    private Alarm alarm;
    /**
     * Host and channel passed to the remote playback screen; the hardplay click does nothing
     * unless alarm, host and channel are all non-null.
     */
    private Channel channel;
    private Host host;
    /**
     * Task number of an alarm task, where -1 means none; onDestroy stops the task only when the
     * value differs from -1.
     */
    private int alarmFd = -1;
    private ImageView img_push_message;
    private TextView text_push_message_type;
    private TextView text_push_message_time;
    private TextView text_push_message_device_name;
    private TextView text_push_message_channel;
    private TextView text_push_message_desc;
    private RelativeLayout layout_push_hardplay;
    private RelativeLayout layout_push_liveplay;
    private RelativeLayout alarmPictureRL;
    private String picturePath;
    private int imageDownloadfd = -1;// 报警图片下载序列号
    private ImageButton pushMessageBackBtn;

    /**
     * Maps an alarm id to its local picture path under CommonMacro.IMAGE_PATH and returns null for
     * a null or empty id; for id "42" the result is IMAGE_PATH followed by "42-a.jpg".
     */
    private String getImagePathById(String strId) {
        String strImage = null;
        if (strId == null || "".equals(strId)) {
            return strImage;
        }
        strImage = CommonMacro.IMAGE_PATH + strId + "-a.jpg";
        return strImage;
    }

    /**
     * Fills the text views from the current alarm and starts a picture download; the host is
     * looked up by the alarm's host id, and when none is found only type and time are shown.
     */
    private void resetView() {
        text_push_message_type.setText(AlarmTypeUtils.getAlarmTypeName(this,alarm.getiAlarmTypeId()));
        text_push_message_time.setText(alarm.getDtTime()+"");
        Host hostById = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());

        // The download is requested before the host lookup is checked, so it is attempted even
        // when the host is unknown.
        downloadImage(alarm);
        if (hostById != null) {
            text_push_message_device_name.setText(hostById.getStrCaption());
            // The channel number indexes the host's channel list, so it is bounds-checked first:
            // with 4 channels, numbers 0 to 3 fill the channel name and description, while 4 or -1
            // leave both unchanged.
            if (alarm.getiChannelNum() < hostById.getChannels().size() && alarm.getiChannelNum() >= 0) {
                text_push_message_channel.setText(hostById.getChannels().get(alarm.getiChannelNum()).getStrCaption());
                text_push_message_desc.setText(AlarmTypeUtils.montageAlarmDescription(this, alarm, hostById));
            }
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pushmessage);
        init();
        addListener();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void init(){
        img_push_message = (ImageView) findViewById(R.id.img_push_message);
        text_push_message_type = (TextView) findViewById(R.id.text_push_message_type);
        text_push_message_time = (TextView) findViewById(R.id.text_push_message_time);
        text_push_message_device_name = (TextView) findViewById(R.id.text_push_message_device_name);
        text_push_message_channel = (TextView) findViewById(R.id.text_push_message_channel);
        text_push_message_desc = (TextView) findViewById(R.id.text_push_message_desc);
        layout_push_hardplay = (RelativeLayout) findViewById(R.id.layout_push_hardplay);
        layout_push_liveplay = (RelativeLayout) findViewById(R.id.layout_push_liveplay);
        alarmPictureRL = (RelativeLayout)findViewById(R.id.relativeLayout_alarmpicture);
        pushMessageBackBtn = (ImageButton) findViewById(R.id.btn_pushmessage_alarmpicture_top_return);
        // Called here because it needs alarmPictureRL, which is bound just above.
        setAlarmPictureSize();
    }

    private void addListener(){
        layout_push_hardplay.setOnClickListener(this);
        layout_push_liveplay.setOnClickListener(this);
        img_push_message.setOnClickListener(this);
        pushMessageBackBtn.setOnClickListener(this);

    }

    /**
     * Sets the picture area's height to four fifths of the screen width, so 1080 px wide gives 864
     * px; the cast requires the area's parent in the layout to be a LinearLayout.
     */
    private void setAlarmPictureSize() {
        LinearLayout.LayoutParams pr = (LinearLayout.LayoutParams)alarmPictureRL.getLayoutParams();
        pr.height = ScreenUtils.getScreenWidth(this)*4/5;
        alarmPictureRL.setLayoutParams(pr);

    }

    @Override
    protected void getBundleData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, but the event is still passed to the superclass afterwards and
        // its return value is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_push_hardplay) {
            // Remote playback needs all three objects, since each is passed to the target screen
            // as a Serializable extra.
            if (alarm == null || host == null || channel == null) {
                return;
            }

            ARouter.getInstance().build("/alarmkit/AMRemotePlayViewController")
                    .withSerializable("Host", host)
                    .withSerializable("Alarm", alarm)
                    .withSerializable("Channel", channel)
                    .withInt("fromType", 1)
                    .navigation(this);

        }else if (i == R.id.layout_push_liveplay){
            // When alarm, host or channel is null, the checks below are skipped and the click ends
            // without any message.
            if (alarm != null && host != null && channel != null) {
                // When isDeviceLogin reports true for the alarm's host, the not-online message is
                // shown and the click stops here.
                if (TDEasySDKServiceProvider.isDeviceLogin(alarm.getStrHostId()) == true) {
                    T.showShort(this, R.string.device_alarm_device_not_online);
                    return;
                } else {

                    // These locals shadow the host and channel fields; the host is fetched again
                    // by the alarm's host id.
                    Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                    if (host != null) {
                        // An out-of-range channel number yields null, which is treated like
                        // missing permission; live play passes only when the channel's remote
                        // real-play flag equals 1.
                        Channel channel = (alarm.getiChannelNum() >= 0 && alarm.getiChannelNum() < host.getChannels().size())
                                ? host.getChannels().get(alarm.getiChannelNum()) : null;
                        if (channel == null || channel.getRmtRealplayAuth() != 1) {
                            T.showShort(this, R.string.device_remoteplay_no_auth);
                            return;
                        }
                    } else {
                        T.showShort(this, R.string.device_remoteplay_no_auth);
                        return;
                    }
                }
            }
            int id  = v.getId();
            if (id == R.id.layout_push_hardplay) {
            }
        }else if(i == R.id.img_push_message){
            // Tapping the picture requests the alarm image download again.
            downloadImage(alarm);

        }else if(i == R.id.btn_pushmessage_alarmpicture_top_return){
            finish();

        }
    }

    /**
     * Starts the picture download task stored in imageDownloadfd. A null alarm (which is logged)
     * or a null alarm time ends the call without a message. A task number of -1 or a non-zero
     * startTask result shows the download-failure message, and the number is set to -1 so later
     * calls fail the same way until a new task number is stored.
     */
    private void downloadImage(Alarm pAlarm) {
        if (pAlarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        if (pAlarm.getDtTime() == null) {
            return;
        }
        Client_DVR_TIME fileTime = new Client_DVR_TIME(pAlarm.getDtTime());
        String filePath = getImagePathById(pAlarm.getStrId());
        if (imageDownloadfd == -1) {
            T.showShort(this, getResources().getString(R.string.ek_alarm_download_fail));
            imageDownloadfd = -1;
            return;
        }

        if (BusinessController.getInstance().startTask(imageDownloadfd) != 0) {
            T.showShort(this, getResources().getString(R.string.ek_alarm_download_fail));
            imageDownloadfd = -1;
            return;
        }
    }

    /**
     * Picks the bitmap for the alarm picture through the ImageLoader memory cache. An empty image
     * path, or a path that is not an existing regular file, gives the default drawable cached
     * under the key "R.drawable.img_defult_2"; otherwise the bitmap cached under the file path is
     * used, and the file is decoded on a miss. Any exception is printed, and the bitmap set so
     * far, possibly null, is returned.
     */
    private Bitmap refreshPictrue(){
        String filePath = null;
        File file = null;
        Bitmap bitmap = null;
        try{
            filePath = alarm.getStrImage();

            if (filePath == null || filePath.equals("")) {
               bitmap  =ImageLoader.getInstance().getBitmapFromMemCache("R.drawable.img_defult_2");
                if (bitmap == null) {
                    // The drawable is cast to BitmapDrawable; any other type throws
                    // ClassCastException, which the catch below absorbs.
                    Bitmap img_defult = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_defult_2)).getBitmap();
                    bitmap = img_defult;
                    ImageLoader.getInstance().addBitmapToMemoryCache("R.drawable.img_defult_2", img_defult);
                }
                return bitmap;
            }
            file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                bitmap  = ImageLoader.getInstance().getBitmapFromMemCache("R.drawable.img_defult_2");
                if (bitmap == null) {
                    Bitmap img_defult = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_defult_2)).getBitmap();
                    bitmap = img_defult;
                    ImageLoader.getInstance().addBitmapToMemoryCache("R.drawable.img_defult_2", img_defult);

                }

            } else {

                bitmap = ImageLoader.getInstance().getBitmapFromMemCache(filePath);
                if (bitmap == null){
                    bitmap = getLoacalBitmap(filePath);
                    // The decoded bitmap is cached under its path so later calls skip decoding;
                    // getLoacalBitmap returns null when the file cannot be opened.
                    ImageLoader.getInstance().addBitmapToMemoryCache(filePath, bitmap);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Decodes the file at the given path into a bitmap and returns null when the file cannot be
     * opened; BitmapFactory.decodeStream also yields null for data it cannot decode. Once the
     * stream is opened, finally closes it on every path.
     */
    public static Bitmap getLoacalBitmap(String pathString) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(pathString);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alarmFd != -1) {
            // The number is reset after stopping so the same task is not stopped twice.
            BusinessController.getInstance().stopTaskEx(alarmFd);
            alarmFd = -1;
        }



    }

    private void initData() {

    }
}

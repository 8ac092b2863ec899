/*
 * Shows one alarm's details (picture, type name, time, device caption, channel caption and
 * description) and passes taps on to a MfrmAlarmDetailViewDelegate. initData stores the alarm and
 * its bitmap, then showAlarmInfo fills the text views, looking up the device through TDDataSDK by
 * the alarm's host id. Because showAlarmInfo writes into views found in initViews, initViews must
 * have run before initData. The send-police dialog is built on the first call to
 * showSendThePoliceDialog and reused afterwards. Its cancel and confirm buttons have this view as
 * their click listener, so onClickListener handles them by id along with the screen's own
 * controls.
 */
package com.mobile.widget.easy7.device.alarm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.alarm.AlarmDetailPoliceAdapter;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.po.Police;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;

import java.util.List;

public class MfrmAlarmDetailView extends BaseView {
    /**
     * Set only by initData; while it is null, showAlarmInfo does nothing.
     */
    protected Alarm alarm;

    private ImageView alarmBackImg;

    protected RelativeLayout alarmPictureRL;
    protected RelativeLayout alarmDeviceNameRL;

    protected TextView alarmTypeText, alarmTimeText, alarmDeviceNameText, alarmChannelText, alarmDescriptiopnText;
    protected RelativeLayout alarmRemotePlayRL, alarmVidioPlayRL;
    private ImageView alarmPicture;

    private Bitmap bitmap;
    public CircleProgressBarView circleProgressBarView;
    protected TextView alarmDetailTopTxt;
    protected TextView alarmDealStateTxt;
    protected RelativeLayout alarmDealStateRl;
    public ImageView alarmDealImg;
    protected RelativeLayout alarmSendPoliceRl;
    public ImageView alarmSendPoliceImg;
    /**
     * Created together with pliceListView and alarmDetailPoliceAdapter on the first
     * showSendThePoliceDialog call; all three stay null until then.
     */
    private Dialog sendThePoliceDlg;
    private ListView pliceListView;
    private AlarmDetailPoliceAdapter alarmDetailPoliceAdapter;


    public MfrmAlarmDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_easy7_alarmdetail_view, this);
    }

    @Override
    public void initData(Object... params) {
        // Only a null array is rejected, so callers must pass at least two entries: an Alarm first
        // and a Bitmap second, or indexing or the casts throw.
        if (params == null) {
            return;
        }
        alarm = (Alarm) params[0];
        bitmap = (Bitmap) params[1];
        showAlarmInfo();
    }

    protected void showAlarmInfo() {
        if (alarm == null) {
            return;
        }
        alarmPicture.setImageBitmap(bitmap);
        alarmTypeText.setText(AlarmTypeUtils.getAlarmTypeName(getContext(), alarm.getiAlarmTypeId()));
        // Appending "" turns the time value into a string whatever type getDtTime returns.
        alarmTimeText.setText(alarm.getDtTime() + "");
        Host deviceObj = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        // If no device matches the host id, the device name, channel and description keep whatever
        // text they had before.
        if (deviceObj != null) {
            alarmDeviceNameText.setText(deviceObj.getStrCaption());
            // The channel number is an index into the device's channel list, so with 4 channels
            // only 0 to 3 pass. A value of 4 or -1 leaves both the channel and the description
            // text unchanged, because the description is set only inside this check.
            if (alarm.getiChannelNum() < deviceObj.getChannels().size() && alarm.getiChannelNum() >= 0) {
                Channel channelObj = deviceObj.getChannels().get(alarm.getiChannelNum());
                alarmChannelText.setText(deviceObj.getChannels().get(alarm.getiChannelNum()).getStrCaption());
                alarmDescriptiopnText.setText(AlarmTypeUtils.montageAlarmDescription(context, alarm, deviceObj));
            }
        }
    }

    @Override
    protected void initViews() {
        alarmPicture = findViewById(R.id.alarm_alarmpicture);
        alarmBackImg = findViewById(R.id.img_alarmpicture_top_return);
        alarmRemotePlayRL = findViewById(R.id.relativelayout_alarmpicture_bottom_left);
        alarmVidioPlayRL = findViewById(R.id.relativelayout_alarmpicture_bottom_right);
        alarmTypeText = findViewById(R.id.tv_alarmpicture_bottom_alarmname);
        alarmTimeText = findViewById(R.id.tv_alarmpicture_bottom_alarmtime);
        alarmDeviceNameText = findViewById(R.id.tv_alarmpicture_bottom_devicename);
        alarmChannelText = findViewById(R.id.tv_alarmpicture_bottom_alarmchannel);
        alarmDescriptiopnText = findViewById(R.id.tv_alarmpicture_bottom_alarmstate);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        alarmPictureRL = findViewById(R.id.relativeLayout_alarmpicture);
        alarmDeviceNameRL = findViewById(R.id.relativeLayout_alarm_device_name);
        alarmDetailTopTxt = findViewById(R.id.txt_alarmdetail_top);
        alarmDealStateRl = findViewById(R.id.rl_alarm_deal_state);
        alarmDealStateTxt = findViewById(R.id.txt_alarm_detail_state);
        alarmDealImg = findViewById(R.id.img_easy7_deal_alarm);
        alarmSendPoliceRl = findViewById(R.id.rl_easy7_alarm_send_police);
        alarmSendPoliceImg = findViewById(R.id.img_eas7_alarm_send_police);
        // Runs after alarmPictureRL has been looked up, because it reads that view's layout
        // params.
        setAlarmPictureSize();
    }

    /**
     * The cast expects alarmPictureRL to sit inside a LinearLayout. The height is the screen width
     * times 4, then divided by 5 in integer math, so a 1080-pixel width gives 4320 / 5 = 864.
     */
    private void setAlarmPictureSize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alarmPictureRL.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 4 / 5;
        alarmPictureRL.setLayoutParams(layoutParams);
    }

    @Override
    protected void addListener() {
        alarmBackImg.setOnClickListener(this);
        alarmRemotePlayRL.setOnClickListener(this);
        alarmVidioPlayRL.setOnClickListener(this);
        alarmPicture.setOnClickListener(this);
        alarmDealImg.setOnClickListener(this);
        alarmSendPoliceRl.setOnClickListener(this);
    }


    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        // Every branch checks the delegate type first, so with no delegate, or one of another
        // type, these taps do nothing.
        if (id == R.id.img_alarmpicture_top_return) {
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.relativelayout_alarmpicture_bottom_left) {//回放
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickRemotePlay();
            }
        } else if (id == R.id.relativelayout_alarmpicture_bottom_right) {//视频播放
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickVidioPlay();
            }
        } else if (id == R.id.alarm_alarmpicture) {
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickDownAlarmPicture();
            }
        } else if (id == R.id.img_easy7_deal_alarm) {
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickUpdateIntelligentAlarmStatus();
            }
        } else if (id == R.id.rl_easy7_alarm_send_police) {
            if (delegate instanceof MfrmAlarmDetailViewDelegate) {
                ((MfrmAlarmDetailViewDelegate) delegate).onClickGetPoliceList();
            }
        } else if (id == R.id.txt_send_the_police_cancel) {
            dismissSendThePoliceDialog();
        } else if (id == R.id.txt_send_the_police_sure) {
            List<Police> polices = alarmDetailPoliceAdapter.getSelectPolice();
            // An empty or null selection shows a toast and leaves the dialog open. Otherwise the
            // dialog closes before the delegate gets the chosen list.
            if (polices != null && polices.size() > 0) {
                if (delegate != null && delegate instanceof MfrmAlarmDetailViewDelegate) {
                    dismissSendThePoliceDialog();
                    ((MfrmAlarmDetailViewDelegate) delegate).onClickSendPolice(polices);
                }
            } else {
                T.showShort(context, R.string.yl_alarm_please_select_send_police);
            }
        }
    }

    /**
     * On the first call this builds the dialog, its list and adapter, and hooks the buttons to
     * this view. Later calls only swap the adapter's data and refresh it. Both paths end by
     * showing the dialog.
     */
    public void showSendThePoliceDialog(List<List<Police>> polices) {
        if (sendThePoliceDlg == null) {
            sendThePoliceDlg = new Dialog(context, com.mobile.widget.easy7.R.style.dialog);
            sendThePoliceDlg.setContentView(R.layout.dialog_alarm_details_send_the_police);
            pliceListView = sendThePoliceDlg.findViewById(R.id.lv_send_the_police);
            alarmDetailPoliceAdapter = new AlarmDetailPoliceAdapter(context, polices);
            pliceListView.setAdapter(alarmDetailPoliceAdapter);
            TextView cancelTxt = sendThePoliceDlg.findViewById(R.id.txt_send_the_police_cancel);
            TextView sureTxt = sendThePoliceDlg.findViewById(R.id.txt_send_the_police_sure);
            cancelTxt.setOnClickListener(this);
            sureTxt.setOnClickListener(this);
        } else {
            alarmDetailPoliceAdapter.updataList(polices);
            alarmDetailPoliceAdapter.notifyDataSetChanged();
        }
        sendThePoliceDlg.show();
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so it can be called at any
     * time.
     */
    public void dismissSendThePoliceDialog() {
        if (sendThePoliceDlg != null && sendThePoliceDlg.isShowing()) {
            sendThePoliceDlg.dismiss();
        }
    }


    /**
     * Callbacks for the host of this view; onClickListener calls them only when the delegate
     * implements this interface.
     */
    public interface MfrmAlarmDetailViewDelegate {

        void onClickBack();//返回

        void onClickRemotePlay();//远程回放

        void onClickVidioPlay();//视频播放

        void onClickDownAlarmPicture();//重新下载图片

        void onClickUpdateIntelligentAlarmStatus();//更新智能告警状态,标记为已处理

        void onClickGetPoliceList();

        /**
         * Called from the confirm button with a non-empty selection, after the dialog has been
         * dismissed.
         */
        void onClickSendPolice(List<Police> selectedPolice);
    }
}

/*
 * Extends the base local settings view with extra rows for logout or exit-login confirmation, an
 * incognito snapshot switch, device identifier editing, video collection resolution, quality and
 * direction, and a change entry. initViews binds these rows, and addListener points every one of
 * them at this view, so all clicks go through onClickListener. That method runs the base handling
 * first, then forwards matched ids to the base delegate, but only when the delegate implements
 * PT_MfrmLocalSettingViewDelegate. The owner pushes state back through the public setters, which
 * update labels and the switch image.
 */
package com.mobile.widget.easy7.pt.setting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.cbgmessagepush.mq.MqLogBean;
import com.mobile.cbgmessagepush.mq.MqLogEnum;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.KeyBoardUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.mainframe.setting.MfrmLocalSettingView;
import com.mobile.widget.easy7.pt.utils.CommomEditDialog;
import com.mobile.widget.easy7.pt.utils.VC_DeviceUtils;

/**
 * 本地设置界面
 */
public class PT_MfrmLocalSettingView extends MfrmLocalSettingView {

    PT_MfrmLocalSettingViewDelegate delegate;

    // 退出登录
    private TextView txtLocalsettingExitLogin;
    /**
     * Replaced by a new Dialog on each showExitLoginDialog call; the click listeners dismiss
     * whichever instance is current.
     */
    private Dialog exitLoginDialog; // 退出登录弹出框
    private TextView txtLocalsettingExitLogOut;

    // 隐身快拍开关
    private LinearLayout settingIncognitoLL;
    private ImageButton settingIncognitoImgBtn;

    private TextView settingDeviceIdTxt;// 设置设备标识
    private LinearLayout settingDeviceIdLL;
    private ImageButton settingDeviceIdImgBtn;

    private LinearLayout ll_video_collection;
    private LinearLayout ll_video_collection_quality;
    private LinearLayout llLocalSettingDownLoadPicture;
    private TextView txtVideoCollectionNum;
    private TextView txt_video_collection_num_quality;
    private LinearLayout videoCollectionDirectionLL;
    private TextView videoCollectionDirectionTxt;
    private RelativeLayout ptChangeRl;

    /**
     * Mirrors the switch image. Only setDevTracelessState changes it, so a click asks the delegate
     * for the opposite value, and the display changes only when the owner reports back.
     */
    private boolean incognitoSnapEnable = false;// 隐身快拍开关状态

    /**
     * Held so the confirm callback can dismiss its own dialog once input passes validation;
     * rebuilt on each showDialog call.
     */
    private CommomEditDialog commomEditDialog;// 自定义设备标识弹框

    public PT_MfrmLocalSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        super.setInflate();
    }

    @Override
    protected void initViews() {
        // The base class binds its views first; the lookups below then add this variant's rows.
        super.initViews();
        txtLocalsettingExitLogin = this
                .findViewById(R.id.pt_txt_localsetting_exit_login);
        txtLocalsettingExitLogOut = this
                .findViewById(R.id.pt_txt_localsetting_logout);
        settingIncognitoLL = this.findViewById(R.id.pt_ll_localsetting_incognito);
        llLocalSettingDownLoadPicture=this.findViewById(R.id.ll_localsetting_download_picture);
        settingIncognitoImgBtn = this.findViewById(R.id.pt_imgbtn_localsetting_incognito_enableswitch);
        settingDeviceIdTxt = this.findViewById(R.id.txt_cur_device_id);
        settingDeviceIdLL = this.findViewById(R.id.ll_localsetting_device_id);
        settingDeviceIdImgBtn = this.findViewById(R.id.imgbtn_localsetting_device_id);
        ll_video_collection = findViewById(R.id.ll_video_collection);
        ll_video_collection_quality = findViewById(R.id.ll_video_collection_quality);
        txtVideoCollectionNum = findViewById(R.id.txt_video_collection_num);
        txt_video_collection_num_quality = findViewById(R.id.txt_video_collection_num_quality);
        videoCollectionDirectionLL = this.findViewById(R.id.ll_video_collection_direction);
        videoCollectionDirectionTxt = this.findViewById(R.id.txt_video_collection_direction);
        ptChangeRl = findViewById(R.id.rl_pt_change);

        // Hides the area and picture-download rows in this variant, and shows the SD label until
        // setVideoCollectionSelectTxt reports a choice.
        llAreaSet.setVisibility(GONE);
        llLocalSettingDownLoadPicture.setVisibility(GONE);
        txtVideoCollectionNum.setText(R.string.video_collection_sd);
    }

    @Override
    protected void addListener() {
        // Every listener is this view, so each click lands in onClickListener.
        super.addListener();
        txtLocalsettingExitLogin.setOnClickListener(this);
        txtLocalsettingExitLogOut.setOnClickListener(this);
        settingIncognitoImgBtn.setOnClickListener(this);
        settingDeviceIdLL.setOnClickListener(this);
        settingDeviceIdImgBtn.setOnClickListener(this);
        ll_video_collection.setOnClickListener(this);
        ll_video_collection_quality.setOnClickListener(this);
        videoCollectionDirectionLL.setOnClickListener(this);
        ptChangeRl.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Base handling runs for every click before the ids below are matched; in each branch, a
        // delegate of another type means the click does nothing here.
        super.onClickListener(v);
        int vid = v.getId();
        if (vid == R.id.pt_txt_localsetting_exit_login) {
            showExitLoginDialog(context.getResources().getString(
                    R.string.setting_sure_to_exit_login), 0);
        } else if (vid == R.id.pt_txt_localsetting_logout) {
            showExitLoginDialog(context.getResources().getString(
                    R.string.setting_sure_to_exit_login), 1);
        } else if (vid == R.id.pt_imgbtn_localsetting_incognito_enableswitch) {
            // 隐身快拍开关
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                // Requests the inverse of the current state, e.g. false asks for true, without
                // changing the flag locally.
                if (!incognitoSnapEnable) {
                    ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickSetDevTracelessSwitch(true);
                } else {
                    ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickSetDevTracelessSwitch(false);
                }

            }
        } else if (vid == R.id.ll_localsetting_device_id || vid == R.id.imgbtn_localsetting_device_id) {
            // Both the row and its button open the same identifier editor.
            showDialog();
        } else if (vid == R.id.ll_video_collection) {
            // 获取视频采集参数
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickVideoCollectionSelect();
            }
        } else if (vid == R.id.ll_video_collection_quality) {
            // 获取视频模式参数
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickVideoCollectionDefaultSelect();
            }
        } else if (vid == R.id.ll_video_collection_direction) {
            // 视频采集方向
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickVideoCollectionDirection();
            }
        } else if (vid == R.id.img_title_menu) {
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                ((PT_MfrmLocalSettingViewDelegate) super.delegate).goBack();
            }
        } else if (vid == R.id.rl_pt_change) {
            if (super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                ((PT_MfrmLocalSettingViewDelegate) super.delegate).onClickShowPtManage();
            }
        }

    }

    /**
     * 退出登录提示
     */
    private void showExitLoginDialog(String msg, final int type) {
        // The same message is shown for both actions; type 0 confirms with onClickExitLogin, any
        // other value with onClickLogout.
        exitLoginDialog = new Dialog(context, R.style.dialog);
        exitLoginDialog.setContentView(R.layout.dlg_exit_login);
        exitLoginDialog.setCanceledOnTouchOutside(false);
        TextView txtTitle = (TextView) exitLoginDialog
                .findViewById(R.id.txt_title);
        txtTitle.setText(msg);
        // Fixes the title width at 230 dp in pixels, e.g. 460 px at density 2.0; it is applied
        // only when the title already has layout params.
        int width = DensityUtil.dip2px(context, 230.0F);
        ViewGroup.LayoutParams layoutParams = txtTitle
                .getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            txtTitle.setLayoutParams(layoutParams);
        }
        TextView btnOK = (TextView) exitLoginDialog.findViewById(R.id.dlg_sure);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PT_MfrmLocalSettingView.super.delegate instanceof PT_MfrmLocalSettingViewDelegate) {
                    if (type == 0) {
                        ((PT_MfrmLocalSettingViewDelegate) PT_MfrmLocalSettingView.super.delegate).onClickExitLogin();
                    } else {
                        ((PT_MfrmLocalSettingViewDelegate) PT_MfrmLocalSettingView.super.delegate).onClickLogout();
                    }
                }
                // Dismissed even when the delegate is not the PT type and nothing was called.
                exitLoginDialog.dismiss();
            }
        });

        final TextView btnCancel = (TextView) exitLoginDialog.findViewById(R.id.dlg_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLoginDialog.dismiss();
            }
        });
        exitLoginDialog.show();
    }

    /**
     * 设置设备标识
     */
    private void showDialog() {
        // Prefilled from getDeviceIdTxt, so while the placeholder text is showing the field opens
        // empty.
        commomEditDialog = new CommomEditDialog(context, R.style.dialog, getDeviceIdTxt(), new CommomEditDialog.OnCloseListener() {
            @Override
            public void onClick(EditText editText, String deviceId) {
                if (deviceId != null) {
                    // Removes every space, e.g. " ab 12 " becomes "ab12"; input of only spaces
                    // becomes empty and is rejected below, which keeps the dialog open.
                    deviceId = deviceId.replaceAll(" ", "");
                }
                if (TextUtils.isEmpty(deviceId)) {
                    T.showShort(context, R.string.device_input_can_not_be_empty);
                    return;
                }
                // Saves first, then closes the keyboard and the dialog, then sends a configuration
                // log with an empty channel id; the log is sent whatever saveDeviceId returns.
                saveInputDeviceTxt(deviceId);
                KeyBoardUtils.closeKeybord(editText, getContext());
                commomEditDialog.dismiss();
                MqLogBean mqLogBean = MqLogEnum.EnumValues.ConfigIdentifier.getMqLogBean();
                mqLogBean.setChannelId("");
                mqLogBean.setDesc(StringUtils.format("标识符配置"));
                CBGPushManager.getInstance().sendMQLog(mqLogBean);
            }

            @Override
            public void onClickCancel(EditText editText) {
                KeyBoardUtils.closeKeybord(editText, getContext());
            }
        });
        // Input is capped at 32 characters.
        commomEditDialog
                .setHint(context.getResources().getString(R.string.add_device_id_message))
                .setPositiveButton(context.getResources().getString(R.string.add_device_ok))
                .setNegativeButton(context.getResources().getString(R.string.cancel))
                .setTitle(context.getResources().getString(R.string.yl_device_id))
                .setTips(context.getResources().getString(R.string.device_id_must_be_unique))
                .setMaxLength(32)
                .show();
    }

    /**
     * Returns an empty string while the label shows the placeholder text; otherwise returns the
     * label text trimmed.
     */
    public String getDeviceIdTxt() {
        if (settingDeviceIdTxt.getText().toString().trim().equals(getResources().getString(R.string.yl_cur_device_id))) {
            return "";
        }
        return settingDeviceIdTxt.getText().toString().trim();
    }

    /**
     * Maps 2001 to HD, 2002 to SD and 2003 to the fluent label, the same values the selection
     * controller sets as result codes; any other value leaves the text unchanged.
     */
    public void setVideoCollectionSelectTxt(int index) {
        VC_DeviceUtils.getVideoCollectionData(context, index);
        if (index == 2001) {
            txtVideoCollectionNum.setText(R.string.video_collection_hd);
        } else if (index == 2002) {
            txtVideoCollectionNum.setText(R.string.video_collection_sd);
        } else if (index == 2003) {
            txtVideoCollectionNum.setText(R.string.setting_Fluent);
        }
    }

    /**
     * 3001 shows HD and 3002 shows SD; any other value leaves the quality label unchanged.
     */
    public void setVideoCollectionDefultSelectTxt(int index) {
        if (index == 3001) {
            txt_video_collection_num_quality.setText(R.string.video_collection_hd);
        } else if (index == 3002) {
            txt_video_collection_num_quality.setText(R.string.video_collection_sd);
        }
    }

    public void setVideoCollectionDirectionTxt(int direction) {
        String gpushTipsDirction;
        // Only 1 means landscape; every other value, including 0, shows portrait.
        if (direction == 1) {
            gpushTipsDirction = getResources().getString(R.string.video_collection_direction_landscape);
        } else {
            gpushTipsDirction = getResources().getString(R.string.video_collection_direction_portrait);
        }
        videoCollectionDirectionTxt.setText(gpushTipsDirction);
    }

    private void saveInputDeviceTxt(String deviceId) {
        // The label changes only when the delegate reports success, so a failed save keeps the old
        // identifier on screen.
        if (((PT_MfrmLocalSettingViewDelegate) super.delegate).saveDeviceId(deviceId)) { // 成功保存设备ID才进行设置设备ID文本框设置
            setDeviceIdTxt(deviceId);
        }
    }

    /*
     * 设置设备ID文本框
     * deviceId:设备ID
     */
    public void setDeviceIdTxt(String deviceId) {
        settingDeviceIdTxt.setText(deviceId);
    }

    /**
     * Sets the flag that onClickListener reads and the matching switch image, so both always
     * change together.
     */
    public void setDevTracelessState(boolean enable) {
        incognitoSnapEnable = enable;
        if (enable) {
            settingIncognitoImgBtn.setBackgroundResource(R.drawable.turn_on);
        } else {
            settingIncognitoImgBtn.setBackgroundResource(R.drawable.turn_off);
        }
    }

    //本地设置界面委托
    public interface PT_MfrmLocalSettingViewDelegate {
        void goBack();

        void onClickLogout(); // 退出登录

        void onClickExitLogin(); // 退出帐号登录

        void onClickSetDevTracelessSwitch(boolean enable); // 设置隐身快拍开关

        void onClickVideoCollectionSelect(); //视频采集分辨率

        void onClickVideoCollectionDefaultSelect(); //默认视频采集画质

        void onClickVideoCollectionDirection();

        void onClickShowPtManage();

        /**
         * 保存设备ID
         *
         * @param deviceId 设备ID
         * @return 是否成功
         */
        boolean saveDeviceId(String deviceId);

    }

}

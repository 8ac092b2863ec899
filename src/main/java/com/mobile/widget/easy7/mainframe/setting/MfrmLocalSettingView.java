/*
 * Builds the local-settings screen from a layout, wires every row and switch to one click handler,
 * and forwards each tap to an MfrmLocalSettingViewDelegate set on the base view. The owner pushes
 * current values in through initData and the setters: password state, screenshot count, reserved
 * space, switch states and area name. The view keeps three booleans that mirror the alarm,
 * split-snapshot and picture-download switches, so each tap can send the opposite value. Views are
 * looked up in initViews and must exist before addListener or any setter runs.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

public class MfrmLocalSettingView extends BaseView {

    protected LinearLayout llAreaSet;
    private LinearLayout llSettingDiskReservedSpace;
    private ImageButton settingDiskReservedSpace;
    private LinearLayout llNumberOfScreenshots;
    private ImageButton numberOfScreenshots;
    private LinearLayout llEditFavoriteGroup;
    private ImageButton editFavoriteGroup;
    private ImageButton splitSnapImgBtn;
    private LinearLayout llLocalsettingPassword;
    private ImageButton localSettingPassword;
    private LinearLayout llLocalsettingAlarmMessage;
    private ImageButton downLoadPictureBtn;
    private TextView txtDiskReservedSpaceNumber;
    private TextView txtScreenshotsNumber;
    private TextView txtScreenshotsNumberTitle;
    private TextView txtAlreadySettingLocalsettingPassword;
    private ImageButton alarmMessageEnableSwitch;
    private TextView txtAreaSet;
    private View view;
    /**
     * Mirrors the alarm switch image; setAlarmMessageEnable sets it, and each tap on the switch
     * inverts it after calling the delegate.
     */
    private boolean alarmEnableFlag = false;
    /**
     * Mirrors the split-snapshot switch; it is changed only by setSplitSnapEnable or by a tap that
     * the delegate accepts.
     */
    private boolean splitSnapEnable = false;
    /**
     * Starts false; setDownLoadPictureEnable changes it without touching the button image, so
     * callers pair it with setDownLoadPictureState.
     */
    private boolean downLoadPictureEnable;//是否下载报警图片
    private ImageView img_title_menu;

    public MfrmLocalSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so view and this are the same object, and view.findViewById and findViewById in
        // initViews search the same tree.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_localsetting,
                this);
    }

    @Override
    public void initData(Object... data) {
        // Expects at least one argument; a null first argument is logged and leaves the password
        // label unchanged.
        if (data[0] == null) {
            BCLLog.e("data[0]==null");
            return;
        }
        // Calling equals on the constant keeps a non-string argument from throwing; any value
        // other than HAS_PASSWORD shows the no-password text.
        if (CommonMacro.HAS_PASSWORD.equals(data[0])) {
            txtAlreadySettingLocalsettingPassword.setText(getResources().getString(R.string.setting_gesture_password_password));
        } else {
            txtAlreadySettingLocalsettingPassword.setText(getResources().getString(R.string.setting_gesture_password_nopassword));
        }
    }

    @Override
    protected void initViews() {
        // An exception here is printed and swallowed, leaving every field after the failing line
        // null for the rest of the view's life.
        try {
            llSettingDiskReservedSpace = (LinearLayout) view.findViewById(R.id.ll_setting_disk_reserved_space);
            settingDiskReservedSpace = (ImageButton) view.findViewById(R.id.imgbtn_setting_disk_reserved_space);
            llNumberOfScreenshots = (LinearLayout) view.findViewById(R.id.ll_number_of_screenshots);
            numberOfScreenshots = (ImageButton) view.findViewById(R.id.imgbtn_number_of_screenshots);
            splitSnapImgBtn = (ImageButton) view.findViewById(R.id.imgbtn_split_snap);
            llEditFavoriteGroup = (LinearLayout) view.findViewById(R.id.ll_edit_favorite_group);
            editFavoriteGroup = (ImageButton) view.findViewById(R.id.imgbtn_edit_favorite_group);
            llLocalsettingPassword = (LinearLayout) view.findViewById(R.id.ll_localsetting_password);
            localSettingPassword = (ImageButton) view.findViewById(R.id.imgbtn_localsetting_password);
            llLocalsettingAlarmMessage = (LinearLayout) findViewById(R.id.ll_localsetting_alarm_message);
            downLoadPictureBtn = (ImageButton) findViewById(R.id.imgbtn_localsetting_download_picture_enableswitch);
            txtDiskReservedSpaceNumber = (TextView) view.findViewById(R.id.txt_disk_reserved_space_number);
            txtScreenshotsNumber = (TextView) view.findViewById(R.id.txt_screenshots_number);
            txtScreenshotsNumberTitle = (TextView) view.findViewById(R.id.txt_number_of_screenshots);
            txtAlreadySettingLocalsettingPassword = (TextView) view.findViewById(R.id.txt_already_setting_localsetting_password);
            alarmMessageEnableSwitch = (ImageButton) findViewById(R.id.imgbtn_localsetting_message_alarm_enableswitch);
            txtAreaSet = (TextView) view.findViewById(R.id.txt_area_set);
            // The area label is filled once here from the stored area code; updateAreaSet repeats
            // the same lookup after the area changes.
            txtAreaSet.setText(AreaUtils.getNameCNByAreaCode(context, AreaUtils.getArea(context)));
            llAreaSet = (LinearLayout) view.findViewById(R.id.ll_area_set);
            img_title_menu = (ImageView) findViewById(R.id.img_title_menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void addListener() {
        // Each row and its inner button both get the listener, so a tap on either reaches the same
        // branch in onClickListener; the area row is registered only as a layout.
        llSettingDiskReservedSpace.setOnClickListener(this);
        settingDiskReservedSpace.setOnClickListener(this);
        llNumberOfScreenshots.setOnClickListener(this);
        numberOfScreenshots.setOnClickListener(this);
        llEditFavoriteGroup.setOnClickListener(this);
        editFavoriteGroup.setOnClickListener(this);
        llLocalsettingPassword.setOnClickListener(this);
        localSettingPassword.setOnClickListener(this);
        alarmMessageEnableSwitch.setOnClickListener(this);
        llAreaSet.setOnClickListener(this);
        splitSnapImgBtn.setOnClickListener(this);
        downLoadPictureBtn.setOnClickListener(this);
        img_title_menu.setOnClickListener(this);
    }

    /**
     * Only stores the flag that the next tap reads; the button image is drawn by
     * setDownLoadPictureState.
     */
    public void setDownLoadPictureEnable(boolean enable)//设置下载报警图片的状态
    {
        this.downLoadPictureEnable = enable;
    }

    /**
     * 设置截图数量
     *
     * @param screenshotsNumber
     */
    public void setScreenshotsNmber(String screenshotsNumber) {
        // The text is shown exactly as passed, with no formatting or range check here.
        txtScreenshotsNumber.setText(screenshotsNumber);
    }

    /**
     * 设置磁盘预留空间数量
     *
     * @param screenshotsNumber
     */
    public void setDiskReservedSpace(String screenshotsNumber) {
        txtDiskReservedSpaceNumber.setText(screenshotsNumber);
    }
    /**
     * 隐藏推送设置项
     */
    public void setPTJpushViewGone() {
        // GONE also removes the row's space from the layout, not just its drawing.
        llLocalsettingAlarmMessage.setVisibility(View.GONE);
    }

    /**
     * 更新地区显示
     */
    public void updateAreaSet() {
        // Guard for when initViews has not run yet or stopped before the area label was found.
        if (txtAreaSet != null) {
            txtAreaSet.setText(AreaUtils.getNameCNByAreaCode(context, AreaUtils.getArea(context)));
        }
    }

    /**
     * 设置报警信息是否接受标志
     *
     * @param enable
     */
    public void setAlarmMessageEnable(Boolean enable) {
        // The flag is set first so it matches the image drawn below.
        alarmEnableFlag = enable;
        if (enable) {
            alarmMessageEnableSwitch.setBackgroundResource(R.drawable.turn_on);
        } else {
            alarmMessageEnableSwitch.setBackgroundResource(R.drawable.turn_off);
        }
    }

    /**
     * 设置是否分屏截图
     */
    public void setSplitSnapEnable(Boolean enable) {
        splitSnapEnable = enable;
        // While split snapshots are on, the screenshot-count row and its button stop taking taps
        // and the title turns gray; turning it off restores both and black text.
        if (enable) {
            splitSnapImgBtn.setBackgroundResource(R.drawable.turn_on);
            llNumberOfScreenshots.setClickable(false);
            numberOfScreenshots.setClickable(false);
            txtScreenshotsNumberTitle.setTextColor(getResources().getColor(R.color.gray));
        } else {
            splitSnapImgBtn.setBackgroundResource(R.drawable.turn_off);
            llNumberOfScreenshots.setClickable(true);
            numberOfScreenshots.setClickable(true);
            txtScreenshotsNumberTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onClickListener(View view) {
        // Rows and buttons share one branch per setting; each branch acts only when the delegate
        // implements MfrmLocalSettingViewDelegate, so with any other delegate taps do nothing.
        int id = view.getId();
        if (id == R.id.imgbtn_setting_disk_reserved_space || id == R.id.ll_setting_disk_reserved_space) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                ((MfrmLocalSettingViewDelegate) delegate).onClickDiskReservedSpace();
            }
        } else if (id == R.id.imgbtn_number_of_screenshots || id == R.id.ll_number_of_screenshots) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                ((MfrmLocalSettingViewDelegate) delegate).onClickNumberOfScreenshots();
            }
        } else if (id == R.id.imgbtn_edit_favorite_group || id == R.id.ll_edit_favorite_group) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                ((MfrmLocalSettingViewDelegate) delegate).onClickEditFavoriteGroup();
            }
        } else if (id == R.id.imgbtn_localsetting_password || id == R.id.ll_localsetting_password) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                ((MfrmLocalSettingViewDelegate) delegate).onClickLocalsettingPasswordButton();
            }
        } else if (id == R.id.ll_area_set) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                ((MfrmLocalSettingViewDelegate) delegate).onClickAreaSet();
            }
        } else if (id == R.id.imgbtn_localsetting_message_alarm_enableswitch) {//报警信息接受设置
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                // The switch image is redrawn before the delegate hears of it, and the flag flips
                // afterward regardless of the delegate; e.g. flag false gives image turn_on,
                // delegate receives true, flag becomes true.
                if (!alarmEnableFlag) {
                    alarmMessageEnableSwitch.setBackgroundResource(R.drawable.turn_on);
                    ((MfrmLocalSettingViewDelegate) delegate).onClickAlarmMessageSwitch(true);
                } else {
                    alarmMessageEnableSwitch.setBackgroundResource(R.drawable.turn_off);
                    ((MfrmLocalSettingViewDelegate) delegate).onClickAlarmMessageSwitch(false);
                }
                alarmEnableFlag = !alarmEnableFlag;
            }
        } else if (id == R.id.imgbtn_split_snap) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                // Asks for the opposite state; only when the delegate returns true is the flag
                // flipped and setSplitSnapEnable called to redraw the switch and enable or disable
                // the screenshot-count row. A false return leaves everything as it was.
                if (((MfrmLocalSettingViewDelegate) delegate).onClickSplitSnap(!splitSnapEnable)) {
                    splitSnapEnable = !splitSnapEnable;
                    setSplitSnapEnable(splitSnapEnable);
                }
            }
        } else if (id == R.id.imgbtn_localsetting_download_picture_enableswitch) {
            if (delegate instanceof MfrmLocalSettingViewDelegate) {
                // Same toggle as the alarm switch, but the image is set before the delegate call
                // when enabling and after it when disabling.
                if (!downLoadPictureEnable) {
                    setDownLoadPictureState(true);
                    ((MfrmLocalSettingViewDelegate) delegate).onClickDownLoadPicture(true);
                } else {
                    ((MfrmLocalSettingViewDelegate) delegate).onClickDownLoadPicture(false);
                    setDownLoadPictureState(false);
                }
                downLoadPictureEnable = !downLoadPictureEnable;
            }
        }
    }

    /**
     * Callbacks for each setting row; onClickSplitSnap alone returns whether the requested state
     * was accepted.
     */
    public interface MfrmLocalSettingViewDelegate {
        void onClickDiskReservedSpace();

        void onClickNumberOfScreenshots();

        void onClickEditFavoriteGroup();

        void onClickLocalsettingPasswordButton();

        void onClickAlarmMessageSwitch(Boolean enable);

        boolean onClickSplitSnap(Boolean enable);

        void onClickAreaSet();

        void onClickDownLoadPicture(Boolean enable);//是否选择下载报警图片
    }

    /**
     * Draws the download switch only; the flag that the next tap reads is set by
     * setDownLoadPictureEnable or by the tap itself.
     */
    public void setDownLoadPictureState(Boolean enable) {
        if (enable) {
            downLoadPictureBtn.setBackgroundResource(R.drawable.turn_on);
        } else {
            downLoadPictureBtn.setBackgroundResource(R.drawable.turn_off);
        }
    }
}

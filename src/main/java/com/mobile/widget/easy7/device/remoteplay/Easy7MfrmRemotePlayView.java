/*
 * Drives the remote playback screen: one video grid plus portrait controls (buttons, a vertical
 * menu, a time shaft, a date wheel, a calendar) and landscape controls (top, right and bottom
 * menus, a storage drawer, a calendar). It forwards every user action that needs playback logic to
 * a delegate, and it redraws icons and enabled states when the delegate reports the play state
 * back. initViews binds all widgets in a fixed order, and later methods use those fields with few
 * null checks. toLandView and toPortView move the time shaft root and the date wheel between the
 * portrait boxes and the horizontal control frame. In landscape, a Timer hands off to a Handler
 * that hides the horizontal menus after 10 seconds. The flags for play, sound and record are
 * flipped here before the delegate is called, and a refused play or pause is rolled back.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.CommonUtil;
import com.mobile.widget.easy7.common.util.DatePickWheelViewUtil;
import com.mobile.widget.easy7.common.util.LanguageUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.remoteplay.common.PressEffectTextView;
import com.mobile.widget.easy7.device.remoteplay.hormenu.RemotePlayHorBottomMenu;
import com.mobile.widget.easy7.device.remoteplay.hormenu.RemotePlayHorRightMenu;
import com.mobile.widget.easy7.device.remoteplay.hormenu.RemotePlayHorTopMenu;
import com.mobile.widget.easy7.device.remoteplay.timeshaft.CWTimeShaft;
import com.mobile.widget.easy7.device.remoteplay.vermenu.CalendarWindow;
import com.mobile.widget.easy7.device.remoteplay.vermenu.RPMVerMenuDelegate;
import com.mobile.widget.easy7.device.remoteplay.vermenu.RemotePlayCalendar;
import com.mobile.widget.easy7.device.remoteplay.vermenu.RemotePlayVerMenu;
import com.mobile.widget.easy7.device.remoteplay.vermenu.popup.Easy7HorStorageTypeSelectView;
import com.mobile.widget.easy7.device.remoteplay.vermenu.popup.PLayBackSplitView;
import com.mobile.widget.easy7.device.remoteplay.vermenu.popup.PlayBackStreamTypeView;
import com.mobile.widget.easy7.device.video.MdlgShowCaptureView;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;
import com.mobile.widget.easy7.pt.remoteplay.PT_Easy7_MfrmRemotePlayView;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

/**
 * The view implements every child callback interface, so the grid, the menus, the popups, the time
 * shaft and the calendars all report back to this one object. Methods then turn those reports into
 * delegate calls or into changes on sibling widgets.
 */
public class Easy7MfrmRemotePlayView extends BaseView implements PlaybackScreenView.PlaybackScreenViewDelegate, DatePickWheelViewUtil.OnWheelScrollListener,
        HorRemotePlayView.HorRemotePlayViewDelegate, MdlgRemoteSettingStreamView.MfrmRemoteSettingStreamViewDelegate, MdlgShowCaptureView.MdlgShowPictureViewDelegate, RPMVerMenuDelegate, PLayBackSplitView.RPMSplitDelegate, PlayBackStreamTypeView.RPMStreamTypeDelegate
, CWTimeShaft.TimeShaftViewDelegate, RemotePlayCalendar.onCalendarClickListener, RemotePlayHorRightMenu.PBMHorRightMenuDelegate, RemotePlayHorTopMenu.PBMHorTopMenuDelegate, RemotePlayHorBottomMenu.PBMHorBottomMenuDelegate, Easy7HorStorageTypeSelectView.HorStorageTypeSelectViewDelegate, DlgStorageServiceListView.DlgStorageInfoViewDelegate {
    /**
     * Created once in initViews, this is shared by OnClickSetStream (landscape) and
     * onClickSetDefinition (portrait). Both rotation methods dismiss it.
     */
    private MdlgRemoteSettingStreamView mdlgRemoteSettingStreamView;
    protected PlaybackScreenView playbackScreenView;
    private MdlgShowCaptureView mdlgShowCaptureView;
    protected Easy7HorStorageTypeSelectView playBackStoraView;
    /**
     * getStreamType and onClickItem read this without a null check, so it must be assigned before
     * either of them runs.
     */
    protected StorageTypeSelectView storageTypeSelectView;//垂直条云选择
    /**
     * Created lazily on the first non-empty call to updaStorageList and reused after that.
     */
    private DlgStorageServiceListView dlgStorageServiceListView;
    //布局事件监听
    public interface MfrmRemotePlayViewDelegate {
        void onClickBack();

        void onClickStartPlay(int screenIndex, Host host, Channel channel, FrameLayout parentSurfaceView, int streamType, Calendar time, int playType);//开始播放

        boolean onClickStepping(int playIndex);//单帧

        boolean onClickFastForward(int playIndex);//快进

        boolean onClickFastBack(int playIndex);//快退

        /**
         * showRemotePlayVideoPlay passes the new value of isPlayState as isPlay. A true result
         * makes the icons follow that value, and a false result restores the previous flag.
         */
        boolean onClickPlayPause(boolean isPlay, int playIndex);

        void onClickRecord(boolean isRecord, int playIndex);

        void onClickSound(boolean isSelect, int playIndex);

        void onClickRemotePlayHorBack();

        void onClickCatchPicture(int curPlayIndex);

        void onClickSplitScreen(int screenNum);

        void onDoubleClickScreenView(int screenNum, int playIndex);

        /**
         * This class calls only this two-argument form, always with isUpdate true, from
         * onMoveUpDestroy case 3.
         */
        void onMoveUpDestroy(int playIndex, boolean isUpdate);

        void onMoveUpDestroy(int playIndex);

        void onClickSelectTreeChannel();//设备树列表

        void onClickFullScreen();

        void onMoveTimeShaftChange(Calendar curCalendar, int playIndex);

        void onClickTimeDissmiss();

        void onClickScreenView(int playIndex);

        void onMoveChangeScreenView(int playIndex1, int playIndex2);


        void onClickDatePickWheelView(Calendar curCalendar, int playIndex);

        void onClickSettingStream(int playIndex, FrameLayout parentSurfaceView, int streamType);

        /**
         * Called from clearHorStorage after the selected storage server has been cleared locally.
         */
        void clearSelectStorageList();

        /**
         * 获取当前通道的云通道码流
         */
        int getCurrentIndexStreamType(int curPlayIndex);

        //获取主机通道有无云服务
        int[] getHostChannelsCloudEnable(Host host);

        //选择存储服务器
        void onClickSelectStorageServer(int index);

        //显示图片
        void onClickToShowImageView();

        /**
         * Checked before the pane count changes, before the device list opens and before the right
         * menu opens. When it is true, those actions return early, and some of them show a toast
         * first.
         */
        boolean isAlarmPlay();
    }

    private TextView titleTxt;
    /**
     * Set to true when the device list opens. toLandView resets it to false. onClickListener opens
     * the device list only while this is false.
     */
    protected boolean isDeviceLayoutState;
    private boolean isSoundState = false;
    private boolean isRecordState = false;
    /**
     * True while the play icon is shown. setVideoPlayState stores the negation of its argument
     * here, and onClickStepSetVideoPlayState sets it to true.
     */
    private boolean isPlayState = false;
    private RelativeLayout deleteChennalRL;
    protected HorRemotePlayCtrlFrame horCtrlFrame;
    private RelativeLayout remotePlayTitleMenuRL;
    private LinearLayout remotePlayBottomMenuLL;
    private RelativeLayout remoteplayMiddleView;
    private ImageView backImg;
    protected ImageButton stepImgBtn;
    protected ImageButton fastQuickImgBtn;
    protected ImageButton fastForwardImgBtn;
    protected ImageButton playPauseImgBtn;
    protected ImageButton hostChannelListImgBtn;
    protected ImageButton catchPicureImgBtn;
    protected ImageButton soundImgBtn;
    public CircleProgressBarView circleProgressBarView;
    protected LinearLayout replayDeviceListLL;
    private LinearLayout playbackTop;
    private RemotePlayVerMenu playbackVerMenu;
    protected LinearLayout hostChannelListBtnLl;
    protected RelativeLayout layoutTimeShaftBox;
    private RelativeLayout dateViewPickWheelBoxRl;
    protected LinearLayout layoutTimeShaft;
    private TextView dateText, timeText;
    protected ImageView foldImg;
    protected DatePickWheelViewUtil dateViewPickWheel;
    private String[] dateTimeArray;
    private DatePickWheelViewUtil.ArrayWheelAdapter<String> dateViewAdapter;

    /**
     * These codes are read by setMiddleRemotePlayView: 1 enables the controls, 2 shows the paused
     * state, and 0 greys the controls out.
     */
    private final int playVideo = 1;
    private final int stopVideo = 2;
    private final int noVideo = 0;
    /**
     * Starts as true. showDeviceListView, showRomotePlayHorRightMenu and initChannelListView set
     * it to false.
     */
    private boolean isFirstSelectHost = true;

    /**
     * True between showCaptureThumbnaiView and hidePopupWindow. setCaptureView repositions the
     * thumbnail only while this is true, so rotating with no thumbnail does nothing.
     */
    private boolean isShowCapture = false;

    protected LinearLayout remotePlayHorRightLL;
    protected ImageView imageView;
    protected RelativeLayout remotePlayHorButtoLayout;
    protected HorRemotePlayView horRemotePlayView;

    private TextView backPauseAndPlayTV;

    protected AttributeSet attrs;

    /**
     * Field initializers such as currentDayString run before this body. The no-argument Handler
     * binds to the looper of the thread that builds the view, so the auto-hide messages are
     * handled on that thread.
     */
    public Easy7MfrmRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        this.localHandler = new LocalHandler();
    }

    @Override
    protected void setInflate() {
        // Inflating with this as the parent attaches the layout to this view, so view and this
        // share one tree. That is why findViewById on either of them finds the same children.
        this.view = LayoutInflater.from(context).inflate(R.layout.activity_easy7_remoteplay, this);
    }

    /**
     * Toggled only by onClickCloudStatus and reset to false at the start of initViews.
     * initPlaybackType turns it into the title text and the cloud icon state.
     */
    private boolean isCloudPlayback = false;//云回放播放

    @Override
    protected void initViews() {
        // Reset before the init calls, because initPlaybackType reads this flag at the end of the
        // first init group.
        isCloudPlayback = false;
        titleTxt = (TextView) view.findViewById(R.id.txt_relativelay_title_menu);
        // 控制删除频道后悬浮栏目变色
        deleteChennalRL = (RelativeLayout) view.findViewById(R.id.title);
        backImg = (ImageView) view.findViewById(R.id.img_relativelay_title_back);

        // 获取工具栏
        circleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.circleProgressBarView);
        // These calls must keep their order: initPlaybackType uses titleTxt and horRemotePlayView,
        // and horRemotePlayView is created in initHorRemotePlayCtrlFrame.
        initMiddleRemotePlayView();
        initBottomRemotePlayView();
        initPlaybackScreenView();
        initTimeShaftViews();
        initHorRemotePlayCtrlFrame();
        initPlaybackType();

        remotePlayTitleMenuRL = (RelativeLayout) view.findViewById(R.id.relativelayout_title_menu);
        remotePlayBottomMenuLL = (LinearLayout) view.findViewById(R.id.linearlayout_include_remoteplay_bottommenu);
        remoteplayMiddleView = (RelativeLayout) view.findViewById(R.id.relativelayout_remoteplay_middle_view);


        // Both popups are built once and get this view as their delegate. Stream choices come back
        // through onClickSettingStream, and capture actions come back through the capture delegate
        // methods.
        mdlgRemoteSettingStreamView = new MdlgRemoteSettingStreamView(context);
        mdlgRemoteSettingStreamView.setDelegate(this);
        mdlgShowCaptureView = new MdlgShowCaptureView(context);
        mdlgShowCaptureView.setDelegate(this);


        playbackTop = view.findViewById(R.id.linearlayout_toptittle_menu);
        backPauseAndPlayTV = view.findViewById(R.id.play_back_pause_tv);
        playbackVerMenu = (RemotePlayVerMenu) findViewById(R.id.play_back_ver_menu);
        playbackVerMenu.setRPMVerMenuDelegate(this);
        // Binds the portrait time shaft with a scale unit of 300. setTimeShaftScaleUnit can change
        // that later.
        initTimeShaft();

        // The horizontal menus are bound last. setSoundViewState, hideHorMenus,
        // onMoveTimeShaftChange and the auto-hide handler use them without null checks, so those
        // methods depend on initViews having finished.
        initHorTopMenu();
        initHorBottomMenu();
        initHorRightMenu();
        initHorStore();

    }

    public void initHorStore() {
        playBackStoraView = view.findViewById(R.id.pbm_hor_store_menu);
        playBackStoraView.setDelegate(this);
        // The storage drawer popup width is fixed at 257dp, converted to pixels for the current
        // density.
        playBackStoraView.setSelectPopWidth(DensityUtil.dip2px(context, 257), true);
    }

    public int getStreamType() {
        // Reads the stream type from storageTypeSelectView, the vertical cloud selector, rather
        // than from the horizontal drawer.
        return storageTypeSelectView.getStreamType();
    }

    @Override
    public void onClickItem(StorageServerInfo serverInfo, int selectIndex) {
        // Stores the chosen server so setHorStorageType can pass it on later. Both the vertical
        // selector and the horizontal drawer show its caption, and the delegate receives the list
        // index.
        this.storageServerInfo = serverInfo;
        storageTypeSelectView.setStorageServerCaption(serverInfo);
        playBackStoraView.setStorageServerCaption(serverInfo);
        if(delegate instanceof MfrmRemotePlayViewDelegate){
            ((MfrmRemotePlayViewDelegate) delegate).onClickSelectStorageServer(selectIndex);
        }
    }

    @Override
    public void onClickTimeDissmiss() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickTimeDissmiss();
    }

    private void initTimeShaft() {
        mRlContentTime = (RelativeLayout) findViewById(R.id.rl_content_time);
        mTimeShaft = (CWTimeShaft) findViewById(R.id.time_shaft);
        // The default scale unit is 300. setTimeShaftScaleUnit overrides it at runtime.
        mTimeShaft.setScaleUnit(300);
        mTvDate = (PressEffectTextView) findViewById(R.id.tv_date);
        mTvSeconds = (TextView) findViewById(R.id.tv_seconds);
        mTimeShaft.setDelegate(this);
        // Tapping the portrait date label opens the calendar popup. A day picked there comes back
        // through onDayClick.
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarView();
            }
        });
    }

    // 根据是否云回放设置标题和云图标状态
    private void initPlaybackType() {
        // This runs at init and on each cloud toggle, so the title and the landscape cloud icon
        // follow isCloudPlayback.
        if (isCloudPlayback) {
            titleTxt.setText(getResources().getString(R.string.device_remoteplay_cloud_storage_playback_title));
        } else {
            titleTxt.setText(getResources().getString(R.string.device_remoteplay_title));
        }
        horRemotePlayView.setCloudImageStatus(isCloudPlayback);
    }

    protected void initHorRemotePlayCtrlFrame() {
        horCtrlFrame = (HorRemotePlayCtrlFrame) view.findViewById(R.id.layout_hor_frame);

        replayDeviceListLL = (LinearLayout) view.findViewById(R.id.linearLayout_remoteplay_deviceview);
        // The landscape control view is built in code and handed to the frame as its adapter, and
        // its callbacks come back to this class. bringToFront keeps the frame above its siblings
        // in the same parent.
        horRemotePlayView = new HorRemotePlayView(context);
        horCtrlFrame.setAdapter(horRemotePlayView);
        horRemotePlayView.setHorRemotePlayViewDelegate(this);
        horCtrlFrame.bringToFront();

        remotePlayHorRightLL = (LinearLayout) view.findViewById(R.id.linear_remoteplay_hor_right);

        imageView = horCtrlFrame.getRightSuspendView();
        // A fixed id is given because onClickListener dispatches by id, and
        // R.id.remote_play_imgview_id is the branch that treats this suspend view as the landscape
        // capture button.
        imageView.setId(R.id.remote_play_imgview_id);
        imageView.setBackgroundResource(R.drawable.videoplay_hor_catpicture_selector);

        remotePlayHorButtoLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_remoteplay_hor_bottom_view);
    }

    public void showAnimation(int imageSrc) {

        // Indexes outside 0 to MAX_VIDEO_SCREEN_NUM minus 1 are ignored rather than passed to the
        // grid.
        if (imageSrc >= 0 && imageSrc < CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            playbackScreenView.showAnimation(imageSrc);
        }

    }

    public void showCaptureThumbnaiView(String imgPath) {
        // Portrait is detected as width less than height. In portrait the y offset is 50dp plus
        // width*3/16 plus twice the status bar height; width*3/16 is one third of the 16:9 grid
        // height. With width 1080, status bar 72 and 50dp at 150, that is 150 + 202 + 144 = 496.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            mdlgShowCaptureView.showCaptureView(imgPath, playbackScreenView, 0, DensityUtil.dip2px(context, 50) + ScreenUtils.getScreenWidth(context) * 3 / 16 + ScreenUtils.getStatusHeight(context) * 2);
        } else {
            // In landscape the x offset is 70dp and the y offset is a quarter of the screen height
            // plus the status bar. With height 1080 and status bar 72, that is 270 + 72 = 342.
            mdlgShowCaptureView.showCaptureView(imgPath, playbackScreenView, DensityUtil.dip2px(context, 70), ScreenUtils.getScreenHeight(context) / 4 + ScreenUtils.getStatusHeight(context));
        }

        isShowCapture = true;
    }

    public void setCaptureView() {

        // Repeats the offsets used by showCaptureThumbnaiView, so an open thumbnail is
        // repositioned to match the new orientation after a rotation.
        if (isShowCapture) {
            if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
                mdlgShowCaptureView.setCaptureSize(playbackScreenView, 0, DensityUtil.dip2px(context, 50) + ScreenUtils.getScreenWidth(context) * 3 / 16 + ScreenUtils.getStatusHeight(context) * 2);
            } else {
                mdlgShowCaptureView.setCaptureSize(playbackScreenView, DensityUtil.dip2px(context, 70), ScreenUtils.getScreenHeight(context) / 4 + ScreenUtils.getStatusHeight(context));
            }
        }

    }

    public void hidePopupWindow() {
        // Clearing the flag stops setCaptureView from resizing a thumbnail that is no longer
        // shown.
        mdlgShowCaptureView.hidePopupWindow();
        isShowCapture = false;
    }

    //事件
    @Override
    protected void addListener() {

        // 返回
        backImg.setOnClickListener(this);
        // Each of these routes to onClickListener, which branches on the view id. imageView is the
        // landscape capture button that was given an id in initHorRemotePlayCtrlFrame.
        stepImgBtn.setOnClickListener(this);
        fastQuickImgBtn.setOnClickListener(this);
        fastForwardImgBtn.setOnClickListener(this);
        playPauseImgBtn.setOnClickListener(this);
        hostChannelListImgBtn.setOnClickListener(this);
        // 抓图
        catchPicureImgBtn.setOnClickListener(this);
        soundImgBtn.setOnClickListener(this);
        layoutTimeShaft.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /**
     * Writes the given state to the horizontal view, the top menu and the vertical menu, and
     * stores it in isSoundState. The next sound toggle from any menu therefore starts from this
     * value.
     */
    public void setSoundViewState(boolean isSoundEnable) {
        if (isSoundEnable) {
            horRemotePlayView.setSoundState(isSoundEnable);
            playBackHorTopMenu.setSoundBtnState(isSoundEnable);
            isSoundState = isSoundEnable;
        } else {
            horRemotePlayView.setSoundState(isSoundEnable);
            playBackHorTopMenu.setSoundBtnState(isSoundEnable);
            isSoundState = isSoundEnable;
        }

        playbackVerMenu.setSoundBtnState(isSoundEnable);
    }

    /**
     * 手动或自动打开时间轴
     */
    public void setIsControlTimeShaft(boolean isAuto) {
        // Passes the flag straight to the portrait time shaft.
        mTimeShaft.setIsOpen(isAuto);
    }

    /**
     * 设置时间轴刻度单位
     */
    public void setTimeShaftScaleUnit(int scaleUnit) {
        mTimeShaft.setScaleUnit(scaleUnit);
    }

    private void initTimeShaftViews() {
        layoutTimeShaftBox = (RelativeLayout) view.findViewById(R.id.linear_remoteplay_timeshaft_frame_box);
        layoutTimeShaft = (LinearLayout) findViewById(R.id.linear_remoteplay_timeshaft_root);
        foldImg = (ImageView) findViewById(R.id.img_remoteplay_timeshaft_fold);
        dateText = (TextView) findViewById(R.id.text_remoteplay_timeshaft_date);
        timeText = (TextView) findViewById(R.id.text_remoteplay_timeshaft_time);
        dateViewPickWheelBoxRl = (RelativeLayout) findViewById(R.id.layout_dateview_remoteplay_timeshaft_box);
        dateViewPickWheel = (DatePickWheelViewUtil) findViewById(R.id.dateview_remoteplay_timeshaft_pick);

        // Fills 30 labels from today backwards, with index 0 being today and index 29 being 29
        // days earlier. Month and day are not zero-padded. Calendar.add rolls across month and
        // year boundaries.
        Calendar calendar = Calendar.getInstance();
        dateTimeArray = new String[30];
        for (int i = 0; i < dateTimeArray.length; i++) {
            dateTimeArray[i] = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            calendar.add(Calendar.DATE, -1);
        }

        // The qualified new is needed because ArrayWheelAdapter is an inner, non-static class of
        // DatePickWheelViewUtil, so it needs an instance of that class.
        dateViewAdapter = dateViewPickWheel.new ArrayWheelAdapter<String>(context, dateTimeArray);
        dateViewPickWheel.setViewAdapter(dateViewAdapter);
        setDefaultItem();
        // The wheel starts hidden. Tapping the time shaft root toggles it, and scrolling reaches
        // onScrollingFinished through the listener.
        dateViewPickWheel.setVisibility(View.GONE);
        dateViewPickWheel.addScrollingListener(this);
    }

    public void setDefaultItem() {
        // Item 0 is today, because the labels are built from today backwards.
        dateViewPickWheel.setCurrentItem(0);
    }

    private void initMiddleRemotePlayView() {
        stepImgBtn = (ImageButton) view.findViewById(R.id.img_remoteplay_singleframeremoteplay);
        fastQuickImgBtn = (ImageButton) view.findViewById(R.id.img_remoteplay_rew);
        fastForwardImgBtn = (ImageButton) view.findViewById(R.id.img_remoteplay_speed);
        playPauseImgBtn = (ImageButton) view.findViewById(R.id.img_remoteplay_videoplay);
    }

    public void setMiddleRemotePlayView(int playStatus) {
        // A status value other than 0, 1 or 2 leaves the buttons unchanged.
        switch (playStatus) {
            case noVideo:
                setButtonBackgroundStatusClose();// 恢复原样
                break;

            case playVideo:
                setButtonBackgroundStatusOpen();// 显示可用状态
                break;
            case stopVideo:
                // Case 2 shows the play icon, disables fast forward and fast back in both layouts,
                // and keeps single step enabled.
                setVideoPlayState(false);
                break;
            default:
                break;
        }
    }

    private void initBottomRemotePlayView() {
        hostChannelListBtnLl = (LinearLayout) view.findViewById(R.id.ll_bottom_remoteplay_devicelist);
        hostChannelListImgBtn = (ImageButton) view.findViewById(R.id.img_bottom_remoteplay_devicelist);
        catchPicureImgBtn = (ImageButton) view.findViewById(R.id.img_bottom_remoteplay_partscreen);
        soundImgBtn = (ImageButton) view.findViewById(R.id.img_bottom_remoteplay_sound);
    }

    public void initPlaybackScreenView() {
        playbackScreenView = (PlaybackScreenView) view.findViewById(R.id.devie_remote_playscreen);
        // Portrait grid height is width*9/16. For width 1080, that is 9720/16 = 607 after integer
        // division.
        playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context) * 9 / 16);
        playbackScreenView.setDelegate(this);
    }

    public void toLandView() {
        // In landscape the device list is hidden and its flag is cleared, so the next list button
        // press opens it again.
        replayDeviceListLL.setVisibility(View.GONE);
        isDeviceLayoutState = false;
        horCtrlFrame.onUse();

        // 设置不显示标题栏和底部工具栏
        remotePlayTitleMenuRL.setVisibility(View.GONE);
        remotePlayBottomMenuLL.setVisibility(View.GONE);
        remoteplayMiddleView.setVisibility(View.GONE);
        // Each view is removed from its portrait box before the horizontal frame takes it, because
        // an Android view can have only one parent.
        layoutTimeShaftBox.removeView(layoutTimeShaft);
        dateViewPickWheelBoxRl.removeView(dateViewPickWheel);
        horCtrlFrame.clearTimeShaftLeftView();
        horCtrlFrame.clearTimeShaftRightView();
        horCtrlFrame.clearDatePickLeftView();
        horCtrlFrame.resetTimeShaftLeftView(layoutTimeShaft);
        horCtrlFrame.resetDatePickLeftView(dateViewPickWheel);
        // The grid fills the whole landscape screen. Any stream popup is dismissed and an open
        // capture thumbnail is moved to its landscape position.
        playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        mdlgRemoteSettingStreamView.dissMissStream();
        setCaptureView();
        playbackTop.setVisibility(View.GONE);
        // The horizontal menus are shown. Any pending timer is cancelled before a new one is
        // scheduled, so only one hide task is waiting at a time.
        hideHorMenus(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
        timer = new Timer();
        task = new LocalTimerTask();
        // After 10000 ms the task posts WHAT_HIDE_VIEW, and LocalHandler hides the menus on the
        // handler's thread.
        timer.schedule(task, 10000);

    }

    /**
     * Reverses toLandView. This method does not cancel the auto-hide timer; if the timer fires
     * later, the handler only sets the horizontal menus to GONE, which hideHorMenus(true) has
     * already done.
     */
    public void toPortView() {
        // 恢复原位置

        remotePlayHorRightLL.setVisibility(View.GONE);
        remotePlayTitleMenuRL.setVisibility(View.VISIBLE);
        remotePlayBottomMenuLL.setVisibility(View.VISIBLE);
        remoteplayMiddleView.setVisibility(View.VISIBLE);

        replayDeviceListLL.getVisibility();

        // Restores the 16:9 portrait grid, for example 1080 by 607.
        playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context) * 9 / 16);
        horCtrlFrame.clearTimeShaftLeftView();
        horCtrlFrame.clearTimeShaftRightView();
        horCtrlFrame.clearDatePickLeftView();
        // The wheel and the time shaft root are removed before they are added back for the same
        // reason: this detaches them from whatever parent holds them, and removing a view that is
        // not a child does nothing.
        dateViewPickWheelBoxRl.removeView(dateViewPickWheel);
        dateViewPickWheelBoxRl.addView(dateViewPickWheel);
        layoutTimeShaftBox.removeView(layoutTimeShaft);
        layoutTimeShaftBox.addView(layoutTimeShaft);
        mdlgRemoteSettingStreamView.dissMissStream();
        setCaptureView();
        playbackTop.setVisibility(View.VISIBLE);
        hideHorMenus(true);
        // The landscape storage drawer is hidden as well, so it does not stay over the portrait
        // layout.
        playBackStoraView.setVisibility(View.GONE);
    }

    @Override
    protected void onClickListener(View view) {

        int id = view.getId();
        // Dispatches by view id. Only the back, capture, play/pause and second capture branches
        // check that the delegate is a MfrmRemotePlayViewDelegate.
        if (id == R.id.img_relativelay_title_back) {
            if (delegate instanceof MfrmRemotePlayViewDelegate) {
                ((MfrmRemotePlayViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.img_relativelay_title_onepartscreen) {
            // Switching to one pane happens only when the count differs. The delegate is told
            // through onDoubleClickScreenView with the selected index.
            if (playbackScreenView.getScreenCount() != 1) {
                playbackScreenView.setScreenNum(1);
                onDoubleClickScreenView(1, playbackScreenView.getCurSelectScreenNum());
            }
        } else if (id == R.id.img_relativelay_title_fourpartscreen) {
            // The four-pane branch returns if the grid already shows four panes or if alarm
            // playback is active. Otherwise it switches and notifies the delegate.
            if (playbackScreenView.getScreenCount() == 4) {
                return;
            }
            if (((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay()) {
                return;
            }
            playbackScreenView.setScreenNum(4);
            onDoubleClickScreenView(4, playbackScreenView.getCurSelectScreenNum());
        } else if (id == R.id.img_bottom_remoteplay_devicelist) {
            // The list opens only while it is closed. showDeviceListView then flips the flag to
            // true.
            if (!isDeviceLayoutState) {
                showDeviceListView();
            }
        } else if (id == R.id.img_bottom_remoteplay_partscreen) {
            if (delegate instanceof MfrmRemotePlayViewDelegate) {
                ((MfrmRemotePlayViewDelegate) delegate).onClickCatchPicture(playbackScreenView.getCurSelectScreenNum());
            }
        } else if (id == R.id.img_remoteplay_singleframeremoteplay) {
            onClickStep();
        } else if (id == R.id.img_remoteplay_rew) {
            onClickFastBack();
        } else if (id == R.id.img_remoteplay_speed) {
            onClickFastForward();
        } else if (id == R.id.img_remoteplay_videoplay) {
            if (delegate instanceof MfrmRemotePlayViewDelegate) {
                showRemotePlayVideoPlay();
            }
        } else if (id == R.id.linear_remoteplay_timeshaft_root) {//切换日期选择器显示
            // Toggles the date wheel. The fold image uses the light drawable while the wheel is
            // hidden and the deep drawable while it is shown.
            if (dateViewPickWheel.getVisibility() == View.VISIBLE) {
                dateViewPickWheel.setVisibility(View.GONE);
                foldImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.remoteplay_timeshaft_light_bg));
            } else {
                foldImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.remoteplay_timeshaft_deep_bg));
                dateViewPickWheel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.remote_play_imgview_id) {
            if (delegate instanceof MfrmRemotePlayViewDelegate) {
                ((MfrmRemotePlayViewDelegate) delegate).onClickCatchPicture(playbackScreenView.getCurSelectScreenNum());
            }
        }
    }

    @Override
    public void onDoubleClickScreenView(int screenNum, int curPlayIndex) {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onDoubleClickScreenView(screenNum, curPlayIndex);
        }
    }

    @Override
    public void clearSurface(int playIndex) {
        playbackScreenView.clearSurface(playIndex);
    }

    /**
     * 单帧
     */
    private void onClickStep() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickStepping(playbackScreenView.getCurSelectScreenNum());
    }

    /**
     * 快退
     */
    private void onClickFastBack() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickFastBack(playbackScreenView.getCurSelectScreenNum());
    }

    /**
     * 快进
     */
    public void onClickFastForward() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickFastForward(playbackScreenView.getCurSelectScreenNum());
    }

    public void showDeviceListView() {
        // During alarm playback this shows a toast and returns, so neither the flags nor the list
        // visibility change.
        if (((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay()) {
            T.showShort(context, R.string.device_videoplay_nonsupport_alarm_change_video);
            return;
        }
        remotePlayHorRightLL.removeAllViews();//移除全部
        if (isFirstSelectHost) {
            isFirstSelectHost = false;
        }

        // Both layout flags are flipped rather than set, so they depend on their previous values.
        // The onClickListener guard means the device flag goes from false to true here.
        isDeviceLayoutState = !isDeviceLayoutState;
        isStorageTypeLayoutState = !isStorageTypeLayoutState;

        replayDeviceListLL.setVisibility(View.VISIBLE);
        // The date wheel is hidden so it does not overlap the device list, and the list button
        // gets its pressed drawable.
        dateViewPickWheel.setVisibility(View.GONE);
        hostChannelListImgBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.remoteplay_btn_hostlist_press));
    }

    public void setPlayStatus(int curPlayIndex, int statusIcon, String statusText) {
        // Null-safe: calls made before the grid is bound are dropped instead of throwing.
        if (playbackScreenView != null) {
            playbackScreenView.setPlayStatus(curPlayIndex, statusIcon, statusText);
        }
    }

    public void setPlayChannelText(int curPlayIndex, String channelName) {
        if (playbackScreenView != null) {
            playbackScreenView.setPlayChannelText(curPlayIndex, channelName);
        }
    }

    public int getPlayStatus(int index) {
        // Unlike setPlayStatus, this does not check the grid for null.
        return playbackScreenView.getPlayStatus(index);
    }

    public void initChannelListView(Host host) {
        // Only marks that a host has been chosen; the host argument is not read here.
        isFirstSelectHost = false;
    }

    /**
     * Flipped together with isDeviceLayoutState in showDeviceListView.
     */
    protected boolean isStorageTypeLayoutState;

    @Override
    public void showRomotePlayHorRightMenu() {
        // Alarm playback blocks the right menu, just as it blocks the portrait device list.
        if (((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay()) {
            T.showShort(context, R.string.device_videoplay_nonsupport_alarm_change_video);
            return;
        }

        horCtrlFrame.setFrameLockOnHide();
        remotePlayHorRightLL.removeAllViews();//移除全部

        if (isFirstSelectHost) {
            isFirstSelectHost = false;
        }

        isDeviceLayoutState = !isDeviceLayoutState;
        remotePlayHorRightLL.setVisibility(View.VISIBLE);
        // The right panel takes one third of the width, so the grid shrinks to two thirds. For a
        // 2340-pixel-wide screen, that is 1560 wide at full height.
        playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context) * 2 / 3, ScreenUtils.getScreenHeight(context));
        playbackScreenView.changeFullScreenLevitation(true);
        horRemotePlayView.setUpdate(true);
    }

    @Override
    public void OnClickSetStream() {
        dateViewPickWheel.setVisibility(View.GONE);
        // 如果没有视频画面不设置码流
        if (playbackScreenView.getVideoplayOnline() == 0) {
            return;
        }

        // The popup is placed against the bottom layout using one third and two thirds of the
        // screen width, for example 780 and 1560 for a 2340-pixel width. The option for the
        // selected pane's current stream type is highlighted.
        mdlgRemoteSettingStreamView.showStream(remotePlayHorButtoLayout, ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context) / 3, ScreenUtils.getScreenWidth(context) * 2 / 3, -remotePlayHorButtoLayout.getHeight());
        mdlgRemoteSettingStreamView.setTextHighlighting(((MfrmRemotePlayViewDelegate) delegate).getCurrentIndexStreamType(playbackScreenView.getCurSelectScreenNum()));
    }


    /**
     * Bound in initTimeShaft. This is the portrait time shaft; the landscape one lives inside the
     * bottom menu.
     */
    private CWTimeShaft mTimeShaft;
    private RelativeLayout mRlContentTime;
    private PressEffectTextView mTvDate;
    private TextView mTvSeconds;

    /**
     * Pushes the play position to both the portrait shaft and the landscape bottom menu, so
     * whichever layout is shown stays current. A missing widget is logged instead of throwing.
     */
    public void updatePlayTime(Calendar curCalendar) {
        if (mTimeShaft != null) {
            mTimeShaft.updatePlayTime(curCalendar);
        } else {
            BCLLog.e("mTimeShaft == null");
        }
        if (null != playBackHorBottomMenu) {
            playBackHorBottomMenu.updatePlayTime(curCalendar);
        } else {
            BCLLog.e("playBackHorBottomMenu == null");
        }
    }

    /**
     * Gives the recorded-file list and the current time to both time shafts. A missing widget is
     * logged.
     */
    public void refreshTimeShaft(List<HardPlayFile> queryList, Calendar curCalendar) {
        if (mTimeShaft != null) {
            BCLLog.e("mTimeShaft == nul");
            mTimeShaft.refreshTimeShaft(queryList, curCalendar);
        } else {
            BCLLog.e("mTimeShaft == nul");
        }
        if (null != playBackHorBottomMenu) {
            playBackHorBottomMenu.refreshTimeShaft(queryList, curCalendar);
        } else {
            BCLLog.e("playBackHorBottomMenu == null");
        }

    }

    /**
     * Puts every control into its usable state: normal icons, the pause icon, the stop label, and
     * enabled fast buttons in both the portrait and horizontal menus.
     */
    public void setButtonBackgroundStatusOpen() {
        // 恢复可用状态
        stepImgBtn.setBackgroundResource(R.mipmap.play_back_step);
        stepImgBtn.setEnabled(true);
        fastQuickImgBtn.setBackgroundResource(R.mipmap.play_back_slow);
        fastQuickImgBtn.setEnabled(true);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setBackwardBtnEnable(true);
        }
        fastForwardImgBtn.setBackgroundResource(R.mipmap.play_back_fast);
        fastForwardImgBtn.setEnabled(true);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setForwardBtnEnable(true);
        }
        playPauseImgBtn.setBackgroundResource(R.mipmap.play_back_pause);
        if(playBackHorRightMenu != null){
            playBackHorRightMenu.setPlayPauseBtnState(true);
        }
        backPauseAndPlayTV.setText(R.string.ek_stop);

        horRemotePlayView.setButtonBackgroundStatusOpen();
    }

    /**
     * Shows greyed icons and the play label. Only the portrait fast buttons are disabled here. The
     * step button stays enabled, and the horizontal top menu's back and forward buttons are set to
     * enabled.
     */
    public void setButtonBackgroundStatusClose() {
        // 置灰所有其他视频播放关联按钮
        stepImgBtn.setBackgroundResource(R.mipmap.play_back_no_step);
        stepImgBtn.setEnabled(true);
        fastQuickImgBtn.setBackgroundResource(R.mipmap.play_back_no_slow);
        fastQuickImgBtn.setEnabled(false);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setBackwardBtnEnable(true);
        }
        fastForwardImgBtn.setBackgroundResource(R.mipmap.play_back_no_fast);
        fastForwardImgBtn.setEnabled(false);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setForwardBtnEnable(true);
        }
        playPauseImgBtn.setBackgroundResource(R.mipmap.play_back_no_play);
        if(null != playBackHorRightMenu){
            playBackHorRightMenu.setPlayPauseBtnState(false);
        }
        backPauseAndPlayTV.setText(R.string.ek_play);

        horRemotePlayView.setButtonBackgroundStatusClose();
    }


    public void onClickStepSetVideoPlayState() {
        // The flag can only become true here. Single step leaves the playback paused, and calling
        // this again keeps it paused.
        if (!isPlayState) {// 暂停点击一次后不能再次点击
            isPlayState = !isPlayState;
        }

        // 单帧后禁用快进和快退,暂停状态有效
        fastQuickImgBtn.setBackgroundResource(R.mipmap.play_back_no_slow);
        fastQuickImgBtn.setEnabled(false);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setBackwardBtnEnable(false);
        }
        fastForwardImgBtn.setBackgroundResource(R.mipmap.play_back_no_fast);
        fastForwardImgBtn.setEnabled(false);
        if(playBackHorTopMenu != null){
            playBackHorTopMenu.setForwardBtnEnable(false);
        }
        // 切换播放暂停按钮为播放状态
        playPauseImgBtn.setBackgroundResource(R.mipmap.play_back_play);
        if(playBackHorRightMenu != null){
            playBackHorRightMenu.setPlayPauseBtnState(false);
        }
    }

    public void setVideoPlayState(boolean isPlayIconState) {
        // The argument names the icon to show: true shows the pause icon (playing), and
        // isPlayState becomes false. For example, setVideoPlayState(false) shows the play icon,
        // disables the fast buttons and sets isPlayState to true.
        isPlayState = !isPlayIconState;
        if (isPlayIconState) {
            // 切换播放暂停按钮为暂停状态
            playPauseImgBtn.setBackgroundResource(R.mipmap.play_back_pause);
            if(playBackHorRightMenu != null){
                playBackHorRightMenu.setPlayPauseBtnState(true);
            }
            backPauseAndPlayTV.setText(R.string.ek_stop);

            horRemotePlayView.setVideoPlayState(isPlayIconState);

            // 启用快进和快退
            fastQuickImgBtn.setBackgroundResource(R.mipmap.play_back_slow);
            fastQuickImgBtn.setEnabled(true);
            if(playBackHorTopMenu != null){
                playBackHorTopMenu.setBackwardBtnEnable(true);
            }
            fastForwardImgBtn.setBackgroundResource(R.mipmap.play_back_fast);
            fastForwardImgBtn.setEnabled(true);
            if(playBackHorTopMenu != null){
                playBackHorTopMenu.setForwardBtnEnable(true);
            }

            // 播放状态有效
            stepImgBtn.setBackgroundResource(R.mipmap.play_back_step);
            // Single step stays enabled in both branches, so it works while playing and while
            // paused.
            stepImgBtn.setEnabled(true);
        } else {

            playPauseImgBtn.setBackgroundResource(R.mipmap.play_back_play);
            if(playBackHorRightMenu != null){
                playBackHorRightMenu.setPlayPauseBtnState(false);
            }
            backPauseAndPlayTV.setText(R.string.ek_play);

            horRemotePlayView.setVideoPlayState(isPlayIconState);

            // 禁用快进和快退
            fastQuickImgBtn.setBackgroundResource(R.mipmap.play_back_no_slow);
            fastQuickImgBtn.setEnabled(false);
            if(playBackHorTopMenu != null){
                playBackHorTopMenu.setBackwardBtnEnable(false);
            }

            fastForwardImgBtn.setBackgroundResource(R.mipmap.play_back_no_fast);
            fastForwardImgBtn.setEnabled(false);
            if(playBackHorTopMenu != null){
                playBackHorTopMenu.setForwardBtnEnable(false);
            }
            // 单帧保持可用
            stepImgBtn.setBackgroundResource(R.mipmap.play_back_step);
            stepImgBtn.setEnabled(true);
        }

    }

    public FrameLayout getCurSurfaceView() {
        return playbackScreenView.getCurSurfaceView();
    }

    public FrameLayout getCurSurfaceView(int index) {
        return playbackScreenView.getCurSurfaceView(index);
    }

    @Override
    public void onMoveTimeShaftChangeUp(Calendar rootCurTimeShaftTime) {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onMoveTimeShaftChange(rootCurTimeShaftTime, playbackScreenView.getCurSelectScreenNum());
        }

        //接受通知刷新日历组件
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentMonth = format.format(rootCurTimeShaftTime.getTime());
        if (mCalendarWindow != null) {
            mCalendarWindow.setMonth(currentMonth);
            mCalendarWindow.setSelectedDay(rootCurTimeShaftTime);
        }

        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.setMonth(currentMonth);
            mCalendarHorWindow.setSelectedDay(rootCurTimeShaftTime);
        }
    }

    @Override
    public void onMoveUpDestroy(int index, int position) {
        // Reacts to the drag state of a pane: 1 shows the title bar in red, 0 shows it in the
        // title colour, and 2 hides it. Case 3 hides it, asks the delegate to close that pane, and
        // resets the portrait shaft.
        switch (index) {
            case 3:
                deleteChennalRL.setVisibility(View.GONE);
                if (delegate instanceof MfrmRemotePlayViewDelegate) {
                    ((MfrmRemotePlayViewDelegate) delegate).onMoveUpDestroy(position, true);
                    // The shaft is reset only when the delegate matched, so the shaft and the
                    // closed pane stay in step.
                    mTimeShaft.resetTimeShaft();
                }
                break;

            case 1:
                deleteChennalRL.setVisibility(View.VISIBLE);
                deleteChennalRL.bringToFront();
                deleteChennalRL.setBackgroundColor(Color.RED);
                break;

            case 2:
                deleteChennalRL.setVisibility(View.GONE);
                break;
            case 0:
                deleteChennalRL.setVisibility(View.VISIBLE);
                deleteChennalRL.bringToFront();
                deleteChennalRL.setBackgroundColor(getResources().getColor(R.color.device_videoplay_title_head));
                break;
        }

    }

    @Override
    public void onMoveTimeShaftChange(Calendar rootCurTimeShaftTime) {
        mTvDate.setText(LanguageUtil.date2DateStr(rootCurTimeShaftTime.getTime()));
        mTvSeconds.setText(LanguageUtil.date2timeStr(rootCurTimeShaftTime.getTime()));
        playBackHorBottomMenu.setDateText(LanguageUtil.date2DateStr(rootCurTimeShaftTime.getTime()));
        playBackHorBottomMenu.setSecondsText(LanguageUtil.date2timeStr(rootCurTimeShaftTime.getTime()));
    }

    /**
     * Formats with the default locale. The labels above use the LanguageUtil versions instead.
     */
    private String date2DateStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    private String date2timeStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onClickFullScreen() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickFullScreen();
    }

    @Override
    public void onClickSetDefinition() {
        // The portrait stream popup is anchored on the grid and sized from the middle control
        // area's height. The current stream type of the selected pane is highlighted.
        int parentHeight = remoteplayMiddleView.getHeight();
        mdlgRemoteSettingStreamView.showStream(playbackScreenView, parentHeight, -1, 0, 0);
        mdlgRemoteSettingStreamView.setTextHighlighting(((MfrmRemotePlayViewDelegate) delegate).getCurrentIndexStreamType(playbackScreenView.getCurSelectScreenNum()));
    }

    @Override
    public void onClickScreenView(int playIndex) {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickScreenView(playIndex);
        }
    }

    @Override
    public void onClickSettingStream(int streamType) {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickSettingStream(playbackScreenView.getCurSelectScreenNum(), playbackScreenView.getCurSurfaceView(), streamType);
        }
    }

    @Override
    public void onMoveChangeScreenView(int playIndex, int curPlayIndex) {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onMoveChangeScreenView(playIndex, curPlayIndex);
        }
    }

    @Override
    public void remotePlayHorBack() {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickRemotePlayHorBack();
        }
    }

    @Override
    public void remotePlayHorSetpartScreen(int screenNumber) {
        if (((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay()) {
            return;
        }
        playbackScreenView.setScreenNum(screenNumber);
    }

    @Override
    public void showRemotePlayHorRecord() {
        // The flag is flipped before the delegate call and is not rolled back, so it records what
        // was last requested.
        isRecordState = !isRecordState;
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickRecord(isRecordState, playbackScreenView.getCurSelectScreenNum());
        }
    }

    @Override
    public void showRemotePlayHorSound() {
        // This is one of three sound entry points, together with vm_onClickSoundBtn and
        // htm_onClickSoundBtn. Each flips the shared isSoundState and sends the new value.
        isSoundState = !isSoundState;
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickSound(isSoundState, playbackScreenView.getCurSelectScreenNum());
        }
    }

    @Override
    public void showRemotePlayHorStep() {
        onClickStep();
    }

    @Override
    public void showRemotePlayHorFastQuick() {
        onClickFastBack();
    }

    @Override
    public void showRemotePlayHorFastForward() {
        onClickFastForward();
    }

    @Override
    public void showRemotePlayVideoPlay() {
        // Optimistic toggle. If the delegate accepts, setVideoPlayState(!isPlayState) redraws the
        // icons and writes back the same flag value. If it refuses, the flag is flipped back. For
        // example, while playing: the flag goes from false to true, the delegate gets true, and on
        // success the play icon is shown.
        isPlayState = !isPlayState;
        if (((MfrmRemotePlayViewDelegate) delegate).onClickPlayPause(isPlayState, playbackScreenView.getCurSelectScreenNum())) {
            setVideoPlayState(!isPlayState);
        } else {
            isPlayState = !isPlayState;
        }
    }

    @Override
    public void showRemotePlayHorHardwarDecode() {
    }

    @Override
    public void onClickHardwareDecode() {
    }

    @Override
    public void updateChannelLayout() {
    }

    //获取存储服务Id
    protected StorageServerInfo storageServerInfo;

    public StorageServerInfo getStorageServerInfo() {
        return storageServerInfo;
    }

    public int getScreenCount() {
        // Returns -1 before the grid is bound. Otherwise it returns the grid's getiScreenNum
        // value.
        if (playbackScreenView == null) {
            return -1;
        } else {
            return playbackScreenView.getiScreenNum();
        }
    }

    public int getScreenFocusIndex() {
        // Also returns -1 before the grid is bound, and otherwise returns the grid's focused
        // index.
        if (playbackScreenView == null) {
            return -1;
        } else {
            return playbackScreenView.getiIndexNum();
        }
    }

    public void unLockFrm() {
        horCtrlFrame.setFrameUnlock();
    }

    @Override
    public void onClickCloudStatus() {
        // Toggles between cloud and device playback and then refreshes the title and the cloud
        // icon.
        isCloudPlayback = !isCloudPlayback;
        initPlaybackType();
    }

    @Override
    public void onClickChangeLevitationView() {
        // A tap on the landscape screen first closes the storage drawer and the device list.
        hideHorStorageTypeListView();
        if (replayDeviceListLL != null && replayDeviceListLL.getVisibility() == VISIBLE) {
            replayDeviceListLL.setVisibility(GONE);
        }
        // If any of the three menus is hidden, all three are shown and a 10-second hide is
        // scheduled. Otherwise all three are hidden and the pending timer is cancelled.
        if (playBackHorTopMenu.getVisibility() == GONE || playBackHorRightMenu.getVisibility() == GONE || playBackHorBottomMenu.getVisibility() == GONE) {
            playBackHorTopMenu.setVisibility(VISIBLE);
            playBackHorRightMenu.setVisibility(VISIBLE);
            playBackHorBottomMenu.setVisibility(VISIBLE);
            timer = new Timer();
            task = new LocalTimerTask();
            timer.schedule(task, 10000);
        } else {
            playBackHorTopMenu.setVisibility(GONE);
            playBackHorRightMenu.setVisibility(GONE);
            playBackHorBottomMenu.setVisibility(GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
                task = null;
            }
        }

    }

    @Override
    public void onClickToShowImageView() {
        ((MfrmRemotePlayViewDelegate) delegate).onClickToShowImageView();
    }

    @Override
    public boolean isAlarmPlayForDoubleClick() {
        return ((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay();
    }

    @Override
    public void vm_onClickSoundBtn(boolean isOpenSound) {
        isSoundState = !isSoundState;
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickSound(isSoundState, playbackScreenView.getCurSelectScreenNum());
        }
    }

    private PLayBackSplitView playbackVerSplitView;

    @Override
    public void vm_onClickSplitBtn(int screenCount) {
        // The vertical split popup is created on first use and then reused.
        if (playbackVerSplitView == null) {
            playbackVerSplitView = new PLayBackSplitView(getContext(), false);
            playbackVerSplitView.setmRPMSplitDelegate(this);
        }
        // Turns the pane count into the grid side length: 1 gives 1, 4 gives 2, 9 gives 3. If the
        // grid is not bound, getScreenCount returns -1, Math.sqrt gives NaN, and the cast gives 0.
        int gridSide = (int) Math.sqrt(getScreenCount());
        playbackVerSplitView.setScreenBtnState(gridSide);
        playbackVerSplitView.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP);
        // The popup is placed above the vertical menu's split icon.
        playbackVerSplitView.showPopupWindow(playbackVerMenu.getIvScreens());
    }

    @Override
    public void vm_onClickFullScreenBtn(boolean isFullScreen) {
        // The delegate is told first, then the layout switches to landscape. playbackTop is hidden
        // again after toLandView has run.
        onClickFullScreen();
        toLandView();
        playbackTop.setVisibility(View.GONE);
    }

    private PlayBackStreamTypeView playBackVerStreamTypeView;

    @Override
    public void vm_onClickStreamTypeBtn(int streamType) {
        if (playBackVerStreamTypeView == null) {
            playBackVerStreamTypeView = new PlayBackStreamTypeView(getContext(), false);
            playBackVerStreamTypeView.setRPMStreamTypeDelegate(this);
        }
        playBackVerStreamTypeView.setColorText(StringUtils.getString(streamType == 0 ? R.string.device_videoplay_superdefinition : R.string.device_videoplay_middledefinition));
        playBackVerStreamTypeView.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        playBackVerStreamTypeView.showPopupWindow(playbackVerMenu.getTvStream());
    }

    @Override
    public void sv_onClickSplitBtn(int splitCount) {
        // The popup closes first. While alarm playback is active the pane count and the vertical
        // menu button stay as they were.
        if (playbackVerSplitView != null) {
            playbackVerSplitView.dismiss();
        }
        if (((MfrmRemotePlayViewDelegate) delegate).isAlarmPlay()) {
            return;
        }
        if (playbackVerMenu != null) {
            playbackVerMenu.setSplitBtnState(splitCount);
        }
        // The grid and the delegate change only when the count differs. For example, choosing 4
        // while showing 1 sets four panes and notifies the delegate, while choosing 4 again does
        // nothing further.
        if (splitCount != playbackScreenView.getScreenCount()) {
            playbackScreenView.setScreenNum(splitCount);
            onDoubleClickScreenView(splitCount, playbackScreenView.getCurSelectScreenNum());
        }

    }

    @Override
    public void st_onClickStreamTypeBtn(int streamType) {
        onClickSettingStream(streamType);
        if (playBackHorStreamTypeView != null) {
            playBackHorStreamTypeView.dismiss();
        }
        if (playBackHorTopMenu != null) {
            playBackHorTopMenu.setStreamTypeBtnState(streamType);
        }
        if (playBackVerStreamTypeView != null) {
            playBackVerStreamTypeView.dismiss();
        }
        if (playbackVerMenu != null) {
            playbackVerMenu.setStreamTypeBtnState(streamType);
        }
    }

    /**
     * The vertical calendar is anchored below the vertical menu. The horizontal one is 250dp wide,
     * full screen height, and placed at the end edge.
     */
    private CalendarWindow mCalendarWindow;
    private CalendarWindow mCalendarHorWindow;

    @Override
    public void onLeftRowClick() {
        if (mCalendarWindow != null) {
            mCalendarWindow.monthChange(-1);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.monthChange(-1);
        }
        Calendar c = Calendar.getInstance();
        if (mCalendarWindow != null) {
            c.setTime(mCalendarWindow.getCurrentMonth());

        } else {
            c.setTime(mCalendarHorWindow.getCurrentMonth());
        }
        c.add(Calendar.MONTH, 1);
    }

    @Override
    public void onRightRowClick() {
        if (mCalendarWindow != null) {
            mCalendarWindow.monthChange(1);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.monthChange(1);
        }
        Calendar c = Calendar.getInstance();
        if (mCalendarWindow != null) {
            c.setTime(mCalendarWindow.getCurrentMonth());

        } else {
            c.setTime(mCalendarHorWindow.getCurrentMonth());
        }
        c.add(Calendar.MONTH, 1);
    }

    /**
     * Holds the last day that was sent to the delegate, as yyyy-MM-dd, starting with today at
     * construction. onDayClick compares against it, and the horizontal calendar's dismiss listener
     * restores the labels from it.
     */
    private String currentDayString = TimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");

    public void removeCalendarView() {
        // Dismisses each calendar only if it exists and is currently showing.
        if (mCalendarWindow != null && mCalendarWindow.isShowing()) {
            mCalendarWindow.dismiss();
        }
        if (mCalendarHorWindow != null && mCalendarHorWindow.isShowing()) {
            mCalendarHorWindow.dismiss();
        }
    }


    @Override
    public void onWeekClick(int weekRow, String weekListString) {

    }

    @Override
    public void onTitleClick(String text, Date selectedDate) {

    }

    @Override
    public void onDayClick(int dayInWeek, String dateString) {
        removeCalendarView();
        mTvDate.setText(dateString);
        // Picking the same day again only updates the label, with no new query.
        if (TextUtils.equals(currentDayString, dateString)) {
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            // Parses the picked day joined to the current time label with "-". If that label does
            // not match HH:mm:ss, the parse fails, the stack trace is printed, and date keeps the
            // current moment.
            date = dateFormat.parse(dateString + "-" + mTvSeconds.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();

        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Stored before the delegate call, so a repeated tap on this day is skipped by the check
        // above.
        currentDayString = dateString;
        ((MfrmRemotePlayViewDelegate) delegate).onClickDatePickWheelView(calendar, playbackScreenView.getCurSelectScreenNum());
    }

    private LocalHandler localHandler;
    private Timer timer;
    private LocalTimerTask task;

    /**
     * Handles WHAT_HIDE_VIEW on the thread whose looper it was bound to. It hides all three
     * horizontal menus and cancels and clears the timer, so the next toggle starts fresh.
     */
    private class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case WHAT_HIDE_VIEW:
                    playBackHorTopMenu.setVisibility(View.GONE);
                    playBackHorRightMenu.setVisibility(View.GONE);
                    playBackHorBottomMenu.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        task = null;
                    }
                    break;
            }
        }
    }

    /**
     * This message code is the only one sent, by LocalTimerTask, and the only one LocalHandler
     * acts on.
     */
    private final int WHAT_HIDE_VIEW = 0x01;
    private final int DELAY_TIME = 10 * 1000;

    /**
     * run executes on the Timer's background thread, so it touches no views. It only posts a
     * message for LocalHandler to handle.
     */
    private class LocalTimerTask extends TimerTask {
        @Override
        public void run() {
            localHandler.sendEmptyMessage(WHAT_HIDE_VIEW);
        }
    }

    private void showCalendarView() {

        // Created on first use with no background and with this view as delegate, then reused on
        // later opens.
        if (mCalendarWindow == null) {
            mCalendarWindow = new CalendarWindow(getContext(), false);
            mCalendarWindow.setBackground(0);
            mCalendarWindow.setDelegate(this);
        }
        mCalendarWindow.setPopupGravity(Gravity.BOTTOM);
        mCalendarWindow.showPopupWindow(playbackVerMenu);
        String dateTime = mTvDate.getText().toString();
        // The date label is parsed back into a Calendar so the popup opens on the day currently
        // shown.
        mCalendarWindow.setSelectedDay(CommonUtil.calendarFromStringEx(dateTime));
    }

    private void showHorCalendarView() {
        if (mCalendarHorWindow == null) {
            // The landscape calendar is created once with a 250dp width and the full screen
            // height.
            mCalendarHorWindow = new CalendarWindow(getContext(), SizeUtils.dp2px(250), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
            mCalendarHorWindow.setPopupGravity(Gravity.END);
            mCalendarHorWindow.setDelegate(this);
        }
        mCalendarHorWindow.showPopupWindow();
        String dateTime = mTvDate.getText().toString();
        mCalendarHorWindow.setSelectedDay(CommonUtil.calendarFromStringEx(dateTime));
        // A new listener is set on every open. On dismiss, both date labels go back to
        // currentDayString, which is the last day sent to the delegate.
        mCalendarHorWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvDate.setText(currentDayString);
                playBackHorBottomMenu.setDateText(currentDayString);
            }
        });
    }


    public void hideHorMenus(boolean isHide) {
        // true hides all three horizontal menus and false shows them. The timer is not touched
        // here.
        playBackHorBottomMenu.setVisibility(isHide ? GONE : VISIBLE);
        playBackHorRightMenu.setVisibility(isHide ? GONE : VISIBLE);
        playBackHorTopMenu.setVisibility(isHide ? GONE : VISIBLE);
    }

    //水平菜单
    private RemotePlayHorBottomMenu playBackHorBottomMenu;

    private void initHorBottomMenu() {
        playBackHorBottomMenu = (RemotePlayHorBottomMenu) findViewById(R.id.pbm_hor_bottom_menu);
        playBackHorBottomMenu.setPBMHorBottomMenuDelegate(this);
        // The bottom menu also acts as a time shaft delegate, so landscape drags reach the same
        // onMoveTimeShaftChange and onMoveTimeShaftChangeUp as the portrait shaft.
        playBackHorBottomMenu.setTimeShaftDelegate(this);
    }

    @Override
    public void hbm_onCalendarClick() {
        showHorCalendarView();
    }

    private RemotePlayHorRightMenu playBackHorRightMenu;

    @Override
    public void hrm_onClickRecordBtn() {

    }

    @Override
    public void hrm_onClickPlayPauseBtn() {
        // The landscape play/pause button shares the portrait toggle, including the rollback when
        // the delegate refuses.
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            showRemotePlayVideoPlay();
        }
    }

    @Override
    public void hrm_onClickCatchPictureBtn() {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickCatchPicture(playbackScreenView.getCurSelectScreenNum());
        }
    }

    private void initHorRightMenu() {
        playBackHorRightMenu = (RemotePlayHorRightMenu) findViewById(R.id.pbm_hor_right_menu);
        playBackHorRightMenu.setPBMHorRightMenuDelegate(this);
    }

    private RemotePlayHorTopMenu playBackHorTopMenu;

    @Override
    public void htm_onClickBack() {

        // The landscape back button follows the same path as the HorRemotePlayView back callback.
        remotePlayHorBack();
    }

    @Override
    public void htm_onClickStepBtn() {
        onClickStep();
    }

    @Override
    public void htm_onClickVideoBackBtn() {
        onClickFastBack();
    }

    @Override
    public void htm_onClickVideoFrontBtn() {
        onClickFastForward();
    }

    @Override
    public void initData(final Object... params) {

    }

    @Override
    public void htm_onClickSoundBtn() {
        isSoundState = !isSoundState;
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickSound(isSoundState, playbackScreenView.getCurSelectScreenNum());
        }
    }

    @Override
    public void htm_onClickStreamTypeBtn() {
        if (playBackStoraView != null) {
            playBackStoraView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void htm_onClickChannelListBtn() {
        if (delegate instanceof MfrmRemotePlayViewDelegate) {
            ((MfrmRemotePlayViewDelegate) delegate).onClickSelectTreeChannel();
        }
    }

    private void initHorTopMenu() {
        playBackHorTopMenu = (RemotePlayHorTopMenu) findViewById(R.id.pbm_hor_top_menu);
        playBackHorTopMenu.setPBMHorTopMenuDelegate(this);
    }

    /**
     * The time is read from the portrait shaft.
     */
    public Calendar getCurTimeShaftTime() {
        return mTimeShaft.getCurTimeShaftTime();
    }

    private PlayBackStreamTypeView playBackHorStreamTypeView;

    private void showHorStreamView() {

        if (playBackHorStreamTypeView == null) {
            // The landscape stream popup is 100dp wide and full height at the end edge. It
            // highlights the text currently shown on the top menu's stream button.
            playBackHorStreamTypeView = new PlayBackStreamTypeView(getContext(), SizeUtils.dp2px(100), ScreenUtils.getScreenHeight(getContext()), true);
            playBackHorStreamTypeView.setRPMStreamTypeDelegate(this);
        }
        playBackHorStreamTypeView.setColorText(playBackHorTopMenu.getStreamBtnText());
        playBackHorStreamTypeView.setPopupGravity(Gravity.END);
        playBackHorStreamTypeView.showPopupWindow();
    }


    /**
     * 停止滑动回调
     */
    @Override
    public void onScrollingFinished(DatePickWheelViewUtil util) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            // Builds the time from the wheel's date label and the time label. For index 0 (today)
            // and a time label of 08:15:00, the string is today's label plus "-08:15:00". Unpadded
            // months and days still parse, because SimpleDateFormat ignores letter counts for
            // separated numeric fields. On failure, the stack trace is printed and no delegate
            // call is made.
            Date parse = simpleDateFormat.parse(dateTimeArray[util.getCurrentItem()] + "-" + timeText.getText().toString().trim());
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            ((MfrmRemotePlayViewDelegate) delegate).onClickDatePickWheelView(instance, playbackScreenView.getCurSelectScreenNum());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始滑动回调
     */
    @Override
    public void onScrollingStarted(DatePickWheelViewUtil util) {

    }

    //隐藏云存储存储服务列表
    @Override
    public void hideHorStorageTypeListView() {
        if (playBackStoraView != null) {
            playBackStoraView.setVisibility(GONE);
        }
    }

    /**
     * 设置存储类型
     *
     * @param storageType
     */
    @Override
    public void setHorStorageType(int storageType) {
        // The delegate must also implement the PT delegate interface for this cast to work. The
        // stored server may be null if none was chosen.
        if (delegate != null) {
            StorageServerInfo storageServerInfo = getStorageServerInfo();
            ((PT_Easy7_MfrmRemotePlayView.PT_MfrmRemotePlayViewDelegate) delegate).setStorageType(storageType, storageServerInfo);
        }
    }

    /**
     * 清空存储服务抽屉列表
     */
    @Override
    public void clearHorStorage() {
        // Clears the local choice first, then the drawer's view, then the delegate's list.
        storageServerInfo = null;
        playBackStoraView.updateStorageServerView();
        ((MfrmRemotePlayViewDelegate) delegate).clearSelectStorageList();
    }

    /**
     * 展示存储服务列表
     */
    @Override
    public void showStorageServerDialog() {
        ((PT_Easy7_MfrmRemotePlayView.PT_MfrmRemotePlayViewDelegate) delegate).onClickStorageList();
    }

    public void updaStorageList(View popAnchor, List<StorageServerInfo> storageServerInfoList) {
        // A null or empty list only logs. Otherwise the popup is created on first use, shown at
        // the anchor and filled, and its delegate is set again on every call.
        if (storageServerInfoList != null && storageServerInfoList.size() > 0) {
            if (dlgStorageServiceListView == null) {
                dlgStorageServiceListView = new DlgStorageServiceListView(context);
                dlgStorageServiceListView.showPopuwindow(popAnchor);
                dlgStorageServiceListView.updatelist(storageServerInfoList);
            } else {
                dlgStorageServiceListView.showPopuwindow(popAnchor);
                dlgStorageServiceListView.updatelist(storageServerInfoList);
            }
            dlgStorageServiceListView.setDelegate(this);
        } else {
            BCLLog.e("ptChannels == null");

        }
    }
}

/*
 * Hosts the live-preview screen: a multi-split video grid (VideoScreenView), a portrait menu row
 * under it, and landscape bars and side popups drawn over the video. Child views report taps
 * through the delegate interfaces this class implements. The class adds the selected screen index
 * and its surface, then passes each action on to the MfrmVideoPlayDelegate kept in the inherited
 * delegate field. The delegate answers through setters such as setRecordState, setSoundViewState,
 * setTalkViewState, setVideoParam and setStreamTypeView, which refresh the portrait and landscape
 * buttons together. Orientation is switched by setHorView/toLand and setNomalView/toPort, and
 * several popups choose their layout by comparing screen width with height. The record, sound and
 * talk flags, the split count and a single auto-hide timer are shared by both layouts.
 */
package com.mobile.widget.easy7.device.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.VideoParam;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.dialog.AssAlertDialog;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.common.util.KeyBoardUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.utils.ClickUtils;
import com.mobile.widget.easy7.pt.utils.CommomEditDialog;
import com.mobile.widget.easy7.pt.utils.PressEffectImageView;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

/**
 * Many callbacks cast delegate to MfrmVideoPlayDelegate without an instanceof check, so the
 * delegate set on this view must implement that interface before any user action reaches it.
 */
public class MfrmVideoPlay extends BaseView implements VideoScreenView.VideoScreenViewDelegate,
        MiddleMenuView.MiddleMenuDelegate, MdlgFavoriteView.MdlgFavoriteViewDelegate,
        VideoParamSettingView.VideoParamSettingViewDelegate, HorVideoParamSettingView.HorVideoParamSettingViewDelegate,
        MdlgTalkTypeView.MdlgTalkTypeViewDelegate, MdlgHorTalkTypeView.MdlgHorTalkTypeViewDelegate,
        MdlgShowCaptureView.MdlgShowPictureViewDelegate, RPMSplitView.RPMSplitDelegate,
        RPMStreamTypeView.RPMStreamTypeDelegate, RPMVerPTZView.PTZRockerViewDelegate, RPMPTZView.PTZRockerViewDelegate,
        MdlgHorFavoriteView.MdlgHorFavoriteViewDelegate {
    // ===========================================================
    // Constants
    // ===========================================================
    private static final long THE_SOUND_STATUS_TIMES = 500;
    /**
     * Delay in milliseconds (ten seconds) after which changeLevitationView's timer hides the
     * landscape head and bottom bars again.
     */
    private static final int TIME_HOR_LEVITATION = 10000;

    // ===========================================================
    // Fields
    // ===========================================================
    private TextView textTV;
    private boolean isOpen;
    /**
     * Mirrors the last state reported through setRecordState; record taps ask the delegate for the
     * opposite of this value.
     */
    private boolean isRecordState;
    /**
     * Starts true and is flipped at once on an accepted sound tap; setSoundViewState later
     * overwrites it with the state the delegate confirms.
     */
    private boolean isSoundState = true;
    /**
     * Stored inverted: setTalkViewState(true) sets it to false. While it is true a talk tap starts
     * the microphone permission flow; while false a talk tap asks the delegate to stop with talk
     * type -1.
     */
    private boolean isTalkState = true;
    private boolean isUpdate = false;
    private RelativeLayout titleMenuRL;
    private LinearLayout linearlayout;
    private PressEffectImageView colorImgBtn;
    private PressEffectImageView ptzImgBtn;
    private ImageView videoPlayBackImgBtn;
    private RelativeLayout layoutTitleMenu;
    private LinearLayout horRightLL,layoutMiddleMenuLl;
    private ImageView ptDeviceListImgBtn;
    private PressEffectImageView ptFavorite;
    /**
     * Starts at -1, so the first sound tap always passes the time gap check.
     */
    private long lastTimeOfTheSound = -1;

    /**
     * Receives every action the screen cannot finish by itself, such as starting playback,
     * recording, sound, talk, PTZ, favorites, stream type and split changes. Calls carry the index
     * of the currently selected screen.
     */
    public interface MfrmVideoPlayDelegate {
        public void onClickMenuIcon();

        public void onDoubleClickScreenView(int currentsplits,
                                            int clickpositon);

        public void onClickPTDeviceList();

        public boolean videoIsPlay(int position);

        public void onClickSplitScreen(int num);

        public void onClickRemotePlay();

        public void setPTZIsOpen(boolean isOpen);

        public void onClickStartPlayFavoutite(List<Channel> channels,
                                              int currentScreenIndex, int currentsplits,
                                              FrameLayout[] surfaceView);

        public List<FavouriteGroup> onClickFavouriteBtn();

        public void onClickSaveGroupName(String groupName,
                                         int currentScreenIndex);

        public void onClickSaveGroupViewName(String groupName);

        public void onClickFullScreen();

        public void onClickCatchPicture(int currentScreenIndex);

        public void onClickStartPlay(int currentScreenIndex, Host host,
                                     Channel selChannel, FrameLayout surfaceViewShow,
                                     int surfaceViewIndex);

        public void getVideoParam(int position);

        public void onClickSaveVideoParamSetting(int position,
                                                 VideoParam videoParam);

        public void onClickRecord(boolean isRecord, int currentScreenIndex);

        public void onClickScreenView(int currentScreenIndex);

        public void onClickSettingStream(int currentScreenIndex,
                                         FrameLayout surfaceViewShow, int isSecond);

        public void onClickSound(boolean isOpen, int currentScreenIndex);

        public boolean keepOnLine(int currentScreenIndex);

        public int getCurTalkDeviceType(int position);

        public void requestAudioPermission(boolean isTwetyPermission);

        public void onClickTalk(int position, boolean isTalkState,
                                int talkDeviceType);

        public void onClickHardwareDecode(int currentScreenIndex,
                                          FrameLayout surfaceViewShow, boolean isSwitch);

        public void onClickTalkType(int currentScreenIndex,
                                    boolean isTalkState, int talkType);

        void onClickToShowImageView();

        public void onClickExitFullScreen();

        public void onClickDisconnection();

        public void onMoveUpDestroy(int currentScreenIndex,
                boolean currentDeleteStatus);

        public void onMoveChangeScreenView(int formScreenIndex,
                int toScreenIndex);

        public void onClickLeftRightScreen(int currentSplit, int screenCount,
                int direction, Host selHost,
                FrameLayout[] surfaceViewShowsend);

        public boolean getPTZAuth(int position);

        public void setIsOpenVideoParam(boolean isOpen);

        public void onHorClickRemotePlay();

        public void onClickAddFavoriteGroupChannel(
                FavouriteGroup mFavouriteGroup, int curSelectScreenNum);

        void onMoveEventPTZ(int curSelectScreenNum, int command,int type);
    }

    private ImageView deleteChennalIV;
    private RelativeLayout deleteChennalRL;
    private PressEffectImageView recordImgBtn;
    private PressEffectImageView partScreenImgBtn;
    private PressEffectImageView soundImgBtn;
    private PressEffectImageView talkImgBtn;
    private PressEffectImageView playBackImgBtn;
    /**
     * Favorite groups shown in the favorite popups; seeded by initFavoriteCollection and replaced
     * by the delegate's list each time a favorite button is pressed.
     */
    protected List<FavouriteGroup> list;
    protected MdlgFavoriteView mdlgFavoriteView;
    private MdlgHorFavoriteView mdlgHorFavoriteView;
    protected AttributeSet attrs;
    private ImageView backImg;
    private PressEffectImageView ptDeviceListBtn;
    private PressEffectImageView horCaptureImgBtn;
    private TextView horSaveStremTxt;
    private RelativeLayout horheadRL, horbottomRL;
    private MiddleMenuView middleMenuView;
    private CommomEditDialog dialog;
    private Activity activity;
    /**
     * True while the capture thumbnail popup is up, so setCaptureView knows whether to move it
     * after a rotation.
     */
    private boolean isShowCapture = false;
    public CircleProgressBarView circleProgressBarView;
    /**
     * At most one pending auto-hide timer; changeLevitationView cancels any previous one before it
     * schedules another.
     */
    private Timer levitationBtnTimer;
    private HorVideoParamSettingView horVideoParamSettingView;
    private VideoParamSettingView dlgShowVideoParamView;
    private RPMSplitView mRpmHorSplitView;
    private ViewStub mViewStub_ver_ptz, mViewStub_ver_param_setting;

    /**
     * Last split count passed to setSplitBtnState, kept even when the value has no matching icon.
     */
    private int splitState = 1;

    @Override
    protected void setInflate() {
        // Inflating with this as the root attaches the layout directly to this view, so
        // findViewById on this view reaches the same children as view.findViewById.
        LayoutInflater mInflater = LayoutInflater.from(context);
        try {
            view = mInflater.inflate(R.layout.fragment_videoplay, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MfrmVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
    }

    protected VideoScreenView videoScreenView;
    protected RelativeLayout videoplayHrBottomMenu;

    @Override
    protected void initViews() {
        // Created before initFavoriteCollection, which appends to it further down this method.
        list = new ArrayList<FavouriteGroup>();
        textTV = (TextView) view.findViewById(R.id.txt_title_menu);
        textTV.setText(R.string.main_menu_live_preview);
        deleteChennalRL = (RelativeLayout) findViewById(R.id.title);
        deleteChennalIV = (ImageView) findViewById(R.id.img_videoplay_delete);
        deleteChennalRL.setVisibility(View.GONE);
        linearlayout = (LinearLayout) findViewById(R.id.linear_videoplay);
        videoplayHrBottomMenu = (RelativeLayout) findViewById(R.id.device_videoplay_hor_bottommenu);
        videoPlayBackImgBtn = (ImageView) findViewById(R.id.img_title_back);
        layoutTitleMenu = (RelativeLayout) findViewById(R.id.layout_title_menu);
        // The middle menu is built in code rather than found in the layout; showMiddleMenuViews
        // attaches it to layoutMiddleMenuLl.
        middleMenuView = new MiddleMenuView(context, attrs);
        middleMenuView.setDelegate(this);
        layoutMiddleMenuLl = (LinearLayout) findViewById(R.id.layout_video_middle_menu);
        ptDeviceListImgBtn = (ImageView) view.findViewById(R.id.pt_img_video_devicelist);
        ptFavorite = (PressEffectImageView) findViewById(R.id.pt_img_video_hor_favorite);
        dlgTalkTypeView = new MdlgTalkTypeView(context);
        dlgTalkTypeView.setDelegate(this);
        dlgHorTalkTypeView = new MdlgHorTalkTypeView(context);
        dlgHorTalkTypeView.setDelegate(this);
        dlgShowCaptureView = new MdlgShowCaptureView(context);
        dlgShowCaptureView.setDelegate(this);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);

        // The portrait PTZ, favorite and parameter panels stay as ViewStubs until first use; each
        // is inflated once and the result cached, because a ViewStub leaves its parent after
        // inflate and cannot be inflated again.
        mViewStub_ver_ptz = (ViewStub) findViewById(R.id.viewStub_ver_ptz);
        mViewStub_ver_favorite = (ViewStub) findViewById(R.id.viewStub_ver_favorite);
        mViewStub_ver_param_setting = (ViewStub) findViewById(R.id.viewStub_ver_param_setting);
        // Runs before initHorMenuViews, so horRightLL is still null here; showMiddleMenuViews
        // checks for that.
        showMiddleMenuViews();
        initFavoriteCollection();

        initHorMenuViews();

        horSaveStremTxt = (TextView) findViewById(R.id.tv_hor_save_stream);
        ptDeviceListBtn = (PressEffectImageView) findViewById(R.id.iv_rm_hor_devicelist);
        horCaptureImgBtn = (PressEffectImageView) findViewById(R.id.iv_rm_hor_capture);

        videoScreenView = (VideoScreenView) view
                .findViewById(R.id.device_video_videoscreenview);
        videoScreenView.setDelegate(this);
        // Portrait video area keeps a 16:9 ratio from the screen width; for example a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px height with integer division.
        videoScreenView.setScreenViewLayout(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenWidth(context) * 9 / 16);

        titleMenuRL = (RelativeLayout) findViewById(R.id.relativelay_title_menu);
    }

    @Override
    protected void addListener() {
        // Every button registered here is looked up in initViews or initHorMenuViews, so this must
        // run after initViews or these calls dereference null.
        partScreenImgBtn.setOnClickListener(this);
        recordImgBtn.setOnClickListener(this);

        soundImgBtn.setOnClickListener(this);
        talkImgBtn.setOnClickListener(this);
        colorImgBtn.setOnClickListener(this);
        ptzImgBtn.setOnClickListener(this);
        playBackImgBtn.setOnClickListener(this);
        layoutTitleMenu.setOnClickListener(this);

        horSaveStremTxt.setOnClickListener(this);
        ptDeviceListBtn.setOnClickListener(this);
        ptDeviceListImgBtn.setOnClickListener(this);
        ptFavorite.setOnClickListener(this);
        horCaptureImgBtn.setOnClickListener(this);
        // Replaces the empty listener set in initHorMenuViews, so a tap on the landscape head now
        // leaves full screen.
        horheadRL.setOnClickListener(this);

    }

    @Override
    protected void onClickListener(View view) {
        int i = view.getId();
        // All registered views share this one handler, which picks the branch by view id; ids not
        // listed here are ignored.
        if (i == R.id.img_video_hor_partscreen) {//横屏->分屏

            // Landscape split popup is created once: 100 dp wide, full screen height, then reused
            // on later taps.
            if (mRpmHorSplitView == null) {
                mRpmHorSplitView = new RPMSplitView(context,
                        DensityUtil.dip2px(context, 100), ScreenUtils.getScreenHeight(context), true);
                mRpmHorSplitView.setRPMTalkViewDelegate(this);
            }
            // The popup is told the grid side rather than the screen count, for example 9 screens
            // give a side of 3 and 16 give 4.
            int splits = (int) Math.sqrt(getScreenCount());
            mRpmHorSplitView.setScreenBtnState(splits);
            mRpmHorSplitView.setPopupGravity(Gravity.END);
            mRpmHorSplitView.showPopupWindow();
            // Toggles the floating bars; if they were visible this hides them and cancels the
            // auto-hide timer.
            changeLevitationView();

        } else if (i == R.id.iv_rm_hor_record) {//横屏->录像
            // The delegate receives the requested new state; the flag changes only when the
            // delegate reports the result back through setRecordState.
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickRecord(!isRecordState,
                        videoScreenView.getCurSelectScreenNum());
            }
        } else if (i == R.id.iv_rm_hor_sound_open) {//横屏 --->声音
            // Sound can be toggled only when the screen reports the online value 2; anything else
            // shows the not-started message and stops.
            if (videoScreenView.getVideoplayOnline() != 2) {
                T.showShort(context,
                        R.string.device_videoplay_nostartplay);
                return;
            }
            // Taps closer than 500 ms to the previous tap are dropped, and each dropped tap still
            // moves the reference time forward.
            if (!checkTimeOfTheSoundClick()) {
                return;
            }
            isSoundState = !isSoundState;
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickSound(isSoundState,
                        videoScreenView.getCurSelectScreenNum());
            }
        } else if (i == R.id.iv_rm_hor_talk) {//横屏 ---->讲话
            // Inverted flag: false means a talk session is running, so this branch asks the
            // delegate to stop it with talk type -1.
            if (!this.isTalkState) {
                if (delegate instanceof MfrmVideoPlayDelegate) {
                    ((MfrmVideoPlayDelegate) delegate).onClickTalk(
                            videoScreenView.getCurSelectScreenNum(),
                            this.isTalkState, -1);
                }
            } else {
                // No session running: the microphone permission dialog comes first, and
                // onTalkGranted continues only after permission is given.
                showGetAudioPermissionDialog(true);
            }

        } else if (i == R.id.img_video_hor_color) { //横屏 --->亮度
            // Color adjustment also requires the online value 2; the panel opens first, then the
            // screen and the delegate are told that parameter editing is active.
            if (videoScreenView.getVideoplayOnline() == 2) {
                showHorVideoParamSetting();
                videoScreenView.setColorAdjustStatus(true);
                ((MfrmVideoPlayDelegate) delegate).setIsOpenVideoParam(true);


            } else {
                T.showShort(context, R.string.device_videoplay_nostartplay);
                return;
            }
        } else if (i == R.id.img_video_hor_ptz) {//横屏 --> 云台
            // Opening PTZ forces a single-screen layout and reports it as a double click, so the
            // delegate sees the selected screen go full size before the PTZ panel appears.
            if (videoScreenView.getVideoplayOnline() == 2) {
                setScreenNum(1);
                onDoubleClickScreenView(1, videoScreenView.getCurSelectScreenNum());
                ((MfrmVideoPlayDelegate) delegate).setPTZIsOpen(true);

                // Keeps the floating bars on screen while PTZ is open instead of letting them
                // toggle away.
                videoScreenView.showLivitationNoClose();
                videoScreenView.closeZoomBig();

                //显示横屏云台
                showHorPTZView();
                changeLevitationView();

            } else {
                T.showShort(context, R.string.device_videoplay_nostartplay);
            }
        } else if (i == R.id.img_video_hor_playback) {//横屏->回放
            ((MfrmVideoPlayDelegate) delegate).onHorClickRemotePlay();
        } else if (i == R.id.device_videoplay_hor_head) {//横屏-> 头部
            ((MfrmVideoPlayDelegate) delegate).onClickExitFullScreen();
        } else if (i == R.id.layout_title_menu) {//菜单栏
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickMenuIcon();
            }
        } else if (i == R.id.pt_img_video_devicelist) {//设备列表
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickPTDeviceList();
            }
        } else if (i == R.id.iv_rm_hor_devicelist) {//设备列表
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickPTDeviceList();
            }
        } else if (i == R.id.tv_hor_save_stream) {//码率
            // The stream type popup opens only when ClickUtils reports the tap as accepted, and
            // only if the online value is not 0.
            if (ClickUtils.isFastClick()) {
                if (videoScreenView.getVideoplayOnline() == 0) {
                    T.showShort(context, R.string.device_videoplay_nostartplay);
                    return;
                }
                // Created once: 100 dp wide and full screen height, anchored to the right edge by
                // Gravity.END.
                if (mRpmHorStreamTypeView == null) {
                    mRpmHorStreamTypeView = new RPMStreamTypeView(context,
                            DensityUtil.dip2px(context, 100), ScreenUtils.getScreenHeight(context), true);
                    mRpmHorStreamTypeView.setRPMStreamTypeDelegate(this);
                }
                // Preselects the popup from the landscape label's current text, which
                // setHorStreamTypeBtnState keeps in sync.
                mRpmHorStreamTypeView.setColorText(getStreamBtnText());
                mRpmHorStreamTypeView.setPopupGravity(Gravity.END);
                mRpmHorStreamTypeView.showPopupWindow();
            }
        } else if (i == R.id.pt_img_video_hor_favorite) {//收藏
            // Failures while fetching or showing the favorite list are caught and printed so the
            // tap does nothing instead of crashing the view.
            if (delegate instanceof MfrmVideoPlayDelegate) {
                try {
                    // The list is fetched again from the delegate on every tap, so the popup
                    // always shows the delegate's current groups.
                    list = ((MfrmVideoPlayDelegate) delegate)
                            .onClickFavouriteBtn();
                    if (mdlgHorFavoriteView == null) {
                        mdlgHorFavoriteView = new MdlgHorFavoriteView(context);
                    }
                    // The delegate is set on every tap, not only when the view is first created.
                    mdlgHorFavoriteView.setDelegate(this);

                    // Anchored to the landscape bottom menu: full screen height, 256 dp wide,
                    // shifted by -45 dp.
                    mdlgHorFavoriteView.showPopWindow(videoplayHrBottomMenu,
                            ScreenUtils.getScreenHeight(context),
                            DensityUtil.dip2px(context, 256),
                            DensityUtil.dip2px(context, -45),
                            list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (i == R.id.iv_rm_hor_capture) {//横屏 ——截图
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate)
                        .onClickCatchPicture(videoScreenView
                                .getCurSelectScreenNum());
            }
        }
    }

    /**
     * 码率按钮text
     */
    public String getStreamBtnText() {
        return horSaveStremTxt.getText().toString();
    }

    /**
     * 横屏云台
     */
    private RPMPTZView mRpmHorptzView;

    /**
     * Landscape PTZ popup, 250 dp wide and full screen height, built once and shown on the right
     * edge. It does not close on outside touches, while outside touches still reach the views
     * beneath, so the video stays usable. closing is left to onClickClose.
     */
    public void showHorPTZView() {
        if (mRpmHorptzView == null) {
            mRpmHorptzView = new RPMPTZView(context,
                    DensityUtil.dip2px(context, 250),
                    ScreenUtils.getScreenHeight(context),
                    true);
            mRpmHorptzView.setPTZRockerViewDelegate(this);
            mRpmHorptzView.setPopupGravity(Gravity.END);
            mRpmHorptzView.setOutSideDismiss(false);
            mRpmHorptzView.setOutSideTouchable(true);
        }
        mRpmHorptzView.showPopupWindow();
        // The dismiss listener registered here is empty and is set again on every call.
        if (mRpmHorptzView != null) {
            mRpmHorptzView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    private RPMStreamTypeView mRpmHorStreamTypeView;

    /**
     * Returns true when more than 500 ms have passed since the last call and false otherwise. The
     * time is stored either way, so steady fast tapping stays blocked. Example: calls at 1000 and
     * then 1300 give 300 ms, so the second returns false and the reference becomes 1300; a call at
     * 1900 gives 600 ms and passes.
     */
    private boolean checkTimeOfTheSoundClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeOfTheSound > THE_SOUND_STATUS_TIMES) {
            lastTimeOfTheSound = currentTimeMillis;
            return true;
        }
        lastTimeOfTheSound = currentTimeMillis;
        return false;
    }

    /**
     * Returns 0 until the middle menu has been laid out, because a view's height is 0 before its
     * first layout pass.
     */
    public int GetVideoPlayMiddleScrenViewHeight() {
        return layoutMiddleMenuLl.getHeight();
    }

    public boolean isSoundOpen() {
        return isSoundState;
    }

    /**
     * Landscape parameter panel: 256 dp plus the notch height wide and full screen height, created
     * once. Closing it tells the delegate editing ended. The values come back later through
     * setVideoParam, which picks this panel while width is at least height.
     */
    public void showHorVideoParamSetting() {

        if (horVideoParamSettingView == null) {
            horVideoParamSettingView = new HorVideoParamSettingView(context,
                    DensityUtil.dip2px(context, 256) + AppMacro.notchHeight, ScreenUtils.getScreenHeight(context));
            horVideoParamSettingView.setDelegate(this);
        }
        horVideoParamSettingView.setPopupGravity(Gravity.END);
        horVideoParamSettingView.showPopupWindow();
        // Registered again on each show; the delegate is told the parameter panel is closed
        // whenever the popup is dismissed.
        horVideoParamSettingView.setOnDismissListener(new BasePopupWindow
                .OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MfrmVideoPlayDelegate) delegate)
                        .setIsOpenVideoParam(false);
            }
        });

        ((MfrmVideoPlayDelegate) delegate)
                .getVideoParam(videoScreenView
                        .getCurSelectScreenNum());
    }

    public void setUpdate() {
        middleMenuView.setUpdate(true);
    }


    /**
     * Switches to landscape: hides the portrait title, right column and middle menu, sizes the
     * video to the full screen, sets the window full-screen flag and hides portrait-only panels.
     */
    public void setHorView() {
        titleMenuRL.setVisibility(View.GONE);
        horRightLL.setVisibility(View.GONE);
        // With PTZ open the floating bars are hidden; otherwise they are toggled and the auto-hide
        // timer is restarted.
        if (!videoScreenView.getIsPTZOpen()) {
            changeLevitationView();
        } else {
            videoScreenView.hideLevitation();
        }
        layoutMiddleMenuLl.setVisibility(View.GONE);
        videoScreenView.setScreenViewLayout(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoScreenView.changeFullScreenLevitation(false);
        if (mdlgFavoriteView != null) {
            mdlgFavoriteView.setVisibility(View.GONE);
        }
        dlgShowCaptureView.hidePopupWindow();
        showHorMiddleMenuViews();


    }

    /**
     * Positions outside 0 to MAX_VIDEO_SCREEN_NUM - 1 are ignored silently.
     */
    public void showAnimation(int position) {
        if (position >= 0 && position < CommonMacro.MAX_VIDEO_SCREEN_NUM)
            videoScreenView.showAnimation(position);
    }

    private MdlgShowCaptureView dlgShowCaptureView;

    /**
     * Portrait when width is less than height: the thumbnail sits at x 0, and its y is 50 dp plus
     * width * 3 / 16, one third of the 9/16 video height. For example 1080 px wide gives 202 px
     * plus 50 dp. Landscape places it 70 dp in, at a quarter of the height plus twice the status
     * bar height.
     */
    public void showCaptureThumbnaiView(String picUrl) {
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            dlgShowCaptureView.showCaptureView(
                    picUrl,
                    videoScreenView,
                    0,
                    DensityUtil.dip2px(context, 50)
                            + ScreenUtils.getScreenWidth(context) * 3 / 16);
        } else {
            dlgShowCaptureView
                    .showCaptureView(
                            picUrl,
                            videoScreenView,
                            DensityUtil.dip2px(context, 70),
                            ScreenUtils.getScreenHeight(
                                    context)
                                    / 4
                                    + ScreenUtils.getStatusHeight(context) * 2);
        }
        isShowCapture = true;
    }

    /**
     * Repositions an open capture thumbnail after a rotation; unlike showCaptureThumbnaiView, the
     * portrait offset here also adds twice the status bar height.
     */
    public void setCaptureView() {
        if (isShowCapture) {
            if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                    .getScreenHeight(context)) {
                dlgShowCaptureView
                        .setCaptureSize(
                                videoScreenView,
                                0,
                                DensityUtil.dip2px(context, 50)
                                        + ScreenUtils.getScreenWidth(
                                        context) * 3 / 16 + ScreenUtils.getStatusHeight(context) * 2);
            } else {
                dlgShowCaptureView
                        .setCaptureSize(
                                videoScreenView,
                                DensityUtil.dip2px(context, 70),
                                ScreenUtils.getScreenHeight(
                                        context)
                                        / 4
                                        + ScreenUtils.getStatusHeight(context) * 2);
            }
        }
    }

    /**
     * Clearing the flag stops later rotations from moving a thumbnail that is no longer shown.
     */
    public void hidePopupWindow() {
        dlgShowCaptureView.hidePopupWindow();
        isShowCapture = false;
    }

    /**
     * 恢复到竖屏的样式
     */
    public void setNomalView() {
        // Back to portrait: the head and bottom floating bars are hidden, and the video returns to
        // a 16:9 area from the screen width.
        titleMenuRL.setVisibility(View.VISIBLE);
        layoutMiddleMenuLl.setVisibility(View.VISIBLE);
        horheadRL.setVisibility(View.GONE);
        horbottomRL.setVisibility(View.GONE);
        videoScreenView.setScreenViewLayout(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenWidth(context) * 9 / 16);
        showMiddleMenuViews();


    }

    /**
     * Narrows the video to two thirds of the screen width so the right column fits; for example
     * 2340 px wide gives a 1560 px video.
     */
    private void showHorRightView() {
        changeLevitationView();
        horRightLL.setVisibility(View.VISIBLE);
        horRightLL.bringToFront();
        videoScreenView.setScreenViewLayout(
                ScreenUtils.getScreenWidth(context) * 2 / 3,
                ScreenUtils.getScreenHeight(context));
        videoScreenView.changeFullScreenLevitation(true);


    }

    /**
     * Tells the delegate parameter editing ended, then restores the full-screen video width and
     * toggles the floating bars.
     */
    public void hideHorRightView() {
        ((MfrmVideoPlayDelegate) delegate)
                .setIsOpenVideoParam(false);
        changeLevitationView();
        horRightLL.setVisibility(View.GONE);
        videoScreenView.setScreenViewLayout(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));
        videoScreenView.changeFullScreenLevitation(false);
    }

    /**
     * With PTZ open the bars stay shown; otherwise a screen tap toggles them, but only while the
     * right column is hidden.
     */
    @Override
    public void onClickChangeLevitationView() {
        //横屏的时候是否显示的
        if (videoScreenView.getIsPTZOpen()) {
            videoScreenView.showLivitationNoClose();
        } else {
            if (horRightLL.getVisibility() != View.VISIBLE) {
                changeLevitationView();
            }
        }
    }

    /**
     * Toggle keyed on the bottom bar: visible means hide both bars and drop the timer; hidden
     * means show both and start a fresh ten-second auto-hide. Any previous timer is cancelled
     * first, so only one hide is ever pending.
     */
    private void changeLevitationView() {
        if (horbottomRL.getVisibility() == View.VISIBLE) {
            hideLevitationView();
            if (levitationBtnTimer != null) {
                levitationBtnTimer.cancel();
                levitationBtnTimer = null;
            }
        } else {
            showLevitationView();
            if (levitationBtnTimer != null) {
                levitationBtnTimer.cancel();
                levitationBtnTimer = null;
            }
            // Timer tasks run on a background thread, so the hide is posted to the UI thread
            // through the hosting Activity; the context must therefore be an Activity.
            levitationBtnTimer = new Timer();
            levitationBtnTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Checked again on the UI thread because the bars may have been hidden
                            // by a tap during the wait.
                            if (horbottomRL.getVisibility() == View.VISIBLE) {
                                hideLevitationView();
                                levitationBtnTimer.cancel();
                                levitationBtnTimer = null;
                            }
                        }
                    });
                }
            }, TIME_HOR_LEVITATION);// 延迟
        }
    }

    private void showLevitationView() {
        horbottomRL.setVisibility(View.VISIBLE);
        horheadRL.setVisibility(View.VISIBLE);
    }

    private void hideLevitationView() {
        horbottomRL.setVisibility(View.GONE);
        horheadRL.setVisibility(View.GONE);
    }

    public int getCurSelectScreenNum() {
        return videoScreenView.getCurSelectScreenNum();
    }

    public void setPlayStatus(int position, int status, String tips) {
        if (videoScreenView != null)
            videoScreenView.setPlayStatus(position, status, tips);
    }

    public void setPlayChannelText(int position, String channelText) {
        if (videoScreenView != null) {
            videoScreenView.setChannelText(position, channelText);
        }
    }

    public void showFlow(int position, String info) {
        if (videoScreenView != null) {
            videoScreenView.showFlow(position, info);
        }
    }

    /**
     * Called by the delegate with the actual outcome; both landscape and portrait record buttons
     * and the screen's indicator follow it, and isRecordState is updated last.
     */
    public void setRecordState(boolean state, int currentScreenIndex) {
        if (state) {
            recordImgBtn.setImageResource(R.mipmap.rm_recording);
            middleMenuView.setRecordState(state);
            videoScreenView.setRecordStatus(state, currentScreenIndex);
        } else {
            recordImgBtn.setImageResource(R.mipmap.rm_hor_record);
            videoScreenView.setRecordStatus(state, currentScreenIndex);
            middleMenuView.setRecordState(state);
        }
        isRecordState = state;


    }

    /**
     * Drag codes from the screen view: 0 shows the delete strip in the title color, 1 shows it in
     * the delete color, 2 hides it, 3 hides it and reports the screen to the delegate with false.
     * Other codes change nothing.
     */
    @Override
    public void onMoveUpDestroy(int what, int currentScreenIndex) {
        switch (what) {
            case 3:
                deleteChennalRL.setVisibility(View.GONE);
                if (delegate instanceof MfrmVideoPlayDelegate) {
                    ((MfrmVideoPlayDelegate) delegate)
                            .onMoveUpDestroy(currentScreenIndex, false);
                }
                break;
            case 0:
                deleteChennalRL.setVisibility(View.VISIBLE);
                // Brought to front so the strip draws over the video while a screen is being
                // dragged.
                deleteChennalRL.bringToFront();
                deleteChennalRL.setBackgroundColor(getResources().getColor(
                        R.color.device_videoplay_title_head));
                break;
            case 1:
                deleteChennalRL.setVisibility(View.VISIBLE);
                deleteChennalRL.bringToFront();
                deleteChennalRL.setBackgroundColor(getResources().getColor(
                        R.color.device_videoplay_delete_bg));
                break;
            case 2:
                deleteChennalRL.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Puts the portrait middle menu back and closes every landscape popup that exists. Both
     * containers are emptied first because a view can have only one parent, and addView fails if
     * middleMenuView is still attached elsewhere.
     */
    private void showMiddleMenuViews() {

        // Null on the first call from initViews, which runs before initHorMenuViews assigns this
        // field.
        if (horRightLL != null) {
            horRightLL.removeAllViews();
        }
        layoutMiddleMenuLl.removeAllViews();
        layoutMiddleMenuLl.addView(middleMenuView);
        middleMenuView.setQRandPBViewState();

        if (mdlgFavoriteView != null) {
            mdlgFavoriteView.setVisibility(View.GONE);
        }

        if (mRpmHorStreamTypeView != null) {
            mRpmHorStreamTypeView.dismiss();
        }

        if (mRpmHorSplitView != null) {
            mRpmHorSplitView.dismiss();
        }

        if (horVideoParamSettingView != null) {
            horVideoParamSettingView.dismiss();
        }

        if (mdlgHorFavoriteView != null) {
            mdlgHorFavoriteView.hidePopWindow();
        }


    }

    /**
     * Hides only the portrait favorite and parameter panels; landscape popups are left alone.
     */
    private void showHorMiddleMenuViews() {

        if (mdlgFavoriteView != null) {
            mdlgFavoriteView.setVisibility(View.GONE);
        }
        if (dlgShowVideoParamView != null) {
            dlgShowVideoParamView.setVisibility(View.GONE);
        }
    }

    public void onClickNumScreen(int splits) {
        videoScreenView.onClickNumSreccn(splits);
    }

    /**
     * Looks up the landscape controls and gives both bars empty click listeners, which makes them
     * clickable so taps on a bar are absorbed and do not reach the video below.
     */
    private void initHorMenuViews() {
        partScreenImgBtn = (PressEffectImageView) findViewById(R.id.img_video_hor_partscreen);
        recordImgBtn = (PressEffectImageView) findViewById(R.id.iv_rm_hor_record);
        soundImgBtn = (PressEffectImageView) findViewById(R.id.iv_rm_hor_sound_open);
        talkImgBtn = (PressEffectImageView) findViewById(R.id.iv_rm_hor_talk);
        colorImgBtn = (PressEffectImageView) findViewById(R.id.img_video_hor_color);
        ptzImgBtn = (PressEffectImageView) findViewById(R.id.img_video_hor_ptz);
        playBackImgBtn = (PressEffectImageView) findViewById(R.id.img_video_hor_playback);
        backImg = (ImageView) findViewById(R.id.img_video_hor_back);
        horheadRL = (RelativeLayout) findViewById(R.id.device_videoplay_hor_head);
        horheadRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        horbottomRL = (RelativeLayout) findViewById(R.id.device_videoplay_hor_bottommenu);
        horbottomRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        horRightLL = (LinearLayout) findViewById(R.id.linear_hor_right);

    }

    /**
     * Seeds the favorite list with ten groups, named with a fixed prefix plus the index 0 to 9 and
     * with the channel count set to that index, until the delegate supplies real groups.
     */
    private void initFavoriteCollection() {
        for (int i = 0; i < 10; i++) {
            FavouriteGroup mFavouriteGroup = new FavouriteGroup();
            mFavouriteGroup.setGroupName("循环栏" + i);
            mFavouriteGroup.setChannelCount(i);
            list.add(mFavouriteGroup);
        }

    }

    /**
     * Delegate callback with the confirmed sound state; updates both buttons and overrides the
     * value flipped in onClickSound.
     */
    public void setSoundViewState(boolean state) {
        if (state) {
            middleMenuView.setSoundState(state);
            soundImgBtn.setImageResource(R.mipmap.rm_hor_sound_open);
            this.isSoundState = state;
        } else {
            middleMenuView.setSoundState(state);
            soundImgBtn.setImageResource(R.mipmap.rm_hor_no_sound);
            this.isSoundState = state;
        }

    }

    /**
     * Delegate callback with the talk state; the flag is stored inverted, so true (talking) leaves
     * isTalkState false and the next tap stops the session.
     */
    public void setTalkViewState(boolean state) {
        if (state) {
            talkImgBtn.setImageResource(R.mipmap.rm_talking);
            middleMenuView.setPtTalkStateOPen();
            isTalkState = !state;
        } else {
            talkImgBtn.setImageResource(R.mipmap.rm_hor_talk);
            middleMenuView.setPtTalkStateClose();
            isTalkState = !state;
        }
    }

    @Override
    public void onClickFullScreen() {
        ((MfrmVideoPlayDelegate) delegate).onClickFullScreen();

    }


    /**
     * Portrait parameter panel: requires the online value 2, inflates the stub on first use, shows
     * it, then asks the delegate for the selected screen's values, which arrive through
     * setVideoParam.
     */
    @Override
    public void onClickVideoParamSetting() {
        if (videoScreenView.getVideoplayOnline() != 2) {
            T.showShort(context,
                    R.string.device_videoplay_nostartplay);
            return;
        }
        if (dlgShowVideoParamView == null)
            dlgShowVideoParamView = (VideoParamSettingView) mViewStub_ver_param_setting.inflate();
        dlgShowVideoParamView.setVisibility(View.VISIBLE);
        dlgShowVideoParamView.setDelegate(this);
        layoutMiddleMenuLl.getHeight();

        ((MfrmVideoPlayDelegate) delegate).getVideoParam(videoScreenView.getCurSelectScreenNum());
    }

    @Override
    public void vm_onClickFullScreenBtn() {
        ((MfrmVideoPlayDelegate) delegate).onClickFullScreen();
    }

    /**
     * Three gates in order: the user's PTZ permission, then the selected screen must be playing,
     * then PTZ is marked open, the grid drops to one screen, and the portrait PTZ panel is shown.
     */
    @Override
    public void onClickPtzControl() {
        // With no permission, the message AKAuthManager returns for that key is shown and nothing
        // else happens.
        if (!AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:PTZControl")) {
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:PTZControl"));
            return;
        }
        if(!((MfrmVideoPlayDelegate) delegate).videoIsPlay(getCurScreenIndex()))
        {
            T.showShort(context,
                    R.string.device_videoplay_nostartplay);
            return;
        }
        ((MfrmVideoPlayDelegate) delegate).setPTZIsOpen(true);
        // Reported as a double click on the selected screen so the delegate's layout matches the
        // single screen.
        setScreenNum(1);
        onDoubleClickScreenView(1, videoScreenView.getCurSelectScreenNum());
        videoScreenView.closeZoomBig();

        if (mRpmptzView == null) {
            mRpmptzView = (RPMVerPTZView) mViewStub_ver_ptz.inflate();
        }
        mRpmptzView.setVisibility(VISIBLE);
        mRpmptzView.setPTZRockerViewDelegate(this);
    }

    @Override
    public void onClickHardwareDecode(boolean isSwitch) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickHardwareDecode(
                    videoScreenView.getCurSelectScreenNum(),
                    videoScreenView.getCurSurfaceView(), isSwitch);
        }
    }

    /**
     * Returns early when the grid already has one screen. Unlike the 4, 9 and 16 cases, it reports
     * a double click on the selected screen, not a split change, and it does not close zoom.
     */
    public void onClick1SplitScreen() {
        if (videoScreenView.getScreenCount() == 1)
            return;
        videoScreenView.setScreenNum(1);
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onDoubleClickScreenView(1,
                    videoScreenView.getCurSelectScreenNum());
        }
    }

    /**
     * No-op when four screens are already shown; otherwise closes any zoom and asks the delegate
     * to fill the 4-split.
     */
    public void onClick4SplitScreen() {
        if (videoScreenView.getScreenCount() == 4)
            return;
        videoScreenView.setScreenNum(4);
        videoScreenView.closeZoomBig();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSplitScreen(4);
        }

    }

    public void onClick9SplitScreen() {
        if (videoScreenView.getScreenCount() == 9)
            return;
        videoScreenView.setScreenNum(9);
        videoScreenView.closeZoomBig();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSplitScreen(9);
        }

    }

    public void onClick16SplitScreen() {
        if (videoScreenView.getScreenCount() == 16)
            return;
        videoScreenView.setScreenNum(16);
        videoScreenView.closeZoomBig();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSplitScreen(16);
        }
    }

    /**
     * isSecond is the index chosen in the stream popup and is passed through unchanged with the
     * selected screen and its surface.
     */
    private void onClickSettingStream(int isSecond) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSettingStream(
                    videoScreenView.getCurSelectScreenNum(),
                    videoScreenView.getCurSurfaceView(), isSecond);
        }
    }

    /**
     * Hides portrait panels before the selection is reported, so they do not stay open for a
     * different screen.
     */
    @Override
    public void onClickScreenView(int position) {

        showHorMiddleMenuViews();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickScreenView(position);
        }
    }

    private MdlgTalkTypeView dlgTalkTypeView;

    private MdlgHorTalkTypeView dlgHorTalkTypeView;

    /**
     * Portrait and landscape saves both apply to the screen selected at save time, not the one
     * that was selected when the panel opened.
     */
    @Override
    public void onClickSaveVideoParamSetting(VideoParam videoParam) {
        int position = videoScreenView.getCurSelectScreenNum();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSaveVideoParamSetting(
                    position, videoParam);
        }
    }

    @Override
    public void onClickCloseParamSettingView() {
        if (dlgShowVideoParamView != null)
            dlgShowVideoParamView.setVisibility(View.GONE);
    }

    @Override
    public void onClickHorSettingParamSave(VideoParam videoParam) {
        int position = videoScreenView.getCurSelectScreenNum();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSaveVideoParamSetting(
                    position, videoParam);
        }
    }

    @Override
    public void onClickRemotePlay() {
        ((MfrmVideoPlayDelegate) delegate).onClickRemotePlay();
    }

    /**
     * Picks the smallest grid that holds the channels: 1 stays single, 2 to 4 use 4, 5 to 9 use 9,
     * and 10 or more use 16. For example 3 channels give a 4-split and 12 give 16. Null or empty
     * input is logged and ignored.
     */
    @Override
    public void onClickStartPlayFavoutite(List<Channel> channels) {
        if (channels == null || channels.size() == 0) {
            BCLLog.e("channels == null || channels.size() == 0");

            return;
        }

        int channelCount = channels.size();
        if (channelCount == 1) {
            videoScreenView.setScreenNum(1);
        }
        if (channelCount > 1 && channelCount <= 4) {
            videoScreenView.setScreenNum(4);
        }
        if (channelCount > 4 && channelCount <= 9) {
            videoScreenView.setScreenNum(9);
        }
        if (channelCount > 9) {
            videoScreenView.setScreenNum(16);
        }

        // A single screen keeps the selected index as the start position; any larger grid starts
        // filling from screen 0.
        int currentPosition = videoScreenView.getScreenCount() == 1 ? videoScreenView
                .getCurSelectScreenNum() : 0;
        ((MfrmVideoPlayDelegate) delegate).onClickStartPlayFavoutite(channels,
                currentPosition, videoScreenView.getScreenCount(),
                videoScreenView.getShowScreenSurfaceView());

    }

    public FrameLayout getShowScreenSurfaceView(int position) {
        return videoScreenView.getScreenSurfaceView(position);
    }

    /**
     * A null list is logged and ignored; otherwise it is pushed to whichever favorite views have
     * been created.
     */
    public void updateFavouriteView(List<FavouriteGroup> list) {
        if (list == null) {
            BCLLog.e("list == null");
            return;
        }
        if (mdlgHorFavoriteView != null)
            mdlgHorFavoriteView.updateFavouriteView(list);
        if (mdlgFavoriteView != null)
            mdlgFavoriteView.updateFavouriteView(list);
    }

    @Override
    public void onClickAddFavoriteGroupChannel(FavouriteGroup mFavouriteGroup) {
        if ((delegate instanceof MfrmVideoPlayDelegate)) {
            ((MfrmVideoPlayDelegate) delegate)
                    .onClickAddFavoriteGroupChannel(mFavouriteGroup,
                            videoScreenView.getCurSelectScreenNum());
        }
    }

    /**
     * Asks for a new group name. Spaces are stripped, so "my group 1" becomes "mygroup1" with 8
     * characters. An empty result or one longer than 15 characters shows a message and keeps the
     * dialog open. A valid name is saved together with the selected screen index and the dialog
     * closes.
     */
    @Override
    public void onClickFavoriteBtn() {

        dialog = new CommomEditDialog(context, R.style.dialog,
                new CommomEditDialog.OnCloseListener() {

                    @Override
                    public void onClick(EditText text, String result) {
                        KeyBoardUtils.closeKeybord(text, context);
                        result = result.replaceAll(" ", "");
                        if (result.length() == 0) {
                            String s = context.getResources().getString(
                                    R.string.device_videoplay_favoritecolection_groupname);
                            Toast.makeText(context,
                                    s,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (result.length() > 15) {
                            String s = context.getResources().getString(
                                    R.string.device_videoplay_favoritecolection_pleaseinputname);
                            Toast.makeText(context,
                                    s,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The keyboard is hidden through the window token before saving, as well
                        // as through KeyBoardUtils above.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        ((MfrmVideoPlayDelegate) delegate)
                                .onClickSaveGroupName(result,
                                        videoScreenView
                                                .getCurSelectScreenNum());
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickCancel(EditText text) {
                        KeyBoardUtils.closeKeybord(text, context);
                    }

                });
        dialog.setTitle(context.getResources().getString(
                R.string.device_videoplay_favoritecolection_pleaseinput));
        dialog.setHint(context.getResources().getString(
                R.string.device_videoplay_favoritecolection_pleaseinput_hint));
        dialog.setNegativeButton(context.getResources().getString(
                R.string.cancel));
        dialog.setPositiveButton(context.getResources().getString(
                R.string.add_device_ok));
        dialog.show();

    }

    /**
     * Same name rules as onClickFavoriteBtn, but the name goes to onClickSaveGroupViewName without
     * a screen index, and the hint shows the prompt text.
     */
    @Override
    public void onClickFavoriteViewBtn() {

        dialog = new CommomEditDialog(context, R.style.dialog,
                new CommomEditDialog.OnCloseListener() {

                    @Override
                    public void onClick(EditText text, String result) {
                        KeyBoardUtils.closeKeybord(text, context);
                        result = result.replaceAll(" ", "");
                        if (result.length() == 0) {
                            String s = context.getResources().getString(
                                    R.string.device_videoplay_favoritecolection_groupname);
                            Toast.makeText(context,
                                    s,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Length 0 is already rejected above, so in practice only names over 15
                        // characters reach this message.
                        if (result.length() > 15 || result.length() <= 0) {
                            String s = context.getResources().getString(
                                    R.string.device_videoplay_favoritecolection_pleaseinputname);
                            Toast.makeText(context,
                                    s,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        ((MfrmVideoPlayDelegate) delegate)
                                .onClickSaveGroupViewName(result);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickCancel(EditText text) {
                        KeyBoardUtils.closeKeybord(text, context);
                    }

                });
        dialog.setTitle(context.getResources().getString(
                R.string.device_videoplay_favoritecolection_pleaseinput));
        dialog.setHint(context.getString(R.string.device_videoplay_favoritecolection_pleaseinput));
        dialog.setNegativeButton(context.getResources().getString(
                R.string.cancel));
        dialog.setPositiveButton(context.getResources().getString(
                R.string.add_device_ok));
        dialog.show();

    }

    @Override
    public void onClickCloseFavoriteView() {
        if (mdlgFavoriteView != null && mdlgFavoriteView.getVisibility() == VISIBLE) {
            mdlgFavoriteView.setVisibility(View.GONE);
        }
    }

    public FrameLayout getCurSurfaceView() {
        return videoScreenView.getCurSurfaceView();
    }

    public void setScreenNum(int ScreenNum) {
        videoScreenView.setScreenNum(ScreenNum);
    }

    @Override
    public void onMoveChangeScreenView(int formScreenIndex, int toScreenIndex) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveChangeScreenView(
                    formScreenIndex, toScreenIndex);
        }
    }

    /**
     * Swipe on the grid: the selected index goes as the first argument with a screen count of 1,
     * together with the host the middle menu holds.
     */
    @Override
    public void onMoveToLeftOrRightScreen(int direction) {
        Host selHost = middleMenuView.getHost();
        ((MfrmVideoPlayDelegate) delegate).onClickLeftRightScreen(
                videoScreenView.getCurSelectScreenNum(), 1, direction, selHost,
                videoScreenView.getShowScreenSurfaceView());
    }

    /**
     * Menu arrows: the start index is the selected screen only in single-screen mode, otherwise 0,
     * and PTZ is closed before the delegate changes channels.
     */
    @Override
    public void onClickLeftRightScreen(Host selHost, int direction) {
        int currentPosition = videoScreenView.getScreenCount() == 1 ? videoScreenView
                .getCurSelectScreenNum() : 0;
        closedPtz();// 关闭云台
        ((MfrmVideoPlayDelegate) delegate).onClickLeftRightScreen(
                currentPosition, videoScreenView.getScreenCount(), direction,
                selHost, videoScreenView.getShowScreenSurfaceView());
    }

    @Override
    public void onDoubleClickScreenView(int splits, int position) {
        showHorMiddleMenuViews();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onDoubleClickScreenView(splits,
                    position);
        }
    }

    public int getScreenCount() {
        return videoScreenView.getScreenCount();
    }

    public int getCurScreenIndex() {
        return videoScreenView.getCurSelectScreenNum();
    }

    /**
     * Portrait expects dlgShowVideoParamView to have been inflated by onClickVideoParamSetting;
     * landscape expects horVideoParamSettingView from showHorVideoParamSetting.
     */
    public void setVideoParamCircleProgressBarViews(boolean isShow) {
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            if (isShow) {
                dlgShowVideoParamView.circleProgressBarView
                        .showProgressBar();
            } else {
                dlgShowVideoParamView.circleProgressBarView
                        .hideProgressBar();
            }

        } else {
            if (isShow) {
                horVideoParamSettingView.circleProgressBarView
                        .showProgressBar();
            } else {
                horVideoParamSettingView.circleProgressBarView
                        .hideProgressBar();
            }

        }

    }

    /**
     * Rotation to landscape: sets the update flag, hides portrait panels, keeps the bars if PTZ is
     * open, closes zoom and moves an open capture thumbnail.
     */
    public void toLand() {

        isUpdate = true;
        showHorMiddleMenuViews();
        if (videoScreenView.getIsPTZOpen()) {
            videoScreenView.showLivitationNoClose();
        }
        videoScreenView.closeZoomBig();

        setCaptureView();
    }

    /**
     * Same steps as toLand for portrait, but it restores the middle menu and also clears the
     * color-adjust flag set by the landscape color button.
     */
    public void toPort() {

        isUpdate = true;
        showMiddleMenuViews();
        if (videoScreenView.getIsPTZOpen()) {
            videoScreenView.showLivitationNoClose();
        }
        videoScreenView.closeZoomBig();

        setCaptureView();
        videoScreenView.setColorAdjustStatus(false);
    }

    @Override
    public boolean keepOnLine() {
        return ((MfrmVideoPlayDelegate) delegate)
                .keepOnLine(videoScreenView.getCurSelectScreenNum());
    }

    /**
     * Routes values from the delegate to the panel that matches the current orientation; that
     * panel must already exist.
     */
    public void setVideoParam(VideoParam videoParam) {
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            dlgShowVideoParamView.setVideoParam(videoParam);
        } else {
            horVideoParamSettingView.setVideoParam(videoParam);
        }
    }

    @Override
    public void setPTZIsOpen(boolean isOpen) {
        ((MfrmVideoPlayDelegate) delegate).setPTZIsOpen(isOpen);
    }

    /**
     * The delegate is told first, then PTZ is closed on this side as well.
     */
    @Override
    public void onClickDisconnection() {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickDisconnection();
        }
        closedPtz(); // 关闭云台
    }

    /**
     * Closes both PTZ panels and tells the delegate PTZ is off.
     */
    public void closedPtz() {
        onClickClose(); // 关闭云台
    }

    /**
     * Portrait talk button, same rules as the landscape one: stop when a session is running,
     * otherwise ask for the microphone permission first.
     */
    @Override
    public void onClickTalk() {
        if (!this.isTalkState) {
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickTalk(
                        videoScreenView.getCurSelectScreenNum(),
                        this.isTalkState, -1);
            }
        } else {
            showGetAudioPermissionDialog(false);
        }
    }

    /**
     * Shows the microphone permission dialog; on success the talk flow continues in onTalkGranted,
     * and on failure nothing happens.
     */
    private void showGetAudioPermissionDialog(boolean isHalf) {
        BCWPrivacy.getInstance().showPermissionDialog(context, BCWPermission.Mic, new PermissionDialogCallback() {
            @Override
            public void onSuccess() {
                onTalkGranted();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Alert whose confirm button opens this app's system settings page, where the user can grant
     * the audio permission by hand.
     */
    private void showSetAudioPermissionDialog() {
        new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void onCancel() {
            }
        },
                StringUtils.getString(R.string.cl_get_permission_request),
                StringUtils.getString(R.string.cl_audio_permission_request),
                StringUtils.getString(R.string.cl_public_cancel),
                StringUtils.getString(R.string.cl_permission_setting)).show();
    }

    /**
     * Device type 1 starts talk right away with type 1. Any other type first requires the selected
     * screen to be playing, then shows the talk type chooser, whose choice arrives in
     * onClickTalkType or onClickHorTalkType.
     */
    private void onTalkGranted() {
        if (((MfrmVideoPlayDelegate) delegate)
                .getCurTalkDeviceType(videoScreenView
                        .getCurSelectScreenNum()) == 1) {
            if (delegate instanceof MfrmVideoPlayDelegate) {
                ((MfrmVideoPlayDelegate) delegate).onClickTalk(videoScreenView
                                .getCurSelectScreenNum(), this.isTalkState,
                        1);
            }
        } else {
            if (!((MfrmVideoPlayDelegate) delegate).videoIsPlay((getCurScreenIndex()))) {
                T.showShort(context,
                        R.string.device_videoplay_nostartplay);
                return;
            }
            showTalkType();
        }
    }

    /**
     * Portrait favorite panel: the stub is inflated on first use, the group list is refreshed from
     * the delegate, and the panel is shown under the video, offset by the middle menu height read
     * before it appears.
     */
    @Override
    public void onClickFavouriteBtn() {
        int middleScrenViewHeight = layoutMiddleMenuLl.getHeight();
        if (delegate instanceof MfrmVideoPlayDelegate) {
            if (mdlgFavoriteView == null) {
                mdlgFavoriteView = (MdlgFavoriteView) mViewStub_ver_favorite.inflate();
            }
            mdlgFavoriteView.setDelegate(this);
            list = ((MfrmVideoPlayDelegate) delegate)
                    .onClickFavouriteBtn();
            mdlgFavoriteView.setVisibility(View.VISIBLE);
            mdlgFavoriteView.showPopWindow(videoScreenView,
                    middleScrenViewHeight,
                    ScreenUtils.getScreenWidth(context),
                    0,
                    list);
        }
    }

    @Override
    public void onClickCatchPicture() {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate)
                    .onClickCatchPicture(videoScreenView
                            .getCurSelectScreenNum());
        }
    }

    /**
     * Only requests the opposite state; isRecordState changes when the delegate calls
     * setRecordState.
     */
    @Override
    public void onClickRecord() {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickRecord(!isRecordState,
                    videoScreenView.getCurSelectScreenNum());
        }

    }

    /**
     * Same checks as the landscape sound button: online value 2, then the 500 ms gap. The flag
     * flips before the delegate call, and setSoundViewState settles it afterwards.
     */
    @Override
    public void onClickSound() {
        if (videoScreenView.getVideoplayOnline() != 2) {
            T.showShort(context,
                    R.string.device_videoplay_nostartplay);
            return;
        }
        if (!checkTimeOfTheSoundClick()) {
            return;
        }
        isSoundState = !isSoundState;
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onClickSound(isSoundState,
                    videoScreenView.getCurSelectScreenNum());
        }
    }

    private RPMSplitView mRpmSplitView;
    private RPMStreamTypeView mRpmStreamTypeView;
    private ViewStub mViewStub_ver_favorite;
    private RPMVerPTZView mRpmptzView;

    /**
     * Portrait split popup, created once and anchored above the menu's screens icon; like the
     * landscape popup it receives the grid side, for example 4 for 16 screens.
     */
    @Override
    public void vm_onClickSplitBtn(int splits) {
        if (mRpmSplitView == null) {
            mRpmSplitView = new RPMSplitView(getContext(), false);
            mRpmSplitView.setRPMTalkViewDelegate(this);
        }
        int gridSide = (int) Math.sqrt(getScreenCount());
        mRpmSplitView.setScreenBtnState(gridSide);
        mRpmSplitView.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP);
        mRpmSplitView.showPopupWindow(middleMenuView.getIvScreens());
    }

    /**
     * Portrait stream popup, blocked only when the online value is 0; superStream 0 preselects the
     * super-definition text and any other value the middle-definition text.
     */
    @Override
    public void vm_onClickStreamTypeBtn(int superStream) {//码率
        if (videoScreenView.getVideoplayOnline() == 0) {
            T.showShort(context, R.string.device_videoplay_nostartplay);
            return;
        }
        if (mRpmStreamTypeView == null) {
            mRpmStreamTypeView = new RPMStreamTypeView(getContext(), false);
            mRpmStreamTypeView.setRPMStreamTypeDelegate(this);
        }
        mRpmStreamTypeView.setColorText(getContext().getString(superStream == 0 ? R.string.device_videoplay_superdefinition : R.string.device_videoplay_middledefinition));
        mRpmStreamTypeView.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mRpmStreamTypeView.showPopupWindow(middleMenuView.getTvStream());
    }

    @Override
    public boolean getPTZAuth(int position) {
        return ((MfrmVideoPlayDelegate) delegate).getPTZAuth(position);
    }

    /**
     * Enables or disables the portrait and landscape stream controls together.
     */
    @Override
    public void setStreamTypeBtnEnable(boolean enable) {
        middleMenuView.setStreamTypeBtnEnable(enable);
        horSaveStremTxt.setEnabled(enable);
    }

    /**
     * Keeps the portrait menu icon and the landscape split icon in step with the split count the
     * caller reports.
     */
    @Override
    public void setSplitBtnNum(int splits) {
        middleMenuView.setSplitBtnState(splits);
        setSplitBtnState(splits);
    }

    public void closeDeleteChennalRL() {
        if (deleteChennalRL.getVisibility() != View.GONE)
            deleteChennalRL.setVisibility(View.GONE);
    }

    public void closeViedoScreen() {
        videoScreenView.closeViedoScreen();
    }

    /**
     * Portrait anchors the chooser to the video offset by the middle menu height. Landscape
     * anchors it to the bottom menu, one third of the width wide at an x offset of two thirds; for
     * example 2340 px gives 780 px wide at 1560 px, shifted by -50 dp.
     */
    public void showTalkType() {
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            int middleScrenViewHeight = layoutMiddleMenuLl.getHeight();
            dlgTalkTypeView.showTalkTypeView(videoScreenView,
                    middleScrenViewHeight, -1, 0, 0);
        } else {
            dlgHorTalkTypeView.showTalkTypeView(videoplayHrBottomMenu,
                    ScreenUtils.getScreenHeight(context),
                    ScreenUtils.getScreenWidth(context) / 3,
                    ScreenUtils.getScreenWidth(context) * 2 / 3,
                    DensityUtil.dip2px(context, -50)
            );
        }
    }

    /**
     * Both talk type choosers send the selected screen, the current inverted talk flag and the
     * chosen type.
     */
    @Override
    public void onClickTalkType(int talkType) {
        ((MfrmVideoPlayDelegate) delegate).onClickTalkType(
                videoScreenView.getCurSelectScreenNum(), this.isTalkState,
                talkType);

    }

    @Override
    public void onClickHorTalkType(int talkType) {
        ((MfrmVideoPlayDelegate) delegate).onClickTalkType(
                videoScreenView.getCurSelectScreenNum(), this.isTalkState,
                talkType);
    }

    public void hideTalkTypeView() {
        dlgTalkTypeView.hidePopupWindow();
        dlgHorTalkTypeView.hidePopupWindow();
    }

    @Override
    public void onClickToShowImageView() {
        ((MfrmVideoPlayDelegate) delegate).onClickToShowImageView();
    }

    @Override
    public void initData(Object... params) {

    }


    /**
     * Handles a choice from either split popup: closes both, syncs both icons, closes PTZ for any
     * split above 1, then applies the split. Values other than 1, 4, 9 and 16 change only the
     * icons and the PTZ state.
     */
    @Override
    public void sv_onClickSplitBtn(int splits) {
        if (mRpmHorSplitView != null) {
            mRpmHorSplitView.dismiss();
        }

        if (mRpmSplitView != null) {
            mRpmSplitView.dismiss();
        }
        if (middleMenuView != null) {
            middleMenuView.setSplitBtnState(splits);
        }
        setSplitBtnState(splits);
        // PTZ needs a single screen, so choosing a larger grid turns it off first.
        if (splits > 1) {
            //分屏时关闭 PTZ
            onClickClose();
        }
        if (splits == 1) {
            onClick1SplitScreen();
        } else if (splits == 4) {
            onClick4SplitScreen();
        } else if (splits == 9) {
            onClick9SplitScreen();
        } else if (splits == 16) {
            onClick16SplitScreen();
        }

    }

    /**
     * Only 1, 4, 9 and 16 have icons; other values are stored but leave the current image
     * unchanged.
     */
    public  void setSplitBtnState(int Splits) {
        this.splitState = Splits;
        Drawable drawable = null;
        if (Splits == 1) {
            drawable = getResources().getDrawable(R.mipmap.rm_hor_single_screen);
        } else if (Splits == 4) {
            drawable = getResources().getDrawable(R.mipmap.rm_hor_four_screens);
        } else if (Splits == 9) {
            drawable = getResources().getDrawable(R.mipmap.rm_hor_nine_screens_new);
        } else if (Splits == 16) {
            drawable = getResources().getDrawable(R.mipmap.rm_hor_sixty_screens_new);
        }
        if (drawable != null) {
            // SRC_ATOP with white repaints every opaque pixel white, so the icon keeps its shape
            // but takes one color.
            drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            partScreenImgBtn.setImageDrawable(drawable);
        }
    }


    /**
     * The chosen index goes to the delegate, both stream popups are closed, and both stream labels
     * are updated to match.
     */
    @Override
    public void st_onClickStreamTypeBtn(int index) {
        onClickSettingStream(index);
        if (mRpmHorStreamTypeView != null) {
            mRpmHorStreamTypeView.dismiss();
        }

        if (middleMenuView != null) {
            middleMenuView.setStreamTypeBtnState(index);
        }
        setHorStreamTypeBtnState(index);

        if (mRpmStreamTypeView != null) {
            mRpmStreamTypeView.dismiss();
        }
    }

    public void setStreamTypeView(int index) {
        if (middleMenuView != null) {
            middleMenuView.setStreamTypeBtnState(index);
        }
        setHorStreamTypeBtnState(index);
    }

    /**
     * Index 1 shows the middle-definition text and 0 the super-definition text; other indexes
     * leave the label unchanged.
     */
    public void setHorStreamTypeBtnState(int index) {
        if (index == 1) {
            horSaveStremTxt.setText(R.string.device_videoplay_middledefinition);
        } else if (index == 0) {
            horSaveStremTxt.setText(R.string.device_videoplay_superdefinition);
        }
    }

    /**
     * Zoom and focus buttons all send type 2 and differ only in the value they pass, which goes to
     * the delegate as the command argument together with the selected screen.
     */
    @Override
    public void onClickZoomUp(int mSpeed) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveEventPTZ(getCurScreenIndex(), mSpeed,
                    2);
        }


    }

    @Override
    public void onClickZoomDown(int mSpeed) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveEventPTZ(getCurScreenIndex(), mSpeed,
                    2);
        }

    }

    @Override
    public void onClickFocusUp(int mSpeed) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveEventPTZ(getCurScreenIndex(), mSpeed,
                    2);
        }

    }

    @Override
    public void onClickFocusDown(int mSpeed) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveEventPTZ(getCurScreenIndex(), mSpeed,
                    2);
        }
    }

    @Override
    public void onClickClosePtzChangeView() {

    }

    /**
     * Hides the portrait PTZ panel, tells the delegate PTZ is off, and dismisses the landscape PTZ
     * popup only if it is showing.
     */
    @Override
    public void onClickClose() {
        setVerPTZViewGone();
        ((MfrmVideoPlayDelegate) delegate).setPTZIsOpen(false);


        if ( mRpmHorptzView != null && mRpmHorptzView.isShowing()) {
            mRpmHorptzView.dismiss();
        }
    }

    private void setVerPTZViewGone() {
        if (mRpmptzView != null && mRpmptzView.getVisibility() == VISIBLE) {
            mRpmptzView.setVisibility(GONE);
        }

    }

    /**
     * Rocker moves use type 5, and the rocker value goes to the delegate as the command argument.
     */
    @Override
    public void onMoveRockerEventPTZ(int mSpeed) {
        if (delegate instanceof MfrmVideoPlayDelegate) {
            ((MfrmVideoPlayDelegate) delegate).onMoveEventPTZ(getCurScreenIndex(), mSpeed,
                    5);
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the PTZ state held by the screen view, not a field of this class.
     */
    public boolean isPtzOpen() {
        return videoScreenView.getIsPTZOpen();
    }
}

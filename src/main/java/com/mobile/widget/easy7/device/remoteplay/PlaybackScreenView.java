/*
 * Lays out up to CommonMacro.MAX_VIDEO_SCREEN_NUM playback panes as a square grid inside one
 * AbsoluteLayout. It turns touches on them into selection, drag-to-swap, drag-to-top removal,
 * double-tap switching between one pane and the previous grid, and pinch zoom with panning of the
 * rendered picture. Each pane's touches reach onTouch, which feeds a ScaleGestureDetector and a
 * GestureDetector before its own down/move/up handling through showMoveView, moveView and
 * exchangeView. These steps share the selected index iIndexNum, the pane array (kept in grid-slot
 * order), the drag start fields and the zoom flags. Results go to the host through
 * PlaybackScreenViewDelegate, and setScreenViewLayout supplies the window size that setScreenNum
 * divides into panes.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.video.SplashView;
import com.mobile.wiget.BusinessController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlaybackScreenView extends LinearLayout implements View.OnTouchListener, View.OnClickListener,SplashView.MdlgSplashViewDelegate {

    /**
     * View ids for the floating buttons; creatLevitationIV gives button i the id FULL_SCREEN + i,
     * and onClick switches on these values.
     */
    private final int FULL_SCREEN = 100;// 全屏
    private final int SET_DEFINITION = 101;// 设置清晰度
    private final int HARDWARE_DECODE = 104;// 切换到硬解模式
    /**
     * Milliseconds the floating buttons stay up after showLevitationBtn before its timer hides
     * them.
     */
    private final int DELAY_GONE = 3000;// 三秒后自动隐藏悬浮按钮

    /**
     * Receives every selection, swap, removal and button event; most callers below dereference it
     * without a null check, so it has to be set through setDelegate before touches arrive.
     */
    protected PlaybackScreenViewDelegate delegate;  // 接口回调

    /**
     * Pane count now shown; setScreenNum takes its square root as the grid's row and column count,
     * so 1, 4, 9 and 16 give full grids.
     */
    protected int iScreenNum = 1;// 显示窗口
    /**
     * Pane count restored when a double tap leaves single-pane mode; onDoubleTap overwrites it
     * with the current count whenever it enters single-pane mode.
     */
    protected int iBeforeNum = 4;// 上一次显示窗口
    /**
     * Index into videoplayScreens of the selected pane; in single-pane mode it is also the only
     * pane shown.
     */
    private int iIndexNum;// 当前操作的窗口
    /**
     * Size of the video window in pixels, zero until setScreenViewLayout runs; setScreenNum
     * derives every pane size from these two values.
     */
    private int iScreenWidth;// 视屏窗口屏幕宽度
    private int iScreenHight;// 视频窗口屏幕高度

    /**
     * Position of the pane last touched in multi-pane mode, recorded by onTouch and reused by
     * onDoubleTap when going back to the grid.
     */
    protected int iBeforePoistionx = 1;// 上次操作的视屏窗口X坐标
    protected int iBeforePoistiony = 1;// 上次操作的视屏窗口Y坐标

    /**
     * Zoom baseline size of the picture; onScale multiplies it by the gesture's scale factor and
     * onScaleEnd commits the final size back into it.
     */
    private int scaleWidth;//视频放大/缩小的宽度
    private int scaleHight; //视频放大/缩小的高度

    /**
     * When true, getShowLevitation leaves out the definition button.
     */
    private boolean isPtVersion; //是否是PT模组设备

    /**
     * Pending auto-hide for the floating buttons; it is cancelled and cleared whenever the buttons
     * are shown again so an older timer cannot hide them early.
     */
    private Timer levitationBtnTimer;

    /**
     * Last pane passed to isDoubleClick, used to tell whether two taps landed on the same pane.
     */
    private View doubleClickView; // 双击事件 执行双击事件视图的备份

    private Context context;
    protected View view;

    /**
     * Parent of every pane and floating button; children are placed with setX/setY, so pane
     * positions are absolute within this window.
     */
    private AbsoluteLayout videoWindownAL;// 视频窗口

    private GestureDetector doubleTouchGD;

    // 每一个播放窗口的布局对象
    public static class VideoplayHolder {

        public RelativeLayout videoPlayRelativeLayout;// 视频窗口-相对布局

        public RelativeLayout channelTextRelativeLayout;// 通道名称-相对布局
        public TextView channelTV;// 通道名称

        public RelativeLayout relativeLayoutGroup;// 下侧窗口-相对布局
        public FrameLayout videoplayGroupSV;// 视频显示窗口(FrameLayout)
        public TextView textGroupTV;// 视频提示文字
        public ImageView recordGroupImg; // 录像图标
        /**
         * Set through setPlayStatus; several checks treat any non-zero value as a pane with
         * content and 2 as live playback.
         */
        public int typeVideoplayOnline; //0：未上线  2：实时视屏

        /**
         * Created by showAnimation and removed again in onSetAnimationEnd; null while no animation
         * runs.
         */
        public SplashView mdlgSplashView;//视频分屏时显示动画的view占位
    }

    public int getiScreenNum() {
        return iScreenNum;
    }

    public int getiIndexNum() {
        return iIndexNum;
    }

    // 悬浮的按钮
    private ImageView[] videoplaylevitationIV = new ImageView[3];

    // 界面部件
    private VideoplayHolder[] videoplayScreens = new VideoplayHolder[CommonMacro.MAX_VIDEO_SCREEN_NUM];
    // 分屏动画
    private SplashView[] mdlgSplashViews = new SplashView[CommonMacro.MAX_VIDEO_SCREEN_NUM];

    /**
     * Position a dragged pane started from; exchangeView puts the swapped partner or the dragged
     * pane itself back here on release.
     */
    private int poistionxy[] = new int[2];//还原绘制
    /**
     * Screen coordinates of the touch that started a drag; moveView measures the 3dp and 10dp
     * thresholds from these.
     */
    private int xRawPosition,yRawPosition; //触屏后更换镜头 第一次接触屏幕绝对位置
    /**
     * Touch point inside the pane at drag start, subtracted in moveView so the pane keeps the same
     * offset under the finger.
     */
    private int xDownPosition, yDownPosition; // 触屏后更换镜头 第一次接触屏幕相对位置

    /**
     * Screen position of the video window, refreshed on each touch and subtracted in moveView to
     * turn raw coordinates into window coordinates.
     */
    private int[] videoPlayPosition = new int[2];//视频窗口绝对位置

    /**
     * Set on a second pointer and cleared on release; while set, single-finger drag and zoom
     * panning are skipped.
     */
    private boolean isDoubleFinger = false;//判断两根手指是否同时触屏
    private boolean isClickSameView; // 是否点击的同一view
    /**
     * Set by onDoubleTap so that the rest of the same gesture's move and up events are swallowed
     * instead of dragging or swapping panes.
     */
    private boolean isDoubleClick = false; // 是否双击过
    /**
     * Set by onScaleEnd when the picture ends larger than the window; it enables panning in
     * onScroll and blocks long press and double tap.
     */
    private boolean isOpenZoom = false; // 是否开启缩放

    /**
     * Set by onLongPress; in single-pane mode drag handling in onTouch runs only after a long
     * press.
     */
    private boolean isLongPress = false; // 触屏时长是否大于长按时长

    /**
     * Rebuilt by setScreenNum whenever one pane is shown, bound to that pane's index.
     */
    private ScaleGestureDetector mScaleGestureDetector;


    private Vibrator vibrator = null;

    /**
     * Inflates the layout and builds panes and buttons at once, but no pane is placed until
     * setScreenViewLayout or setScreenNum runs.
     */
    public PlaybackScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFocusable(true);
        initViews();
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(
                R.layout.include_videoplay_videoscreen_view, this);
        videoWindownAL = (AbsoluteLayout) view
                .findViewById(R.id.absolutelay_videowindown);
        // Called before the view is attached, so this first reading can be zero; onTouch reads the
        // position again on each touch.
        videoWindownAL.getLocationOnScreen(videoPlayPosition);
        initVideoPlayWindow();
        creatLevitationIV();

        // Double tap, long press, confirmed single tap and scroll callbacks all come from this
        // detector, fed from onTouch.
        doubleTouchGD = new GestureDetector(context, new OnGestureListener());
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Applies the window size and re-lays out the current pane count with it.
     */
    public void setScreenViewLayout(int iScreenWidth, int iScreenHight) {
        this.iScreenWidth = iScreenWidth;
        this.iScreenHight = iScreenHight;
        // Example: 1080x600 with four panes gives 2 rows, so each pane is 540x300 before the 2px
        // border trim.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                iScreenWidth, iScreenHight);
        videoWindownAL.setLayoutParams(params);
        setScreenNum(iScreenNum);
    }

    // 创建悬浮的按钮
    private void creatLevitationIV() {
        // Creates the full-screen, definition and hardware-decode buttons hidden, 30dp square, as
        // children of the video window so they can be placed over the panes.
        for (int i = 0; i < videoplaylevitationIV.length; i++) {
            videoplaylevitationIV[i] = new ImageView(context);
            videoplaylevitationIV[i].setVisibility(View.GONE);
            videoWindownAL.addView(videoplaylevitationIV[i]);
            ViewGroup.LayoutParams params = videoplaylevitationIV[i]
                    .getLayoutParams();
            int size = DensityUtil.dip2px(context, 30);
            params.width = size;
            params.height = size;
            videoplaylevitationIV[i].setLayoutParams(params);
            // Ids become FULL_SCREEN, FULL_SCREEN + 1 and FULL_SCREEN + 2 in array order.
            videoplaylevitationIV[i].setId(FULL_SCREEN + i);
            videoplaylevitationIV[i].setOnClickListener(this);
        }

        videoplaylevitationIV[0]
                .setImageResource(R.drawable.enterfs_white_with_shadow);

        videoplaylevitationIV[1]
                .setImageResource(R.drawable.video_btn_clarity_normal);

        videoplaylevitationIV[2]
                .setImageResource(R.drawable.video_btn_hardware_normal);


    }

    // 初始化视频窗口
    private void initVideoPlayWindow() {
        // Builds one holder per possible pane; each pane is a RelativeLayout with a channel name
        // bar pinned to the bottom and, above it, a group holding the video FrameLayout, the hint
        // text and the record icon.
        for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
            videoplayScreens[i] = new VideoplayHolder();
            videoplayScreens[i].videoPlayRelativeLayout = new RelativeLayout(
                    context);
            // A 1dp padding leaves room for the border drawable set later as the pane background.
            int size = DensityUtil.dip2px(context, 1);
            videoplayScreens[i].videoPlayRelativeLayout.setPadding(size, size,
                    size, size);

            videoplayScreens[i].channelTextRelativeLayout = new RelativeLayout(
                    context);
            videoplayScreens[i].channelTV = new TextView(context);

            videoplayScreens[i].relativeLayoutGroup = new RelativeLayout(
                    context);
            videoplayScreens[i].videoplayGroupSV = new FrameLayout(context);
            videoplayScreens[i].textGroupTV = new TextView(context);
            videoplayScreens[i].recordGroupImg = new ImageView(context);
            videoplayScreens[i].recordGroupImg.setVisibility(View.GONE);
            // Video containers get ids from 300 upward so they stay distinct from the channel
            // bars, which take ids from 1000 upward.
            videoplayScreens[i].videoplayGroupSV.setId(300 + i);

            videoplayScreens[i].typeVideoplayOnline = 0;
            iIndexNum = 0;
            videoplayScreens[i].videoPlayRelativeLayout
                    .setOnTouchListener(this);

            videoplayScreens[i].relativeLayoutGroup
                    .addView(videoplayScreens[i].videoplayGroupSV);
            videoplayScreens[i].relativeLayoutGroup
                    .addView(videoplayScreens[i].textGroupTV);
            videoplayScreens[i].relativeLayoutGroup
                    .addView(videoplayScreens[i].recordGroupImg);


            videoplayScreens[i].channelTextRelativeLayout
                    .addView(videoplayScreens[i].channelTV);
            RelativeLayout.LayoutParams chanelTextRelectLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The name bar is pinned to the pane's bottom edge, and the video group below is told
            // to sit above it by the bar's id.
            chanelTextRelectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            videoplayScreens[i].videoPlayRelativeLayout.addView(videoplayScreens[i].channelTextRelativeLayout, chanelTextRelectLayoutParams);
            videoplayScreens[i].channelTextRelativeLayout.setId(1000 + i);

            RelativeLayout.LayoutParams relectLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // This rule needs the channel bar's id from the setId call above, so that id must be
            // assigned before this point.
            relectLayoutParams.addRule(RelativeLayout.ABOVE, 1000+i); // 位于通道名称布局的上方
            videoplayScreens[i].videoPlayRelativeLayout.addView(videoplayScreens[i].relativeLayoutGroup, relectLayoutParams);


            // All panes are added now but stay hidden; setScreenNum decides which become visible
            // and where.
            videoWindownAL.addView(videoplayScreens[i].videoPlayRelativeLayout);
            mdlgSplashViews[i] = new SplashView(context);
        }
    }

    /**
     * Containers the host should render into: in single-pane mode just the selected pane's,
     * otherwise the first iScreenNum containers in grid order.
     */
    public FrameLayout[] getShowScreenSurfaceView() {
        FrameLayout[] surface;
        if (iScreenNum == 1) {
            surface = new FrameLayout[1];
            surface[0] = videoplayScreens[iIndexNum].videoplayGroupSV;
            return surface;
        } else {
            surface = new FrameLayout[iScreenNum];
            for (int i = 0; i < iScreenNum; i++) {
                surface[i] = videoplayScreens[i].videoplayGroupSV;
            }
            return surface;
        }
    }

    /**
     * Container of the selected pane; the overload below takes an explicit index with no bounds
     * check.
     */
    public FrameLayout getCurSurfaceView() {
        return videoplayScreens[iIndexNum].videoplayGroupSV;
    }

    public FrameLayout getCurSurfaceView(int iIndexNum) {
        return videoplayScreens[iIndexNum].videoplayGroupSV;
    }

    /**
     * Play state of the selected pane as last set by setPlayStatus.
     */
    public int getVideoplayOnline() {
        return videoplayScreens[iIndexNum].typeVideoplayOnline;
    }

    // 获取当前选中播放窗口
    public int getCurSelectScreenNum() {
        return iIndexNum;
    }

    // 显示或隐藏 “悬浮的全屏按钮”
    public void changeFullScreenLevitation(boolean isShow) {
        // Chooses the enter or exit icon by orientation, then shows the button in the top right
        // corner or hides it.
        if (ScreenUtils.getScreenWidth(context) > ScreenUtils
                .getScreenHeight(context)) {
            videoplaylevitationIV[0]
                    .setImageResource(R.drawable.video_btn_enterfs);
        } else {
            videoplaylevitationIV[0]
                    .setImageResource(R.drawable.video_btn_exitfs);
        }
        // Showing cancels a pending auto-hide, so this button stays visible until hidden
        // explicitly.
        if (isShow) {
            if(levitationBtnTimer != null){
                levitationBtnTimer.cancel();
                levitationBtnTimer = null;
            }
            videoplaylevitationIV[0].setVisibility(View.VISIBLE);
            // Right edge placement: with a 1080px window and density 3 this gives x = 1080 - 150 -
            // 5 = 925.
            videoplaylevitationIV[0].setX(iScreenWidth
                    - DensityUtil.dip2px(context, 50) - 5);
            videoplaylevitationIV[0].setY(5);
        } else {
            videoplaylevitationIV[0].setVisibility(View.GONE);
        }
    }


    // 设置窗口数的方法
    public void setScreenNum(int num) {
        // Rebuilds the grid for num panes; in single-pane mode the selected pane fills the window,
        // otherwise panes 0 to num-1 fill rows and columns of sqrt(num).
        this.iScreenNum = num;
        int iStartNum = 0;
        // Starting the loop at iIndexNum makes the single visible pane the selected one rather
        // than pane 0.
        if (iScreenNum == 1) {
            iStartNum = iIndexNum;
        } else {
            // A selection outside the new grid falls back to pane 0, and any zoom is reset since
            // zoom belongs to single-pane mode.
            if (iScreenNum <= iIndexNum) {
                iIndexNum = 0;
            }
            closeZoomBig();
        }
        if (iScreenNum < 0 || iScreenNum > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            return;
        }
        // The integer square root sets both rows and columns, so the grid is rows by rows with
        // cells of width/rows by height/rows.
        int rows = (int) Math.sqrt(iScreenNum);
        int initW = iScreenWidth / rows;// 窗口宽度
        int initH = iScreenHight / rows;// 窗口高度
        // 首先隐藏所有view
        for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
            // Panes are hidden and moved back to the origin first, because drags and swaps leave
            // them at arbitrary setX/setY positions.
            videoplayScreens[i].videoPlayRelativeLayout
                    .setVisibility(View.GONE);
            videoplayScreens[i].videoPlayRelativeLayout.setX(0);
            videoplayScreens[i].videoPlayRelativeLayout.setY(0);
            videoplayScreens[i].videoplayGroupSV.setVisibility(View.GONE);
        }
        for (int i = iStartNum; i < iScreenNum + iStartNum; i++) {
            int pos = i - iStartNum;
            // Example: four panes in a 1080x600 window, pos 3 gives x = 1*540 + 1 = 541 and y =
            // 1*300 + 1 = 301, with size 538x298 after the 1px gap on each side.
            float x = (pos % rows ) * initW + 1;
            float y = (pos / rows ) * initH + 1;
            videoplayScreens[i].videoPlayRelativeLayout
                    .setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = videoplayScreens[i].videoPlayRelativeLayout
                    .getLayoutParams();
            params.width = initW - 2;
            params.height = initH - 2;
            videoplayScreens[i].videoPlayRelativeLayout.setX(x);
            videoplayScreens[i].videoPlayRelativeLayout.setY(y);
            videoplayScreens[i].videoPlayRelativeLayout.setLayoutParams(params);

            ViewGroup.LayoutParams relectLayoutParams = videoplayScreens[i].relativeLayoutGroup.getLayoutParams();
            relectLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            relectLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoplayScreens[i].relativeLayoutGroup.setLayoutParams(relectLayoutParams);

            ViewGroup.LayoutParams chanelTextRelectLayoutParams = videoplayScreens[i].channelTextRelativeLayout.getLayoutParams();
            chanelTextRelectLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            chanelTextRelectLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoplayScreens[i].channelTextRelativeLayout.setLayoutParams(chanelTextRelectLayoutParams);

            videoplayScreens[i].channelTextRelativeLayout.setBackgroundResource(R.color.black);

            int channelTextSize = DensityUtil.dip2px(context, 4);
            videoplayScreens[i].channelTV.setTextSize(channelTextSize);
            videoplayScreens[i].channelTV.setX(0);
            videoplayScreens[i].channelTV.setTextColor(context.getResources().getColor(R.color.gray));
            videoplayScreens[i].channelTV.setY(0);
            videoplayScreens[i].channelTV.setSingleLine(true);


            videoplayScreens[i].videoplayGroupSV.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams svParams = videoplayScreens[i].videoplayGroupSV
                    .getLayoutParams();
            svParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            svParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoplayScreens[i].videoplayGroupSV.setLayoutParams(svParams);
            videoplayScreens[i].videoplayGroupSV.setX(0);
            videoplayScreens[i].videoplayGroupSV.setY(0);

            // A new detector and listener are made per layout, so the listener's flag counter
            // starts again at zero.
            if(iScreenNum == 1){
                mScaleGestureDetector = new ScaleGestureDetector(videoplayScreens[i].videoplayGroupSV.getContext(), new ScaleGestureListener(i));
            }

            ViewGroup.LayoutParams textParams = videoplayScreens[i].textGroupTV
                    .getLayoutParams();
            textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoplayScreens[i].textGroupTV.setLayoutParams(textParams);

            int replaceVideoTextSize = DensityUtil.dip2px(context, 6);
            videoplayScreens[i].textGroupTV.setTextSize(replaceVideoTextSize);
            videoplayScreens[i].textGroupTV.setX(0);
            videoplayScreens[i].textGroupTV.setTextColor(context.getResources().getColor(R.color.gray));
            videoplayScreens[i].textGroupTV.setY(0);

            videoplayScreens[i].textGroupTV.setGravity(Gravity.CENTER);


            ViewGroup.LayoutParams recordImgParams = videoplayScreens[i]
                    .recordGroupImg.getLayoutParams();
            int ivWidthHeight = DensityUtil.dip2px(context, 15);
            recordImgParams.width = ivWidthHeight;
            recordImgParams.height = ivWidthHeight;
            videoplayScreens[i].recordGroupImg.setLayoutParams(recordImgParams);
            videoplayScreens[i].recordGroupImg.setY(0);

            videoplayScreens[i].recordGroupImg.setY(0);

            videoplayScreens[i].recordGroupImg
                    .setImageResource(R.drawable.video_img_record_status);

            videoplayScreens[i].videoPlayRelativeLayout
                    .setBackgroundResource(R.drawable.videoplay_shape_normal);


            if (i >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
                return;
            }

        }
        // The selected pane gets the highlighted border after the loop gave every shown pane the
        // normal one.
        videoplayScreens[iIndexNum].videoPlayRelativeLayout
                .setBackgroundResource(R.drawable.videoplay_shape_move);
        // When width is below height, floating buttons are hidden and the remaining ones raised
        // above the freshly laid out panes.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            hideLevitation();
            topLevitation();
        }
    }

    // 获取窗口数
    public int getScreenCount() {
        return iScreenNum;
    }

    // 设置播放的状态
    public void setPlayStatus(int iIndexNum, int iType, String videoplayShowTxt) {
        // Stores the pane's play state and the hint text shown over its video container.
        videoplayScreens[iIndexNum].typeVideoplayOnline = iType;
        videoplayScreens[iIndexNum].textGroupTV.setText(videoplayShowTxt);
    }

    public void setPlayChannelText(int iIndexNum,String text){
        videoplayScreens[iIndexNum].channelTV.setText(text);
    }
    public int  getPlayStatus(int iIndexNum){
        return videoplayScreens[iIndexNum].typeVideoplayOnline;
    }
    // 设置录像的状态
    public void setRecordStatus(Boolean iType) {
        // Shows or hides the record icon on the selected pane; a null argument changes nothing.
        if(iType == null){
            return;
        }
        if (iType) {
            videoplayScreens[iIndexNum].recordGroupImg
                    .setVisibility(View.VISIBLE);
        } else {
            videoplayScreens[iIndexNum].recordGroupImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes floating button clicks by the ids assigned in creatLevitationIV; the full-screen
        // button also hides the floating buttons.
        int viewId = v.getId();
        switch (viewId) {
            case FULL_SCREEN:
                delegate.onClickFullScreen();
                hideLevitation();//点击全屏按钮就隐藏悬浮按钮
                break;
            case SET_DEFINITION:
                delegate.onClickSetDefinition();
                break;
            case HARDWARE_DECODE:
                delegate.onClickHardwareDecode();
                break;
            default:
                break;
        }

    }

    /**
     * Returns true for every event so the pane keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Marks whether this touch landed on the same pane as the previous one, which onDoubleTap
        // checks.
        isDoubleClick(v);
        // Refreshed on each event so moveView's coordinate conversion follows the window if it has
        // moved on screen.
        videoWindownAL.getLocationOnScreen(videoPlayPosition);

        // Pinch zoom is fed only in single-pane mode and only while the selected pane's state is 2
        // (live).
        if(mScaleGestureDetector != null && iScreenNum == 1 && videoplayScreens[iIndexNum].typeVideoplayOnline == 2){
            mScaleGestureDetector.onTouchEvent(event);
        }

        // In grid mode the touched pane's position is saved for a later double tap back from
        // single-pane mode.
        if (iScreenNum != 1) {
            iBeforePoistionx = (int) v.getX();
            iBeforePoistiony = (int) v.getY();
        }

        //是否双击
        if(doubleTouchGD.onTouchEvent(event)){
            return true;
        }

        int action = event.getActionMasked();
        int xPosition = (int) event.getX();
        int yPosition = (int) event.getY();
        int xVideoSetionPosition = 0;// 视频绝对坐标 X
        int yVideoSetionPosition = 0;// 视频绝对坐标 Y
        // The window offset is applied only when its screen y is non-zero; otherwise both offsets
        // stay 0.
        if (videoPlayPosition[1] != 0) {
            xVideoSetionPosition = videoPlayPosition[0];
            yVideoSetionPosition = videoPlayPosition[1];
        }
        // In single-pane mode without a long press, no drag runs and the double-tap flag is
        // cleared; in grid mode or after a long press the switch below runs.
        if(!isLongPress && iScreenNum == 1){
            isDoubleClick = false;
        }else{
            switch (action) {
                // Down selects the pane and records where the drag started, both the pane's
                // position and the touch in raw and local coordinates.
                case MotionEvent.ACTION_DOWN:
                    showMoveView(v);
                    poistionxy[0] = (int) v.getX();
                    poistionxy[1] = (int) v.getY();
                    xRawPosition = (int) event.getRawX();
                    yRawPosition = (int) event.getRawY();
                    xDownPosition = xPosition;
                    yDownPosition = yPosition;
                    isLongPress = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves after a double tap are ignored for the rest of that gesture.
                    if (isDoubleClick) {
                        return true;
                    }
                    if (!isDoubleFinger) {
                        moveView(v, event, xVideoSetionPosition, yVideoSetionPosition);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The release that ends a double tap just clears the flag, skipping the swap
                    // logic.
                    if (isDoubleClick) {
                        isDoubleClick = false;
                        return true;
                    }
                    // A normal release clears the two-finger flag, reselects the pane and then
                    // resolves the drop through exchangeView.
                    isDoubleFinger = false;
                    showMoveView(v);
                    exchangeView(v);
                    break;
                // A second finger down marks a multi-touch gesture so that later moves do not drag
                // the pane.
                case MotionEvent.ACTION_POINTER_DOWN:
                    isDoubleFinger = true;
                    break;
            }
        }
        return true;
    }

    /**
     * Shows the floating buttons chosen by getShowLevitation, raised above the panes, and
     * schedules their hiding after DELAY_GONE milliseconds.
     */
    private void showLevitationBtn() {
        if(levitationBtnTimer != null){
            levitationBtnTimer.cancel();
            levitationBtnTimer = null;
        }
        // getShowLevitation builds a new list, so this list is at worst empty and then nothing is
        // shown.
        List<Integer> indexList = getShowLevitation();
        if (indexList == null) {
            return;
        }
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            videoplaylevitationIV[0]
                    .setImageResource(R.drawable.enterfs_white_with_shadow);
        }
        for (int i = 0; i < indexList.size(); i++) {
            videoplaylevitationIV[indexList.get(i)].setVisibility(View.VISIBLE);
            videoplaylevitationIV[indexList.get(i)].bringToFront();
            // Buttons line up from the right edge 50dp apart: with density 3 and a 1080px window
            // the first sits at x = 925 and the second at x = 775.
            videoplaylevitationIV[indexList.get(i)]
                    .setX(iScreenWidth
                            - DensityUtil.dip2px(context, 50 * (i + 1)) - 5);
            videoplaylevitationIV[indexList.get(i)].setY(5);
        }
        // Timer callbacks run on a background thread, so hiding is posted to the UI thread; this
        // needs the view's context to be an Activity.
        levitationBtnTimer = new Timer();
        levitationBtnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLevitation();
                        if(levitationBtnTimer !=null ){
                            levitationBtnTimer.cancel();
                        }
                        levitationBtnTimer = null;
                    }
                });
            }
        }, DELAY_GONE);

    }

    /**
     * Hides the floating buttons that are currently visible.
     */
    public void hideLevitation() {
        for (int i = 0; i < videoplaylevitationIV.length; i++) {
            if (videoplaylevitationIV[i].getVisibility() == View.VISIBLE) {
                videoplaylevitationIV[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raises the buttons getShowLevitation selects so panes brought to front during drags do not
     * cover them.
     */
    public void topLevitation() {
        List<Integer> indexList = getShowLevitation();
        if (indexList == null) {
            return;
        }
        for (int i = 0; i < indexList.size(); i++) {
            videoplaylevitationIV[indexList.get(i)].bringToFront();
        }
    }

    /**
     * Picks floating button indexes: 0 when width is below height or when already visible, and 1
     * as well when width is below height, one pane is shown, the selected pane is not in state 0,
     * and isPtVersion is false.
     */
    public List<Integer> getShowLevitation() {
        List<Integer> indexList = new ArrayList<Integer>();
        boolean isFullScreen = false;
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils
                .getScreenHeight(context)) {
            isFullScreen = true;
        }
        if (isFullScreen || videoplaylevitationIV[0].getVisibility() == View.VISIBLE) {
            indexList.add(0);
        }
        // Example: portrait, one live pane, isPtVersion false gives [0, 1]; four panes gives [0].
        if (isFullScreen && iScreenNum == 1 && videoplayScreens[iIndexNum].typeVideoplayOnline != 0 && !isPtVersion) {
            indexList.add(1);
        }
        return indexList;
    }

    // 交换视屏
    public void exchangeView(View v) {
        // Resolves a drop from the dragged pane's centre: a centre inside another shown pane swaps
        // the two panes, otherwise the dragged pane returns to poistionxy.
        boolean isMoved = true; // 主要判断是没移到视频上（返回原位）还是视频与视频移动（交换）
        int viewWidth = v.getWidth();
        int viewHeight = v.getHeight();
        // The centre, not the touch point, decides the target; a 538x298 pane at (541, 301) has
        // its centre at (810, 450).
        int xPosition = (int) v.getX() + viewWidth / 2;
        int yPosition = (int) v.getY() + viewHeight / 2;
        int xDeviation = 0;// X 偏移值
        int yDeviation = 0;// Y偏移值

        int topBounds = 0;

        // When width exceeds height, a 20dp strip at the top is kept out of swapping; a drop there
        // is reported as type 3 instead.
        if (ScreenUtils.getScreenWidth(context) > ScreenUtils
                .getScreenHeight(context)) {// 如果是全屏操作 全屏按钮区域为无效区域
            topBounds = DensityUtil.dip2px(context, 20);
        }
        int IndexNum = -1;
        // Finds the dragged pane's slot among the shown panes and gives it the selected border.
        for (int j = 0; j < 0 + iScreenNum; j++) {
            if (v.equals(videoplayScreens[j].videoPlayRelativeLayout)) {
                videoplayScreens[j].videoPlayRelativeLayout
                        .setBackgroundResource(R.drawable.videoplay_shape_move);
                IndexNum = j;
            }
        }
        // getIsInView skips the dragged pane itself, so only another pane can be the swap target.
        for (int j = 0; j < iScreenNum; j++) {
            if (getIsInView(v, xPosition, yPosition, j)) {// 如果 窗口碰撞了 按钮区域为无效区域动作无效
                // The dragged pane takes the target's position and the target moves to where the
                // drag began, so both stay on grid cells.
                if (yPosition > topBounds) {// 窗口碰撞了(交换窗口位置)
                    v.setX(videoplayScreens[j].videoPlayRelativeLayout.getX()
                            - xDeviation);
                    v.setY(videoplayScreens[j].videoPlayRelativeLayout.getY()
                            - yDeviation);
                    videoplayScreens[j].videoPlayRelativeLayout
                            .setX(poistionxy[0]);

                    videoplayScreens[j].videoPlayRelativeLayout
                            .setY(poistionxy[1]);
                    isMoved = false;
                    // Holders are swapped in the array too, keeping array index equal to grid
                    // slot; the delegate is told before iIndexNum moves to the new slot.
                    if (IndexNum != -1) {
                        VideoplayHolder tmp = new VideoplayHolder();

                        tmp = videoplayScreens[IndexNum];
                        videoplayScreens[IndexNum] = videoplayScreens[j];
                        videoplayScreens[j] = tmp;
                        if (delegate != null) {
                            delegate.onMoveChangeScreenView(iIndexNum, j);
                        }
                        iIndexNum = j;
                    }
                } else {
                    break;
                }
            }
        }
        // No target was hit, so the pane snaps back to where the drag began.
        if (isMoved) {
            v.setX(poistionxy[0]);
            v.setY(poistionxy[1]);
        }

        // Panes in state 0 report nothing; others report 3 for a drop in the top strip and 2
        // otherwise.
        if (videoplayScreens[iIndexNum].typeVideoplayOnline != 0) {
            if (yPosition <= topBounds) {
                delegate.onMoveUpDestroy(3, iIndexNum);
            } else {
                delegate.onMoveUpDestroy(2, iIndexNum);
            }
        }
        // Clears backgrounds that showMoveView set on video containers while a pane without live
        // video was being dragged.
        clearSurfViewColor();
    }

    /**
     * Removes the background of every pane's video container.
     */
    private void clearSurfViewColor(){
        for (VideoplayHolder vp:videoplayScreens) {
            vp.videoplayGroupSV.setBackground(null);
        }
    }

    // 移动视屏
    public void moveView(View v, MotionEvent event, int xVideoSetionPosition, int yVideoSetionPosition) {

        // Follows the finger while dragging; x is changed only in grid mode, so in single-pane
        // mode the pane moves vertically only.
        int xRawPosition = (int) event.getRawX();
        int yRawPosition = (int) event.getRawY();
        int viewWidth = v.getWidth(); // 视图的宽
        int viewHeight = v.getHeight(); // 视图的高
        int xPosition = (int) v.getX() + viewWidth / 2; // 视图中心点在父布局中的横坐标
        int yPosition = (int) v.getY() + viewHeight / 2; // 视图中心点在父布局中的纵坐标

        // Movement up to 3dp from the start is ignored so a small jitter does not shift the pane.
        if(Math.abs(xRawPosition - this.xRawPosition) > DensityUtil.dip2px(context, 3) || Math.abs(yRawPosition - this.yRawPosition) > DensityUtil.dip2px(context, 3)){
            if(iScreenNum != 1){
                v.setX(xRawPosition - xDownPosition - xVideoSetionPosition);
            }
            v.setY(yRawPosition - yDownPosition - yVideoSetionPosition);
        }
        // 点击移动超过10dp 有效判断
        if (Math.abs(xRawPosition - this.xRawPosition) > DensityUtil.dip2px(context, 10) || Math.abs(yRawPosition - this.yRawPosition) > DensityUtil.dip2px(context, 10)) {
            // Past 10dp, the pane under the dragged pane's centre is highlighted, the others
            // (except the dragged one) get the normal border, and the dragged pane's index is
            // found.
            int IndexNum = -1;
            for (int j = 0; j < CommonMacro.MAX_VIDEO_SCREEN_NUM; j++) {
                if (getIsInView(v, xPosition, yPosition, j)) {// 马上换成 visiblity
                    videoplayScreens[j].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_d);
                } else {
                    if (!v.equals(videoplayScreens[j].videoPlayRelativeLayout)) {
                        videoplayScreens[j].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_normal);
                    }
                }
                if (v.equals(videoplayScreens[j].videoPlayRelativeLayout)) {
                    IndexNum = j;
                }
            }
            // While dragging a pane that has content, the host is told each move whether the
            // centre is at or above the top limit (1) or below it (0).
            if (videoplayScreens[IndexNum].typeVideoplayOnline != 0) {
                int topBounds = 0;
                if (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)) {// 如果是全屏操作 全屏按钮区域为无效区域
                    topBounds = DensityUtil.dip2px(context, 20);
                }
                if (yPosition <= topBounds) {
                    delegate.onMoveUpDestroy(1, IndexNum);//销毁
                }
                if (yPosition > topBounds) {
                    delegate.onMoveUpDestroy(0, IndexNum);//不销毁
                }
            }
        }
    }

    /**
     * Makes v the selected pane: others get the normal border, v gets the move border or, in grid
     * mode without live video, the no-video border with an empty background.
     */
    public void showMoveView(View v) {
        for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
            if (!v.equals(videoplayScreens[i].videoPlayRelativeLayout)) {
                videoplayScreens[i].videoPlayRelativeLayout
                        .setBackgroundResource(R.drawable.videoplay_shape_normal);
            } else {
                // 状态2 表示在实时播放
                if ((videoplayScreens[i].typeVideoplayOnline != 2)
                        && iScreenNum != 1) {
                    videoplayScreens[i].videoPlayRelativeLayout
                            .setBackgroundResource(R.drawable.videoplay_shape_move_no_video);
                    videoplayScreens[i].videoplayGroupSV.setBackgroundResource(R.color.empty);
                } else {
                    videoplayScreens[i].videoPlayRelativeLayout
                            .setBackgroundResource(R.drawable.videoplay_shape_move);
                }
                // iIndexNum follows the touched pane, so any touch changes the selection before a
                // drag or swap begins.
                iIndexNum = i;
            }
        }
        // Bringing v to the front keeps it drawn above the other panes while dragged; the floating
        // buttons are raised again afterwards.
        v.bringToFront();//显示视图的层级最高
        topLevitation();
        delegate.onClickScreenView(iIndexNum);
    }

    // 窗口碰撞算法
    public boolean getIsInView(View v, int xPosition, int yPosition, int j) {
        // True when the point lies strictly inside pane j's bounds and pane j is not v itself; a
        // point on an edge does not count.
        if (v == null) {
            return false;
        }
        // Example: pane j at (541, 301) sized 538x298 contains (810, 450) because 541 < 810 < 1079
        // and 301 < 450 < 599.
        return (!v.equals(videoplayScreens[j].videoPlayRelativeLayout))
                & (xPosition > videoplayScreens[j].videoPlayRelativeLayout.getX())
                & (xPosition < videoplayScreens[j].videoPlayRelativeLayout.getX()
                + videoplayScreens[j].videoPlayRelativeLayout.getWidth())
                & (yPosition > videoplayScreens[j].videoPlayRelativeLayout.getY())
                & (yPosition < videoplayScreens[j].videoPlayRelativeLayout.getY()
                + videoplayScreens[j].videoPlayRelativeLayout.getHeight());
    }

    // 清除画面
    public void clearSurface(int IndexNum) {
        // Finds the SurfaceView inside the pane's container, looks up its SurfaceViewEx by view
        // id, and erases a 100x100 region at the top left of its surface.
        FrameLayout flOnlineSurfaceViewEx = videoplayScreens[IndexNum].videoplayGroupSV;
        SurfaceViewEx surfaceViewEx = null;
        // If the container holds several SurfaceView children, the last one found is used.
        for (int j = 0; j < flOnlineSurfaceViewEx.getChildCount(); j++) {
            View view = flOnlineSurfaceViewEx.getChildAt(j);
            if (view instanceof SurfaceView) {
                surfaceViewEx = BusinessController.getInstance()
                        .getSurfaceViewEx(view.getId());
            }
        }
        if (surfaceViewEx != null) {
            Paint paint = new Paint();
            // CLEAR mode zeroes the pixels drawn over, and posting the canvas shows the cleared
            // region.
            Canvas canvas = surfaceViewEx.getSurfaceView().getHolder().lockCanvas(new Rect(0, 0, 100, 100));// 关键:获取画布
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            surfaceViewEx.getSurfaceView().getHolder()
                    .unlockCanvasAndPost(canvas);// 解锁画布，提交画好的图像
        }else{
            LogUtils.e("surfaceViewEx==null");
        }

    }


    /**
     * Shared by onScale, ZoomMove and closeZoomBig; it holds the surface last found in a pane's
     * container.
     */
    private SurfaceViewEx surfaceViewEx;

    /**
     * Pinch zoom for one pane: onScale resizes and repositions the surface around the pinch focus,
     * and onScaleEnd commits the size to the baseline used by the next gesture.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Counts scale events applied while the surface sat at the origin; the first two keep it
         * at (0, 0).
         */
        int flag = 0;
        int index;
        public ScaleGestureListener(int i) {
            this.index = i;
        }

        /**
         * Returns false so the detector keeps measuring the factor from the gesture start, which
         * matches multiplying the fixed baseline scaleWidth by it.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            FrameLayout flOnlineSurfaceViewEx = videoplayScreens[index].videoplayGroupSV;
            for (int j = 0; j < flOnlineSurfaceViewEx.getChildCount(); j++) {
                View view = flOnlineSurfaceViewEx.getChildAt(j);
                if (view instanceof SurfaceView) {
                    surfaceViewEx = BusinessController.getInstance()
                            .getSurfaceViewEx(view.getId());
                    if (surfaceViewEx == null) {
                        return false;
                    }
                }
            }

            // Before zoom has opened on the surface, the baseline restarts at the window size.
            if (!surfaceViewEx.isOpenZoom()) {
                scaleWidth = videoWindownAL.getLayoutParams().width;
                scaleHight = videoWindownAL.getLayoutParams().height;
            }
            float scale = detector.getScaleFactor();
            int masterX = (int) detector.getFocusX();
            int masterY = (int) detector.getFocusY();
            int oldX = Math.abs(surfaceViewEx.getX());
            int oldY = Math.abs(surfaceViewEx.getY());

           // Growth is damped by baseline: below 2x window width the raw factor is used, from 2x
           // to under 4x half the change is used (1.2 becomes 1.1), and beyond that growth is cut
           // to 1.
           if(scaleWidth < videoWindownAL.getLayoutParams().width * 2){
                scale = detector.getScaleFactor();
            }else if(videoWindownAL.getLayoutParams().width * 2 <= scaleWidth && scaleWidth < videoWindownAL.getLayoutParams().width * 4){
                scale = (scale - 1) / 2 + 1;
            }else if(scale > 1){
                scale = 1;
            }

            int width = (int) (scaleWidth * scale);
            int hight = (int) (scaleHight * scale);

            boolean isOpenZoom;
            // Size stays between the window size and four times it; anything smaller resets to the
            // window size with zoom off.
            if (width < videoWindownAL.getLayoutParams().width) {
                width = videoWindownAL.getLayoutParams().width;
                hight = videoWindownAL.getLayoutParams().height;
                isOpenZoom = false;
            } else {
                if (width > videoWindownAL.getLayoutParams().width * 4) {
                    width = videoWindownAL.getLayoutParams().width * 4;
                    hight = videoWindownAL.getLayoutParams().height * 4;
                }
                isOpenZoom = true;
            }

            // 焦点在画面中的相对位置比例
            float numX = (float) ((masterX + oldX) * 1.0 / surfaceViewEx.getWidth());
            // numX and numY are the focus point's fraction across the current picture, counting
            // the picture's hidden left and top parts.
            float numY = (float) ((masterY + oldY) * 1.0 / surfaceViewEx.getHeight());
            // Keeps the same picture point under the fingers: window and picture 1000 wide at x =
            // 0, focus 500, factor 1.5 gives width 1500 and newX = 500 - 750 = -250.
            int newX = masterX - ((int) (width * numX));
            int newY = masterY - ((int) (hight * numY));

            if (oldX == 0 && oldY == 0) {
                if (flag < 2) {
                    surfaceViewEx.setX(0);
                    surfaceViewEx.setY(0);
                    flag++;
                } else {
                    surfaceViewEx.setX(newX);
                    surfaceViewEx.setY(newY);
                }
            } else {
                surfaceViewEx.setX(newX);
                surfaceViewEx.setY(newY);
            }
            surfaceViewEx.setWidth(width);
            surfaceViewEx.setHeight(hight);
            surfaceViewEx.setOpenZoom(isOpenZoom);
            // This local isOpenZoom goes only to the surface; the view's own isOpenZoom field is
            // changed in onScaleEnd.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Accepting the start lets the detector deliver onScale calls for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) { //缩放浮动区域
            // Applies the same damping as onScale to commit the gesture's final factor into the
            // baseline.
            float scale = detector.getScaleFactor();

            if(scaleWidth < videoWindownAL.getLayoutParams().width * 2){
                scale = detector.getScaleFactor();
            }else if(videoWindownAL.getLayoutParams().width * 2 <= scaleWidth && scaleWidth <= videoWindownAL.getLayoutParams().width * 4){
                scale = (scale - 1) / 2 + 1;
            }else if(scale > 1){
                scale = 1;
            }
            scaleWidth = (int) (scaleWidth * scale);
            scaleHight = (int) (scaleHight * scale);

            // A result less than 10px above the window width snaps back to the window size with
            // zoom off; above 4x it is capped; otherwise zoom stays on.
            if(scaleWidth < videoWindownAL.getLayoutParams().width + 10){
                scaleWidth = videoWindownAL.getLayoutParams().width;
                scaleHight = videoWindownAL.getLayoutParams().height;
                isOpenZoom = false;
            }else if(scaleWidth > videoWindownAL.getLayoutParams().width * 4){
                scaleWidth = videoWindownAL.getLayoutParams().width * 4;
                scaleHight = videoWindownAL.getLayoutParams().height * 4;
                isOpenZoom = true;
            }else {
                isOpenZoom = true;
            }
        }
    }

    /**
     * Gesture callbacks driven from onTouch through doubleTouchGD.
     */
    public class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Enables dragging through isLongPress and records the drag start; zoom blocks it.
         */
        public void onLongPress(MotionEvent e) {
            if(isOpenZoom){
                return;
            }
            // In single-pane mode, the device vibrates for 300ms and the pane's position becomes
            // the snap-back point.
            if (iScreenNum == 1 && !isDoubleClick) {
                vibrator.vibrate(300);
                poistionxy[0] = (int) videoplayScreens[iIndexNum].videoPlayRelativeLayout.getX();
                poistionxy[1] = (int) videoplayScreens[iIndexNum].videoPlayRelativeLayout.getY();
            }
            xDownPosition = (int) e.getX();
            yDownPosition = (int) e.getY();
            xRawPosition = (int) e.getRawX();
            yRawPosition = (int) e.getRawY();
            isLongPress = true;
        }

        /**
         * Toggles between single-pane mode and the previous grid, only when both taps hit the same
         * pane, zoom is off and the host reports no alarm playback.
         */
        public boolean onDoubleTap(MotionEvent e) {
            if (!isClickSameView || isOpenZoom) {
                return false;
            }
            if(delegate.isAlarmPlayForDoubleClick()){
                return false;
            }
            // The flag is cleared so a third tap needs two new taps on the same pane.
            isClickSameView = false;
            // Leaving single-pane mode restores iBeforeNum panes; from a grid the count is saved
            // and the selected pane fills the window.
            if (iScreenNum == 1) {
                poistionxy[0] = iBeforePoistionx;
                poistionxy[1] = iBeforePoistiony;
                setScreenNum(iBeforeNum);
                isDoubleClick = true;
                delegate.onDoubleClickScreenView(iBeforeNum, getCurSelectScreenNum());
            } else {
                poistionxy[0] = 1;
                poistionxy[1] = 1;
                iBeforeNum = iScreenNum;
                setScreenNum(1);
                delegate.onDoubleClickScreenView(1, getCurSelectScreenNum());
                isDoubleClick = true;
            }
            // Returning true makes onTouch stop at the detector for this event.
            return true;
        }

        /**
         * When width is at least height, a confirmed single tap asks the host to toggle the
         * floating buttons.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (ScreenUtils.getScreenWidth(context) >= ScreenUtils
                    .getScreenHeight(context)) {
                delegate.onClickChangeLevitationView();
            }
            return super.onSingleTapConfirmed(e);
        }

        // 缩放状态下拖动画面
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Pans the zoomed picture with one finger; scroll distances run opposite to finger
            // movement, so they are negated.
            if(!isDoubleFinger && isOpenZoom){
                int disX = (int) distanceX * (-1);
                int disY = (int) distanceY * (-1);
                ZoomMove(disX, disY);
            }
            return false;
        }

    }

    //在缩放时，进行图片位置的移动
    private void ZoomMove(int x, int y) { //添加边界判断处理

        // Moves the zoomed surface by x and y, clamped between the window size minus the picture
        // size and zero so the picture keeps covering the window.
        if (surfaceViewEx == null || videoWindownAL == null) {
            return;
        }
        int maxWidth = videoWindownAL.getLayoutParams().width - surfaceViewEx.getWidth();
        int maxHight = videoWindownAL.getLayoutParams().height - surfaceViewEx.getHeight();
        int surfX = surfaceViewEx.getX();
        int surfY = surfaceViewEx.getY();

        surfX = surfX + x;
        surfY = surfY + y;

        // Example: window 1000, picture 1500 gives a limit of -500; surfX -600 becomes -500 and
        // surfX +20 becomes 0.
        if (surfX > 0) {
            surfX = 0;
        }
        if (surfY > 0) {
            surfY = 0;
        }

        if (surfX <= maxWidth) {
            surfX = maxWidth;
        }
        if (surfY <= maxHight) {
            surfY = maxHight;
        }
        surfaceViewEx.setX(surfX);
        surfaceViewEx.setY(surfY);

    }

    /**
     * Sets the host; several handlers call it without a null check.
     */
    public void setDelegate(PlaybackScreenViewDelegate del) {
        delegate = del;
    }

    /**
     * Resets zoom on the selected pane: the surface returns to the origin at window size, and the
     * next onScale restarts its baseline because the surface's zoom flag is now off.
     */
    public void closeZoomBig(){
        if(!isOpenZoom){
            return;
        }
        // If a SurfaceView has no registered SurfaceViewEx, this returns with isOpenZoom still
        // true.
        FrameLayout flOnlineSurfaceViewEx = videoplayScreens[iIndexNum].videoplayGroupSV;
        for (int j = 0; j < flOnlineSurfaceViewEx.getChildCount(); j++) {
            View view = flOnlineSurfaceViewEx.getChildAt(j);
            if (view instanceof SurfaceView) {
                surfaceViewEx = BusinessController.getInstance().getSurfaceViewEx(view.getId());
                if (surfaceViewEx == null) {
                    return;
                }
            }
        }
        isOpenZoom = false;
        int width = videoWindownAL.getLayoutParams().width;
        int hight = videoWindownAL.getLayoutParams().height;
        surfaceViewEx.setX(0);
        surfaceViewEx.setY(0);
        surfaceViewEx.setWidth(width);
        surfaceViewEx.setHeight(hight);
        surfaceViewEx.setOpenZoom(isOpenZoom);
    }

    /**
     * Host callbacks; onMoveUpDestroy gets type 0 or 1 during a drag (centre below or at the top
     * limit) and 2 or 3 after release, with 3 meaning a drop in the top strip.
     */
    public  interface PlaybackScreenViewDelegate {
        // 点击单个窗口
        void onClickScreenView(int IndexNum);

        // 清除画面
        void clearSurface(int IndexNum);

        // 点击窗口后上滑
        void onMoveUpDestroy(int type, int IndexNum);

        // 交换了播放窗口
        void onMoveChangeScreenView(int indexNum, int toIndexNum);

        // 切换悬浮按钮  显示&&隐藏
        void onClickChangeLevitationView();

        // 双击窗口
        void onDoubleClickScreenView(int ScreenNum, int SelectScreenNum);

        //点击全屏按钮
        void onClickFullScreen();

        //点击设置清晰度
        void onClickSetDefinition();

        //点击切换硬解模式
        void onClickHardwareDecode();

        //是否有报警视频在播放
        boolean isAlarmPlayForDoubleClick();
    }

    /**
     * Sets isClickSameView when this touch hits the same view as the previous touch, otherwise
     * records the view for the next comparison.
     */
    private void isDoubleClick(View view){
        if(view.equals(doubleClickView)) {
            isClickSameView = true;
        }else {
            isClickSameView = false;
            doubleClickView = view;
        }
    }

    /**
     * Replaces any running splash animation on the pane with a new one and starts it; invalid
     * positions are ignored.
     */
    public void showAnimation(int position) {
        if (position < 0 || position >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            return;
        }
        // The old splash view is removed first so repeated calls do not stack views in the pane.
        if (videoplayScreens[position].mdlgSplashView != null) {
            videoplayScreens[position].videoPlayRelativeLayout.removeView(videoplayScreens[position].mdlgSplashView);
            videoplayScreens[position].mdlgSplashView = null;
        }
        videoplayScreens[position].mdlgSplashView = new SplashView(context);
        videoplayScreens[position].mdlgSplashView.setDelegate(this);
        videoplayScreens[position].videoPlayRelativeLayout.addView(videoplayScreens[position].mdlgSplashView);
        videoplayScreens[position].mdlgSplashView.showAnimation(position);
    }

    /**
     * Called by the splash view when its animation ends; removes it from the pane and clears the
     * reference.
     */
    @Override
    public void onSetAnimationEnd(int position) {
        if (position < 0 || position >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            return;
        }
        if (videoplayScreens[position].mdlgSplashView != null) {
            videoplayScreens[position].videoPlayRelativeLayout.removeView(videoplayScreens[position].mdlgSplashView);
            videoplayScreens[position].mdlgSplashView = null;
        }
    }

    /**
     * Stored for getShowLevitation, which leaves out the definition button when this is true.
     */
    public void setIsPtVersion(boolean isPtVersion){
        this.isPtVersion = isPtVersion;
    }
}

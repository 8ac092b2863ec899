/*
 * Builds a grid of video cells inside an AbsoluteLayout and turns touches on them into layout
 * changes and delegate callbacks. setScreenNum lays 1, 4, 9 or 16 cells out as a square grid, and
 * the array videoplayScreens always holds cells in grid-position order. A tap selects a cell, a
 * drag swaps two cells, and a double tap toggles between the split layout and a single cell. In
 * single-cell view, a fling asks the delegate for a neighbouring device, and a pinch or scroll
 * zooms or pans the playing surface through SurfaceViewEx. The delegate must be set before
 * setScreenViewLayout or setScreenNum is called, because both reach it without a null check; cells
 * have no size until setScreenViewLayout runs.
 */
package com.mobile.widget.easy7.device.video;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewTreeObserver;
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
import com.mobile.support.common.util.T;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.audiovideo.SW_VideoPlayerByOpenGL;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 屏幕分割窗口（包括按钮）
 */
public class VideoScreenView extends LinearLayout implements View.OnTouchListener, View.OnClickListener, SplashView.MdlgSplashViewDelegate{

    /**
     * Used to inflate and create every child view, convert dp to pixels, compare screen sides for
     * orientation, and in showLevitationBtn it is cast to Activity, so that path needs an Activity
     * context.
     */
    private Context context;

    // 代理
    protected VideoScreenViewDelegate delegate;

    private AttributeSet attr;

    /******************************************** 常量 **********************************************/
    private final int FULL_SCREEN = 100;//全屏
    private final int SET_DEFINITION = 101;//设置清晰度
    private final int SET_COLOR = 102;//设置显示控制
    private final int PTZ_CONTROL = 103;//云台控制
    /**
     * onClick compares view ids with these constants; creatLevitationIV gives floating button i
     * the id 100 + i, so FULL_SCREEN matches button 0 and HARDWARE_DECODE matches button 4.
     */
    private final int HARDWARE_DECODE = 104;//硬件解码


    /******************************************** 变量 **********************************************/
    protected View view;
    /**
     * Set only by setScreenViewLayout; setScreenNum divides them by the grid side to size cells,
     * so they stay 0 and cells are 0-sized until that call.
     */
    private int iScreenWidth; // 窗口宽
    private int iScreenHight; // 窗口高

    /**
     * Holds the views of one grid cell; exchangeView swaps holders inside videoplayScreens, so a
     * holder's array index is its current grid position, not its creation order.
     */
    public class VideoplayHolder {
        public RelativeLayout videoPlayRelativeLayout;
        public RelativeLayout channelTextRelativeLayout;

        public RelativeLayout relativeLayoutGroup;
        public TextView textGroupTV;
        public ImageView recordGroupImg;
        public FrameLayout videoplayGroupSV;
        public TextView flowTV;
        public TextView channelTV;

        /**
         * Starts at 0 and is written by setPlayStatus; the code treats 0 as no video for drag
         * reports, 1 or 2 as showing flow text, and only 2 as allowing pinch zoom and extra
         * floating buttons.
         */
        public int typeVideoplayOnline;
        /**
         * Null unless a splash animation is attached; showAnimation replaces it and
         * onSetAnimationEnd removes it.
         */
        public SplashView mdlgSplashView;
    }

    /**
     * Raw screen coordinates recorded at ACTION_DOWN; moveView compares the current raw point with
     * them to apply its 3dp and 10dp drag thresholds.
     */
    private int xRawPosition;//最初触摸左上角x
    private int yRawPosition;//最初触摸左上角y

    /**
     * Refreshed on every touch by isDoubleClick(View); onDoubleTap acts only while it is true and
     * clears it, so a double tap must hit the same cell twice.
     */
    private boolean isClickSameView;//连续两次点击是否为一个view对象
    /**
     * Created only when setScreenNum lays out a single cell, bound to that cell's index; onTouch
     * feeds it only while iScreenNum is 1.
     */
    private ScaleGestureDetector mScaleGestureDetector = null;

    /**
     * Counts scale events handled while the surface sits at the origin; onScale pins the surface
     * at 0,0 for the first two, and closeZoomBig resets it to 0.
     */
    int flag = 0;
    /**
     * Baseline zoomed size: reset to the window size when a pinch starts unzoomed, multiplied by
     * the final factor in onScaleEnd, and clamped between the window size and four times it.
     */
    private int scaleWidth;
    private int scaleHight;
    /**
     * Last surface wrapper found through BusinessController in onScale or closeZoomBig; ZoomMove
     * pans whichever one is stored here.
     */
    private SurfaceViewEx surfaceViewEx;
    /**
     * 参数：屏幕序号
     */
    private VideoplayHolder videoplayScreens[] = new VideoplayHolder[CommonMacro.MAX_VIDEO_SCREEN_NUM];
    private SplashView mdlgSplashViews[] = new SplashView[CommonMacro.MAX_VIDEO_SCREEN_NUM];
    /**
     * 分割数默认4
     */
    protected int iScreenNum = 4, iBeforeNum = 4;
    /**
     * Index of the selected cell; changed by onClickNumSreccn, showMoveView, exchangeView and
     * setScreenNum, and used by every accessor that works on the current cell.
     */
    private int iIndexNum; // 当前选择屏幕

    /**
     * 视频播放平层
     */
    private AbsoluteLayout videoWindownAL;
    /**
     * Updated on every touch while more than one cell is shown, so it holds the position of the
     * last touched cell; leaving single view copies it into poistionxy.
     */
    protected int iBeforePoistionx = 1, iBeforePoistiony = 1;//存储双击最大化视频前的位置
    /**
     * Position of the dragged cell when the drag started; exchangeView moves the target cell here
     * on a swap, or snaps the dragged cell back here when nothing is hit.
     */
    private int poistionxy[] = new int[2];//视频切换是坐标上次位置
    /**
     * Touch point inside the cell at ACTION_DOWN or long press; moveView subtracts it so the cell
     * keeps the same offset under the finger.
     */
    private int xDownPosition = 0, yDownPosition = 0;
    /**
     * Screen location of the AbsoluteLayout, refreshed on every global layout; moveView subtracts
     * it to turn raw screen coordinates into layout coordinates.
     */
    private int videoPlayPosition[] = new int[2];//视频播放窗口的位置

    /******************************************** 右上角按钮 ******************************************/
    /**
     * 视频播放平层悬浮按钮
     */
    private ImageView videoplaylevitationIV[] = new ImageView[9];
    /**
     * Milliseconds before showLevitationBtn's timer hides the floating buttons.
     */
    private final int DELAY_GONE = 3000;//悬浮按钮的显示时长

    /**
     * Read only here: when true, double tap is ignored, buttons 1 and 2 are withheld and buttons 5
     * to 8 are shown by getShowLevitation.
     */
    private boolean isOpenPTZ = false;//云台是否打开
    /**
     * Set on a second pointer down and cleared on up, cancel, or a rejected scale begin; while
     * set, dragging and panning are suppressed.
     */
    private boolean isDoubleFinger = false;//是否是双指滑动
    /**
     * True from an accepted scale begin until the zoom returns to window size; while true, drag,
     * fling, double tap and long press are blocked and scrolling pans the surface.
     */
    private boolean isOpenZoom = false;//是否处在缩放中

    /**
     * Starts false and is flipped on every hardware-decode button click before being passed to the
     * delegate.
     */
    private boolean isHardWare;// 硬解开关

    /**
     * Set by onDoubleTap so the remaining events of that gesture neither drag nor swap; cleared on
     * the following up or cancel, or immediately in single view without a long press.
     */
    private boolean isDoubleClick = false;//是否双击
    /**
     * Set by onLongPress and cleared on ACTION_DOWN; in single-cell view dragging is possible only
     * while it is true.
     */
    private boolean isLongPress = false;//是否长摁
    /**
     * Last cell touched; isDoubleClick(View) compares against it.
     */
    private View doubleClickView = null;//接受上一次点击的views

   
    // 开启震动
    private Vibrator vibrator = null;

    /**
     * When true, pinch zoom is ignored in onTouch; the full-screen button clears it.
     */
    private boolean isLandColorAdjust;//是否横屏色彩调节

    /**
     * Shared by all cells; onTouch feeds it every event, and its listener reads and writes this
     * view's fields directly.
     */
    private GestureDetector doubleTouchGD;//双击事件


    /**
     * Builds all cells and floating buttons once; nothing has a size until setScreenViewLayout is
     * called.
     */
    public VideoScreenView(Context context, AttributeSet attr) {

        super(context, attr);
        this.context = context;
        this.attr = attr;
        setFocusable(true);

        initViews();
    }

    //初始化界面
    private void initViews() {

        /**1 子视图*/
        view = LayoutInflater.from(context).inflate(R.layout.include_videoplay_videoscreen_view, this);
        /**2 悬浮平层*/

        videoWindownAL = view.findViewById(R.id.absolutelay_videowindown);

        videoWindownAL.getLayoutParams();

        //视频平层用于分割视频播放窗口
        initVideoPlayWindow();
        //创建悬浮按钮
        creatLevitationIV();
        // Created after the cells and buttons are added, so cells come first in the
        // AbsoluteLayout's child order and the buttons start above them.
        doubleTouchGD = new GestureDetector(context, new OnGestureListener());
        // Used only by onLongPress in single-cell view.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Fires on every layout pass, so the stored origin follows rotation or resizing before the
        // next drag.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoWindownAL.getLocationOnScreen(videoPlayPosition);
            }
        });
    }

    //获取云台是否打开
    public boolean getIsPTZOpen() {
        return isOpenPTZ;
    }


    //设置整个视频窗口的大小，同时分割视屏 视频窗口指整个屏幕可以显示的区域
    public void setScreenViewLayout(int iScreenWidth, int iScreenHight) {

        // Kept for setScreenNum's cell sizing and for placing floating buttons from the right
        // edge.
        this.iScreenWidth = iScreenWidth;
        this.iScreenHight = iScreenHight;

        //重新设置窗口大小
        LayoutParams ll = new LayoutParams(this.iScreenWidth, this.iScreenHight);
        // LayoutParams here is the LinearLayout nested type inherited by this class; the zoom code
        // later reads these width and height values back as the unzoomed window size.
        videoWindownAL.setLayoutParams(ll);

        //分割视频窗口
        setScreenNum(iScreenNum);
    }


    //创建悬浮按钮
    private void creatLevitationIV() {

        // Nine buttons are created once; which ones appear is decided each time by
        // getShowLevitation.
        for (int i = 0; i < videoplaylevitationIV.length; i++) {
            //悬浮按钮ImageView
            videoplaylevitationIV[i] = new ImageView(context);
            // Hidden until showLevitationBtn or showLivitationNoClose places them.
            videoplaylevitationIV[i].setVisibility(View.GONE);
            videoWindownAL.addView(videoplaylevitationIV[i]);
            //悬浮按钮ImageView的显示参数
            ViewGroup.LayoutParams params1 = videoplaylevitationIV[i].getLayoutParams();
            // Each button is a 30dp square.
            params1.width = DensityUtil.dip2px(context, 30);
            params1.height = DensityUtil.dip2px(context, 30);
            videoplaylevitationIV[i].setLayoutParams(params1);
            // Id 100 + i lets onClick compare against the constants above.
            videoplaylevitationIV[i].setId(100 + i);
            videoplaylevitationIV[i].setOnClickListener(this);
        }
    }

    /************************************ 视频窗口播放主逻辑 *******************************************/
    public interface VideoScreenViewDelegate {
        // 获取PTZ权限
        public boolean getPTZAuth(int screenId);

        //设置云台是否打开
        public void setPTZIsOpen(boolean isOpened);

        //设置分屏按钮和清晰度按钮是否可用
        public void setStreamTypeBtnEnable(boolean enable);

        //滑动切换屏幕分割方式1 4 9 16 以及屏幕位置的交换
        public void onMoveChangeScreenView(int iScreenNumLaster, int iScreenNumNew);

        //设置点击的分割方式按钮，以及屏幕显示的分割窗口的id号
        public void setSplitBtnNum(int iVidePlayNewScreen);

        //点击视频窗口 显示视频窗口的序号
        public void onClickScreenView(int iCclickScreen);

        //左右滑动视频窗口切换视频设备
        public void onMoveToLeftOrRightScreen(int type);

        //双击视频窗口监听 执行父类的滑动播放视频和设置分割方式按钮的显示
        public void onDoubleClickScreenView(int screenNum, int curScreenId);//双击时的屏幕数量和当前所选屏幕

        //上下滑动来判断是否销毁当前选中的屏幕
        void onMoveUpDestroy(int moveOrientation, int selectScreen);

        //硬解码开关
        void onClickHardwareDecode(boolean isSwitchOpen);

        //全屏
        void onClickFullScreen();

        /**
         * Called on a single tap while the screen is wider than tall.
         */
        void onClickChangeLevitationView();
    }

    //全屏按钮是否旋转
    public void changeFullScreenImg(boolean isFullScreen) {
        // Switches button 0's image according to the full-screen flag.
        if (isFullScreen) {
            videoplaylevitationIV[0].setImageResource(R.drawable.enterfs_white_with_shadow);
        } else {
            videoplaylevitationIV[0].setImageResource(R.drawable.video_btn_enterfs);
        }
    }

    //设置色彩调节按钮是否可用
    public void setColorAdjustStatus(boolean isLandColorAdjust) {
        // Stored so onTouch can skip pinch zoom and the full-screen button can clear it.
        this.isLandColorAdjust = isLandColorAdjust;
    }

    /**
     * 设置屏幕分割个数,同时点击分割按钮，然后屏幕以所点击的方式进行分割
     */
    public void setScreenNum(int iScreenNumTemp) {
        //全局变量赋值
        iScreenNum = iScreenNumTemp;

        // Requires a non-null delegate and a count of at least 1, since a count of 0 gives a grid
        // side of 0 and the division below fails. Single view enables the stream-type buttons and
        // any split disables them; the delegate is then told the new split count.
        if (1 == iScreenNumTemp) {//当选择分割模式为1窗口，则设置针对该点择分割的码流
            delegate.setStreamTypeBtnEnable(true);
        } else {
            delegate.setStreamTypeBtnEnable(false);
        }
        delegate.setSplitBtnNum(iScreenNumTemp);

        // First array index to lay out: the selected cell in single view, index 0 otherwise.
        int iPrev=0;
        //设置 分割窗口数量
        if (1 == iScreenNumTemp) {//当以单窗口播放时，隐藏其他属性视频窗口
            // In single view only the selected cell stays; its index is kept so the loop below
            // lays out just that one cell.
            iPrev = iIndexNum;//当前视频窗口在划分之前的起始位置
            // 如果只有一个屏幕显示，则隐藏其它屏幕
            for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
                // Hidden cells are moved to 0,0 and their video frames hidden too.
                if (iPrev != i) {//当播放窗口序号不等于当前的i索引号，表示切换到1模式下的时候，隐藏其他窗口
                    videoplayScreens[i].videoPlayRelativeLayout.setVisibility(View.GONE);
                    videoplayScreens[i].videoPlayRelativeLayout.setX(0);//隐藏的窗口的坐标置为0
                    videoplayScreens[i].videoPlayRelativeLayout.setY(0);
                    videoplayScreens[i].videoplayGroupSV.setVisibility(View.GONE);
                }
            }
        } else {
            //当分屏模式不为1时，从第0个窗口开始划分，当前选中窗口超出范围时置为0
            iPrev = 0;
            // The selection falls back to cell 0 when it lies outside the new grid: with cell 6
            // selected in a 9-split, switching to 4 resets it to 0, while cell 3 would keep its
            // selection.
            if (iScreenNumTemp <= iIndexNum) {
                iIndexNum = 0;
            }
            //隐藏iScreenNumTemp分割方式以后的播放窗口
            for (int i = iScreenNumTemp; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
                // Cells at or after the new count are hidden and moved to 0,0.
                videoplayScreens[i].videoPlayRelativeLayout.setVisibility(View.GONE);
                videoplayScreens[i].videoPlayRelativeLayout.setX(0);
                videoplayScreens[i].videoPlayRelativeLayout.setY(0);
                videoplayScreens[i].videoplayGroupSV.setVisibility(View.GONE);
            }
        }
        // 如果常量大于16则退出（因为分隔最大16）
        if (iScreenNumTemp > CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            // A count above the maximum stops here, after the delegate calls and the possible
            // selection reset, without laying out any cell.
            return;
        }

        //计算每行/每列的窗口数
        int root = (int) Math.sqrt(((double) (iScreenNumTemp)));

        // Grid side is the integer square root of the count; for 1080x720 and 4 cells the side is
        // 2, so each slot is 540x360. In single view iPrev is the selected index, so the loop lays
        // out only that cell.
        int x = iScreenWidth / root;//单个窗口宽
        int y = iScreenHight / root;//单个窗口高

        //开始划分窗口
        for (int i = iPrev; i < iPrev+iScreenNum; i++) {


            // Here row holds the column index and col holds the row index; cell 3 of a 4-split
            // gets row 1 and col 1.
            int row = (i - iPrev) % root;//窗口所在列
            int col = (i - iPrev) / root;//窗口所在行
            // 视频播放窗口：x,y各偏移1px
            int windownX = 1 + row * x;
            // Each cell is offset 1px and shrunk by 2px to leave a border: cell 3 above sits at
            // 541,361 with size 538x358.
            int windownY = 1 + col * y;
            videoplayScreens[i].videoPlayRelativeLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = videoplayScreens[i].videoPlayRelativeLayout.getLayoutParams();
            lp.width = x - 2;
            lp.height = y - 2;
            videoplayScreens[i].videoPlayRelativeLayout.setX(windownX);
            videoplayScreens[i].videoPlayRelativeLayout.setY(windownY);
            videoplayScreens[i].videoPlayRelativeLayout.setLayoutParams(lp);

            //计算分割成几个窗口后的Grout
            lp = videoplayScreens[i].relativeLayoutGroup.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            videoplayScreens[i].relativeLayoutGroup.setLayoutParams(lp);
            //RelativeLayout Grout内 视频窗口序号RelativeLayout的计算
            lp = videoplayScreens[i].channelTextRelativeLayout.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            videoplayScreens[i].channelTextRelativeLayout.setLayoutParams(lp);
            // The channel strip is full width and wraps its text; it is aligned to the cell bottom
            // by initVideoPlayWindow.
            videoplayScreens[i].channelTextRelativeLayout.setBackgroundResource(R.color.translucent);
            //TextView 视频窗口的序号
            int textSize = DensityUtil.dip2px(context, 5);
            videoplayScreens[i].channelTV.setTextSize(textSize);
            videoplayScreens[i].channelTV.setX(0);
            videoplayScreens[i].channelTV.setBackgroundResource(R.color.translucent);
            videoplayScreens[i].channelTV.setTextColor(context.getResources().getColor(R.color.white));
            // 视频窗口编号的位置
            videoplayScreens[i].channelTV.setY(0);
            videoplayScreens[i].channelTV.setSingleLine(true);


            //设置显示窗口SV(分屏显示1或者4窗口)
            videoplayScreens[i].videoplayGroupSV.setVisibility(View.VISIBLE);
            lp = videoplayScreens[i].videoplayGroupSV.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            videoplayScreens[i].videoplayGroupSV.setLayoutParams(lp);
            videoplayScreens[i].videoplayGroupSV.setX(0);
            videoplayScreens[i].videoplayGroupSV.setY(0);
            if (iScreenNum == 1) {//设置播放窗口1的图像操作
                // A new detector is made on each single-cell layout and bound to this index, which
                // is the selected cell because only one cell is laid out.
                mScaleGestureDetector = new ScaleGestureDetector(videoplayScreens[i].videoplayGroupSV.getContext(), new ScaleGestureListener(i));
            }

            lp = videoplayScreens[i].textGroupTV.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            videoplayScreens[i].textGroupTV.setLayoutParams(lp);
            int textSizeGroup = DensityUtil.dip2px(context, 6);
            videoplayScreens[i].textGroupTV.setTextSize(textSizeGroup);
            videoplayScreens[i].textGroupTV.setX(0);
            videoplayScreens[i].textGroupTV.setTextColor(context.getResources().getColor(R.color.gray));
            videoplayScreens[i].textGroupTV.setY(0);
            videoplayScreens[i].textGroupTV.setGravity(Gravity.CENTER);

            lp = videoplayScreens[i].flowTV.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            BCLLog.e("lp.width" + lp.width);

            videoplayScreens[i].flowTV.setLayoutParams(lp);
            videoplayScreens[i].flowTV.setX(0);
            videoplayScreens[i].flowTV.setTextColor(context.getResources().getColor(R.color.device_videoplay_flowtv));
            videoplayScreens[i].flowTV.setY(0);
            // The flow text position is a fraction of the slot size minus the text size, in
            // integer maths; for a 4-split with x 540 its left edge is 540*3/4 = 405 minus
            // textSizeGroup.
            if (iScreenNum == 1) {
                videoplayScreens[i].flowTV.setX(x * 5 / 6 - textSizeGroup);
                videoplayScreens[i].flowTV.setY(y * 15 / 18 - textSizeGroup);
                videoplayScreens[i].flowTV.setTextSize(13);
            } else if (iScreenNum == 4) {
                videoplayScreens[i].flowTV.setX(x * 3 / 4 - textSizeGroup);
                videoplayScreens[i].flowTV.setY(y * 11 / 16 - textSizeGroup);
                videoplayScreens[i].flowTV.setTextSize(11);
            } else if (iScreenNum == 9) {
                videoplayScreens[i].flowTV.setX(x * 11 / 16 - textSizeGroup);
                videoplayScreens[i].flowTV.setY(y * 7 / 11 - textSizeGroup);
                videoplayScreens[i].flowTV.setTextSize(9);
            } else if (iScreenNum == 16) {
                videoplayScreens[i].flowTV.setX(x * 3 / 4 - textSizeGroup);
                videoplayScreens[i].flowTV.setY(y * 8 / 13 - textSizeGroup);
                videoplayScreens[i].flowTV.setTextSize(7);
            } else if (ScreenUtils.getScreenWidth(context) <= ScreenUtils.getScreenHeight(context)) {
                videoplayScreens[i].flowTV.setX(x * 63 / 64 - textSizeGroup);
                videoplayScreens[i].flowTV.setY(y * 31 / 32 - textSizeGroup);
                videoplayScreens[i].flowTV.setTextSize(13);
            }


            //录像状态图标
            lp = videoplayScreens[i].recordGroupImg.getLayoutParams();
            // The recording icon is a 15dp square at the top of the cell.
            lp.height = lp.width = DensityUtil.dip2px(context, 15);
            videoplayScreens[i].recordGroupImg.setLayoutParams(lp);
            videoplayScreens[i].recordGroupImg.setY(0);
            videoplayScreens[i].recordGroupImg.setY(0);
            videoplayScreens[i].recordGroupImg.setImageResource(R.drawable.video_img_record_status);

            //背景普通模式，灰色，不能移动
            videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_normal);
            if (i >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
                return;
            }
        }
        //所在窗口背景颜色为蓝色 即选中后的颜色
        videoplayScreens[iIndexNum].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_move);
        // Only when the screen is taller than wide: the floating buttons are hidden, shown again
        // for the new state with a fresh auto-hide timer, and raised above the cells.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            hideLevitation();
            showLevitationBtn();
            topLevitation();
        }
    }


    /**
     * 获取视频的分割方式 1窗口 4 窗口 9窗口
     */
    public int getScreenCount() {
        return iScreenNum;
    }

    /**
     * 点击后 单视频在，多视频窗口的切换
     */
    public void onClickNumSreccn(int iCurIndex) {

        //默认所选屏幕在选中范围之内
        if (iCurIndex >= 0 && iCurIndex < iScreenNum) {
            //遍历所有的视频窗口
            for (int i = 0; i < iScreenNum; i++) {
                //视频序号，背景普通模式，灰色，不能移动
                if (i != iCurIndex) {
                    // An index outside the current grid changes nothing; otherwise the chosen cell
                    // is highlighted, every other laid-out cell is reset, and the chosen cell
                    // becomes the selection.
                    videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_normal);

                } else {
                    //所在屏设蓝色，可移动
                    videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_move);
                    // 当前的屏幕序号
                    iIndexNum = i;
                }
            }
        }
    }

    //返回显示窗口showScreenSurfaceView[] 转换成数据属于1窗口
    public FrameLayout[] getShowScreenSurfaceView() {
        // The array length always equals the split count; in single view its only entry is the
        // selected cell's frame, otherwise entries follow grid positions, which reflect any swaps.
        FrameLayout[] showScreenSurfaceView = new FrameLayout[iScreenNum];
        // 根据屏幕数量来选择屏幕显示视频
        if (iScreenNum == 1) {
            showScreenSurfaceView[0] = videoplayScreens[iIndexNum].videoplayGroupSV;//获取当前选中的视频窗口
        } else {
            for (int i = 0; i < iScreenNum; i++) {
                showScreenSurfaceView[i] = videoplayScreens[i].videoplayGroupSV;//获取各个视频窗口
            }
        }
        return showScreenSurfaceView;
    }

    //  根据iScreenId号，返回屏幕对应的视频播放窗口
    public FrameLayout getCurSurfaceView() {
        // Uses the stored selection without a bounds check.
        return videoplayScreens[iIndexNum].videoplayGroupSV;
    }

    public FrameLayout getScreenSurfaceView(int iScreenId) {

        // Out-of-range ids are logged and return null instead of throwing.
        if (iScreenId < 0 || iScreenId >= CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            BCLLog.e("index < 0 || index > CommonMacro.MAX_VIDEO_SCREEN_NUM");
            return null;
        }
        return videoplayScreens[iScreenId].videoplayGroupSV;
    }

    /**
     * Starts a splash animation on one cell; an index outside the array is ignored.
     */
    public void showAnimation(int index) {
        //show the animation
        if (index >= 0&&index<CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            // Any splash already on the cell is removed first, so at most one is attached at a
            // time.
            if (videoplayScreens[index].mdlgSplashView != null) {
                videoplayScreens[index].videoPlayRelativeLayout.removeView(videoplayScreens[index].mdlgSplashView);
                videoplayScreens[index].mdlgSplashView = null;
            }

            videoplayScreens[index].mdlgSplashView = new SplashView(context);
            // Registering this view as delegate lets onSetAnimationEnd remove the splash when it
            // finishes.
            videoplayScreens[index].mdlgSplashView.setDelegate(this);
            videoplayScreens[index].videoPlayRelativeLayout.addView(videoplayScreens[index].mdlgSplashView);
            videoplayScreens[index].mdlgSplashView.showAnimation(index);
        }
    }

    @Override
    public void onSetAnimationEnd(int index) {
        // Called by SplashView when its animation ends; removes and forgets that cell's splash,
        // ignoring out-of-range indices.
        if (index >= 0&&index<CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            if (videoplayScreens[index].mdlgSplashView != null) {
                videoplayScreens[index].videoPlayRelativeLayout.removeView(videoplayScreens[index].mdlgSplashView);
                videoplayScreens[index].mdlgSplashView = null;
            }
        }
    }

    //获取当前选中窗口的视频播放的状态
    public int getVideoplayOnline() {
        // Playing state of the selected cell, as last set by setPlayStatus.
        return videoplayScreens[iIndexNum].typeVideoplayOnline;
    }
    //获取当前选中的屏幕nmber号
    public int getCurSelectScreenNum() {
        return iIndexNum;
    }

    /**
     * Creates every holder once. Each cell is a RelativeLayout holding a full-size group (video
     * frame, status text, recording icon, flow text) and a channel-name strip aligned to its
     * bottom; sizes are set later by setScreenNum.
     */
    private void initVideoPlayWindow() {
        for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {

            videoplayScreens[i] = new VideoplayHolder();
            videoplayScreens[i].videoPlayRelativeLayout = new RelativeLayout(context); //视频组成（视频播放、录像等、个数文字）
            // 1dp padding on each side leaves the gap between neighbouring cells.
            int windownPadding = DensityUtil.dip2px(context, 1);//视频窗口之间的间隙
            videoplayScreens[i].videoPlayRelativeLayout.setPadding(windownPadding, windownPadding, windownPadding, windownPadding);

            //单个视频窗口的通道名
            videoplayScreens[i].channelTextRelativeLayout = new RelativeLayout(context);
            videoplayScreens[i].channelTV = new TextView(context);

            //视频在播放时的RelativeLayout
            videoplayScreens[i].relativeLayoutGroup = new RelativeLayout(context);
            //视频播放平台
            videoplayScreens[i].videoplayGroupSV = new FrameLayout(context);
            //视频播放时候的提示信息，比如“播放中”，“加载中”，“播放停止”等信息
            videoplayScreens[i].textGroupTV = new TextView(context);
            // setScreenNum overrides this size whenever it lays the cell out.
            videoplayScreens[i].textGroupTV.setTextSize(10);
            //录像状态图标
            videoplayScreens[i].recordGroupImg = new ImageView(context);
            // Stays hidden until setRecordStatus is called with true.
            videoplayScreens[i].recordGroupImg.setVisibility(View.GONE);
            // Frame ids are 200 + i.
            videoplayScreens[i].videoplayGroupSV.setId(200 + i);
            //视频的流量显示屏幕
            videoplayScreens[i].flowTV = new TextView(context);
            //  未播放
            videoplayScreens[i].typeVideoplayOnline = 0;
            // Reset on every pass, so the selection ends at cell 0.
            iIndexNum = 0;

            //给视频播放平层（视频播放、录像等、个数文字）加监听事件
            videoplayScreens[i].videoPlayRelativeLayout.setOnTouchListener(this);
            //视频播放RelativeLayout加视频播放平台、提示文字、录像图标、流量文字
            videoplayScreens[i].relativeLayoutGroup.addView(videoplayScreens[i].videoplayGroupSV);
            // Children added later draw above earlier ones, so status text, recording icon and
            // flow text lie over the video frame.
            videoplayScreens[i].relativeLayoutGroup.addView(videoplayScreens[i].textGroupTV);
            videoplayScreens[i].relativeLayoutGroup.addView(videoplayScreens[i].recordGroupImg);
            videoplayScreens[i].relativeLayoutGroup.addView(videoplayScreens[i].flowTV);
            videoplayScreens[i].channelTextRelativeLayout.addView(videoplayScreens[i].channelTV);

            //视频的布局参数LayoutParams
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            videoplayScreens[i].videoPlayRelativeLayout.addView(videoplayScreens[i].relativeLayoutGroup, param);
            param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Aligning the strip to the parent bottom keeps the channel name along each cell's
            // lower edge.
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            //每个视频窗口底部显示通道名
            videoplayScreens[i].videoPlayRelativeLayout.addView(videoplayScreens[i].channelTextRelativeLayout, param);
            // Channel strip ids are 1000 + i.
            videoplayScreens[i].channelTextRelativeLayout.setId(1000 + i);
            // 视频窗口平层
            videoWindownAL.addView(videoplayScreens[i].videoPlayRelativeLayout);
        }
    }


    //设置视频播放状态
    public void setPlayStatus(int iScreenId, int textGroup, String textStr) {

        // An id of -1 only shows the stop-failed string resource and returns; any other id is used
        // as an array index without a range check.
        if (iScreenId == -1) {
            T.showLong(context, getResources().getString(R.string.device_videoplay_stop_play_failed));
            return;
        }

        // Every other state value is stored as the cell's playing state.
        if (textGroup != 5) {//停止播放时，不能修改在线状态和提示信息
            videoplayScreens[iScreenId].typeVideoplayOnline = textGroup;
        }
        // The status text is updated for every state, including 5.
        videoplayScreens[iScreenId].textGroupTV.setText(textStr);

    }

    //设置当前选中的窗口的序号名字，如：通道1
    public void setChannelText(int iScreenNum, String text) {
        // Sets the name shown in the given cell's bottom strip; the index is not range-checked.
        videoplayScreens[iScreenNum].channelTV.setText(text);

    }

    //显示指定窗口的视频流量
    public void showFlow(int iScreenNumTemp, String flow) {

        // Out-of-range indices are ignored; the flow text is shown only in states 1 and 2 and is
        // cleared in every other state.
        if (iScreenNumTemp >= 0 && iScreenNumTemp < CommonMacro.MAX_VIDEO_SCREEN_NUM) {
            //视频流量
            if (videoplayScreens[iScreenNumTemp].typeVideoplayOnline == 2
                    || videoplayScreens[iScreenNumTemp].typeVideoplayOnline == 1) {
                videoplayScreens[iScreenNumTemp].flowTV.setText(flow);
            } else {
                videoplayScreens[iScreenNumTemp].flowTV.setText("");
            }
        }
    }


    //设置指定iScreenId视频窗口是否显示录像中标志
    public void setRecordStatus(Boolean bIsRecord, int iScreenId) {
        // A null flag leaves the icon unchanged.
        if (bIsRecord == null) {
            return;
        }
        if (bIsRecord) {
            videoplayScreens[iScreenId].recordGroupImg.setVisibility(View.VISIBLE);
        } else {
            videoplayScreens[iScreenId].recordGroupImg.setVisibility(View.GONE);
        }
    }

    //悬浮按钮点击
    @Override
    public void onClick(View v) {
        // Only the full-screen and hardware-decode button ids are handled; clicks on other
        // floating buttons do nothing here.
        switch (v.getId()) {
            case FULL_SCREEN://全屏
                delegate.onClickFullScreen();

                // Hiding the buttons after the delegate call resets the overlay for the new screen
                // mode, and the colour-adjust flag is cleared so pinch zoom works again.
                hideLevitation();
                if (isLandColorAdjust == true) {
                    isLandColorAdjust = !isLandColorAdjust;
                }
                break;
            case HARDWARE_DECODE://硬件解码
                // Both branches flip the flag and report it, so each click toggles it; the first
                // click reports true.
                if (isHardWare) {
                    isHardWare = !isHardWare;
                    delegate.onClickHardwareDecode(isHardWare);
                } else {
                    isHardWare = !isHardWare;
                    delegate.onClickHardwareDecode(isHardWare);
                }
                break;
            default:
        }
    }

    //触摸屏
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Must run before the gesture detector so that onDoubleTap, fired inside
        // doubleTouchGD.onTouchEvent, already knows whether both taps hit the same cell.
        isDoubleClick(v);//判断第一击
        if (mScaleGestureDetector != null) {

            // Pinch zoom is fed only in single view with the cell in state 2 and colour adjustment
            // off.
            if (iScreenNum == 1 && videoplayScreens[iIndexNum].typeVideoplayOnline == 2) {
                if (!isLandColorAdjust) {
                    mScaleGestureDetector.onTouchEvent(event);
                }
            }
        }

        // In multi-cell view the touched cell's position is remembered so a later double tap back
        // from single view has it.
        if (iScreenNum != 1) {
            iBeforePoistionx = (int) v.getX();
            iBeforePoistiony = (int) v.getY();
        }

        // A true result, such as an accepted double tap, ends handling before any drag logic.
        if (doubleTouchGD.onTouchEvent(event)) {
            return true;
        }
        int eventaction = event.getAction();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Layout origin on screen, used by moveView to map raw coordinates.
        int absoluteLayoutX = videoPlayPosition[0];
        int absoluteLayoutY = videoPlayPosition[1];
        // In single view without a long press no drag happens: the event is consumed and the
        // double-tap flag cleared.
        if (!isLongPress && iScreenNum == 1) {
            isDoubleClick = false;
            return true;
        }
        switch (eventaction) {
            case MotionEvent.ACTION_MOVE:
                // Moves that follow a double tap are ignored.
                if (isDoubleClick) {//判断第一击
                    return true;
                }
                // Dragging is skipped while zoomed or while two fingers are down.
                if (!isOpenZoom && !isDoubleFinger) {
                    moveView(v, event, absoluteLayoutX, absoluteLayoutY);
                }
                return true;
            // ACTION_POINTER_2_DOWN is the older constant for a second finger going down.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                isDoubleFinger = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up that ends a double tap clears the flag and skips the swap.
                if (isDoubleClick) {//判断第一击
                    isDoubleClick = false;
                    return true;
                }
                isDoubleFinger = false;
                // Up first refreshes the selection and frames, then exchangeView decides between a
                // swap, a snap back, or a destroy report.
                showMoveView(v);
                exchangeView(v);
                return true;
            case MotionEvent.ACTION_DOWN:
                // Down selects and raises the cell, then records its start position, the raw touch
                // point and the offset inside the cell; a new gesture always clears any earlier
                // long press.
                showMoveView(v);

                poistionxy[0] = (int) v.getX();
                poistionxy[1] = (int) v.getY();
                xRawPosition = (int) event.getRawX();
                yRawPosition = (int) event.getRawY();
                xDownPosition = touchX;
                yDownPosition = touchY;
                isLongPress = false;
                return true;
        }
        return true;
    }

    /****
     * 连续两次点击是否为为同一个控件
     */
    private void isDoubleClick(View v) {
        // Same cell as the previous touch sets the flag; a different cell clears it and becomes
        // the new reference.
        if (v.equals(doubleClickView)) {
            isClickSameView = true;
        } else {
            isClickSameView = false;
            doubleClickView = v;
        }

    }

    /**
     * Pans the zoomed surface by x,y and clamps the offset between window size minus surface size
     * and 0. With a 1000px window, a 2000px surface at -300 and x = -800, the result -1100 is
     * clamped to -1000.
     */
    private void ZoomMove(int x, int y) {
        if (surfaceViewEx != null) {
            SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL = surfaceViewEx.getSw_videoPlayerByOpenGL();
            // Without a renderer nothing is moved.
            if (sw_videoPlayerByOpenGL == null) {
                return;
            }
            int viewMaxX = videoWindownAL.getLayoutParams().width - surfaceViewEx.getWidth();
            int viewMaxY = videoWindownAL.getLayoutParams().height - surfaceViewEx.getHeight();

            int nowX = surfaceViewEx.getX();
            int nowY = surfaceViewEx.getY();
            int changeX = 0;
            int changeY = 0;
            changeX = nowX + x;
            changeY = nowY + y;

            if (changeX >= 0) {
                changeX = 0;
            }
            if (changeY >= 0) {
                changeY = 0;
            }

            if (changeX <= viewMaxX) {
                changeX = viewMaxX;
            }
            if (changeY <= viewMaxY) {
                changeY = viewMaxY;
            }
            surfaceViewEx.setX(changeX);
            surfaceViewEx.setY(changeY);
            // The renderer gets the same size and offset so the drawn image follows the moved
            // surface.
            sw_videoPlayerByOpenGL.updateSurfaceChange(surfaceViewEx.getWidth(), surfaceViewEx.getHeight(), changeX, changeY);


        }
    }

    /**
     * At most one pending auto-hide timer exists; it is cancelled whenever buttons are shown
     * again.
     */
    private Timer levitationBtnTimer;//计时器

    /**
     * Shows the buttons and then cancels the timer showLevitationBtn just scheduled, so they stay
     * visible until hidden explicitly.
     */
    public void showLivitationNoClose() {
        showLevitationBtn();
        if (levitationBtnTimer != null) {
            levitationBtnTimer.cancel();
            levitationBtnTimer = null;
        }
        topLevitation();
    }

    /**
     * 显示悬浮按钮3s清除
     */
    private void showLevitationBtn() {

        // Any earlier timer is cancelled so an older one cannot hide the freshly shown buttons.
        if (levitationBtnTimer != null) {
            levitationBtnTimer.cancel();
            levitationBtnTimer = null;
        }


        List<Integer> nums = getShowLevitation();
        if (nums == null) {
            return;
        }
        for (int i = 0; i < nums.size(); i++) {
            // List order sets placement from the right edge: entry i goes to iScreenWidth minus
            // (i+1)*50dp minus 5px, so on a 1080px screen at density 3 the first sits at 925.
            videoplaylevitationIV[nums.get(i)].setVisibility(View.VISIBLE);
            videoplaylevitationIV[nums.get(i)].bringToFront();
            videoplaylevitationIV[nums.get(i)].setX(iScreenWidth - DensityUtil.dip2px(context, (i + 1) * 50) - 5);
            videoplaylevitationIV[nums.get(i)].setY(5);
        }

        // Timer runs on a background thread, so hiding is posted to the UI thread through the
        // Activity.
        levitationBtnTimer = new Timer();
        levitationBtnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLevitation();

                        if (levitationBtnTimer != null) {
                            levitationBtnTimer.cancel();
                            levitationBtnTimer = null;
                        }
                    }
                });
            }
        }, DELAY_GONE);
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideLevitation() {
        // Hides all nine buttons whatever their current state.
        for (int i = 0; i < videoplaylevitationIV.length; i++) {
            if (videoplaylevitationIV[i].getVisibility() != View.GONE) {
                videoplaylevitationIV[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 悬浮按钮置于上方
     */
    public void topLevitation() {
        // Called after a cell is brought to front so the visible buttons stay above it.
        List<Integer> nums = getShowLevitation();
        if (nums == null) {
            return;
        }
        for (int i = 0; i < nums.size(); i++) {
            videoplaylevitationIV[nums.get(i)].bringToFront();
        }
    }

    /**
     * 获取需要显示的悬浮按钮序号
     */
    public List<Integer> getShowLevitation() {
        // Decides which button indices are shown. Index 0 appears in portrait or when already
        // visible; 1 in portrait single view with state 1 or 2 and no PTZ; 2 the same but only
        // state 2; 3 in single view with state 2 in either orientation; 5 to 8 while PTZ is open.
        // Index 4 is never added.
        List<Integer> nums = new ArrayList<>();

        //竖屏
        boolean showPoritBtn = ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context);

        //全屏
        if (showPoritBtn || videoplaylevitationIV[FULL_SCREEN - 100].getVisibility() == View.VISIBLE) {
            nums.add(FULL_SCREEN - 100);
        }
        if (showPoritBtn && iScreenNum == 1 && (videoplayScreens[iIndexNum].typeVideoplayOnline == 2
                || videoplayScreens[iIndexNum].typeVideoplayOnline == 1) && !isOpenPTZ) {
            nums.add(1);
        }
        if (showPoritBtn && iScreenNum == 1 && videoplayScreens[iIndexNum].typeVideoplayOnline == 2 && !isOpenPTZ) {
            nums.add(2);
        }
        if (iScreenNum == 1 && videoplayScreens[iIndexNum].typeVideoplayOnline == 2) {
            nums.add(3);
        }
        //PTZ显示
        if (isOpenPTZ) {
            nums.add(5);
            nums.add(6);
            nums.add(7);
            nums.add(8);
        }
        return nums;
    }

    /**
     * 切换视频窗口和图片
     */
    public void exchangeView(View v) {
        // The drop point is the dragged cell's centre: a 538-wide cell at x 541 gives 810.
        int vLeft = (int) v.getX();
        int vTop = (int) v.getY();
        vLeft += v.getWidth() / 2;
        vTop += v.getHeight() / 2;
        int currentIndexNum = -1;
        //小屏幕所占的位置
        int scope = 0;
        // Landscape reserves a 20dp top band; a centre at or above it counts as an upward drag
        // rather than a swap.
        if (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)) {//如果横屏，则屏幕滑动范围上移20dp
            scope += DensityUtil.dip2px(context, 20);
        }
        // Finds the dragged cell's array index and restores its selected frame.
        for (int i = 0; i < iScreenNum + 0; i++) {
            if (v.equals(videoplayScreens[i].videoPlayRelativeLayout)) {
                videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_move);
                currentIndexNum = i;
            }
        }
        //反弹标志
        boolean flag = true;
        // getIsInView excludes the dragged cell itself, so only other laid-out cells can be
        // targets.
        for (int i = 0; i < iScreenNum; i++) {
            if (getIsInView(v, vLeft, vTop, i)) {
                // A centre in the top band stops the search without swapping.
                if (vTop <= scope) {
                    break;
                }
                // The dragged cell takes the target's place and the target moves to where the drag
                // started.
                v.setX(videoplayScreens[i].videoPlayRelativeLayout.getX());
                v.setY(videoplayScreens[i].videoPlayRelativeLayout.getY());
                videoplayScreens[i].videoPlayRelativeLayout.setX(poistionxy[0]);
                videoplayScreens[i].videoPlayRelativeLayout.setY(poistionxy[1]);
                // Holders are swapped in the array too, keeping indices equal to grid positions;
                // the delegate gets the old selection and the target index, which becomes the
                // selection.
                if (currentIndexNum != -1) {
                    VideoplayHolder holder = new VideoplayHolder();
                    holder = videoplayScreens[currentIndexNum];
                    videoplayScreens[currentIndexNum] = videoplayScreens[i];
                    videoplayScreens[i] = holder;
                    if (delegate != null) {
                        delegate.onMoveChangeScreenView(iIndexNum, i);
                    }
                    iIndexNum = i;
                }
                flag = false;
            }
        }
        // No target hit: the dragged cell snaps back to its start position.
        if (flag) {
            v.setX(poistionxy[0]);
            v.setY(poistionxy[1]);
        }
        // For a selected cell with video, the delegate gets 3 when dropped in the top band and 2
        // otherwise.
        if (videoplayScreens[iIndexNum].typeVideoplayOnline != 0) {
            if (vTop <= scope) {
                delegate.onMoveUpDestroy(3, iIndexNum);
            } else {
                delegate.onMoveUpDestroy(2, iIndexNum);
            }
        }
        // Removes the empty-frame backgrounds showMoveView may have set.
        clearSurfViewColor();
    }

    /**
     * 清除SurfaceView所有的背景颜色
     */
    private void clearSurfViewColor() {
        // Walks every cell, including hidden ones.
        for (int k = 0; k < videoplayScreens.length; k++) {
            videoplayScreens[k].videoplayGroupSV.setBackgroundDrawable(null);
        }
    }

    /**
     * The centre used for hit-testing is taken before the cell is moved in this call, so it lags
     * one move event behind the finger.
     */
    public void moveView(View v, MotionEvent event, int absoluteLayoutX, int absoluteLayoutY) {
        int vTop = (int) v.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int vHead = (int) v.getX();
        vHead += v.getWidth() / 2;
        int vFoot = vTop;
        vFoot += v.getHeight() / 2;
        // Movement starts after 3dp; the new position is raw point minus offset in the cell minus
        // layout origin, e.g. raw 600, offset 100, origin 0 gives 500. In single view only
        // vertical movement applies.
        if (Math.abs(rawX - xRawPosition) > DensityUtil.dip2px(context, 3) || Math.abs(rawY - yRawPosition) > DensityUtil.dip2px(context, 3)) {
            if (iScreenNum != 1) {
                v.setX(rawX - xDownPosition - absoluteLayoutX);
            }
            v.setY(rawY - yDownPosition - absoluteLayoutY);
        }
        int index = -1;
        // Past 10dp, cells under the centre get the overlap frame and other cells the normal one,
        // leaving the dragged cell's frame as it was; the loop also finds the dragged cell's
        // index.
        if (Math.abs(rawX - xRawPosition) > DensityUtil.dip2px(context, 10) || Math.abs(rawY - yRawPosition) > DensityUtil.dip2px(context, 10)) {
            for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
                if (getIsInView(v, vHead, vFoot, i)) {//如果视频页覆盖 则背景颜色为棕色
                    videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_d);
                } else {//如果视频没有覆盖 则背景颜色为正常的灰色
                    if (!v.equals(videoplayScreens[i].videoPlayRelativeLayout)) {
                        videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_normal);
                    }
                }
                if (v.equals(videoplayScreens[i].videoPlayRelativeLayout)) {
                    index = i;
                }
            }
            // While dragging a cell with video, the delegate gets 1 while the centre is in the top
            // band and 0 otherwise.
            if (videoplayScreens[index].typeVideoplayOnline != 0) {
                int scope = 0;
                //如果横屏，则屏幕滑动范围上移20dp
                if (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)) {
                    scope += DensityUtil.dip2px(context, 20);
                }
                if (vFoot <= scope && index != -1) {
                    delegate.onMoveUpDestroy(1, index);
                }
                if (vFoot > scope && index != -1) {
                    delegate.onMoveUpDestroy(0, index);
                }
            }
        }
        // 拖动时将当前窗口的SurfaceView置于媒体层上方
        int count = videoplayScreens[iIndexNum].videoplayGroupSV.getChildCount();
        // Surfaces in the selected cell are moved to the media-overlay Z layer so they draw above
        // other cells' surfaces while dragging.
        for (int i = 0; i < count; i++) {
            View child = videoplayScreens[iIndexNum].videoplayGroupSV.getChildAt(i);
            if (child instanceof SurfaceView) {
                ((SurfaceView) child).setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Runs on down and up: the touched cell becomes the selection and every other cell is reset. A
     * cell not in state 2 gets the empty frame and a blank video background in multi-cell view;
     * then the cell and the buttons are raised and the delegate is told.
     */
    public void showMoveView(View v) {
        for (int i = 0; i < CommonMacro.MAX_VIDEO_SCREEN_NUM; i++) {
            if (!v.equals(videoplayScreens[i].videoPlayRelativeLayout)) {
                videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_normal);
            } else {
                if (videoplayScreens[i].typeVideoplayOnline != 2
                        && iScreenNum != 1) {//当选中的视频不是开启状态时，显示浅蓝色显示框

                    videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_move_no_video);
                    videoplayScreens[i].videoplayGroupSV.setBackgroundResource(R.color.empty);
                } else {
                    videoplayScreens[i].videoPlayRelativeLayout.setBackgroundResource(R.drawable.videoplay_shape_move);
                }
                iIndexNum = i;
            }
        }
        v.bringToFront();
        topLevitation();

        delegate.onClickScreenView(iIndexNum);

    }

    /**
     * True only when cell i is not v and the point lies strictly inside cell i's bounds; the
     * non-short-circuit & evaluates every test, and a null view returns false.
     */
    public boolean getIsInView(View v, int vLeft, int vTop, int i) {
        boolean isInView = false;
        if (v == null) {
            return false;
        }
        isInView = true & (!v.equals(videoplayScreens[i].videoPlayRelativeLayout)) & (vLeft > videoplayScreens[i].videoPlayRelativeLayout.getX()) & (vLeft < (videoplayScreens[i].videoPlayRelativeLayout.getX() + videoplayScreens[i].videoPlayRelativeLayout.getWidth())) & (vTop > videoplayScreens[i].videoPlayRelativeLayout.getY()) & (vTop < (videoplayScreens[i].videoPlayRelativeLayout.getY() + videoplayScreens[i].videoPlayRelativeLayout.getHeight()));
        return isInView;
    }

    /** 关闭放大 */
    public boolean closeZoomBig() {
        // Returns true when not zoomed or after resetting, and false when the selected cell's
        // surface cannot be found, leaving the zoom state unchanged. If the cell has no
        // SurfaceView child the previously stored surfaceViewEx is reset instead.
        if (!isOpenZoom) {
            return true;
        }
        FrameLayout groupsv = videoplayScreens[iIndexNum].videoplayGroupSV;
        int count = groupsv.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = groupsv.getChildAt(i);
            if (child instanceof SurfaceView) {
                surfaceViewEx = BusinessController.getInstance().getSurfaceViewEx(((SurfaceView) child).getId());
                if (surfaceViewEx == null)
                    return false;
            }
        }
        // Reset puts the surface and renderer back at window size and 0,0 and clears the origin
        // counter used by onScale.
        flag = 0;
        isOpenZoom = false;
        int width = videoWindownAL.getLayoutParams().width;
        int height = videoWindownAL.getLayoutParams().height;
        surfaceViewEx.setX(0);
        surfaceViewEx.setY(0);
        surfaceViewEx.setWidth(width);
        surfaceViewEx.setHeight(height);
        surfaceViewEx.setOpenZoom(isOpenZoom);
        SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL = surfaceViewEx.getSw_videoPlayerByOpenGL();
        if (sw_videoPlayerByOpenGL != null) {
            sw_videoPlayerByOpenGL.updateSurfaceChange(width, height, 0, 0);
            LogUtils.i(width, height, 0, 0);
        }
        return true;
    }

    public void setDelegate(VideoScreenViewDelegate delegate) {
        this.delegate = delegate;
    }

    //关闭该屏幕下的所有视频
    public void closeViedoScreen() {

        // Hides every video frame but leaves layout, selection and states unchanged; setScreenNum
        // makes laid-out frames visible again.
        for (int i = 0; i < videoplayScreens.length; i++) {
            videoplayScreens[i].videoplayGroupSV.setVisibility(View.GONE);
        }


    }

    public void changeFullScreenLevitation(boolean hard) {
    }


    /**
     * 双击视频窗口，以及滑动切换视频设备
     */
    public class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Accepted only when both taps hit the same cell and neither zoom nor PTZ is on; other
         * double taps return false so onTouch goes on.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            //isClickSameView 连续两次点击是否为一个view对象
            if (isClickSameView && !isOpenZoom && !isOpenPTZ) {
                isClickSameView = false;
                // From single view the previous split count is restored and poistionxy gets the
                // last multi-cell position for later snap-backs; the delegate then gets that count
                // and the selection.
                if (iScreenNum == 1) {
                    //双击放大的时候，坐标必须为各个分割窗口的坐标参数
                    poistionxy[0] = iBeforePoistionx;
                    poistionxy[1] = iBeforePoistiony;
                    isDoubleClick = true;
                    //恢复双击前的分割方式
                    setScreenNum(iBeforeNum);

                    delegate.onDoubleClickScreenView(iBeforeNum, getCurSelectScreenNum());
                } else {
                    // From a split the count is saved, the start position becomes 1,1, the single
                    // cell's spot, and the selected cell is enlarged; the delegate then gets count
                    // 1.
                    isDoubleClick = true;
                    poistionxy[0] = 1;
                    poistionxy[1] = 1;
                    iBeforeNum = iScreenNum;

                    // 9 16 ==》 1
                    setScreenNum(1);
                    //所在屏幕放大
                    delegate.onDoubleClickScreenView(iScreenNum, getCurSelectScreenNum());
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Ignored while zoomed. In single view outside a double tap it vibrates for 300 ms and
            // stores the cell position for a snap back; in every case it records the touch offset
            // and enables dragging.
            if (isOpenZoom) {
                return;
            }
            if (iScreenNum == 1 && !isDoubleClick) {
                vibrator.vibrate(300);
                poistionxy[0] = (int) videoplayScreens[iIndexNum].videoPlayRelativeLayout.getX();
                poistionxy[1] = (int) videoplayScreens[iIndexNum].videoPlayRelativeLayout.getY();
            }
            xDownPosition = (int) e.getX();
            yDownPosition = (int) e.getY();
            isLongPress = true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only in single view and not zoomed: a horizontal fling over 20px with horizontal
            // speed dominant reports 0 for rightward and 1 for leftward. Returning false lets
            // onTouch continue.
            if (iScreenNum == 1) {
                int cx = (int) (e2.getX() - e1.getX());
                if (!isOpenZoom && Math.abs(cx) > 20 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        delegate.onMoveToLeftOrRightScreen(0);
                    } else {
                        delegate.onMoveToLeftOrRightScreen(1);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector distances are previous minus current position, so negating them pans
            // the surface with the finger.
            if (!isDoubleFinger && isOpenZoom) {
                ZoomMove((int) distanceX * -1, (int) distanceY * -1);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Portrait shows the buttons unless PTZ is open; landscape leaves the overlay to the
            // delegate.
            if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
                if (!isOpenPTZ) {
                    showLevitationBtn();
                }
            } else {
                delegate.onClickChangeLevitationView();
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    // 缩放视频
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Fixed at construction to the cell laid out in single view.
         */
        int index = -1;

        public ScaleGestureListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Looks up the surface wrapper of this cell's SurfaceView; a failed lookup ends the
            // event.
            FrameLayout groupsv = videoplayScreens[index].videoplayGroupSV;
            int count = groupsv.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = groupsv.getChildAt(i);
                if (child instanceof SurfaceView) {
                    surfaceViewEx = BusinessController.getInstance().getSurfaceViewEx(((SurfaceView) child).getId());
                    if (surfaceViewEx == null)
                        return false;
                }
            }


            // An unzoomed surface starts from the window size as baseline.
            if (!surfaceViewEx.isOpenZoom()) {
                scaleWidth = videoWindownAL.getLayoutParams().width;
                scaleHight = videoWindownAL.getLayoutParams().height;
            }
            float scaleFactor = detector.getScaleFactor();
            int currentSpanX = (int) detector.getFocusX();
            int currentSpanY = (int) detector.getFocusY();

            int surfaceViewX = Math.abs(surfaceViewEx.getX());
            int surfaceViewY = Math.abs(surfaceViewEx.getY());

            // Damping by baseline: below 2x the raw factor applies, from 2x to under 4x its
            // distance from 1 is halved (1.4 becomes 1.2), and at 4x or more only shrinking is
            // allowed.
            if (scaleWidth < videoWindownAL.getLayoutParams().width * 2) {
                scaleFactor = detector.getScaleFactor();
            } else if (scaleWidth >= videoWindownAL.getLayoutParams().width * 2 && scaleWidth < videoWindownAL.getLayoutParams().width * 4) {
                scaleFactor = ((detector.getScaleFactor() - 1) / 2) + 1;
            } else {
                if (scaleFactor > 1) {
                    scaleFactor = 1;
                }
            }

            int changeWidth = (int) (scaleWidth * (scaleFactor));
            int changeHight = (int) (scaleHight * (scaleFactor));
            boolean isZoom = false;
            // Results under window width plus 10 snap to window size and count as unzoomed;
            // results above 4x are clamped to 4x.
            if (changeWidth < videoWindownAL.getLayoutParams().width + 10) {
                changeWidth = videoWindownAL.getLayoutParams().width;
                changeHight = videoWindownAL.getLayoutParams().height;
            } else if (changeWidth > videoWindownAL.getLayoutParams().width * 4) {
                changeWidth = videoWindownAL.getLayoutParams().width * 4;
                changeHight = videoWindownAL.getLayoutParams().height * 4;
                isZoom = true;
            } else {
                isZoom = true;
            }


            // The focus point's fraction of the surface is kept under the fingers: focus 500,
            // offset 200, width 2000 gives 0.35, and a new width 3000 gives x = 500 - 1050 = -550.
            float finalScaleX = (float) ((currentSpanX + surfaceViewX) * 1.0 / surfaceViewEx.getWidth());
            float finalScaleY = (float) ((currentSpanY + surfaceViewY) * 1.0 / surfaceViewEx.getHeight());
            int nowX = currentSpanX - (int) (changeWidth * finalScaleX);
            int nowY = currentSpanY - (int) (changeHight * finalScaleY);


            // With the surface at the origin, the first two events keep it at 0,0 and count up
            // flag; later ones apply the computed offset.
            if (surfaceViewX == 0 && surfaceViewY == 0) {
                if (flag < 2) {
                    surfaceViewEx.setX(0);
                    surfaceViewEx.setY(0);
                    nowX = 0;
                    nowY = 0;
                    flag++;
                } else {
                    surfaceViewEx.setX(nowX);
                    surfaceViewEx.setY(nowY);
                }
            } else {
                surfaceViewEx.setX(nowX);
                surfaceViewEx.setY(nowY);
            }

            surfaceViewEx.setWidth(changeWidth);
            surfaceViewEx.setHeight(changeHight);
            surfaceViewEx.setOpenZoom(isZoom);
            SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL = surfaceViewEx.getSw_videoPlayerByOpenGL();
            if (sw_videoPlayerByOpenGL != null) {
                sw_videoPlayerByOpenGL.updateSurfaceChange(changeWidth, changeHight, nowX, nowY);
                LogUtils.i(changeWidth, changeHight, nowX, nowY);
            }
            // Returning false makes the detector keep accumulating, so getScaleFactor stays
            // relative to the gesture start and scaleWidth is updated only in onScaleEnd.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // With no surface stored yet the gesture is accepted without turning zoom on. A decode
            // type of 0 rejects it and clears the two-finger flag; any other type turns zoom on.
            if (surfaceViewEx == null) {
                return true;
            }
            if (surfaceViewEx.getDecodeType() == 0) {
                isDoubleFinger = false;
                return false;
            } else {
                isOpenZoom = true;
                return true;
            }

        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The same damping is applied to the final factor and the baseline updated, but the
            // middle band here includes exactly 4x.
            float scaleFactor = detector.getScaleFactor();
            if (scaleWidth < videoWindownAL.getLayoutParams().width * 2) {
                scaleFactor = detector.getScaleFactor();
            } else if (scaleWidth >= videoWindownAL.getLayoutParams().width * 2 && scaleWidth <= videoWindownAL.getLayoutParams().width * 4) {
                scaleFactor = ((detector.getScaleFactor() - 1) / 2) + 1;
            } else {
                if (scaleFactor > 1) {
                    scaleFactor = 1;
                }
            }
            scaleWidth *= (scaleFactor);
            scaleHight *= (scaleFactor);
            // Shrinking below window width plus 10 resets the baseline and renderer to the window
            // at 0,0 and ends zoom through closeZoomBig.
            if (scaleWidth < videoWindownAL.getLayoutParams().width + 10) {
                scaleWidth = videoWindownAL.getLayoutParams().width;
                scaleHight = videoWindownAL.getLayoutParams().height;
                SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL = surfaceViewEx.getSw_videoPlayerByOpenGL();
                if (sw_videoPlayerByOpenGL != null) {
                    sw_videoPlayerByOpenGL.updateSurfaceChange(scaleWidth, scaleHight, 0, 0);
                    LogUtils.i(scaleWidth, scaleHight, 0, 0);
                }
                closeZoomBig();
                // Clears zoom even when closeZoomBig returned false without resetting.
                isOpenZoom = false;
            } else if (scaleWidth > videoWindownAL.getLayoutParams().width * 4) {
                // The baseline is clamped at four times the window size and zoom stays on.
                scaleWidth = videoWindownAL.getLayoutParams().width * 4;
                scaleHight = videoWindownAL.getLayoutParams().height * 4;
                isOpenZoom = true;
            } else {
                isOpenZoom = true;
            }

        }
    }

}

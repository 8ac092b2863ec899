/*
 * Builds the middle control strip of the video playback screen by inflating a layout into this
 * LinearLayout, looking up its buttons and routing every tap to a MiddleMenuDelegate supplied by
 * the owning screen. The constructor runs inflate, then initViews, then addListener, and every
 * later setter relies on the fields that initViews filled. Taps flow from the shared OnClickEvent
 * dispatch to the delegate, while the owner pushes state back through the setters for sound,
 * recording, talk, split count and stream quality. The stream-quality button keeps its state in
 * its visible text, which getSelectedStreanType reads back.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.utils.ClickUtils;
import com.mobile.widget.easy7.pt.utils.PressEffectImageView;
import com.mobile.widget.easy7.pt.utils.PressEffectTextView;

/**
 * 功能:视频播放页面中间布局视图<br>
 */
public class MiddleMenuView extends LinearLayout
{

    private RelativeLayout middleViewRL;

    private Host host;

    /**
     * Current split count, 2 until setSplitBtnState stores another value; it is handed to the
     * delegate when the split button is tapped.
     */
    private int selectedScreen = 2;

    /**
     * Cache for the stream flag that is rewritten on every getSelectedStreanType call, so the
     * button text, not this field, decides the value.
     */
    private int selectedStremType;

    /**
     * Flag that is only stored and returned here; nothing in this class reads it.
     */
    private boolean isUpdate = false;

    private static final int IS_ONLINE = 1;

    private Vibrator vibrator = null;

    /**
     * Pixel equivalents of 43dp and 70dp, filled in initViews from the density of the saved
     * context.
     */
    float innerX = 0f;

    float innerY = 0f;

    private PressEffectImageView mIvPlay;

    private PressEffectImageView mIvScreens;

    private PressEffectTextView mTvStream;

    private PressEffectImageView mIvFullScreen;

    private LinearLayout catchpictureLl, recordLl, talkLl, ptzControlLl, remoteplayLl, turnPreviousLl, nextPageLl,
            disconnectLl, favoriteLl, colorAdjustmentLl;

    private ImageView ptVideoRecorImg;

    private ImageView ptTalkImg;

    /**
     * Kept from the constructor because initViews, getSelectedStreanType and setQRandPBViewState
     * all need it after construction.
     */
    private Context context;

    /** 代理回调 */
    private MiddleMenuDelegate delegate;

    public int getSelectedScreen()
    {
        return selectedScreen;
    }

    /**
     * Looks up every child view from the inflated layout, so it must run after inflation, or
     * findViewById returns null and addListener and the setters would fail. It also converts the
     * dp offsets and fetches the vibrator service through the saved context.
     */
    protected void initViews()
    {
        mIvPlay = (PressEffectImageView) findViewById(R.id.iv_sound);
        mIvScreens = (PressEffectImageView) findViewById(R.id.iv_screens);
        mTvStream = (PressEffectTextView) findViewById(R.id.tv_stream);
        mIvFullScreen = (PressEffectImageView) findViewById(R.id.iv_full_screen);
        middleViewRL = (RelativeLayout) findViewById(R.id.ll_videoplay_middlemenu);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        innerX = DensityUtil.dip2px(context, 43);
        innerY = DensityUtil.dip2px(context, 70);
        catchpictureLl = (LinearLayout) findViewById(R.id.ll_catchpicture);
        recordLl = (LinearLayout) findViewById(R.id.ll_record);
        talkLl = (LinearLayout) findViewById(R.id.ll_talk);
        ptzControlLl = (LinearLayout) findViewById(R.id.ll_ptz_control);
        remoteplayLl = (LinearLayout) findViewById(R.id.ll_video_remoteplay);
        turnPreviousLl = (LinearLayout) findViewById(R.id.ll_video_turn_previous);
        nextPageLl = (LinearLayout) findViewById(R.id.ll_video_next_page);
        disconnectLl = (LinearLayout) findViewById(R.id.ll_disconnectionall);
        favoriteLl = (LinearLayout) findViewById(R.id.ll_favorite_group);
        colorAdjustmentLl = (LinearLayout) findViewById(R.id.ll_color_adjustment);
        
        ptVideoRecorImg = (ImageView) findViewById(R.id.img_video_record);
        ptTalkImg = (ImageView) findViewById(R.id.pt_img_talk);
        
    }

    /**
     * Gives each button its own OnClickEvent instance, all sharing one id-based dispatch, so a new
     * button needs both a registration here and a branch in onClick.
     */
    protected void addListener()
    {
        remoteplayLl.setOnClickListener(new OnClickEvent());
        turnPreviousLl.setOnClickListener(new OnClickEvent());
        nextPageLl.setOnClickListener(new OnClickEvent());
        disconnectLl.setOnClickListener(new OnClickEvent());
        catchpictureLl.setOnClickListener(new OnClickEvent());
        recordLl.setOnClickListener(new OnClickEvent());
        talkLl.setOnClickListener(new OnClickEvent());
        ptzControlLl.setOnClickListener(new OnClickEvent());
        favoriteLl.setOnClickListener(new OnClickEvent());
        colorAdjustmentLl.setOnClickListener(new OnClickEvent());

        mIvPlay.setOnClickListener(new OnClickEvent());
        mIvScreens.setOnClickListener(new OnClickEvent());
        mTvStream.setOnClickListener(new OnClickEvent());
        mIvFullScreen.setOnClickListener(new OnClickEvent());
    }

    public MiddleMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Assigned before initViews because that method needs the context for system services and
        // dp conversion.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // A failed inflation is only printed, so initViews still runs and can then meet null
        // views.
        try
        {
            inflater.inflate(R.layout.include_videoplay_middlemenu_view, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initViews();
        addListener();

    }

    /**
     * Dispatches on the tapped view's id; each branch checks delegate first, so taps made before
     * setDelegate are dropped without effect.
     */
    private class OnClickEvent implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.ll_video_remoteplay) // 回放
            {
                if (delegate != null)
                {
                    delegate.onClickRemotePlay();
                }
            }
            else if (id == R.id.ll_video_turn_previous) // 上一页
            {
                if (delegate != null)
                {
                    // Direction code 0 means previous page and 1 next page, sent together with the
                    // current host field.
                    delegate.onClickLeftRightScreen(host, 0);
                }
            }
            else if (id == R.id.ll_video_next_page) // 下一页
            {
                if (delegate != null)
                {
                    delegate.onClickLeftRightScreen(host, 1);
                }
            }
            else if (id == R.id.ll_talk) // 对讲
            {
                if (delegate != null)
                {
                    delegate.onClickTalk();
                }
            }
            else if (id == R.id.ll_catchpicture) // 抓拍
            {
                if (delegate != null)
                {
                    delegate.onClickCatchPicture();
                }
            }
            else if (id == R.id.ll_record) // 录像
            {
                if (delegate != null)
                {
                    delegate.onClickRecord();
                }
            }
            else if (id == R.id.ll_disconnectionall) // 断开全部
            {
                if (delegate != null)
                {
                    delegate.onClickDisconnection();
                }
            }
            else if (id == R.id.ll_color_adjustment) // 图象调节
            {
                if (delegate != null)
                {
                    delegate.onClickVideoParamSetting();
                }
            }
            else if (id == R.id.ll_favorite_group) // 我的收藏
            {
                if (delegate != null)
                {
                    delegate.onClickFavouriteBtn();
                }
            }
            else if (id == R.id.iv_sound)// 声音开关
            {
                if (delegate != null)
                {
                    delegate.onClickSound();
                }
            }
            else if (id == R.id.iv_screens)// 分屏切换
            {
                if (delegate != null)
                {
                    delegate.vm_onClickSplitBtn(getSelectedScreen());
                }
            }
            else if (id == R.id.tv_stream)// 码流切换
            {
                if (delegate != null)
                {
                    // The stream switch reaches the delegate only when ClickUtils.isFastClick()
                    // returns true; the flag passed on is read back from the button text, e.g. a
                    // label equal to the super-definition string gives 0.
                    if (ClickUtils.isFastClick())
                    {
                        delegate.vm_onClickStreamTypeBtn(getSelectedStreanType());
                    }
                }
            }
            else if (id == R.id.iv_full_screen)// 全屏
            {
                if (delegate != null)
                {
                    delegate.vm_onClickFullScreenBtn();
                }
            }
            else if (id == R.id.ll_ptz_control)// 云台控制
            {
                if (delegate != null)
                {
                    delegate.onClickPtzControl();
                }
            }
        }
    }

    public ImageView getIvScreens()
    {
        return mIvScreens;
    }

     /**
      * Maps 1 to the middle-definition label and 0 to the super-definition label; any other value
      * leaves the text as it was. It does not touch selectedStremType, which is derived later from
      * this text.
      */
     public void setStreamTypeBtnState(int selectedStremType)
     {
     if (selectedStremType == 1)
     {
         mTvStream.setText(R.string.device_videoplay_middledefinition);
     }
     else if (selectedStremType == 0)
     {
         mTvStream.setText(R.string.device_videoplay_superdefinition);
     }
     }

    /**
     * 设置声音状态
     * 
     * @param isOpen
     */
    public void setSoundState(boolean isOpen)
    {
        if (isOpen)
        {
            mIvPlay.setImageResource(R.mipmap.rm_volum_open);// 开
        }
        else
        {
            mIvPlay.setImageResource(R.mipmap.rm_volum_muse);// 关
        }

    }
    
    /**
     * 设置录像状态
     * @param isRecording
     */
    public void setRecordState(boolean isRecording)
    {
        if (isRecording)
        {
            ptVideoRecorImg.setImageResource(R.mipmap.video_record_ing);// 开
        }
        else
        {
            ptVideoRecorImg.setImageResource(R.mipmap.video_record);// 关
        }
    }
    

    /**
     * 获取码流切换按钮行为标志。 0-高清，1-标清
     */
    public int getSelectedStreanType()
    {
        // Compares the visible label with the super-definition string: a match yields 0, and
        // anything else, including the layout's initial text, yields 1.
        if (mTvStream.getText().equals(context.getString(R.string.device_videoplay_superdefinition)))
        {
            selectedStremType = 0;
        }
        else
        {
            selectedStremType = 1;
        }

        return selectedStremType;
    }

    public boolean isUpdate()
    {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    /**
     * Only 1, 4, 9 and 16 change the icon, but every value is stored, so passing 6 keeps the old
     * icon while getSelectedScreen then returns 6.
     */
    public void setSplitBtnState(int selectedScreen)
    {
        if (selectedScreen == 1)
        {
            mIvScreens.setImageResource(R.mipmap.rm_single_screen);
        }
        else if (selectedScreen == 4)
        {
            mIvScreens.setImageResource(R.mipmap.rm_four_screens);
        }
        else if (selectedScreen == 9)
        {
            mIvScreens.setImageResource(R.mipmap.rm_nine_screens);
        }
        else if (selectedScreen == 16)
        {
            mIvScreens.setImageResource(R.mipmap.rm_sixty_screen);
        }

        this.selectedScreen = selectedScreen;
    }

    public void setDelegate(MiddleMenuDelegate delegate)
    {
        this.delegate = delegate;
    }

    public Host getHost()
    {
        return host;
    }

    public TextView getTvStream()
    {
        return mTvStream;
    }
    
    /**
     * Only the icon changes here; this view keeps no talk state of its own.
     */
    public void setPtTalkStateOPen()
    {
        ptTalkImg.setImageResource(R.mipmap.video_talking);
    }
    
    public void setPtTalkStateClose()
    {
        ptTalkImg.setImageResource(R.mipmap.video_talk);
    }
    
    

    /**
     * 设置码流按钮的enable
     */
    public void setStreamTypeBtnEnable(boolean state)
    {
        // A disabled view does not deliver clicks, so while this is false OnClickEvent never
        // forwards a stream switch to the delegate.
        mTvStream.setEnabled(state);
    }
    
    
    //横屏时隐藏回放按钮，竖屏时显示
    public void setQRandPBViewState(){
        // A width greater than the height counts as landscape and hides the playback entry; a
        // square screen counts as portrait and keeps it visible. Nothing here listens for
        // rotation, so the visibility changes only when this method is called.
        if(ScreenUtils.getScreenWidth(context)>ScreenUtils.getScreenHeight(context)){
            remoteplayLl.setVisibility(View.GONE);
        }else{
            remoteplayLl.setVisibility(View.VISIBLE);
        }
    }

    /** 设备接口回调 */
    public interface MiddleMenuDelegate
    {
        void onClickRemotePlay();// 回放

        /**
         * pos is 0 for the previous-page button and 1 for the next-page button.
         */
        void onClickLeftRightScreen(Host host, int pos);// 上一页、下一页

        void onClickTalk();// 对讲

        void onClickCatchPicture();// 抓拍

        void onClickRecord();// 录像

        void onClickDisconnection();// 断开全部

        void onClickVideoParamSetting();// 视频参数调节

        void onClickFavouriteBtn();// 我的收藏

        void onClickSound();// 声音开关

        /**
         * Receives the stored split count, which is 2 before any setSplitBtnState call.
         */
        void vm_onClickSplitBtn(int selectedScreen);// 切屏

        /**
         * Receives 0 for super definition or 1 otherwise, as read from the button label at tap
         * time.
         */
        void vm_onClickStreamTypeBtn(int selectedStreamType);// 码流切换

        void vm_onClickFullScreenBtn();// 全屏

        void onClickPtzControl(); //云台控制
    }

}

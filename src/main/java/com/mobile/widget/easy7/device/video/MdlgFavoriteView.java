/*
 * Shows a favourites panel: a list of favourite groups, channel-collection and view-collection
 * buttons, and a close icon. Every constructor inflates the layout into this FrameLayout and binds
 * the views through initViews. showPopWindow creates the list adapter, so it must run before
 * updateFavouriteView. Adapter callbacks and button clicks are all passed to one
 * MdlgFavoriteViewDelegate, which must be set before the user interacts with the panel.
 */
package com.mobile.widget.easy7.device.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class MdlgFavoriteView extends FrameLayout implements MdlgFavoriteViewAdapter.MdlgFavoriteViewAdapterDelegate, View.OnClickListener {

    private LinearLayout rootView;

    private PopupWindow popupWindow;

    private ListView listView;

    private MdlgFavoriteViewAdapter mdlgFavoriteViewAdapter;

    private List<FavouriteGroup> list = new ArrayList<>();

    private ImageView imageViewButton,imageChannelButton;

    private TextView saveViewTxt,saveChannelTxt;

    private Context context;

    private Activity activity;

    private ImageView imgCloseView;

    public MdlgFavoriteView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public MdlgFavoriteView(Context context, Activity activity) {
        super(context);

        this.context = context;
        this.activity = activity;
        initViews(context);
    }

    public MdlgFavoriteView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }


    private void initViews(Context context){

        LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_favirote, this);
        listView = (ListView) findViewById(R.id.listView_favorite);
        // Adds an empty header row; this is done here, before any adapter is set in showPopWindow.
        listView.addHeaderView(new ViewStub(context));
        imageChannelButton = (ImageView)findViewById(R.id.imgbtn_video_channelcollection);
        imageChannelButton.setOnClickListener(this);
        imageViewButton = (ImageView)findViewById(R.id.imgbtn_video_viewcollection);
        imageViewButton.setOnClickListener(this);
        saveChannelTxt = (TextView) findViewById(R.id.txt_video_channelcollection);
        saveChannelTxt.setOnClickListener(this);
        saveViewTxt = (TextView) findViewById(R.id.txt_video_viewcollection);
        saveViewTxt.setOnClickListener(this);
        // Wraps this view as the content of a PopupWindow.
        popupWindow = new PopupWindow(this);
        imgCloseView = (ImageView)findViewById(R.id.img_video_favorite_clost);
        imgCloseView.setOnClickListener(this);
        rootView = (LinearLayout)findViewById(R.id.root_favorite_view);

        // 拦截触摸事件
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Consumes every touch on the root layout, so taps on empty parts of the panel
                // never reach views behind it.
                return true;
            }
        });
    }
    /**
     * @param list 收藏夹分组列表
     */
    public void showPopWindow(View v, int x, int y, int level, List<FavouriteGroup> list) {

        // A null list keeps the previous list and adapter unchanged.
        if (list == null) {

            BCLLog.e("list == null");
            return;
        }
        this.list = list;
        // Builds a new adapter on every call and registers this view as its delegate.
        mdlgFavoriteViewAdapter = new MdlgFavoriteViewAdapter(context,list,false);
        listView.setAdapter(mdlgFavoriteViewAdapter);
        mdlgFavoriteViewAdapter.setDelegate(this);
    }

    public void hidePopWindow(){
    }

    /**
     * 更新收藏夹列表
     * @param list
     */
    public void updateFavouriteView(List<FavouriteGroup> list){

        if (list == null) {

            BCLLog.e("list == null");
            return;
        }
        // Uses the adapter created by showPopWindow, which is null until that method has run.
        mdlgFavoriteViewAdapter.updateFavouriteView(list);
        mdlgFavoriteViewAdapter.notifyDataSetChanged();
    }

    /**
     * 点击播放收藏夹
     * @param channelList
     */
    @Override
    public void onClickStartPlayFavoutite(List<Channel> channelList) {

        // Passes the chosen group's channels straight to the outer delegate.
        delegate.onClickStartPlayFavoutite(channelList);
    }

    /**
     * 点击添加收藏夹分组事件
     * @param favouriteGroup
     */
    @Override
    public void onClickAddFavoriteGroupChannel(FavouriteGroup favouriteGroup) {

        delegate.onClickAddFavoriteGroupChannel(favouriteGroup);
    }

    @Override
    public boolean keepOnLine() {

        // The answer comes from the outer delegate, so setDelegate must run first.
        return delegate.keepOnLine();
    }


    /************************************* 增加对外回调接口 *********************************/

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The text label and the icon trigger the same action.
        if (id == R.id.txt_video_channelcollection
                || id == R.id.imgbtn_video_channelcollection) { // 频道收藏

            delegate.onClickFavoriteBtn();
        } else if (id == R.id.txt_video_viewcollection
                || id == R.id.imgbtn_video_viewcollection) { // 收藏夹

            delegate.onClickFavoriteViewBtn();
        } else if (id == R.id.img_video_favorite_clost) {
            delegate.onClickCloseFavoriteView();
        }
    }

    /**
     * Collects every outward event from the buttons and the adapter.
     */
    public interface MdlgFavoriteViewDelegate {

        void onClickFavoriteBtn();
        void onClickFavoriteViewBtn();
        void onClickStartPlayFavoutite(List<Channel> list);
        void onClickAddFavoriteGroupChannel(FavouriteGroup favouriteGroup);
        boolean keepOnLine();

        void onClickCloseFavoriteView();
    }

    public void setDelegate(MdlgFavoriteViewDelegate delegate) {
        this.delegate = delegate;
    }

    private MdlgFavoriteViewDelegate delegate;
}

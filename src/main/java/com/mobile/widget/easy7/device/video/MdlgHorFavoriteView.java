/*
 * Builds a landscape popup panel that lists favourite groups through the adapter in horizontal
 * mode, plus buttons to save the current channel or the current view as a favourite and a close
 * icon. It serves as the adapter's delegate and forwards each adapter callback unchanged to its
 * own delegate, which must be set before the user taps anything. showPopWindow must run at least
 * once with a non-null list before updateFavouriteView, because only showPopWindow creates the
 * adapter that the update uses.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class MdlgHorFavoriteView implements MdlgFavoriteViewAdapter.MdlgFavoriteViewAdapterDelegate, View.OnClickListener {

    /**
     * Callbacks for the panel buttons plus the row callbacks relayed from the adapter.
     */
    public interface MdlgHorFavoriteViewDelegate {
        void onClickFavoriteViewBtn();
        void onClickFavoriteBtn();
        void onClickAddFavoriteGroupChannel(FavouriteGroup group);
        void onClickStartPlayFavoutite(List<Channel> channels);
        boolean keepOnLine();
    }

    private LinearLayout linearLayout;
    private ListView listView;
    private Context context;
    private MdlgFavoriteViewAdapter mdlgFavoriteViewAdapter;
    private PopupWindow popupWindow;
    private MdlgHorFavoriteViewDelegate delegate;
    private List<FavouriteGroup> list = new ArrayList<>();
    private ImageView imageChannelButton;
    private TextView saveChannelTxt;
    private ImageView imageViewButton;
    private TextView saveViewTxt;
    private ImageView imgClose;

    public MdlgHorFavoriteView(Context context) {
        this.context=context;
        initViews();
    }

    private void initViews(){
        linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_hor_videoplay_favirote,null);
        listView = (ListView) linearLayout.findViewById(R.id.listView_favorite);
        // A zero-size ViewStub becomes the list header; rows find their group through their own
        // position tags, so the header does not shift which group a tap picks.
        ViewStub stub = new ViewStub(context);
        listView.addHeaderView(stub);

        imageChannelButton=(ImageView) linearLayout.findViewById(R.id.imgbtn_video_channelcollection);
        imageChannelButton.setOnClickListener(this);
        imageViewButton=(ImageView) linearLayout.findViewById(R.id.imgbtn_video_viewcollection);
        imageViewButton.setOnClickListener(this);
        saveChannelTxt=(TextView) linearLayout.findViewById(R.id.txt_video_channelcollection);
        saveChannelTxt.setOnClickListener(this);
        saveViewTxt=(TextView) linearLayout.findViewById(R.id.txt_video_viewcollection);
        saveViewTxt.setOnClickListener(this);
        imgClose=(ImageView) linearLayout.findViewById(R.id.img_video_favorite_close);
        imgClose.setOnClickListener(this);
        // The popup is created without a size; showPopWindow sets height and width each time it
        // opens.
        popupWindow = new PopupWindow(linearLayout);
    }

    public void showPopWindow(View view, int height, int width, int yoff, List<FavouriteGroup> list){
        // With a null list the previous adapter, if any, stays in place and the popup still opens.
        if(list==null){
            BCLLog.e("list == null");
        }else {
            this.list=list;
            mdlgFavoriteViewAdapter = new MdlgFavoriteViewAdapter(context,list,true);
            listView.setAdapter(mdlgFavoriteViewAdapter);
            mdlgFavoriteViewAdapter.setDelegate(this);
        }
        popupWindow.setHeight(height);
        popupWindow.setWidth(width);
        // Focusable so it takes input focus; with the background set below, touches outside
        // dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // The x offset is two thirds of the screen width from the anchor's left edge; on a
        // 1920-pixel-wide screen that is 1280 pixels.
        popupWindow.showAsDropDown(view, ScreenUtils.getScreenWidth(context)*2/3, yoff);
    }

    public void updateFavouriteView(List<FavouriteGroup> list){
        if(list==null){
            BCLLog.e("list == null");
            return;
        }
        // Requires that showPopWindow has already created the adapter; the adapter keeps the new
        // list and the notify redraws the rows.
        mdlgFavoriteViewAdapter.updateFavouriteView(list);
        mdlgFavoriteViewAdapter.notifyDataSetChanged();
    }

    public void hidePopWindow(){
        popupWindow.dismiss();
    }

    @Override
    public void onClickStartPlayFavoutite(List<Channel> channels) {
        delegate.onClickStartPlayFavoutite(channels);
    }

    public void setDelegate(MdlgHorFavoriteViewDelegate delegate){
        this.delegate=delegate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text label and its icon trigger the same action, as do the view-collection pair
        // below.
        if (id == R.id.txt_video_channelcollection || id == R.id.imgbtn_video_channelcollection) {
            delegate.onClickFavoriteBtn();
        } else if (id == R.id.txt_video_viewcollection || id == R.id.imgbtn_video_viewcollection) {
            delegate.onClickFavoriteViewBtn();
        } else if (id == R.id.img_video_favorite_close) {
            hidePopWindow();
        }
    }

    @Override
    public void onClickAddFavoriteGroupChannel(FavouriteGroup group) {
        delegate.onClickAddFavoriteGroupChannel(group);
    }

    @Override
    public boolean keepOnLine() {
        return delegate.keepOnLine();
    }
}

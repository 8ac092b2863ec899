/*
 * Shows a popup that lists hosts by caption and reports the host the user taps. showHostList
 * copies the captions into a string array for an ArrayAdapter and keeps the host list so a tapped
 * position maps back to its host. setPopuwindowWidthHeight sizes the popup and list for the
 * current orientation and is meant to be called before showing. A tap first closes the popup, then
 * hands the host to the delegate, which must be set by then.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MdlgHostListView implements AdapterView.OnItemClickListener {

    public interface MdlgHostListViewDelegate {
        void onClickHostItem(Host host, int[] sensors);
    }

    private LinearLayout linearLayout;
    private ListView listView;
    private Context context;
    private PopupWindow hostListPopupWindow;
    private List<Host> hosts;
    private MdlgHostListViewDelegate delegate;
    private String[] hostItem;

    public MdlgHostListView(Context context) {
        this.context = context;
        initViews();
        addListener();
    }

    private void initViews() {
        linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_hostlist_view,null);
        listView = (ListView) linearLayout.findViewById(R.id.ltv_select_hostlist);
        // Starts at full width and content height, focusable with a background so touches outside
        // dismiss it.
        hostListPopupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hostListPopupWindow.setFocusable(true);
        hostListPopupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
    }

    public void setPopuwindowWidthHeight() {
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        // Portrait when width is less than height. Example on a 1080x1920 screen at density 3 with
        // a 72-pixel status bar: the list height is 1920 - 810 (a 4:3 area as wide as the screen)
        // - 450 (150dp) - 72 = 588.
        if(width<height){
            hostListPopupWindow.setWidth(width);
            ViewGroup.LayoutParams layoutParams =  listView.getLayoutParams();
            layoutParams.height=height-width*3/4- DensityUtil.dip2px(context,150)- ScreenUtils.getStatusHeight(context);
            listView.setLayoutParams(layoutParams);
        }else {
            // Landscape takes a third of the width; on 1920x1080 at density 3 that is 640 wide and
            // a list height of 1080 - 150 = 930.
            hostListPopupWindow.setWidth(width/3);
            ViewGroup.LayoutParams layoutParams =  listView.getLayoutParams();
            layoutParams.height=height- DensityUtil.dip2px(context,50);
            listView.setLayoutParams(layoutParams);
        }
    }

    private void addListener() {
        listView.setOnItemClickListener(this);
    }

    public void hideHostList() {
        hostListPopupWindow.dismiss();
    }

    public void showHostList(View view, List<Host> hosts) {
        if(hosts==null){
            BCLLog.e("hosts == null");
            return;
        }
        this.hosts=hosts;
        // The array matches the host count, so an empty host list opens an empty popup.
        hostItem = new String[this.hosts.size()];
        for(int i=0;i<this.hosts.size();i++){
            hostItem[i]=this.hosts.get(i).getStrCaption();
        }
        listView.setAdapter(new ArrayAdapter(linearLayout.getContext(),R.layout.include_videoplay_dlghostlistview_text,R.id.txt_video_hosttext, hostItem));
        // Shown directly under the anchor with no offset.
        hostListPopupWindow.showAsDropDown(view, 0,0);
    }

    public void dissHostList() {
        hostListPopupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int poistion, long id) {
        dissHostList();
        // Guards against a position that no longer matches the stored hosts.
        if (hosts == null || poistion >= hosts.size()){
            BCLLog.e("hosts == null || poistion >= this.hosts.size()");
            return;
        }
        // The sensors argument is always passed as null here.
        delegate.onClickHostItem(hosts.get(poistion),null);
    }

    public void setDelegate(MdlgHostListViewDelegate delegate) {
        this.delegate = delegate;
    }
}

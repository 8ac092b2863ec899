/*
 * Custom view holding an auto-scrolling image banner above a grid of menu entries. Its owner calls
 * setDelegat, then initBanner once, then initMenuView each time the menu is rebuilt. Grid taps are
 * passed to the delegate as plain positions, which the owner maps back to its own menu list.
 */
package com.mobile.E7.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.xbanner.XBanner;
import com.mobile.E7.util.xbanner.entity.XBannerBean;
import com.mobile.support.common.base.BaseView;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MainFrameHomeView extends BaseView {
    private XBanner xBanner;
    private GridView gridView;
    private MainHomeMenuAdapter mainHomeMenuAdapter;
    private MainFrameHomeViewDelegate delegate;

    public MainFrameHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Passing this as the root attaches the inflated layout directly under this view.
        view = LayoutInflater.from(context).inflate(R.layout.main_frame_home, this);
    }

    @Override
    protected void initViews() {
        xBanner = (XBanner) view.findViewById(R.id.main_home_banner);
        gridView = (GridView) view.findViewById(R.id.gv_main_home_menu);
    }

    @Override
    protected void addListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof test is false while the delegate is null, so taps made before
                // setDelegat are dropped.
                if (delegate instanceof MainFrameHomeViewDelegate) {
                    delegate.onItemClick(position);
                }
            }
        });
    }

    @Override
    protected void onClickListener(View v) {
        v.getId();
    }

    @Override
    public void initData(Object... args) {
    }

    protected void setDelegat(MainFrameHomeViewDelegate delegat) {
        this.delegate = delegat;
    }

    public interface MainFrameHomeViewDelegate {
        void onItemClick(int position);
    }

    /**
     * 初始化Banner
     */
    protected void initBanner(List<XBannerBean> XBannerBeans) {
        // A null list or a missing banner child is logged and leaves the banner empty.
        if (XBannerBeans == null || xBanner == null) {
            BCLLog.e("xBannerBeans == null || xBanner == null");
            return;
        }
        xBanner.setAutoPlayAble(true);
        xBanner.setShowIndicatorOnlyOne(false);
        xBanner.setIsClipChildrenMode(true);
        xBanner.setBannerData(R.layout.xbanner_item_image, XBannerBeans);//R.layout.xbanner_item_image为自定义的布局文件
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //自定义布局中直接用本地图片资源加载
                ((ImageView) view).setImageResource(((XBannerBean) model).getXBannerUrl());
            }
        });
        xBanner.startAutoPlay();
    }

    /**
     * 初始化菜单列表
     */
    protected void initMenuView(List<Menu> menuList) {
        if (menuList == null) {
            BCLLog.e("menuList == null");
            return;
        }
        // The first call creates the adapter around the list; later calls hand the new list to the
        // same adapter and refresh it.
        if (mainHomeMenuAdapter == null) {
            mainHomeMenuAdapter = new MainHomeMenuAdapter(getContext(), menuList);
            gridView.setAdapter(mainHomeMenuAdapter);
        } else {
            mainHomeMenuAdapter.updateList(menuList);
            mainHomeMenuAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Supplies a ViewPager with one ImageFragment per album entry, and relays each fragment's zoom and
 * tap events, plus the current page, to one delegate. initData and updateData replace the list by
 * reference without notifying, so callers must notify the adapter afterwards for the pager to
 * refresh.
 */
package com.mobile.widget.easy7.album.img.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.common.vo.RecodeFile;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends FragmentStatePagerAdapter implements ImageFragment.ImageFragmentDeleget {


    private ViewPagerAdapterDeleget onZoom;
    private List<RecodeFile> dataList = new ArrayList<>();

    public ImageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public interface ViewPagerAdapterDeleget {
        void zoomOpen();
        void zoomClose();
        void onClickPhotoView(RecodeFile localPhotoFile);
        void onItemChange(ImageFragment imageFragment);
    }
    public void setOnZoom(ViewPagerAdapterDeleget onZoom) {
        this.onZoom = onZoom;
    }
    public void initData(List<RecodeFile> dataList) {
        this.dataList = dataList;
    }
    public void updateData(List<RecodeFile> dataList) {
        this.dataList = dataList;
    }

    /**
     * Fragments restored from saved state come back through here without passing through getItem,
     * so the delegate is set again on every fragment returned.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.d("instantiateItem");
        Object item = super.instantiateItem(container, position);
        if (item instanceof ImageFragment) {
            ((ImageFragment) item).setOnZoom(this);
        }
        return item;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each data change, so the pages
     * show the replaced list instead of old fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = ImageFragment.newInstance(dataList.get(position));
        fragment.setOnZoom(this);
        return fragment;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public void zoomOpen() {
        if (onZoom != null)
            onZoom.zoomOpen();
    }

    @Override
    public void zoomClose() {
        if (onZoom!= null)
            onZoom.zoomClose();
    }

    @Override
    public void onClick(RecodeFile localPhotoFile) {
        if (onZoom!= null)
            onZoom.onClickPhotoView(localPhotoFile);
    }

    /**
     * The pager calls this while laying out pages, not only after a swipe, so the delegate may
     * receive the same fragment more than once. The cast holds because getItem only creates
     * ImageFragment instances.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (onZoom!= null) {
            onZoom.onItemChange((ImageFragment) object);
        }
    }
}

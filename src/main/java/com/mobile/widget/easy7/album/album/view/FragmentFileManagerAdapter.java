/*
 * Pager adapter that serves a fixed list of tab fragments and names each page from the share type
 * at the same index, so both lists need the same length and order. Because destroyItem is empty,
 * pages that leave the screen keep their fragments instead of having them removed and their state
 * saved.
 */
package com.mobile.widget.easy7.album.album.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mobile.widget.easy7.album.bean.ShareType;

import java.util.List;

public class FragmentFileManagerAdapter extends FragmentStatePagerAdapter {
    public List<TabFileManagerFragment> fragments;
    private Context context;
    private List<ShareType> shareTypes;
    public FragmentFileManagerAdapter(Context context, FragmentManager fm, List<TabFileManagerFragment> fragments,List<ShareType> shareTypes) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.shareTypes = shareTypes;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Throws if shareTypes is shorter than fragments, since the page count comes from fragments
     * alone.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return shareTypes.get(position).getName();
    }

    // Pages are kept alive; nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}

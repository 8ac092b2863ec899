package com.mobile.alarmkit.AMAlarmManager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mobile.alarmkit.view.BaseFragment;

import java.util.List;

/**
 * Pages of the alarm tab: one fragment per allowed alarm kind, titled from the parallel list.
 * The pages are told when they become visible (setUserVisibleHint), which is when they load.
 */
public class FragmentManagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<BaseFragment> fragments;
    private final List<String> titles;

    public FragmentManagerAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}

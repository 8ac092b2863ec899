/*
 * Serves prebuilt fragments to a pager and titles each page from the sign at the same index, so
 * both lists must stay in the same order and signs must hold at least as many entries as
 * fragments.
 */
package com.mobile.widget.personinquirykit.controllers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mobile.widget.personinquirykit.bean.PersonInquirySign;

import java.util.List;

/**
 * Pages of the person inquiry, one fragment for each tab, titled by the tab at the same index.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    private final List<PersonInquirySign> signs;

    public FragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<PersonInquirySign> signs) {
        // With this behaviour the pager reports page visibility to the fragments through
        // setUserVisibleHint rather than by capping their lifecycles.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.fragments = fragments;
        this.signs = signs;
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
        return signs.get(position).getmCaption();
    }
}

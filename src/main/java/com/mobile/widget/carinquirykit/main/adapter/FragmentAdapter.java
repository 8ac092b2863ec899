package com.mobile.widget.carinquirykit.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInquirySign;
import com.mobile.widget.carinquirykit.main.TabCarInquiryFragment;

import java.util.List;

/**
 * Pages of the car inquiry, one tab fragment for each query type, titled by the sign at the same
 * index. The pages hear of being shown through setUserVisibleHint, which starts their lazy load.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<TabCarInquiryFragment> fragments;
    private final List<CarInquirySign> signs;

    public FragmentAdapter(Context context, FragmentManager fm, List<TabCarInquiryFragment> fragments, List<CarInquirySign> signs) {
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

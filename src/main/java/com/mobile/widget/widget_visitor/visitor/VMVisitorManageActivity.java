/*
 * Hosts the visitor tabs. Each tab that the user's menu permissions allow is put, in a fixed
 * order, into an insertion-ordered map from title to fragment. The pager adapter answers pages,
 * titles and count from that map by position, and TabLayout takes its labels from those titles.
 */
package com.mobile.widget.widget_visitor.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.view.VMVisitorAppointmentListViewFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VMVisitorManageActivity extends BaseFragmentActivity {
    private ImageView mBack;
    private TextView mTitle;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    /**
     * Keys are the tab titles, so two equal titles would leave only one page.
     */
    private LinkedHashMap<String,Fragment> fragmentMaps;

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor);
        initView();
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mTablayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        ClickUtils.applyPressedBgDark(mBack);
        mBack.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        mTablayout.setupWithViewPager(mViewPager);
        fragmentMaps = new LinkedHashMap<>();
        // The appointment tab, when allowed, always comes first; with neither permission the map
        // is empty and the pager has no pages.
        if(AKAuthManager.getInstance().getMenuAuthById("visitor_appointment_check")) {
            fragmentMaps.put(getString(R.string.vm_Appointment_Management), VMVisitorAppointmentListViewFragment.newInstance());
        }
        if(AKAuthManager.getInstance().getMenuAuthById("visitor_current_visitor_management")) {
            fragmentMaps.put(getString(R.string.vm_current_visitors), VMVisitorManageFragment.newInstance());
        }
        // getItem hands back the instance built above rather than a new fragment per call.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The map has no index lookup, so keys are walked in order; with both tabs
                // present, position 1 skips the first key and returns the current-visitors
                // fragment. A position past the end returns null.
                int currentIndex = 0;
                for (String fragmentkey : fragmentMaps.keySet()) {
                    if(position == currentIndex) {
                        return fragmentMaps.get(fragmentkey);
                    }
                    currentIndex++;
                }
                return null;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Copies the keys on each call to index them; a position past the end falls back
                // to the default title.
                List<String> keys = new ArrayList<>(fragmentMaps.keySet());
                if (keys.size() > position) {
                    return keys.get(position);
                }
                return super.getPageTitle(position);
            }
            @Override
            public int getCount() {
                return fragmentMaps.size();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

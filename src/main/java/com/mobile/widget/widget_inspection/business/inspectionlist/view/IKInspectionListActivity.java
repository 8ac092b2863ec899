/*
 * Shows the inspection list as two swipeable tabs, pending and done, each backed by a fragment
 * built from a tab type and the module type read from the launching intent. The module type also
 * picks the title. The activity registers on EventBus in initView and finishes itself when an
 * IKEventCloseMessage arrives, including a sticky one posted earlier. onDetach clears sticky
 * events and unregisters.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKEventCloseMessage;
import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListContract;
import com.mobile.widget.widget_inspection.business.inspectionlist.presenter.IKInspectionListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 泛用的巡检 展示界面 （代办 + 已办）
 */
public class IKInspectionListActivity extends BaseFragmentActivity implements IKInspectionListContract.IKInspectionListView, View.OnClickListener {
    private ImageView ivBack;
    private TabLayout tabInspection;
    private ViewPager vpInspection;
    private TextView txtTitle;

    private IKInspectionListPresenter presenter;

    //由模块传入
    private int queryIKListType;

    @Override
    protected void addListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        this.presenter = new IKInspectionListPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_inspection_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.ivBack = findViewById(R.id.iv_back);
        this.tabInspection = findViewById(R.id.tab_inspection);
        this.vpInspection = findViewById(R.id.vp_inspection);
        this.txtTitle = findViewById(R.id.txt_list_title);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        //取得是由哪个模块过来的
        queryIKListType = getIntent().getIntExtra("queryIKListType", 0);
        //设置标题
        if (queryIKListType == 2) {
            txtTitle.setText(StringUtils.getString(R.string.ik_report_list));
        } else if (queryIKListType == 0) {
            txtTitle.setText(StringUtils.getString(R.string.ik_mission_list));
        } else if (queryIKListType == 1) {
            txtTitle.setText(StringUtils.getString(R.string.ik_worklist_list));
        }

        ClickUtils.applyPressedBgDark(ivBack);

        // Linked before the adapter is set; the tabs take their labels from getPageTitle once the
        // adapter is attached.
        tabInspection.setupWithViewPager(vpInspection);

        vpInspection.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 creates the fragment with type 1 (pending tab) and position 1 with
                // type 2 (done tab), matching the titles below; getCount limits positions to these
                // two.
                if (position == 0) {
                    return IKInspectionListFragment.getInstance(1, queryIKListType);
                } else if (position == 1) {
                    return IKInspectionListFragment.getInstance(2, queryIKListType);
                } else {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return StringUtils.getString(R.string.ik_Inspection_Upcoming);
                } else if (position == 1) {
                    return StringUtils.getString(R.string.ik_Inspection_Operated);
                } else {
                    return "";
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        // This clears every sticky event on the default bus, not only close messages, so a stale
        // close message cannot finish the next instance of this screen as soon as it registers.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Because the subscription is sticky, a close message posted before this activity registered
     * is delivered during registration, which finishes the activity right after initView; delivery
     * runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void CloseEvent(IKEventCloseMessage event) { // 可以是任意名字
        finish();
    }
}

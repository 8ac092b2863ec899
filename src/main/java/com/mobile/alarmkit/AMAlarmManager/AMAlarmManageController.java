/*
 * Builds a tabbed alarm-management screen, with one list fragment per alarm category that the
 * signed-in user has menu permission for, added in a fixed order: normal, face, car, passenger
 * flow. When the view is created, titleArr fills the shared fragments list and a parallel titles
 * list. The lists feed the ViewPager adapter and the tab-strip navigator, and ViewPagerHelper
 * binds the two so that swipes and tab taps stay in step. A page-change listener flags only the
 * selected fragment. Callers can ask for the passenger-flow tab through setPassenger, which takes
 * effect on the next onResume.
 */
package com.mobile.alarmkit.AMAlarmManager;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmListController;
import com.mobile.alarmkit.AMFaceAlarm.AMFaceAlarmListController;
import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmListController;
import com.mobile.alarmkit.AMPassengerFlowAlarm.AMPassengerFlowAlarmController;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.BaseFragment;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.widget.magicindicator.MagicIndicator;
import com.mobile.support.common.widget.magicindicator.ViewPagerHelper;
import com.mobile.support.common.widget.magicindicator.buildins.UIUtil;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class AMAlarmManageController extends BaseFragmentV4Controller {
    private ViewPager alarmViewpager;

    /**
     * Index i here matches index i in titles, because titleArr adds each fragment together with
     * its title; the pager adapter and the selection listener both rely on that pairing.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> titles;
    private FragmentManagerAdapter adapter;
    private MagicIndicator tablayout;
    private AMCarAlarmListController carAlarmListController;
    private AMFaceAlarmListController faceAlarmListController;
    private AMNormalAlarmListController normalAlarmListController;
    /**
     * Stays null unless the passenger-flow permission was granted when titleArr last ran, which
     * selectPassengerPage checks.
     */
    private AMPassengerFlowAlarmController passengerAlarmListController; //客流报警

    /**
     * One-shot request flag: it is set before the fragment resumes and consumed in onResume.
     */
    private boolean isPassenger = false;
    public void setPassenger(boolean passenger) {
        isPassenger = passenger;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPassenger) {
            // Cleared before selecting, so a later resume does not force the user back to the
            // passenger tab.
            isPassenger = false;
            selectPassengerPage();
        }
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.activity_amalarm_manage_controller, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CommonMacro.UPDATE_ALARM);
        // Must run before init, which uses alarmViewpager and tablayout found here.
        initViews(view);
        init();
        return view;
    }

    private void init() {
        // titleArr also refills fragments, so it has to run before the adapter that receives that
        // list is built.
        titles = titleArr();
        adapter = new FragmentManagerAdapter(getContext(),getChildFragmentManager(), fragments, titles);
        // There are at most four tabs, so every other page is within the limit of four on each
        // side, and no fragment is torn down when switching.
        alarmViewpager.setOffscreenPageLimit(4);
        alarmViewpager.setAdapter(adapter);
        // Colour value 0 is fully transparent.
        tablayout.setBackgroundColor(0);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true); //适配模式
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter());
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout,alarmViewpager); //绑定viewpager和magicindicator
        //页面切换时标记当前选中的fragment
        alarmViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, with three tabs and position 1 selected, fragment 1 gets true and
                // fragments 0 and 2 get false, so exactly one fragment is marked.
                for (int i = 0; i < fragments.size(); i ++) {
                    BaseFragment fragment = fragments.get(i);
                    if (position == i) {
                        fragment.setFirst(true);
                    } else  {
                        fragment.setFirst(false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void selectPassengerPage() {
        // Does nothing when the passenger tab was never created because the permission is missing.
        if (passengerAlarmListController != null && fragments.contains(passengerAlarmListController)) {
            int index = fragments.indexOf(passengerAlarmListController);
            if (index != -1) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                alarmViewpager.setCurrentItem(index,false);//设置选中
            }
        }
    }

    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            // titles is null until init runs, so the navigator reports no tabs before then.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(titles.get(index));
            simplePagerTitleView.setMaxLines(2);
            // Normal and selected colours are the same, so only the indicator line shows which tab
            // is active.
            simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final index captured for this title makes a tap open the matching page.
                    alarmViewpager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setYOffset(0);
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 30));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            return indicator;
        }
    }

    /**
     * Both ids must exist in the inflated layout; otherwise the fields stay null and init fails.
     */
    void initViews(View v) {
        alarmViewpager = (ViewPager) v.findViewById(R.id.alarm_viewpager);
        tablayout = (MagicIndicator) v.findViewById(R.id.alarm_main_tablayout);
    }

    /**
     * Builds titles and fragments in lockstep, one pair per granted permission. For example, if
     * only the face and passenger-flow permissions are granted, titles becomes [face, passenger]
     * and the passenger fragment sits at index 1.
     */
    private List<String> titleArr() {
        List<String> titles = new ArrayList<>();
        // Cleared first so that creating the view again does not leave duplicate fragments in the
        // list.
        fragments.clear();

        if (AKAuthManager.getInstance().getMenuAuthById("alarm_manager_menu_query")) {
            titles.add(getString(R.string.manage_nonaml_title));
            normalAlarmListController = new AMNormalAlarmListController();
            fragments.add(normalAlarmListController);
        }

        if (AKAuthManager.getInstance().getMenuAuthById("easy7_facealarm_AlarmRetrieve")) {
            titles.add(getString(R.string.manage_face_title));
            faceAlarmListController = new AMFaceAlarmListController();
            fragments.add(faceAlarmListController);
        }

        // The car tab appears if either of the two car-related permissions is granted.
        boolean isCar = AKAuthManager.getInstance().getMenuAuthById("illegal_record") ||
                        AKAuthManager.getInstance().getMenuAuthById("vehicle_control_record");
        if (isCar) {
            titles.add(getString(R.string.manage_car_title));
            carAlarmListController = new AMCarAlarmListController();
            fragments.add(carAlarmListController);
        }

        if (AKAuthManager.getInstance().getMenuAuthById("passenger_flow_menu_alarm_query")) {
            titles.add(getString(R.string.manage_passenger_title));
            passengerAlarmListController = new AMPassengerFlowAlarmController();
            fragments.add(passengerAlarmListController);
        }


        return titles;
    }
}

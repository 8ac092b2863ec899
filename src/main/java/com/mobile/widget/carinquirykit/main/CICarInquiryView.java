/*
 * Lays out the vehicle query page: a back button, a MagicIndicator tab strip and a ViewPager whose
 * pages are the fragments passed in by the controller. showCarInquirySigns wires the pager adapter
 * and builds a CommonNavigator. That navigator's MyCommonNavigatorAdapter reads titles from the
 * same carInquirySigns list, so tab index and page index line up. Page events reach this view as a
 * ViewPager listener and are forwarded to the tab strip. Taps on the back button go to the
 * delegate as onClickBack.
 */
package com.mobile.widget.carinquirykit.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.widget.magicindicator.MagicIndicator;
import com.mobile.support.common.widget.magicindicator.ViewPagerHelper;
import com.mobile.support.common.widget.magicindicator.buildins.UIUtil;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInquirySign;
import com.mobile.widget.carinquirykit.main.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆查询页面视图
 * CICarInquiryView
 */
public class CICarInquiryView extends BaseView implements ViewPager.OnPageChangeListener{

    private MagicIndicator tablayout;
    private ViewPager viewpager;
    private ImageView backImg;

    private FragmentAdapter fragmentAdapter;
    /**
     * Both lists are the controller's own instances, stored by reference and not copied; tab
     * titles come from carInquirySigns and pages from mFragments, so the two are expected to match
     * in length and order.
     */
    private ArrayList<TabCarInquiryFragment> mFragments;
    private List<CarInquirySign> carInquirySigns;

    public CICarInquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Object... params) {

    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.carinquirykit_activity_main_view, this);
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) view.findViewById(R.id.carinquirykit_back);
        tablayout = view.findViewById(R.id.carinquirykit_main_magicindicator_tablayout);
        viewpager = view.findViewById(R.id.carinquirykit_main_viewpager);
    }

    @Override
    protected void addListener() {
        viewpager.addOnPageChangeListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // The delegate is only called when it implements CICarInquiryViewDelegate, so with no
        // delegate or one of another type the tap does nothing.
        if (v.getId() == R.id.carinquirykit_back && delegate instanceof CICarInquiryViewDelegate) {
            ((CICarInquiryViewDelegate) delegate).onClickBack();
        }
    }

    public void showCarInquirySigns(ArrayList<TabCarInquiryFragment> mFragments, ArrayList<CarInquirySign> carInquirySigns, FragmentManager supportFragmentManager) {
        this.mFragments = mFragments;
        this.carInquirySigns = carInquirySigns;
        fragmentAdapter = new FragmentAdapter(context, supportFragmentManager, this.mFragments, carInquirySigns);
        viewpager.setAdapter(fragmentAdapter);
        tablayout.setBackgroundColor(Color.TRANSPARENT);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true); // 自适应，不能滑动
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter());
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, viewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The null check covers page events that arrive before initViews has found the tab strip;
        // each event is otherwise passed through unchanged.
        if (tablayout==null) { return; }
        tablayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (tablayout==null) { return; }
        tablayout.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tablayout==null) { return; }
        tablayout.onPageScrollStateChanged(state);
    }

    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Returns 0 until showCarInquirySigns has stored a list, so the navigator builds no
            // titles before then.
            return carInquirySigns == null ? 0 : carInquirySigns.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Builds the title for tab index from the caption at the same position in
            // carInquirySigns; normal and selected colors are the same white resource, so only the
            // indicator line marks the chosen tab.
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(carInquirySigns.get(index).getmCaption());
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.carinquirykit_white));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.carinquirykit_white));
            simplePagerTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured as final, so each title moves the pager to its own page;
                    // with three tabs, tapping the second title calls setCurrentItem(1).
                    viewpager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Draws one line under the selected title: 3dp tall and 30dp wide with 3dp rounded
            // ends and no vertical offset, each converted to pixels for the device density with
            // dip2px. Its start edge moves with an accelerating curve and its end edge with a
            // decelerating curve of factor 2.0.
            HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
            indicator.setMode(HXLinePagerIndicator.MODE_EXACTLY);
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
     * 返回回调
     * CICarInquiryViewDelegate
     */
    public interface CICarInquiryViewDelegate {
        // 返回回调
        public void onClickBack();
    }
}

/*
 * Shows a back button, a tab strip and a paged area of fragments for the person-search screen.
 * Once the layout is inflated and its views are looked up, showCarInquirySigns gives the pager a
 * FragmentAdapter over the supplied fragments. It gives the strip a CommonNavigator whose title
 * count and text come from the caption list, then binds the two. The view is also its own page
 * listener: it forwards scroll events to the strip and passes page selections and back taps to a
 * PersonViewDelegate when the delegate has that type.
 */
package com.mobile.widget.personinquirykit.controllers;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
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
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.PersonInquirySign;

import java.util.ArrayList;
import java.util.List;

public class PersonView extends BaseView implements ViewPager.OnPageChangeListener {

    private ViewPager viewpager;
    private MagicIndicator tablayout;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> mFragments;
    /**
     * Tab captions read by MyCommonNavigatorAdapter. Their order has to match mFragments so that
     * title i labels page i.
     */
    private List<PersonInquirySign> carInquirySigns;
    private ImageView backImg;

    public PersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Passing this as the root attaches the layout to this view, so view, and the lookups in
        // initViews, refer to this view's own children.
        view = LayoutInflater.from(context).inflate(R.layout.person_activity_main_view, this);
    }

    @Override
    protected void initViews() {
        backImg = view.findViewById(R.id.person_back);
        tablayout = view.findViewById(R.id.person_main_magicindicator_tablayout);
        viewpager = view.findViewById(R.id.person_main_viewpager);
    }

    @Override
    protected void addListener() {
        // The view listens to its own pager so it can keep the strip in step and relay each
        // selection to the delegate.
        viewpager.addOnPageChangeListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.person_back) {
            // Back taps are ignored when no delegate is set or when it does not implement
            // PersonViewDelegate.
            if(delegate instanceof PersonViewDelegate) {
                ((PersonViewDelegate)delegate).onClickBack();
            }
        }

    }

    /**
     * Must run after initViews, since it uses viewpager and tablayout. Both lists are stored as
     * given, so the caller's lists are the ones later read for pages and titles.
     */
    public void showCarInquirySigns(List<Fragment> fragments, ArrayList<PersonInquirySign> carInquirySigns, FragmentManager supportFragmentManager) {

        mFragments = fragments;
        this.carInquirySigns = carInquirySigns;

        fragmentAdapter = new FragmentAdapter(context, supportFragmentManager, mFragments, carInquirySigns);
        viewpager.setAdapter(fragmentAdapter);
        tablayout.setBackgroundColor(Color.TRANSPARENT);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter());

        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, viewpager);
    }


    @Override
    public void initData(Object... parms) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tablayout == null) {
            return;
        }
        tablayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (tablayout == null) {
            return;
        }
        tablayout.onPageSelected(position);
        // The strip is updated first; then the delegate gets the same position, which indexes the
        // fragment list passed in.
        if(delegate instanceof PersonViewDelegate) {
            ((PersonViewDelegate)delegate).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tablayout == null) {
            return;
        }
        tablayout.onPageScrollStateChanged(state);
    }


    /**
     * 指示器
     */
    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Zero titles until showCarInquirySigns has supplied the captions.
            return carInquirySigns == null ? 0 : carInquirySigns.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(carInquirySigns.get(index).getmCaption());
            // The normal and selected colours are the same, so only the underline indicator marks
            // the current tab.
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.piaccess_white));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.piaccess_white));
            simplePagerTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, selecting it this way also fires onPageSelected, so a
                    // title tap reaches the delegate just as a swipe does.
                    viewpager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {

            HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
            // A fixed-size underline, 30dp wide and 3dp high with a 3dp corner radius, converted
            // to pixels by UIUtil.dip2px and drawn with no vertical offset.
            indicator.setMode(HXLinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset(0);
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 30));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            // The start and end edges use different interpolators (decelerate factor 2.0), so the
            // two edges move at different speeds while the line slides between tabs.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            return indicator;
        }
    }

    /**
     * Callbacks the hosting screen implements. They are set through setDelegate, and the
     * delegate's type is checked before each call.
     */
    public interface PersonViewDelegate {
        void onClickBack();

        void  onPageSelected(int position);
    }
}

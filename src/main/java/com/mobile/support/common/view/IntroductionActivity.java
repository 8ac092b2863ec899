/*
 * Shows an intro sequence built from the drawable ids in the "resIds" int array extra. A ViewPager
 * pages through one ImageView per id, a row of dots marks the current page, and the enter button,
 * visible only on the last page, finishes the activity. onCreate sets up the adapter, the page
 * listener, the dots and the button listener. The page listener drives changePointStatus, which
 * keeps the dots and the button in step with the visible page.
 */
package com.mobile.support.common.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobile.support.common.R;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍页
 */
public class IntroductionActivity extends Activity {

    private LinearLayout pointLL;
    private List<View> pointViewList;//添加引导页点的数组
    private TextView startTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // From KitKat on, content is laid out behind the status and navigation bars, and
        // StatusBarUtil makes the status bar transparent with light-mode icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            StatusBarUtil.setStatusBarColor(this, android.graphics.Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }
        //展示图片资源
        final int resIds[] = this.getIntent().getIntArrayExtra("resIds");
        // With a missing or empty extra the layout stays bare: there is no adapter, no dots and no
        // click listener on the enter button.
        if (null == resIds || resIds.length == 0) {
            return;
        }
        //设置每一个将要显示的页面
        final List<ImageView> imageViews = new ArrayList<>();
        // Pages are built once here and reused; the adapter attaches and detaches these same views
        // rather than creating new ones.
        for (int resId : resIds) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(resId);
            imageViews.add(imageView);
        }
        final ViewPager viewPager = (ViewPager) findViewById(R.id.introduction_viewpager);
        //设置适配器
        viewPager.setAdapter(new PagerAdapter() {

            //获取页面的数量
            @Override
            public int getCount() {
                return resIds.length;
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This matches because instantiateItem returns the page view itself as its key.
                return view == object;
            }

            //逐个获取展示的元素
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = imageViews.get(position);
                viewPager.addView(imageView);
                return imageView;
            }

            //删除元素
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                viewPager.removeView(imageViews.get(position));
            }
        });

        //设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // While dragging, ViewPager reports the leftmost visible page, so the dot and the
            // button follow that page. Dragging from page 0 toward page 1 keeps dot 0 lit until
            // position reaches 1.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                changePointStatus(position);
            }

            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images the button shows only at index 2; changePointStatus sets the
                // same view, so both listeners agree.
                if(position==resIds.length-1){
                    findViewById(R.id.btn_introduction_enter).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_introduction_enter).setVisibility(View.GONE);
                }
            }
        });
        //在这里添加引导页的小圆点儿
        pointLL = (LinearLayout) findViewById(R.id.ll_point);
        //圆点类型的的集合
        // One dot per page.
        pointViewList = new ArrayList<>();
        for (int i = 0; i < resIds.length; i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.welcome_point_selector);
            pointViewList.add(pointView);
        }
        //动态添加View,即点儿
        for(int i=0;i<pointViewList.size();i++){
            View point=pointViewList.get(i);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(IntroductionActivity.this, 8), DensityUtil.dip2px(IntroductionActivity.this, 8));
            if(i != 0){/*从1开始加上间距*/
                // The margin is 20 raw pixels, unlike the 8 dp dot size, and it separates each dot
                // from the one before it.
                layoutParams.leftMargin = 20;
                // Selection is shown through the enabled flag; only the first dot starts enabled.
                point.setEnabled(false);
            } else {/*设置第一个默认选中*/
                point.setEnabled(true);
            }
            pointLL.addView(point,layoutParams);
        }
        // This is the same view that onPageSelected toggles through findViewById.
        startTxt=(TextView) findViewById(R.id.btn_introduction_enter);
        startTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroductionActivity.this.finish();
            }
        });
    }

    //当页面改变时，同时要改变点儿的状态
    private void changePointStatus(int index){
        // Enables only the dot at index, then shows the enter button only when index is the last
        // page. For example, index 1 of 3 enables dot 1 and disables dots 0 and 2.
        for(int i=0;i<pointViewList.size();i++){
            View point=pointViewList.get(i);
            if(i==index){
                point.setEnabled(true);
            }else{
                point.setEnabled(false);
            }
        }
        if(index==(pointViewList.size()-1)){
            startTxt.setVisibility(View.VISIBLE);
        }else{
            startTxt.setVisibility(View.GONE);
        }
    }

}

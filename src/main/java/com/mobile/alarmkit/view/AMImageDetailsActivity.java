/*
 * Shows a single image whose URL arrives as the "url" intent extra. initView finds the title and
 * bottom bars and the ImageFragment declared in the layout, registers this activity as the
 * fragment's delegate and passes the URL on. The rotate button turns the image by 90 degrees on
 * each press. Both back buttons and the hardware back key set RESULT_OK with an isNeedRefresh
 * extra before finishing.
 */
package com.mobile.alarmkit.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.alarmkit.R;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.BaseFragmentActivity;

/**
 * @desc: 图片详情
 */
@Route(path = ARouterURLS.ALARM_IMAGE_DETAILS)
public class AMImageDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, ImageFragment.ImageFragmentDeleget {

    private ImageView fileManageTurnLeftImg;//旋转图标
    private TextView nameText, dateText;//文件名称和日期
    private ImageFragment fragment;
    private RelativeLayout fileManageShowImgTitleRL;//title
    private RelativeLayout fileManageShowImgBottomRL;//底部布局
    private boolean mIsNeedRefresh;
    private int fromView;
    public static int index;

    //是否第一次显示
    private boolean isStart = true;
    String url = "";

    @Override
    protected void getBundleData() {
        // Read under the key "url". initView later hands this value to the fragment, so it has to
        // be set before onCreateFunc runs.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amimage_details_activity);
        initView();
    }

    private void initView() {
        ImageView fileManageTurnBackImg = (ImageView) findViewById(R.id.img_showimgview_titlemenu_back);//返回图标
        fileManageTurnLeftImg = (ImageView) findViewById(R.id.img_showimgview_turn_left);//旋转图标
        fileManageShowImgTitleRL = (RelativeLayout) findViewById(R.id.linearlayout_showimgview_titlemenu);
        fileManageShowImgBottomRL = (RelativeLayout) findViewById(R.id.relativelayout_showimgview_bottommenu);
        RelativeLayout titleBackRL = (RelativeLayout) findViewById(R.id.rl_showimgview_titlemenu_back);
        dateText = (TextView) findViewById(R.id.filemanage_localplay_time);
        nameText = (TextView) findViewById(R.id.filemanage_localplay_name);
        // The fragment is declared in the layout, so it can only be found after setContentView has
        // run, which is why this lookup comes after that call.
        fragment = (ImageFragment) getSupportFragmentManager().findFragmentById(R.id.img_detail);
        fileManageTurnBackImg.setOnClickListener(this);
        titleBackRL.setOnClickListener(this);
        fileManageTurnLeftImg.setOnClickListener(this);
        fragment.setOnZoom(this);
        fragment.setUrl(url);
    }

    @Override
    public void onClick(String callback) {

    }

    @Override
    public void zoomOpen() {

    }

    @Override
    public void zoomClose() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_showimgview_titlemenu_back || id == R.id.img_showimgview_titlemenu_back) {//返回图标
            setResultInfo();
            finish();
        } else if (id == R.id.img_showimgview_turn_left) {//旋转图标
            // Adding 270 modulo 360 steps the angle back by 90 degrees and keeps it within 0 to
            // 359: 0 becomes 270, 270 becomes 180, and 90 becomes 0.
            fragment.rotate(this, (fragment.getRotation() + 270) % 360);
        }
    }

    /**
     * Called before each finish so that the caller receives RESULT_OK along with the isNeedRefresh
     * boolean.
     */
    private void setResultInfo() {
        Intent intent = new Intent();
        intent.putExtra("isNeedRefresh", mIsNeedRefresh);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled; repeats and all other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResultInfo();
            finish();
            return true;
        }
        return false;
    }


    /**
     * Hides both bars when the title bar is visible, and otherwise shows both and sets isStart.
     * Only the title bar is checked, so the bottom bar follows its state.
     */
    private void toggleControllBar() {
        if (fileManageShowImgTitleRL.getVisibility() == View.VISIBLE) {
            fileManageShowImgTitleRL.setVisibility(View.GONE);
            fileManageShowImgBottomRL.setVisibility(View.GONE);
        } else {
            isStart = true;
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

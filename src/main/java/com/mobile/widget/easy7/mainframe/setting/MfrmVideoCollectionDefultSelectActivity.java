/*
 * A full-width dialog-style picker for the default video collection quality, with an HD row and an
 * SD row. A click is routed by view id to onClickVideoHD or onClickVideoSD. Each one returns 3001
 * or 3002 as both the result code and an int extra under its own key, then finishes. A touch no
 * view consumes closes it with no result. onStart adds a watermark when the module flag is set.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;

public class MfrmVideoCollectionDefultSelectActivity extends Activity implements View.OnClickListener {
    private LinearLayout llVideoDefultHD, llVideoDefultSD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_collection_defult_select_view);
        // 初始化控件
        init();
        // 添加控件的监听器
        addListener();

        //其他设置
        setViewStyle();
    }


    /**
     * 初始化控件
     */
    private void init() {
        // Both rows must exist in the layout, since addListener calls setOnClickListener on them
        // without a null check.
        llVideoDefultHD = (LinearLayout) findViewById(R.id.ll_video_collection_defult_hd);
        llVideoDefultSD = (LinearLayout) findViewById(R.id.ll_video_collection_defult_sd);
    }

    /**
     * 给控件加上监听器
     */
    private void addListener() {
        llVideoDefultHD.setOnClickListener(this);
        llVideoDefultSD.setOnClickListener(this);
    }

    /**
     * 设置Dialog样式
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The factor 1.0 sets the window to the full display width; for example, 1080 px stays
        // 1080.
        lp.width = (int) (display.getWidth() * 1.0); // 占用屏幕宽度的比例
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two row ids are matched; a click from any other view does nothing.
        if (id == R.id.ll_video_collection_defult_hd) {
            onClickVideoHD();
        } else if (id == R.id.ll_video_collection_defult_sd) {
            onClickVideoSD();
        }
    }

    public void onClickVideoHD() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extra repeats the result code, so the caller can use either; SD uses 3002 under
        // "VideoCollectionDefultSD".
        bundle.putInt("VideoCollectionDefultHD", 3001);
        intent.putExtras(bundle);
        setResult(3001, intent);
        finish();
    }

    public void onClickVideoSD() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("VideoCollectionDefultSD", 3002);
        intent.putExtras(bundle);
        setResult(3002, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击外部取消
        finish();
        return true;
    }


}

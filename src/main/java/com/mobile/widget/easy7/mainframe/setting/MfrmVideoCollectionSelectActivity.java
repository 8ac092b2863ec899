/*
 * A full-width picker for video collection quality with three rows: HD, SD and a default row.
 * onClick maps each row id to a handler. The handler returns 2001, 2002 or 2003 as both the result
 * code and an int extra under a key unique to that choice, then finishes. The default row maps to
 * onClickVideoFD and code 2003. A touch no view consumes closes the picker with no result. onStart
 * adds a watermark when the module flag is set.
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

public class MfrmVideoCollectionSelectActivity extends Activity implements View.OnClickListener {
    private LinearLayout llVideoHD, llVideoSD, llVideoFD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_collection_select_view);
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
        llVideoHD = (LinearLayout) findViewById(R.id.ll_video_collection_hd);
        llVideoSD = (LinearLayout) findViewById(R.id.ll_video_collection_sd);
        // The row with id ll_video_collection_default is kept as llVideoFD and maps to code 2003.
        llVideoFD = (LinearLayout) findViewById(R.id.ll_video_collection_default);
    }

    /**
     * 给控件加上监听器
     */
    private void addListener() {
        llVideoHD.setOnClickListener(this);
        llVideoSD.setOnClickListener(this);
        llVideoFD.setOnClickListener(this);
    }

    /**
     * 设置Dialog样式
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The factor 1.0 makes the window as wide as the display; for example, 720 px yields 720.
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
        // Clicks from views other than the three rows fall through and are ignored.
        if (id == R.id.ll_video_collection_hd) {
            onClickVideoHD();
        } else if (id == R.id.ll_video_collection_sd) {
            onClickVideoSD();
        } else if (id == R.id.ll_video_collection_default) {
            onClickVideoFD();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击外部取消
        finish();
        return true;
    }

    public void onClickVideoHD() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extra value equals the result code; SD and default follow the same pattern with 2002
        // and 2003 under their own keys.
        bundle.putInt("VideoCollectionHD", 2001);
        intent.putExtras(bundle);
        setResult(2001, intent);
        finish();
    }

    public void onClickVideoSD() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("VideoCollectionSD", 2002);
        intent.putExtras(bundle);
        setResult(2002, intent);
        finish();
    }

    public void onClickVideoFD() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("VideoCollectionFD", 2003);
        intent.putExtras(bundle);
        setResult(2003, intent);
        finish();
    }
}

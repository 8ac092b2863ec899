/*
 * A full-width picker for the video collection orientation. Tapping the portrait row returns
 * result code 1, and the landscape row returns 2, each with an empty Intent. The activity then
 * finishes. A touch no view consumes closes the picker with no result. onStart adds a watermark
 * when the module flag is set.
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

public class MfrmVideoCollectionDirectionActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_direction_portrait, ll_direction_landscape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_video_collection_direction);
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
        // Both rows must be present in the layout, since addListener uses them directly.
        ll_direction_portrait = (LinearLayout) findViewById(R.id.ll_direction_portrait);
        ll_direction_landscape = (LinearLayout) findViewById(R.id.ll_direction_landscape);
    }

    /**
     * 给控件加上监听器
     */
    private void addListener() {
        ll_direction_portrait.setOnClickListener(this);
        ll_direction_landscape.setOnClickListener(this);
    }

    /**
     * 设置Dialog的样式
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Multiplying by 1.0 keeps the full display width; for example, 1440 px gives 1440.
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
        // The orientation is carried only by the result code (1 portrait, 2 landscape); the Intent
        // carries no extras.
        if (id == R.id.ll_direction_portrait) {
            setResult(1,new Intent());
            finish();
        } else if (id == R.id.ll_direction_landscape) {
            setResult(2,new Intent());
            finish();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击外部取消
        finish();
        return true;
    }

}

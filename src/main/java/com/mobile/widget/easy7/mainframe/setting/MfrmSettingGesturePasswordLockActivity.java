/*
 * Sets up a gesture lock pattern by having the user draw it twice, then opens
 * MfrmGesturePasswordLockMenuActivity. LockView hands each drawing to onFinish. Strings shorter
 * than three characters are rejected. The first acceptable one is stored in tempPass and the tip
 * asks for confirmation. A matching second drawing is committed under key "pattern" in the private
 * "pattern" preferences. The menu activity is started, and this one finishes. Every onFinish call
 * posts a LockView reset 200 ms later. The back image sets result code 1 before closing. onCreate
 * sets the status bar to transparent light mode, and onStart adds a watermark when the module flag
 * is set.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;

/**
 * tempPass starts null, and onFinish treats null as the first of the two drawings.
 */
public class MfrmSettingGesturePasswordLockActivity extends Activity implements LockView.CallBack,View.OnClickListener {
    //第一次绘制的密码
    private String tempPass = null;
    protected LockView lockView;
    private TextView tvSettingGesturePasswordTip;
    private ImageView imgSettingGestureBack;
    /**
     * The message code for the delayed reset; the callback never reads it.
     */
    private static final int START = 0;
    private static final long END = 200L;//绘制结束后重置LockView的延时
    /**
     * Created in initView; onFinish relies on them being non-null.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor mEditor;
    private TextView titleMenuText;
    /**
     * Assigned only when a confirmed pattern opens the menu activity.
     */
    private Intent intent;

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so the watermark view is added each time the activity returns to
        // the foreground while the flag is on.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gesture_password_settinglock);
        // Order matters: initOnClickListener uses lockView and the back image found here.
        initView();
        initOnClickListener();

        //设置沉浸式状态栏
        if (setStatusBarImmersion()) {
            // setStatusBarImmersion returns false, so this path is skipped and the KitKat block
            // sets the transparent colour.
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }

        //设置状态栏字体颜色
        BarUtils.setStatusBarLightMode(this, getStatusBarLightMode());


        //设置状态栏是否显示
        BarUtils.setStatusBarVisibility(this, isStatusBarVisible());

        // 第一步：在window上面设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            // These run after the BarUtils calls, so they win. Clearing the translucent flag and
            // using fullscreen, stable layout draws content under a transparent status bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 第二步：
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //第三步：设置到window上面
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initOnClickListener() {
        lockView.setCallBack(this);
        imgSettingGestureBack.setOnClickListener(this);
    }

    private void initView() {
        // Uses the same "pattern" file and key that the modify screen writes.
        sharedPreferences = this.getSharedPreferences("pattern", Activity.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        lockView = (LockView) findViewById(R.id.lock_view);
        tvSettingGesturePasswordTip = (TextView) findViewById(R.id.tv_setting_gesturepassword_tip);
        imgSettingGestureBack = (ImageView) findViewById(R.id.img_setting_gesture_back);
    }


    @Override
    public void onFinish(String passWord) {
        // Example: a two-character string is rejected here without touching tempPass; three or
        // more characters reach the confirmation logic.
        if (passWord.length() < 3) {
            lockView.setError();
            Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toasttip), Toast.LENGTH_SHORT).show();
        } else {
            if (tempPass != null) {
                // When the strings differ, tempPass is kept, so later drawings must still match
                // the first one.
                if (tempPass.equals(passWord)) {
                    mEditor.putString("pattern", passWord);
                    // commit() saves synchronously, so the pattern is on disk before the menu
                    // activity starts.
                    mEditor.commit();
                    intent = new Intent(this, MfrmGesturePasswordLockMenuActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toastsuccess), Toast.LENGTH_SHORT).show();
                } else {
                    lockView.setError();
                    Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toastfailure), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Only remembered on the first pass; nothing is persisted until a matching second
                // drawing.
                tempPass = passWord;
                tvSettingGesturePasswordTip.setText(getResources().getString(R.string.setting_gesture_password_confrim));
            }
        }
        // The Handler uses the calling thread's looper; returning false passes the message on to
        // the default handleMessage, which does nothing.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                lockView.resetView();//重置LockView
                return false;
            }
        }).sendEmptyMessageDelayed(START, END);
    }

    @Override
    public void onClick(View v) {
        // Result code 1 tells the caller that the user backed out; the back image is the only view
        // with this listener.
        setResult(1);
        finish();
    }

    /**
     * 状态栏字体颜色
     */
    public boolean getStatusBarLightMode() {
        return true;
    }

    /**
     * 设置状态栏是否显示
     */
    public boolean isStatusBarVisible() {
        return true;
    }

    /**
     * 沉浸式无渐变
     */
    public boolean setStatusBarImmersion() {
        return false;
    }
}

/*
 * Lets the user replace the saved gesture pattern by drawing the new one twice. LockView reports
 * each finished drawing to onFinish. A string shorter than three characters is rejected. The first
 * acceptable string is held in tempPass and the tip changes to ask for confirmation. A second
 * drawing equal to it is committed under key "pattern" in the private "pattern" preferences, and
 * the activity closes. After each onFinish call, a Handler resets the LockView 200 ms later.
 * onCreate also sets up a transparent, light-mode status bar, and onStart adds a watermark when
 * the module reports one is enabled.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Activity;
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
 * tempPass stays null until the first acceptable drawing; while it is null, onFinish treats a
 * drawing as the first entry, and once set, any later drawing is compared against it.
 */
public class MfrmModifyGesturePasswordActivity extends Activity implements LockView.CallBack,View.OnClickListener {
    //第一次绘制的密码
    private String tempPass = null;
    protected LockView lockView;
    private TextView tvModifyGesturePasswordTip;
    private ImageView imgModifyGestureBack;
    /**
     * The message code sent with the delayed reset; the callback ignores msg, so only the delay
     * matters.
     */
    private static final int START = 0;
    private static final long END = 200L;//绘制结束后重置LockView的延时
    /**
     * Both are set in initView, so onFinish relies on onCreate having run first.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor mEditor;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, so the watermark view is
        // added on every start while the module flag is true.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gesture_password_modify);
        // initView must come first: initOnClickListener dereferences lockView and the back image,
        // which are null until found here.
        initView();
        initOnClickListener();

        //设置沉浸式状态栏
        if (setStatusBarImmersion()) {
            // setStatusBarImmersion returns false, so this BarUtils colour call is skipped; the
            // KitKat block below applies the transparent colour instead.
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }

        //设置状态栏字体颜色
        BarUtils.setStatusBarLightMode(this, getStatusBarLightMode());


        //设置状态栏是否显示
        BarUtils.setStatusBarVisibility(this, isStatusBarVisible());

        // 第一步：在window上面设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            // Runs after the BarUtils calls, so these window flags and StatusBarUtil settings are
            // the last ones applied. Clearing the translucent flag and laying out fullscreen and
            // stable lets the layout draw behind a transparent status bar.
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
        imgModifyGestureBack.setOnClickListener(this);
    }

    private void initView() {
        // MODE_PRIVATE keeps the file readable only by this app; edit() is taken once and reused
        // for the final commit.
        sharedPreferences = this.getSharedPreferences("pattern", Activity.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        lockView = (LockView) findViewById(R.id.lock_view);
        tvModifyGesturePasswordTip = (TextView) findViewById(R.id.tv_modify_gesturepassword_tip);
        imgModifyGestureBack = (ImageView) findViewById(R.id.img_modify_gesture_back);
    }


    @Override
    public void onFinish(String passWord) {
        // Example: "12" (length 2) takes this branch and leaves tempPass unchanged, while "123"
        // passes on to the two-step check.
        if (passWord.length() < 3) {
            lockView.setError();
            Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toasttip), Toast.LENGTH_SHORT).show();
        } else {
            if (tempPass != null) {
                // On a mismatch tempPass is kept, so the next drawing is again compared with the
                // first entry rather than starting over.
                if (tempPass.equals(passWord)) {
                    mEditor.putString("pattern", passWord);
                    // commit() writes synchronously before finish(); its boolean result is not
                    // checked.
                    mEditor.commit();
                    finish();
                    Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toastsuccess), Toast.LENGTH_SHORT).show();
                } else {
                    lockView.setError();
                    Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toastfailure), Toast.LENGTH_SHORT).show();
                }
            } else {
                // First acceptable drawing: it is only remembered and nothing is saved yet.
                tempPass = passWord;
                tvModifyGesturePasswordTip.setText(getResources().getString(R.string.setting_gesture_password_confrim));
            }
        }
        // The Handler is bound to the calling thread's looper; returning false lets the Handler's
        // own handleMessage run, which does nothing here.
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
        // The back image is the only view registered with this listener, so any click here closes
        // the screen without saving.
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

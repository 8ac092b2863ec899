/*
 * Gates entry to the main frame behind a gesture pattern: the user draws on LockView, onFinish
 * compares the drawn pattern with the one stored in the private "pattern" preferences, and a match
 * opens the main frame and closes this screen. The forget link sends the user to the login screen
 * instead, and it is hidden when the intent's "from" extra marks a launch through the unlock
 * bridge, whose pause and resume hooks this activity forwards. A second path rebuilds platform
 * credentials from the saved PTUser and logs in through AKAuthManager with this activity as the
 * login view; success opens the main frame, while failure, a password change request or a
 * verify-code prompt falls back to the login screen.
 */
package com.mobile.widget.easy7.mainframe.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.mstree.manager.LoginSuccessManager;
import com.mobile.support.common.base.RegeisterUnlockBridge;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * @Function 手势密码解锁
 */
@Route(path = "/widgetEasy7/MfrmGesturePasswordUnLockActivity")
public class MfrmGesturePasswordUnLockActivity extends Activity implements LockView.CallBack, View.OnClickListener, AuthkitContract.LoginView
{


    private LockView lockView;
    private TextView tvSettingGestureText, tvSettingGestureForget;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor mEditor;
    private String savedPattern;
    /**
     * Message code and delay in milliseconds for the handler that clears the drawn pattern after
     * each attempt, so the reset runs 200 ms after onFinish.
     */
    private int unLockStart = 0;
    private long unLockEnd = 200;
    private boolean isFromUnlockBridge = false;
    private RegeisterUnlockBridge bridge = new RegeisterUnlockBridge(this);
    /**
     * Holds the most recently created instance of this activity; it is set in onCreate and not
     * cleared anywhere in this class.
     */
    public static Activity instance;

    @Override
    protected void onStart() {
        super.onStart();

        // The watermark is added on every start, and only when the module's watermark setting is
        // on.
        if (WaterMarkForModuleUtil.getWaterMaker(MfrmGesturePasswordUnLockActivity.this)) {
            new WaterMakerUtil(MfrmGesturePasswordUnLockActivity.this);
            WaterMakerUtil.addWaterMarkView(MfrmGesturePasswordUnLockActivity.this, 12);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_password_unlock);
        // Must be set before initVew, which reads this flag to hide the forget link.
        isFromUnlockBridge = "RegeisterUnlockBridge".equals(getIntent().getStringExtra("from"));
        instance = this;
        initVew();
        initOnClickListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the unlock bridge in step with this activity's pause and resume.
        bridge.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResume();
    }

    private void initOnClickListener()
    {
        lockView.setCallBack(this);
        tvSettingGestureForget.setOnClickListener(this);
    }

    private void initVew()
    {
        // Uses the same private "pattern" file that onFinish reads the stored pattern from.
        sharedPreferences = getSharedPreferences("pattern", Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        lockView = (LockView) findViewById(R.id.lock_view);
        tvSettingGestureText = (TextView) findViewById(R.id.tv_setting_gesture_text);
        tvSettingGestureForget = (TextView) findViewById(R.id.tv_setting_gesture_forget);
        if (isFromUnlockBridge) tvSettingGestureForget.setVisibility(View.GONE);
    }


    /**
     * Consumes every key press, Back included, so the user cannot leave this screen with a key,
     * only by unlocking or tapping forget.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * With no saved user it opens a blank login screen, and with a logged-out user it opens the
     * login screen prefilled with the PTUser; in both cases this activity finishes. Otherwise
     * goToLogin tries automatic login and this screen stays open.
     */
    private void getPTUserInfo() {
        ptUser = PT_LoginUtils.getUserInfo(this);
        if (ptUser != null) {
            if (ptUser.isLogOut()) {
                //重新登录
                ARouter.getInstance().build("/app_easypro/MfrmLoginController").withSerializable("PTUser", ptUser).navigation(this);
                finish();
            } else {
                goToLogin(ptUser);
            }
        } else {
            //登录
            ARouter.getInstance().build("/app_easypro/MfrmLoginController").navigation(this);
            finish();
        }
    }

    /**
     * Copies host, port, user name and password into an AKUser and calls loginPT only when auto
     * login applies. With no stored login infos it opens the login screen. Each info marked in use
     * copies its name into akUser, so the last in-use info wins, but the first in-use info with
     * auto login off opens the login screen and stops. Example: [A in use, auto on] and [B not in
     * use] give name A, loginPT runs, and the result comes back to LoginSuccess or LoginFaild.
     */
    private void goToLogin(PTUser ptUser) {
        if (ptUser == null) {
            BCLLog.e("ptUser == null");
            return;
        }
        AKUser akUser = new AKUser();
        akUser.setPlatformIP(ptUser.getPtIp());
        akUser.setPlatformPort(ptUser.getPtPort());
        akUser.setUserName(ptUser.getUserName());
        akUser.setPassword(ptUser.getPassword());
        List<PTLoginInfo> ptLoginInfos = PT_LoginUtils.getAllPTLoginInfos(this);
        if (ptLoginInfos == null || ptLoginInfos.isEmpty()) {
            jump2LoginController(ptUser);
            return;
        }
        for (PTLoginInfo info : ptLoginInfos) {
            if (info.isUse()) {
                akUser.setStrName(info.getStrName());
                if (!info.isAutoLogin()) {
                    jump2LoginController(ptUser);
                    return;
                }
            }
        }
        AKAuthManager.getInstance().loginPT(this, akUser, this);
    }

    private void jump2LoginController(PTUser ptUser) {
        // Opens the login screen with the saved user and request code 12 without finishing this
        // activity, so the lock screen stays beneath it.
        ARouter.getInstance().build("/app_easypro/MfrmLoginController").withSerializable("PTUser", ptUser).navigation(this, 12);
    }

    @Override
    public void onFinish(String enterPattern) {
        // Re-read on every attempt, so a pattern saved since onCreate is picked up.
        savedPattern = sharedPreferences.getString("pattern", null);

        // Patterns shorter than three characters are rejected before any comparison and only mark
        // the view as an error.
        if (enterPattern.length() < 3) {
            lockView.setError();
            Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_toasttip), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // With no stored pattern nothing can match, so the user is only told that a pattern is
            // not set.
            if (savedPattern != null) {
                if (savedPattern.equals(enterPattern)) {
                    ARouter.getInstance()
                            .build("/app_easypro/Easy7MainFrameActivity")
                            .navigation(this);
                    finish();
                } else {
                    tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
                    Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_erropasswordtip), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.setting_gesture_password_ussetpassword), Toast.LENGTH_SHORT).show();
            }
        }
        // Every branch ends here: the drawn pattern is cleared after unLockEnd milliseconds, so
        // error marks stay visible briefly before the next try.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                lockView.resetView();
                return false;
            }
        }).sendEmptyMessageDelayed(unLockStart, unLockEnd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_setting_gesture_forget) {//手势密码忘记，则重新登录
            ARouter.getInstance()
                    .build("/app_easypro/MfrmLoginController")
                    .withString("FROM", "FROM_GESTUREPASSWORD")
                    .navigation(MfrmGesturePasswordUnLockActivity.this);
            finish();
        }
    }

    PTUser ptUser;

    @Override
    public void LoginMessage(String message) {

    }

    /**
     * Reached after loginPT succeeds; LoginSuccessManager runs before the main frame opens.
     */
    @Override
    public void LoginSuccess() {
        LoginSuccessManager.onLoginSuccess();
        ARouter.getInstance()
                .build("/app_easypro/Easy7MainFrameActivity")
                .navigation(this);
        MfrmGesturePasswordUnLockActivity.this.finish();
    }

    @Override
    public void LoginFaild(int errorCode, String strMsg) {
        // Failure, a forced password change and a verify-code request all hand the user to the
        // manual login screen with the same saved user.
        jump2LoginController(ptUser);
    }

    @Override
    public void openChangePasswordPage(String userName, String password, String strWeakKind) {
        jump2LoginController(ptUser);
    }

    @Override
    public void showVerifyCodeView(boolean bShow) {
        jump2LoginController(ptUser);
    }

    @Override
    public void showVerifyCodeImage(String imageData, String imagePath) {

    }

    @Override
    public void showToast(int resourceId) {
        ToastUtils.showShort(resourceId);
    }

    @Override
    public void showToast(String strMsg) {
        ToastUtils.showShort(strMsg);
    }
}

/*
 * Launch screen that gates the app behind the privacy dialog and then routes the user to the guide
 * pages, login, the gesture unlock screen or the main frame. onCreateFunc lays out the screen and
 * shows the dialog. A user who agreed earlier reaches doLoginCheck after a 1500 ms Timer delay
 * handed over through MyHandler, while a fresh agreement calls it at once. doLoginCheck either
 * shows the guide, whose result re-enters it, or starts auto-login with a 10 second timeout. The
 * login callbacks and LoginTimeOutRunnable share two flags so that only the first of them decides
 * where to go.
 */
package com.mobile.E7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.E7.login.PT_MfrmLoginController;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.E7.util.startupCountUtil;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.interfaces.PrivacyDialogCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.mstree.manager.LoginSuccessManager;
import com.mobile.net.AMAppMacro;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.support.common.util.CommonUtils;
import com.mobile.support.common.view.IntroductionActivity;
import com.mobile.widget.easy7.init.InitApplication;
import com.mobile.widget.easy7.mainframe.setting.MfrmGesturePasswordUnLockActivity;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = ARouterURLS.WELCOME_ACTIVITY)
public class WelcomeController extends BaseController implements AuthkitContract.LoginView {

    /**
     * Milliseconds auto-login may take before LoginTimeOutRunnable sends the user to login.
     */
    public static final  int TIME_OUT_AUTO_LOGIN     = 10000;//自动登录超时时间，单位为毫秒
    /**
     * Message code MyTimerTask sends and MyHandler matches to run doLoginCheck.
     */
    private              int WHAT                    = 0x01;
    private              LinearLayout welcomeViewRL;
    private              ImageView      imgWelcome;
    private              SharedPreferences sharedPreferences;
    // 创建一个Timer对象
    private Timer        timer;
    private MyHandler    myHandler;
    private MyTimerTask  task;
    private final Handler timeOutHandler = new Handler();

    //控制登录的状态
    private boolean isFinishLogin  = false;
    /**
     * Set by LoginTimeOutRunnable when the timeout fires; from then on every login callback
     * returns at once, so a late answer cannot open a second screen. isFinishLogin is the reverse
     * guard: once any callback has run, the timeout no longer opens login.
     */
    private boolean isTimeOutLogin = false;
    /**
     * Read from the launching intent in getBundleData and passed on unchanged to the main frame.
     */
    private String  alarmId;             //推送告警时
    private String  alarmType;


    @Override
    protected void getBundleData() {
        alarmId = getIntent().getStringExtra("alarmId");
        alarmType = getIntent().getStringExtra("alarmType");
    }

    /**
     * 初始化页面
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_welcome);

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            StatusBarUtil.setStatusBarColor(WelcomeController.this, Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(WelcomeController.this);
        }

        welcomeViewRL = (LinearLayout) findViewById(R.id.rl_pt_welcomeview);
        imgWelcome = (ImageView) findViewById(R.id.img_pt_welcome);

        if (CommonUtils.isOpenLog(WelcomeController.this)) {
            BCLLog.startLog(true);
        }
        setBackgroundImg();

        // 隐私协议同意前初始化
        InitApplication.getInstance().initPrivacy();
        showDialog();

    }

    /**
     * 设置背景图片（动态判断语言换针对的欢迎页背景图）
     */
    private void setBackgroundImg() {
        // The trimmed language must equal "zh-CN" exactly to get the Chinese image; any other
        // value, e.g. "en-US", gets img_welcome_en.
        if ("zh-CN".equals(AreaUtils.getLanguageEnv(WelcomeController.this).trim())) {
            imgWelcome.setBackgroundResource(R.drawable.img_welcome);
        } else {
            imgWelcome.setBackgroundResource(R.drawable.img_welcome_en);
        }
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        welcomeViewRL.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages, the timeout runnable and the timer task keeps doLoginCheck or
        // a login jump from running after this screen is gone.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        timeOutHandler.removeCallbacksAndMessages(null);
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 判断是否设置过手势密码
     */
    private boolean getGesturePassword() {
        // A gesture password counts as set when the "pattern" key in the "pattern" preferences
        // file holds a non-empty string; a missing key reads as "" and gives false.
        sharedPreferences = getSharedPreferences("pattern", MODE_PRIVATE);
        String savedPattern = sharedPreferences.getString("pattern", "");
        return !TextUtils.isEmpty(savedPattern);
    }

    /**
     * 启动判断，跳转引导页或者登录
     */
    private void doLoginCheck() {
        int intStartUpTimes = startupCountUtil.startUpTimes(WelcomeController.this);
        // The guide is shown only while the start-up count is below 1 and the untrimmed language
        // equals "zh-CN"; every other case starts auto-login.
        if (intStartUpTimes < 1 && "zh-CN".equals(AreaUtils.getLanguageEnv(WelcomeController.this))) {
            //进入为引导页
            Intent intent = new Intent(this, IntroductionActivity.class);
            int[] resIds = new int[]{
                    R.drawable.help_bg1, R.drawable.help_bg2,
                    R.drawable.help_bg3, R.drawable.help_bg4};
            intent.putExtra("resIds", resIds);
            startActivityForResult(intent, 11);
        } else {
            //避免网络请求失败长时间等待，超时后跳转登录页
            timeOutHandler.postDelayed(new LoginTimeOutRunnable(), TIME_OUT_AUTO_LOGIN);
            // The timeout is queued before the request, so it is already pending whenever a
            // callback arrives; this screen receives the result as the LoginView.
            AKAuthManager.getInstance().autoLoginPT(InitApplication.getInstance(), WelcomeController.this);
        }
    }

    /**
     * 跳转到预览主控
     *
     * @param auth 登录用户信息（未使用）
     */
    private void jump2MainPreviewController(PTUser auth) {
        Intent intent = new Intent(WelcomeController.this, Easy7MainFrameActivity.class);
        intent.putExtra("alarmId", alarmId);
        intent.putExtra("alarmType", alarmType);
        // businessParameters is copied only when non-empty, so the main frame gets no extra for an
        // empty or missing value.
        String businessParameters = getIntent().getStringExtra("businessParameters");
        if (!TextUtils.isEmpty(businessParameters)) {
            intent.putExtra("businessParameters", businessParameters);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到登陆界面
     */
    private void jump2LoginController() {
        Intent intent = new Intent(WelcomeController.this, PT_MfrmLoginController.class);
        // Request code 12 is the login screen; onActivityResult finishes this screen only when it
        // returns result code 0x0E, and does nothing for any other result.
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //引导页或者登录退出
        if (resultCode == 0x0E) {
            finish();
        } else if (requestCode == 11) {
            //引导页点击关闭按钮结束调用
            startupCountUtil.startUpTimesAdd(WelcomeController.this);
            // startUpTimesAdd runs first so that doLoginCheck reads the updated count.
            doLoginCheck();
        }
    }

    @Override
    public void LoginSuccess() {
        // Once the timeout has fired the user is already on the login path, so a late success is
        // ignored.
        if (isTimeOutLogin) {
            return;
        }
        isFinishLogin = true;
        //1.登录位置需要添加
        LoginSuccessManager.onLoginSuccess();
        //2.登录成功后跳转预览或者手势密码
        if (!getGesturePassword()) {
            // With no saved gesture pattern the user goes straight to the main frame; a saved one
            // opens the unlock screen instead, and both paths finish this screen.
            jump2MainPreviewController(null);
        } else {
            startActivity(new Intent(this, MfrmGesturePasswordUnLockActivity.class));
            finish();
        }

    }

    @Override
    public void LoginMessage(String msg) {
        if (isTimeOutLogin) {
            return;
        }
        isFinishLogin = true;

        //弹窗消息提示，正常特殊情况下才显示
        if (!msg.equals(AMAppMacro.API_COMMON_INF_OK)) {
            // A message equal to API_COMMON_INF_OK shows nothing and opens no screen, yet
            // isFinishLogin is already set, so the timeout will not open login for it either.
            ToastUtils.showShort(msg);
            jump2LoginController();
        }
    }

    @Override
    public void LoginFaild(int logCompanyType, String msg) {
        if (isTimeOutLogin) {
            return;
        }
        isFinishLogin = true;
        // Failure, a forced password change and a verify-code request all end the same way: the
        // flag is set and the login screen opens for the user to finish by hand.
        jump2LoginController();
    }

    @Override
    public void openChangePasswordPage(String userId, String randomCodeType, String userName) {
        if (isTimeOutLogin) {
            return;
        }
        isFinishLogin = true;
        jump2LoginController();
    }

    @Override
    public void showVerifyCodeView(boolean isShowVerifyCode) {
        if (isTimeOutLogin) {
            return;
        }
        isFinishLogin = true;
        jump2LoginController();
    }

    @Override
    public void showToast(int ResId) {
        ToastUtils.showShort(ResId);
    }

    @Override
    public void showToast(String toastMsg) {
        ToastUtils.showShort(toastMsg);
    }

    @Override
    public void showVerifyCodeImage(String verifyCodeImage, String verifyCodeStr) {
    }

    /**
     * Example: a callback at 3 s sets isFinishLogin, so this run at 10 s only sets isTimeOutLogin.
     * With no callback by 10 s it opens login, and a callback arriving at 12 s then returns early.
     */
    public class LoginTimeOutRunnable implements Runnable {
        @Override
        public void run() {
            isTimeOutLogin = true;
            if (!isFinishLogin)
                jump2LoginController();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT) {
                doLoginCheck();
            }
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts WHAT to myHandler and leaves doLoginCheck
     * to the handler's thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(WHAT);
        }
    }

    private void showDialog() {
        // onAgree initialises the third-party SDKs before the check and saves the auth flag after
        // it; onDisagree exits the app.
        BCWPrivacy.getInstance().showPrivacyDialog(this, new PrivacyDialogCallback() {
            @Override
            public void hasAgree() {
                //已同意
                myHandler = new MyHandler();
                // 创建Timer对象
                timer = new Timer();
                task = new MyTimerTask();
                // 1500毫秒后执行一次定时任务
                timer.schedule(task, 1500);
            }

            @Override
            public void onAgree() {
                //点击同意
                initThirdSDK();
                doLoginCheck();
                AKUserUtils.saveAuth(WelcomeController.this, true);
            }

            @Override
            public void onDisagree() {
                //点击不同意
                AppUtils.exitApp();
            }
        });
    }


    public void initThirdSDK() {
        InitApplication.getInstance().initThirdSDK();
    }
}

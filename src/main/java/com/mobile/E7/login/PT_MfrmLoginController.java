/*
 * Login screen for a platform account. The view delegate calls onClickLogin, which copies the
 * platform address and credentials into akUser and starts AKAuthManager.loginPT with this activity
 * as the callback. The auth manager answers through LoginSuccess, LoginFaild, LoginMessage,
 * openChangePasswordPage or the verify-code methods, and each of these first hides the progress
 * bar that onClickLogin showed. On success the user and the chosen login entry are stored and the
 * main frame opens. onResume reloads the saved entries unless a flag set by the agreement page or
 * the password-change return skips one reload.
 */
package com.mobile.E7.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.E7.AppApplication;
import com.mobile.E7.R;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.mstree.manager.LoginSuccessManager;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.easy7.common.util.NetUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;
import com.mobile.widget.easy7.init.InitApplication;
import com.mobile.wiget.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@Route(path = "/app_easypro/MfrmLoginController")
public class PT_MfrmLoginController extends BaseController implements PT_MfrmLoginView.PT_MfrmLoginViewDelegate, AuthkitContract.LoginView {
    public static final String FROM = "FROM";
    public static final String FROM_GESTUREPASSWORD = "FROM_GESTUREPASSWORD";
    private PT_MfrmLoginView pt_MfrmLoginView;
    /**
     * Taken from the FROM extra; when it equals FROM_GESTUREPASSWORD, a successful login also
     * clears the stored gesture pattern.
     */
    private String from = null;
    private AKUser akUser;
    private int jumpFlag = 0;


    /**
     * Starts at 0, so the first back press is always far outside the window and only shows the
     * quit prompt.
     */
    private long lastCall_ACTION_BACT_Time = 0;
    /**
     * Window of 2000 ms in which a second back press exits the app.
     */
    private final long DOUBLE_CLICK_TIME_DELAY = 2 * 1000;
    private static final int ONCLICKBACK = 14;

    /**
     * Entry passed in the bundle under "PTLoginInfo".
     */
    private PTLoginInfo info;

    /**
     * When false, the next onResume skips reloading the entries once and sets this back to true.
     */
    private boolean needReloadLoginInfo = true;
    /**
     * Id of the last verify-code image, sent with the next login attempt; it is null until an
     * image has arrived.
     */
    private String mVerifyCodeId;
    /**
     * Entry chosen for the current login attempt; savePTUserInfo reads its remember-password flag
     * and stores it after success.
     */
    private PTLoginInfo ptLoginInfo;
    private TimerTask timerTask;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_login_controller);
        pt_MfrmLoginView = (PT_MfrmLoginView) findViewById(R.id.pt_userlogin_pt_mfrmloginview);
        pt_MfrmLoginView.setDelegate(this);
        // Starts from the user the auth manager already holds, or from an empty user, so
        // onClickLogin can always fill it in.
        akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            akUser = new AKUser();
        }
        if (getIntent().hasExtra("jumpFlag")) {
            jumpFlag = getIntent().getIntExtra("jumpFlag", 0);
        }

        SoftHideKeyBoardUtil.assistActivity(PT_MfrmLoginController.this);//软件盘调用界面自动上移
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReloadLoginInfo) {
            Activity activity = AppApplication.lastActivity;
            // When the app's last recorded activity is this screen, the marker is cleared and the
            // list keeps its current contents; otherwise the saved entries are read back from
            // storage.
            if (activity instanceof PT_MfrmLoginController) {
                AppApplication.lastActivity = null;
            } else {
                List<PTLoginInfo> list = PT_LoginUtils.getAllPTLoginInfos(this);
                pt_MfrmLoginView.reloadPTListView(list);
            }
        } else {
            needReloadLoginInfo = true;
        }
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        // The entry is read before the FROM check, so it is kept even when FROM is missing or
        // empty, and in that case from stays null.
        info = (PTLoginInfo) bundle.getSerializable("PTLoginInfo");

        String fromValue = intent.getStringExtra(FROM);
        if (fromValue == null || "".equals(fromValue)) {
            return;
        }
        this.from = fromValue;

    }

    @Override
    public void onClickLogin(PTUser user, PTLoginInfo ptLoginInfo, String verifyCode) {
        // The network is checked before the progress bar is shown, so an offline attempt leaves
        // the screen idle.
        if (!NetUtils.isConnected(this)) {
            T.showShort(PT_MfrmLoginController.this, getResources().getString(R.string.pt_uesr_login_network_error));
            return;
        }
        if (user == null) {
            L.e("ptUser == null");
            return;
        }
        pt_MfrmLoginView.circleProgressBarView.showProgressBar();
        akUser.setPlatformIP(user.getPtIp());
        akUser.setPlatformPort(user.getPtPort());
        akUser.setUserName(user.getUserName());
        akUser.setPassword(user.getPassword());
        // Kept for savePTUserInfo, which runs after the asynchronous success callback.
        this.ptLoginInfo = ptLoginInfo;
        akUser.setStrName(ptLoginInfo.getStrName());
        AKAuthManager.getInstance().loginPT(InitApplication.getInstance(), akUser, this, verifyCode, mVerifyCodeId);
    }

    /**
     * The agreement page opened from this screen comes back without reloading the saved entry
     * over what was typed.
     */
    @Override
    public void onClickUserPrivacy() {
        needReloadLoginInfo = false;
    }

    public void jumpToMainView() {
        if (from != null && from.equals(FROM_GESTUREPASSWORD)) {
            clearGesturePassword();
            T.showShort(PT_MfrmLoginController.this, R.string.setting_login_device_login_success_tip);
        }
        // The screen finishes after starting the main frame, so back from there does not return to
        // login.
        Intent i = new Intent(this, Easy7MainFrameActivity.class);
        startActivity(i);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set on every back press, including the first one that only shows the
            // prompt.
            setResult(ONCLICKBACK);
            // For example, a press at 10000 ms with the last press at 0 gives 10000, which is over
            // 2000, so the prompt shows and 10000 is recorded; a press at 11500 gives 1500, which
            // is within 2000, so the app exits.
            if ((System.currentTimeMillis() - lastCall_ACTION_BACT_Time) <= DOUBLE_CLICK_TIME_DELAY) {
                InitApplication.getInstance().removeALLActivity();
                MfrmVideoPlayController.getInstance().setonKeyDownFlag(22);
                MfrmVideoPlayController.getInstance().onResumeEx();

                ExitApp();
                // Returning false lets the key continue while the process kill waits on its timer.
                return false;
            } else {
                T.showShort(PT_MfrmLoginController.this, R.string.mainframe_whethertoquit);
            }
            lastCall_ACTION_BACT_Time = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void ExitApp() {
        // The process is killed 500 ms later on the timer's own thread, which gives the calls made
        // just before it that time to run.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        timer.schedule(timerTask, 500);
    }

    private void clearGesturePassword() {
        // Removes every key in the "pattern" preferences file; commit writes synchronously before
        // the main frame opens.
        String PATTERN_FILENAME = "pattern";
        SharedPreferences sf = getSharedPreferences(PATTERN_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the password page skips the next reload of entries; on RESULT_OK the
        // password field is cleared so the old password is not reused.
        if (requestCode == REQUEST_CODE_MODIFY_PASSWORD) {
            needReloadLoginInfo = false;
            if (resultCode == RESULT_OK) {
                pt_MfrmLoginView.clearPassword();
            }
        }
    }

    public static final int REQUEST_CODE_MODIFY_PASSWORD = 1001;


    @Override
    public void LoginSuccess() {
        LoginSuccessManager.onLoginSuccess();
        if (pt_MfrmLoginView.circleProgressBarView != null) {
            pt_MfrmLoginView.circleProgressBarView.hideProgressBar();
        }
        //保存登录成功的相关信息
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        savePTUserInfo(user);
        jumpToMainView();
    }

    @Override
    public void LoginMessage(String message) {
        if (pt_MfrmLoginView.circleProgressBarView != null) {
            pt_MfrmLoginView.circleProgressBarView.hideProgressBar();
        }
        T.showShort(PT_MfrmLoginController.this, message);
    }

    @Override
    public void LoginFaild(int code, String message) {
        if (pt_MfrmLoginView.circleProgressBarView != null) {
            pt_MfrmLoginView.circleProgressBarView.hideProgressBar();
        }
        T.showShort(PT_MfrmLoginController.this, message);
    }


    @Override
    public void openChangePasswordPage(String token, String userName, String message) {
        if (pt_MfrmLoginView.circleProgressBarView != null) {
            pt_MfrmLoginView.circleProgressBarView.hideProgressBar();
        }
        // An empty or null message from the server falls back to a local prompt.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.app_please_modify_password);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the only way out is confirm, which opens the password
        // page for a result with the token and user name.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.hm_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ARouter.getInstance().build("/app_easypro/ModifyPasswordActivity")
                                .withString("token", token)
                                .withString("userName", userName)
                                .navigation(PT_MfrmLoginController.this, REQUEST_CODE_MODIFY_PASSWORD);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showVerifyCodeView(boolean isShow) {
        if (pt_MfrmLoginView != null) {
            pt_MfrmLoginView.showVerifyCodeView(isShow);
        }
    }


    @Override
    public void showToast(int id) {
        ToastUtils.showShort(id);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showVerifyCodeImage(String base64, String verifyCodeId) {
        mVerifyCodeId = verifyCodeId;
        // Everything up to and including the first comma is dropped, such as a data-URI header;
        // with no comma, indexOf gives -1, so decoding starts at index 0 and uses the whole
        // string.
        String substring = base64.substring(base64.indexOf(",") + 1);
        byte[] decode = Base64.decode(substring, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image.
        Bitmap bitMap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        pt_MfrmLoginView.showVerifyCodeImage(bitMap);
    }

    private void savePTUserInfo(AKUser akUser) {
        PTUser saveUserInfo = new PTUser();
        saveUserInfo.setUserId(akUser.getUserId());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String currentTime = df.format(new Date());
        saveUserInfo.setLastLoginTime(currentTime);
        saveUserInfo.setLogOut(false);
        saveUserInfo.setPlatformId(akUser.getPlatformId());
        saveUserInfo.setPtPort(akUser.getPlatformPort());
        saveUserInfo.setPtIp(akUser.getPlatformIP());
        saveUserInfo.setUserName(akUser.getUserName());
        // The password is stored only when remember-password is set; otherwise an empty string
        // replaces it.
        if (ptLoginInfo.isRemeberPassword()) {
            saveUserInfo.setPassword(akUser.getPassword());
        } else {
            saveUserInfo.setPassword("");
        }
        saveUserInfo.setToken(akUser.getToken());
        PT_LoginUtils.saveUserInfo(this, saveUserInfo);

        ptLoginInfo.setUse(true);
        // Entries of type 0 get a fresh random UUID as their id before they are stored.
        if (ptLoginInfo.getType() == 0) {
            ptLoginInfo.setId(UUID.randomUUID().toString());
        }
        // Every stored entry is first marked not in use and saved, then the chosen entry is added
        // marked in use, so only that entry carries the flag; an empty or missing list just
        // receives the entry.
        List<PTLoginInfo> list = PT_LoginUtils.getAllPTLoginInfos(this);
        if (list == null || list.size() == 0) {
            PT_LoginUtils.addPTLoginInfo(ptLoginInfo, this);
        } else {
            for (PTLoginInfo ptLogin : list) {
                ptLogin.setUse(false);
            }
            PT_LoginUtils.savePTLoginInfos(list, this);
            PT_LoginUtils.addPTLoginInfo(ptLoginInfo, this);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch that goes down outside the focused EditText hides the keyboard, and the
            // event is still dispatched as usual.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 判断是否需要隐藏键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard; views that are not EditText never do.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right
                    = left
                    + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    // 隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A null window token skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

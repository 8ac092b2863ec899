package com.mobile.cbgauthkit.authkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.example.authkit.R;
import com.mobile.cbgauthkit.bean.AKMenuInfo;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.StaffInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.BCLSecretTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs in to a platform and keeps what the sign-in gave: the user and its token, the system
 * flag, the plugins, menus and permissions. Login steps: system information, login, current login
 * information (plugins and CMS), staff information (roles and structures), menus and permissions,
 * watermark; then the view's LoginSuccess. The platform's address is the one of the login in
 * progress, else the saved user's.
 */
public class AKAuthManager implements AuthkitContract.LoginListener {

    private static final String SP_NAME = "ak_auth_manager";
    private static final String KEY_SYS_FLAG = "sys_flag";
    private static final String KEY_SYS_VERSION = "sys_version";
    private static final String KEY_TOKEN_EXPIRED_TIME = "token_expired_time";
    /**
     * Validity of a token when the platform does not give one: two hours.
     */
    private static final long DEFAULT_TOKEN_VALID_MILLIS = 2 * 60 * 60 * 1000L;

    private static volatile AKAuthManager singleton;

    private final AKAuthWebModel webModel = new AKAuthWebModel();
    private Context mContext;
    private AuthkitContract.LoginView view;

    private String ip;
    private int port;
    private String userName;
    private String password;
    private String strName;
    private AKUser loginUser;
    private long expireSeconds;
    private String pendingVerifyCode;
    private String pendingVerifyCodeId;

    private Map<String, Boolean> authMap;
    private List<AKMenuInfo> menuInfos;

    public static AKAuthManager getInstance() {
        if (singleton == null) {
            synchronized (AKAuthManager.class) {
                if (singleton == null) {
                    singleton = new AKAuthManager();
                }
            }
        }
        return singleton;
    }

    private AKAuthManager() {
    }

    public void setmContext(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    private Context getContext() {
        return mContext != null ? mContext : Utils.getApp();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Signs in with the saved platform in use when it is set to sign in by itself, remembers its
     * password and was not logged out; otherwise reports LOGIN_ERR_AUTO_LOGIN_FAILED.
     */
    public void autoLoginPT(Context context, AuthkitContract.LoginView view) {
        setmContext(context);
        PTLoginInfo inUse = null;
        for (PTLoginInfo info : PT_LoginUtils.getAllPTLoginInfos(getContext())) {
            if (info != null && info.isUse()) {
                inUse = info;
                break;
            }
        }
        PTUser lastUser = PT_LoginUtils.getUserInfo(getContext());
        if (inUse == null || !inUse.isAutoLogin() || !inUse.isRemeberPassword() || TextUtils.isEmpty(inUse.getPassword())
                || TextUtils.isEmpty(inUse.getServerIP()) || inUse.getPort() == null || (lastUser != null && lastUser.isLogOut())) {
            if (view != null) {
                view.LoginFaild(AKConstant.LOGIN_ERR_AUTO_LOGIN_FAILED, "");
            }
            return;
        }
        AKUser user = new AKUser();
        user.setPlatformIP(inUse.getServerIP());
        user.setPlatformPort(inUse.getPort());
        user.setUserName(inUse.getUserName());
        user.setPassword(inUse.getPassword());
        user.setStrName(inUse.getStrName());
        loginPT(context, user, view, null, null);
    }

    public void loginPT(Context context, AKUser user, AuthkitContract.LoginView view) {
        loginPT(context, user, view, null, null);
    }

    /**
     * Signs in with the user's platform address, name and password; verifyCode and its id are
     * sent when the platform asked for a verify code (null otherwise).
     */
    public void loginPT(Context context, AKUser user, AuthkitContract.LoginView view, final String verifyCode, final String verifyCodeId) {
        setmContext(context);
        this.view = view;
        if (user == null || TextUtils.isEmpty(user.getPlatformIP())) {
            LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            return;
        }
        ip = user.getPlatformIP().trim();
        port = user.getPlatformPort();
        userName = user.getUserName();
        password = user.getPassword();
        strName = user.getStrName();
        pendingVerifyCode = verifyCode;
        pendingVerifyCodeId = verifyCodeId;
        webModel.getSystemInfo(getBaseUrl(), this);
    }

    @Override
    public void getSystemInfoSuccess(SystemInfo systemInfo) {
        final String sysFlag = systemInfo.getContent().getSysFlag();
        getPreferences().edit().putString(KEY_SYS_FLAG, sysFlag)
                .putString(KEY_SYS_VERSION, systemInfo.getContent().getSysVersion()).commit();
        String sentPassword = password;
        if (needEncryption()) {
            try {
                sentPassword = BCLSecretTool.rsaEncryptToStringByPublicKey(password, AKConstant.RSAPublicKey);
            } catch (Exception e) {
                e.printStackTrace();
                LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
                return;
            }
        }
        webModel.login(getBaseUrl(), sysFlag, userName, sentPassword, AppUtils.getSipUserId(getContext()),
                pendingVerifyCode, pendingVerifyCodeId, new AKAuthWebModel.LoginCallback() {
                    @Override
                    public void onLogin(AKUser user, long expireTime) {
                        user.setPlatformIP(ip);
                        user.setPlatformPort(port);
                        user.setPassword(password);
                        user.setStrName(strName);
                        if (TextUtils.isEmpty(user.getUserName())) {
                            user.setUserName(userName);
                        }
                        loginUser = user;
                        expireSeconds = expireTime;
                        AKUserUtils.saveUserInfo(getContext(), user);
                        AKUserUtils.saveInputIp(getContext(), ip);
                        LoginSuccess(user.getUserId());
                    }

                    @Override
                    public void onLoginRefused(String code, String message, String token) {
                        onLoginRefusedByPlatform(code, message, token);
                    }
                });
    }

    /**
     * A refused login: a verify code is shown (and fetched) when the platform asks for one, the
     * change-password page is opened when the password has expired or is used for the first
     * time, any other refusal fails the login with the platform's message.
     */
    private void onLoginRefusedByPlatform(String code, String message, String token) {
        AuthkitContract.LoginView loginView = view;
        if (loginView == null) {
            return;
        }
        if (AKConstant.API_AUTH_ERR_VALID_CODE.equals(code)) {
            if (!TextUtils.isEmpty(message)) {
                loginView.showToast(message);
            }
            loginView.showVerifyCodeView(true);
            requestVerifyCode();
        } else if (AKConstant.API_AUTH_ERR_PASSWORD_EXPIRED.equals(code) || AKConstant.API_AUTH_ERR_FIRST_LOGIN.equals(code)) {
            loginView.openChangePasswordPage(token, userName, message);
        } else {
            LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, message);
        }
    }

    /**
     * Asks the platform of the login in progress for a new verify code; the view gets its image.
     */
    public void requestVerifyCode() {
        webModel.getVerifyCode(getBaseUrl(), view);
    }

    @Override
    public void LoginSuccess(String userId) {
        refreshTokenExpiredTime();
        webModel.getCurrentLoginInfo(getBaseUrl(), loginUser, new ArrayList<>(getPgPermissions().keySet()), this);
    }

    @Override
    public void refreshTokenExpiredTime() {
        long valid = expireSeconds > 0 ? expireSeconds * 1000 : DEFAULT_TOKEN_VALID_MILLIS;
        getPreferences().edit().putLong(KEY_TOKEN_EXPIRED_TIME, System.currentTimeMillis() + valid).apply();
    }

    /**
     * The platform plugins this app can use; the login asks which of them the user may use.
     */
    @Override
    public HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> getPgPermissions() {
        HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> plugins = new HashMap<>();
        String[] pluginIds = {AKConstant.TdPluginAccess, AKConstant.TdPluginAccessOld, AKConstant.TdPluginCar,
                AKConstant.TdPluginVideoView, AKConstant.TdPluginRec, AKConstant.TdPluginPersonManage, AKConstant.TdPluginVisitor};
        for (String pluginId : pluginIds) {
            ProjectControlInfo.ContentBean.MoudleListBean moudle = new ProjectControlInfo.ContentBean.MoudleListBean();
            moudle.setPluginId(pluginId);
            plugins.put(pluginId, moudle);
        }
        return plugins;
    }

    @Override
    public void getCurrentLoginInfoSuccess(Map<String, ProjectControlInfo.ContentBean.MoudleListBean> moduleNameMap) {
        AKUserUtils.putHashMapData(getContext(), moduleNameMap);
    }

    /**
     * The first CMS of the user's devices becomes the user's CMS.
     */
    @Override
    public void updateDev(List<ProjectControlInfo.ContentBean.DevlistBean> deviceList) {
        ProjectControlInfo.ContentBean.DevlistBean cms = deviceList.get(0);
        loginUser.setCmsId(cms.getId());
        loginUser.setCmsIP(cms.getMiddlewareIp());
        loginUser.setCmsPort(cms.getPort());
        AKUserUtils.saveUserInfo(getContext(), loginUser);
    }

    @Override
    public void checkLoginDeviceSuccess() {
        final String baseUrl = getBaseUrl();
        webModel.getStaffInfo(baseUrl, loginUser, this, new Runnable() {
            @Override
            public void run() {
                webModel.getUserMenuAuth(baseUrl, loginUser, getSysFlag(), AKAuthManager.this);
            }
        });
    }

    @Override
    public void saveUserRoles(ArrayList<String> userRoles) {
        AKUserUtils.saveUserRoles(getContext(), userRoles);
    }

    @Override
    public void saveStaffInfos(List<StaffInfo.StructureContent> staffs) {
        AKUserUtils.saveStaffInfos(getContext(), staffs);
    }

    @Override
    public void saveMenuInfos(List<AKMenuInfo> menuList) {
        menuInfos = menuList;
        AKUserUtils.saveMenuInfos(getContext(), menuList);
    }

    @Override
    public void saveAuthMap(Map<String, Boolean> authMap) {
        this.authMap = authMap;
        AKUserUtils.saveAuthMap(getContext(), authMap);
    }

    /**
     * The last step: the watermark switch, then the view is told the login succeeded.
     */
    @Override
    public void getUserInfoSuccess() {
        webModel.getWaterMaskState(getBaseUrl(), loginUser.getToken(), new AuthkitContract.MainListener() {
            @Override
            public void getWaterStateSuccess(boolean isOpen) {
                WaterMarkForModuleUtil.setWaterMaker(getContext(), isOpen);
                finishLogin();
            }

            @Override
            public void getWaterStateFail() {
                WaterMarkForModuleUtil.setWaterMaker(getContext(), false);
                finishLogin();
            }
        });
    }

    private void finishLogin() {
        if (view != null) {
            view.LoginSuccess();
        }
    }

    /**
     * A failed step. Without a message from the platform the view gets the app's own: the
     * platform was not reached (system information) or the login failed. The platform address
     * goes back to the saved user's.
     */
    @Override
    public void LoginFaild(int ret, String msg) {
        ip = null;
        if (TextUtils.isEmpty(msg)) {
            boolean platformFailed = ret == AKConstant.LOGIN_ERR_GETSYSTEMINFO_FAILED || ret == AKConstant.LOGIN_ERR_SERVICE_NOT_FOUND;
            msg = getContext().getString(platformFailed ? R.string.login_platform_faild : R.string.login_faild);
        }
        if (view != null) {
            view.LoginFaild(ret, msg);
        }
    }

    /**
     * The signed-in user (the last one saved), or null.
     */
    public AKUser getUserInfo() {
        return AKUserUtils.getUserInfo(getContext());
    }

    /**
     * "http://ip:port" of the platform of the login in progress (or refused for a password change
     * or a verify code), else of the saved user; "" when there is neither.
     */
    public String getBaseUrl() {
        if (!TextUtils.isEmpty(ip)) {
            return AKConstant.WEB_PREFIX_HTTP + ip + ":" + port;
        }
        AKUser user = getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getPlatformIP())) {
            return "";
        }
        return AKConstant.WEB_PREFIX_HTTP + user.getPlatformIP().trim() + ":" + user.getPlatformPort();
    }

    /**
     * Passwords are sent RSA-encrypted to platforms of version 8.6.
     */
    public boolean needEncryption() {
        return AKConstant.SYSTEM_VERSION_PG8_6.equals(getPreferences().getString(KEY_SYS_VERSION, ""));
    }

    public String getSysFlag() {
        return getPreferences().getString(KEY_SYS_FLAG, "");
    }

    /**
     * True when the user holds the permission ("resource:action").
     */
    public boolean getUserAuthByKey(String key) {
        if (authMap == null) {
            authMap = AKUserUtils.getAuthMap(getContext());
        }
        return authMap != null && key != null && Boolean.TRUE.equals(authMap.get(key));
    }

    /**
     * True when the user may open the menu.
     */
    public boolean getMenuAuthById(String menuId) {
        if (menuInfos == null) {
            menuInfos = AKUserUtils.getMenuInfos(getContext());
        }
        if (menuInfos == null || menuId == null) {
            return false;
        }
        for (AKMenuInfo menu : menuInfos) {
            if (menu != null && menuId.equals(menu.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message shown when the user lacks the permission.
     */
    public String getNoAuthMessageByKey(String key) {
        return getContext().getString(R.string.ak_no_auth_message);
    }

    /**
     * True when nobody is signed in, the user logged out, or the token has expired.
     */
    public boolean getIsNeedRelogin() {
        AKUser user = getUserInfo();
        if (user == null || user.isLogOut() || TextUtils.isEmpty(user.getToken())) {
            return true;
        }
        return System.currentTimeMillis() > getPreferences().getLong(KEY_TOKEN_EXPIRED_TIME, 0);
    }

    /**
     * The push configuration of the platform for the given push platform name.
     */
    public void getPushConfig(Context context, AKUser user, String platformName, AuthkitContract.GetAlarmConfigListener listener) {
        setmContext(context);
        webModel.getPushConfig(getBaseUrl(), user == null ? null : user.getToken(), platformName, listener);
    }

    /**
     * The MQ resources of the user's alarm pushes and logins. decryptKey is not used: the MQ
     * passwords are taken as the platform gives them.
     */
    public void getMQInfo(String token, String userId, String decryptKey, AuthkitContract.GetMQInfoListener listener) {
        AKUser user = getUserInfo();
        webModel.getMQInfo(getBaseUrl(), token, userId, user == null ? "" : user.getPlatformIP(), listener);
    }

    public void getMQQueueInfo(String token, String userId, String decryptKey, AuthkitContract.GetMQQueueInfoListener listener) {
        AKUser user = getUserInfo();
        webModel.getMQQueueInfo(getBaseUrl(), token, userId, user == null ? "" : user.getPlatformIP(), listener);
    }
}

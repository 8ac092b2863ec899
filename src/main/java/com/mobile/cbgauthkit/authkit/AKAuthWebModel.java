/*
 * Each request is built from a base URL and a fixed path, and every request after login carries a
 * token header. Each answer is turned into listener calls. When the manager drives the login, the
 * order is getSystemInfo, login, getCurrentLoginInfo, getStaffInfo, getUserMenuAuth,
 * getWaterMaskState. Each success calls the listener method that leads to the next step, and a
 * failure ends the chain with LoginFaild. The exception is the watermark query, which always
 * reports success or failure so the login can finish. Most answers count as good only with
 * statusCode equal to API_COMMON_INF_OK and non-null content, but the push and MQ queries check
 * the status code alone.
 */
package com.mobile.cbgauthkit.authkit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.cbgauthkit.bean.AKMenuInfo;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.bean.PGMQQueueInfo;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.StaffInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The auth kit's requests to the platform. Each login step reports to the LoginListener; the
 * other queries report to their own listeners. A failed step reports LoginFaild with the
 * platform's message (empty when the platform was not reached).
 */
public class AKAuthWebModel extends BaseModelContract {

    private static final String URL_GET_SYSTEM_INFO = "/pangu/appmanage/getSystemInfo";
    private static final String URL_GET_VERIFY_CODE = "/pangu/appmanage/getVerifyCode";
    private static final String URL_LOGIN = "/pangu/appmanage/login";
    private static final String URL_GET_CURRENT_LOGIN_INFO = "/pangu/appmanage/getCurrentLoginInfo";
    private static final String URL_GET_USER_MENU_AUTH = "/pangu/appmanage/getUserMenuAuth";
    private static final String URL_GET_STAFF_INFO = "/pangu/appmanage/getStaffInfo";
    private static final String URL_QUERY_WATER_MARK = "/pangu/appmanage/queryAppWaterMark";
    private static final String URL_GET_PUSH_CONFIG = "/pangu/appmanage/getJPushConfig";
    private static final String URL_QUERY_MQ_INFO = "/pangu/appmanage/queryDataBusResourceByType";
    private static final String URL_QUERY_MQ_QUEUE_INFO = "/pangu/appmanage/queryDataBusQueueInfo";

    /**
     * The MQ resources of alarm pushes and of the login channel.
     */
    private static final String[] MQ_TYPES = {"easy7AppAlarmInfo", "easy7AppLogin"};

    /**
     * Used only to parse the menu list in getUserMenuAuth. The other answers arrive as typed
     * results or are read with org.json.
     */
    private final Gson gson = new Gson();

    /**
     * Newlines are removed, the same cleanup login applies to the token it stores. A null token
     * gives an empty map, so no token header is sent rather than a null value.
     */
    private static Map<String, String> tokenHeader(String token) {
        Map<String, String> header = new HashMap<>();
        if (token != null) {
            header.put("token", token.replace("\n", ""));
        }
        return header;
    }

    /**
     * Asks for the system information (system flag and version) before signing in.
     */
    public void getSystemInfo(String baseUrl, final AuthkitContract.LoginListener listener) {
        tool.doGet(baseUrl + URL_GET_SYSTEM_INFO, new HashMap<String, String>(), new MyHttpCallback<SystemInfo>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Not reached at all, so the message is empty and the manager shows its own
                // platform-not-reached text.
                listener.LoginFaild(AKConstant.LOGIN_ERR_GETSYSTEMINFO_FAILED, "");
            }

            @Override
            public void onSuccess(Response response, SystemInfo result) {
                // A reply without sysFlag also fails, because the manager sends that flag as sysId
                // in the login request.
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode())
                        || result.getContent() == null || TextUtils.isEmpty(result.getContent().getSysFlag())) {
                    listener.LoginFaild(AKConstant.LOGIN_ERR_GETSYSTEMINFO_FAILED, result == null ? "" : result.getStatusMessage());
                    return;
                }
                listener.getSystemInfoSuccess(result);
            }

            @Override
            public void onError(Response response, int code) {
                // Only the not-found code is passed through; any other HTTP error becomes
                // GETSYSTEMINFO_FAILED. Both lead the manager to show its platform-failed text.
                listener.LoginFaild(code == AKConstant.LOGIN_ERR_SERVICE_NOT_FOUND ? AKConstant.LOGIN_ERR_SERVICE_NOT_FOUND
                        : AKConstant.LOGIN_ERR_GETSYSTEMINFO_FAILED, "");
            }
        }, this);
    }

    /**
     * Signs in. On success the user (with its token) goes to onLogin; any other answer goes to
     * onLoginRefused with the platform's status code and message.
     */
    public void login(String baseUrl, String sysId, String userName, String password, String appId, String verifyCode,
                      String verifyCodeId, final LoginCallback callback) {
        // The values are Objects because mac is sent as an array.
        Map<String, Object> params = new HashMap<>();
        params.put("sysId", sysId);
        params.put("userName", userName);
        params.put("password", password);
        // mac is a one-element array holding appId, which the manager fills with its SIP user id.
        params.put("mac", new String[]{appId});
        // The verify code fields go only when a code was given, as on a retry after
        // API_AUTH_ERR_VALID_CODE. The id is not checked for emptiness.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
            params.put("verifyCodeId", verifyCodeId);
        }
        tool.doPostByJsonTypeObj(baseUrl + URL_LOGIN, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure here, like an HTTP error below, becomes a refusal with a null
                // code and an empty message. In the manager this matches no known code and ends in
                // LoginFaild with the app's login-failed text.
                callback.onLoginRefused(null, "", null);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                JSONObject answer = new JSONObject(data);
                // optString gives "" for a missing key, so an answer without statusCode never
                // equals the OK code and goes to the refusal branch.
                String code = answer.optString("statusCode");
                String message = answer.optString("statusMessage");
                JSONObject content = answer.optJSONObject("content");
                if (AKConstant.API_COMMON_INF_OK.equals(code) && content != null) {
                    AKUser user = new AKUser();
                    user.setUserId(content.optString("id"));
                    user.setPlatformId(content.optString("platformId"));
                    user.setUserName(content.optString("userName"));
                    // Newlines are stripped so the stored token matches what tokenHeader would
                    // send.
                    user.setToken(content.optString("token").replace("\n", ""));
                    user.setLevel(content.optInt("level"));
                    user.setAlias(content.optString("jpushAlias"));
                    user.setPlatformType(content.optInt("platformType"));
                    // expireTime is taken as seconds, and optLong gives 0 when it is missing. The
                    // manager multiplies a positive value by 1000 and uses two hours for 0. For
                    // example, 7200 gives 7,200,000 ms.
                    callback.onLogin(user, content.optLong("expireTime"));
                } else {
                    // With a null fallback, optString returns null when there is no token, so
                    // openChangePasswordPage receives null rather than "".
                    String token = content == null ? null : content.optString("token", null);
                    callback.onLoginRefused(code, message, token);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onLoginRefused(null, "", null);
            }
        }, this);
    }

    /**
     * Asks for a new verify code image (base64) and its id.
     */
    public void getVerifyCode(String baseUrl, final AuthkitContract.LoginView view) {
        // No header and no params (both null), because a verify code is needed before the user has
        // any token.
        tool.doGetByJsonType(baseUrl + URL_GET_VERIFY_CODE, null, null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            // Failures and HTTP errors make no callback, so the view keeps whatever it already
            // shows.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                JSONObject content = new JSONObject(data).optJSONObject("content");
                // An answer without content, or a null view, shows nothing.
                if (content != null && view != null) {
                    view.showVerifyCodeImage(content.optString("verifyCode"), content.optString("verifyCodeId"));
                }
            }

            @Override
            public void onError(Response response, int code) {
            }
        }, this);
    }

    /**
     * Asks for the plugins the user may use among the given ones, and the CMS of the user's
     * devices.
     */
    public void getCurrentLoginInfo(String baseUrl, final AKUser user, List<String> moudleIds, final AuthkitContract.LoginListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("method", 0);
        params.put("platformIp", user.getPlatformIP());
        // These are the plugin ids the manager offers; the answer lists the ones the user may use.
        params.put("moudleIds", moudleIds);
        tool.doPostByJsonType(baseUrl + URL_GET_CURRENT_LOGIN_INFO, tokenHeader(user.getToken()), params, new MyHttpCallback<ProjectControlInfo>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }

            @Override
            public void onSuccess(Response response, ProjectControlInfo result) {
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode()) || result.getContent() == null) {
                    listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, result == null ? "" : result.getStatusMessage());
                    return;
                }
                // The map is keyed by plugin id, and a later entry with the same id replaces an
                // earlier one. A missing list gives an empty map, which is still reported.
                Map<String, ProjectControlInfo.ContentBean.MoudleListBean> modules = new HashMap<>();
                List<ProjectControlInfo.ContentBean.MoudleListBean> moudleList = result.getContent().getMoudleList();
                if (moudleList != null) {
                    for (ProjectControlInfo.ContentBean.MoudleListBean moudle : moudleList) {
                        modules.put(moudle.getPluginId(), moudle);
                    }
                }
                // Plugins are reported first. The CMS update follows only for a non-empty device
                // list, so updateDev always receives at least one entry. checkLoginDeviceSuccess
                // then continues the chain even when there are no devices.
                listener.getCurrentLoginInfoSuccess(modules);
                List<ProjectControlInfo.ContentBean.DevlistBean> devlist = result.getContent().getDevlist();
                if (devlist != null && !devlist.isEmpty()) {
                    listener.updateDev(devlist);
                }
                listener.checkLoginDeviceSuccess();
            }

            @Override
            public void onError(Response response, int code) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }
        }, this);
    }

    /**
     * Asks for the menus the user may open and the permissions ("resource:action") the user
     * holds.
     */
    public void getUserMenuAuth(String baseUrl, AKUser user, String sysId, final AuthkitContract.LoginListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        // The manager passes the system flag it saved from getSystemInfo.
        params.put("sysId", sysId);
        tool.doPostByJsonType(baseUrl + URL_GET_USER_MENU_AUTH, tokenHeader(user.getToken()), params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                JSONObject answer = new JSONObject(data);
                JSONObject content = answer.optJSONObject("content");
                if (!AKConstant.API_COMMON_INF_OK.equals(answer.optString("statusCode")) || content == null) {
                    listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, answer.optString("statusMessage"));
                    return;
                }
                JSONArray menus = content.optJSONArray("menuList");
                // A missing menuList gives an empty list rather than null, so the saved menus are
                // empty and getMenuAuthById answers false for every id. The TypeToken keeps the
                // element type so Gson builds AKMenuInfo objects.
                List<AKMenuInfo> menuList = menus == null ? new ArrayList<AKMenuInfo>()
                        : gson.<List<AKMenuInfo>>fromJson(menus.toString(), new TypeToken<List<AKMenuInfo>>() {
                }.getType());
                Map<String, Boolean> authMap = new HashMap<>();
                JSONArray auths = content.optJSONArray("authList");
                // Each permission string becomes a key mapped to true. For example, authList
                // ["a:view","a:edit"] gives {a:view=true, a:edit=true}, and getUserAuthByKey
                // answers false for any other key.
                for (int i = 0; auths != null && i < auths.length(); i++) {
                    authMap.put(auths.getString(i), true);
                }
                // Menus and permissions are handed over before getUserInfoSuccess starts the
                // watermark query, so they are in place when the view hears of success.
                listener.saveMenuInfos(menuList);
                listener.saveAuthMap(authMap);
                listener.getUserInfoSuccess();
            }

            @Override
            public void onError(Response response, int code) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }
        }, this);
    }

    /**
     * Asks for the roles and the organisation structures of the signed-in user.
     */
    public void getStaffInfo(String baseUrl, AKUser user, final AuthkitContract.LoginListener listener, final Runnable next) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        tool.doPostByJsonType(baseUrl + URL_GET_STAFF_INFO, tokenHeader(user.getToken()), params, new MyHttpCallback<StaffInfo>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }

            @Override
            public void onSuccess(Response response, StaffInfo result) {
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode()) || result.getContent() == null) {
                    listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, result == null ? "" : result.getStatusMessage());
                    return;
                }
                StaffInfo.ContentBean content = result.getContent();
                // Role ids are copied into a new ArrayList, the type the listener takes. Null role
                // or structure lists become empty lists.
                listener.saveUserRoles(content.getRoleIds() == null ? new ArrayList<String>() : new ArrayList<>(content.getRoleIds()));
                listener.saveStaffInfos(content.getStructures() == null ? new ArrayList<StaffInfo.StructureContent>() : content.getStructures());
                // next is the manager's menu request. It runs only after roles and structures are
                // handed over, and a failed staff request never runs it.
                next.run();
            }

            @Override
            public void onError(Response response, int code) {
                listener.LoginFaild(AKConstant.LOGIN_ERR_LOGIN_FAILED, "");
            }
        }, this);
    }

    /**
     * Asks whether the platform has the watermark switched on for the app.
     */
    public void getWaterMaskState(String baseUrl, String token, final AuthkitContract.MainListener listener) {
        // The query has an empty body; only the token header identifies the user.
        tool.doPostByJsonType(baseUrl + URL_QUERY_WATER_MARK, tokenHeader(token), new HashMap<String, Object>(), new MyHttpCallback<BaseBean<Boolean>>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure path calls getWaterStateFail, never LoginFaild. The manager then
                // turns the watermark off and still finishes the login.
                listener.getWaterStateFail();
            }

            @Override
            public void onSuccess(Response response, BaseBean<Boolean> result) {
                // Null content counts as failure, so getWaterStateSuccess always receives a
                // non-null Boolean that the manager can unbox.
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode()) || result.getContent() == null) {
                    listener.getWaterStateFail();
                    return;
                }
                listener.getWaterStateSuccess(result.getContent());
            }

            @Override
            public void onError(Response response, int code) {
                listener.getWaterStateFail();
            }
        }, this);
    }

    /**
     * Asks for the push configuration of the given push platform name.
     */
    public void getPushConfig(String baseUrl, String token, String platformName, final AuthkitContract.GetAlarmConfigListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("stag", platformName);
        params.put("sid", "1");
        // The manager passes a null token when it has no user. tokenHeader then sends no token
        // header.
        tool.doPostByJsonType(baseUrl + URL_GET_PUSH_CONFIG, tokenHeader(token), params, new MyHttpCallback<AlarmConfigInfo>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.geAlarmConfigFail();
            }

            @Override
            public void onSuccess(Response response, AlarmConfigInfo result) {
                // Only the status code is checked, and the listener gets the whole result as
                // given.
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode())) {
                    listener.geAlarmConfigFail();
                    return;
                }
                listener.geAlarmConfigSuccess(result);
            }

            @Override
            public void onError(Response response, int code) {
                listener.geAlarmConfigFail();
            }
        }, this);
    }

    /**
     * Asks for the MQ resources (brokers, routing keys, exchanges) of alarm pushes and logins.
     */
    public void getMQInfo(String baseUrl, String token, String userId, String platformIp, final AuthkitContract.GetMQInfoListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Both MQ resource types from MQ_TYPES are asked for in one request. platformIp is the
        // saved user's, or "" when there is none.
        params.put("types", MQ_TYPES);
        params.put("platformIp", platformIp);
        tool.doPostByJsonType(baseUrl + URL_QUERY_MQ_INFO, tokenHeader(token), params, new MyHttpCallback<BaseBean<List<PGMQInfo>>>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.getMQInfoFailed();
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PGMQInfo>> result) {
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode())) {
                    listener.getMQInfoFailed();
                    return;
                }
                // The content is passed on as given and may be null.
                listener.getMQInfoSuccess(result.getContent());
            }

            @Override
            public void onError(Response response, int code) {
                listener.getMQInfoFailed();
            }
        }, this);
    }

    /**
     * Asks for the MQ queue the app writes its operation logs to.
     */
    public void getMQQueueInfo(String baseUrl, String token, String userId, String platformIp, final AuthkitContract.GetMQQueueInfoListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The same user and platform fields as getMQInfo, but with no types; the answer is a
        // single queue description.
        params.put("platformIp", platformIp);
        tool.doPostByJsonType(baseUrl + URL_QUERY_MQ_QUEUE_INFO, tokenHeader(token), params, new MyHttpCallback<BaseBean<PGMQQueueInfo>>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.getMQQueueInfoFailed();
            }

            @Override
            public void onSuccess(Response response, BaseBean<PGMQQueueInfo> result) {
                if (result == null || !AKConstant.API_COMMON_INF_OK.equals(result.getStatusCode())) {
                    listener.getMQQueueInfoFailed();
                    return;
                }
                listener.getMQQueueInfoSuccess(result.getContent());
            }

            @Override
            public void onError(Response response, int code) {
                listener.getMQQueueInfoFailed();
            }
        }, this);
    }

    /**
     * Outcome of the login request.
     */
    public interface LoginCallback {
        /**
         * expireSeconds is 0 when the platform gave no expiry time.
         */
        void onLogin(AKUser user, long expireSeconds);

        /**
         * code is null when the platform was not reached; token is the one the platform gives
         * with a forced password change.
         */
        void onLoginRefused(String code, String message, String token);
    }
}

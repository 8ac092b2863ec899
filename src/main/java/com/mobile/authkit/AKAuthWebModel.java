/*
 * Builds HTTP requests to a platform at the given ip and port under /pangu/appmanage/, sends them
 * through the inherited tool, and turns each response or network error into a call on the supplied
 * listener. Login needs a fixed order: getSystemInfo yields the system flag that loginPT sends as
 * sysId, and the token returned by loginPT is what later calls send in their token header. A
 * successful login also writes the user id and token into static fields of RabbitMQThread.
 * Failures report a string resource id, except where loginPT receives a server status message.
 */
package com.mobile.authkit;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.example.authkit.R;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;
import com.mobile.contract.AuthkitContract;
import com.mobile.net.AMAppMacro;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.StringCallback;
import com.mobile.rabbitmq.RabbitMQThread;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.support.common.util.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthKit登录网络操作
 */
public class AKAuthWebModel extends BaseModelContract {

    /**
     * Created lazily by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile AKAuthWebModel singleton;

    private AKAuthWebModel() {
    }

    public static AKAuthWebModel getInstance() {
        if (singleton == null) {
            synchronized (AKAuthWebModel.class) {
                if (singleton == null) {
                    singleton = new AKAuthWebModel();
                }
            }
        }
        return singleton;
    }

    /**
     * login登录操作
     *
     * @param ip
     * @param port
     * @param username
     * @param password
     */
    public void loginPT(String appId, final String ip, final int port, String username, final String password, final String sysId, final AuthkitContract.LoginListener listener) {
        // Missing input returns without any callback, so the caller's view hears nothing; a port
        // of 0 passes this check.
        if (TextUtil.isEmpty(ip) || port < 0 || TextUtil.isEmpty(username) || TextUtil.isEmpty(password)) {
            return;
        }
        if (TextUtil.isEmpty(sysId)) {
            return;
        }
        // The address is plain http built from ip and port as given.
        String url = "http://" + ip + ":" + port + "/pangu/appmanage/login";
        Map<String, Object> params = new HashMap<>();
        params.put("sysId", sysId);
        params.put("password", password);
        params.put("userName", username);
        List<String> mac = new ArrayList<>();
        mac.add(appId);
        GsonUtils.toJson(mac);
        // The device id is sent as a one-element JSON array under "mac".
        params.put("mac", new String[]{appId});
        tool.doPostByJsonTypeObj(url, params, new StringCallback() {

            @Override
            public void onError(Response response, int code) {
                // HTTP errors and I/O failures both report the generic login_faild string.
                if (listener == null) {
                    return;
                }
                listener.LoginFaild(R.string.login_faild);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener == null) {
                    return;
                }
                listener.LoginFaild(R.string.login_faild);
            }

            @Override
            public void onSuccess(Response response, String bean) throws JSONException {

                // A body that is not JSON makes this constructor throw JSONException out of
                // onSuccess.
                JSONObject embed = new JSONObject(bean);
                JSONObject content = embed.optJSONObject("content");
                String code = embed.optString("statusCode");
                String msg = embed.optString("statusMessage");
                // Success needs both the OK status and a content object; anything else goes to the
                // else branch.
                if (!TextUtil.isEmpty(code) && code.equals(AMAppMacro.API_COMMON_INF_OK) && content != null) {
                    String userid = content.optString("id");
                    String platformId = content.optString("platformId");
                    String userName = content.optString("userName");
                    String token = content.optString("token");
                    String alias = content.optString("jpushAlias");
                    int level = content.optInt("level");

                    AKUser user = new AKUser();
                    user.setUserId(userid);
                    RabbitMQThread.USER_ID = userid;
                    user.setAlias(alias);
                    user.setPlatformId(platformId);
                    user.setUserName(userName);
                    user.setLevel(level);
                    // Line breaks inside the token are removed, so "ab\ncd" becomes "abcd", before
                    // it is stored on the user and in RabbitMQThread.
                    token = token.replace("\n", "");
                    user.setToken(token);
                    RabbitMQThread.TOKEN = user.getToken();
                    // Address and password come from the request arguments, not the response, so
                    // later calls can reach the same platform with the saved user.
                    user.setPlatformIP(ip);
                    user.setPlatformPort(port);
                    user.setPassword(password);
                    if (listener != null) {
                        listener.LoginSuccess(user);
                    }
                } else {
                    // A server message is forwarded as text; only when it is empty does the
                    // generic login_faild string go out.
                    if (!TextUtil.isEmpty(msg)) {
                        if (listener == null) {
                            return;
                        }
                        listener.LoginMsg(msg);
                    } else if (listener != null) {
                        listener.LoginFaild(R.string.login_faild);
                    }
                }

            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        }, this);
    }

    /**
     * 获取mq服务信息
     *
     * @param token
     * @param userId
     * @param listener
     */
    public void getMQInfo(String token, String userId, String platformIp, int port, AuthkitContract.LoginListener listener) {

        // Asks for the two resource types listed in "types"; the token goes in a header, not the
        // body.
        String url = "http://" + platformIp + ":" + port + "/pangu/appmanage/queryDataBusResourceByType";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        params.put("userId", userId);
        params.put("types", new String[]{"easy7AppAlarmInfo", "easy7AppLogin"});
        params.put("platformIp", platformIp);
        header.put("token", token);

        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<List<PGMQInfo>>>() {
            @Override
            public void onSuccess(Response response, BaseBean<List<PGMQInfo>> result) {
                if (result == null) return;
                // A response with another status makes no callback, and a null content list is
                // passed on, which initPGMQInfo ignores.
                if ("API-COMMON-INF-OK".equals(result.getStatusCode())) {
                    listener.initPGMQInfo(result.getContent());
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (listener != null) {
                    // Network and HTTP errors here are reported through LoginFaild with the
                    // generic login string.
                    listener.LoginFaild(R.string.login_faild);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.LoginFaild(R.string.login_faild);
                }
            }
        }, this);
    }

    /**
     * 获取系统信息
     */
    public void getSystemInfo(final String appId, String ip, int port, final AuthkitContract.LoginListener listener) {
        String url = "http://" + ip + ":" + port + "/pangu/appmanage/getSystemInfo";
        // The request carries no query parameters.
        HashMap<String, String> params = new HashMap<>();
        tool.doGet(url, params, new MyHttpCallback<SystemInfo>() {
            @Override
            public void onSuccess(Response response, SystemInfo result) {
                if (listener == null) return;
                // Missing content or system flag is checked before the status code; both cases
                // report login_platform_faild.
                if (result == null || result.getContent() == null || TextUtil.isEmpty(result.getContent().getSysFlag())) {
                    listener.LoginFaild(R.string.login_platform_faild);
                    return;
                }
                String code = result.getStatusCode();
                if (TextUtil.isEmpty(code) || !code.equals(AMAppMacro.API_COMMON_INF_OK)) {
                    listener.LoginFaild(R.string.login_platform_faild);
                    return;
                }
                // The appId is not part of the response; it is attached so the listener can pass
                // it on to loginPT.
                result.setAppId(appId);
                listener.LoginSystemSuccess(result);
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (listener != null) {
                    listener.LoginFaild(R.string.login_platform_faild);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.LoginFaild(R.string.login_platform_faild);
                }
            }
        }, this);
    }

    /**
     * 获取水印状态
     */
    public void getWaterMaskState(String ip, int port, String token, final AuthkitContract.MainListener listener) {
        String url = "http://" + ip + ":" + port + "/pangu/appmanage/queryAppWaterMark ";
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        // The JSON body is empty; only the token header identifies the caller.
        header.put("token", token);

        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean>() {

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {

                if (listener == null) return;
                // A missing body, a non-OK status or null content all count as failure.
                if (baseBean == null || !TextUtils.equals(AMAppMacro.API_COMMON_INF_OK, baseBean.getStatusCode())
                        || baseBean.getContent() == null) {
                    listener.getWaterStateFail();
                    return;
                }
                // The content is cast to Boolean, so the server must return a boolean there;
                // content true, for example, enables the watermark.
                boolean result = (Boolean) baseBean.getContent();
                listener.getWaterStateSuccess(result);
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (listener != null) {
                    listener.getWaterStateFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.getWaterStateFail();
                }
            }
        }, this);
    }

    public void getJPushConfig(String ip, int port, String stoken, final AuthkitContract.GetAlarmConfigListener listener) {
        String url = "http://" + ip + ":" + port + "/pangu/appmanage/" + "getJPushConfig";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();

        // stag and sid are sent as fixed values; only the token varies per user.
        params.put("stag", AMAppMacro.PUSH_PLATFORM_NAME);
        params.put("sid", "1");
        header.put("token", stoken);

        tool.doPostByJsonType(url, header, params, new MyHttpCallback<AlarmConfigInfo>() {

            @Override
            public void onSuccess(Response response, AlarmConfigInfo alarmConfigInfo) {
                if (listener == null) return;
                // Only a null result counts as failure here; a result with null content still goes
                // to geAlarmConfigSuccess, where AKAuthManager skips it.
                if (alarmConfigInfo == null) {
                    listener.geAlarmConfigFail();
                    return;
                }
                listener.geAlarmConfigSuccess(alarmConfigInfo);
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (listener != null) {
                    listener.geAlarmConfigFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.geAlarmConfigFail();
                }
            }
        }, this);
    }

    public void getCurrentLoginInfo(AKUser user, String method, final List<String> XTModel, final AuthkitContract.LoginListener listener) {
        // Any missing field or a negative port ends the call with no callback.
        if (user == null || TextUtil.isEmpty(user.getUserId()) || TextUtil.isEmpty(user.getToken()) || TextUtil.isEmpty(method) || TextUtil.isEmpty(user.getPlatformIP())) {
            return;
        }
        if (user.getPlatformPort() < 0) return;
        String url = "http://" + user.getPlatformIP() + ":" + user.getPlatformPort() + "/pangu/appmanage/getCurrentLoginInfo";
        Map<String, Object> params = new HashMap<>();
        if (TextUtil.isEmpty(user.getUserId()) || TextUtil.isEmpty(user.getToken())) {
            return;
        }
        if (TextUtil.isEmpty(method)) {//缺少必要参数，无法获取服务器带回的信息
            return;
        }
        String token = user.getToken();
        // Newlines are stripped again, so a token saved with line breaks still works in the
        // header.
        token = token.replace("\n", "");
        params.put("userId", user.getUserId());
        params.put("method", method);
        params.put("platformIp", user.getPlatformIP());
        // A non-empty list is sent as its toString text, so a list of a and b becomes "[a, b]";
        // otherwise moudleIds is an array holding one null.
        if (XTModel != null && XTModel.size() != 0) {
            params.put("moudleIds", XTModel.toString());
        } else {
            params.put("moudleIds", new String[]{null});
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<ProjectControlInfo>() {
            @Override
            public void onSuccess(Response response, ProjectControlInfo result) {
                // Only a null status code counts as failure here; after that, the outcome depends
                // on the module list.
                if (result == null || result.getStatusCode() == null) {
                    listener.LoginFaild(R.string.login_faild);
                    return;
                }

                ProjectControlInfo.ContentBean content = result.getContent();
                if (content != null && content.getMoudleList() != null && content.getMoudleList().size() != 0) {

                    List<ProjectControlInfo.ContentBean.MoudleListBean> moudleList = content.getMoudleList();
                    Map<String, ProjectControlInfo.ContentBean.MoudleListBean> stringMoudleListBeanMap = new HashMap<>();

                    // Modules are keyed by pluginId; if two share an id, the later one replaces
                    // the earlier.
                    for (int i = 0; i < moudleList.size(); i++) {
                        ProjectControlInfo.ContentBean.MoudleListBean moudleListBean = moudleList.get(i);
                        stringMoudleListBeanMap.put(moudleListBean.getPluginId(), moudleListBean);
                    }

                    // Order matters: the module map is delivered before getUserInfoSuccess tells
                    // the view that login finished, and devices are handled after that.
                    if (listener != null) {
                        listener.getCurrentLoginInfoSuccess(stringMoudleListBeanMap);
                        listener.getUserInfoSuccess();
                        List<ProjectControlInfo.ContentBean.DevlistBean> devlist = content.getDevlist();
                        if (devlist != null && devlist.size() > 0) {
                            listener.updateDev(devlist);
                        }
                    }
                } else {
                    // An empty or missing module list fails the login even when the status was OK.
                    listener.LoginFaild(R.string.login_faild);
                }

            }

            @Override
            public void onError(Response response, int errorCode) {
                if (listener != null) {
                    listener.LoginFaild(R.string.login_faild);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.LoginFaild(R.string.login_faild);
                }
            }
        }, this);
    }
}

/*
 * Connects app calls to two back ends: a native business layer, reached through
 * TDDataBusinessController, BusinessController and BusinessJNIAPI, and an Aliyun IoT cloud,
 * reached through TDAliAPIClient. Most native calls follow one shape. A controller method creates
 * a task around a MessageCallBackController and returns its handle, where -1 means the task was
 * not created. startTask then runs it, and any nonzero result means it did not start.
 * MessageNotify later hands the reply buffer to the listener and stops the task through the handle
 * it receives. Combined flows use RxJava: zip runs a TD login and an Ali login side by side, and
 * concatMap runs TD device sync before Ali device sync. Shared state is the isALiLogin flag, the
 * two sync result strings and a lazily built date formatter, all on the single instance returned
 * by getInstance.
 */
package com.mobile.datasdk.business;

import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS;
import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.framework.utils.ThreadUtils;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool.MainThreadHandler;
import com.aliyun.iot.push.PushManager;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.http.utils.LogUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.datasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.datasdk.bean.SmartIpcInfo;
import com.mobile.datasdk.sdk.TDDataConstants;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.R;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.business.TDIotCallback;
import com.mobile.opensdk.common.macro.Enum.ConnType;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataSDKManager {
    /**
     * Message code that TDDataSDKHandler answers by logging in to Ali again with the phone number
     * and password carried in the message's Bundle.
     */
    private static final int RELOGIN = 1001;
    /**
     * TD stage result of synchronizedAndBindDevice, kept in a field so the final consumer can
     * compare it with the Ali stage result after concatMap has moved on.
     */
    private String tdResult;
    /**
     * Ali stage result of synchronizedAndBindDevice; it is compared as a string with the default
     * error code to decide between onSuccess and onFailed.
     */
    private String aliResult;
    /**
     * Ali login state: -101 at start and after logout, 0 after a successful Ali login, and -1
     * after a failed one. Only 0 makes isALiLogin() return true, so both -1 and -101 count as
     * logged out.
     */
    private int isALiLogin = -101;
    /**
     * Parses the alarm query start and end strings in getAlarmInfoByHostList. It is created on the
     * first Ali alarm query and reused by later calls on the same instance.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Set once inside the synchronized getInstance, together with the static handler.
     */
    private static TDDataSDKManager uniqueInstance;
    /**
     * Static handler bound to the main Looper. It is created in the same synchronized block as the
     * instance, so both exist after the first getInstance call.
     */
    private static Handler handler;

    /**
     * Lazy singleton guarded by the class lock. The first call also creates the shared Handler on
     * the main Looper, so the first call may come from any thread.
     */
    public static synchronized TDDataSDKManager getInstance() {
        if (null == uniqueInstance) {
            uniqueInstance = new TDDataSDKManager();
            handler = new TDDataSDKHandler();
        }
        return uniqueInstance;
    }
    
    /**
     * Runs on the main thread and understands only RELOGIN. It reads "phoneNum" and "password"
     * from the message data and starts loginAli with no listener, so the only visible result is
     * the change to isALiLogin.
     */
    private static class TDDataSDKHandler extends Handler {
        TDDataSDKHandler() {
            // Binding to the main Looper means handleMessage always runs on the UI thread,
            // whichever thread posts the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RELOGIN) {
                Bundle datas = msg.getData();
                if (datas == null) {
                    return;
                }
                // The Bundle keys must match the sender: "phoneNum" and "password". A missing key
                // yields null, which is passed on to the Ali login as it is.
                String account = datas.getString("phoneNum");
                String password = datas.getString("password");
                // A null listener is allowed here because loginAli checks it before each callback.
                TDDataSDKManager.getInstance().loginAli(account, password, null);
            }
        }
    }

    /**
     * The database is initialised before the web server address is set, in that order, so the
     * native layer has its store ready before the address is applied.
     */
    public void initDataSDK(String path, String name, String ip) {
        initDataSDK(path, name);
        setWebServer(ip);
    }

    public void initDataSDK(String path, String name) {
        TDDataBusinessController.getInstance().initDB(path, name);
    }

    public void setWebServer(String ip) {
        TDDataBusinessController.getInstance().sdkSetWebServer(ip);
    }

    public String getSipUserId() {
        return TDDataBusinessController.getInstance().getSipUserid();
    }

    public void stopTask(long handle) {
        TDDataBusinessController.getInstance().stopTaskEx(handle);
    }

    public boolean isLogin() {
        // The native islogin call reports 0 for a logged-in TD session. Any other value, positive
        // or negative, counts as logged out.
        return TDDataBusinessController.getInstance().islogin() == 0;
    }

    public boolean isALiLogin() {
        // Only the value 0 counts as logged in, so the initial -101 and the failure value -1 both
        // give false.
        return (isALiLogin == 0);
    }

    /**
     * 删除本地所有设备.
     */
    private int deleteAllLocalHost() {
        // Called by synchronizedAndBindALiDevice when TD is not logged in, so the local host table
        // is emptied before the Ali device list is written back into it.
        return TDDataBusinessController.getInstance().deleteAllLocalHost();
    }
    
    /**
     * 同时登录TD平台和阿里平台.
     *
     * @param phoneNum        用户名
     * @param password        密码
     * @param languageType    语言类型
     * @param softType        软件类型
     * @param uuid            客户端唯一标识UUID
     * @param phonename       手机名称
     * @param phoneModel      手机型号
     * @param phoneSysVersion 手机系统版本
     * @param phoneAppVersion 应用版本
     * @param phoneType       手机类型
     * @param loginLisenter   回调接口
     */
    public void login(String phoneNum, String password,
                      final int languageType,
                      final int softType, String uuid,
                      String phonename, String phoneModel, String phoneSysVersion,
                      String phoneAppVersion, int phoneType, final TDDataSDKLisenter.loginListener loginLisenter) {
        // zip subscribes to both observables and fires the combiner once each has emitted one
        // item, pairing the first TD item with the first Ali item. If either side never emits, the
        // listener is never called.
        Observable.zip(loginTDUser(phoneNum, password, languageType, softType, uuid, phonename
                , phoneModel, phoneSysVersion, phoneAppVersion, phoneType), loginAliUser(phoneNum, password), new BiFunction<String, String, String>() {
            @Override
            public String apply(String result1, String result2) throws Exception {
                // The merged reply is a JSON object such as {"tdResult":"<native buffer or
                // empty>","aliResult":"0"}. An empty tdResult marks a TD task that failed to
                // create or start, and "-1" in aliResult marks a failed Ali login.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tdResult", result1);
                jsonObject.put("aliResult", result2);
                return jsonObject.toString();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
                // onSuccess is called whatever the two results are. The caller must read both
                // fields to tell a full success from a partial or total failure.
                loginLisenter.onSuccess(value);
                onComplete();
            }

            // An error from either source ends here without reaching loginLisenter, so the caller
            // gets no callback in that case.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 登录TD平台.
     *
     * @param phoneNum        用户名
     * @param password        密码
     * @param languageType    语言类型
     * @param softType        软件类型
     * @param uuid            客户端唯一标识UUID
     * @param phonename       手机名称
     * @param phoneModel      手机型号
     * @param phoneSysVersion 手机系统版本
     * @param phoneAppVersion 应用版本
     * @param phoneType       手机类型
     */
    private Observable<String> loginTDUser(final String phoneNum, final String password,
                                           final int languageType,
                                           final int softType, final String uuid,
                                           final String phonename, final String phoneModel, final String phoneSysVersion,
                                           final String phoneAppVersion, final int phoneType) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // When TD is already logged in, the native login is skipped and a synthetic
                // {"ret":0,"content":""} is emitted. This lets zip still pair it with the Ali
                // result.
                if (isLogin()) {
                    // 已登录时直接返回成功
                    JSONObject jobj = new JSONObject();
                    jobj.put("ret", 0);
                    jobj.put("content", "");
                    emitter.onNext(jobj.toString());
                    emitter.onComplete();
                    return;
                }
                long loginFd = -1;
                // loginEx only creates the task and returns its handle. Nothing is sent until
                // startTask runs it, and the reply arrives later in MessageNotify.
                loginFd = TDDataBusinessController.getInstance().loginEx(phoneNum, password, languageType,
                    softType, uuid, phonename, phoneModel, phoneSysVersion, phoneAppVersion, phoneType, new MessageCallBackController(new MessageCallBackController
                                    .MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long loginFd, String buf, int size, int type) {
                                    // The task is stopped with the handle passed to the callback
                                    // before the buffer is forwarded, so the native side releases
                                    // the task as soon as the reply arrives.
                                    stopTask(loginFd);
                                    emitter.onNext(buf);
                                    emitter.onComplete();
                                }
                            }));
                // A handle of -1 means the task was never created. The empty string emitted here
                // becomes the tdResult in the zipped reply.
                if (loginFd == -1) {
                    L.e("loginFd == -1");
                    emitter.onNext("");
                } else {
                    long fd = TDDataBusinessController.getInstance().startTask(loginFd);
                    // startTask returns 0 when the task is running. Any other value means it did
                    // not start, so an empty result is emitted in place of a server reply.
                    if (fd != 0) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                }
            }
        });
    }
    
    /**
     * 登录阿里平台.
     *
     * @param phoneNum       用户名
     * @param password   密码
     */
    public Observable<String> loginAliUser(final String phoneNum, final String password) {
        // Observable.create defers the Ali login until zip subscribes. The login callback then
        // emits exactly one value, "0" or "-1", and completes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TDAliAPIClient.getInstance().userLoginWithUserName(phoneNum, password,
                    new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        L.e("userLoginWithUserName onLoginSuccess");
                        // The flag is updated before emitting, so by the time any downstream code
                        // runs isALiLogin() already reports the new state.
                        isALiLogin = 0;
                        emitter.onNext("0");
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoginFailed(int i, String s) {
                        L.e("userLoginWithUserName onLoginFailed");
                        // On a failed Ali login the push binding for the user is removed, and the
                        // flag becomes -1 so isALiLogin() reports false.
                        PushManager.getInstance().unbindUser();
                        isALiLogin = -1;
                        emitter.onNext("-1");
                        emitter.onComplete();
                    }
                    });
            }
        });
    }

    /**
     * Callback version of the Ali login, used by the RELOGIN handler with a null listener. Unlike
     * loginAliUser, it calls the listener before updating isALiLogin.
     */
    public void loginAli(String phoneNum, String password, final TDDataSDKLisenter.listener loginLisenter) {
        TDAliAPIClient.getInstance().userLoginWithUserName(phoneNum, password,
            new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                L.e("userLoginWithUserName onLoginSuccess");
                if (null != loginLisenter) {
                    loginLisenter.onSuccess("");
                }
                isALiLogin = 0;
            }

            @Override
            public void onLoginFailed(int i, String s) {
                L.e("userLoginWithUserName onLoginFailed");
                PushManager.getInstance().unbindUser();
                if (null != loginLisenter) {
                    loginLisenter.onFailed(-1);
                }
                isALiLogin = -1;
            }
            });
    }

    /**
     * Verification code by e-mail. On the -1 path the listener receives the raw handle value -1,
     * while the start-failure path uses TD_DEFAULT_ERROR. Both failure calls happen synchronously,
     * before this method returns.
     */
    public void getIdentifycodeByEmail(String email, String language, int type,
                                       final int sessionid, final int appType,
                                       final TDDataSDKLisenter.listener linister) {
        long loginFd = -1;
        loginFd = TDDataBusinessController.getInstance().getCloudSynIdentifycodeByEmail(email, language, type,
            sessionid, appType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                // The server reply is handed over unparsed, so any ret code inside
                                // buf has to be checked by the caller.
                                linister.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            linister.onFailed((int) loginFd);
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(loginFd);
            if (fd != 0) {
                linister.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Same create, start and notify shape as getIdentifycodeByEmail, but both failure paths report
     * TD_DEFAULT_ERROR.
     */
    public void getIdentifycodeByPhone(String phone, String language, int type, final int sessionid,
                                       final int appType, final TDDataSDKLisenter.listener linister) {
        long loginFd = -1;
        loginFd = TDDataBusinessController.getInstance().getIdentifycodeByPhone(phone, language, type,
            sessionid, appType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                linister.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            linister.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(loginFd);
            if (fd != 0) {
                linister.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Checks a verification code for an account. The raw reply reaches onSuccess, and task
     * creation or start failures reach onFailed with TD_DEFAULT_ERROR.
     */
    public void checkIdentityCode(String account, String identityCode, String language,
                                  final TDDataSDKLisenter.listener linister) {
        long loginFd = -1;
        loginFd = TDDataBusinessController.getInstance().checkIdentityCodeForEasyLive(account, identityCode,
            language, new MessageCallBackController(new MessageCallBackController
                    .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    linister.onSuccess(buf);
                    stopTask(loginFd);
                }
                }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            linister.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(loginFd);
            if (fd != 0) {
                linister.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Registers a user through a native task. A successful transport always means onSuccess(buf),
     * even when buf carries a server-side error.
     */
    public void userRegiste(String userId, String password, int sessionid,
                            final TDDataSDKLisenter.listener linister) {
        long loginFd = -1;
        loginFd = TDDataBusinessController.getInstance().userRegiste(userId, password, sessionid,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                linister.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            linister.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(loginFd);
            if (fd != 0) {
                linister.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Resets a password using a verification code, following the shared native task pattern with
     * TD_DEFAULT_ERROR for local failures.
     */
    public void userFindPassword(String userName, String identifyCode,
                                 final TDDataSDKLisenter.listener linister) {
        long loginFd = -1;
        loginFd = TDDataBusinessController.getInstance().resetPassword(userName, identifyCode,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                linister.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            linister.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(loginFd);
            if (fd != 0) {
                linister.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Captcha login mirrors login: the TD and Ali attempts are zipped into one
     * {"tdResult","aliResult"} JSON. Here the TD side always calls the native layer, because
     * loginTDWithCaptcha has no already-logged-in shortcut.
     */
    public void loginWithCaptcha(final String username, final String password, final String captcha,
                                 final String captchaId, final String phoneuuid, final String phonename,
                                 final String phonemodel, final String phonesysversion,
                                 final String phoneappversion, final int phoneType,
                                 final TDDataSDKLisenter.listener listener) {
        Observable.zip(loginTDWithCaptcha(username, password, captcha, captchaId, phoneuuid, phonename
                , phonemodel, phonesysversion, phoneappversion, phoneType), loginAliUser(username, password)
                , new BiFunction<String, String, String>() {
            @Override
            public String apply(String result1, String result2) throws Exception {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tdResult", result1);
                jsonObject.put("aliResult", result2);
                return jsonObject.toString();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
                listener.onSuccess(value);
                onComplete();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Wraps the native captcha login in an Observable that emits either the server buffer or an
     * empty string, and then completes.
     */
    private Observable<String> loginTDWithCaptcha(final String username, final String password,
                                                  final String captcha, final String captchaId
                                                     , final String phoneuuid, final String phonename,
                                                  final String phonemodel, final String phonesysversion,
                                                  final String phoneappversion, final int phoneType) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                long loginFd = -1;
                loginFd = TDDataBusinessController.getInstance().loginWithCaptcha(username, password, captcha,
                        captchaId, phoneuuid, phonename, phonemodel, phonesysversion, phoneappversion, phoneType,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                stopTask(loginFd);
                                emitter.onNext(buf);
                                emitter.onComplete();
                            }
                        }));
                // Unlike loginTDUser, this -1 branch also completes the emitter after emitting the
                // empty result.
                if (loginFd == -1) {
                    L.e("loginFd == -1");
                    emitter.onNext("");
                    emitter.onComplete();
                } else {
                    long fd = TDDataBusinessController.getInstance().startTask(loginFd);
                    if (fd != 0) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    public void getDirectoryServerInfo(DirectoryServerCfg info) {
        TDDataBusinessController.getInstance().getDirectoryServerInfo(info);
    }

    /**
     * 以P2P的方式添加设备到本地
     * @param host 设备信息
     * @return 返回0 表示操作成功
     */
    public int addLocalP2pDevice(Host host) {
        // The creation time is stored in whole seconds. For example, 1700000000123 ms divided by
        // 1000 gives 1700000000, and the remaining milliseconds are dropped. Any createTime set
        // earlier on the host is replaced here.
        host.setCreateTime(System.currentTimeMillis() / 1000);
        return TDDataBusinessController.getInstance().addLocalP2PHost(host);
    }

    /**
     * Ali hosts go through three steps: bind in the cloud, rename in the cloud, then insert
     * locally. Every other connection type is added through a native task, and its raw reply goes
     * to onSuccess.
     */
    public void addHostById(Host host, final TDDataSDKLisenter.ListenerEx listenerEx) {
        if (host.getiConnType() == ConnType.ALI.getValue()) {
            TDAliAPIClient.getInstance().bindDevice(host.getProductKey(), host.getDeviceName(),
                new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest request, Exception e) {
                            L.e("loginFd == -1");
                            listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            // Any code other than 200 ends the flow. A null response returns
                            // without calling the listener, while a non-null one reports its code
                            // and localized message.
                            if (ioTResponse == null || ioTResponse.getCode() != 200) {
                                L.e("ioTResponse == null || code != 200");
                                if (ioTResponse != null) {
                                    // The device-not-in-window code is reported through its named
                                    // constant. Any other non-200 code is passed through
                                    // unchanged.
                                    if (ioTResponse.getCode() == TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                                        listenerEx.onFailed(TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()
                                                , ioTResponse.getLocalizedMsg());
                                    } else {
                                        listenerEx.onFailed(ioTResponse.getCode(), ioTResponse.getLocalizedMsg());
                                    }
                                }
                                return;
                            }

                            // The bind response data, turned into a string, becomes both the host
                            // id and the product id that the later rename and local insert use.
                            host.setStrId(ioTResponse.getData().toString());
                            host.setStrProductId(ioTResponse.getData().toString());
                            // The cloud nickname is set to the host caption before the local
                            // insert, so a rename failure leaves nothing stored locally.
                            TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(),
                                host.getStrCaption(), new IoTCallback() {
                                            @Override
                                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
                                            }

                                            @Override
                                            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                                if (ioTResponse == null || ioTResponse.getCode() != 200) {
                                                    listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
                                                    return;
                                                }
                                                // addLocalP2pDevice also overwrites createTime with
                                                // the current time in seconds.
                                                int result = addLocalP2pDevice(host);
                                                // The log texts mark -30 as a duplicate name and
                                                // -0x20 (that is, -32) as an existing id. Whatever
                                                // the nonzero code, the listener only receives
                                                // TD_DEFAULT_ERROR.
                                                if (result == -30) {
                                                    LogUtils.error("addLocalP2pDevice___设备名重复---" + result);
                                                }
                                                if (result == -0x20) {
                                                    LogUtils.error("addLocalP2pDevice___设备ID已存在---" + result);
                                                }
                                                if (result == 0) {
                                                    listenerEx.onSuccess("");
                                                } else {
                                                    listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
                                                }
                                            }
                                            });

                        }
                        });
        } else {
            // Non-Ali hosts get the same seconds-based createTime before the native add.
            host.setCreateTime(System.currentTimeMillis() / 1000);
            long strId = TDDataBusinessController.getInstance().addHostById(host,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long loginFd, String buf, int size, int type) {
                                    listenerEx.onSuccess(buf);
                                    stopTask(loginFd);
                                }
                                }));
            // A handle of -1 or a failed start is reported synchronously, before addHostById
            // returns.
            if (strId == -1) {
                L.e("loginFd == -1");
                listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
            } else {
                long fd = TDDataBusinessController.getInstance().startTask(strId);
                if (fd != 0) {
                    listenerEx.onFailed(TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    /**
     * For Ali hosts the cloud nickname is changed first. Only on a 200 reply is the local record
     * modified, and its callback then also renames each channel in the cloud. Other hosts skip
     * both cloud steps.
     */
    public void modifyLocalP2PHost(final Host host, final TDDataSDKLisenter.listener listener) {
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(), host.getStrCaption(),
                new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    L.e("updateHostNameByDeviceId onFailure");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    // A null or non-200 reply stops the flow before any local change, so the local
                    // and cloud names stay as they were.
                    if (ioTResponse == null || ioTResponse.getCode() != 200) {
                        L.e("updateHostNameByDeviceId onFailure");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    long strId = TDDataBusinessController.getInstance().modifyLocalP2PHost(host,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(long loginFd, String buf, int size, int type) {
                                        listener.onSuccess(buf);
                                        // Channel renames start after the listener has been told
                                        // of success, and their outcome is not reported.
                                        updateChannelNameByLotid(host.getStrCaption(), host.getChannels());
                                        stopTask(loginFd);
                                    }
                                    }));
                    if (strId == -1) {
                        L.e("loginFd == -1");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        long fd = TDDataBusinessController.getInstance().startTask(strId);
                        if (fd != 0) {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
                });
        } else {
            long strId = TDDataBusinessController.getInstance().modifyLocalP2PHost(host,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long loginFd, String buf, int size, int type) {
                                    listener.onSuccess(buf);
                                    stopTask(loginFd);
                                }
                                }));
            if (strId == -1) {
                L.e("loginFd == -1");
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else {
                long fd = TDDataBusinessController.getInstance().startTask(strId);
                if (fd != 0) {
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    /**
     * Each channel gets a cloud name built as the host_caption string resource, then the host
     * caption, a dash and the channel caption. For example, a prefix P, host "Door" and channel
     * "CH1" give "PDoor-CH1". One request is sent per channel without waiting, and failures are
     * ignored.
     */
    public void updateChannelNameByLotid(String hostCaption, List<Channel> channels) {
        if (channels == null || channels.size() == 0) {
            // A null or empty channel list sends no requests.
            return;
        }
        for (final Channel channel : channels) {
            String mChannelName = StringUtils.getString(R.string
                    .host_caption) + hostCaption + "-" + channel.getStrCaption();
            TDAliAPIClient.getInstance().updateHostNameByDeviceId(channel.getStrId(),
                mChannelName, new IoTCallback() {
                                @Override
                                public void onFailure(IoTRequest ioTRequest, Exception e) {
                                }

                                @Override
                                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                                }
                                });
        }
    }

    public String getQrCodeEx(String deviceId, String name, String deviceCode, String manufacturer) {
        return TDDataBusinessController.getInstance().getQrCodeEx(deviceId, name, deviceCode, manufacturer);
    }

    public int sdkMakeQrcodePicture(String qrCodeWord, String filePath) {
        return TDDataBusinessController.getInstance().sdkMakeQrcodePicture(qrCodeWord, filePath);
    }

    public String getWifiInfo(String info) {
        return TDDataBusinessController.getInstance().getWiFiInfo(info);
    }

    /**
     * Starts a smart IPC search and returns its handle. The callback does not stop the task, so
     * each notification reaches onSuccess until stopSearchSmartIPC is called with the same handle.
     * startTask is not called here, so the caller can start it with startTask(int).
     */
    public int startSearchSmartIPCByDeviceCode(int searchMethod, String deviceCode, String ip, String token,
                                               String macAddress, String phoneMac, final TDDataSDKLisenter.listener listener) {
        int hSearch = TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeEx(searchMethod,
            deviceCode, ip, token, macAddress, phoneMac, new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                listener.onSuccess(buf);
                            }
                            }));

        // A -1 handle is passed on as the failure code and also returned, so
        // stopSearchSmartIPC(-1) then does nothing.
        if (hSearch == -1) {
            L.e("loginFd == -1");
            listener.onFailed(hSearch);
        }
        return hSearch;
    }

    public void stopSearchSmartIPC(int recode) {
        // Skipping -1 means a handle from a failed start can be passed in without reaching the
        // native stop call.
        if (recode != -1) {
            TDDataBusinessController.getInstance().stopSearchSmartIPC(recode);
        }
    }

    public Host getHostInfoByQRcode(String qrCodeStr) {
        return TDDataBusinessController.getInstance().getHostInfoByQRcode(qrCodeStr);
    }

    public int setWiFiInfo(String token, String sSid, boolean isWEP) {
        return TDDataBusinessController.getInstance().setWiFiInfo(token, sSid, isWEP);
    }

    public int searchFinishedResponse(SmartIpcInfo info) {
        return TDDataBusinessController.getInstance().searchFinishedResponse(info);
    }

    /**
     * Logs out of whichever back ends are active, after unbinding the push user in every case.
     * With both active, a -1 from the native logout returns at once, leaving Ali logged in.
     * Otherwise the Ali logout runs asynchronously and 0 is returned without waiting. With only TD
     * active, the native result is returned; with only Ali active, 0; with neither, -1.
     */
    public int logOutUser() {
        com.blankj.utilcode.util.LogUtils.d("logOutUser");
        int logOutNo = -1;
        PushManager.getInstance().unbindUser();
        if (isLogin() && isALiLogin()) {
            logOutNo = TDDataBusinessController.getInstance().logoutEx();
            if (logOutNo == -1) {
                return logOutNo;
            }
            // The flag is reset before the Ali logout callback runs, so isALiLogin() reports false
            // at once, even if the cloud logout later fails.
            isALiLogin = -101;
            TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        L.e("TDAliAPIClient onLogoutSuccess");
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        L.e("TDAliAPIClient onLogoutFailed");
                    }
                    });
            logOutNo = 0;
        } else if (isLogin()) {
            logOutNo = TDDataBusinessController.getInstance().logoutEx();
        } else if (isALiLogin()) {
            isALiLogin = -101;
            TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    L.e("TDAliAPIClient onLogoutSuccess");
                }

                @Override
                public void onLogoutFailed(int i, String s) {
                    L.e("TDAliAPIClient onLogoutFailed");
                }
                    });
            logOutNo = 0;
        }
        return logOutNo;
    }

    /**
     * Returns the task handle rather than an outcome. -1 means creation failed and onFailed has
     * already been called; the server reply arrives later through onSuccess.
     */
    public long modifyUserName(String newModifyUserName, final TDDataSDKLisenter.listener lisenter) {
        long code = -1;
        code = TDDataBusinessController.getInstance().modifyUsername(newModifyUserName,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                lisenter.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (code == -1) {
            L.e("loginFd == -1");
            lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(code);
            if (fd != 0) {
                lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return code;
    }

    /**
     * Password change through a native task. The old and new passwords go straight to the native
     * layer, and the returned value is the task handle.
     */
    public long modifyUserPwd(String oldPwd, String newPwd, final TDDataSDKLisenter.listener lisenter) {
        long code = -1;
        code = TDDataBusinessController.getInstance().modifyPassword(oldPwd, newPwd,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                lisenter.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (code == -1) {
            L.e("loginFd == -1");
            lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(code);
            if (fd != 0) {
                lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return code;
    }

    /**
     * Adds a DDNS host with a createTime in seconds and returns the handle, using the same create,
     * start and notify pattern.
     */
    public long addDDNSHost(Host host, final TDDataSDKLisenter.listener listener) {
        host.setCreateTime(System.currentTimeMillis() / 1000);
        long strId = TDDataBusinessController.getInstance().addDDNSHost(host, new MessageCallBackController(new
                MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long loginFd, String buf, int size, int type) {
                            listener.onSuccess(buf);
                            stopTask(loginFd);
                        }
                        }));
        if (strId == -1) {
            L.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return strId;
    }

    /**
     * The first host's connection type decides the path for the whole list: Ali hosts query cloud
     * events on a worker thread, and any other type goes to one native task. An empty or null host
     * list calls onSuccess("") at once.
     */
    public void getAlarmInfoByHostList(final List<Host> hosts, final int type,
                                       final List<Channel> channels
            , final int index, final int offset, final String start,
                                       final String end, final TDDataSDKLisenter.listener listener) {
        if (hosts == null || hosts.size() == 0) {
            listener.onSuccess("");
            return;
        }
        Host host = hosts.get(0);
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            if (mSimpleDateFormat == null) {
                // Pattern "yyyy-MM-dd HH:mm:ss" in the default locale. Inputs must match it, or
                // parse throws ParseException, which is reported as TD_DEFAULT_ERROR.
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
            try {
                String startD = start;
                if (android.text.TextUtils.isEmpty(start)) {
                    // An empty start becomes the epoch string, which is parsed in the device time
                    // zone. In a UTC+8 zone, for example, it gives -28800000 ms, not 0.
                    startD = "1970-01-01 00:00:00";
                }
                String endD = end;
                if (android.text.TextUtils.isEmpty(end)) {
                    // An empty end becomes the current time as TimeUtils formats it, which is then
                    // parsed back with the same pattern.
                    endD = TimeUtils.getNowString();
                }
                final long beginTime = mSimpleDateFormat.parse(startD).getTime();
                final long endTime = mSimpleDateFormat.parse(endD).getTime();
                List<Channel> mChannels = channels;
                // No channels given: the first host's own channels are used instead. If it has
                // none, the query is skipped and onSuccess("") is called.
                if ((null == channels) || (0 == channels.size())) {
                    if (host.getChannels() == null || host.getChannels().size() == 0) {
                        listener.onSuccess("");
                        return;
                    } else {
                        mChannels = host.getChannels();
                    }
                }
                // The cloud event query takes channel ids, so only the first host's channels, or
                // the given list, are searched, even when several hosts are passed in.
                final List<String> iotIds = new ArrayList<>();
                for (Channel channel : mChannels) {
                    iotIds.add(channel.getStrId());
                }
                com.blankj.utilcode.util.LogUtils.d(iotIds.toString());
                // The cloud request is submitted to the shared thread pool, so this method returns
                // before any result. Both outcomes are posted back to the main thread with zero
                // delay.
                ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Arguments in order: index and offset for paging, event type "NOTICE",
                        // begin and end in milliseconds, then the filter values and channel ids;
                        // type is the caller's alarm type.
                        TDAliAPIClient.getInstance().loadEventListWithDeviceIdArray(index, offset,
                            "NOTICE", beginTime, endTime, 0, "device", "",
                            iotIds, 0, -1, type, new IoTCallback() {
                                                @Override
                                                public void onFailure(IoTRequest ioTRequest, final Exception e) {
                                                    e.printStackTrace();
                                                    ThreadUtils.retryInMain(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            listener.onFailed(TD_DEFAULT_ERROR.getValue());
                                                        }
                                                    }, 0);

                                                }

                                                @Override
                                                public void onResponse(IoTRequest ioTRequest, final IoTResponse result) {
                                                    ThreadUtils.retryInMain(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only code 200 counts as success. Its data is
                                                            // converted to a string, or "" when null, and any
                                                            // other code gives onFailed(-1).
                                                            if (result.getCode() == 200) {
                                                                Object data = result.getData();
                                                                listener.onSuccess(data == null ? "" : data.toString());
                                                            } else {
                                                                listener.onFailed(-1);
                                                            }
                                                        }
                                                    }, 0);
                                                }
                                                }
                        );
                    }
                });
            } catch (ParseException e) {
                e.printStackTrace();
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        } else {
            // The native path gets the original start and end strings, possibly empty; the epoch
            // and now defaults above apply only to the Ali path.
            long strId = TDDataBusinessController.getInstance().getAlarmInfoByHostList(hosts, type,
                channels, index, offset,
                start, end, new MessageCallBackController(new MessageCallBackController
                                    .MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long loginFd, String buf, int size, int type) {
                                    listener.onSuccess(buf);
                                    stopTask(loginFd);
                                }
                                }));
            if (strId == -1) {
                L.e("loginFd == -1");
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else if (TDDataBusinessController.getInstance().startTask(strId) != 0) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void checkFileSize() {
        TDDataBusinessController.getInstance().checkFileSize();
    }

    public SystemConfig getSystemConfig() {
        return TDDataBusinessController.getInstance().getSystemConfig();
    }

    public int setSystemConfig(SystemConfig info) {
        return TDDataBusinessController.getInstance().setSystemConfig(info);
    }

    /**
     * Lets callers start a task whose handle they already hold, such as the one returned by
     * startSearchSmartIPCByDeviceCode.
     */
    public long startTask(int handle) {
        return TDDataBusinessController.getInstance().startTask(handle);
    }

    /**
     * The task is created by TDDataBusinessController but started through BusinessController. The
     * method returns -1 when creation fails and 0 otherwise, even if the start then fails and
     * onFailed is called.
     */
    public long getMaintenance(final TDDataSDKLisenter.listener lisenter) {
        long serverInfoFd = -1;
        serverInfoFd = TDDataBusinessController.getInstance().getMaintenance(new MessageCallBackController(new
                MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginFd, String buf, int size, int type) {
                lisenter.onSuccess(buf);
                stopTask(loginFd);
            }
                }));
        if (serverInfoFd == -1) {
            L.e("serverInfoFd == -1");
            lisenter.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return serverInfoFd;
        } else {
            long fd = BusinessController.getInstance().startTask(serverInfoFd);
            if (fd != 0) {
                L.e("serverInfoFd != 0");
                lisenter.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return 0;
    }

    /**
     * Looks up the latest version for a product and device type. The returned value is the task
     * handle, not the version, which arrives as buf in onSuccess.
     */
    public long getLastestVersion(int productId, int devType, final TDDataSDKLisenter.listener lisenter) {
        long lastestVersion = -1;
        lastestVersion = TDDataBusinessController.getInstance().getLastestVersion(productId, devType,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                lisenter.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (lastestVersion == -1) {
            L.e("lastestVersion == -1");
            lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(lastestVersion);
            if (fd != 0) {
                lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return lastestVersion;
    }

    /**
     * Same pattern as getLastestVersion, but for the download address. The address itself arrives
     * in the onSuccess buffer.
     */
    public long getDownLoadurl(int productId, int devType, final TDDataSDKLisenter.listener lisenter) {

        long downLoadurl = -1;
        downLoadurl = TDDataBusinessController.getInstance().getDownLoadurl(productId, devType,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                lisenter.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (downLoadurl == -1) {
            L.e("downLoadurl == -1");
            lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(downLoadurl);
            if (fd != 0) {
                lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return downLoadurl;
    }

    /**
     * Sends feedback through a native task and returns the handle. Failures before the task runs
     * are reported synchronously as TD_DEFAULT_ERROR.
     */
    public long addFeedback(String email, String model, String cdn,
                            String ver, String deviceType, String imei,
                            String feedback, final TDDataSDKLisenter.listener lisenter) {
        long addFeedback = -1;
        addFeedback = TDDataBusinessController.getInstance().addFeedback(email, model, cdn, ver,
            deviceType, imei, feedback, new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                lisenter.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (addFeedback == -1) {
            L.e("addFeedback == -1");
            lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(addFeedback);
            if (fd != 0) {
                lisenter.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return addFeedback;
    }

    public String deviceFindPwd(String deviceId) {
        return TDDataBusinessController.getInstance().deviceFindPwd(deviceId);
    }

    public int setLogConfig(int level, int log) {
        return TDDataBusinessController.getInstance().setLogConfig(level, log);
    }

    /**
     * Maps the caller's code to a sort order: 0 gives creation time, 1 gives use count, 2 gives
     * name, and any other value falls back to creation time.
     */
    public List<Host> getAllHostsBySortType(int sortTypeResource) {
        return TDDataBusinessController.getInstance().getAllHostsBySortType(sortTypeResource == 0 ?
            TDDataConstants.TDHostSortType.TDHostSortCreateTime : sortTypeResource == 2 ? TDDataConstants
            .TDHostSortType.TDHostSortName : sortTypeResource == 1 ?
            TDDataConstants.TDHostSortType.TDHostSortUseCount : TDDataConstants.TDHostSortType.TDHostSortCreateTime);
    }

    public List<Channel> getAllChannels(String id) {
        return TDDataBusinessController.getInstance().getAllChannels(id);
    }

    public int setVideoDecryptWithType(int type, String id, String passWord) {
        return TDDataBusinessController.getInstance().setVideoDecrypt(type, id, passWord);
    }

    public String getVideoDecryptWithType(int type, String id) {
        return TDDataBusinessController.getInstance().getVideoDecrypt(type, id);
    }

    public int updateChannelIndex(String parentDevId, int oldIndex, int newIndex) {
        return TDDataBusinessController.getInstance().updateChannelIndex(parentDevId, oldIndex, newIndex);
    }

    public int updateChannelThumbnail(String channelId, int dateType, String path) {
        return TDDataBusinessController.getInstance().updateChannelThumbnail(channelId, dateType, path);
    }

    public int addRecordFile(String path, String fileName, Client_DVR_TIME startTimeParam,
                             Client_DVR_TIME endTimeParam, int type, String channelId, int length, String channelName) {
        return TDDataBusinessController.getInstance().addRecordFile(path, fileName, startTimeParam,
            endTimeParam, type, channelId, length, channelName);
    }

    public long addChannels(String parentDevId, Channel[] channels) {
        return TDDataBusinessController.getInstance().addChannels(parentDevId, channels);
    }

    /**
     * 根据设备id获取设备信息
     * @param id 设备id
     * @return 设备model，调用时注意判空
     */
    public Host getHostById(String id) {
        // May return null when no host has this id; deleteHost relies on that and then deletes
        // locally only.
        return TDDataBusinessController.getInstance().getHostById(id);
    }

    public List<Host> getHosts() {
        return TDDataBusinessController.getInstance().getHosts();
    }

    /**
     * Fetches one alarm's details through a native task and returns the handle.
     */
    public long getAlarmInfoByAlarmId(String iotId,
                                      final TDDataSDKLisenter.listener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().getAlarmInfoByAlarmId(iotId,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                listener.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (strId == -1) {
            L.e("addFeedback == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return strId;
    }

    /**
     * The reply is parsed: ret 0 gives onSuccess(0) and any other ret gives onFailed(ret). A
     * malformed reply gives TD_DEFAULT_ERROR. The task is stopped only when a non-empty buffer
     * arrived.
     */
    public long signAlarmsAsReaded(String alarmId,
                                   final TDDataSDKLisenter.signReadListener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().signAlarmsAsReaded(alarmId,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            if (ret == 0) {
                                listener.onSuccess(ret);
                            } else {
                                listener.onFailed(ret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        stopTask(loginFd);
                    } else {
                        L.e("MessageNotify buf == null");
                        listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
                }));
        if (strId == -1) {
            L.e("addFeedback == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return strId;
    }

    /**
     * Deletes alarms by id through a native task, forwarding the raw reply.
     */
    public long deleteAlarms(String alarmId,
                             final TDDataSDKLisenter.listener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().deleteAlarms(alarmId,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                listener.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (strId == -1) {
            L.e("addFeedback == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
        return strId;
    }

    public int updateHostInfo(Host host) {
        return TDDataBusinessController.getInstance().updateHostInfo(host);
    }

    /**
     * Owned Ali hosts are unbound from the cloud and then deleted locally. Shared Ali hosts first
     * unbind every channel binding, then the host binding, then delete locally. Non-Ali hosts, and
     * ids with no local host, are deleted locally only.
     */
    public void deleteHost(final String devId, final TDDataSDKLisenter.listener listener) {
        Host host = getHostById(devId);
        if (host != null && host.getiConnType() == ConnType.ALI.getValue()) {
            if (!host.isShare()) {
                TDAliAPIClient.getInstance().unbindDeviceByDeviceId(devId, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        // Only a 200 reply leads to the local delete. Any other code reports
                        // TD_HTTPS_DATA_ERROR and keeps the local record.
                        if (ioTResponse.getCode() == 200) {
                            deleteHostOnLocal(devId, listener);
                        } else {
                            listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                });
            } else {
                // Channels with a null entry or an empty id are dropped, so the counter below
                // counts only the bindings that are actually requested.
                List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(devId);
                List<Channel> channels = new ArrayList<>();
                if (allChannels != null) {
                    for (Channel item : allChannels) {
                        if (item != null && !TextUtils.isEmpty(item.getStrId())) {
                            channels.add(item);
                        }
                    }
                }
                if (channels.size() > 0) {
                    // A one-element array gives the callbacks a counter they can change. With 3
                    // channels, each 200 reply lowers it 3, 2, 1, 0, and only the reply that
                    // reaches 0 unbinds the host. A failed channel keeps it above 0, so the host
                    // unbind and local delete never run, and onFailed fires once per failure.
                    final int[] count = {channels.size()};
                    for (Channel channel : channels) {
                        if (channel != null && !android.text.TextUtils.isEmpty(channel.getStrId())) {
                            String channelId = channel.getStrId();
                            TDAliAPIClient.getInstance().unbindAccountAndDev(channelId, new IoTCallback() {
                                @Override
                                public void onFailure(IoTRequest ioTRequest, Exception e) {
                                    listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }

                                @Override
                                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                    if (ioTResponse.getCode() == 200) {
                                        count[0]--;
                                        if (count[0] == 0) {
                                            TDAliAPIClient.getInstance().unbindAccountAndDev(devId, new IoTCallback() {
                                                @Override
                                                public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                    listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                }

                                                @Override
                                                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                                    if (ioTResponse.getCode() == 200) {
                                                        deleteHostOnLocal(devId, listener);
                                                    } else {
                                                        listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A shared host with no usable channels unbinds only its own binding before
                    // the local delete.
                    TDAliAPIClient.getInstance().unbindAccountAndDev(devId, new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            if (ioTResponse.getCode() == 200) {
                                deleteHostOnLocal(devId, listener);
                            } else {
                                listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    });
                }
            }
        } else {
            deleteHostOnLocal(devId, listener);
        }
    }

    /**
     * Deletes the host through a native task and parses the reply: ret 0 gives onSuccess("0"),
     * while any other ret or a parse error gives TD_HTTPS_DATA_ERROR. The task is stopped in both
     * the empty and non-empty cases.
     */
    private void deleteHostOnLocal(final String devId, final TDDataSDKLisenter.listener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().deleteHost(devId, new MessageCallBackController(new
                MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            if (ret == 0) {
                                listener.onSuccess(String.valueOf(ret));
                            } else {
                                listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                        stopTask(loginFd);
                    } else {
                        L.e("MessageNotify buf == null");
                        listener.onFailed(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        stopTask(loginFd);
                    }
                }
                }));
        if (strId == -1) {
            L.e("loginFd == -1");
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void modifyChannelName(String iotId, String name) {
        // Only the native result code is logged; callers get no result.
        int caption = TDDataBusinessController.getInstance().modifyChannelCaption(iotId, name);
        LogUtils.error("modifyChannelName___" + caption);
    }

    /**
     * Modifies a DDNS host through a native task, forwarding the raw reply.
     */
    public void modifyDDNSHost(final Host host,
                               final TDDataSDKLisenter.listener listener) {
        long code = -1;
        code = TDDataBusinessController.getInstance().modifyDDNSHost(host,
            new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                listener.onSuccess(buf);
                                stopTask(loginFd);
                            }
                            }));
        if (code == -1) {
            L.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(code);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * TD device sync runs first. concatMap then subscribes to Ali device sync for each TD result,
     * and the consumer sees only the Ali emission. Both results are compared with the default
     * error code string to choose the callback.
     */
    public void synchronizedAndBindDevice(final TDDataSDKLisenter.listener listener) {
        synchronizedAndBindTDDevice().concatMap(new Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // The TD result is kept in a field, because the consumer receives only the Ali
                // stage's value.
                tdResult = s;
                return synchronizedAndBindALiDevice();
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof String) {
                    String errorResult = String.valueOf(TD_DEFAULT_ERROR.getValue());
                    aliResult = (String) o;
                    // Failure is an exact string match with the error code. A TD JSON reply
                    // carrying a nonzero ret does not match, so it still leads to
                    // onSuccess(tdResult).
                    if (tdResult.equals(errorResult) || aliResult.equals(errorResult)) {
                        listener.onFailed(TD_DEFAULT_ERROR.getValue());
                    } else {
                        listener.onSuccess(tdResult);
                    }
                }
            }
        });
    }

    private Observable<String> synchronizedAndBindTDDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Not logged in to TD: a synthetic {"ret":0} is emitted, so the Ali stage still
                // runs and the combined result can succeed.
                if (!isLogin()) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("ret", 0);
                    emitter.onNext(jobj.toString());
                    emitter.onComplete();
                } else {
                    long strId = -1;
                    strId = TDDataBusinessController.getInstance().synchronizedAndBindDevice(new MessageCallBackController
                            (new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                stopTask(loginFd);
                                emitter.onNext(buf);
                                emitter.onComplete();
                            }
                            }));
                    // Both a creation failure and a start failure emit the error code string,
                    // which the consumer then treats as failure.
                    if (strId == -1) {
                        emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                        emitter.onComplete();
                    } else {
                        long fd = TDDataBusinessController.getInstance().startTask(strId);
                        if (fd != 0) {
                            emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            emitter.onComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds local Ali hosts from the cloud device list. Without an Ali login it emits {"ret":0}
     * and does nothing else. When TD is not logged in, every local host is deleted first, so the
     * table then holds only cloud devices.
     */
    public Observable<String> synchronizedAndBindALiDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                if (!isALiLogin()) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("ret", 0);
                    emitter.onNext(jobj.toString());
                    emitter.onComplete();
                    return;
                }

                if (!isLogin()) {
                    deleteAllLocalHost();
                }

                TDAliAPIClient.getInstance().getDeviceList(new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest request, Exception e) {
                        emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                        emitter.onComplete();
                    }

                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        // A null or non-200 list reply emits the error code string, which makes
                        // synchronizedAndBindDevice call onFailed.
                        if (response == null || response.getCode() != 200) {
                            emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            emitter.onComplete();
                            return;
                        }
                        try {
                            // The reply data is parsed as a JSON object whose "data" array lists
                            // devices; each entry becomes one Host with the Ali connection type.
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            JSONArray array = jsonObject.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    final JSONObject object = array.optJSONObject(i);
                                    final Host host = new Host();
                                    host.setStrId(object.optString("iotId"));
                                    host.setStrCaption(object.optString("nickName"));
                                    host.setStrProductId(object.optString("iotId"));
                                    host.setProductKey(object.optString("productKey"));
                                    host.setDeviceName(object.optString("deviceName"));
                                    // addLocalP2pDevice later overwrites createTime with the
                                    // current time in seconds, so this gmtModifi value does not
                                    // reach storage through that call.
                                    host.setCreateTime(object.optLong("gmtModifi"));
                                    // owned 0 marks a shared device and 1 an owned one. Any other
                                    // value leaves the share flag as the new Host sets it.
                                    if (object.optInt("owned") == 0) {
                                        host.setShare(true);
                                    }
                                    if (object.optInt("owned") == 1) {
                                        host.setShare(false);
                                    }
                                    host.setStrOwnerId(Build.SERIAL);
                                    host.setStrAddress("");
                                    host.setStrDevTypeCaption(ConnType.ALI.getName());
                                    host.setiConnType(ConnType.ALI.getValue());
                                    host.setOwnerCaption(object.optString("description"));
                                    // Shared devices with no nickname are stored only after the
                                    // tdNickName lookup returns. The description is used when the
                                    // lookup fails or returns no data, and continue skips the
                                    // synchronous insert below for them.
                                    if (host.isShare() && android.text.TextUtils.isEmpty(host.getStrCaption())) {
                                        // 分享的设备名称为空时，先取分享名称再添加到本地
                                        TDAliAPIClient.getInstance().getShareDeviceName(host.getStrId(),
                                                "tdNickName", new IoTCallback() {
                                                    @Override
                                                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                        host.setStrCaption(object.optString("description"));
                                                        int result = addLocalP2pDevice(host);
                                                        if (result == 0) {
                                                            LogUtils.error("addLocalP2pDevice___设备添加成功---"
                                                                    + result);
                                                        }
                                                        if (result == -30) {
                                                            LogUtils.error("addLocalP2pDevice___设备名重复---"
                                                                    + result);
                                                        }
                                                        if (result == -0x20) {
                                                            LogUtils.error("addLocalP2pDevice___设备ID已存在---"
                                                                    + result);
                                                        }
                                                    }

                                                    @Override
                                                    public void onResponse(IoTRequest request, IoTResponse response) {
                                                        if (response == null || response.getCode() != 200
                                                                || response.getData() == null) {
                                                            host.setStrCaption(object.optString("description"));
                                                        } else {
                                                            host.setStrCaption(response.getData().toString());
                                                        }
                                                        int result = addLocalP2pDevice(host);
                                                        if (result == 0) {
                                                            LogUtils.error("addLocalP2pDevice___设备添加成功---"
                                                                    + result);
                                                        }
                                                        if (result == -30) {
                                                            LogUtils.error("addLocalP2pDevice___设备名重复---"
                                                                    + result);
                                                        }
                                                        if (result == -0x20) {
                                                            LogUtils.error("addLocalP2pDevice___设备ID已存在---"
                                                                    + result);
                                                        }
                                                        // The resolved caption is written back as the cloud
                                                        // nickname after the local insert, and the outcome
                                                        // of that write is ignored.
                                                        TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(),
                                                            host.getStrCaption(), new IoTCallback() {
                                                                @Override
                                                                public void onFailure(IoTRequest ioTRequest, Exception e) {

                                                                }

                                                                @Override
                                                                public void onResponse(IoTRequest ioTRequest
                                                                        , IoTResponse ioTResponse) {

                                                                }
                                                            });
                                                    }
                                                });
                                        continue;
                                    }
                                    // Devices with no caption but a device name take the decryPt
                                    // result of that name as their caption, and the same text is
                                    // pushed to the cloud as the nickname.
                                    if (android.text.TextUtils.isEmpty(host.getStrCaption())
                                            && !android.text.TextUtils.isEmpty(host.getDeviceName())) {
                                        host.setStrCaption(TDDataSDK.getInstance()
                                            .decryPt(host.getDeviceName()));
                                        TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(),
                                            host.getStrCaption(), new IoTCallback() {
                                                            @Override
                                                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                            }

                                                            @Override
                                                            public void onResponse(IoTRequest ioTRequest
                                                                    , IoTResponse ioTResponse) {
                                                            }
                                                            });
                                    }
                                    // Adding a device that is already stored returns a nonzero
                                    // code that is only logged, so repeated syncs do not stop the
                                    // loop.
                                    int result = addLocalP2pDevice(host);
                                    LogUtils.error("addLocalP2pDevice___设备添加---"
                                            + result + "---hostid:" + host.getStrId());
                                    if (result == 0) {
                                        LogUtils.error("addLocalP2pDevice___设备添加成功---"
                                                + result);
                                    }
                                    if (result == -30) {
                                        LogUtils.error("addLocalP2pDevice___设备名重复---"
                                                + result);
                                    }
                                    if (result == -0x20) {
                                        LogUtils.error("addLocalP2pDevice___设备ID已存在---"
                                                + result);
                                    }
                                }
                                // "0" is emitted as soon as the loop ends, which can be before the
                                // shared-name lookups have stored their hosts. Callers may
                                // therefore see success before all shared devices exist locally.
                                emitter.onNext("0");
                                emitter.onComplete();
                                return;
                            }
                            // An empty or missing "data" array still counts as success, leaving
                            // the local table as the earlier steps left it.
                            emitter.onNext("0");
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed list reply emits the error code string rather than
                            // erroring the stream, so the consumer can still choose onFailed.
                            emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    public ArrayList<RecodeFile> getAllRecordFiles() {
        return TDDataBusinessController.getInstance().getAllRecordFiles();
    }

    public int deleteRecordFile(int id) {
        return TDDataBusinessController.getInstance().deleteRecordFile(id);
    }

    /**
     * Reads the native search result and builds one RecodeFile per JSON entry. A null native
     * result or a JSON error returns null, while an empty array returns an empty list.
     */
    public ArrayList<RecodeFile> getSeniorSearch(String key, String orderById, String[] filters) {
        String strJson = BusinessJNIAPI.GetInstance().buss_get_senior_search_record_files(key,
            orderById, filters);
        if (strJson == null) {
            Log.e("BusinessController", "strJson == null");
            return null;
        }
        ArrayList<RecodeFile> allNvrRecodeFile = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                RecodeFile record = new RecodeFile();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                record.setStrId(jsonObject.getString("id"));
                record.setStrFileName(jsonObject.getString("name"));
                record.setStrSavePath(jsonObject.getString("save_path"));
                // Each timestamp is split at spaces: part 0 becomes the date and part 1 the time.
                // For example, "D T" yields "D" and "T", so each value needs at least one space.
                String[] startTimeParts = jsonObject.getString("start_time").split("\\ ");
                record.setStrStartDate(startTimeParts[0]);
                record.setStrStartTime(startTimeParts[1]);
                String[] endTimeParts = jsonObject.getString("end_time").split("\\ ");
                record.setStrEndDate(endTimeParts[0]);
                record.setStrEndTime(endTimeParts[1]);
                record.setiFileSize(jsonObject.getInt("size"));
                record.setiFileType(jsonObject.getInt("type"));
                record.setStrChannelId(jsonObject.getString("channelId"));
                record.setStrImage(jsonObject.getString("thumbnail"));
                // The index is the entry's position in the native result, starting at 0.
                record.setIndex(i);
                allNvrRecodeFile.add(record);
            }
            return allNvrRecodeFile;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("BusinessController", "getAllRecodeFile error");
            return null;
        }
    }

    public int deleteRecordFileByPath(String filePath) {
        return TDDataBusinessController.getInstance().deleteRecordFileByPath(filePath);
    }

    /**
     * Lists share channels for a host code. The -1 path returns at once, after a synchronous
     * onFailed; otherwise the handle is returned.
     */
    public long getShareChannelList(String hoseCode, final TDDataSDKLisenter.listener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().getShareChannelList(hoseCode,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    listener.onSuccess(buf);
                    stopTask(loginFd);
                }
                            }));
        if (strId == -1) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return strId;
        }

        long fd = TDDataBusinessController.getInstance().startTask(strId);
        if (fd != 0) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        }
        return strId;
    }

    // 修改P2P和DDNS
    public int modifyLocalP2pDeviceEx2(Host host) {
        return TDDataBusinessController.getInstance().modifyLocalP2pDeviceEx2(host);
    }

    public int modifyLocalDDNSDevice(Host host) {
        return TDDataBusinessController.getInstance().modifyLocalDDNSDevice(host);
    }

    public int changeAreaIp(int area, String bssIp) {
        return TDDataBusinessController.getInstance().changeAreaIp(area, bssIp);
    }

    public void refershCacheHost(Host host) {
        TDDataBusinessController.getInstance().refershCacheHost(host);
    }

    public List<Host> getAllCachHost() {
        return TDDataBusinessController.getInstance().getAllCachHost();
    }

    /**
     * The task is stopped before the reply is parsed. ret 0 passes the "content" array, which may
     * be null because optJSONArray is used. Any other ret, a missing ret or bad JSON gives
     * TD_HTTPS_DATA_ERROR.
     */
    public long getShareChannelsUser(String iotId, final TDSDKListener.TDGetShareChannelsUserCallBack getShareChannelsUserCallBack) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().getShareHostChannelUserInfo(iotId,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                stopTask(loginFd);
                                try {
                                    JSONObject object = new JSONObject(buf);
                                    if (object.has("ret")) {
                                        int ret = object.getInt("ret");
                                        if (ret == 0) {
                                            JSONArray data = object.optJSONArray("content");
                                            getShareChannelsUserCallBack.onSuccess(data);
                                        } else {
                                            getShareChannelsUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        getShareChannelsUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    L.e("e " + e.getMessage());
                                    getShareChannelsUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                            }));
        if (strId == -1) {
            getShareChannelsUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return strId;
        }

        long fd = TDDataBusinessController.getInstance().startTask(strId);
        if (fd != 0) {
            getShareChannelsUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        }
        return strId;
    }

    /**
     * Cancels channel sharing: ret 0 calls onSuccess(), and anything else, including a missing ret
     * or bad JSON, calls onError with TD_HTTPS_DATA_ERROR.
     */
    public long canncelChannel(String iotId, final TDSDKListener.TDCannelChannelCallBack cannelChannelCallBack) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().disShareHostChannelToUser(iotId,
            new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                stopTask(loginFd);
                                try {
                                    JSONObject object = new JSONObject(buf);
                                    if (object.has("ret")) {
                                        int ret = object.getInt("ret");
                                        if (ret == 0) {
                                            cannelChannelCallBack.onSuccess();
                                        } else {
                                            cannelChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        cannelChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    L.e("e " + e.getMessage());
                                    cannelChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                            }));
        if (strId == -1) {
            cannelChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return strId;
        }

        long fd = TDDataBusinessController.getInstance().startTask(strId);
        if (fd != 0) {
            cannelChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        }
        return strId;
    }

    /**
     * Shares a channel with a user. Server ret -25 maps to TD_SDK_DEVICE_SHARE_USER_NOT_SELF, and
     * every other failure maps to TD_HTTPS_DATA_ERROR.
     */
    public long shareChannelToUser(String iotId, String userId, String phoneNum,
                                   final TDSDKListener.TDShareChannelToUserCallBack shareChannelToUserCallBack) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().shareHostChannelToUser(iotId, userId,
            phoneNum, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long loginFd, String buf, int size, int type) {
                                stopTask(loginFd);
                                try {
                                    JSONObject object = new JSONObject(buf);
                                    if (object.has("ret")) {
                                        int ret = object.getInt("ret");
                                        if (ret == 0) {
                                            shareChannelToUserCallBack.onSuccess();
                                        } else {
                                            if (ret == -25) {
                                                shareChannelToUserCallBack.onError(TDMessageCode
                                                            .TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue());
                                            } else {
                                                shareChannelToUserCallBack.onError(TDMessageCode
                                                        .TD_HTTPS_DATA_ERROR.getValue());
                                            }
                                        }
                                    } else {
                                        shareChannelToUserCallBack.onError(TDMessageCode
                                                .TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    L.e("e " + e.getMessage());
                                    shareChannelToUserCallBack.onError(TDMessageCode
                                            .TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                            }));
        if (strId == -1) {
            shareChannelToUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return strId;
        }

        long fd = TDDataBusinessController.getInstance().startTask(strId);
        if (fd != 0) {
            shareChannelToUserCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        }
        return strId;
    }

    public long getUserInfoByContact(final int contactType, String contact,
                                     final TDSDKListener.TDGetUserInfoByContactCallBack callBack) {
        // A null callback returns -1 without creating a task, since there would be nobody to tell
        // the result to.
        if (null == callBack) {
            L.e("getUserInfoByContactCallBack == null");
            return -1;
        }
        long userInfoByContactFd = -1;
        userInfoByContactFd = TDDataBusinessController.getInstance().getPersonInfoByConnectInfo(
            contactType, contact, new MessageCallBackController(new MessageCallBackController
                            .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    stopTask(loginFd);
                    try {
                        JSONObject object = new JSONObject(buf);
                        if (object.has("ret")) {
                            int ret = object.getInt("ret");
                            if (ret == 0) {
                                // On ret 0, content must hold phoneNum, sCaption, sId and email as
                                // strings. A missing key throws JSONException, which becomes
                                // TD_HTTPS_DATA_ERROR.
                                JSONObject content = object.getJSONObject("content");
                                String strPhoneNum = content.getString("phoneNum");
                                String strName = content.getString("sCaption");
                                String id = content.getString("sId");
                                String email = content.getString("email");
                                callBack.onSuccess(strPhoneNum, strName, id, email);
                            } else {
                                // Server ret -11 maps to TD_SDK_DEVICE_SHARE_USER_NOT_EXIST, and
                                // any other nonzero ret maps to TD_HTTPS_DATA_ERROR.
                                if (ret == -11) {
                                    callBack.onError(TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue());
                                } else {
                                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } else {
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        L.e("e " + e.getMessage());
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
                }));
        // Local failures here use TD_DEFAULT_ERROR, while failures in the server reply use
        // TD_HTTPS_DATA_ERROR, so callers can tell the two apart.
        if (userInfoByContactFd == -1) {
            L.e("getUserInfoByContactFd == -1");
            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return userInfoByContactFd;
        }

        long fd = TDDataBusinessController.getInstance().startTask(userInfoByContactFd);
        if (fd != 0) {
            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return userInfoByContactFd;
    }

    /**
     * share device with user.
     *
     * @param deviceId     要分享的设备iotId
     * @param sDevNickName 设备的标题（可以改变）
     * @param iotIds       要分享的设备iotId（包含设备或者通道）
     * @param accountAttr  账号属性
     * @param callback     回调接口
     * @attention 要分享的设备iotId 与要分享的设备iotId区别是前者是设备，后者是通道或者设备
     */
    public void shareDeviceWithIotId(final String deviceId, final String sDevNickName, final List<String> iotIds,
                                     final String accountAttr, final TDSDKListener
                                             .TDALIShareChannelToUserCallBack callback) {
        // First stores sDevNickName under the "tdNickName" property of deviceId, and only on a 200
        // reply shares the iotIds. Non-200 replies reach the callback on the main thread through
        // MainThreadHandler, while onFailure calls it on the request's callback thread.
        TDAliAPIClient.getInstance().setShareDeviceName(deviceId, "tdNickName",
                sDevNickName, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        callback.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if (200 != ioTResponse.getCode()) {
                            final String error = ioTResponse.getLocalizedMsg();
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                            return;
                        }

                        // deviceId is used only for the nickname step. The share itself covers
                        // exactly the iotIds list, which may include channels as well as the
                        // device.
                        TDAliAPIClient.getInstance().shareDeviceWithIotId(iotIds, accountAttr
                                , new IoTCallback() {
                            @Override
                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                callback.onError(e.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {

                                MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 != ioTResponse.getCode()) {
                                            final String error = ioTResponse.getLocalizedMsg();
                                            callback.onError(error);
                                            return;
                                        }
                                        callback.onSuccess();
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Lists the accounts bound to a device. A 200 reply passes its "data" array, which may be
     * null; a non-200 reply or bad JSON falls through to TD_HTTPS_DATA_ERROR on the main thread.
     */
    public void getListBindingWithIotId(final String iotId, final TDSDKListener.TDGetShareChannelsUserCallBack callback) {
        TDAliAPIClient.getInstance().getListBindingWithIotId(iotId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (200 != ioTResponse.getCode()) {
                            // The message is read but not passed on; control falls through to the
                            // generic onError below.
                            ioTResponse.getLocalizedMsg();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(ioTResponse.getData().toString());
                                JSONArray data = jsonObject.optJSONArray("data");
                                callback.onSuccess(data);
                                // This return is what keeps a successful parse from also reaching
                                // the onError call below.
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                });
            }
        });
    }

    /**
     * Removes the given users' bindings from a device. A null or non-200 reply reports
     * TD_HTTPS_DATA_ERROR, and 200 calls onSuccess().
     */
    public void unBindByManagerWithUserId(String devId, List<String> userIds
            , final TDSDKListener.TDShareChannelToUserCallBack callback) {
        TDAliAPIClient.getInstance().unBindByManagerWithUserId(devId, userIds, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse == null || ioTResponse.getCode() != 200) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * Fetches cloud event details using TDIotCallback's onMainThreadFailure and
     * onMainThreadResponse hooks. A reply with null data or a non-200 code passes its code and
     * localized message to the listener.
     */
    public void getAliAlarmInfoByAlarmId(String iotId, List<String> iotIds
            , final TDDataSDKLisenter.ListenerEx listener) {
        TDAliAPIClient.getInstance().getEventInfoByIotIds(iotId, iotIds, true, true, new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getData() == null || ioTResponse.getCode() != 200) {
                    listener.onFailed(ioTResponse.getCode(), ioTResponse.getLocalizedMsg());
                    return;
                }
                listener.onSuccess(ioTResponse.getData().toString());
            }
        });
    }

    /**
     * Requests a speech URL for a device. Null data or a non-200 code passes only the code to
     * onFailed; otherwise the data string goes to onSuccess.
     */
    public void getSpeechUrlUrl(String productKey, String deviceName, String iotId,
                                final TDDataSDKLisenter.listener listener) {
        TDAliAPIClient.getInstance().getSpeechUrlUrl(productKey, deviceName, iotId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getData() == null || ioTResponse.getCode() != 200) {
                    listener.onFailed(ioTResponse.getCode());
                    return;
                }
                listener.onSuccess(ioTResponse.getData().toString());
            }
        });
    }

    public String md5ToBase64Code(String input) {

        return TDDataBusinessController.getInstance().md5ToBase64Code(input);
    }

    /**
     * Marks a cloud alarm as read. Failures pass a message string rather than a code, and success
     * needs both code 200 and non-null data.
     */
    public void signAliAlarmsAsReaded(String iotId, final TDDataSDKLisenter.AliClientListener aliClientListener) {
        TDAliAPIClient.getInstance().modifyAlarmReadStatus(iotId, new TDIotCallback() {
                    @Override
                    public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                        aliClientListener.onFailed(e.getMessage());
                    }

                    @Override
                    public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if (ioTResponse.getData() == null || ioTResponse.getCode() != 200) {
                            aliClientListener.onFailed(ioTResponse.getLocalizedMsg());
                            return;
                        }
                        aliClientListener.onSuccess();
                    }
                    });
    }

    // 删除分组
    public int deleteFavoriteGroup(String groupId) {
        return TDDataBusinessController.getInstance().deleteFavoriteGroup(groupId);
    }

    // 增加分组内容
    public int addFavoriteGroupChannel(String groupId, String iotId) {
        return TDDataBusinessController.getInstance().addFavoriteGroupChannel(groupId, iotId);
    }

    public int modifyFavoriteGroup(String groupId, String groupName) {
        return TDDataBusinessController.getInstance().modifyFavoriteGroup(groupId, groupName);
    }

    // 增加分组
    public int addFavoriteGroupEx(String strGroupName, int index, String strGroupTag) {
        return TDDataBusinessController.getInstance().addFavoriteGroupEx(strGroupName, index, strGroupTag);
    }

    // 增加分组
    public int addFavoriteGroup(String strGroupName, String strGroupTag) {
        return TDDataBusinessController.getInstance().addFavoriteGroup(strGroupName, strGroupTag);
    }

    // 删除分组设备
    public int deleteFavoriteGroupChannel(String groupId, String iotId) {
        return TDDataBusinessController.getInstance().deleteFavoriteGroupChannel(groupId, iotId);
    }

    public int addFavoriteGroupChannelEx(String groupId, String iotId, String strAlias) {
        return TDDataBusinessController.getInstance().addFavoriteGroupChannelEx(groupId, iotId, strAlias);
    }

    public int addFavouriteGroupWithNameAndTag(String name, String tag, String description) {
        return TDDataBusinessController.getInstance().addFavouriteGroupWithNameAndTag(name, tag, description);
    }

    /**
     * Parses the native group list into FavouriteGroup objects, giving each channel its position
     * in the group as its index. Any missing key or malformed JSON returns null for the whole list
     * rather than a partial result.
     */
    public List<FavouriteGroup> getAllFavoriteGroup() {
        try {
            List<FavouriteGroup> favouriteList = new ArrayList<>();
            String strJson = TDDataBusinessController.getInstance().getAllFavoriteGroup();
            JSONArray groupArray = new JSONArray(strJson);
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(group.getString("groupId"));
                favouriteGroup.setGroupName(group.getString("groupName"));
                JSONArray channelArray = group.getJSONArray("channels");
                List<Channel> channelList = new ArrayList<>();
                for (int j = 0; j < channelArray.length(); j++) {
                    JSONObject subNode = channelArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(subNode.getString("channelId"));
                    channel.setStrCaption(subNode.getString("channelCaption"));
                    channel.setIndex(j);
                    channelList.add(channel);
                }
                favouriteGroup.setChannels(channelList);
                favouriteGroup.setChannelCount(channelList.size());
                favouriteList.add(favouriteGroup);
            }
            return favouriteList;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as getAllFavoriteGroup, but the JSON comes directly from BusinessJNIAPI's
     * extended group list.
     */
    public List<FavouriteGroup> getAllFavoriteGroupEx() {
        try {
            List<FavouriteGroup> favouriteList = new ArrayList<>();
            String strJson = BusinessJNIAPI.GetInstance().buss_get_all_favorite_group_ex();
            JSONArray groupArray = new JSONArray(strJson);
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(group.getString("groupId"));
                favouriteGroup.setGroupName(group.getString("groupName"));
                JSONArray channelArray = group.getJSONArray("channels");
                List<Channel> channelList = new ArrayList<>();
                for (int j = 0; j < channelArray.length(); j++) {
                    JSONObject subNode = channelArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(subNode.getString("channelId"));
                    channel.setStrCaption(subNode.getString("channelCaption"));
                    channel.setIndex(j);
                    channelList.add(channel);
                }
                favouriteGroup.setChannels(channelList);
                favouriteGroup.setChannelCount(channelList.size());
                favouriteList.add(favouriteGroup);
            }
            return favouriteList;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public List<FavouriteGroup> getFavoriteListGroupByGroupId(String strGroupId) {
        try {
            List<FavouriteGroup> favouriteList = new ArrayList<>();
            String strJson = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(strGroupId);
            // The native call returns a single group object, which is wrapped in a one-element
            // array so the result is a list of one.
            JSONArray groupArray = new JSONArray().put(new JSONObject(strJson));
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(group.getString("groupId"));
                favouriteGroup.setGroupName(group.getString("groupName"));
                JSONArray channelArray = group.getJSONArray("channels");
                List<Channel> channelList = new ArrayList<>();
                for (int j = 0; j < channelArray.length(); j++) {
                    JSONObject subNode = channelArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(subNode.getString("channelId"));
                    channel.setStrCaption(subNode.getString("channelCaption"));
                    // Unlike getAllFavoriteGroup, channels parsed here keep the Channel default
                    // index.
                    channelList.add(channel);
                }
                favouriteGroup.setChannels(channelList);
                favouriteGroup.setChannelCount(channelList.size());
                favouriteList.add(favouriteGroup);
            }
            return favouriteList;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one group object by id into a FavouriteGroup, or returns null on any JSON error such
     * as a missing groupId, groupName or channels key.
     */
    public FavouriteGroup getFavoriteGroupByGroupId(String strGroupId) {
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(strGroupId);
            JSONObject group = new JSONObject(strJson);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(group.getString("groupId"));
            favouriteGroup.setGroupName(group.getString("groupName"));
            JSONArray channelArray = group.getJSONArray("channels");
            List<Channel> channelList = new ArrayList<>();
            for (int j = 0; j < channelArray.length(); j++) {
                JSONObject subNode = channelArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(subNode.getString("channelId"));
                channel.setStrCaption(subNode.getString("channelCaption"));
                channelList.add(channel);
            }
            favouriteGroup.setChannels(channelList);
            favouriteGroup.setChannelCount(channelList.size());
            return favouriteGroup;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }



    public int addFavouriteGroupWithIDAndIndex(String strGroupId, String strChannelId, int iPos, String strAlias) {
        // Adds a channel with an alias at position iPos in a group by calling the native API
        // directly, returning its result code.
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex_with_index(strGroupId, strChannelId, iPos
                , strAlias);
    }

    /**
     * Same as getFavoriteGroupByGroupId, but reads from the extended native lookup.
     */
    public FavouriteGroup getFavoriteGroupByGroupIdEx(String strGroupId) {
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid_ex(strGroupId);
            JSONObject group = new JSONObject(strJson);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(group.getString("groupId"));
            favouriteGroup.setGroupName(group.getString("groupName"));
            JSONArray channelArray = group.getJSONArray("channels");
            List<Channel> channelList = new ArrayList<>();
            for (int j = 0; j < channelArray.length(); j++) {
                JSONObject subNode = channelArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(subNode.getString("channelId"));
                channel.setStrCaption(subNode.getString("channelCaption"));
                channelList.add(channel);
            }
            favouriteGroup.setChannels(channelList);
            favouriteGroup.setChannelCount(channelList.size());
            return favouriteGroup;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public List<FavouriteGroup> getFavoriteGroupByGroupTagEx(String strGroupTag) {
        try {
            List<FavouriteGroup> favouriteList = new ArrayList<>();
            String strJson = BusinessJNIAPI.GetInstance().buss_get_group_by_grouptag_ex(strGroupTag);
            // An empty or null native result gives an empty list, while malformed JSON gives null,
            // so callers can tell "no groups" from a parse failure.
            if (!android.text.TextUtils.isEmpty(strJson)) {
                JSONArray groupArray = new JSONArray(strJson);

                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject group = groupArray.getJSONObject(i);
                    FavouriteGroup favouriteGroup = new FavouriteGroup();
                    favouriteGroup.setGroupId(group.getString("groupId"));
                    favouriteGroup.setGroupName(group.getString("groupName"));
                    JSONArray channelArray = group.getJSONArray("channels");
                    List<Channel> channelList = new ArrayList<>();
                    for (int j = 0; j < channelArray.length(); j++) {
                        JSONObject subNode = channelArray.getJSONObject(j);
                        Channel channel = new Channel();
                        channel.setStrId(subNode.getString("channelId"));
                        channel.setStrCaption(subNode.getString("channelCaption"));
                        channel.setIndex(j);
                        channelList.add(channel);
                    }
                    favouriteGroup.setChannels(channelList);
                    favouriteGroup.setChannelCount(channelList.size());
                    favouriteList.add(favouriteGroup);
                }
            }
            return favouriteList;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }


    /**
     * Requests a recording template from a device at ip and port through a native task, forwarding
     * the raw reply.
     */
    public void getRecTemplate(String ip, String port, String userName, String password
                               ,int mType, final TDDataSDKLisenter.GetRecTemplateListener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().ptGetRecTemplate(ip, port, userName,
                password, mType, new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long loginFd, String buf, int size, int type) {
                        listener.onSuccess(buf);
                        stopTask(loginFd);
                    }
                }));
        if (strId == -1) {
            L.e("addFeedback == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void getRecTemplateEx(String ip, String port, String userName, String password, int mType, String extra
            , int channelId, final TDDataSDKLisenter.GetRecTemplateListener listener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().ptGetRecTemplateEx(ip, port, userName
                , password, String.valueOf(mType), extra, channelId, new MessageCallBackController(new MessageCallBackController
                                .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int type) {
                    listener.onSuccess(buf);
                    stopTask(loginFd);
                }
            }));
        if (strId == -1) {
            L.e("addFeedback == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = TDDataBusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * kick off device.
     *
     * @param host     设备信息
     * @param listenerEx 回调接口
     */
    public void kickoff(Host host, final TDDataSDKLisenter.ListenerEx listenerEx) {

        // Sends a cloud kickoff for the host, identified by product key, device name and id. 200
        // calls onSuccess(""), any other code passes code and message, and a transport failure
        // gives -1.
        TDAliAPIClient.getInstance().kickoff(host.getProductKey(), host.getDeviceName(), host.getStrId(),
                new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            listenerEx.onFailed(-1);
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            if (ioTResponse.getCode() == 200) {
                                listenerEx.onSuccess("");
                            } else {
                                listenerEx.onFailed(ioTResponse.getCode(), ioTResponse.getLocalizedMsg());
                            }
                        }
                        });
    }

    /**
     * Scans every host's channels in list order and returns the first host that owns channelId, or
     * null when none does. Hosts with a null channel list are skipped.
     */
    public Host getHostByChannelId(String channelId) {
        List<Host> hosts = getHosts();
        for (Host host : hosts) {
            if (host.getChannels() == null) {
                continue;
            }
            for (Channel channel : host.getChannels()) {
                if (TextUtils.equals(channelId, channel.getStrId())) {
                    return host;
                }
            }
        }
        return null;
    }

    /**
     * Created, started and stopped through BusinessController. Any parsed ret, including nonzero,
     * goes to onSuccess, and only unreadable JSON gives onFailed(-1).
     */
    public void modifyHostCaptionex(String id, String name, final TDDataSDKLisenter.signReadListener listener) {
        long strId = -1;
        strId = BusinessController.getInstance().modifyHostCaptionex(id, name
                , new MessageCallBackController(new MessageCallBackController
                                .MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long loginFd, String buf, int size, int type) {
                        BusinessController.getInstance().stopTaskEx(loginFd);
                        try {
                            JSONObject object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            listener.onSuccess(ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(-1);
                        }
                    }
                }));
        if (strId == -1) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            long fd = BusinessController.getInstance().startTask(strId);
            if (fd != 0) {
                listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * The device tree query has no -1 check, and the start result is ignored. An empty reply is
     * only logged, so the listener may never be called; a non-empty reply is parsed and passed on
     * as a JSONObject.
     */
    public void ptQueryDevTree(String loginId, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
        int strId = -1;
        strId = TDDataBusinessController.getInstance().ptQueryDevTree(loginId
                , new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int tag) {
                    BusinessController.getInstance().stopTaskEx(loginFd);
                    if (buf != null && !buf.equals("")) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            ptGetItemByIdExListener.onSuccess(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptGetItemByIdExListener.onFailed();
                        }
                    } else {
                        L.e("buf == null || buf.equals('')");
                    }
                }
            }));
        BusinessController.getInstance().startTask(strId);
    }

    public void ptQueryObjByParentId(String id, String objType, String devCapType, long index, String szSearch
            , final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
        int strId = -1;
        strId = TDDataBusinessController.getInstance().ptQueryObjByParentId(id, objType, devCapType, index,
                szSearch, new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int tag) {
                    BusinessController.getInstance().stopTaskEx(loginFd);
                    if (buf != null && !buf.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // Reading "ret" works as a presence check: a reply without it throws
                            // JSONException and reaches onFailed, even though the value is not
                            // used.
                            jsonObject.getInt("ret");
                            ptGetItemByIdExListener.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptGetItemByIdExListener.onFailed();
                        }
                    } else {
                        L.e("buf == null || buf.equals('')");
                    }
                }
            }));
        BusinessController.getInstance().startTask(strId);
    }

    public void ptGetItemByIdEx(String objectId, String objType, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
        int strId = -1;
        strId = TDDataBusinessController.getInstance().ptGetItemByIdEx(objectId, objType
                , new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int tag) {
                    BusinessController.getInstance().stopTaskEx(loginFd);
                    if (buf != null && !buf.equals("")) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            ptGetItemByIdExListener.onSuccess(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptGetItemByIdExListener.onFailed();
                        }
                    } else {
                        L.e("buf == null || buf.equals('')");
                    }
                }
            }));
        BusinessController.getInstance().startTask(strId);
    }

    /**
     * Lists objects in an area by type. A non-empty reply is parsed and passed as a JSONObject,
     * while an empty one is only logged.
     */
    public void ptGetObjsByAreaId(String id, String objType, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().ptGetObjsByAreaId(id, objType
                , new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int tag) {
                    BusinessController.getInstance().stopTaskEx(loginFd);
                    if (buf != null && !buf.equals("")) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            ptGetItemByIdExListener.onSuccess(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptGetItemByIdExListener.onFailed();
                        }
                    } else {
                        L.e("buf == null || buf.equals('')");
                    }
                }
            }));
        BusinessController.getInstance().startTask(strId);
    }



    /**
     * Queries the channel count of an area. The task is stopped through BusinessController before
     * parsing, and an empty reply leaves the listener uncalled.
     */
    public void ptQueryAreaChannelNum(String id, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
        long strId = -1;
        strId = TDDataBusinessController.getInstance().ptQueryAreaChannelNum(id
                , new MessageCallBackController(new MessageCallBackController
                        .MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String buf, int size, int tag) {
                    BusinessController.getInstance().stopTaskEx(loginFd);
                    if (buf != null && !buf.equals("")) {
                        try {
                            JSONObject object = new JSONObject(buf);
                            ptGetItemByIdExListener.onSuccess(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptGetItemByIdExListener.onFailed();
                        }
                    } else {
                        L.e("buf == null || buf.equals('')");
                    }
                }
            }));
        BusinessController.getInstance().startTask(strId);
    }

}

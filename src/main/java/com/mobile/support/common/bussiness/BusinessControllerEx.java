/*
 * Holds one shared instance that starts the data SDK and the server, device and player managers,
 * and keeps device lists that other screens read and write. checkAreaSet is the usual entry point.
 * On a background thread it asks the network for an area code with a one-second limit and
 * reconciles that code with the stored area. It then sets CommonMacro.COUNTRY_AREA_VERSION and
 * calls init, and finally reports to the caller's Handler. The Handler gets message 22 when
 * start-up has run, or message 21, carrying the network area, when the user should be asked about
 * a mismatch; in that case neither init nor message 22 happens.
 */
package com.mobile.support.common.bussiness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.common.vo.SystemConfig;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.business.TDPlayerManage;
import com.mobile.opensdk.business.TDServerManage;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 业务模块控制
 *
 */
@SuppressLint("UseSparseArrays")
public class BusinessControllerEx {
    private static final int MESSAGE_REGIST_JPUSH = 0x02;
    /**
     * Last context passed to init, stored even when the path checks fail.
     */
    private Context context;


    /**
     * These lists are held by reference: setters keep the caller's own list, so the getters return
     * null until a setter runs and later changes by the caller show up here.
     */
    private List<Easy7Device> devices;
    private List<ComDevice> motorDevices;
    private List<ComDevice> nonMotorDevices;

    private static BusinessControllerEx uniqueInstance = null;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static BusinessControllerEx getInstance() {
        if (uniqueInstance == null)
            uniqueInstance = new BusinessControllerEx();
        return uniqueInstance;
    }

    /**
     * 初始化
     *
     */
    public void init(Context context, String db_path, String rec_path, String dump_path, int dominType) {
        this.context = context;
        String errMes = null;
        // Paths are checked in order db, rec, dump; the first null or empty one picks the message
        // logged at the end, and none of the SDK or managers is started.
        if (db_path == null || db_path.equals("")) {
            errMes = "db_path == null || db_path.equals('')";
        } else if (rec_path == null || rec_path.equals("")) {
            errMes = "rec_path == null || rec_path.equals('')";
        } else if (dump_path == null || dump_path.equals("")) {
            errMes = "dump_path == null || dump_path.equals('')";
        } else {
            /**
             * 读取手机的唯一标识ID
             */
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceUuid = getDeviceId(telephonyManager);
            // Removes every "IMEI:" marker, so "IMEI:123" is stored as the UUID "123".
            if (deviceUuid.contains("IMEI:")) {
                deviceUuid = deviceUuid.replace("IMEI:", "");
            }

            // 数据库初始化
            TDDataSDK.getInstance().initDataSDk(CommonMacro.DATABASE_PATH + "easycloud.db", CommonMacro.APP_PATH);
            TDServerManage.getInstance().setContext(Utils.getApp());
            TDDeviceManage.getInstance().setContext(Utils.getApp());
            TDServerManage.getInstance().setCurrentUUID(deviceUuid);
            BusinessController.getInstance().setUseApiEnable(true);
            TDServerManage.getInstance().startUp();
            TDDeviceManage.getInstance().startUp();
            TDPlayerManage.getInstance().startUp();
            // Returning here skips the error log, which is reached only when a path check failed.
            return;
        }
        L.e(errMes);
    }

    /**
     * The phone's IMEI; since Android 10 the system refuses it to apps (or answers nothing), and
     * utilcode's stable unique device id stands in.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getDeviceId(TelephonyManager telephonyManager) {
        try {
            // A null answer falls through to the same fallback as a refused permission.
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId != null) {
                return deviceId;
            }
        } catch (SecurityException e) {
            L.e("no IMEI: " + e.getMessage());
        }
        return DeviceUtils.getUniqueDeviceId();
    }

    /**
     * Runs the whole area check and start-up off the calling thread; the Handler must handle
     * message codes 21 and 22.
     */
    public void checkAreaSet(final Context context, final Handler handler) {
        new Thread() {
            public void run() {
                // A separate executor lets the network lookup be bounded by the timed future.get
                // below.
                final ExecutorService exec = Executors.newSingleThreadExecutor();
                Callable<Integer> call = new Callable<Integer>() {
                    public Integer call() throws Exception {
                        return AreaUtils.getAreaByNet(context);
                    }
                };
                // -1 means the network gave no area, either by timeout or by failure.
                int dominType = -1;
                Future<Integer> future = exec.submit(call);
                try {
                    // Waits at most 1000 ms; a timeout, an exception from the lookup or an
                    // interrupt leaves -1 and cancels the task with an interrupt, and the finally
                    // block shuts the executor down in every case.
                    dominType = future.get(1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    future.cancel(true);
                } finally {
                    exec.shutdown();
                }
                if (dominType == -1) {
                    // No network answer: a stored area below 0 means none was saved, so the China
                    // area is adopted and saved; otherwise the stored area is used.
                    if (AreaUtils.getArea(context) < 0) {
                        CommonMacro.COUNTRY_AREA_VERSION = AreaUtils.AREA_CHINA;
                        AreaUtils.setArea(context, CommonMacro.COUNTRY_AREA_VERSION);
                        BusinessControllerEx.getInstance().init(context, CommonMacro.DATABASE_PATH + "easycloud.db",
                                CommonMacro.APP_PATH, CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
                    } else {
                        CommonMacro.COUNTRY_AREA_VERSION = AreaUtils.getArea(context);
                        BusinessControllerEx.getInstance().init(context, CommonMacro.DATABASE_PATH + "easycloud.db",
                                CommonMacro.APP_PATH, CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
                    }
                } else {
                    // Network answer but nothing stored: the network area is adopted and saved
                    // before start-up.
                    if (AreaUtils.getArea(context) < 0) {
                        CommonMacro.COUNTRY_AREA_VERSION = dominType;
                        AreaUtils.setArea(context, dominType);
                        BusinessControllerEx.getInstance().init(context, CommonMacro.DATABASE_PATH + "easycloud.db",
                                CommonMacro.APP_PATH, CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
                    } else if (AreaUtils.getArea(context) != dominType) {
                        // Stored area differs from the network's. If the user should be told,
                        // message 21 carries the network area in arg1 and the method returns
                        // early, leaving start-up to whoever handles it; otherwise the stored area
                        // wins.
                        if (AreaUtils.shouldNotice(context)) {
                            Message msg = Message.obtain();
                            msg.what = 21;
                            msg.arg1 = dominType;
                            handler.sendMessage(msg);
                            return;
                        } else {
                            CommonMacro.COUNTRY_AREA_VERSION = AreaUtils.getArea(context);
                            BusinessControllerEx.getInstance().init(context, CommonMacro.DATABASE_PATH + "easycloud.db",
                                    CommonMacro.APP_PATH, CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
                        }
                    } else {
                        // Network and stored areas agree, so the stored value is used.
                        CommonMacro.COUNTRY_AREA_VERSION = AreaUtils.getArea(context);
                        BusinessControllerEx.getInstance().init(context, CommonMacro.DATABASE_PATH + "easycloud.db",
                                CommonMacro.APP_PATH, CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
                    }
                }
                // Reached after init on every path except the message 21 branch.
                sendToFinishView(handler);
            }

            public void sendToFinishView(Handler handler) {
                Message m = Message.obtain();
                m.what = 22;
                handler.sendMessage(m);
            }
        }.start();
    }

    /**
     * An alarm_push value of 1 resumes JPush and any other value stops it; a missing config only
     * logs and leaves push as it was.
     */
    private void checkAlarmPushIsOpen(Context context) {
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            L.e("sysConfig == null");
            return;
        }
        if (sysConfig.getAlarm_push() == 1) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    public List<Easy7Device> getDeviceList() {
        return devices;
    }

    /**
     * Returns the same field as getDeviceList, so both names share one list.
     */
    public List<Easy7Device> getEasy7DeviceList() {
        return devices;
    }

    public void setDeviceList(List<Easy7Device> bindlist) {
        if (devices == null) {
            devices = new ArrayList<Easy7Device>();
        }
        // Replaces the list just created, so a null argument leaves the field null;
        // setEasy7DeviceList writes this same field.
        this.devices = bindlist;
    }

    public void setEasy7DeviceList(List<Easy7Device> bindlist) {
        if (devices == null) {
            devices = new ArrayList<Easy7Device>();
        }
        this.devices = bindlist;
    }

    public List<ComDevice> getMotorDeviceList() {
        return motorDevices;
    }

    public void setMotorDeviceList(List<ComDevice> bindlist) {
        if (motorDevices == null) {
            motorDevices = new ArrayList<ComDevice>();
        }
        this.motorDevices = bindlist;
    }

    public void clearMotorDeviceList(){
        // Clears in place, so the list the caller passed to setMotorDeviceList is emptied too;
        // null or already empty does nothing.
        if (motorDevices != null && motorDevices.size() > 0){
            motorDevices.clear();
        }
    }

    public List<ComDevice> getNonMotorDeviceList() {
        return nonMotorDevices;
    }

    public void setNonMotorDeviceList(List<ComDevice> bindlist) {
        if (nonMotorDevices == null) {
            nonMotorDevices = new ArrayList<ComDevice>();
        }
        this.nonMotorDevices = bindlist;
    }

    public void clearNonMotorDeviceList(){
        // Same in-place clear as for the motor list, affecting the caller's list as well.
        if (nonMotorDevices != null && nonMotorDevices.size() > 0){
            nonMotorDevices.clear();
        }
    }
}

/*
 * A singleton (GetInstance) whose local store calls go straight to the LocalBusinessStore
 * singleton and return its result unchanged. Each host request wraps one store call in a Callable
 * that storeTask hands to BusinessController.sdkCreateTask together with the caller's user data,
 * so the store is touched only when that task runs; a deleteHost result of 0 becomes the text
 * {"ret":0}. The long that the request returns is whatever sdkCreateTask gives back. The QR code
 * helpers build and read JSON with org.json, filling in a fixed device type and fixed channel and
 * alarm-input counts around the product id. Every account, alarm and pt call returns -1 and does
 * nothing else.
 */
package com.mobile.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.mobile.datasdk.store.LocalBusinessStore;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.wiget.BusinessController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Stand-in for the native business library behind BusinessJNIAPI (part of the device SDK stand-in,
 * see com.mobile.wiget.BusinessController).
 * <ul>
 * <li>The local store (hosts, channels, favourite groups, record files, system settings, video
 * passwords) keeps real data: those calls go to LocalBusinessStore, under the same names.</li>
 * <li>Host requests that take a reply object run as tasks of BusinessController: startTask
 * answers {"ret": code} through the MessageCallBackController given as user data.</li>
 * <li>The cloud account service, its alarms and the platform ("pt") session of the native
 * library are not used by this client (it reaches the platform over HTTP): those requests cannot
 * be made and answer -1, the way the native library does when it has no session.</li>
 * <li>QR codes are JSON text of the device's identity; WiFi camera set-up finds no camera.</li>
 * </ul>
 */
public class BusinessJNIAPI {
    private static final int NO_SESSION = -1;

    private static BusinessJNIAPI instance;

    public static synchronized BusinessJNIAPI GetInstance() {
        if (instance == null) {
            instance = new BusinessJNIAPI();
        }
        return instance;
    }

    private static LocalBusinessStore store() {
        return LocalBusinessStore.getInstance();
    }

    /** A host request of the store, answered {"ret": code} when the task runs. */
    private static long storeTask(Object userData, final Callable<Integer> request) {
        return BusinessController.getInstance().sdkCreateTask(userData, new Callable<String>() {
            @Override
            public String call() throws Exception {
                return "{\"ret\":" + request.call() + "}";
            }
        });
    }

    // ------------------------------------------------------------------ local store

    public int buss_init_db(String dbPath, String recPath) {
        return store().buss_init_db(dbPath, recPath);
    }

    public int buss_add_local_p2p_host(Host host) {
        return store().buss_add_local_p2p_host(host);
    }

    public int buss_modify_local_p2p_host_ex(Host host) {
        return store().buss_modify_local_p2p_host_ex(host);
    }

    public int buss_modify_local_p2p_host_ex2(Host host) {
        return store().buss_modify_local_p2p_host_ex2(host);
    }

    public int buss_modify_local_ddns_host(Host host) {
        return store().buss_modify_local_ddns_host(host);
    }

    public int buss_sdk_delete_all_host() {
        return store().buss_sdk_delete_all_host();
    }

    public String buss_get_all_sorted_hosts(String sortName) {
        return store().buss_get_all_sorted_hosts(sortName);
    }

    public String buss_get_all_sorted_channels(String hostId) {
        return store().buss_get_all_sorted_channels(hostId);
    }

    public long buss_add_channels(String hostId, Channel[] channels) {
        return store().buss_add_channels(hostId, channels);
    }

    public int buss_modify_channel_caption(String channelId, String caption) {
        return store().buss_modify_channel_caption(channelId, caption);
    }

    public int buss_modify_channel_index(String hostId, int num, int index) {
        return store().buss_modify_channel_index(hostId, num, index);
    }

    public int buss_modify_channel_thumbnail(String hostId, int num, String path) {
        return store().buss_modify_channel_thumbnail(hostId, num, path);
    }

    public int buss_add_favorite_group_with_tag(String name, String tag, String channels) {
        return store().buss_add_favorite_group_with_tag(name, tag, channels);
    }

    public int buss_add_favorite_group(String name, String tag) {
        return store().buss_add_favorite_group(name, tag);
    }

    public int buss_add_favorite_group_ex(String name, int sortIndex, String tag) {
        return store().buss_add_favorite_group_ex(name, sortIndex, tag);
    }

    public int buss_modify_favorite_group(String groupId, String newName) {
        return store().buss_modify_favorite_group(groupId, newName);
    }

    public int buss_delete_favorite_group(String groupId) {
        return store().buss_delete_favorite_group(groupId);
    }

    public int buss_add_favorite_group_channel(String groupId, String channelId) {
        return store().buss_add_favorite_group_channel(groupId, channelId);
    }

    public int buss_add_favorite_group_channel_ex(String groupId, String channelId, String alias) {
        return store().buss_add_favorite_group_channel_ex(groupId, channelId, alias);
    }

    public int buss_add_favorite_group_channel_ex_with_index(String groupId, String channelId, int pos, String alias) {
        return store().buss_add_favorite_group_channel_ex_with_index(groupId, channelId, pos, alias);
    }

    public int buss_delete_favorite_group_channel(String groupId, String channelId) {
        return store().buss_delete_favorite_group_channel(groupId, channelId);
    }

    public String buss_get_all_favorite_group() {
        return store().buss_get_all_favorite_group();
    }

    public String buss_get_all_favorite_group_ex() {
        return store().buss_get_all_favorite_group_ex();
    }

    public String buss_get_group_by_groupid(String groupId) {
        return store().buss_get_group_by_groupid(groupId);
    }

    public String buss_get_group_by_groupid_ex(String groupId) {
        return store().buss_get_group_by_groupid_ex(groupId);
    }

    public String buss_get_group_by_grouptag_ex(String tag) {
        return store().buss_get_group_by_grouptag_ex(tag);
    }

    public int buss_add_record_file(String name, String savePath, Object startTime, Object endTime, int size,
                                    String channelId, int type, String thumbnail) {
        return store().buss_add_record_file(name, savePath, startTime, endTime, size, channelId, type, thumbnail);
    }

    public int buss_delete_record_file_by_path(String path) {
        return store().buss_delete_record_file_by_path(path);
    }

    public String buss_get_senior_search_record_files(String startTime, String endTime, String[] hostCaptions) {
        return store().buss_get_senior_search_record_files(startTime, endTime, hostCaptions);
    }

    public String buss_sdk_get_system_config() {
        return store().buss_sdk_get_system_config();
    }

    public int buss_sdk_set_system_config(String config) {
        return store().buss_sdk_set_system_config(config);
    }

    public int buss_set_video_decrypt(int type, String id, String password) {
        return store().buss_set_video_decrypt(type, id, password);
    }

    public String buss_get_video_decrypt(int type, String id) {
        return store().buss_get_video_decrypt(type, id);
    }

    // ------------------------------------------------------------------ host requests (tasks)

    public long buss_add_host_by_id(final Host host, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().addHost(host);
            }
        });
    }

    public long buss_add_ddns_host(final Host host, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().addHost(host);
            }
        });
    }

    public long buss_modify_local_p2p_host(final Host host, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().modifyHost(host);
            }
        });
    }

    public long buss_modify_ddns_host(final Host host, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().modifyHost(host);
            }
        });
    }

    public long buss_delete_host(final String hostId, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().deleteHost(hostId);
            }
        });
    }

    public long buss_modify_host_caption(final String hostId, final String caption, Object userData) {
        return storeTask(userData, new Callable<Integer>() {
            @Override
            public Integer call() {
                return store().modifyHostCaption(hostId, caption);
            }
        });
    }

    // ------------------------------------------------------------------ QR codes and WiFi set-up

    /** The device's identity as JSON text, the content of its QR code. */
    public String buss_sdk_get_qrcode_ex(String productId, String deviceName, String devicePassword, String host) {
        JSONObject code = new JSONObject();
        try {
            code.put("product_id", productId == null ? "" : productId);
            code.put("device_name", deviceName == null ? "" : deviceName);
            code.put("host", host == null ? "" : host);
        } catch (JSONException e) {
            return null;
        }
        return code.toString();
    }

    /** Reads a QR code made by buss_sdk_get_qrcode_ex; null for any other code. */
    public String buss_get_host_info_by_qrcode(String qrCode) {
        if (qrCode == null) {
            return null;
        }
        try {
            JSONObject code = new JSONObject(qrCode);
            JSONObject host = new JSONObject();
            host.put("product_id", code.getString("product_id"));
            host.put("device_type", 1);
            host.put("dev_type_caption", "NVR");
            host.put("channel_count", 4);
            host.put("alarmin_count", 4);
            return host.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Draws the QR code's text into a picture file. */
    public int buss_make_qrcode_picture(String filePath, String qrCode) {
        if (filePath == null || qrCode == null) {
            return -1;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        canvas.drawText(qrCode, 8, 128, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return -1;
        } finally {
            bitmap.recycle();
        }
        return 0;
    }

    /** The WiFi name and password a camera's QR code carries ("ssid:password"); null otherwise. */
    public String buss_get_wifi_info(String qrCode) {
        if (qrCode == null || !qrCode.contains(":")) {
            return null;
        }
        return qrCode;
    }

    public int buss_set_wifi_info(String ssid, String password, boolean encrypt) {
        return ssid == null ? -1 : 0;
    }

    /** No camera answers the WiFi search on this host: the search runs and finds nothing. */
    public int buss_sdk_start_search_smart_ipc(String productId, String deviceCode, String ssid, String password, Object userData) {
        return 0;
    }

    public int buss_sdk_start_search_smart_ipc_by_device_code_ex(int devType, String productId, String deviceCode,
                                                                 String ssid, String password, String userId, Object userData) {
        return 0;
    }

    public int buss_sdk_stop_search_smart_ipc(int timeout) {
        return 0;
    }

    public int buss_sdk_search_finished_response(Object userData) {
        return 0;
    }

    // ------------------------------------------------------------------ library settings

    public int buss_sdk_set_log_config(int maxLine, int level) {
        return 0;
    }

    public int buss_change_ip(int domainPrefixIndex, String ipArray, Object controller) {
        return ipArray == null ? -1 : 0;
    }

    /** A device password the SDK sent in base 64. */
    public String buss_decode_base64_to_des_to_src(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ cloud account and platform session

    public int buss_is_login() {
        return 0;
    }

    public int buss_logout_ex() {
        return 0;
    }

    public String buss_data_get_sip_userid() {
        return "";
    }

    public long buss_login_ex(String language, String countryCode, int userType, int platformId, String clientAppId,
                              String deviceToken, String openUdId, String regionId, String phoneModel,
                              int disableSecretPush, Object userData) {
        return NO_SESSION;
    }

    public long buss_login_with_captcha(String userName, String password, String deviceToken, String clientId,
                                        String clientAppId, String osVersion, String clientVersion, String vendor,
                                        String longitude, int deviceType, Object userData) {
        return NO_SESSION;
    }

    public long buss_modify_password(String oldPassword, String newPassword, Object userData) {
        return NO_SESSION;
    }

    public long buss_modify_username(String newUserName, Object userData) {
        return NO_SESSION;
    }

    public long buss_set_password(String userName, String password, Object userData) {
        return NO_SESSION;
    }

    public long buss_user_registe(String email, String areaCode, int cloudSynFlag, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_cloud_syn_identifycode_by_email(String email, String countryCode, int reason, int expireTime,
                                                         int priority, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_identifycode_by_phone(String phone, String countryCode, int reason, int expireTime,
                                               int priority, Object userData) {
        return NO_SESSION;
    }

    public long buss_check_identity_code_for_easylive(String identityCode, String phoneNumber, String countryCode,
                                                      Object userData) {
        return NO_SESSION;
    }

    public int buss_get_directory_server_info(Object userData) {
        return NO_SESSION;
    }

    public long buss_synchronized_and_bind_device(Object userData) {
        return NO_SESSION;
    }

    public long buss_get_share_channel_list(String hostId, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_alarm_info_by_host_list(String hostList, int alarmType, String channelList, int alarmStatus,
                                                 int pageNo, String alarmId, String language, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_alarm_info_by_alarm_id(String alarmId, Object userData) {
        return NO_SESSION;
    }

    public long buss_sign_alarms_as_readed(String alarmIds, Object userData) {
        return NO_SESSION;
    }

    public long buss_delete_alarms_no_user(String alarmIds, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_download_url(int devTypeId, int platformId, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_lastest_version(int devTypeId, int platformId, Object userData) {
        return NO_SESSION;
    }

    public long buss_get_maintenance(Object userData) {
        return NO_SESSION;
    }

    public long buss_add_feedback(String contactName, String contactWay, String appId, String osName, String osVersion,
                                  String provider, String notes, Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_get_rec_template(String templateName, String recVolumePath, String recItemTypes,
                                        String typesTime, int fileSize, Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_get_rec_template_ex(String productId, String channelIds, String templateName,
                                           String recVolumePath, String recItemTypes, String typesTime, int fileSize,
                                           Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_query_dev_tree(String productId, Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_query_obj_by_parent_id(String clientAppId, String userId, String areaId, long classId,
                                              String sortInfo, Object userData) {
        return NO_SESSION;
    }

    public long buss_pt_get_objs_by_area_id(String areaId, String sort, Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_get_item_by_id_ex(String productId, String areaId, Object userData) {
        return NO_SESSION;
    }

    public int buss_pt_query_area_channel_num(String areaId, Object userData) {
        return NO_SESSION;
    }
}

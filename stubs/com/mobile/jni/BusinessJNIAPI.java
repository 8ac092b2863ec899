package com.mobile.jni;

import com.mobile.Unk;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

public class BusinessJNIAPI {
    private static BusinessJNIAPI instance;

    public static synchronized BusinessJNIAPI GetInstance() {
        if (instance == null) {
            instance = new BusinessJNIAPI();
        }
        return instance;
    }

    public Unk buss_add_channels(String p0, Channel[] p1) {
        return null;
    }

    public Unk buss_add_ddns_host(Host p0, Object p1) {
        return null;
    }

    public Unk buss_add_favorite_group(String p0, String p1) {
        return null;
    }

    public Unk buss_add_favorite_group_channel(String p0, String p1) {
        return null;
    }

    public Unk buss_add_favorite_group_channel_ex(String p0, String p1, String p2) {
        return null;
    }

    public Unk buss_add_favorite_group_channel_ex_with_index(String p0, String p1, int p2, String p3) {
        return null;
    }

    public Unk buss_add_favorite_group_ex(String p0, int p1, String p2) {
        return null;
    }

    public Unk buss_add_favorite_group_with_tag(String p0, String p1, String p2) {
        return null;
    }

    public Unk buss_add_feedback(String p0, String p1, String p2, String p3, String p4, String p5, String p6, Object p7) {
        return null;
    }

    public Unk buss_add_host_by_id(Host p0, Object p1) {
        return null;
    }

    public Unk buss_add_local_p2p_host(Host p0) {
        return null;
    }

    public Unk buss_add_record_file(String p0, String p1, Object p2, Object p3, int p4, String p5, int p6, String p7) {
        return null;
    }

    public Unk buss_change_ip(int p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_check_identity_code_for_easylive(String p0, String p1, String p2, Object p3) {
        return null;
    }

    public Unk buss_data_get_sip_userid() {
        return null;
    }

    public Unk buss_decode_base64_to_des_to_src(String p0) {
        return null;
    }

    public Unk buss_delete_alarms_no_user(String p0, Object p1) {
        return null;
    }

    public Unk buss_delete_favorite_group(String p0) {
        return null;
    }

    public Unk buss_delete_favorite_group_channel(String p0, String p1) {
        return null;
    }

    public Unk buss_delete_host(String p0, Object p1) {
        return null;
    }

    public Unk buss_delete_record_file_by_path(String p0) {
        return null;
    }

    public Unk buss_get_alarm_info_by_alarm_id(String p0, Object p1) {
        return null;
    }

    public Unk buss_get_alarm_info_by_host_list(String p0, int p1, String p2, int p3, int p4, String p5, String p6, Object p7) {
        return null;
    }

    public Unk buss_get_all_favorite_group() {
        return null;
    }

    public Unk buss_get_all_favorite_group_ex() {
        return null;
    }

    public Unk buss_get_all_sorted_channels(String p0) {
        return null;
    }

    public Unk buss_get_all_sorted_hosts(String p0) {
        return null;
    }

    public Unk buss_get_cloud_syn_identifycode_by_email(String p0, String p1, int p2, int p3, int p4, Object p5) {
        return null;
    }

    public Unk buss_get_directory_server_info(Object p0) {
        return null;
    }

    public Unk buss_get_download_url(int p0, int p1, Object p2) {
        return null;
    }

    public Unk buss_get_group_by_groupid(String p0) {
        return null;
    }

    public Unk buss_get_group_by_groupid_ex(String p0) {
        return null;
    }

    public Unk buss_get_group_by_grouptag_ex(String p0) {
        return null;
    }

    public Unk buss_get_host_info_by_qrcode(String p0) {
        return null;
    }

    public Unk buss_get_identifycode_by_phone(String p0, String p1, int p2, int p3, int p4, Object p5) {
        return null;
    }

    public Unk buss_get_lastest_version(int p0, int p1, Object p2) {
        return null;
    }

    public Unk buss_get_maintenance(Object p0) {
        return null;
    }

    public Unk buss_get_senior_search_record_files(String p0, String p1, String[] p2) {
        return null;
    }

    public Unk buss_get_share_channel_list(String p0, Object p1) {
        return null;
    }

    public Unk buss_get_video_decrypt(int p0, String p1) {
        return null;
    }

    public Unk buss_get_wifi_info(String p0) {
        return null;
    }

    public Unk buss_init_db(String p0, String p1) {
        return null;
    }

    public Unk buss_is_login() {
        return null;
    }

    public Unk buss_login_ex(String p0, String p1, int p2, int p3, String p4, String p5, String p6, String p7, String p8, int p9, Object p10) {
        return null;
    }

    public Unk buss_login_with_captcha(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, int p9, Object p10) {
        return null;
    }

    public Unk buss_logout_ex() {
        return null;
    }

    public Unk buss_make_qrcode_picture(String p0, String p1) {
        return null;
    }

    public Unk buss_modify_channel_caption(String p0, String p1) {
        return null;
    }

    public Unk buss_modify_channel_index(String p0, int p1, int p2) {
        return null;
    }

    public Unk buss_modify_channel_thumbnail(String p0, int p1, String p2) {
        return null;
    }

    public Unk buss_modify_ddns_host(Host p0, Object p1) {
        return null;
    }

    public Unk buss_modify_favorite_group(String p0, String p1) {
        return null;
    }

    public Unk buss_modify_host_caption(String p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_modify_local_ddns_host(Host p0) {
        return null;
    }

    public Unk buss_modify_local_p2p_host(Host p0, Object p1) {
        return null;
    }

    public Unk buss_modify_local_p2p_host_ex(Host p0) {
        return null;
    }

    public Unk buss_modify_local_p2p_host_ex2(Host p0) {
        return null;
    }

    public Unk buss_modify_password(String p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_modify_username(String p0, Object p1) {
        return null;
    }

    public Unk buss_pt_get_item_by_id_ex(String p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_pt_get_objs_by_area_id(String p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_pt_get_rec_template(String p0, String p1, String p2, String p3, int p4, Object p5) {
        return null;
    }

    public Unk buss_pt_get_rec_template_ex(String p0, String p1, String p2, String p3, String p4, String p5, int p6, Object p7) {
        return null;
    }

    public Unk buss_pt_query_area_channel_num(String p0, Object p1) {
        return null;
    }

    public Unk buss_pt_query_dev_tree(String p0, Object p1) {
        return null;
    }

    public Unk buss_pt_query_obj_by_parent_id(String p0, String p1, String p2, long p3, String p4, Object p5) {
        return null;
    }

    public Unk buss_sdk_delete_all_host() {
        return null;
    }

    public Unk buss_sdk_get_qrcode_ex(String p0, String p1, String p2, String p3) {
        return null;
    }

    public Unk buss_sdk_get_system_config() {
        return null;
    }

    public Unk buss_sdk_search_finished_response(Object p0) {
        return null;
    }

    public Unk buss_sdk_set_log_config(int p0, int p1) {
        return null;
    }

    public Unk buss_sdk_set_system_config(String p0) {
        return null;
    }

    public Unk buss_sdk_start_search_smart_ipc(String p0, String p1, String p2, String p3, Object p4) {
        return null;
    }

    public Unk buss_sdk_start_search_smart_ipc_by_device_code_ex(int p0, String p1, String p2, String p3, String p4, String p5, Object p6) {
        return null;
    }

    public Unk buss_sdk_stop_search_smart_ipc(int p0) {
        return null;
    }

    public Unk buss_set_password(String p0, String p1, Object p2) {
        return null;
    }

    public Unk buss_set_video_decrypt(int p0, String p1, String p2) {
        return null;
    }

    public Unk buss_set_wifi_info(String p0, String p1, boolean p2) {
        return null;
    }

    public Unk buss_sign_alarms_as_readed(String p0, Object p1) {
        return null;
    }

    public Unk buss_synchronized_and_bind_device(Object p0) {
        return null;
    }

    public Unk buss_user_registe(String p0, String p1, int p2, Object p3) {
        return null;
    }
}

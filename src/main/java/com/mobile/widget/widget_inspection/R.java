package com.mobile.widget.widget_inspection;

public final class R {

    public static final class attr {
        public static final int ratingDefault = 2130969464;
        public static final int ratingDefaultSelectNum = 2130969465;
        public static final int ratingDistance = 2130969466;
        public static final int ratingHalf = 2130969467;
        public static final int ratingHeight = 2130969468;
        public static final int ratingIsFull = 2130969469;
        public static final int ratingSelect = 2130969470;
        public static final int ratingSelectable = 2130969471;
        public static final int ratingTotalNum = 2130969472;
        public static final int ratingWidth = 2130969473;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_event_circulation_line = 2131099739;
        public static final int common_hint_color = 2131099755;
        public static final int common_line_grey = 2131099756;
        public static final int common_no_data_color = 2131099757;
        public static final int common_txt_black = 2131099759;
        public static final int detail_title_color = 2131099798;
        public static final int finished_color = 2131099831;
        public static final int ik_default_bg = 2131099849;
        public static final int need_dispatch_color = 2131099961;
        public static final int obsoleted_color = 2131099965;
        public static final int phone_color = 2131099969;
        public static final int pop_normal_color = 2131099974;
        public static final int pop_select_color = 2131099975;
        public static final int report_type_color = 2131099991;
        public static final int returned_color = 2131099992;
        public static final int see_detail_color = 2131100001;
        public static final int success_hint_color = 2131100013;
        public static final int wait_deal_color = 2131100057;
        public static final int wait_evaluate_color = 2131100058;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ik_arrow_right = 2131231128;
        public static final int ik_back_home_bg = 2131231129;
        public static final int ik_circulation_history_bg = 2131231130;
        public static final int ik_circulation_history_bg_gray = 2131231131;
        public static final int ik_commit_blue_btn_bg = 2131231132;
        public static final int ik_report_type_select = 2131231133;
        public static final int ik_see_detail_bg = 2131231134;
        public static final int ik_title_bg = 2131231135;
        public static final int ik_top_close_bg = 2131231136;
        public static final int ik_top_open_bg = 2131231137;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bcl_deal_photo = 2131296432;
        public static final int bcl_deal_video = 2131296433;
        public static final int bcl_report_photo = 2131296434;
        public static final int bcl_report_video = 2131296435;
        public static final int bcl_take_photo = 2131296436;
        public static final int bcl_take_video = 2131296437;
        public static final int carinquirykit_cancel = 2131296556;
        public static final int carinquirykit_confirm = 2131296578;
        public static final int carinquirykit_img = 2131296638;
        public static final int carinquirykit_listview = 2131296640;
        public static final int carinquirykit_ll_root = 2131296641;
        public static final int carinquirykit_reset = 2131296645;
        public static final int carinquirykit_txt = 2131296652;
        public static final int et_contact = 2131296903;
        public static final int et_description = 2131296904;
        public static final int et_description_worn = 2131296905;
        public static final int et_description_worn_star = 2131296906;
        public static final int et_input_phone_num = 2131296907;
        public static final int et_mobile = 2131296908;
        public static final int et_remark = 2131296909;
        public static final int image = 2131297023;
        public static final int img_back = 2131297050;
        public static final int img_load_error = 2131297178;
        public static final int img_solved = 2131297262;
        public static final int img_unsolved = 2131297283;
        public static final int inspection_detail_ll_report_picture = 2131297343;
        public static final int inspection_detail_ll_report_video = 2131297344;
        public static final int iv_back = 2131297355;
        public static final int iv_point = 2131297390;
        public static final int iv_report_type = 2131297398;
        public static final int iv_scaling = 2131297404;
        public static final int iv_select_time = 2131297407;
        public static final int ll_back_info = 2131297548;
        public static final int ll_circulation_history = 2131297562;
        public static final int ll_contact = 2131297565;
        public static final int ll_content = 2131297566;
        public static final int ll_deal_info = 2131297569;
        public static final int ll_deal_person = 2131297571;
        public static final int ll_discard_info = 2131297579;
        public static final int ll_dispatch = 2131297581;
        public static final int ll_double_btn = 2131297582;
        public static final int ll_evaluation_info = 2131297585;
        public static final int ll_event = 2131297586;
        public static final int ll_handle_contract_mobile = 2131297597;
        public static final int ll_handle_info = 2131297598;
        public static final int ll_ik_top = 2131297602;
        public static final int ll_mobile = 2131297616;
        public static final int ll_processlist = 2131297633;
        public static final int ll_report_contract_mobile = 2131297639;
        public static final int ll_report_info = 2131297640;
        public static final int ll_report_location = 2131297641;
        public static final int ll_report_type = 2131297642;
        public static final int ll_root_view = 2131297643;
        public static final int ll_select_time = 2131297645;
        public static final int ll_single_btn = 2131297657;
        public static final int ll_solved = 2131297658;
        public static final int ll_unsolved = 2131297671;
        public static final int rb_star = 2131297944;
        public static final int rl_back = 2131298047;
        public static final int rl_menu_title = 2131298088;
        public static final int rv_circulation_process = 2131298149;
        public static final int rv_inspection = 2131298150;
        public static final int rv_select_person = 2131298155;
        public static final int smartRefreshLayout = 2131298202;
        public static final int tab_inspection = 2131298244;
        public static final int tv_back = 2131298445;
        public static final int tv_back_desc = 2131298446;
        public static final int tv_back_home = 2131298447;
        public static final int tv_commit = 2131298459;
        public static final int tv_contact = 2131298464;
        public static final int tv_contact_star = 2131298465;
        public static final int tv_deal_desc = 2131298468;
        public static final int tv_deal_person = 2131298469;
        public static final int tv_deal_person_name = 2131298470;
        public static final int tv_deal_person_name_star = 2131298471;
        public static final int tv_deal_person_phonenum = 2131298472;
        public static final int tv_deal_person_phonenum_star = 2131298473;
        public static final int tv_deal_state = 2131298474;
        public static final int tv_description_hint = 2131298476;
        public static final int tv_discard_desc = 2131298479;
        public static final int tv_dispatch = 2131298480;
        public static final int tv_evaluation = 2131298483;
        public static final int tv_handle_contract = 2131298495;
        public static final int tv_handle_desc = 2131298496;
        public static final int tv_handle_phone = 2131298497;
        public static final int tv_mobile = 2131298505;
        public static final int tv_mobile_star = 2131298506;
        public static final int tv_order_num = 2131298513;
        public static final int tv_person_name = 2131298517;
        public static final int tv_process_back = 2131298525;
        public static final int tv_reapply = 2131298530;
        public static final int tv_record_desc = 2131298531;
        public static final int tv_record_location = 2131298532;
        public static final int tv_record_state = 2131298533;
        public static final int tv_record_time = 2131298534;
        public static final int tv_remark_worn = 2131298537;
        public static final int tv_remark_worn_star = 2131298538;
        public static final int tv_report_contract = 2131298539;
        public static final int tv_report_contract_phone = 2131298540;
        public static final int tv_report_desc = 2131298541;
        public static final int tv_report_location = 2131298542;
        public static final int tv_report_location_worn = 2131298543;
        public static final int tv_report_location_worn_star = 2131298544;
        public static final int tv_report_person = 2131298545;
        public static final int tv_report_record = 2131298546;
        public static final int tv_report_type = 2131298547;
        public static final int tv_report_type_worn = 2131298548;
        public static final int tv_report_type_worn_star = 2131298549;
        public static final int tv_result_entry = 2131298550;
        public static final int tv_return = 2131298551;
        public static final int tv_see_detail = 2131298559;
        public static final int tv_select_time = 2131298562;
        public static final int tv_star_desc = 2131298569;
        public static final int tv_star_value = 2131298570;
        public static final int tv_title = 2131298575;
        public static final int tv_upload_info = 2131298578;
        public static final int tv_upload_time = 2131298579;
        public static final int txt_list_title = 2131298736;
        public static final int txt_result = 2131298781;
        public static final int txt_result_star = 2131298782;
        public static final int view_bottom = 2131298905;
        public static final int view_top = 2131298914;
        public static final int vp_inspection = 2131298936;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_ik_add_inspection = 2131492963;
        public static final int activity_ik_evaluation = 2131492964;
        public static final int activity_ik_event_commit_success = 2131492965;
        public static final int activity_ik_inspection_detail = 2131492966;
        public static final int activity_ik_inspection_list = 2131492967;
        public static final int activity_ik_person_list = 2131492968;
        public static final int activity_ik_report_back = 2131492969;
        public static final int activity_ik_report_dispatch = 2131492970;
        public static final int activity_ik_result_entry = 2131492971;
        public static final int common_grey_line = 2131493117;
        public static final int dialog_report_type_list = 2131493147;
        public static final int fragment_ik_inspection_list = 2131493227;
        public static final int ik_layout_empty = 2131493243;
        public static final int ik_layout_load_error = 2131493244;
        public static final int item_circulation_history = 2131493267;
        public static final int item_inspection = 2131493272;
        public static final int item_select_person = 2131493283;
        public static final int item_select_report_type = 2131493284;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ik_circulation_down = 2131624101;
        public static final int ik_circulation_up = 2131624102;
        public static final int ik_ic_commit_success = 2131624103;
        public static final int ik_ic_event_mobile = 2131624104;
        public static final int ik_ic_normal_star = 2131624105;
        public static final int ik_ic_select_star = 2131624106;
        public static final int ik_img_arrow_down = 2131624107;
        public static final int ik_img_arrow_up = 2131624108;
        public static final int ik_img_back = 2131624109;
        public static final int ik_img_solved = 2131624110;
        public static final int ik_img_unsolved = 2131624111;
        public static final int ik_list_no_data = 2131624112;
        public static final int ik_load_faild = 2131624113;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int alarm_rest_btn = 2131820614;
        public static final int ik_Add_Inspection = 2131821799;
        public static final int ik_Add_Inspection_desc = 2131821800;
        public static final int ik_Add_Inspection_list = 2131821801;
        public static final int ik_Add_Inspection_position = 2131821802;
        public static final int ik_Add_Inspection_report_title = 2131821803;
        public static final int ik_Add_Inspection_title = 2131821804;
        public static final int ik_Add_Inspection_type = 2131821805;
        public static final int ik_Add_Inspection_upload_image = 2131821806;
        public static final int ik_Add_Inspection_upload_video = 2131821807;
        public static final int ik_Inspection_Accepting_dispatch = 2131821808;
        public static final int ik_Inspection_Circulation_history = 2131821809;
        public static final int ik_Inspection_Dispatched = 2131821810;
        public static final int ik_Inspection_Event_evaluation = 2131821811;
        public static final int ik_Inspection_Operated = 2131821812;
        public static final int ik_Inspection_Processing_records = 2131821813;
        public static final int ik_Inspection_Remarks = 2131821814;
        public static final int ik_Inspection_Result_entry = 2131821815;
        public static final int ik_Inspection_Upcoming = 2131821816;
        public static final int ik_Inspection_Work_number = 2131821817;
        public static final int ik_Inspection_bask_home = 2131821818;
        public static final int ik_Inspection_detail_title = 2131821819;
        public static final int ik_Inspection_evaluation = 2131821820;
        public static final int ik_Inspection_evaluation_suc = 2131821821;
        public static final int ik_Inspection_history_state_abandoned = 2131821822;
        public static final int ik_Inspection_history_state_apply = 2131821823;
        public static final int ik_Inspection_history_state_dispatch = 2131821824;
        public static final int ik_Inspection_history_state_evaluate = 2131821825;
        public static final int ik_Inspection_history_state_handle = 2131821826;
        public static final int ik_Inspection_history_state_return = 2131821827;
        public static final int ik_Inspection_input = 2131821828;
        public static final int ik_Inspection_not_comment = 2131821829;
        public static final int ik_Inspection_not_handle = 2131821830;
        public static final int ik_Inspection_obsolete = 2131821831;
        public static final int ik_Inspection_photo = 2131821832;
        public static final int ik_Inspection_point = 2131821833;
        public static final int ik_Inspection_report_info = 2131821834;
        public static final int ik_Inspection_report_person = 2131821835;
        public static final int ik_Inspection_return = 2131821836;
        public static final int ik_Inspection_see_detail = 2131821837;
        public static final int ik_Inspection_select = 2131821838;
        public static final int ik_Inspection_state = 2131821839;
        public static final int ik_Inspection_submission_info = 2131821840;
        public static final int ik_Inspection_upload = 2131821841;
        public static final int ik_Inspection_video = 2131821842;
        public static final int ik_TextView_placeHolder = 2131821843;
        public static final int ik_add_Inspection_success = 2131821844;
        public static final int ik_add_Inspection_success_desc = 2131821845;
        public static final int ik_add_dispatch_failed = 2131821846;
        public static final int ik_add_dispatch_get_phone_failed = 2131821847;
        public static final int ik_add_inspection_desc_hint = 2131821848;
        public static final int ik_add_inspection_get_config_fail = 2131821849;
        public static final int ik_add_inspection_get_replay_fail = 2131821850;
        public static final int ik_add_inspection_get_type_fail = 2131821851;
        public static final int ik_add_inspection_location_complete = 2131821852;
        public static final int ik_add_inspection_phone_not_correct = 2131821853;
        public static final int ik_add_inspection_photo_min_limit = 2131821854;
        public static final int ik_add_inspection_please_input_contact = 2131821855;
        public static final int ik_add_inspection_please_input_description = 2131821856;
        public static final int ik_add_inspection_please_input_phone = 2131821857;
        public static final int ik_add_inspection_report_fail = 2131821858;
        public static final int ik_add_inspection_upload_file_fail = 2131821859;
        public static final int ik_add_inspection_video_min_limit = 2131821860;
        public static final int ik_call_permission_request = 2131821861;
        public static final int ik_call_phone = 2131821862;
        public static final int ik_contact = 2131821863;
        public static final int ik_contactPhone_error = 2131821864;
        public static final int ik_contact_phoneNumber = 2131821865;
        public static final int ik_dealPerson = 2131821866;
        public static final int ik_dealPerson_phone = 2131821867;
        public static final int ik_evaluate_star_title = 2131821868;
        public static final int ik_evaluate_titleLabel_text = 2131821869;
        public static final int ik_evaluation_comment_fail = 2131821870;
        public static final int ik_evaluation_comment_star = 2131821871;
        public static final int ik_flush_faild = 2131821872;
        public static final int ik_get_permission_request = 2131821873;
        public static final int ik_hit_nodata = 2131821874;
        public static final int ik_inspection_back_failed = 2131821875;
        public static final int ik_inspection_detail_circulation_title = 2131821876;
        public static final int ik_inspection_detail_circulation_title1 = 2131821877;
        public static final int ik_inspection_detail_deal = 2131821878;
        public static final int ik_inspection_detail_dialog_call_worn = 2131821879;
        public static final int ik_inspection_detail_get_fail = 2131821880;
        public static final int ik_inspection_detail_get_his_task_fail = 2131821881;
        public static final int ik_inspection_detail_not_deal = 2131821882;
        public static final int ik_inspection_detail_permission_first = 2131821883;
        public static final int ik_inspection_discard_why = 2131821884;
        public static final int ik_inspection_list_check_time = 2131821885;
        public static final int ik_inspection_list_get_fail = 2131821886;
        public static final int ik_inspection_list_time_divide = 2131821887;
        public static final int ik_mission_finished_list = 2131821888;
        public static final int ik_mission_list = 2131821889;
        public static final int ik_mission_not_finished_list = 2131821890;
        public static final int ik_permission_setting = 2131821891;
        public static final int ik_phoneNumber = 2131821892;
        public static final int ik_please_add_contact = 2131821893;
        public static final int ik_please_add_contactPhone = 2131821894;
        public static final int ik_please_add_desc = 2131821895;
        public static final int ik_please_add_images_number = 2131821896;
        public static final int ik_please_add_videos_maxSize = 2131821897;
        public static final int ik_please_add_videos_number = 2131821898;
        public static final int ik_please_select_apply_position = 2131821899;
        public static final int ik_please_select_apply_type = 2131821900;
        public static final int ik_please_select_person = 2131821901;
        public static final int ik_public_cancel = 2131821902;
        public static final int ik_public_sure = 2131821903;
        public static final int ik_reject_dealInfo = 2131821904;
        public static final int ik_reject_deal_Success = 2131821905;
        public static final int ik_reject_deal_title = 2131821906;
        public static final int ik_reject_input_please = 2131821907;
        public static final int ik_reject_mission = 2131821908;
        public static final int ik_reject_note_please = 2131821909;
        public static final int ik_reject_reason = 2131821910;
        public static final int ik_report_finished_list = 2131821911;
        public static final int ik_report_list = 2131821912;
        public static final int ik_report_not_finished_list = 2131821913;
        public static final int ik_report_process = 2131821914;
        public static final int ik_report_process_failed = 2131821915;
        public static final int ik_select = 2131821916;
        public static final int ik_selectPerson = 2131821917;
        public static final int ik_select_apply_position = 2131821918;
        public static final int ik_tip_audio_permission_content = 2131821919;
        public static final int ik_tip_camera_storage_permission_content = 2131821920;
        public static final int ik_tip_location_permission_content = 2131821921;
        public static final int ik_user_staffInfos_nil = 2131821922;
        public static final int ik_work_deal_finished = 2131821923;
        public static final int ik_work_deal_notfinished = 2131821924;
        public static final int ik_work_deal_result = 2131821925;
        public static final int ik_work_mission_commit_failed = 2131821926;
        public static final int ik_worklistNumber = 2131821927;
        public static final int ik_worklist_finished_list = 2131821928;
        public static final int ik_worklist_list = 2131821929;
        public static final int ik_worklist_not_finished_list = 2131821930;
        public static final int titme_window_cancle = 2131822436;

        private string() {
        }
    }

    public static final class style {
        public static final int TabLayoutTextStyle = 2131886402;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AirRatingBar_ratingDefault = 0;
        public static final int AirRatingBar_ratingDefaultSelectNum = 1;
        public static final int AirRatingBar_ratingDistance = 2;
        public static final int AirRatingBar_ratingHalf = 3;
        public static final int AirRatingBar_ratingHeight = 4;
        public static final int AirRatingBar_ratingIsFull = 5;
        public static final int AirRatingBar_ratingSelect = 6;
        public static final int AirRatingBar_ratingSelectable = 7;
        public static final int AirRatingBar_ratingTotalNum = 8;
        public static final int AirRatingBar_ratingWidth = 9;
        public static final int[] AirRatingBar = new int[]{R.attr.ratingDefault, R.attr.ratingDefaultSelectNum, R.attr.ratingDistance, R.attr.ratingHalf, R.attr.ratingHeight, R.attr.ratingIsFull, R.attr.ratingSelect, R.attr.ratingSelectable, R.attr.ratingTotalNum, R.attr.ratingWidth};

        private styleable() {
        }
    }

    private R() {
    }
}

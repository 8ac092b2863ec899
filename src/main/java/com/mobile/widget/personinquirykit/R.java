package com.mobile.widget.personinquirykit;

/**
 * 资源ID管理类
 */

public final class R {
    private R() {

    }

    public static final class style {

        public static final int car_num_pop_anim = 2131886840;

        private style() {
        }
    }

    public static final class string {
        public static final int piaccess_tab_select_condition = 2131822168;
        public static final int per_tab_one = 2131822143;
        public static final int pre_tab_tow = 2131822190;
        public static final int pre_advance_title_unknow = 2131822189;
        public static final int pre_advance_title_all = 2131822186;
        public static final int pre_advance_title_in = 2131822187;
        public static final int pre_advance_title_out = 2131822188;
        public static final int piassess_inout_time = 2131822169;
        public static final int title_per_manage = 2131822425;

        public static final int title_catch_time = 2131822414;
        public static final int title_catch_position = 2131822413;
        public static final int title_pre_number = 2131822429;
        public static final int title_point_search = 2131822427;
        public static final int txt_alarm_source = 2131822439;

        public static final int no_area = 2131822128;
        public static final int device_no_area = 2131821282;
        public static final int hit_plase_input_number = 2131821723;
        public static final int hit_plase_input_card = 2131821722;
        public static final int title_min_age = 2131822421;
        public static final int title_max_age = 2131822420;
        public static final int title_bread = 2131822410;
        public static final int title_pre_name = 2131822428;
        public static final int hit_please_input_name = 2131821727;
        public static final int title_card_number = 2131822412;
        public static final int title_up = 2131822434;
        public static final int hit_please_input_address = 2131821724;
        public static final int hit_please_input_min_age = 2131821726;
        public static final int hit_please_select = 2131821729;
        public static final int title_more = 2131822422;
        public static final int person_refresh_faild = 2131822158;
        public static final int person_to = 2131822160;
        public static final int btn_title_compare = 2131820815;
        public static final int person_please_choose_startTime = 2131822157;
        public static final int alarm_rest_btn = 2131820614;
        public static final int txt_alarm_date = 2131822438;
        public static final int method = 2131822032;
        public static final int method_in = 2131822033;
        public static final int method_out = 2131822034;
        public static final int piaccess_null = 2131822167;
        public static final int person_capture_device = 2131822153;
        public static final int access_title = 2131820585;
        public static final int msg_face_load_faild = 2131822081;
        public static final int unknown_value = 2131822471;
        public static final int face_title_yes = 2131821631;
        public static final int face_title_no = 2131821630;
        public static final int search_faild = 2131822302;
        public static final int mag_age_is_small = 2131821961;
        public static final int hit_not_contro = 2131821721;
        public static final int msg_age_max_small = 2131822077;
        public static final int msg_age_more_120 = 2131822078;

        public static final int botton_cancle = 2131820801;
        public static final int sex_woman = 2131822359;
        public static final int sex_man = 2131822358;
        public static final int title_sex = 2131822432;
        public static final int title_age = 2131822408;
        public static final int title_open_eye = 2131822423;
        public static final int title_open_month = 2131822424;
        public static final int title_glass = 2131822416;
        public static final int title_cap = 2131822411;
        public static final int title_mask = 2131822419;
        public static final int title_check_poction = 2131822415;
        public static final int title_race = 2131822430;
        public static final int title_smile = 2131822433;
        public static final int preson_race = 2131822191;

        public static final int preson_title_no_data = 2131822192;
        public static final int dvanced_search_title = 2131821415;
        public static final int face_detail_title = 2131821543;
        public static final int title_in_out_type = 2131822418;
        public static final int title_in_out_area = 2131822417;

        public static final int title_access_nation = 2131822407;
        public static final int alarm_police_type = 2131820612;
        public static final int title_phone = 2131822426;
        public static final int title_blone_area = 2131822409;

        public static final int hit_please_input_max_age = 2131821725;
        public static final int hit_please_input_phone = 2131821728;
        public static final int person_cicar_all = 2131822154;
        public static final int piaccess_catch_device = 2131822165;
        public static final int piaccess_main_filterdlg_time_range = 2131822166;
        public static final int title_select_time = 2131822431;
        public static final int titlee_home_address = 2131822435;

        private string() {

        }
    }

    public static final class mipmap {

        public static final int arrow_down = 2131623976;
        public static final int face_down = 2131624090;
        public static final int com_device_list_location = 2131624072;
        public static final int com_device_list_online = 2131624073;
        public static final int face_faild = 2131624092;
        public static final int load_faild = 2131624169;
        public static final int alarm_no_small = 2131623956;

        public static final int alarm_faild_small = 2131623946;

        public static final int alarm_nodata = 2131623957;

        public static final int per_right_arrow = 2131624203;
        public static final int person_img_back = 2131624205;
        public static final int person_bg = 2131624204;
        public static final int nodata = 2131624199;

        public static final int piaccess_img_arrow_down = 2131624206;
        public static final int piaccess_img_arrow_up = 2131624207;
        public static final int piaccess_img_super_search = 2131624208;

        public static final int alarm_compare_btn = 2131623938;

        private mipmap() {

        }
    }

    public static final class layout {

        public static final int per_crumbs_area_list_view = 2131493372;
        public static final int per_crumbs_area_list = 2131493371;
        public static final int person_activity_main_view = 2131493373;
        public static final int preson_dlg_user = 2131493381;
        public static final int preson_dlg_number = 2131493380;
        public static final int item_ell_bottom = 2131493268;
        public static final int bottom_windows_item = 2131493098;
        public static final int bottom_windows = 2131493097;
        public static final int face_crumbs_area_list_view = 2131493210;
        public static final int face_crumbs_area_list = 2131493209;

        public static final int activity_piface_person_advanced_controller = 2131493001;
        public static final int activity_piperson_inquiry_controller = 2131493005;
        public static final int access_list_tiem = 2131492904;

        public static final int activity_piaccess_person_advanced_controller = 2131492997;
        public static final int face_list_tiem = 2131493212;
        public static final int com_item_horscroll_pt_devicelist = 2131493116;
        public static final int activity_piaccess_person_detail_controller = 2131492999;
        public static final int activity_piface_person_detail_controller = 2131493003;
        public static final int activity_piaccess_person_detail_view = 2131493000;
        public static final int activity_piface_person_detail_view = 2131493004;
        public static final int com_item_devicelist_list = 2131493115;
        public static final int alarmkit_layout_custom_view = 2131493063;

        public static final int fragment_piaccess_person_list_controller = 2131493231;
        public static final int fragment_piface_person_list_controller = 2131493232;
        public static final int activity_piface_person_advanced_view = 2131493002;
        public static final int activity_piaccess_person_advanced_view = 2131492998;

        private layout() {

        }
    }

    public static final class id {

        public static final int piaccess_horizontalscrollview = 2131297869;
        public static final int per_piaccess_user_confirm = 2131297856;
        public static final int per_piaccess_user_edittext = 2131297857;
        public static final int per_piaccess_user_reset = 2131297858;
        public static final int preson_View = 2131297899;
        public static final int per_list_view = 2131297855;
        public static final int img_no_data = 2131297193;
        public static final int per_access_advanced_search_btn = 2131297853;
        public static final int person_back = 2131297861;

        public static final int tv_tip = 2131298574;
        public static final int alarm_type_item_img1 = 2131296392;

        public static final int alarm_item = 2131296368;
        public static final int title_view = 2131298357;

        public static final int img_face_detail_back = 2131297099;

        public static final int piaccess_fragment_smartrefreshlayout = 2131297868;
        public static final int piaccess_fragment_recyclerview = 2131297866;
        public static final int bottom_window_listview = 2131296455;
        public static final int img_access_detail_big_img = 2131297032;
        public static final int iv_arrow = 2131297353;

        public static final int rl_root_view = 2131298108;

        public static final int view_per_access_bottom = 2131298912;
        public static final int piaccess_fragment_rootview = 2131297867;

        public static final int bottom_window_cancle = 2131296454;
        public static final int person_main_magicindicator_tablayout = 2131297862;
        public static final int person_main_viewpager = 2131297863;

        public static final int rl_detail_big = 2131298061;
        public static final int img_access_detail_back = 2131297031;

        public static final int alarm_type_item_lin1 = 2131296393;
        public static final int circleProgressBarView = 2131296678;

        public static final int com_device_list = 2131296695;
        public static final int alarm_list_item_alarmtype = 2131296371;
        public static final int com_img_item_listview_pt_devicelist_check = 2131296700;

        public static final int txt_access_advance_type = 2131298594;

        public static final int com_reset = 2131296705;
        public static final int piaccess_view_bg_alpha = 2131297883;
        public static final int piaccess_person_name_state_img = 2131297871;
        public static final int com_btn_rl = 2131296692;

        public static final int com_img_item_listview_pt_devicelist_type = 2131296702;

        public static final int hor_scroll_item_text = 2131297009;
        public static final int face_time_state_img = 2131296946;

        public static final int alarm_list_item_alarmdate = 2131296369;
        public static final int alarm_list_item_alarmsource = 2131296370;
        public static final int alarm_list_item_picture = 2131296373;
        public static final int alarm_type_item_tv1 = 2131296394;
        public static final int alarmkit_imageView = 2131296397;
        public static final int alarmkit_tv_number_indicator = 2131296398;
        public static final int carinquirykit_advanced_rootview = 2131296547;
        public static final int com_area_list_cancel = 2131296690;
        public static final int com_area_list_sure = 2131296691;
        public static final int com_confirm = 2131296693;
        public static final int com_face_crumbs_area_list = 2131296699;
        public static final int com_img_item_listview_pt_devicelist_next = 2131296701;
        public static final int com_per_crumbs_area_list = 2131296704;
        public static final int com_text_item_listview_pt_devicelist_name = 2131296709;
        public static final int com_txt_search_null = 2131296713;
        public static final int edit_access_advance_address = 2131296855;
        public static final int edit_access_advance_card_number = 2131296856;
        public static final int edit_access_advance_name = 2131296857;
        public static final int edit_access_advance_number = 2131296858;
        public static final int edit_face_advance_max_age = 2131296866;
        public static final int edit_face_advance_min_age = 2131296867;
        public static final int face_list_view = 2131296926;
        public static final int face_person_location_ll = 2131296939;
        public static final int face_person_location_state_img = 2131296940;
        public static final int face_person_location_txt = 2131296941;
        public static final int face_time_ll = 2131296945;
        public static final int face_time_txt = 2131296947;
        public static final int hor_scroll_item_layout = 2131297008;
        public static final int img_advanced_back = 2131297037;
        public static final int img_face_detail = 2131297098;
        public static final int lin_access_advance_address = 2131297462;
        public static final int lin_access_advance_area = 2131297463;
        public static final int lin_access_advance_belong_area = 2131297464;
        public static final int lin_access_advance_card_number = 2131297465;
        public static final int lin_access_advance_method = 2131297466;
        public static final int lin_access_advance_name = 2131297467;
        public static final int lin_access_advance_number = 2131297468;
        public static final int lin_access_advance_phone = 2131297469;
        public static final int lin_access_advance_time = 2131297470;
        public static final int lin_access_advance_type = 2131297471;
        public static final int lin_face_advance_area = 2131297481;
        public static final int lin_face_advance_bearded = 2131297482;
        public static final int lin_face_advance_expression = 2131297483;
        public static final int lin_face_advance_glasses = 2131297484;
        public static final int lin_face_advance_max_age = 2131297485;
        public static final int lin_face_advance_min_age = 2131297486;
        public static final int lin_face_advance_open_eys = 2131297487;
        public static final int lin_face_advance_open_mouth = 2131297488;
        public static final int lin_face_advance_point = 2131297489;
        public static final int lin_face_advance_race = 2131297490;
        public static final int lin_face_advance_sex = 2131297491;
        public static final int lin_face_advance_time = 2131297492;
        public static final int lin_face_advance_wear_mask = 2131297493;
        public static final int list_no_data = 2131297537;
        public static final int nomal_no_data = 2131297815;
        public static final int per_access_bg_alpha = 2131297854;
        public static final int piaccess_fliter_ll = 2131297865;
        public static final int piaccess_person_name_ll = 2131297870;
        public static final int piaccess_person_name_txt = 2131297872;
        public static final int piaccess_person_number_state_img = 2131297873;
        public static final int piaccess_position_ll = 2131297874;
        public static final int piaccess_position_state_img = 2131297875;
        public static final int piaccess_position_txt = 2131297876;
        public static final int piaccess_preson_number_ll = 2131297877;
        public static final int piaccess_preson_number_txt = 2131297878;
        public static final int piaccess_time_ll = 2131297879;
        public static final int piaccess_time_state_img = 2131297880;
        public static final int piaccess_time_txt = 2131297881;
        public static final int piaccess_top_ll = 2131297882;
        public static final int rl_bottom_btn = 2131298051;
        public static final int tx_face_advance_point = 2131298588;
        public static final int txt_access_advance_area = 2131298589;
        public static final int txt_access_advance_belong_area = 2131298590;
        public static final int txt_access_advance_method = 2131298591;
        public static final int txt_access_advance_phone = 2131298592;
        public static final int txt_access_advance_time = 2131298593;
        public static final int txt_access_detail_address = 2131298595;
        public static final int txt_access_detail_card_number = 2131298596;
        public static final int txt_access_detail_device = 2131298597;
        public static final int txt_access_detail_method = 2131298598;
        public static final int txt_access_detail_my_area = 2131298599;
        public static final int txt_access_detail_name = 2131298600;
        public static final int txt_access_detail_nation = 2131298601;
        public static final int txt_access_detail_number = 2131298602;
        public static final int txt_access_detail_out_area = 2131298603;
        public static final int txt_access_detail_phone = 2131298604;
        public static final int txt_access_detail_sex = 2131298605;
        public static final int txt_access_detail_time = 2131298606;
        public static final int txt_access_detail_type = 2131298607;
        public static final int txt_face_advance_area = 2131298694;
        public static final int txt_face_advance_bearded = 2131298695;
        public static final int txt_face_advance_expression = 2131298696;
        public static final int txt_face_advance_glasses = 2131298697;
        public static final int txt_face_advance_open_eys = 2131298698;
        public static final int txt_face_advance_open_mouth = 2131298699;
        public static final int txt_face_advance_race = 2131298700;
        public static final int txt_face_advance_sex = 2131298701;
        public static final int txt_face_advance_time = 2131298702;
        public static final int txt_face_advance_wear_mask = 2131298703;
        public static final int txt_face_detail_address = 2131298704;
        public static final int txt_face_detail_age = 2131298705;
        public static final int txt_face_detail_brade = 2131298706;
        public static final int txt_face_detail_card_mask = 2131298707;
        public static final int txt_face_detail_glass = 2131298708;
        public static final int txt_face_detail_nation = 2131298709;
        public static final int txt_face_detail_open_eye = 2131298710;
        public static final int txt_face_detail_open_mouth = 2131298711;
        public static final int txt_face_detail_sex = 2131298712;
        public static final int txt_face_detail_smile = 2131298713;
        public static final int txt_face_detail_time = 2131298714;

        private id() {

        }
    }

    public static final class drawable {

        public static final int right_btn_unclick_bg = 2131231395;
        public static final int com_topconner_bg = 2131230960;
        public static final int alarm_windows_bg = 2131230830;
        public static final int alarm_right_btn_bg = 2131230829;
        public static final int alarm_more_bg_selector = 2131230824;

        public static final int piaccess_time_close_bg = 2131231352;
        public static final int piaccesss_time_open_bg = 2131231353;

        public static final int carinquirykit_img_default = 2131230940;

        public static final int carinquirykit_img_bg = 2131230939;

        private drawable() {

        }
    }

    public static final class color {

        public static final int piaccess_text_default_bg = 2131099971;
        public static final int piaccess_white = 2131099973;
        public static final int piaccess_text_color = 2131099970;
        public static final int piaccess_text_select_bg = 2131099972;

        private color() {

        }
    }

    public static final class anim {
        public static final int per_num_pop_out_anim = 2130772018;
        public static final int per_num_pop_in_anim = 2130772017;
        public static final int alarmkit_mn_browser_enter_anim = 2130771980;
        public static final int alarmkit_mn_browser_exit_anim = 2130771981;

        private anim() {

        }
    }

    public static final class styleable {
        public static final int ExpandableLinearLayout_useDefaultBottom = 6;
        public static final int ExpandableLinearLayout_tipTextSize = 5;
        public static final int ExpandableLinearLayout_tipTextColor = 4;
        public static final int ExpandableLinearLayout_hideText = 3;
        public static final int ExpandableLinearLayout_expandText = 2;
        public static final int ExpandableLinearLayout_defaultItemCount = 1;
        public static final int ExpandableLinearLayout_arrowDownImg = 0;
        public static final int ExpandableLinearLayout[] = {R.attr.arrowDownImg,R.attr.defaultItemCount,R.attr.expandText,R.attr.hideText,R.attr.tipTextColor,R.attr.tipTextSize,R.attr.useDefaultBottom};

        private styleable() {

        }
    }

    public static final class attr {
        public static final int defaultItemCount = 2130968942;
        public static final int hideText = 2130969079;
        public static final int arrowDownImg = 2130968629;
        public static final int useDefaultBottom = 2130969768;
        public static final int expandText = 2130968999;
        public static final int tipTextSize = 2130969720;
        public static final int tipTextColor = 2130969719;

        private attr() {

        }
    }

}

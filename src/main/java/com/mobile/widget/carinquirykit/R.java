package com.mobile.widget.carinquirykit;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int car_num_pop_in_anim = 2130772000;
        public static final int car_num_pop_out_anim = 2130772001;
        public static final int carinquirykit_mn_browser_enter_anim = 2130772002;
        public static final int carinquirykit_mn_browser_exit_anim = 2130772003;

        private anim() {
        }
    }

    public static final class array {
        public static final int carinquirykit_car_accress_method_array = 2130903040;
        public static final int carinquirykit_car_accress_type_array = 2130903041;
        public static final int carinquirykit_car_blong_area_array = 2130903042;

        private array() {
        }
    }

    public static final class color {
        public static final int carinquirykit_text_default_bg = 2131099724;
        public static final int carinquirykit_text_select_bg = 2131099725;
        public static final int carinquirykit_white = 2131099726;

        private color() {
        }
    }

    public static final class drawable {
        public static final int carinquirykit_bottomconner_bg = 2131230934;
        public static final int carinquirykit_img_arrow_down = 2131230935;
        public static final int carinquirykit_img_arrow_expand = 2131230936;
        public static final int carinquirykit_img_arrow_up = 2131230937;
        public static final int carinquirykit_img_back = 2131230938;
        public static final int carinquirykit_img_bg = 2131230939;
        public static final int carinquirykit_img_default = 2131230940;
        public static final int carinquirykit_img_error = 2131230941;
        public static final int carinquirykit_img_super_search = 2131230942;
        public static final int carinquirykit_item_select = 2131230943;
        public static final int carinquirykit_list_no_data = 2131230944;
        public static final int carinquirykit_right_arrow = 2131230945;
        public static final int carinquirykit_right_btn_bg = 2131230946;
        public static final int carinquirykit_time_close_bg = 2131230947;
        public static final int carinquirykit_time_open_bg = 2131230948;
        public static final int carinquirykit_title_bg = 2131230949;
        public static final int carinquirykit_topconner_bg = 2131230950;
        public static final int carquirykit_bottom_bg = 2131230951;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cICarInquiryAdvancedView = 2131296495;
        public static final int cICarInquiryRecordDetailView = 2131296496;
        public static final int cICarInquiryView = 2131296497;
        public static final int carinquirykit_advanced_accessarea_rl = 2131296510;
        public static final int carinquirykit_advanced_accessarea_txt = 2131296511;
        public static final int carinquirykit_advanced_accessmethod_rl = 2131296512;
        public static final int carinquirykit_advanced_accessmethod_txt = 2131296513;
        public static final int carinquirykit_advanced_accessposition_rl = 2131296514;
        public static final int carinquirykit_advanced_accessposition_txt = 2131296515;
        public static final int carinquirykit_advanced_accesstype_rl = 2131296516;
        public static final int carinquirykit_advanced_accesstype_txt = 2131296517;
        public static final int carinquirykit_advanced_back = 2131296518;
        public static final int carinquirykit_advanced_car_area_ll = 2131296519;
        public static final int carinquirykit_advanced_car_area_txt = 2131296520;
        public static final int carinquirykit_advanced_car_color_rl = 2131296521;
        public static final int carinquirykit_advanced_car_color_txt = 2131296522;
        public static final int carinquirykit_advanced_car_num_edittext = 2131296523;
        public static final int carinquirykit_advanced_car_num_ll = 2131296524;
        public static final int carinquirykit_advanced_car_num_state_img = 2131296525;
        public static final int carinquirykit_advanced_car_platecolor_rl = 2131296526;
        public static final int carinquirykit_advanced_car_type_rl = 2131296527;
        public static final int carinquirykit_advanced_car_type_txt = 2131296528;
        public static final int carinquirykit_advanced_car_username_edittext = 2131296529;
        public static final int carinquirykit_advanced_car_username_rl = 2131296530;
        public static final int carinquirykit_advanced_car_userphone_edittext = 2131296531;
        public static final int carinquirykit_advanced_car_userphone_rl = 2131296532;
        public static final int carinquirykit_advanced_endtime_rl = 2131296533;
        public static final int carinquirykit_advanced_endtime_txt = 2131296534;
        public static final int carinquirykit_advanced_line1 = 2131296535;
        public static final int carinquirykit_advanced_line10 = 2131296536;
        public static final int carinquirykit_advanced_line11 = 2131296537;
        public static final int carinquirykit_advanced_line12 = 2131296538;
        public static final int carinquirykit_advanced_line2 = 2131296539;
        public static final int carinquirykit_advanced_line3 = 2131296540;
        public static final int carinquirykit_advanced_line4 = 2131296541;
        public static final int carinquirykit_advanced_line5 = 2131296542;
        public static final int carinquirykit_advanced_line6 = 2131296543;
        public static final int carinquirykit_advanced_line7 = 2131296544;
        public static final int carinquirykit_advanced_line8 = 2131296545;
        public static final int carinquirykit_advanced_line9 = 2131296546;
        public static final int carinquirykit_advanced_rootview = 2131296547;
        public static final int carinquirykit_advanced_search_btn = 2131296548;
        public static final int carinquirykit_advanced_starttime_txt = 2131296549;
        public static final int carinquirykit_advanced_timerange_rl = 2131296550;
        public static final int carinquirykit_advanced_view_bottom = 2131296551;
        public static final int carinquirykit_area_list_cancel = 2131296552;
        public static final int carinquirykit_area_list_sure = 2131296553;
        public static final int carinquirykit_back = 2131296554;
        public static final int carinquirykit_btn_rl = 2131296555;
        public static final int carinquirykit_cancel = 2131296556;
        public static final int carinquirykit_car_accessarea_ll = 2131296557;
        public static final int carinquirykit_car_accessarea_state_img = 2131296558;
        public static final int carinquirykit_car_accessarea_txt = 2131296559;
        public static final int carinquirykit_car_area_ll = 2131296560;
        public static final int carinquirykit_car_area_state_img = 2131296561;
        public static final int carinquirykit_car_area_txt = 2131296562;
        public static final int carinquirykit_car_desc_text = 2131296563;
        public static final int carinquirykit_car_num_confirm = 2131296564;
        public static final int carinquirykit_car_num_edittext = 2131296565;
        public static final int carinquirykit_car_num_ll = 2131296566;
        public static final int carinquirykit_car_num_reset = 2131296567;
        public static final int carinquirykit_car_num_state_img = 2131296568;
        public static final int carinquirykit_car_num_text = 2131296569;
        public static final int carinquirykit_car_num_txt = 2131296570;
        public static final int carinquirykit_car_position_ll = 2131296571;
        public static final int carinquirykit_car_position_state_img = 2131296572;
        public static final int carinquirykit_car_position_txt = 2131296573;
        public static final int carinquirykit_car_time_text = 2131296574;
        public static final int carinquirykit_car_type_ll = 2131296575;
        public static final int carinquirykit_car_type_state_img = 2131296576;
        public static final int carinquirykit_car_type_txt = 2131296577;
        public static final int carinquirykit_confirm = 2131296578;
        public static final int carinquirykit_crumbs_area_list = 2131296579;
        public static final int carinquirykit_detail_big_img = 2131296580;
        public static final int carinquirykit_detail_big_rl = 2131296581;
        public static final int carinquirykit_detail_car_access_area_rl = 2131296582;
        public static final int carinquirykit_detail_car_access_area_txt = 2131296583;
        public static final int carinquirykit_detail_car_access_method_rl = 2131296584;
        public static final int carinquirykit_detail_car_access_method_txt = 2131296585;
        public static final int carinquirykit_detail_car_access_time_rl = 2131296586;
        public static final int carinquirykit_detail_car_access_time_txt = 2131296587;
        public static final int carinquirykit_detail_car_access_type_rl = 2131296588;
        public static final int carinquirykit_detail_car_access_type_txt = 2131296589;
        public static final int carinquirykit_detail_car_affiliated_area_rl = 2131296590;
        public static final int carinquirykit_detail_car_affiliated_area_txt = 2131296591;
        public static final int carinquirykit_detail_car_color_rl = 2131296592;
        public static final int carinquirykit_detail_car_color_txt = 2131296593;
        public static final int carinquirykit_detail_car_contact_num_rl = 2131296594;
        public static final int carinquirykit_detail_car_contact_num_txt = 2131296595;
        public static final int carinquirykit_detail_car_num_rl = 2131296596;
        public static final int carinquirykit_detail_car_num_txt = 2131296597;
        public static final int carinquirykit_detail_car_platecolor = 2131296598;
        public static final int carinquirykit_detail_car_platecolor_rl = 2131296599;
        public static final int carinquirykit_detail_car_platecolor_txt = 2131296600;
        public static final int carinquirykit_detail_car_position_rl = 2131296601;
        public static final int carinquirykit_detail_car_position_txt = 2131296602;
        public static final int carinquirykit_detail_car_snap_device_rl = 2131296603;
        public static final int carinquirykit_detail_car_snap_device_txt = 2131296604;
        public static final int carinquirykit_detail_car_snap_license_plate_rl = 2131296605;
        public static final int carinquirykit_detail_car_snap_pic_rl = 2131296606;
        public static final int carinquirykit_detail_car_time_rl = 2131296607;
        public static final int carinquirykit_detail_car_time_txt = 2131296608;
        public static final int carinquirykit_detail_car_type_rl = 2131296609;
        public static final int carinquirykit_detail_car_type_txt = 2131296610;
        public static final int carinquirykit_detail_car_username_rl = 2131296611;
        public static final int carinquirykit_detail_car_username_txt = 2131296612;
        public static final int carinquirykit_detail_car_userphone_rl = 2131296613;
        public static final int carinquirykit_detail_car_userphone_txt = 2131296614;
        public static final int carinquirykit_detail_error_img = 2131296615;
        public static final int carinquirykit_detail_horizontallistview = 2131296616;
        public static final int carinquirykit_detail_line1 = 2131296617;
        public static final int carinquirykit_detail_line10 = 2131296618;
        public static final int carinquirykit_detail_line11 = 2131296619;
        public static final int carinquirykit_detail_line12 = 2131296620;
        public static final int carinquirykit_detail_line13 = 2131296621;
        public static final int carinquirykit_detail_line14 = 2131296622;
        public static final int carinquirykit_detail_line15 = 2131296623;
        public static final int carinquirykit_detail_line2 = 2131296624;
        public static final int carinquirykit_detail_line3 = 2131296625;
        public static final int carinquirykit_detail_line4 = 2131296626;
        public static final int carinquirykit_detail_line5 = 2131296627;
        public static final int carinquirykit_detail_line6 = 2131296628;
        public static final int carinquirykit_detail_line7 = 2131296629;
        public static final int carinquirykit_detail_line8 = 2131296630;
        public static final int carinquirykit_detail_line9 = 2131296631;
        public static final int carinquirykit_device_list = 2131296632;
        public static final int carinquirykit_fliter_ll = 2131296633;
        public static final int carinquirykit_fragment_recyclerview = 2131296634;
        public static final int carinquirykit_fragment_smartrefreshlayout = 2131296635;
        public static final int carinquirykit_horizontalscrollview = 2131296636;
        public static final int carinquirykit_imageView = 2131296637;
        public static final int carinquirykit_img = 2131296638;
        public static final int carinquirykit_list_load_failed = 2131296639;
        public static final int carinquirykit_listview = 2131296640;
        public static final int carinquirykit_ll_root = 2131296641;
        public static final int carinquirykit_main_magicindicator_tablayout = 2131296642;
        public static final int carinquirykit_main_viewpager = 2131296643;
        public static final int carinquirykit_record_detail_back = 2131296644;
        public static final int carinquirykit_reset = 2131296645;
        public static final int carinquirykit_rl_bottom_btn = 2131296646;
        public static final int carinquirykit_time_ll = 2131296647;
        public static final int carinquirykit_time_state_img = 2131296648;
        public static final int carinquirykit_time_txt = 2131296649;
        public static final int carinquirykit_top_ll = 2131296650;
        public static final int carinquirykit_tv_number_indicator = 2131296651;
        public static final int carinquirykit_txt = 2131296652;
        public static final int carinquirykit_txt_search_null = 2131296653;
        public static final int circleProgressBarView = 2131296678;
        public static final int crumbsAreaListView = 2131296741;
        public static final int iv_empty = 2131297364;
        public static final int ll_double_btn = 2131297582;
        public static final int ll_single_btn = 2131297657;
        public static final int rl_root_view = 2131298108;

        private id() {
        }
    }

    public static final class layout {
        public static final int carinquirykit_activity_advanced_controller = 2131493100;
        public static final int carinquirykit_activity_advanced_view = 2131493101;
        public static final int carinquirykit_activity_main_controller = 2131493102;
        public static final int carinquirykit_activity_main_view = 2131493103;
        public static final int carinquirykit_activity_record_detail_controller = 2131493104;
        public static final int carinquirykit_activity_record_detail_view = 2131493105;
        public static final int carinquirykit_carinfo_list_item = 2131493106;
        public static final int carinquirykit_crumbs_area_list = 2131493107;
        public static final int carinquirykit_crumbs_area_list_view = 2131493108;
        public static final int carinquirykit_dlg_car_num = 2131493109;
        public static final int carinquirykit_dlg_list = 2131493110;
        public static final int carinquirykit_layout_custom_view = 2131493111;
        public static final int carinquirykit_list_empty_layout = 2131493112;
        public static final int carinquirykit_list_item = 2131493113;
        public static final int carinquirykit_tab_fragment = 2131493114;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int carinquirykit_list_load_failed = 2131624067;
        public static final int carquirykit_title_bg = 2131624069;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int alarm_rest_btn = 2131820614;
        public static final int carinquirykit_accress_method_all;
        public static final int carinquirykit_accress_method_by_hand;
        public static final int carinquirykit_accress_method_by_plate_compare;
        public static final int carinquirykit_accress_method_nuknown;
        public static final int carinquirykit_accress_type_enter;
        public static final int carinquirykit_accress_type_leave;
        public static final int carinquirykit_accress_type_nuknown;
        public static final int carinquirykit_accesstype_unknown = 2131820833;
        public static final int carinquirykit_advanced_car_num = 2131820841;
        public static final int carinquirykit_advanced_endtime = 2131820842;
        public static final int carinquirykit_advanced_input_car_num = 2131820843;
        public static final int carinquirykit_advanced_input_car_username = 2131820844;
        public static final int carinquirykit_advanced_input_car_userphone = 2131820845;
        public static final int carinquirykit_advanced_search = 2131820846;
        public static final int carinquirykit_advanced_select_car_access_area = 2131820847;
        public static final int carinquirykit_advanced_select_car_access_method = 2131820848;
        public static final int carinquirykit_advanced_select_car_access_type = 2131820849;
        public static final int carinquirykit_advanced_select_car_color = 2131820850;
        public static final int carinquirykit_advanced_select_car_platecolor = 2131820851;
        public static final int carinquirykit_advanced_select_car_position = 2131820852;
        public static final int carinquirykit_advanced_select_car_type = 2131820853;
        public static final int carinquirykit_advanced_select_timerange = 2131820854;
        public static final int carinquirykit_advanced_timerange = 2131820855;
        public static final int carinquirykit_advanced_title_name = 2131820856;
        public static final int carinquirykit_car_blong_area_default;
        public static final int carinquirykit_detail_car_access_area;
        public static final int carinquirykit_detail_car_access_method = 2131820859;
        public static final int carinquirykit_detail_car_access_time = 2131820860;
        public static final int carinquirykit_detail_car_access_type = 2131820861;
        public static final int carinquirykit_detail_car_affiliated_area = 2131820862;
        public static final int carinquirykit_detail_car_color = 2131820863;
        public static final int carinquirykit_detail_car_contact_num = 2131820864;
        public static final int carinquirykit_detail_car_load_failed = 2131820865;
        public static final int carinquirykit_detail_car_no_data;
        public static final int carinquirykit_detail_car_num;
        public static final int carinquirykit_detail_car_platecolor = 2131820868;
        public static final int carinquirykit_detail_car_position;
        public static final int carinquirykit_detail_car_snap_device = 2131820870;
        public static final int carinquirykit_detail_car_snap_license_plate = 2131820871;
        public static final int carinquirykit_detail_car_snap_pic = 2131820872;
        public static final int carinquirykit_detail_car_time = 2131820873;
        public static final int carinquirykit_detail_car_type;
        public static final int carinquirykit_detail_car_type_Tricycle = 2131820875;
        public static final int carinquirykit_detail_car_type_dogcart = 2131820876;
        public static final int carinquirykit_detail_car_username = 2131820877;
        public static final int carinquirykit_detail_car_userphone = 2131820878;
        public static final int carinquirykit_detail_title_name = 2131820879;
        public static final int carinquirykit_device_remoteplay_query_failed;
        public static final int carinquirykit_failed_to_get_access_areas;
        public static final int carinquirykit_failed_to_get_car_colors;
        public static final int carinquirykit_failed_to_get_car_platecolors;
        public static final int carinquirykit_failed_to_get_car_types;
        public static final int carinquirykit_failed_to_get_gateway_list;
        public static final int carinquirykit_failed_to_get_motorvehicle_list;
        public static final int carinquirykit_failed_to_get_nonmotorvehicle_list;
        public static final int carinquirykit_list_no_more;
        public static final int carinquirykit_main_filterdlg_cancel = 2131820889;
        public static final int carinquirykit_main_filterdlg_time_range;
        public static final int carinquirykit_main_title_name = 2131820891;
        public static final int carinquirykit_main_type_one;
        public static final int carinquirykit_main_type_three;
        public static final int carinquirykit_main_type_two;
        public static final int carinquirykit_no_data;
        public static final int carinquirykit_select_area;
        public static final int carinquirykit_tab_select_condition = 2131820897;
        public static final int normal_sure = 2131822133;
        public static final int pt_alarmmanage_filterdlg_confirm = 2131822196;
        public static final int pt_device_list_sure = 2131822206;
        public static final int seting_return_before_view = 2131822308;

        static {
            carinquirykit_accress_method_all = 2131820834;
            carinquirykit_accress_method_by_hand = 2131820835;
            carinquirykit_accress_method_by_plate_compare = 2131820836;
            carinquirykit_accress_method_nuknown = 2131820837;
            carinquirykit_accress_type_enter = 2131820838;
            carinquirykit_accress_type_leave = 2131820839;
            carinquirykit_accress_type_nuknown = 2131820840;
            carinquirykit_car_blong_area_default = 2131820857;
            carinquirykit_detail_car_access_area = 2131820858;
            carinquirykit_detail_car_no_data = 2131820866;
            carinquirykit_detail_car_num = 2131820867;
            carinquirykit_detail_car_position = 2131820869;
            carinquirykit_detail_car_type = 2131820874;
            carinquirykit_device_remoteplay_query_failed = 2131820880;
            carinquirykit_failed_to_get_access_areas = 2131820881;
            carinquirykit_failed_to_get_car_colors = 2131820882;
            carinquirykit_failed_to_get_car_platecolors = 2131820883;
            carinquirykit_failed_to_get_car_types = 2131820884;
            carinquirykit_failed_to_get_gateway_list = 2131820885;
            carinquirykit_failed_to_get_motorvehicle_list = 2131820886;
            carinquirykit_failed_to_get_nonmotorvehicle_list = 2131820887;
            carinquirykit_list_no_more = 2131820888;
            carinquirykit_main_filterdlg_time_range = 2131820890;
            carinquirykit_main_type_one = 2131820892;
            carinquirykit_main_type_three = 2131820893;
            carinquirykit_main_type_two = 2131820894;
            carinquirykit_no_data = 2131820895;
            carinquirykit_select_area = 2131820896;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int car_num_pop_anim = 2131886840;

        private style() {
        }
    }
}

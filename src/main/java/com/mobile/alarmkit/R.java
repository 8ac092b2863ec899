package com.mobile.alarmkit;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int alarmkit_mn_browser_enter_anim = 2130771980;
		public static final int alarmkit_mn_browser_exit_anim = 2130771981;
	}

	public static final class attr {
		private attr() {
		}

		public static final int actionColor = 2130968589;
		public static final int pet_isCenter = 2130969427;
		public static final int selectedColor = 2130969502;
		public static final int selectedDrawableColor = 2130969503;
		public static final int selectedTextColor = 2130969504;
		public static final int unSelectedColor = 2130969763;
		public static final int unSelectedDrawableColor = 2130969764;
		public static final int unSelectedTextColor = 2130969765;
		public static final int useActionColor = 2130969766;
	}

	public static final class color {
		private color() {
		}

		public static final int alarm_alarmdetail_view_line = 2131099678;
		public static final int background_gray = 2131099689;
		public static final int button_nomorl_bg = 2131099718;
		public static final int colorAccent = 2131099729;
		public static final int colorGray = 2131099731;
		public static final int colorPrimary = 2131099734;
		public static final int colorPrimaryDark = 2131099735;
		public static final int colorwhite = 2131099740;
		public static final int common_dialog_title = 2131099743;
		public static final int gray_bg = 2131099841;
		public static final int hint_text_color = 2131099845;
		public static final int line_color = 2131099852;
		public static final int mainframe_videoplay_bg = 2131099859;
		public static final int rm_common_text_gray = 2131099995;
		public static final int rm_talking_green = 2131099996;
		public static final int txt_color = 2131100031;
		public static final int un_clickable = 2131100034;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int alarm_close_bg = 2131230812;
		public static final int alarm_detail_middle = 2131230815;
		public static final int alarm_img_bg = 2131230817;
		public static final int alarm_open_bg = 2131230826;
		public static final int alarm_out_close_bg = 2131230827;
		public static final int cm_common_selector = 2131230957;
		public static final int img_videoplayhor_catchpicture_normal = 2131231269;
		public static final int img_videoplayhor_catchpicture_press = 2131231270;
		public static final int pm_hor_top_menu_bg = 2131231357;
		public static final int selector = 2131231406;
		public static final int video_img_record_status = 2131231474;
		public static final int videoplay_hor_catpicture_selector = 2131231482;
	}

	public static final class id {
		private id() {
		}

		public static final int alarm_alarmpicture = 2131296356;
		public static final int alarm_err_imag = 2131296366;
		public static final int alarm_face_viewList = 2131296367;
		public static final int alarm_item = 2131296368;
		public static final int alarm_list_item_alarmdate = 2131296369;
		public static final int alarm_list_item_alarmsource = 2131296370;
		public static final int alarm_list_item_alarmtype = 2131296371;
		public static final int alarm_list_item_area = 2131296372;
		public static final int alarm_list_item_picture = 2131296373;
		public static final int alarm_main_tablayout = 2131296374;
		public static final int alarm_play_play_record = 2131296375;
		public static final int alarm_play_root = 2131296376;
		public static final int alarm_play_sound = 2131296377;
		public static final int alarm_play_stream = 2131296378;
		public static final int alarm_play_stream_txt = 2131296379;
		public static final int alarm_play_surfaceview = 2131296380;
		public static final int alarm_play_talk = 2131296381;
		public static final int alarm_top = 2131296388;
		public static final int alarm_top_lin = 2131296389;
		public static final int alarm_viewpager = 2131296395;
		public static final int alarmkit_imageView = 2131296397;
		public static final int alarmkit_tv_number_indicator = 2131296398;
		public static final int alarmpicture_top_return_rl = 2131296399;
		public static final int backImgBtn = 2131296426;
		public static final int car_list_no_data = 2131296506;
		public static final int car_recycleview = 2131296507;
		public static final int car_refresh_layout = 2131296508;
		public static final int car_topview = 2131296509;
		public static final int circleProgressBarView = 2131296678;
		public static final int device_face_alarm_catch_pic_txt = 2131296792;
		public static final int device_face_alarm_scene_lin = 2131296795;
		public static final int face_alarm_play_back_play_txt = 2131296921;
		public static final int face_alarm_play_play_record_txt = 2131296922;
		public static final int face_detail_tv_hat = 2131296924;
		public static final int face_list_no_data = 2131296925;
		public static final int face_one_age = 2131296927;
		public static final int face_one_bread = 2131296928;
		public static final int face_one_eye = 2131296929;
		public static final int face_one_glass = 2131296930;
		public static final int face_one_mask = 2131296931;
		public static final int face_one_month = 2131296932;
		public static final int face_one_race = 2131296933;
		public static final int face_one_sex = 2131296934;
		public static final int face_one_smile = 2131296935;
		public static final int face_one_time = 2131296936;
		public static final int face_one_tollgate = 2131296937;
		public static final int face_one_type = 2131296938;
		public static final int face_recycleview = 2131296942;
		public static final int face_refresh_layout = 2131296943;
		public static final int face_topview = 2131296948;
		public static final int filemanage_localplay_name = 2131296953;
		public static final int filemanage_localplay_time = 2131296955;
		public static final int img_alarm_big_pic = 2131297038;
		public static final int img_alarm_face2_bottom_pic = 2131297040;
		public static final int img_alarm_face2_top_pic = 2131297041;
		public static final int img_alarm_play_capture = 2131297042;
		public static final int img_alarm_play_red_point = 2131297043;
		public static final int img_alarmpicture_bottom_left = 2131297045;
		public static final int img_alarmpicture_live_video = 2131297047;
		public static final int img_alarmpicture_top_return = 2131297048;
		public static final int img_bottom_alarm_play_capture = 2131297053;
		public static final int img_bottom_alarm_play_sound = 2131297054;
		public static final int img_car_no_data = 2131297065;
		public static final int img_card_picture = 2131297066;
		public static final int img_catch_picture1 = 2131297067;
		public static final int img_catch_picture2 = 2131297068;
		public static final int img_catch_picture3 = 2131297069;
		public static final int img_detail = 2131297076;
		public static final int img_face_no_data = 2131297100;
		public static final int img_fragment_item = 2131297112;
		public static final int img_fragment_item_video_bg = 2131297114;
		public static final int img_left_arrow = 2131297175;
		public static final int img_nomal_no_data = 2131297195;
		public static final int img_passenger_no_data = 2131297196;
		public static final int img_right_arrow = 2131297232;
		public static final int img_showimgview_titlemenu_back = 2131297259;
		public static final int img_showimgview_turn_left = 2131297260;
		public static final int imgbtn_bottom_alarm_play_play_andpause = 2131297303;
		public static final int imgbtn_bottom_alarm_play_singleframe = 2131297304;
		public static final int iv_arrow = 2131297353;
		public static final int iv_electric_car_img = 2131297363;
		public static final int layout_alarm_play_content = 2131297427;
		public static final int lin_alarm_ellgal = 2131297472;
		public static final int lin_alarm_face2_top_big = 2131297473;
		public static final int lin_alarm_left_in = 2131297474;
		public static final int lin_alarm_left_out = 2131297475;
		public static final int lin_alarm_play_capture = 2131297476;
		public static final int lin_alarm_right_in = 2131297477;
		public static final int lin_alarm_right_out = 2131297478;
		public static final int lin_alarm_speed = 2131297479;
		public static final int lin_alarm_task = 2131297480;
		public static final int lin_play_play_record = 2131297494;
		public static final int lin_play_play_stream = 2131297495;
		public static final int lin_play_play_talk = 2131297496;
		public static final int lin_play_play_voice = 2131297497;
		public static final int lin_ver_View = 2131297499;
		public static final int line_alarm_position_show = 2131297502;
		public static final int linearlayout_showimgview_titlemenu = 2131297530;
		public static final int ll_alarm_play_close = 2131297546;
		public static final int ll_bottom_alarm_play_capture = 2131297551;
		public static final int ll_bottom_alarm_play_play_andpause = 2131297552;
		public static final int ll_bottom_alarm_play_singleframe = 2131297553;
		public static final int ll_bottom_alarm_play_sound = 2131297554;
		public static final int ll_select_devices = 2131297644;
		public static final int mfrmPtPlayBackView = 2131297746;
		public static final int nomal_list_no_data = 2131297814;
		public static final int normal_recycleview = 2131297818;
		public static final int normal_refresh_layout = 2131297819;
		public static final int normal_topview = 2131297820;
		public static final int passenger_list_no_data = 2131297841;
		public static final int passenger_recycleview = 2131297842;
		public static final int passenger_refresh_layout = 2131297843;
		public static final int passenger_top_view = 2131297844;
		public static final int relativelayout_alarm_live_video_rl = 2131297957;
		public static final int relativelayout_alarmpicture_bottom_button = 2131297958;
		public static final int relativelayout_alarmpicture_bottom_left = 2131297959;
		public static final int relativelayout_alarmpicture_top_title = 2131297961;
		public static final int relativelayout_showimgview_bottommenu = 2131297998;
		public static final int rl_alarm_full = 2131298032;
		public static final int rl_alarm_remoteplay_return_rl = 2131298037;
		public static final int rl_alarm_remoteplay_view = 2131298038;
		public static final int rl_alarm_show_time = 2131298040;
		public static final int rl_alarm_videoplay_view = 2131298043;
		public static final int rl_back = 2131298047;
		public static final int rl_bottom = 2131298050;
		public static final int rl_detail = 2131298060;
		public static final int rl_showimgview_titlemenu_back = 2131298125;
		public static final int text_face_alarm_playback_status = 2131298290;
		public static final int tv_alarm_remoteplay_time_left = 2131298424;
		public static final int tv_alarm_remoteplay_time_right = 2131298425;
		public static final int tv_alarm_type_case_num = 2131298431;
		public static final int tv_high_quality = 2131298498;
		public static final int tv_save_stream = 2131298555;
		public static final int tv_select_devices = 2131298561;
		public static final int tv_title_right = 2131298576;
		public static final int txt_alarm_end = 2131298613;
		public static final int txt_alarm_face2_bottom_card = 2131298618;
		public static final int txt_alarm_face2_bottom_creat_time = 2131298619;
		public static final int txt_alarm_face2_bottom_department = 2131298620;
		public static final int txt_alarm_face2_bottom_dis = 2131298621;
		public static final int txt_alarm_face2_bottom_name = 2131298622;
		public static final int txt_alarm_face2_bottom_number = 2131298623;
		public static final int txt_alarm_face2_bottom_phone = 2131298624;
		public static final int txt_alarm_face2_bottom_pleaple = 2131298625;
		public static final int txt_alarm_face2_bottom_sex = 2131298626;
		public static final int txt_alarm_face2_bottom_taget = 2131298627;
		public static final int txt_alarm_face2_similarity_degree = 2131298628;
		public static final int txt_alarm_face2_top_age = 2131298629;
		public static final int txt_alarm_face2_top_bread = 2131298630;
		public static final int txt_alarm_face2_top_eye = 2131298631;
		public static final int txt_alarm_face2_top_glass = 2131298632;
		public static final int txt_alarm_face2_top_hat = 2131298633;
		public static final int txt_alarm_face2_top_mask = 2131298634;
		public static final int txt_alarm_face2_top_month = 2131298635;
		public static final int txt_alarm_face2_top_position = 2131298636;
		public static final int txt_alarm_face2_top_race = 2131298637;
		public static final int txt_alarm_face2_top_sex = 2131298638;
		public static final int txt_alarm_face2_top_time = 2131298639;
		public static final int txt_alarm_face2_top_type = 2131298640;
		public static final int txt_alarm_or = 2131298641;
		public static final int txt_alarm_rate = 2131298642;
		public static final int txt_alarm_start = 2131298643;
		public static final int txt_alarm_video_channel = 2131298646;
		public static final int txt_alarmdetail_top = 2131298647;
		public static final int txt_car_alarm_address = 2131298659;
		public static final int txt_car_alarm_car_color = 2131298660;
		public static final int txt_car_alarm_card_color = 2131298661;
		public static final int txt_car_alarm_ellgal_type = 2131298662;
		public static final int txt_car_alarm_number = 2131298663;
		public static final int txt_car_alarm_speed = 2131298664;
		public static final int txt_car_alarm_task_name = 2131298665;
		public static final int txt_car_alarm_time = 2131298666;
		public static final int txt_car_alarm_type = 2131298667;
		public static final int txt_car_no_data = 2131298668;
		public static final int txt_detail = 2131298673;
		public static final int txt_face_no_data = 2131298715;
		public static final int txt_nomal_channel = 2131298757;
		public static final int txt_nomal_level = 2131298758;
		public static final int txt_nomal_no_data = 2131298759;
		public static final int txt_nomal_time = 2131298760;
		public static final int txt_nomal_type = 2131298761;
		public static final int txt_passenger_no_data = 2131298764;
		public static final int txt_right_type = 2131298783;
		public static final int txt_title_menu = 2131298826;
		public static final int vido_play_hor_back_lin = 2131298885;
		public static final int vido_play_hor_catct_pic_img = 2131298886;
		public static final int vido_play_hor_record_img = 2131298887;
		public static final int vido_play_hor_stream_txt = 2131298888;
		public static final int vido_play_hor_talk_img = 2131298889;
		public static final int vido_play_hor_view = 2131298890;
		public static final int vido_play_hor_voice_img = 2131298891;
		public static final int view_alarm_big = 2131298899;
		public static final int view_alarm_card = 2131298900;
		public static final int view_alarm_picture1 = 2131298901;
		public static final int view_alarm_picture2 = 2131298902;
		public static final int view_alarm_picture3 = 2131298903;
		public static final int view_alarm_play_flash = 2131298904;
		public static final int view_public_live_flash = 2131298913;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_alarm_playback_controller = 2131492906;
		public static final int activity_am_pt_playback_view = 2131492908;
		public static final int activity_amalarm_manage_controller = 2131492909;
		public static final int activity_amcar_alarm_detail_view_controller = 2131492910;
		public static final int activity_amface2_pic_alarm_detail_view = 2131492911;
		public static final int activity_amface_one_pic_alarm_detail_view = 2131492912;
		public static final int activity_amimage_details_activity = 2131492913;
		public static final int activity_amnormal_alarm_detail_view_controller = 2131492914;
		public static final int activity_video_play_view = 2131493047;
		public static final int alarm_err_big_image_view = 2131493057;
		public static final int alarm_err_small_image_view = 2131493058;
		public static final int alarm_list_tiem = 2131493059;
		public static final int alarm_passenger_item = 2131493060;
		public static final int alarm_title = 2131493061;
		public static final int alarm_top_view = 2131493062;
		public static final int alarmkit_layout_custom_view = 2131493063;
		public static final int face_pic_bottom = 2131493213;
		public static final int face_pic_top = 2131493214;
		public static final int fragment_amcar_alarm_list_controller = 2131493218;
		public static final int fragment_amface_alarm_list_controller = 2131493219;
		public static final int fragment_amnormal_alarm_list_controller = 2131493220;
		public static final int fragment_ampassenger_flow_alarm_list_controller = 2131493221;
		public static final int item_mm_photo = 2131493280;
		public static final int rm_hor_view_stream = 2131493391;
		public static final int rm_view_stream = 2131493399;
		public static final int video_play_hor_view = 2131493429;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int alarm_compare_btn = 2131623938;
		public static final int alarm_detail_back_img = 2131623939;
		public static final int alarm_detail_bj = 2131623940;
		public static final int alarm_detail_bottom = 2131623941;
		public static final int alarm_detail_bottom_play = 2131623942;
		public static final int alarm_down = 2131623943;
		public static final int alarm_down_load = 2131623944;
		public static final int alarm_down_load_small = 2131623945;
		public static final int alarm_faild_small = 2131623946;
		public static final int alarm_full_screen = 2131623947;
		public static final int alarm_hor_cat_pic = 2131623948;
		public static final int alarm_hor_record = 2131623949;
		public static final int alarm_hor_recording = 2131623950;
		public static final int alarm_hor_talk = 2131623951;
		public static final int alarm_hor_talk_ing = 2131623952;
		public static final int alarm_hor_voice_close = 2131623953;
		public static final int alarm_hor_voice_open = 2131623954;
		public static final int alarm_next = 2131623955;
		public static final int alarm_no_small = 2131623956;
		public static final int alarm_nodata = 2131623957;
		public static final int alarm_play_catch_pic = 2131623958;
		public static final int alarm_play_full = 2131623959;
		public static final int alarm_play_hd = 2131623960;
		public static final int alarm_play_record = 2131623961;
		public static final int alarm_play_record_ing = 2131623962;
		public static final int alarm_play_sd = 2131623963;
		public static final int alarm_play_talk = 2131623964;
		public static final int alarm_play_talk_ing = 2131623965;
		public static final int alarm_play_voice_close = 2131623966;
		public static final int alarm_play_voice_open = 2131623967;
		public static final int alarm_up = 2131623969;
		public static final int face_down_load = 2131624091;
		public static final int face_faild = 2131624092;
		public static final int head_play_back_bj = 2131624094;
		public static final int img_alarm = 2131624115;
		public static final int img_failed_big = 2131624118;
		public static final int img_failed_small = 2131624119;
		public static final int load_faild = 2131624169;
		public static final int mm_file_rotate = 2131624186;
		public static final int mm_title_back = 2131624198;
		public static final int remoteplay_btn_play_normal = 2131624240;
		public static final int remoteplay_btn_singleframe_press = 2131624242;
		public static final int rm_back = 2131624244;
		public static final int video_img_catchpicture_normal = 2131624307;
		public static final int video_img_catchpicture_press = 2131624308;
		public static final int video_img_sound_normal = 2131624309;
		public static final int video_img_sound_press = 2131624310;
		public static final int ys_play_trajectory_play = 2131624322;
	}

	public static final class raw {
		private raw() {
		}

		public static final int zhuatu = 2131755009;
	}

	public static final class string {
		private string() {
		}

		public static final int Ak_alarm_Passenger_flow_overrun = 2131820544;
		public static final int Ak_area = 2131820545;
		public static final int Ak_query_alarm_area_failed = 2131820546;
		public static final int ak_alarm_access = 2131820590;
		public static final int ak_current_select_device = 2131820591;
		public static final int alarm_detail_title = 2131820598;
		public static final int alarm_no_video = 2131820600;
		public static final int alarm_passenger_area_a = 2131820601;
		public static final int alarm_passenger_detail = 2131820602;
		public static final int alarm_play_back_catch_pic = 2131820604;
		public static final int alarm_play_back_play = 2131820605;
		public static final int alarm_play_back_pouse = 2131820606;
		public static final int alarm_play_back_step = 2131820607;
		public static final int alarm_play_back_voice = 2131820608;
		public static final int alarm_play_content_video_failed = 2131820609;
		public static final int alarm_play_start_play = 2131820610;
		public static final int alarm_play_talk_failed = 2131820611;
		public static final int alarm_police_type = 2131820612;
		public static final int am_audio_permission_request = 2131820649;
		public static final int am_get_area_fail = 2131820650;
		public static final int am_get_permission_request = 2131820651;
		public static final int am_permission_setting = 2131820652;
		public static final int am_public_cancel = 2131820653;
		public static final int am_remoteplay_record = 2131820654;
		public static final int am_remoteplay_recording = 2131820655;
		public static final int am_tip_audio_permission_content = 2131820656;
		public static final int am_video_collection_hd = 2131820657;
		public static final int am_video_collection_sd = 2131820658;
		public static final int amcar_alarm_detail_car_num = 2131820659;
		public static final int app_name = 2131820661;
		public static final int car_detail_title_car_card = 2131820821;
		public static final int car_detail_title_car_color = 2131820822;
		public static final int car_detail_title_catch_pic = 2131820823;
		public static final int car_detail_title_color = 2131820824;
		public static final int car_detail_title_err_time = 2131820825;
		public static final int car_detail_title_name = 2131820826;
		public static final int car_detail_title_position = 2131820827;
		public static final int car_detail_title_speed = 2131820828;
		public static final int car_detail_title_time = 2131820829;
		public static final int car_detail_title_type = 2131820830;
		public static final int car_list_title_type_contral = 2131820831;
		public static final int car_list_title_type_err = 2131820832;
		public static final int carinquirykit_detail_car_load_failed = 2131820865;
		public static final int comparison_result_no = 2131820958;
		public static final int comparison_result_yes = 2131820962;
		public static final int device_alarm_channel = 2131821169;
		public static final int device_alarm_getList_nomore = 2131821178;
		public static final int device_alarm_live_video = 2131821179;
		public static final int device_alarm_remoteplay_title = 2131821182;
		public static final int device_alarm_time = 2131821184;
		public static final int device_alarm_type = 2131821186;
		public static final int device_detail_no = 2131821207;
		public static final int device_detail_yes = 2131821210;
		public static final int device_face_alarm_age = 2131821219;
		public static final int device_face_alarm_control_pic = 2131821227;
		public static final int device_face_alarm_name = 2131821235;
		public static final int device_face_alarm_position = 2131821240;
		public static final int device_face_alarm_sex = 2131821244;
		public static final int device_face_alarm_similarity = 2131821245;
		public static final int device_face_alarm_time = 2131821248;
		public static final int device_face_catch_pic = 2131821252;
		public static final int device_get_device_version_fail = 2131821267;
		public static final int device_remoteplay_no_auth = 2131821291;
		public static final int device_remoteplay_player_fast_error = 2131821292;
		public static final int device_remoteplay_player_pause_error = 2131821295;
		public static final int device_remoteplay_player_slow_error = 2131821296;
		public static final int device_remoteplay_player_step_error = 2131821297;
		public static final int device_remoteplay_query_failed = 2131821298;
		public static final int device_remoteplay_start_playback = 2131821303;
		public static final int device_remoteplay_start_playback_failed = 2131821304;
		public static final int device_video_play_talk = 2131821327;
		public static final int device_video_record_success_tip = 2131821328;
		public static final int device_videoplay_catchpicture_fail = 2131821330;
		public static final int device_videoplay_is_reconnect = 2131821347;
		public static final int device_videoplay_no_video_signal = 2131821352;
		public static final int device_videoplay_nostartplay = 2131821355;
		public static final int device_videoplay_play_video_failed = 2131821356;
		public static final int device_videoplay_player_unline = 2131821358;
		public static final int device_videoplay_record_failed = 2131821361;
		public static final int device_videoplay_show_capture = 2131821365;
		public static final int device_videoplay_stop_play_failed = 2131821367;
		public static final int device_videoplay_stop_record_failed = 2131821368;
		public static final int ek_alarm_message_video = 2131821449;
		public static final int face_alarm_msg_type = 2131821526;
		public static final int face_alarmplay_get_channelinfo_failed = 2131821531;
		public static final int face_alarmplay_get_quering_playback = 2131821532;
		public static final int face_alarmplay_get_start_playback = 2131821533;
		public static final int face_alarmplay_get_start_playback_failed = 2131821534;
		public static final int face_detail_title_alarm_bread = 2131821544;
		public static final int face_detail_title_alarm_card = 2131821545;
		public static final int face_detail_title_alarm_creat_time = 2131821546;
		public static final int face_detail_title_alarm_discription = 2131821547;
		public static final int face_detail_title_alarm_eye = 2131821548;
		public static final int face_detail_title_alarm_number = 2131821549;
		public static final int face_detail_title_alarm_plice_phone = 2131821550;
		public static final int face_detail_title_alarm_police = 2131821551;
		public static final int face_detail_title_alarm_post = 2131821552;
		public static final int face_detail_title_alarm_race = 2131821553;
		public static final int face_detail_title_alarm_taget = 2131821554;
		public static final int face_detail_title_glass = 2131821555;
		public static final int face_detail_title_mask = 2131821556;
		public static final int face_detail_title_month = 2131821557;
		public static final int face_pic_top_full_pic = 2131821602;
		public static final int hit_nodata = 2131821720;
		public static final int img_detail_Faild = 2131821931;
		public static final int manage_alarm = 2131822001;
		public static final int manage_car_title = 2131822002;
		public static final int manage_face_title = 2131822003;
		public static final int manage_nonaml_title = 2131822004;
		public static final int manage_passenger_title = 2131822005;
		public static final int menu_alarm_control = 2131822026;
		public static final int menu_duration_alarm = 2131822027;
		public static final int menu_mrequency_alarm = 2131822028;
		public static final int menu_prompt_alarm = 2131822029;
		public static final int menu_stranger_alarm = 2131822030;
		public static final int msg_face_load_faild = 2131822081;
		public static final int nomal_detail_title_alarm_level = 2131822131;
		public static final int person_mouth_isOpen = 2131822155;
		public static final int person_mustacheStyle = 2131822156;
		public static final int person_respirator = 2131822159;
		public static final int pt_alarm_desdroy_elimination = 2131822193;
		public static final int pt_alarm_desdroy_elimination_failed = 2131822194;
		public static final int pt_alarm_desdroy_elimination_success = 2131822195;
		public static final int queryPushAlarmDetailFail = 2131822275;
		public static final int setting_login_device_user = 2131822347;
		public static final int title_cap = 2131822411;
		public static final int title_mask = 2131822419;
		public static final int title_smile = 2131822433;
		public static final int top_view_to = 2131822437;
		public static final int txt_alarm_date = 2131822438;
		public static final int txt_alarm_source = 2131822439;
		public static final int unknown = 2131822470;
	}

	public static final class style {
		private style() {
		}

		public static final int FileManagerTabLayout = 2131886329;
		public static final int TabLayoutTextStyle = 2131886402;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] PressEffectImageView = { 2130969502, 2130969763 };
		public static final int[] PressEffectTextView = { 2130968589, 2130969427, 2130969503, 2130969504, 2130969764,
				2130969765, 2130969766 };
		public static final int PressEffectImageView_selectedColor = 0;
		public static final int PressEffectImageView_unSelectedColor = 1;
		public static final int PressEffectTextView_actionColor = 0;
		public static final int PressEffectTextView_pet_isCenter = 1;
		public static final int PressEffectTextView_selectedDrawableColor = 2;
		public static final int PressEffectTextView_selectedTextColor = 3;
		public static final int PressEffectTextView_unSelectedDrawableColor = 4;
		public static final int PressEffectTextView_unSelectedTextColor = 5;
		public static final int PressEffectTextView_useActionColor = 6;
	}
}

package com.mobile.widget_door;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int pt_color_white = 2131099985;

    public static final int text_color = 2131100023;
  }

  public static final class drawable {
    private drawable() {}

    public static final int door_bg = 2131231053;

    public static final int ic_baseline_expand_more_24 = 2131231115;

    public static final int mm_filemanage_search_bg = 2131231310;

    public static final int pt_btn_cancel = 2131231358;

    public static final int pt_btn_checkall = 2131231360;

    public static final int pt_btn_play_bg = 2131231361;

    public static final int pt_search_bg = 2131231364;

    public static final int pt_search_clear = 2131231365;
  }

  public static final class id {
    private id() {}

    public static final int arrow = 2131296416;

    public static final int back = 2131296425;

    public static final int device_list_search_input_edit = 2131296803;

    public static final int door = 2131296841;

    public static final int flat = 2131296977;

    public static final int hor_scroll_item_layout = 2131297008;

    public static final int hor_scroll_item_text = 2131297009;

    public static final int image = 2131297023;

    public static final int img_filemanage_search_delete = 2131297106;

    public static final int layout_opendoor = 2131297440;

    public static final int list_pt_device_list = 2131297538;

    public static final int opendoor = 2131297829;

    public static final int rl_filemanage_search = 2131298071;

    public static final int smartRefreshLayout = 2131298202;

    public static final int text = 2131298275;

    public static final int view1 = 2131298892;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_door_manage = 2131492932;

    public static final int com_item_horscroll_pt_devicelist = 2131493116;

    public static final int item_0 = 2131493264;

    public static final int item_1 = 2131493265;

    public static final int item_horscroll_pt_devicelist = 2131493271;

    public static final int layout_empty = 2131493291;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int carinquirykit_list_no_data = 2131624068;

    public static final int device_head_title_back_img = 2131624080;

    public static final int door = 2131624088;

    public static final int flat = 2131624093;

    public static final int img_back = 2131624117;

    public static final int img_title_bg = 2131624162;

    public static final int mm_img_filemanage_searchclean = 2131624192;
  }

  public static final class string {
    private string() {}

    public static final int acquire_pad_info_fail = 2131820586;

    public static final int dk_open_door = 2131821404;

    public static final int dk_open_door_fail = 2131821405;

    public static final int dk_open_door_suc = 2131821406;

    public static final int no_data = 2131822129;

    public static final int pt_device_name = 2131822218;
  }
}

/*
 * Builds the list of home and side menu entries and persists it in SharedPreferences. A list is
 * kept per signed-in user and stored as Gson JSON. getSelectMenu first checks a stored
 * "ip_port_userId" key against the current user. If the key differs or nothing is saved, it falls
 * back to getMenuAll and saves that. Otherwise it loads the saved list. getLeftMenuShow and
 * getLeftMenuAllItems read the same saved list without that user check. getTitle and getImageRes
 * map an entry's numeric type to a string resource and an icon for display.
 */
package com.mobile.E7.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.E7.R;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlidingMenuUtil {

    /**
     * Two families of type constants share one numeric range, so several names carry the same
     * value. For example, VIDEO_PLAY and MENU_VIDEO_PLAY are both 1001, and FACE_RECOGNITION and
     * MENU_REMOTE_PLAY are both 1002. Every check in this class compares plain ints, so such names
     * are interchangeable wherever they meet.
     */
    public static final int VIDEO_PLAY = 1001;

    public static final int MENU_VIDEO_PLAY = 1001;
    public static final int MENU_REMOTE_PLAY = 1002;
    public static final int MENU_VIDEO_COLLECTION = 1003;
    public static final int MENU_FACE_RECOGNITION = 1004;
    public static final int MENU_FACE_COMPARSION = 1005;
    public static final int MENU_FACE_CONTROL = 1006;
    public static final int MENU_PERSON_TRACK = 1007;
    public static final int MENU_PERSON_MANAGE = 1008;
    public static final int MENU_CAR_MANAGE = 1009;

    /**
     * These overlap the MENU_ values above. LOCAL_SETTING is 1008, the same as MENU_PERSON_MANAGE,
     * and FACE_COMPARSION is 1003, the same as MENU_VIDEO_COLLECTION.
     */
    public static final int FACE_RECOGNITION = 1002;
    public static final int FACE_COMPARSION = 1003;
    public static final int FACE_CONTROL = 1004;
    public static final int ALARM_MANAGER = 1005;
    public static final int FILE_MANAGER = 1006;
    public static final int REMOTE_PLAY = 1007;
    public static final int LOCAL_SETTING = 1008;
    public static final int VIDEO_COLLECTION = 1009;

    public static final int MENU_VISITER = 1020;
    public static final int MENU_DOOR_MANAGE = 1021;

    public static final int MENU_ORDER_REPORT = 1022;           //工单上报
    public static final int MENU_ORDER_DISPATCH = 1023;         //工单下发
    public static final int MENU_ORDER_DEAL = 1024;        //工单处理

    public static final int PERSON_TRACK = 1011;              //人员分析

    public static final int MENU_MORE = 2000;

    public static final int HELP_ABOUT = 1010;

    /**
     * Serves both as the SharedPreferences file name and as the entry key that holds the identity
     * of the last user whose menu was saved.
     */
    private static String MENU_LOCAL_KEY = "menu_local_key";
    private static Gson gson = new Gson();

    /**
     * 获取主界面默认显示的模块编号
     *
     * @return list of menu type
     */
    public static List<Integer> getLeftMenuShow(Context context) {
        // Reads the shared saved list without checking which user saved it, unlike getSelectMenu.
        List<Menu> menuList = getLocalMenuList(context);
        List<Integer> list = new ArrayList<>();
        // With no saved list, a fixed set of six types is returned and nothing is written back.
        if (menuList == null || menuList.size() == 0) {
            list.add(VIDEO_PLAY);
            list.add(MENU_VIDEO_COLLECTION);
            list.add(MENU_FACE_RECOGNITION);
            list.add(MENU_REMOTE_PLAY);
            list.add(MENU_FACE_COMPARSION);
            list.add(LOCAL_SETTING);
        } else {
            // Only entries flagged as selected are returned, in their saved order.
            for (Menu menu : menuList) {
                if (menu.isSelect()) {
                    list.add(menu.getType());
                }
            }
        }
        return list;
    }

    /**
     * Always returns the same seven types and ignores both the context and the saved list.
     */
    public static List<Integer> getEasy7LeftMenuShow(Context context) {
        List<Integer> list = new ArrayList<>();
        list.add(VIDEO_PLAY);
        list.add(MENU_FACE_COMPARSION);

        list.add(MENU_FACE_CONTROL);
        list.add(MENU_PERSON_TRACK);
        list.add(LOCAL_SETTING);
        list.add(VIDEO_COLLECTION);
        list.add(HELP_ABOUT);

        return list;
    }



    /**
     * 只是用于配置
     */
    public static List<Menu> getLeftMenuAllItems(Context context) {
        // If the list is missing or empty, the defaults below are saved. Later calls, including
        // getLeftMenuShow, then see the seven entries flagged true among the eleven.
        List<Menu> menuList = getLocalMenuList(context);
        if (menuList == null || menuList.size() == 0) {
            menuList = new ArrayList<>();
            menuList.add(new Menu(VIDEO_PLAY, true));
            menuList.add(new Menu(MENU_VIDEO_COLLECTION, true));
            menuList.add(new Menu(MENU_FACE_RECOGNITION, true));
            menuList.add(new Menu(MENU_REMOTE_PLAY, true));
            menuList.add(new Menu(PERSON_TRACK, true));
            menuList.add(new Menu(MENU_FACE_COMPARSION, true));
            menuList.add(new Menu(LOCAL_SETTING, true));
            menuList.add(new Menu(MENU_FACE_CONTROL, false));
            menuList.add(new Menu(MENU_PERSON_TRACK, false));
            menuList.add(new Menu(MENU_CAR_MANAGE, false));
            menuList.add(new Menu(HELP_ABOUT, false));
            saveLocalMenuList(menuList, context);
        }
        return menuList;
    }


    /**
     * 获取当前用户的菜单，用户变化或无本地记录时使用默认菜单并保存
     */
    public static ArrayList<Menu> getSelectMenu(Context context) {
        // Returning null here differs from the other paths, which always return a list, so callers
        // must check for it.
        if (context == null) {
            BCLLog.e("context == null");
            return null;
        }
        ArrayList<Menu> menus = null;
        // On a user mismatch this also overwrites the stored user key. The saved list is then
        // skipped and gets replaced by the full default list below.
        if (checkUserForLocalMenu(context)) {
            menus = (ArrayList<Menu>) getLocalMenuList(context);
        }
        if (menus == null || menus.size() == 0) {
            menus = getMenuAll();
            saveLocalMenuList(menus, context);
        } else {
            for (Iterator<Menu> iterator = menus.iterator(); iterator.hasNext(); ) {
                Menu menu = iterator.next();
                // The removal only changes the returned copy and is not saved. Because the match
                // is numeric, any entry of type 1003 is dropped, including MENU_VIDEO_COLLECTION.
                // Entries of type MENU_DOOR_MANAGE are dropped as well.
                if (menu.getType() == FACE_COMPARSION) {
                    iterator.remove();
                } else if (menu.getType() == MENU_DOOR_MANAGE) {
                    iterator.remove();
                }
            }
        }

        return menus;
    }

    /**
     * Returns true only when a user is signed in and their key equals the stored one. Changing
     * users has a side effect: the new key is saved before returning false, so the next call with
     * the same user returns true.
     */
    private static boolean checkUserForLocalMenu(Context context) {
        if (context == null) {
            return false;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            return false;
        }
        // For example, ip "h", port 80 and user "u" give the key "h_80_u".
        String key = String.format("%s_%s_%s", user.getPlatformIP(), user.getPlatformPort(), user.getUserId());
        String localKey = getMenuLocalKey(context);
        if (TextUtils.equals(localKey, key)) {
            return true;
        } else {
            setMenuLocalKey(key, context);
            return false;
        }
    }

    /**
     * Builds a fresh list on each call, with eight entries all flagged selected and each given a
     * string tag.
     */
    public static ArrayList<Menu> getMenuAll() {
        ArrayList<Menu> menuList = new ArrayList<>();

        //应用功能
        menuList.add(new Menu(MENU_VIDEO_PLAY, true, "TdPluginVideoView"));
        menuList.add(new Menu(MENU_REMOTE_PLAY, true, "TdPluginRec"));
        //人员管理
        menuList.add(new Menu(MENU_PERSON_MANAGE, true, "TdPluginPersonManage"));
        //车辆管理
        menuList.add(new Menu(MENU_CAR_MANAGE, true, "TdPluginCar"));
        //工单调度
        //工单上报
        menuList.add(new Menu(MENU_ORDER_REPORT, true, "inspection_process:apply"));
        //工单下发
        menuList.add(new Menu(MENU_ORDER_DISPATCH, true, "inspection_process:dispatch"));
        //工单处理
        menuList.add(new Menu(MENU_ORDER_DEAL, true, "inspection_process:handle"));
        //前台管理
        //访客预约
        menuList.add(new Menu(MENU_VISITER, true, "TdPluginVisitor"));

        return menuList;
    }


    /**
     * Matches on the numeric type. Any constant sharing a value with a case gets that case's
     * title, so LOCAL_SETTING (1008) yields the person manage title. Unmatched types give an empty
     * string.
     */
    public static String getTitle(Menu menu, Context context) {
        if (menu == null || context == null) {
            BCLLog.e("menu == null || context == null");
            return "";
        }
        switch (menu.getType()) {
            case MENU_VIDEO_PLAY:
                return context.getResources().getString(R.string.mainframe_main_livePreview);
            case MENU_FACE_RECOGNITION:
                return context.getResources().getString(R.string.device_face_recognition);

            case MENU_REMOTE_PLAY:
                return context.getResources().getString(R.string.device_remoteplay_title);

            case MENU_FACE_COMPARSION:
                return context.getResources().getString(R.string.face_comparison);

            case MENU_FACE_CONTROL:
                return context.getResources().getString(R.string.face_deployment);
            case MENU_PERSON_TRACK:
                return context.getResources().getString(R.string.face_person_track_title);
            case MENU_PERSON_MANAGE:
                return context.getResources().getString(R.string.easy7_preson_manage_title);
            case MENU_CAR_MANAGE:
                return context.getResources().getString(R.string.easy7_car_manage_title);
            case MENU_ORDER_REPORT:
                return context.getResources().getString(R.string.easy7_order_report);
            case MENU_ORDER_DISPATCH:
                return context.getResources().getString(R.string.easy7_order_dispath);
            case MENU_ORDER_DEAL:
                return context.getResources().getString(R.string.easy7_order_deal);
            case MENU_VISITER:
                return context.getResources().getString(R.string.easy7_visiter_title);
            case MENU_MORE:
                return context.getResources().getString(R.string.easy7_home_more);
            case MENU_DOOR_MANAGE:
                return context.getResources().getString(R.string.easy7_door_manage);

            default:
                return "";
        }
    }

    /**
     * Uses the same numeric matching as getTitle. An unmatched type, a null menu or a null context
     * returns -1 instead of a resource id.
     */
    public static int getImageRes(Menu menu, Context context) {
        if (menu == null || context == null) {
            BCLLog.e("menu == null || context == null");
            return -1;
        }
        switch (menu.getType()) {
            case MENU_VIDEO_PLAY:
                return R.mipmap.img_main_home_video;
            case MENU_FACE_CONTROL:
                return R.mipmap.img_main_home_face_delopment;
            case MENU_FACE_COMPARSION:
                return R.mipmap.img_main_home_face_comparison;
            case MENU_FACE_RECOGNITION:
                return R.mipmap.img_main_home_face_collection;
            case MENU_REMOTE_PLAY:
                return R.mipmap.img_main_home_play_back;
            case MENU_PERSON_TRACK:
                return R.mipmap.img_main_home_face_person_track;
            case MENU_PERSON_MANAGE:
                return R.mipmap.preson_manage_img;
            case MENU_CAR_MANAGE:
                return R.mipmap.car_manage_img;
            case MENU_ORDER_REPORT:
                return R.mipmap.order_report;
            case MENU_ORDER_DISPATCH:
                return R.mipmap.order_send;
            case MENU_ORDER_DEAL:
                return R.mipmap.order_deal;
            case MENU_VISITER:
                return R.mipmap.visitor;
            case MENU_MORE:
                return R.mipmap.img_main_home_more;
            case MENU_DOOR_MANAGE:
                return R.mipmap.doormanage;
            default:
                return -1;
        }
    }

    /**
     * Returns an empty string when no key is stored, which never equals a formatted user key, so
     * the first check for any user fails.
     */
    private static String getMenuLocalKey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MENU_LOCAL_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(MENU_LOCAL_KEY, "");
    }

    public static void setMenuLocalKey(String key, Context context) {
        // An empty key is ignored and any previous stored key stays in place.
        if (TextUtils.isEmpty(key) || context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MENU_LOCAL_KEY,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(MENU_LOCAL_KEY, key).apply();
    }


    /**
     * A missing entry yields empty text; callers treat a null or empty result as no saved list. A
     * null context is not handled and fails here.
     */
    private static List<Menu> getLocalMenuList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("menuList",
                Context.MODE_PRIVATE);
        String menuListStr = sharedPreferences.getString("menuList_new", "");
        Type type = new TypeToken<List<Menu>>() {
        }.getType();
        return gson.fromJson(menuListStr, type);
    }

    /**
     * Uses apply(), so the write is asynchronous, but later reads in this process already see the
     * new value.
     */
    public static void saveLocalMenuList(List<Menu> menus, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("menuList",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("menuList_new", gson.toJson(menus)).apply();
    }


}

/*
 * Lets the user edit which menus appear on the home page. onCreate sets a transparent status bar,
 * then getSelectList builds two lists: the menus already selected and the remaining menus, which
 * checkModel filters by plugin id and permissions while setting each kept menu's support flag.
 * Both lists go to a LabelSelectionFragment; the save button asks it to save, and it reports back
 * through onEditFinish, which stores the list and closes the screen, or onMyMenuLastOne, which
 * shows a toast. A watermark is added on each onStart when enabled.
 */
package com.mobile.E7.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.E7.util.itemtouch.LabelSelectionFragment;
import com.mobile.E7.util.itemtouch.OnEditFinishListener;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.common.StatusBarUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.WaterMakerUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item编辑页面
 */
public class MainMenuActivity extends FragmentActivity implements OnEditFinishListener, View.OnClickListener {
    
    private final static int PLATFORM_TYPE_EASY7 = 0;
    private ImageView imgBack;
    private TextView textSaveMenu;
    private LabelSelectionFragment labelSelectionFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, content is laid out under the status bar. The bar is made
        // transparent, and light mode gives it dark text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the status bar while
            // keeping insets steady as system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为亮色，黑色字体
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }
        // Runs on every API level, after the status-bar setup above.
        StatusBarUtils.with(this).init();
        setContentView(R.layout.main_menu_edit);
        imgBack = findViewById(R.id.img_back);
        textSaveMenu = findViewById(R.id.text_main_menu_save);
        addListener();
        // Must follow setContentView, because the fragment is placed into R.id.content_view of
        // that layout.
        getSelectList();
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // Checked on every start, so the watermark follows the current setting each time the
        // screen becomes visible.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
        
    }
    
    private void addListener() {
        imgBack.setOnClickListener(this);
        textSaveMenu.setOnClickListener(this);
    }
    
    // 获取列表的方法
    private void getSelectList() {
        ArrayList<Menu> allMenu = SlidingMenuUtil.getMenuAll();
        AKUser ptUser = AKAuthManager.getInstance().getUserInfo();
        int platformType = 1;
        // Without a user, platformType stays 1.
        if (ptUser != null) {
            platformType = ptUser.getPlatformType();
        }
        ArrayList<Menu> hasSelectMenu = SlidingMenuUtil.getSelectMenu(this);
        
        // 把过滤菜单中的已选择的菜单剔除
        for (int j = 0; j < hasSelectMenu.size(); j++) {
            Menu selectedMenu = hasSelectMenu.get(j);
            // List.remove(Object) uses Menu.equals and drops only the first equal element, so a
            // selected menu is removed from the pool only when an element of getMenuAll equals it.
            allMenu.remove(selectedMenu);
            
        }
        // Only unselected menus are filtered; the selected list keeps its stored support flags.
        checkModel(allMenu);
        
        labelSelectionFragment = LabelSelectionFragment.newInstance(hasSelectMenu, allMenu);
        
        // replace, not add, so any fragment already in content_view is swapped for the one built
        // here.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, labelSelectionFragment).commit();
    }
    
    /**
     * Walks the unselected menus with an explicit iterator so entries can be removed mid-loop.
     * Each known plugin id is either removed for a missing menu permission or kept with isSuppt
     * set; any other plugin id is removed, and null entries are skipped and kept.
     */
    private void checkModel(List<Menu> allMenu) {
        if (allMenu == null) {
            return;
        }
        Iterator<Menu> iterator = allMenu.iterator();
        while (iterator.hasNext()) {
            Menu menu = iterator.next();
            if (menu == null) {
                continue;
            }
            if (menu.getPluginId().equals("TdPluginVideoView")) {
                // A removed entry must skip setSuppt. A kept entry can still be unsupported: with
                // video_menu granted but videoPreview denied, it stays in the list with isSuppt
                // false.
                if (filterByMenuId(iterator, "video_menu")) continue;
                menu.setSuppt(AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:videoPreview"));
            } else if (menu.getPluginId().equals("TdPluginRec")) {
                if (filterByMenuId(iterator, "video_menu")) continue;
                menu.setSuppt(AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:" + "videoPlayback"));
            } else if (menu.getPluginId().equals("TdPluginPersonManage")) {
                boolean isHasPersonAuth = AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_person");
                boolean isHasFaceControlAuth = AKAuthManager.getInstance().getMenuAuthById("easy7_facesearch_faceRetrieve");//人脸管控的权限
                // Either permission is enough to keep the entry.
                boolean isHasAnyAuth = isHasPersonAuth || isHasFaceControlAuth;
                if (!isHasAnyAuth) {
                    iterator.remove();
                } else {
                    menu.setSuppt(true);
                }
            } else if (menu.getPluginId().equals("TdPluginCar")) {
                // 检索所有权限 判断如果一个权限都没有,那就是真正的没有权限了
                boolean isHasCarAuth = AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_car");
                boolean isHasMotorVehicleAuth = AKAuthManager.getInstance().getMenuAuthById("vehicle_record");
                boolean isHasNonMotorVehicleRecord = AKAuthManager.getInstance().getMenuAuthById("non_motor_vehicle_record");
                boolean isHasAnyAuth = isHasCarAuth || isHasMotorVehicleAuth || isHasNonMotorVehicleRecord;
                if (!isHasAnyAuth) {
                    iterator.remove();
                } else {
                    menu.setSuppt(true);
                }
            } else if (menu.getPluginId().equals("TdPluginCommunity")) {
                if (filterByMenuId(iterator, "doorAcessGroup")) continue;
                menu.setSuppt(true);
            } else if (menu.getPluginId().equals("TdPluginVisitor")) {
                boolean isHasManagerAuth = AKAuthManager.getInstance().getMenuAuthById("visitor_manager");
                boolean isHasAppointmentAuth = AKAuthManager.getInstance().getMenuAuthById("visitor_appointment_check");
                boolean isHasVisitorAuth = AKAuthManager.getInstance().getMenuAuthById("visitor_current_visitor_management");
                // Visitor needs all three permissions, unlike person and car, which need any one.
                boolean isAllHasAuth = isHasManagerAuth && isHasAppointmentAuth && isHasVisitorAuth;
                if (isAllHasAuth) {
                    menu.setSuppt(true);
                } else {
                    iterator.remove();
                }
            } else if (menu.getPluginId().equals("inspection_process:apply")) {
                if (filterByMenuId(iterator, "inspection_process")) continue;
                menu.setSuppt(AKAuthManager.getInstance().getUserAuthByKey("inspection_process:apply"));
            } else if (menu.getPluginId().equals("inspection_process:dispatch")) {
                if (filterByMenuId(iterator, "inspection_process")) continue;
                menu.setSuppt(AKAuthManager.getInstance().getUserAuthByKey("inspection_process:dispatch"));
            } else if (menu.getPluginId().equals("inspection_process:handle")) {
                if (filterByMenuId(iterator, "inspection_process")) continue;
                menu.setSuppt(AKAuthManager.getInstance().getUserAuthByKey("inspection_process:handle"));
            } else {
                // Any plugin id not named above is dropped from the pool.
                iterator.remove();
            }
        }
    }
    
    /**
     * Removes the element last returned by next, so it must follow a next call and run at most
     * once per element; a second remove would throw IllegalStateException. A null iterator or
     * empty id returns false and removes nothing.
     */
    private boolean filterByMenuId(Iterator<Menu> iterator, String id) {
        if (iterator != null && !StringUtils.isEmpty(id) && !AKAuthManager.getInstance().getMenuAuthById(id)) {
            iterator.remove();
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void onEditFinish(ArrayList<Menu> inputList, ArrayList<Menu> selectList, ArrayList<Menu> unSelectList) {
        // A null list saves nothing and leaves the screen open.
        if (inputList != null) {
            SlidingMenuUtil.saveLocalMenuList(inputList, this);
            finish();
        }
    }
    
    @Override
    public void onMyMenuLastOne() {
        // Shows a toast only; no list or state changes here.
        T.showShort(this, R.string.please_select_lease_one);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_main_menu_save:
                // Null only before getSelectList runs; saving goes through the fragment, which
                // answers through onEditFinish.
                if (labelSelectionFragment != null) {
                    labelSelectionFragment.saveMenu();
                }
                break;
        }
    }
};

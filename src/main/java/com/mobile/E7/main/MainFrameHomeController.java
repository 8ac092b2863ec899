/*
 * Builds the home screen fragment: it inflates a layout holding MainFrameHomeView, gives it three
 * fixed local banner images, and rebuilds the grid menu for the logged-in user on every resume or
 * un-hide. dealMenu reads the selected menus from SlidingMenuUtil. checkModel then drops entries
 * that are unknown or lack permission and sets a supported flag on the rest, and dealMenu applies
 * platform rules and appends an entry of type 2000. Grid taps return through onItemClick, which
 * either shows a no-permission toast or calls the MainFrameHomeDelegete set by the host. For the
 * dispatch and handle entries, an inspection service is queried asynchronously, and the count it
 * returns becomes the badge text of the matching entry.
 */
package com.mobile.E7.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.E7.util.xbanner.entity.XBannerBean;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.base.IInspectionService;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainFrameHomeController extends BaseFragmentV4Controller implements MainFrameHomeView.MainFrameHomeViewDelegate {
    /**
     * Points at the most recently created instance. It is overwritten on every onCreateViewFunc
     * and cleared when that instance's view is destroyed.
     */
    public static MainFrameHomeController mainFrameHomeController;
    /**
     * Created from the inflated layout in onCreateViewFunc and null before then, hence the null
     * checks before each redraw.
     */
    private MainFrameHomeView mainFrameHomeView;
    private MainFrameHomeDelegete mainFrameHomeDelegete;
    /**
     * Menu list currently shown in the grid. onItemClick indexes it by grid position, so it must
     * be the same list, in the same order, that was last passed to initMenuView. It becomes null
     * when dealMenu returns null.
     */
    private List<Menu> menus;
    /**
     * Platform type value for the Easy7 platform; any other value takes the non-Easy7 branch in
     * dealMenu.
     */
    private static final int PLATFORM_TYPE_EASY7 = 0;

    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is handed back to the fragment base class
        // to attach.
        View root = inflater.inflate(R.layout.main_frame_home_controller, null);
        mainFrameHomeView = (MainFrameHomeView) root.findViewById(R.id.main_frame_home_view);
        // Registers this controller to receive grid taps as positions.
        mainFrameHomeView.setDelegat(this);
        mainFrameHomeController = this;
        // The banner is fixed and is set once per view creation, unlike the menu, which is rebuilt
        // on each resume.
        List<XBannerBean> banner = getBanner();
        mainFrameHomeView.initBanner(banner);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points to this instance, so a newer
        // instance that has already replaced it keeps its reference.
        if (mainFrameHomeController == this) {
            mainFrameHomeController = null;
        }
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * Rebuilds the menu on each resume so that changes to permissions or menu selection show up.
     * With no stored user, the previously shown menu stays as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        AKUser user = AKUserUtils.getUserInfo(getContext());
        if (user == null) {
            BCLLog.e("user == null");
            return;
        }
        menus = dealMenu(user);
        if (mainFrameHomeView != null) {
            mainFrameHomeView.initMenuView(menus);
        }
    }

    /**
     * Fragments switched with show/hide do not get onResume, so becoming visible again repeats the
     * same rebuild as onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AKUser user = AKUserUtils.getUserInfo(getContext());
            if (user == null) {
                BCLLog.e("user == null");
                return;
            }
            menus = dealMenu(user);
            if (mainFrameHomeView != null) {
                mainFrameHomeView.initMenuView(menus);
            }
        }
    }

    public void setDelegete(MainFrameHomeDelegete delegete) {
        this.mainFrameHomeDelegete = delegete;
    }

    /**
     * Navigation targets reached from onItemClick. They are called only for entries whose
     * supported flag is set, and only if a delegate has been set.
     */
    public interface MainFrameHomeDelegete {
        void gotoRemotePlay();

        void gotoVideoPlay();

        void gotoCarInquiry();

        void gotoPersonInquiry();

        void gotoDoorManage();

        void gotoVisitor();

        void gotoOrderReport();

        void gotoOrderSend();

        void gotoOrderDeal();
    }

    /**
     * @return 获取banner
     */
    private List<XBannerBean> getBanner() {
        // Three local drawable ids in fixed order; the banner shows them in this order.
        List<XBannerBean> list = new ArrayList<>();
        list.add(new XBannerBean(R.mipmap.img_main_banner1));
        list.add(new XBannerBean(R.mipmap.img_main_banner2));
        list.add(new XBannerBean(R.mipmap.img_main_banner3));
        return list;
    }

    /**
     * 处理菜单,返回首页要显示的菜单
     */
    private List<Menu> dealMenu(AKUser user) {
        // Filters through checkModel before the null check, so checkModel handles a null list
        // itself. checkModel may also start badge count queries while it filters.
        List<Menu> menus = SlidingMenuUtil.getSelectMenu(getContext());
        checkModel(menus);

        if (user == null || menus == null) {
            BCLLog.e("user == null || menus == null || menus.size() <= 0");
            return null;
        }

        //平台类型 0 为易7平台
        if (user.getPlatformType() != PLATFORM_TYPE_EASY7) {
            //非易7平台直接添加菜单页入口
            Menu menu = new Menu(2000, true);
            menu.setSuppt(true);
            menus.add(menu);
            return menus;
        } else {
            // Easy7 users never see entries of type 1004, 1005 or 1006, whatever their
            // permissions.
            Iterator<Menu> iterator = menus.iterator();
            while (iterator.hasNext()) {
                Menu next = iterator.next();
                if (next == null) {
                    continue;
                }
                int type = next.getType();
                //去掉 1004、1005、1006 类型的菜单
                if (1005 == type || 1004 == type || 1006 == type) {
                    iterator.remove();
                }
            }

            //gridview储存菜单
            SlidingMenuUtil.saveLocalMenuList(menus, getContext());

            // An empty filtered list stays empty, giving a blank grid with no extra entry.
            if (menus.size() != 0) {
                //添加菜单页入口
                Menu menu = new Menu(2000, true);
                menu.setSuppt(true);
                menus.add(menu);
            }
            return menus;
        }
    }

    /**
     * @param menus 判断权限,给菜单选项加权限
     */
    private void checkModel(List<Menu> menus) {
        // Each entry is decided by its plugin id. Recognised ids either stay with a supported flag
        // set or are removed; an entry matching none of the ids is removed at the end of the loop.
        // Video and inspection entries that pass their parent check stay even without their own
        // key, so a tap shows a toast. Person, car and visitor entries without permission are
        // removed outright.
        if (menus == null) {
            return;
        }
        Iterator<Menu> iterator = menus.iterator();
        while (iterator.hasNext()) {
            Menu next = iterator.next();
            if (next == null) {
                continue;
            }

            if (next.getPluginId().equals("TdPluginVideoView")) {
                // The parent menu permission is checked first; without it the entry is gone and
                // the key check is skipped.
                boolean filter = filterByMenuId(iterator, "video_menu");
                if (filter) {
                    continue;
                }
                // The parent menu is granted, so the entry stays, but it is supported only with
                // the preview key.
                boolean userAuthByKey = AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:videoPreview");
                next.setSuppt(userAuthByKey);
                continue;
            }

            if (next.getPluginId().equals("TdPluginRec")) {
                boolean filter = filterByMenuId(iterator, "video_menu");
                if (filter) {
                    continue;
                }
                boolean userAuthByKey = AKAuthManager.getInstance().getUserAuthByKey("devVideoChannel:videoPlayback");
                next.setSuppt(userAuthByKey);
                continue;
            }

            //Access人脸查询控制
            if (next.getPluginId().equals("TdPluginPersonManage")) {
                boolean accessPerson = AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_person");
                boolean facePerson = AKAuthManager.getInstance().getMenuAuthById("easy7_facesearch_faceRetrieve");
                // Either the access person menu or the face retrieval menu is enough to keep the
                // entry.
                boolean haveAuth = accessPerson || facePerson;
                if (!haveAuth) {
                    iterator.remove();
                } else {
                    next.setSuppt(true);
                }
                continue;
            }

            //Access车辆查询控制
            if (next.getPluginId().equals("TdPluginCar")) {
                boolean accessCar = AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_car");
                boolean vehicleRec = AKAuthManager.getInstance().getMenuAuthById("vehicle_record");
                boolean motorVehicleRec = AKAuthManager.getInstance().getMenuAuthById("non_motor_vehicle_record");
                // Any one of the three car-related menu grants keeps the entry.
                boolean haveAuth = accessCar || vehicleRec || motorVehicleRec;
                if (!haveAuth) {
                    iterator.remove();
                } else {
                    next.setSuppt(true);
                }
                continue;
            }

            if (next.getPluginId().equals("TdPluginCommunity")) {
                // Only the parent door group permission is checked here; no finer key is
                // consulted.
                boolean filter = filterByMenuId(iterator, "doorAcessGroup");
                if (filter) {
                    continue;
                }
                //有门禁分组权限时该模块可用
                next.setSuppt(true);
                continue;
            }
            //访客控制
            if (next.getPluginId().equals("TdPluginVisitor")) {
                boolean visitor = AKAuthManager.getInstance().getMenuAuthById("visitor_manager");
                boolean appointmentCheck = AKAuthManager.getInstance().getMenuAuthById("visitor_appointment_check");
                boolean currentVisitorManagement = AKAuthManager.getInstance().getMenuAuthById("visitor_current_visitor_management");
                // All three visitor grants are required here, unlike the person and car entries,
                // where any one is enough.
                boolean haveAuth = visitor && appointmentCheck && currentVisitorManagement;
                if (!haveAuth) {
                    iterator.remove();
                } else {
                    next.setSuppt(true);
                }
                continue;
            }
            //外勤报修
            if (next.getPluginId().equals("inspection_process:apply")) {
                boolean filter = filterByMenuId(iterator, "inspection_process");
                if (filter) {
                    continue;
                }
                boolean userAuthByKey = AKAuthManager.getInstance().getUserAuthByKey("inspection_process:apply");
                next.setSuppt(userAuthByKey);
                continue;
            }
            //外勤派单
            if (next.getPluginId().equals("inspection_process:dispatch")) {
                boolean filter = filterByMenuId(iterator, "inspection_process");
                if (filter) {
                    continue;
                }
                boolean userAuthByKey = AKAuthManager.getInstance().getUserAuthByKey("inspection_process:dispatch");
                next.setSuppt(userAuthByKey);
                if (userAuthByKey) {
                    // Starts an asynchronous count query. The badge is written later by
                    // setInspectionNotFinishedCount, once the reply arrives.
                    getInspectionNotFinishedCount(next.getPluginId());
                }
                continue;
            }
            //外勤处理
            if (next.getPluginId().equals("inspection_process:handle")) {
                boolean filter = filterByMenuId(iterator, "inspection_process");
                if (filter) {
                    continue;
                }
                boolean userAuthByKey = AKAuthManager.getInstance().getUserAuthByKey("inspection_process:handle");
                next.setSuppt(userAuthByKey);
                if (userAuthByKey) {
                    getInspectionNotFinishedCount(next.getPluginId());
                }
                continue;
            }
            // Any plugin id not matched above is removed, so a new menu type needs its own branch
            // here to stay visible.
            iterator.remove();
        }
    }


    /**
     * 父菜单没有权限时移除当前菜单项
     */
    private boolean filterByMenuId(Iterator<Menu> iterator, String menuId) {
        // Removes the current entry and returns true when the named parent menu is not granted. It
        // must be called at most once per next(), because a second Iterator.remove on the same
        // element throws IllegalStateException. A null iterator or empty menu id returns false and
        // keeps the entry.
        if (iterator != null && !StringUtils.isEmpty(menuId)
                && !AKAuthManager.getInstance().getMenuAuthById(menuId)) {
            iterator.remove();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are not checked here; indices at or past the end, or a null list, are
        // logged and ignored.
        if (menus == null || position >= menus.size()) {
            BCLLog.e("menus == null || position >= menus.size()");
            return;
        }
        Menu menu = menus.get(position);
        if (menu == null) {
            BCLLog.e("menu == null");
            return;
        }
        int type = menu.getType();
        switch (type) {
            // Each permission-checked case follows the same pattern: an unsupported entry shows
            // the no-permission message for a key, and a supported entry calls the delegate if one
            // is set.
            case SlidingMenuUtil.MENU_VISITER://访客预约
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("visitorAppointmentApply:view");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoVisitor();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_DOOR_MANAGE://门禁管理
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("role:view");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoDoorManage();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_PERSON_MANAGE://Access人员查询
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("accessManage:view");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoPersonInquiry();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_CAR_MANAGE://Access车辆查询
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("illegalRecord:view");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoCarInquiry();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_REMOTE_PLAY://录像回放
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:videoPlayback");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoRemotePlay();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_VIDEO_PLAY://手机视频播放
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("devVideoChannel:videoPreview");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoVideoPlay();
                    }
                }
                break;
            // The more-menu entry opens MainMenuActivity directly, without looking at the
            // supported flag or the delegate.
            case SlidingMenuUtil.MENU_MORE:
                Intent intent = new Intent();
                intent.setClass(getContext(), MainMenuActivity.class);
                startActivity(intent);
                break;
            case SlidingMenuUtil.MENU_ORDER_REPORT:
                //外勤报修
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("inspection_process:apply");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoOrderReport();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_ORDER_DISPATCH:
                //外勤派单
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("inspection_process:dispatch");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoOrderSend();
                    }
                }
                break;
            case SlidingMenuUtil.MENU_ORDER_DEAL:
                //外勤处理
                if (!menu.isSuppt()) {
                    String noAuthMessageByKey = AKAuthManager.getInstance().getNoAuthMessageByKey("inspection_process:handle");
                    T.show(getContext(), noAuthMessageByKey, Toast.LENGTH_SHORT);
                } else {
                    if (null != mainFrameHomeDelegete) {
                        mainFrameHomeDelegete.gotoOrderDeal();
                    }
                }
                break;
            // Unrecognised types, including 1004 to 1006 if present, do nothing on tap.
            default:
                break;
        }
    }

    /**
     * 首页选中外勤派单或外勤处理后 获取未完成数量
     */
    public void getInspectionNotFinishedCount(String pluginId) {
        // Maps the dispatch plugin id to status DISPATCH and the handle plugin id to HANDLE. Any
        // other id, or an empty one, queries with an empty status.
        String status = "";
        if (!TextUtil.isEmpty(pluginId)) {
            if (pluginId.equals("inspection_process:dispatch")) {//待派单
                status = "DISPATCH";
            } else if (pluginId.equals("inspection_process:handle")) {//待处理
                status = "HANDLE";
            }
        }

        // The inspection service is looked up through ARouter by path on every call and cast to
        // IInspectionService.
        IInspectionService iKManager = (IInspectionService) ARouter.getInstance().build("/inspection/IKManagerImpl").navigation();
        iKManager.queryInspectionNotFinishedCount(status, new NetCallback<BaseBean>() {
            @Override
            public void onSuccessed(BaseBean baseBean) {
                // Only a reply whose status code equals API_COMMON_INF_OK supplies a count. A null
                // reply, another code or a failure passes 0, which clears the badge.
                if (baseBean != null && baseBean.getStatusCode() != null && baseBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    int count = baseBean.getCount();
                    setInspectionNotFinishedCount(pluginId, count);
                } else {
                    setInspectionNotFinishedCount(pluginId, 0);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                setInspectionNotFinishedCount(pluginId, 0);
            }
        });
    }

    /**
     * @param count 待处理数量
     */
    public void setInspectionNotFinishedCount(String pluginId, int count) {
        // Reads the menus field at the moment the reply arrives, so it updates whichever list is
        // current then. With a null list, nothing is updated.
        if (TextUtil.isEmpty(pluginId) || menus == null) {
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            if (!menu.getPluginId().equals(pluginId)) {
                continue;
            }
            // Badge text: 42 shows as "42", 100 or more shows as "...", and zero or negative
            // clears it to an empty string.
            if (count > 0 && count < 100) {
                menu.setInfo(String.valueOf(count));
            } else if (count >= 100) {
                menu.setInfo("...");
            } else {//count<=0
                menu.setInfo("");
            }
            // Only the first entry with the matching plugin id is updated.
            break;
        }
        // Redraws the whole grid so the new badge text appears.
        if (mainFrameHomeView != null) {
            mainFrameHomeView.initMenuView(menus);
        }
    }

}

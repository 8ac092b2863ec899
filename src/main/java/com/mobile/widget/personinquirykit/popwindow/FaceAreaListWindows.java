/*
 * Shows a drop-down panel where the user walks a tree of organization nodes down to devices of
 * type 121, with a breadcrumb bar in FaceAreaListView. Opening the popup asks PerWebManager for
 * the root nodes and passes this object to receive the replies through the DeviceListView
 * callbacks below. A click on an organization node requests its children by id, and a click on a
 * ROOT_IDS node requests the roots again. Either way the node is kept in parentDevice, and a later
 * sub-list reply appends it as a crumb and caches the children in map for going back. Confirm and
 * reset go to the CrumbsAreaListDlgDelegate given to setDelegate, and confirm also carries
 * fromType.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract.ComWebContract;
import com.mobile.widget.personinquirykit.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceAreaListWindows extends PartShadowPopupView implements FaceAreaListView.CrumbsAreaListViewDelegate, ComWebContract.DeviceListView {

    private FaceAreaListView crumbsAreaListView;

    private Context context;
    private CrumbsAreaListDlgDelegate delegate;
    private AKUser ptUser;
    private List<String> deviceTypeList = new ArrayList<>();
    private String treeType;
    private int currentPage = 1;
    private List<String> rootIds = new ArrayList<>();
    /**
     * Holds child lists keyed by the id of the parent they were loaded for. getDeviceSubSuccess
     * fills it and onBackTo reads it, so going back can reuse a list without a new request.
     */
    private Map<String, List<ComDevice>> map;
    /**
     * Holds the node whose children were last requested. Each reply callback treats its answer as
     * belonging to this node and adds it as the crumb.
     */
    private ComDevice parentDevice;
    /**
     * Set when a lone ROOT_IDS root is opened by its sCode and cleared when an organization node
     * is opened. onBackTo uses it to choose sCode or id as the map key.
     */
    private boolean isFirstRoot = false;
    /**
     * Nodes of this type are leaves: a click selects them instead of opening a new level.
     */
    private int DEVICE_TYPE = 121;
    /**
     * Handed back unchanged with every confirm.
     */
    private final int fromType;

    /**
     * flag sets whether the list view's button row is shown, and treeType goes into every node
     * request.
     */
    public FaceAreaListWindows(Context context, boolean flag, int fromType, String treeType) {
        super(context);
        this.context = context;
        this.flag=flag;
        this.fromType = fromType;
        this.treeType = treeType;
    }

    private ComDevice selectDevice;
    private final boolean flag;

    @Override
    protected int getImplLayoutId() {
        return R.layout.face_crumbs_area_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        ptUser = AKUserUtils.getUserInfo(context);
        map = new HashMap<>();
        initDeviceList();

    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initDeviceList();
    }

    private void initDeviceList() {
        initRootNodeData();
    }

    private void initRootNodeData() {
        // Adds the type filter to the shared list without clearing it first; only initListData and
        // onDismiss clear it.
        deviceTypeList.add("121");

        PerWebManager.getInstance().getRootNodeInfoWithCurrentPage(this, ptUser, treeType, true, null, rootIds, deviceTypeList);
    }


    private void initViews() {
        crumbsAreaListView = findViewById(R.id.face_list_view);
        crumbsAreaListView.setDelegate(this);
        crumbsAreaListView.setbtnRlVisibility(flag);
    }

    public void setDelegate(CrumbsAreaListDlgDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onListItemClick(ComDevice device) {
        if (device == null) {
            return;
        }
        //选中了设备，直接返回
        if (device.getDeviceType() == DEVICE_TYPE) {
            AreaListUtil.getInstance().setDevice(device);

            return;
        }
        if (OrgTypeManager.getInstance().isOrg(device.getTypeId())) {//点击的为组织节点
            parentDevice = device;
            initListData(device);
        } else if (device.getsTag() != null && device.getsTag().equals("ROOT_IDS")) {//点击的为根节点
            parentDevice = device;
            initRootNodeData();
        }
    }

    /**
     * Resets the filter to the single type string and rootIds to one null entry, then requests the
     * children of device by its id. isFirstRoot is cleared so that going back looks map up by id.
     */
    private void initListData(ComDevice device) {

        isFirstRoot = false;
        if (deviceTypeList != null) {
            deviceTypeList.clear();
        }
        deviceTypeList.add("121");
        rootIds.clear();
        rootIds.add(null);
        PerWebManager.getInstance().getRootNodeInfoWithCurrentPage(this, ptUser, treeType, false, device.getId(), rootIds, deviceTypeList);
    }


    @Override
    public void onBackTo(ComDevice deviceListExt) {

        List<ComDevice> list;

        if (isFirstRoot) {
            list = map.get(deviceListExt.getsCode());
        } else {
            list = map.get(deviceListExt.getId());
        }
        if (list == null) {

            crumbsAreaListView.onClickItemBack();
            onListItemClick(deviceListExt);
            return;
        }

        crumbsAreaListView.updateList(list);
        crumbsAreaListView.hideTextOnScreen();


    }

    //确定
    @Override
    public void onAreaListConfirm(List<ComDevice> devices) {
        if (delegate != null) {
            delegate.onAreaListConfirm(devices, fromType);
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (crumbsAreaListView != null) {
            crumbsAreaListView.onClickItemBack();
            rootIds.clear();
            parentDevice = null;
            deviceTypeList.clear();
            crumbsAreaListView.clearAll();
        }
    }

    /**
     * 保存设备
     */
    private void saveDevices(List<ComDevice> devices) {
        if (devices == null || devices.size() < 1) {
            BCLLog.e("devices == null");
            return;
        }
        AreaListUtil.getInstance().setFaceDeviceList(devices);
    }

    /**
     * 所有的地域弹框消失
     */
    @Override
    public void onAreaListDismiss() {

        if (isShow()) {
            dismiss();
        }
    }

    //重置
    @Override
    public void onAreaListReset() {

        if (delegate != null) {
            delegate.onAreaListReset();
        }

    }

    @Override
    public void getDeviceRootSuccess(List<ComDevice> deviceListExt) {

        // More than one root is listed, to be opened one at a time, as each answer below is taken
        // for parentDevice's. A single ROOT_IDS node raises isFirstRoot, appends one null to
        // rootIds and requests its children by sCode. A null entry ends the loop.
        if (deviceListExt == null) {
            return;
        }
        // Several roots are shown as a list straight away, with nothing cached and no crumb added.
        if (deviceListExt.size() > 1) {
            crumbsAreaListView.updateList(deviceListExt);
            return;
        }
        // An empty list skips the loop and leaves the view unchanged.
        for (int i = 0; i < deviceListExt.size(); i++) {
            ComDevice parent = deviceListExt.get(i);
            if (parent == null) {
                return;
            }
            parentDevice = parent;

            String tag = parent.getsTag();
            // A lone root without the ROOT_IDS tag is only stored in parentDevice, and no request
            // is made for it.
            if (tag != null) {
                if (tag.equals("ROOT_IDS")) {
                    isFirstRoot = true;
                    rootIds.add(null);
                    PerWebManager.getInstance().getRootNodeInfoWithCurrentPage(this, ptUser, treeType, false, parent.getsCode(), rootIds, deviceTypeList);
                }
            }
        }


    }

    /**
     * Ignores empty ids and calls made before the views are bound.
     */
    public void updateDeviceState(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            if (crumbsAreaListView != null) {
                crumbsAreaListView.updateDeviceState(deviceId);
            }
        }
    }

    @Override
    public void getDeviceSubSuccess(List<ComDevice> deviceListExt) {
        // Hides any earlier message first, even when the reply is null.
        crumbsAreaListView.hideTextOnScreen();
        if (deviceListExt == null) {
            return;
        }
        // If the last crumb already has parentDevice's id, the method returns without caching or
        // redrawing. Example: with crumbs Root, A, a second reply for A leaves the view as it is,
        // while a reply for B is cached under B's id, appends B and shows the list.
        if (parentDevice != null) {
            List<ComDevice> list = crumbsAreaListView.getAllDevices();
            if (list != null && !list.isEmpty()) {
                String code = list.get(list.size() - 1).getId();
                String pcode = parentDevice.getId();
                if (!TextUtil.isEmpty(code) && !TextUtil.isEmpty(pcode)) {
                    if (code.equals(pcode)) return;
                }
            }
            //当前层的父节点添加到 map中
            map.put(parentDevice.getId(), deviceListExt);
            crumbsAreaListView.addItem(parentDevice);
        }

        crumbsAreaListView.updateList(deviceListExt);

    }

    @Override
    public void getFaild() {
        crumbsAreaListView.hideTextOnScreen();
        if (parentDevice != null) {
            List<ComDevice> list = crumbsAreaListView.getAllDevices();
            if (list != null && !list.isEmpty()) {
                String code = list.get(list.size() - 1).getId();
                String pcode = parentDevice.getId();
                if (!TextUtil.isEmpty(code) && !TextUtil.isEmpty(pcode)) {
                    if (code.equals(pcode)) return;
                }
            }

            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.search_faild));
    }

    @Override
    public void getDeviceNodata() {
        crumbsAreaListView.hideTextOnScreen();
        if (parentDevice != null) {
            List<ComDevice> list = crumbsAreaListView.getAllDevices();
            if (list != null && !list.isEmpty()) {
                String code = list.get(list.size() - 1).getId();
                String pcode = parentDevice.getId();
                if (!TextUtil.isEmpty(code) && !TextUtil.isEmpty(pcode)) {
                    if (code.equals(pcode)) {
                        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.no_area));
                        return;
                    }
                }
            }

            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.no_area));
    }




    /**
     * Receives confirm, with the chosen devices and the fromType given at construction, and reset.
     */
    public interface CrumbsAreaListDlgDelegate {
        //确定
        void onAreaListConfirm(List<ComDevice> deviceNodeList, int fromType);

        //重置
        void onAreaListReset();
    }

}

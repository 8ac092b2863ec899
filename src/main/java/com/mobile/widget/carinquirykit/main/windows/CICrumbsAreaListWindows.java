/*
 * Shows a drop-down area picker. Its list is filled from ComWebManager, and its selection, confirm
 * and reset events come back from CICrumbsAreaListView. On content setup it binds the view, reads
 * the user and sends a root-node request. The manager answers through getDeviceRootSuccess,
 * getDeviceSubSuccess, getFaild or getDeviceNodata. Tapping an organisation node, or a node tagged
 * ROOT_IDS, sends another request, and parentDevice records which node the next answer belongs to,
 * so the answer is added to the crumb trail under that node. onDismiss clears the trail and the
 * request state.
 */
package com.mobile.widget.carinquirykit.main.windows;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract.ComWebContract;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.control.ComWebManager;
import com.mobile.widget.carinquirykit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CICrumbsAreaListWindows extends PartShadowPopupView implements CICrumbsAreaListView.CrumbsAreaListViewDelegate, ComWebContract.DeviceListView {

    private CICrumbsAreaListView crumbsAreaListView;
    private CrumbsAreaListDlgDelegate delegate;
    public interface CrumbsAreaListDlgDelegate {
        void onAreaListConfirm(List<ComDevice> selects);
        void onAreaListReset();
    }
    private List<String> deviceTypeList=new ArrayList<>();
    private AKUser ptUser;
    private Context context;
    private int currentPage = 1;
    private List<String> rootIds = new ArrayList<>();
    private ComDevice parentDevice;
    /**
     * Child lists already received, keyed by the id of the node they were fetched for. onBackTo
     * reads them to go back without a new request.
     */
    private Map<String, List<ComDevice>> map;
    /**
     * Set when the shown children were requested by a ROOT_IDS node's sCode, and cleared when an
     * organisation node is opened. onBackTo uses it to choose sCode or id as the cache key.
     */
    private boolean isFirstRoot = false;
    private final boolean flag;
    private final int iType;

    public CICrumbsAreaListWindows(Context context, boolean flag , int iType) {
        super(context);
        this.context = context;
        this.flag =flag;
        this.iType= iType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.carinquirykit_crumbs_area_list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initViews();
        // The user must be read before initDeviceList, because every request in this class is
        // skipped while ptUser is null and each one sends its token.
        ptUser = AKUserUtils.getUserInfo(context);
        map = new HashMap<>();
        initDeviceList();

    }



    private void initDeviceList() {
        initRootNodeData();
    }

    public void updateDeviceState(String state) {
        if (!TextUtils.isEmpty(state) && crumbsAreaListView!= null) {
            crumbsAreaListView.updateDeviceState(state);
        }
    }


    /**
     * Requests the top-level nodes with the two type codes, page 1 and a page size of 10000,
     * passing rootIds as it stands. currentPage is never changed in this class. With no user,
     * nothing is requested.
     */
    private void initRootNodeData() {
        deviceTypeList.clear();
        deviceTypeList.add("121");
        deviceTypeList.add("10024");
        if (ptUser == null) {
            return;
        } else {
            ComWebManager.getInstance().getRootNodeInfoWithCurrentPage(this,
                    ptUser.getToken(),
                    AKAuthManager.getInstance().getBaseUrl(),
                    currentPage,
                    10000,
                    true,
                    null,
                    rootIds,
                    deviceTypeList);
        }
    }

    private void initViews() {
        crumbsAreaListView = findViewById(R.id.crumbsAreaListView);
        crumbsAreaListView.setDelegate(this);
        crumbsAreaListView.setbtnRlVisibility(flag);
    }

    public void setDelegate(CrumbsAreaListDlgDelegate delegate) {
        this.delegate = delegate;
    }



    /**
     * An organisation node opens its children by id. A non-organisation node acts only when it is
     * tagged ROOT_IDS, which reloads the top level. Any other node does nothing here.
     */
    @Override
    public void onListItemClick(ComDevice data) {

        if (data == null) {
            return;
        }
        if(OrgTypeManager.getInstance().isOrg(data.getTypeId())){
            parentDevice =data;
            initListData(data);
        }else{
            if (data.getsTag() != null){
                if (data.getsTag().equals("ROOT_IDS")) {
                    parentDevice =data;
                    initRootNodeData();
                }
            }
        }

    }
    /**
     * Requests the children of data by its id, with the same two type codes and rootIds reset to a
     * single null entry. isFirstRoot is cleared first so that a later back step looks the result
     * up by id.
     */
    private void initListData(ComDevice data){
        isFirstRoot = false;
        if (deviceTypeList != null) {
            deviceTypeList.clear();
        }
        deviceTypeList.add("121");
        deviceTypeList.add("10024");
        rootIds.clear();
        rootIds.add(null);
        if (ptUser == null) {
            return;
        }
        ComWebManager.getInstance().getRootNodeInfoWithCurrentPage(
                this,
                ptUser.getToken(),
                AKAuthManager.getInstance().getBaseUrl(),
                currentPage,
                10000,
                false,
                data.getId(),
                rootIds,
                deviceTypeList);
    }

    @Override
    public void onAreaListConfirm(List<ComDevice> compds) {
        if (delegate != null) delegate.onAreaListConfirm(compds);
    }

    /**
     * Going back reuses the cached child list of data when there is one. On a cache miss the last
     * crumb is removed and data is opened again as if tapped, so the answer adds its crumb back.
     */
    @Override
    public void onBackTo(ComDevice data) {
        List<ComDevice> list;
        if(isFirstRoot){
            list = map.get(data.getsCode());
        }else
        {
            list = map.get(data.getId());
        }
        if (list == null) {
            crumbsAreaListView.onClickItemBack();
            onListItemClick(data);
            return;
        }
        crumbsAreaListView.updateList(list);
        crumbsAreaListView.hideTextOnScreen();
    }

    /**
     * Resets only when the list view was bound. initRootNodeData refills the emptied type codes
     * before its next request.
     */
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

    @Override
    public void onAreaListDismiss() {
        if (isShow()){
            dismiss();
        }
    }

    @Override
    public void onAreaListReset() {
        if (delegate != null) delegate.onAreaListReset();
    }

    /**
     * More than one root is listed, to be opened one at a time, as each child answer is taken for
     * parentDevice's. A single ROOT_IDS entry triggers a child request by its sCode and adds a
     * null to rootIds. A null entry ends the loop early.
     */
    @Override
    public void getDeviceRootSuccess(List<ComDevice> comDeviceList) {
        if (comDeviceList == null) {
            return;
        }
        // Two or more roots are shown as a list for the user to pick from. Because of this return,
        // the loop below runs at most once, on a list of zero or one item.
        if (comDeviceList.size() > 1) {
            crumbsAreaListView.updateList(comDeviceList);
            return;
        }
        ComDevice comDevice;
        for (int i = 0; i < comDeviceList.size(); i++) {
            comDevice = comDeviceList.get(i);
            if (comDevice == null) {
                return;
            }
            this.parentDevice = comDevice;
            // A single ROOT_IDS root is opened at once: its children are requested by sCode
            // instead of id, and isFirstRoot makes onBackTo use sCode as well.
            if (comDevice.getsTag() != null && comDevice.getsTag().equals("ROOT_IDS")) {
                isFirstRoot = true;
                rootIds.add(null);
                if (ptUser == null) {
                    return;
                } else {
                    ComWebManager.getInstance().getRootNodeInfoWithCurrentPage(this,
                            ptUser.getToken(),
                            AKAuthManager.getInstance().getBaseUrl(),
                            currentPage,
                            10000,
                            false,
                            comDevice.getsCode(),
                            rootIds,
                            deviceTypeList);
                }
            }
        }
    }

    @Override
    public void getDeviceSubSuccess(List<ComDevice> comDeviceList) {
        crumbsAreaListView.hideTextOnScreen();
        if (comDeviceList == null) {
            return;
        }

        // The answer is cached under parentDevice's id, and that node joins the crumb trail before
        // the list is swapped.
        if(parentDevice!=null){
            map.put(parentDevice.getId(), comDeviceList);
            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.updateList(comDeviceList);
    }

    /**
     * On failure the crumb for parentDevice is still added, but the list is not replaced; only a
     * query-failed message is shown.
     */
    @Override
    public void getFaild() {
        crumbsAreaListView.hideTextOnScreen();
        if(parentDevice!=null){
            crumbsAreaListView.addItem(parentDevice);
        }

        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.carinquirykit_device_remoteplay_query_failed));
    }

    /**
     * Same steps as getFaild, with a no-data message.
     */
    @Override
    public void getDeviceNodata() {
        crumbsAreaListView.hideTextOnScreen();
        if(parentDevice!=null){
            crumbsAreaListView.addItem(parentDevice);
        }

        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.carinquirykit_no_data));
    }
}

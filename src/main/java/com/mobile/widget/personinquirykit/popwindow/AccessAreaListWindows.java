/*
 * A popup that drives an AccessAreaListView by loading an area tree one level at a time through
 * PerWebManager. onCreate binds the view, reads the signed-in user and requests the root level.
 * Replies come back through the ComWebContract.DeviceListView callbacks, and each one pushes a
 * crumb for parentDevice and shows either the list or a message. Tapping a row that is not type 5
 * makes that row parentDevice and requests its children. Every loaded list is cached in map under
 * its parent's id, so moving back through the crumbs can reuse it. Confirm and reset are forwarded
 * to CrumbsAreaListDlgDelegate, together with fromType.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract.ComWebContract;
import com.mobile.widget.personinquirykit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessAreaListWindows extends PartShadowPopupView implements AccessAreaListView.CrumbsAreaListViewDelegate, ComWebContract.DeviceListView {
    /**
     * Loaded lists keyed by parent id (by sId when isFirstRoot is set); onBackTo reads this map
     * instead of reloading.
     */
    private Map<String, List<ComDevice>> map;
    private CrumbsAreaListDlgDelegate delegate;
    private AccessAreaListView crumbsAreaListView;
    private Context context;
    private AKUser ptUser;
    private final boolean flag;
    private final int fromType;
    private List<String> deviceTypeList = new ArrayList<>();
    /**
     * The node whose children were last requested; the reply callbacks push it as a crumb.
     */
    private ComDevice parentDevice;
    private int currentPage = 1;
    private List<String> rootIds=new ArrayList<>();
    private boolean isFirstRoot=false;
    private String treeType;
    /**
     * flag goes to setbtnRlVisibility, fromType is handed back with confirm, and treeType is sent
     * with every request.
     */
    public AccessAreaListWindows(Context context, boolean flag, int fromType,String treeType) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.fromType = fromType;
        this.treeType=treeType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.per_crumbs_area_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        // ptUser has to be read before initDeviceList sends it with the root request.
        ptUser= AKUserUtils.getUserInfo(context);
        map=new HashMap<>();
        initDeviceList();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    private void initDeviceList(){
        initRootNodeData();
    }

    private void initRootNodeData() {
        deviceTypeList.add("5");
        // The root request passes true with no parent id, limited to the type list holding "5".
        PerWebManager.getInstance().getRootNodeInfoWithCurrentPage(this,ptUser,treeType,true,
                null,rootIds,deviceTypeList);
    }

    private void initViews() {
        crumbsAreaListView = (AccessAreaListView) findViewById(R.id.per_list_view);
        crumbsAreaListView.setDelegate(this);
        crumbsAreaListView.setbtnRlVisibility(flag);
    }

    public void setDelegate(CrumbsAreaListDlgDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onListItemClick(ComDevice item) {
        if(item==null){
            return;
        }
        // Type 5 rows are handled as selections by the view, so they start no request.
        if(item.getDeviceType()==5){
            return;
        }
        parentDevice=item;
        initListData(item);
    }

    private void initListData(ComDevice item){
        // Both request lists are emptied and refilled for a child request; rootIds gets a single
        // null entry.
        isFirstRoot=false;
        if(deviceTypeList!=null){
            deviceTypeList.clear();
        }
        deviceTypeList.add("5");
        rootIds.clear();
        rootIds.add(null);
        PerWebManager.getInstance().getRootNodeInfoWithCurrentPage(this, ptUser, treeType, false,
                item.getId(),rootIds,deviceTypeList);
    }

    @Override
    public void onBackTo(ComDevice device) {
        List<ComDevice> devices;
        // A cached crumb simply shows its list again. Otherwise the top crumb is dropped first,
        // because every reply callback (success, failure or no data) pushes parentDevice again;
        // without this step the crumb would show twice.
        if(isFirstRoot){
            devices=map.get(device.getsId());
        }else {
            devices=map.get(device.getId());
        }
        if(devices==null){
            crumbsAreaListView.onClickItemBack();
            onListItemClick(device);
        }else{
            crumbsAreaListView.updateList(devices);
            crumbsAreaListView.hideTextOnScreen();
        }
    }

    @Override
    public void onAreaListConfirm(List<ComDevice> devices) {
        if (delegate != null) {
            delegate.onAreaListConfirm(devices, fromType);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Resets the crumbs and request lists so the next load starts from empty.
        if (crumbsAreaListView != null) {
            crumbsAreaListView.onClickItemBack();
            rootIds.clear();
            parentDevice=null;
            deviceTypeList.clear();
            crumbsAreaListView.clearAll();
        }
    }

    @Override
    public void onAreaListDismiss() {
        // Dismisses only while the popup is showing.
        if (isShow()) {
            dismiss();
        }
    }

    @Override
    public void onAreaListReset() {
        if (delegate != null) {
            delegate.onAreaListReset();
        }
    }

    @Override
    public void getDeviceRootSuccess(List<ComDevice> devices) {
        // A null or empty root reply is ignored and no crumb is pushed.
        if(devices==null||devices.isEmpty()){
            return;
        }
        // Builds a parent for the root rows. It is tagged ROOT_IDS so that addItem labels it by
        // type name, and its id is the first row's parentId, so the cache key matches what
        // onBackTo reads with getId. For rows whose parentId is "p", map["p"] holds the rows.
        parentDevice=new ComDevice();
        parentDevice.setsTag("ROOT_IDS");
        parentDevice.setTypeName(devices.get(0).getTypeName());
        parentDevice.setId(devices.get(0).getParentId());
        if(parentDevice!=null){
            map.put(parentDevice.getId(),devices);
            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.updateList(devices);
    }

    @Override
    public void getDeviceSubSuccess(List<ComDevice> devices) {
        crumbsAreaListView.hideTextOnScreen();
        // A null reply only clears the message; an empty list is still cached and shown.
        if(devices==null){
            return;
        }
        if(parentDevice!=null){
            map.put(parentDevice.getId(),devices);
            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.updateList(devices);
    }

    @Override
    public void getFaild() {
        crumbsAreaListView.hideTextOnScreen();
        if(parentDevice!=null){
            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.search_faild));
    }

    @Override
    public void getDeviceNodata() {
        // Same flow as failure, with the no-area message instead.
        crumbsAreaListView.hideTextOnScreen();
        if(parentDevice!=null){
            crumbsAreaListView.addItem(parentDevice);
        }
        crumbsAreaListView.setTextOnScreen(context.getResources().getString(R.string.no_area));
    }


    public interface CrumbsAreaListDlgDelegate {
        void onAreaListConfirm(List<ComDevice> data, int fromType);

        void onAreaListReset();

    }
}

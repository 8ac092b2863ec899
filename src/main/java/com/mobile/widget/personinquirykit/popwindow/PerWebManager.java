/*
 * Singleton that forwards a device-tree query to PerWebModel and translates the network result
 * into DeviceListView callbacks. A root load reports whatever list arrives. A child load reports
 * getDeviceNodata for an empty list and getDeviceSubSuccess otherwise. A failed call or a response
 * without content reports getFaild.
 */
package com.mobile.widget.personinquirykit.popwindow;

import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract.ComWebContract;

import java.util.List;

public class PerWebManager {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static PerWebManager singleton;

    private PerWebManager() {
    }

    public static PerWebManager getInstance() {
        if (singleton == null) {
            synchronized (PerWebManager.class) {
                if (singleton == null) {
                    singleton = new PerWebManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取设备节点信息含分页
     */
    public void getRootNodeInfoWithCurrentPage(final ComWebContract.DeviceListView view, AKUser mUser, String treeType, final boolean isRoot, String nodeId, List<String> rootIs, List<String> deviceTypeList) {

        // If any of these four arguments is null, the request is not sent and the view receives no
        // callback at all.
        if (view != null && mUser != null && rootIs != null && deviceTypeList != null) {
            PerWebModel.getInstance().getRootNodeInfoSuccessWithCurrentPage(mUser, treeType, isRoot, nodeId, rootIs, deviceTypeList, new NetCallback<BaseBean<List<ComDevice>>>() {
                @Override
                public void onFailed(int errorCode) {
                    view.getFaild();
                }

                @Override
                public void onSuccessed(BaseBean<List<ComDevice>> response) {
                    if (response != null && response.getContent() != null) {
                        List<ComDevice> deviceTreeTotals = response.getContent();

                        if (isRoot) {
                            // Root results are passed on even when the list is empty.
                            view.getDeviceRootSuccess(deviceTreeTotals);
                        } else {
                            if (deviceTreeTotals.size() == 0) {
                                view.getDeviceNodata();
                            } else {
                                view.getDeviceSubSuccess(deviceTreeTotals);
                            }
                        }

                    } else {
                        // A null response or null content is treated like a network failure.
                        view.getFaild();
                    }
                }
            });
        }

    }
}

/*
 * Checks the arguments of a tree query, forwards it to the ComWebModel singleton and turns the
 * result into calls on the DeviceListView. The model's outcome reaches the view as getFaild,
 * getDeviceRootSuccess, getDeviceSubSuccess or getDeviceNodata.
 */
package com.mobile.support.common.view.crumbslist.device.ComWebInterface.control;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract.ComWebContract;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.model.ComWebModel;

import java.util.List;

public class ComWebManager {

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. Marking the field volatile makes other threads see the reference only
     * after the object is fully constructed.
     */
    private static volatile ComWebManager singleton;

    private ComWebManager() {
    }

    public static ComWebManager getInstance() {
        if (singleton == null) {
            synchronized (ComWebManager.class) {
                if (singleton == null) {
                    singleton = new ComWebManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 根据条件查询网页端的树形结构
     *
     * @param view
     * @param token
     * @param serverurl
     * @param currentPage
     * @param pageSize
     * @param isRoot
     * @param parentId
     * @param rootCodes
     * @param deviceType
     */
    public void getRootNodeInfoWithCurrentPage(final ComWebContract.DeviceListView view, String token, String serverurl, int currentPage, int pageSize, final boolean isRoot, String parentId, List<String> rootCodes, List<String> deviceType) {
        // Invalid input returns without calling the view, so the view is never told the query was
        // skipped. parentId is not checked and may be null, and zero passes for both currentPage
        // and pageSize.
        if (view == null || TextUtil.isEmpty(token) || TextUtil.isEmpty(serverurl) || rootCodes == null || deviceType == null || currentPage < 0 || pageSize < 0) {
            return;
        }
        ComWebModel.getInstance().getRootNodeInfoSuccessWithCurrentPage(token, serverurl, currentPage, pageSize, isRoot, parentId, rootCodes, deviceType, new NetCallback<BaseBean<List<ComDevice>>>() {
            @Override
            public void onFailed(int resultCode) {
                view.getFaild();
            }

            @Override
            public void onSuccessed(BaseBean<List<ComDevice>> result) {
                // A successful response that has no content is treated the same as a network
                // failure.
                if (result == null || result.getContent() == null) {
                    view.getFaild();
                } else {
                    List<ComDevice> list = result.getContent();
                    // A root query passes its list to the view even when the list is empty; only a
                    // child query turns an empty list into getDeviceNodata.
                    if (isRoot) {
                        view.getDeviceRootSuccess(list);
                    } else {
                        if (list.size() == 0) {
                            view.getDeviceNodata();
                        } else {
                            view.getDeviceSubSuccess(list);
                        }
                    }

                }
            }
        });
    }
}

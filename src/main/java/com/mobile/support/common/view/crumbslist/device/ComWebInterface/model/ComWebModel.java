/*
 * Builds the tree-query request for ComWebManager and sends it through the tool field inherited
 * from BaseModelContract. Each callback from the tool is then reduced to either onSuccessed with
 * the parsed BaseBean or onFailed with -1.
 */
package com.mobile.support.common.view.crumbslist.device.ComWebInterface.model;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ComWebModel extends BaseModelContract {

    private static volatile ComWebModel singleton;

    private ComWebModel() {
    }

    public static ComWebModel getInstance() {
        if (singleton == null) {
            synchronized (ComWebModel.class) {
                if (singleton == null) {
                    singleton = new ComWebModel();
                }
            }
        }
        return singleton;
    }

    /**
     * 查询树形结构信息
     *
     * @param token
     * @param serverUrl
     * @param currentPage
     * @param pageSize
     * @param isRoot
     * @param parentId
     * @param rootCodes
     * @param mDeviceTypes
     * @param callback
     */
    public void getRootNodeInfoSuccessWithCurrentPage(String token, String serverUrl, int currentPage, int pageSize, final boolean isRoot, String parentId, List<String> rootCodes, List<String> mDeviceTypes, final NetCallback<BaseBean<List<ComDevice>>> callback) {
        // An empty token or server URL returns without calling the callback, so the caller
        // receives no result at all.
        if (TextUtil.isEmpty(token) || TextUtil.isEmpty(serverUrl)) {
            return;
        }
        // The current time in milliseconds is appended as parameter t, so requests made in
        // different milliseconds never share the same URL.
        String url = serverUrl + "/pangu/appmanage/queryTreeInfo?t=" + System.currentTimeMillis();
        Map<String, Object> content = new HashMap<>();
        content.put("currentPage", currentPage);
        content.put("pageSize", pageSize);
        content.put("isRoot", isRoot);
        content.put("parentId", parentId);
        // The caller's rootCodes are sent under the key rootIds. treeType is always ORG_DEVICE,
        // whatever the caller passes.
        content.put("rootIds", rootCodes);
        content.put("deviceTypeList", mDeviceTypes);
        content.put("treeType", "ORG_DEVICE");

        Map<String, String> headers = new HashMap<>();
        // The token travels in a request header, not in the content map.
        headers.put("token", token);
        tool.doPostByJsonType(url, headers, content, new MyHttpCallback<BaseBean<List<ComDevice>>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure path reports -1, so the caller cannot tell an I/O failure apart
                // from an HTTP error.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<ComDevice>> listBaseBean) {
                // A null bean is reported to the caller through onFailed with -1.
                if (listBaseBean != null) {
                    callback.onSuccessed(listBaseBean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int code) {
                // The response code that the tool passes to onError is discarded and replaced by
                // -1.
                callback.onFailed(-1);
            }
        }, this);

    }


}

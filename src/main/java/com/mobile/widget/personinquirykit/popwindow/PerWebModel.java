/*
 * Singleton model that posts a device-tree query as JSON to the queryTreeInfo endpoint under the
 * auth base URL, sends the user's token as a header, and maps the outcome onto a NetCallback. A
 * non-null bean goes to onSuccessed. A transport failure and an HTTP error both give onFailed(-1),
 * and a null bean gives onFailed(-2). The request is run by the tool field inherited from
 * BaseModelContract.
 */
package com.mobile.widget.personinquirykit.popwindow;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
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

/**
 * 模型
 */
public class PerWebModel extends BaseModelContract {


    private volatile static PerWebModel singleton;

    private PerWebModel() {
    }



    public static PerWebModel getInstance() {
        if (singleton == null) {
            synchronized (PerWebModel.class) {
                if (singleton == null) {
                    singleton = new PerWebModel();
                }
            }
        }
        return singleton;
    }




    /**
     * 获取设备节点信息含分页
     */
    public void getRootNodeInfoSuccessWithCurrentPage(AKUser mUser, String treeType, boolean isRoot, String parentId, List<String> rootIds, List<String> deviceTypeList, final NetCallback<BaseBean<List<ComDevice>>> callback) {
        // Without a user or token nothing is sent and the callback is never invoked, so the caller
        // gets neither success nor failure.
        if (mUser != null && !TextUtil.isEmpty(mUser.getToken())) {

            String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryTreeInfo";
            Map<String, Object> map = new HashMap<>();
            // Page 1 with a page size of 10000, together with needPage false, asks for the whole
            // result in one response.
            map.put("currentPage", 1);
            map.put("pageSize", 10000);
            map.put("isRoot", isRoot);
            map.put("parentId", parentId);
            map.put("rootIds", rootIds);
            map.put("deviceTypeList", deviceTypeList);
            map.put("treeType", treeType);
            map.put("needPage", false);


            Map<String, String> header = new HashMap<>();
            // The token goes in a header, not in the JSON body.
            header.put("token", mUser.getToken());

            tool.doPostByJsonType(url, header, map, new MyHttpCallback<BaseBean<List<ComDevice>>>() {

                @Override
                public void onBeforeRequest(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures here and HTTP errors in onError both give -1, so callers
                    // cannot tell them apart by code.
                    callback.onFailed(-1);
                }

                @Override
                public void onSuccess(Response response, BaseBean<List<ComDevice>> bean) {

                    // A null bean is reported as -2.
                    if (bean != null) {
                        callback.onSuccessed(bean);
                    } else {
                        callback.onFailed(-2);
                    }

                }

                @Override
                public void onError(Response response, int code) {
                    callback.onFailed(-1);
                }
            }, this);
        }
    }



}

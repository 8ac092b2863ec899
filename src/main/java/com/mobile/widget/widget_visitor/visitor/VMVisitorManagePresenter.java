/*
 * Loads the visitor list page by page for a view and decides whether each result replaces or
 * extends what is shown. acquireData first checks a permission key; without it, the view is told
 * loading finished, given an empty list and shown the no-auth message, and no request is made.
 * Otherwise it sets currentPage and asks VMVisitorManageModel for ten visitors filtered by status,
 * with start times from a fixed earliest time up to now. The callback shows the content on refresh
 * or appends it on load-more. currentPage is shared by every call and by their callbacks, which
 * may finish in any order.
 */
package com.mobile.widget.widget_visitor.visitor;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.MyHttpCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VMVisitorManagePresenter implements VMVisitorContract.IVMVisitorManagePresenter {
    /**
     * Set once in the constructor; it is called both from acquireData and from the request
     * callbacks.
     */
    private VMVisitorContract.IVMVisitorManageView vmVisitorManageFragment;

    public VMVisitorManagePresenter(VMVisitorContract.IVMVisitorManageView vmVisitorManageFragment) {
        this.vmVisitorManageFragment = vmVisitorManageFragment;
        mVmVisitorManageModel = new VMVisitorManageModel();
    }

    private final VMVisitorManageModel mVmVisitorManageModel;
    /**
     * Pages are 1-based. This field holds the page most recently requested; a failed load-more
     * steps it back, so the next load-more asks for that page again.
     */
    private int currentPage = 1;

    @Override
    public void acquireData(final boolean pullToRefresh, String status) {
        if (!AKAuthManager.getInstance().getUserAuthByKey("visitorCurrentVisitorManagement:view")) {
            vmVisitorManageFragment.finishRefreshOrLoad(true, "请求成功");
            vmVisitorManageFragment.showList(Collections.emptyList());
            String noAuthMessageByKey = AKAuthManager.getInstance()
                    .getNoAuthMessageByKey("visitorCurrentVisitorManagement:view");
            vmVisitorManageFragment.showNoAuthMessage(noAuthMessageByKey);
            return;
        }

        if (pullToRefresh) {
            currentPage = 1;
        } else {
            currentPage++;

        }
        // Captures the page this call asked for, so a callback can tell whether a newer call has
        // changed currentPage since.
        final int requestedPage = currentPage;
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/visitorAppointment/queryVisitors";
        // The end time is taken when the call is made, so each request covers records up to that
        // moment; the page size is fixed at ten.
        mVmVisitorManageModel.acquireData(url,userInfo.getToken(),
                "1970-01-01 00:00:00",
                TimeUtils.getNowString(),
                String.valueOf(currentPage),
                "10",
                status,
                new MyHttpCallback<BaseBean<List<Visitor>>>() {
            @Override
            public void onSuccess(Response response, BaseBean<List<Visitor>> returnBean) {
                vmVisitorManageFragment.finishRefreshOrLoad(true, "请求成功");
                if (pullToRefresh) {
                    vmVisitorManageFragment.showList(returnBean.getContent());
                } else {
                    vmVisitorManageFragment.appendList(returnBean.getContent());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Example: load-more raises currentPage to 3, a refresh then sets it to 1, and the
                // page-3 request fails afterwards; 1 differs from 3, so the refresh's page stays,
                // and only a failed load-more that is still current steps back.
                if (!pullToRefresh && currentPage == requestedPage) currentPage--;
                vmVisitorManageFragment.finishRefreshOrLoad(false, "请求失败");
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (!pullToRefresh && currentPage == requestedPage) currentPage--;
                vmVisitorManageFragment.finishRefreshOrLoad(false, "请求失败");
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

        });

    }

}

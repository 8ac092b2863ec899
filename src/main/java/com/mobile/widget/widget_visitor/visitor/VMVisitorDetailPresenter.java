/*
 * Fetches one visitor for a pushed alarm with its own VMVisitorManageModel and hands the result to
 * the detail view; transport failures and error responses both end in the same short toast and
 * leave the view unchanged.
 */
package com.mobile.widget.widget_visitor.visitor;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.widget.widget_visitor.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VMVisitorDetailPresenter {
    private final VMVisitorManageModel mVmVisitorManageModel;
    private final VMVisitorContract.IVMVisitorDetailView vmVisitorDetailActivity;

    public VMVisitorDetailPresenter(VMVisitorContract.IVMVisitorDetailView vmVisitorDetailActivity) {
        this.vmVisitorDetailActivity = vmVisitorDetailActivity;
        mVmVisitorManageModel = new VMVisitorManageModel();
    }

    public void getVisitorDetail(String alarmId) {
        // Typed for a single visitor, while the model's contract declares a list-typed callback;
        // the raw cast on the call lets this one through.
        MyHttpCallback<BaseBean<Visitor>>  myHttpCallbackCallback =  new MyHttpCallback<BaseBean<Visitor>> () {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
            }

            @Override
            public void onSuccess(Response response, BaseBean<Visitor>  responseBody) {
                // A null content is passed on as it is, and the detail view ignores null.
                vmVisitorDetailActivity.showList(responseBody.getContent());
            }

            @Override
            public void onError(Response response, int errorCode) {
                ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        mVmVisitorManageModel.getVisitorDetail(alarmId,(MyHttpCallback) myHttpCallbackCallback);
    }
}

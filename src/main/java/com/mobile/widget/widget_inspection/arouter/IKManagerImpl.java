package com.mobile.widget.widget_inspection.arouter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.IInspectionService;
import com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity;
import com.mobile.widget.widget_inspection.business.inspectionlist.model.IKInspectionListFragmentModel;

/**
 * The inspection module's service for the rest of the app: the home menu's badge counts and the
 * detail of a pushed order. init must run first, because the intent is built against its context.
 */
@Route(path = ARouterURLS.INTENT_INSPECTION)
public class IKManagerImpl implements IInspectionService {
    private Context context;

    /**
     * Opens the pushed order. The platform keys an order's process by the order's id, so the
     * push's processId opens the detail directly.
     */
    @Override
    public void queryInspectionPushDetailByARouter(String processId) {
        Intent intent = new Intent();
        intent.putExtra("inspectionId", processId);
        intent.setClass(context, IKInspectionDetailActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Counts the orders waiting at a workflow node (the caller passes the task key, DISPATCH or
     * HANDLE); the count comes back in the answer's count.
     */
    @Override
    public void queryInspectionNotFinishedCount(String taskKey, NetCallback<BaseBean> callback) {
        new IKInspectionListFragmentModel().queryWaitTaskCount(taskKey, callback);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}

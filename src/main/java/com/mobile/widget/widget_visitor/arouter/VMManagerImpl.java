/*
 * Opens the visitor detail screen for an alarm through a service that the router finds by the
 * visitor path; init must run first to store the Context that the Intent is built against.
 */
package com.mobile.widget.widget_visitor.arouter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.IVisitorService;
import com.mobile.widget.widget_visitor.visitor.VMVisitorDetailActivity;

@Route(path = ARouterURLS.INTENT_VISITOR)
public class VMManagerImpl implements IVisitorService {
    private Context context;

    @Override
    public void queryVisitorPushDetailByARouter(String alarmId, String alarmType) {
        // Carries only the alarm id and type, and the detail screen fetches the visitor itself
        // from the id.
        Intent intent = new Intent();
        intent.putExtra("alarmId", alarmId);
        intent.putExtra("alarmType", alarmType);
        intent.setClass(context, VMVisitorDetailActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}

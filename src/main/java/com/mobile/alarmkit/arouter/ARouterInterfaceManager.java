package com.mobile.alarmkit.arouter;

import android.content.Context;

import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.support.common.base.ARouterInterface;

public class ARouterInterfaceManager implements ARouterInterface {

    /**
     * Null until init runs; queryPushAlarmDetailByARouter passes it on as is, so init must come
     * first.
     */
    private Context context;

    @Override
    public void queryPushAlarmDetailByARouter(String aid, String confirmationUrl) {
        AMAlarmWebModel.getInstance().queryPushAlarmDetail(context,aid, confirmationUrl);
    }

    @Override
    public boolean isLaunchedActivity() {
        // Always returns false.
        return false;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}

/*
 * Registers an ARouterInterface at the ARouterURLS.INTENT_ALARM route. init stores a Context, and
 * queryPushAlarmDetailByARouter passes that Context with its arguments to the AMAlarmWebModel
 * instance, so init must run before a query.
 */
package com.mobile.alarmkit.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.support.common.base.ARouterInterface;
import com.mobile.support.common.base.ARouterURLS;

@Route(path = ARouterURLS.INTENT_ALARM)
public class ARouterInterfaceManager implements ARouterInterface {

    private Context context;

    @Override
    public void queryPushAlarmDetailByARouter(String aid, String confirmationUrl) {
        AMAlarmWebModel.getInstance().queryPushAlarmDetail(context,aid, confirmationUrl);
    }

    @Override
    public boolean isLaunchedActivity() {
        // Always returns false, whatever has been launched.
        return false;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}

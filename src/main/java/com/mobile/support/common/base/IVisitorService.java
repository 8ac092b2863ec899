/*
 * ARouter provider that opens a visitor push detail by id and alarm type.
 */
package com.mobile.support.common.base;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVisitorService extends IProvider {
    public void queryVisitorPushDetailByARouter(String visitorId, String alarmType);

}

/*
 * ARouter provider through which other modules open an inspection push detail by process id or
 * fetch the count of unfinished inspections.
 */
package com.mobile.support.common.base;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

public interface IInspectionService extends IProvider {
    public void queryInspectionPushDetailByARouter(String processId);
    public void queryInspectionNotFinishedCount(String orgCode,NetCallback<BaseBean> callback);

}

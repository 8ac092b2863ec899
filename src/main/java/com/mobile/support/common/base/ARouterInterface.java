package com.mobile.support.common.base;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 报警模块对外提供的服务（路由 {@link ARouterURLS#INTENT_ALARM}），用于从推送打开报警详情
 */
public interface ARouterInterface extends IProvider {

    /**
     * 查询推送报警的详情并打开详情界面
     *
     * @param alarmId   报警 ID
     * @param alarmType 报警类型
     */
    void queryPushAlarmDetailByARouter(String alarmId, String alarmType);

    /**
     * 报警详情界面是否已经打开
     */
    boolean isLaunchedActivity();
}

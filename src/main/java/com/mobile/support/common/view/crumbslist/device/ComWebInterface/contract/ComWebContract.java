/*
 * Callbacks through which a device-tree query reports back to its screen: root results, child
 * results, a failure, or a child level with no data.
 */
package com.mobile.support.common.view.crumbslist.device.ComWebInterface.contract;

import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;

import java.util.List;

/**
 * 设备树查询的界面回调
 */
public interface ComWebContract {

    interface DeviceListView {
        /**
         * 根节点查询成功（列表可能为空）
         */
        void getDeviceRootSuccess(List<ComDevice> devices);

        /**
         * 子节点查询成功（列表不为空）
         */
        void getDeviceSubSuccess(List<ComDevice> devices);

        /**
         * 查询失败
         */
        void getFaild();

        /**
         * 子节点下没有数据
         */
        void getDeviceNodata();
    }
}

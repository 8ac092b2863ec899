/*
 * Declares three roles for the door screen. The model makes the network calls. The view shows
 * grouped door lists and an open-door overlay. The presenter takes keyword searches, paging and
 * open-door requests. Model results come back through NetCallback wrapped in a BaseBean.
 */
package com.mobile.widget_door;

import android.view.View;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

import java.util.List;

public interface DoorManageContract {
    interface IDoorManageModel {
        void acquirePadInfo(String url, String iDeviceType, List<String> sOrgIdList, boolean isPage, String token, String sName, Object pageNum, Object pageSize, NetCallback<BaseBean<List<PadItem>>> callback);

        void openDoor(String url, String doorControlId, String userId, String personNo, String token, NetCallback<BaseBean> callback);

        void acquireData(String url, String currentPage, String isAdmin, String needPage, String pageSize, String roleName, String roleTypeId, String ssysFlg, String userId, NetCallback<BaseBean<AreaItemWrapper>> callback);

    }

    interface IDoorManageView {
        void showPadList(List<PadItem> items, boolean isLoadMore, boolean isSuccess, boolean noMoreData, boolean expand);

        /**
         * Passes the row view so the view can place its loading overlay inside the tapped row.
         */
        void openDoor(String id, View view);

        void openDoorFinish();
    }

    interface IDoorManagePresenter {
        void accquireData(String sName, boolean isLoadMore, boolean expand);

        void openDoor(String doorControlId);
    }

}

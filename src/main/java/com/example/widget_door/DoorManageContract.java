/*
 * Defines the three roles of the door screen. The view shows grouped door lists and open-door
 * progress, the model issues the network calls and reports through NetCallback, and the presenter
 * links the two.
 */
package com.example.widget_door;

import android.view.View;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

import java.util.List;

public interface DoorManageContract {


    interface IDoorManageView {

        /**
         * isLoadMore chooses append over replace, isSuccess and noMoreData drive the refresh and
         * load-more indicators, and expand opens every group.
         */
        void showPadList(List<PadItem> itemList, boolean isLoadMore, boolean isSuccess, boolean noMoreData,
                         boolean expand);

        /**
         * itemView is the tapped row, so the view can mark progress on that row alone.
         */
        void openDoor(String id, View itemView);

        void openDoorFinish();
    }

    interface IDoorManageModel {

        void acquireData(String mUrl, String mCurrentPage, String mIsAdmin, String mNeedPage, String mPageSize, String
                mRoleName, String mRoleTypeId, String mSsysFlg, String mUserId, NetCallback<BaseBean<AreaItemWrapper>>
                                 callback);

        void acquirePadInfo(String mUrl, String mIDeviceType, List<String> mSOrgIdList, boolean mIsPage, String
                mToken, String mSName, Object mPageNum, Object mPageSize, NetCallback<BaseBean<List<PadItem>>>
                                    callback);

        void openDoor(String mUrl, String mDoorControlId, String mUserId, String mPersonNo,String mToken, NetCallback<BaseBean>
                callback);
    }

    interface IDoorManagePresenter {
        void accquireData(String keyWord, boolean isLoadMore, boolean needCache);

        void openDoor(String id);
    }


}

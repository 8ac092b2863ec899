package com.mobile.widget.easy7.mainframe.about.mstree.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.mstree.bean.CMMsInfo;
import com.dranonix.baselibrary.basemvp.IBaseView;

import java.util.List;

/**
 * description: 控制结构视图契约类
 */
public interface MfrmMsTreeListContract {

    /**
     * View
     */
    interface MfrmMsTreeListView extends IBaseView {
    }

    /**
     * Presenter
     */
    interface MfrmMsTreeListPresenter extends ImpBasePresenter {
        /**
         * 获取控制结构列表
         *
         * @return 控制结构列表
         */
        List<CMMsInfo> getMsTreeList();

        /**
         * 通过GUID获取控制结构列表
         *
         * @param guid 当前结构体GUID
         * @return 控制结构列表
         */
        List<CMMsInfo> getMsTreeListByParentId(String guid);
    }
}

/*
 * Declares the empty view, presenter and model interfaces for the inspection list screen, built on
 * the shared base view and presenter types.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;

/**
 * 接口定义类
 *
 */
public interface IKInspectionListContract {


    interface IKInspectionListView extends ImpBaseView {
    }

    interface IKInspectionListPresenter extends ImpBasePresenter {
    }

    interface IKInspectionListModel {
    }

}

/*
 * Holds the list activity's view and creates its model; nothing here calls the model. onDetach is
 * empty, so mView is never cleared and isViewAttach keeps returning true once constructed with a
 * non-null view.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.presenter;

import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListContract;
import com.mobile.widget.widget_inspection.business.inspectionlist.model.IKInspectionListModel;

/**
 * 泛用的巡检 展示列表 Presenter
 */
public class IKInspectionListPresenter implements IKInspectionListContract.IKInspectionListPresenter {
    private IKInspectionListContract.IKInspectionListView mView;
    private IKInspectionListContract.IKInspectionListModel model;

    public IKInspectionListPresenter(IKInspectionListContract.IKInspectionListView mView) {
        this.mView = mView;
        this.model = new IKInspectionListModel();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {

    }

}

/*
 * Presenter for the visitor access-area screen. It keeps the view passed in by the activity and
 * builds its own model when constructed. It reports the view as attached whenever that reference
 * is non-null, and detaching does nothing.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.presenter;

import com.mobile.widget.widget_visitor.vistoraccessarea.contract.VMVistorAccessAreaContract;
import com.mobile.widget.widget_visitor.vistoraccessarea.model.VMVistorAccessAreaModel;

public class VMVistorAccessAreaPresenter implements VMVistorAccessAreaContract.VMVistorAccessAreaPresenter {
    private VMVistorAccessAreaContract.VMVistorAccessAreaView mView;
    private VMVistorAccessAreaContract.VMVistorAccessAreaModel model;

    public VMVistorAccessAreaPresenter(VMVistorAccessAreaContract.VMVistorAccessAreaView view) {
        this.mView = view;
        model = new VMVistorAccessAreaModel();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {

    }
}

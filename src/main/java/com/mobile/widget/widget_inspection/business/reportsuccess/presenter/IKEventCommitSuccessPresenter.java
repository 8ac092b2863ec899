/*
 * Presenter that keeps the view handed to its constructor and builds its model at the same time.
 * It counts as attached exactly while that view reference is non-null, and detaching does nothing.
 */
package com.mobile.widget.widget_inspection.business.reportsuccess.presenter;

import com.mobile.widget.widget_inspection.business.reportsuccess.contract.IKEventCommitSuccessContract;
import com.mobile.widget.widget_inspection.business.reportsuccess.model.IKEventCommitSuccessModel;

public class IKEventCommitSuccessPresenter implements IKEventCommitSuccessContract.Presenter {

    private IKEventCommitSuccessContract.View mView;
    private IKEventCommitSuccessContract.Model model;

    public IKEventCommitSuccessPresenter(IKEventCommitSuccessContract.View view) {
        this.mView = view;
        model = new IKEventCommitSuccessModel();
    }

    @Override
    public boolean isViewAttach() {
        // Nothing here clears mView, so this stays true for the presenter's whole life unless null
        // was passed in.
        return mView!=null;
    }

    @Override
    public void onDetach() {

    }
}

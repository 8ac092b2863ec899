/*
 * Declares the three roles for sending an inspection back: the view collects a comment and shows
 * results, the presenter validates it and calls the model, and the model answers through a
 * NetCallback.
 */
package com.mobile.widget.widget_inspection.business.inspectionback.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;

public interface IKInspectionBackContract {

    public interface IKInspectionBackView extends ImpBaseView {
        void showMessage(String msg);

        void processSuccess();
    }

    public interface IKInspectionBackPresenter extends ImpBasePresenter {

        void inspectionSend(InspectionProcessParam mInspectionProcessParam, int FromType);
    }

    public interface IKInspectionBackModel {
        /**
         * The implementation receives the user id in the third argument.
         */
        void inspectionSend(String tokenStr, InspectionProcessParam inspectionParam, String string, int appFrom, NetCallback<BaseBean<String>> netCallback);
    }
}

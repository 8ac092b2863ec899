/*
 * Groups the view, presenter and model interfaces of the access-area screen; none adds members
 * beyond what it extends.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;

public interface VMVistorAccessAreaContract {

    interface VMVistorAccessAreaView extends ImpBaseView {

    }

    interface VMVistorAccessAreaPresenter extends ImpBasePresenter {

    }

    interface VMVistorAccessAreaModel {

    }
}

/*
 * Declares three empty nested interfaces, View, Model and Presenter, where View and Presenter only
 * inherit the shared base view and presenter types.
 */
package com.mobile.widget.widget_inspection.business.reportsuccess.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;

public class IKEventCommitSuccessContract {

    public interface View extends ImpBaseView{

    }

    public interface Model{

    }

    public interface Presenter extends ImpBasePresenter{

    }
}

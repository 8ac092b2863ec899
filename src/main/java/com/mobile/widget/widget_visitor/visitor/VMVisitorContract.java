package com.mobile.widget.widget_visitor.visitor;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.MyHttpCallback;

import java.util.List;

/**
 * Contract between the visitor screens, their presenters and the network model.
 */
public interface VMVisitorContract {

    interface IVMVisitorManageModel {
        /**
         * All query parameters are passed as strings. The result arrives through the callback, not
         * as a return value.
         */
        void acquireData(String page,String pageSize,String startTime, String endTime, String vmNameOrPhone, String sReceptionName,String type, MyHttpCallback<BaseBean> myHttpCallbackCallback);

        void getVisitorDetail(String alarmId,MyHttpCallback<BaseBean<List<Visitor>>> chongzhi2);
    }

    interface IVMVisitorManagePresenter {

        /**
         * The fragment passes true on pull-to-refresh and false on load-more. This matches
         * showList replacing the list and appendList extending it.
         */
        void acquireData(boolean isRefresh,String type);
    }
    interface IVMVisitorDetailView{
        void showList(Visitor o);
    }
    interface IVMVisitorManageView {
        /**
         * Called once for either kind of request, so the view must end both refresh and load-more.
         */
        void finishRefreshOrLoad(boolean success, String errorMsg);

        void showList(List<Visitor> content);

        void appendList(List<Visitor> content);

        void showNoAuthMessage(String errorMsg);
    }
}

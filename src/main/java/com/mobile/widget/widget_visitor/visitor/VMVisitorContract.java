/*
 * Declares the roles shared by the visitor screens: the model sends requests and answers through
 * MyHttpCallback, presenters pass results to views, and list views either replace or append rows.
 */
package com.mobile.widget.widget_visitor.visitor;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.MyHttpCallback;

import java.util.List;

public interface VMVisitorContract {

    interface IVMVisitorManageModel {
        void acquireData(String url,String token,String dtStartTimeStart, String dtStartTimeEnd, String currentPage, String pageSize,String iAppointmentStatus, MyHttpCallback<BaseBean> myHttpCallback);

        void getVisitorDetail(String alarmId,MyHttpCallback<BaseBean<List<Visitor>>> myHttpCallback);
    }

    interface IVMVisitorManagePresenter {

        /**
         * The list fragment passes true for pull-to-refresh and false for load-more, with type a
         * status id string such as 5,7.
         */
        void acquireData(boolean isRefresh,String type);
    }
    interface IVMVisitorDetailView{
        void showList(Visitor visitor);
    }
    interface IVMVisitorManageView {
        void finishRefreshOrLoad(boolean success, String errorMsg);

        void showList(List<Visitor> content);

        void appendList(List<Visitor> content);

        void showNoAuthMessage(String errorMsg);
    }
}

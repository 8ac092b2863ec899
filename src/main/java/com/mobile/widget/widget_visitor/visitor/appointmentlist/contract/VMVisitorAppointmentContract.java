/*
 * Defines the three roles of the appointment list screen. The model fetches reasons and one page
 * of appointments through NetCallback. The presenter turns refresh or load-more requests into page
 * numbers and calls the model, and the view receives the resulting lists, toasts and refresh
 * state.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VistorAppointmentListInfo;

import java.util.List;

public interface VMVisitorAppointmentContract {
    /**
     * The presenter passes the same growing list to every showList call: it is cleared on refresh
     * and extended on load-more.
     */
    interface IVMVisitorAppointmentManageView extends ImpBaseView {
        void showList(List<VistorAppointmentListInfo> list);

        void appendList(List<VistorAppointmentListInfo> list);

        void reloadDropMenu(List<VisitorReason> list);

        void showToast(int resId);

        void stopRefresh();

        void finishRefreshOrLoad(boolean success, String errorMsg);

        void showNoAuthMessage(String message);
    }

    interface IVMVisitorAppointmentModel {
        void getVistorReasons(NetCallback<List<VisitorReason>> netCallback);
        /**
         * Takes an explicit page number because the caller holds the paging state. The result
         * comes wrapped in BaseBean so its return code can be checked before the content is used.
         */
        void getVisitorAppointmentList(String visit_reason_sid, String start_time_start, String start_time_end, int page, NetCallback<BaseBean<List<VistorAppointmentListInfo>>> netCallback);
    }

    interface IVMVisitorAppointmentPresenter extends ImpBasePresenter {
        void getVistorReasons();

        /**
         * With isLoadMore false, paging restarts at page one and the shown rows are replaced; with
         * true, the next page is requested and appended.
         */
        void getVisitorAppointmentList(boolean isLoadMore, String visit_reason_sid, String start_time_start, String start_time_end);
    }
}

/*
 * Declares the three roles of the visitor appointment detail screen. The presenter lists the
 * requests the user drives: load the detail, load image server info, load access areas, and return
 * or pass an appointment. The model lists the network calls behind those requests, and each call
 * answers through a NetCallback. The view lists the callbacks for results, the empty state and
 * messages.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMImageIpBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorAppointmentDetailBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCardTypeBean;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;

import java.util.ArrayList;
import java.util.List;

public interface VMVisitorAppointmentDetailContract {

    interface VMVisitorAppointmentDetailView extends ImpBaseView {

        /**
         * Takes the appointment detail and the card type list together. The model fetches these
         * with two separate calls, getVisitorAppointmentDetail and getCardTypes, so the caller
         * needs both results before calling this.
         */
        void onGetDetailSuccess(VMVisitorAppointmentDetailBean detailBean, List<VMVisitorCardTypeBean> cardTypeBeans);

        /**
         * Takes a single bean, but the model's getImageIp delivers a list, so one element has to
         * be picked from that list first.
         */
        void onGetImageIpSuccess(VMImageIpBean imageIpBean);

        /**
         * The isSelect flag pairs with the isToSelectAccessArea argument of the presenter's
         * getAccessAreaList.
         */
        void getAccessAreaSuccess(boolean isSelect, ArrayList<VMAccessAreaBean> accessAreaBeans);

        void showEmptyView();

        void onReturnSuccess();

        void onPassSuccess();

        void showToast(String msg);

        /**
         * Overload that takes an int resource id instead of literal text.
         */
        void showToast(int resId);

    }

    interface VMVisitorAppointmentDetailPresenter extends ImpBasePresenter {

        void getDetailData(String sVisitSigns);

        void getImageIp();

        void getAccessAreaList(boolean isToSelectAccessArea);

        /**
         * Sends the visit sign with the selected access areas and the flow id.
         */
        void onClickReturnBtn(String visitSign,ArrayList<VMAccessAreaBean> accessAreaBeans,String flowId);

        /**
         * Takes the same arguments as onClickReturnBtn. The model's only write call,
         * checkAppointment, takes the access areas as one string plus an int status, so the list
         * has to be turned into a string and a status chosen for each button.
         */
        void onClickSureBtn(String visitSign,ArrayList<VMAccessAreaBean> accessAreaBeans,String flowId);

        /**
         * Combines an IP, a port and a path into one image address string.
         */
        String formatImageIp(String ip, int port, String path);

    }

    interface VMVisitorAppointmentDetailModel {

        /**
         * Session values (token, platform IP, platform port) are passed on every call rather than held by
         * the model. Results arrive through the NetCallback.
         */
        void getVisitorAppointmentDetail(String mToken, String mPlatformIp, int mPlatformPort, String sVisitSigns,
                                         NetCallback<BaseBean<VMVisitorAppointmentDetailBean>> callback);

        void getCardTypes(String mToken, String mPlatformIp, int mPlatformPort,
                          NetCallback<BaseBean<List<VMVisitorCardTypeBean>>> callback);

        void getImageIp(String mToken, String mPlatformIp, int mPlatformPort, String mServiceSetUpId,
                        NetCallback<BaseBean<List<VMImageIpBean>>> callback);

        void getAccessAreaList(String mToken, String mPlatformIp, int mPlatformPort,
                               NetCallback<BaseBean<ArrayList<VMAccessAreaBean>>> callback);

        void checkAppointment(String mToken, String mPlatformIp, int mPlatformPort, String sVisitSign, String mAccessArea,
                              int iAppointmentStatus, String mWorkFlowId,NetCallback<BaseBean<ArrayList<String>>> callback);

    }

}

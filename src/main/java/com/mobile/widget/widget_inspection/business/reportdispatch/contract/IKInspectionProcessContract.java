/*
 * MVP contract for dispatching an inspection. The view shows the person list, messages and
 * results, the presenter turns user actions into queries, and the model performs the
 * token-authenticated network calls, reporting back through NetCallback.
 */
package com.mobile.widget.widget_inspection.business.reportdispatch.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.IKInspectionPersonBean;
import com.mobile.widget.widget_inspection.bean.IKPersonInfoBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;

import java.util.List;

public interface IKInspectionProcessContract {
  interface IKInspectionProcessView extends ImpBaseView{
    void showMessage(String msg);
    void showPersonList(boolean b, List<IKInspectionPersonBean> personList);
    void finishRefreshOrLoad(boolean b);
    void refreshPhoneNum(String phoneNum);
    void processSuccess();
  }

  interface IKInspectionProcessPresenter extends ImpBasePresenter {
    void queryPersonList(boolean isRefresh);
    void queryPhoneNum(IKInspectionPersonBean personBean);
    /**
     * Sends the dispatch for the inspection in param to the chosen person, with the entered notes.
     */
    void inspectionSend(InspectionProcessParam param, IKInspectionPersonBean personBean, String sDispositionNotes);
  }

  interface IKInspectionProcessModel{
    /**
     * The model receives the token and user id as arguments instead of reading them itself;
     * queryPersonList is paged by currentPage.
     */
    void queryPersonList( String token, int currentPage,
        NetCallback<BaseBean<List<IKInspectionPersonBean>>> callback);
    void inspectionSend( String token,String userId,
        InspectionProcessParam param, IKInspectionPersonBean bean, NetCallback<BaseBean<Object>> callback);
    void queryPhoneNumByPersonId(String token, String personId,
        NetCallback<BaseBean<IKPersonInfoBean>> callback);
  }
}

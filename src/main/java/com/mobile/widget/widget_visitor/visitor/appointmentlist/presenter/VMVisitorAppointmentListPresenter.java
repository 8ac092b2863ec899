/*
 * Drives the appointment list screen: it checks the view permission, keeps a page counter and one
 * accumulated list of rows, asks the model for a page and tells the view what to show. Refresh
 * resets paging to page one and replaces the rows, while load-more requests currentPage and
 * appends. currentPage advances only after an accepted response. Visit reasons go straight from
 * the model to the view's drop-down menu.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.presenter;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VistorAppointmentListInfo;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.contract.VMVisitorAppointmentContract;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.model.VMVisitorAppointmentModel;

import java.util.ArrayList;
import java.util.List;

public class VMVisitorAppointmentListPresenter implements VMVisitorAppointmentContract.IVMVisitorAppointmentPresenter {
    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    private final VMVisitorAppointmentContract.IVMVisitorAppointmentManageView mView;
    private final VMVisitorAppointmentContract.IVMVisitorAppointmentModel mVmVisitorManageModel;
    /**
     * Holds the next page to request, not the last one shown: it starts at 1 and becomes 2 after
     * the first accepted page.
     */
    private int currentPage = 1;
    /**
     * Created lazily and then reused, so every showList call here hands the view this same list
     * object.
     */
    private List<VistorAppointmentListInfo> vistorAppointmentListInfos;

    public VMVisitorAppointmentListPresenter(VMVisitorAppointmentContract.IVMVisitorAppointmentManageView view) {
        mView = view;
        mVmVisitorManageModel = new VMVisitorAppointmentModel();
    }

    @Override
    public void getVistorReasons() {
        // Failures are ignored, so the menu keeps whatever it showed before.
        mVmVisitorManageModel.getVistorReasons(new NetCallback<List<VisitorReason>>() {
            @Override
            public void onSuccessed(List<VisitorReason> list) {
                mView.reloadDropMenu(list);
            }

            @Override
            public void onFailed(int error_code) {
            }
        });
    }

    @Override
    public void getVisitorAppointmentList(boolean isLoadMore, String visit_reason_sid, String start_time_start, String start_time_end) {
        // Without the view permission, no request is made. Refresh stops, cached rows are cleared,
        // and the empty list is shown with the message AKAuthManager returns for that key;
        // currentPage is left as it was.
        if (!AKAuthManager.getInstance().getUserAuthByKey("visitorAppointmentApply:view")) {
            mView.stopRefresh();
            if (vistorAppointmentListInfos == null) {
                vistorAppointmentListInfos = new ArrayList<>();
            }
            vistorAppointmentListInfos.clear();
            mView.showList(vistorAppointmentListInfos);

            mView.showNoAuthMessage(AKAuthManager.getInstance().getNoAuthMessageByKey("visitorAppointmentApply:view"));
            return;
        }

        // Only a refresh resets paging; load-more reuses currentPage as the last accepted page
        // left it.
        if (!isLoadMore) {
            currentPage = 1;
        }

        mVmVisitorManageModel.getVisitorAppointmentList(visit_reason_sid, start_time_start, start_time_end, currentPage, new NetCallback<BaseBean<List<VistorAppointmentListInfo>>>() {
                    @Override
                    public void onSuccessed(BaseBean<List<VistorAppointmentListInfo>> listBaseBean) {
                        mView.stopRefresh();
                        // A null body or a non-zero ret counts as failure: only a toast is shown,
                        // and the rows and currentPage stay unchanged.
                        if (listBaseBean != null && listBaseBean.getRet() == 0) {
                            if (vistorAppointmentListInfos == null) {
                                vistorAppointmentListInfos = new ArrayList<>();
                            }
                            List<VistorAppointmentListInfo> list = listBaseBean.getContent();
                            if (!isLoadMore) {
                                vistorAppointmentListInfos.clear();
                            }
                            // Example: after a refresh shows page 1, currentPage is 2. A load-more
                            // that returns no rows shows the no-more toast and leaves currentPage
                            // at 2, so the next load-more asks for page 2 again.
                            if (isLoadMore && (list == null || list.size() <= 0)) {
                                mView.showToast(R.string.visitor_appointment_list_no_more);
                                mView.showList(vistorAppointmentListInfos);
                            } else {
                                // This runs even when a refresh returns no rows, so an empty page
                                // 1 still moves currentPage to 2.
                                currentPage++;
                                if (list != null && list.size() > 0) {
                                    vistorAppointmentListInfos.addAll(list);
                                    mView.showList(vistorAppointmentListInfos);
                                } else {
                                    mView.showList(vistorAppointmentListInfos);
                                }
                            }
                        } else {
                            mView.showToast(R.string.get_visitor_list_failed);
                        }
                    }

                    @Override
                    public void onFailed(int error_code) {
                        // Network or server errors also leave the rows and currentPage untouched,
                        // so a retried load-more asks for the same page.
                        mView.stopRefresh();
                        mView.showToast(R.string.get_visitor_list_failed);
                    }
                }
        );
    }
}

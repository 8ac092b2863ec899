/*
 * Sends the two network requests behind the appointment list: one for the visit reason catalogue
 * and one for a page of appointments filtered by reason, start time range and receiver. Both read
 * the logged-in user and base URL from AKAuthManager, put the user's token in a header map and
 * post a JSON body through the inherited tool. Each turns the HTTP callback into the caller's
 * NetCallback. Transport failures report -1, and server errors report the HTTP callback's code.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VistorAppointmentListInfo;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.contract.VMVisitorAppointmentContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VMVisitorAppointmentModel extends BaseModelContract implements VMVisitorAppointmentContract.IVMVisitorAppointmentModel {
    /**
     * volatile ensures other threads never see a non-null field pointing to a half-built instance,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile VMVisitorAppointmentModel singleton;
    public static VMVisitorAppointmentModel getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (VMVisitorAppointmentModel.class) {
                if (singleton == null) {
                    singleton = new VMVisitorAppointmentModel();
                }
            }
        }
        return singleton;
    }

    @Override
    public void getVistorReasons(NetCallback<List<VisitorReason>> netCallback) {
        // Requires a logged-in user, since getToken is called directly on this result.
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/reasonConfig/findReasonConfigByIdList";
        // The JSON body is an empty map; the token header is the only per-user value this request
        // sends.
        HashMap<String, Object> param = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("token", userInfo.getToken());
        tool.doPostByJsonType(url, map, param, new MyHttpCallback<List<VisitorReason>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure carries no server code, so -1 stands for it.
                netCallback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, List<VisitorReason> visitorReasons) {
                if (response.isSuccessful()) {
                    netCallback.onSuccessed(visitorReasons);
                }
            }

            @Override
            public void onError(Response response, int error_code) {
                netCallback.onFailed(error_code);
            }
        }, this);
    }

    @Override
    public void getVisitorAppointmentList(String visit_reason_sid, String start_time_start, String start_time_end, int page, NetCallback<BaseBean<List<VistorAppointmentListInfo>>> netCallback) {
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/visitorAppointment/queryAppointment";
        Map<String, Object> map = new HashMap<>();
        // Paging is always on with at most 10 rows per request. The page number comes from the
        // presenter's currentPage, which starts at 1 and rises by one per accepted page.
        map.put("isPage", true);
        map.put("currentPage", page);
        map.put("pageSize", 10);
        map.put("sVisitReasonSid", visit_reason_sid);
        // The status filter is always 2; this method gives callers no way to pick another.
        map.put("iAppointmentStatus", 2);
        // An admin account sends an empty receiver id and any other user sends their own user id,
        // so only non-admin requests name a receiver.
        if (userInfo.getUserId().equals("admin")) {
            map.put("sReceiverId", "");
        } else {
            map.put("sReceiverId", userInfo.getUserId());
        }
        map.put("dtStartTimeStart", start_time_start);
        map.put("dtStartTimeEnd", start_time_end);
        Map<String, String> headers = new HashMap<>();
        headers.put("token", userInfo.getToken());
        tool.doPostByJsonType(url, headers, map, new MyHttpCallback<BaseBean<List<VistorAppointmentListInfo>>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<VistorAppointmentListInfo>> listBaseBean) {
                if (response.isSuccessful()) {
                    netCallback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int error_code) {
                netCallback.onFailed(error_code);
            }
        }, this);
    }
}

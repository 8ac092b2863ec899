/*
 * Implements the appointment detail model by posting JSON requests to paths under the base URL
 * from AKAuthManager, using the tool object inherited from BaseModelContract. Every method follows
 * one pattern: check the session values, build the URL with a millisecond timestamp, put the token
 * in a header, post, and forward the outcome. Every failure path (transport failure, error
 * response, or a null parsed bean) ends in onFailed(-1), so callers cannot tell the causes apart.
 * A non-null bean goes to onSuccessed without its contents being inspected.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMImageIpBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorAppointmentDetailBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCardTypeBean;
import com.mobile.widget.widget_visitor.appointmentdetail.contract.VMVisitorAppointmentDetailContract;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds no fields of its own; everything a request needs arrives as arguments on each call.
 */
public class VMVisitorAppointmentDetailModel extends BaseModelContract implements
        VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailModel {

    @Override
    public void getVisitorAppointmentDetail(String mToken, String mPlatformIp, int mPlatformPort, String sVisitSigns,
                                            final NetCallback<BaseBean<VMVisitorAppointmentDetailBean>> callback) {
        // With an empty token, an empty platform IP or a negative platform port, nothing is sent and
        // the callback is never invoked, so the caller gets no response at all. The platform IP and
        // port are only checked here and are not sent.
        if (TextUtil.isEmpty(mToken) || TextUtil.isEmpty(mPlatformIp) || mPlatformPort < 0) {
            return;
        }
        // The t parameter carries System.currentTimeMillis(), so two calls at least a millisecond
        // apart use different URLs. It is the only query parameter; everything else goes in the
        // JSON body.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/visitorAppointment/queryBySVisitSign?t=" +
                System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("sVisitSigns", sVisitSigns);
        Map<String, String> header = new HashMap<>();
        // The token travels only as the header named token, never in the body.
        header.put("token", mToken);
        // The anonymous callback adapts MyHttpCallback's four hooks onto NetCallback's onSuccessed
        // and onFailed.
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<VMVisitorAppointmentDetailBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped. -1 is the only failure code this model ever passes
                // to a caller.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<VMVisitorAppointmentDetailBean> bean) {
                if (bean != null) {
                    // The bean's contents are not checked here, so any error carried inside a
                    // non-null bean still reaches onSuccessed and has to be checked by the caller.
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // The response's errorCode is discarded as well and replaced by -1.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void getCardTypes(String mToken, String mPlatformIp, int mPlatformPort,
                             final NetCallback<BaseBean<List<VMVisitorCardTypeBean>>> callback) {
        // Same guard as getVisitorAppointmentDetail, on the same three values. When it trips, a
        // caller waiting for both the detail and the card types receives neither answer.
        if (TextUtil.isEmpty(mToken) || TextUtil.isEmpty(mPlatformIp) || mPlatformPort < 0) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/personInfo/queryCardTypes?t=" +
                System.currentTimeMillis();
        // No parameters are added; the request carries only the token header and an empty map.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<List<VMVisitorCardTypeBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<VMVisitorCardTypeBean>> bean) {
                if (bean != null) {
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }


    @Override
    public void getImageIp(String mToken, String mPlatformIp, int mPlatformPort, String mServiceSetUpId,
                           NetCallback<BaseBean<List<VMImageIpBean>>> callback) {
        if (TextUtil.isEmpty(mToken) || TextUtil.isEmpty(mPlatformIp) || mPlatformPort < 0) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/serviceSetup/queryConfigInfos?t=" +
                System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        // mServiceSetUpId goes out under the key id. A null id is still put into the map, because
        // HashMap accepts null values.
        params.put("id", mServiceSetUpId);
        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<List<VMImageIpBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<VMImageIpBean>> bean) {
                if (bean != null) {
                    // The whole list is forwarded; choosing one entry is left to the caller.
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void getAccessAreaList(String mToken, String mPlatformIp, int mPlatformPort,
                                  NetCallback<BaseBean<ArrayList<VMAccessAreaBean>>> callback) {
        if (TextUtil.isEmpty(mToken) || TextUtil.isEmpty(mPlatformIp) || mPlatformPort < 0) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/reasonConfig/getAccessArea?t=" +
                System.currentTimeMillis();
        // Sent with an empty parameter map and only the token header, like getCardTypes.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<ArrayList<VMAccessAreaBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<VMAccessAreaBean>> bean) {
                if (bean != null) {
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void checkAppointment(String mToken, String mPlatformIp, int mPlatformPort, String sVisitSign, String mAccessArea,
                                 int iAppointmentStatus, String mWorkFlowId, NetCallback<BaseBean<ArrayList<String>>> callback) {
        if (TextUtil.isEmpty(mToken) || TextUtil.isEmpty(mPlatformIp) || mPlatformPort < 0) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/visitorAppointment/checkAppointment?t=" +
                System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        // The JSON keys differ from the Java argument names: mAccessArea is sent as sAccessArea
        // and mWorkFlowId as sWorkFlowId. The visit sign goes under the singular sVisitSign, not
        // the sVisitSigns key used by getVisitorAppointmentDetail.
        params.put("sVisitSign", sVisitSign);
        params.put("sAccessArea", mAccessArea);
        // The int is boxed to Integer to fit the Object-valued map.
        params.put("iAppointmentStatus", iAppointmentStatus);
        params.put("sWorkFlowId", mWorkFlowId);
        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        // The response is parsed as a list of strings, which nothing here reads; it is handed to
        // the caller whole.
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<ArrayList<String>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<String>> bean) {
                if (bean != null) {
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            // onBeforeRequest is empty in every method of this model, so nothing is added to the
            // request at this stage.
            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}

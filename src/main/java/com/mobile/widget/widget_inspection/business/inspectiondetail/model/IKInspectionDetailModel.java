/*
 * Issues the three HTTP requests behind the inspection detail screen: the dictionary values for a
 * fixed tag, the inspection detail, and the workflow history of a process. Each request builds its
 * URL from AKAuthManager's base URL plus a fixed path and sends the token as a header. It runs
 * through the inherited tool field, with this model passed along as the last argument. Every
 * failure path ends in onFailed(-1): a transport failure, an error response, or a null parsed
 * bean. Callers therefore only learn whether a body arrived, and the status code inside a non-null
 * bean is checked by the caller.
 */
package com.mobile.widget.widget_inspection.business.inspectiondetail.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.IKCirculationHistoryBean;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.inspectiondetail.contract.IKInspectionDetailContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检详情-Model层,响应P层网络请求
 */
public class IKInspectionDetailModel extends BaseModelContract implements IKInspectionDetailContract.IKInspectionDetailModel {
    /**
     * 获取巡检类型
     *
     * @param token        token
     * @param platformIp   平台ip
     * @param platformPort 平台端口号
     * @param callback     callback
     */
    @Override
    public void getDictValuesByTag(String token, String platformIp, int platformPort, NetCallback<BaseBean<ArrayList<IKDictValueBean>>> callback) {
        // An empty token or platform IP, or a negative port, makes the method return without
        // touching the callback, so neither onSuccessed nor onFailed fires. A port of 0 passes
        // this check.
        if (TextUtil.isEmpty(token) || TextUtil.isEmpty(platformIp) || platformPort < 0) {
            return;
        }
        // The platform IP and port only gate the request above; the host actually contacted comes
        // from the auth manager's base URL.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/setting/dictController/getDictValuesByTag";

        Map<String, String> mapParam = new HashMap<>();
        // This request is a GET, so the tag travels as a query parameter rather than a JSON body.
        mapParam.put("sTag", "XJSB_SBLX");

        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("token", token);

        // The generic type of the callback tells the tool what to parse the body into. Each of the
        // four overrides below either does nothing (onBeforeRequest) or makes exactly one call on
        // the caller's callback.
        tool.doGetByJsonType(url, mapHeader, mapParam, new MyHttpCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException and, below, the errorCode are dropped; every failure reaches the
                // caller as the same code -1.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<IKDictValueBean>> baseBean) {
                // A null bean means no parsed body was produced, and it is reported exactly like a
                // transport failure.
                if (null != baseBean) {
                    callback.onSuccessed(baseBean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        }, this);
    }

    /**
     * 获取巡检详情
     *
     * @param token        token
     * @param platformIp   平台ip
     * @param platformPort 平台端口号
     * @param inspectionId 巡检id
     * @param callback     callback
     */
    @Override
    public void getDetailByInspectionId(String token, String platformIp, int platformPort, String inspectionId, NetCallback<BaseBean<IKInspectionDetailBean>> callback) {
        // Same guard as getDictValuesByTag: on bad settings the callback is never invoked.
        if (TextUtil.isEmpty(token) || TextUtil.isEmpty(platformIp) || platformPort < 0) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/getDetailByInspectionId";

        // The body shape is {"sysId": ..., "payload": {"inspectionId": ...}}. A JSONException is
        // only printed, and the request still goes out with whatever had been put by then.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("sysId", "MIDDLE_GROUND");
            JSONObject payloadJson = new JSONObject();
            payloadJson.put("inspectionId", inspectionId);
            dataJson.put("payload", payloadJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("token", token);

        // The body is posted as a JSON string, and the outcome handling below mirrors
        // getDictValuesByTag.
        tool.doPostByJsonType(url, mapHeader, dataJson.toString(), new MyHttpCallback<BaseBean<IKInspectionDetailBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<IKInspectionDetailBean> baseBean) {
                if (null != baseBean) {
                    callback.onSuccessed(baseBean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        }, this);
    }

    /**
     * 获取巡检历史流转信息
     *
     * @param token     token
     * @param userId    无用
     * @param processId 流程id
     * @param callback  callback
     */
    @Override
    public void queryHisTaskByProcessId(String token, String userId, String processId, NetCallback<BaseBean<ArrayList<IKCirculationHistoryBean>>> callback) {
        // Unlike the other two requests, this one has no guard on token or platform settings, so
        // it is sent whatever values arrive.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/workflowSearch/queryHisTaskByProcess";

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("sysId", "MIDDLE_GROUND");
            JSONObject payloadJson = new JSONObject();
            payloadJson.put("sUserId", "");
            payloadJson.put("sProcessId", processId);
            payloadJson.put("isDesc", true);
            // The request asks for page 1 with a page size of 1000, and no further pages are
            // requested, so one call returns at most that one page.
            JSONObject pageJson = new JSONObject();
            pageJson.put("pageSize", 1000);
            pageJson.put("pageNum", 1);
            payloadJson.put("pagination", pageJson);
            dataJson.put("payload", payloadJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("token", token);

        // The failure and null-bean handling is identical to the other two requests.
        tool.doPostByJsonType(url, mapHeader, dataJson.toString(), new MyHttpCallback<BaseBean<ArrayList<IKCirculationHistoryBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<IKCirculationHistoryBean>> baseBean) {
                if (null != baseBean) {
                    callback.onSuccessed(baseBean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        }, this);
    }
}

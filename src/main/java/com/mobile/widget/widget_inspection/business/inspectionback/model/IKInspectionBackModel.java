/*
 * Builds the JSON body for the handleProcess endpoint and posts it with the token in a header,
 * then maps each transport outcome onto the caller's NetCallback. An empty token stops the request
 * before anything is built. appFrom picks the workflow node: 1 sends a DISPATCH step and 2 sends a
 * HANDLE step, both with status 3. Every failure path reports code -1, so callers cannot tell the
 * kinds of failure apart.
 */
package com.mobile.widget.widget_inspection.business.inspectionback.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.inspectionback.contract.IKInspectionBackContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IKInspectionBackModel extends BaseModelContract implements IKInspectionBackContract.IKInspectionBackModel {

    @Override
    public void inspectionSend(String tokenStr, InspectionProcessParam inspectionParam, String userId, int appFrom, final NetCallback<BaseBean<String>> callback) {

        // With no token nothing is posted and the callback reports a failure.
        if (TextUtil.isEmpty(tokenStr)) {
            callback.onFailed(-1);
            return;
        }
        // The endpoint path is appended to whatever base URL the auth manager currently holds.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/handleProcess";

        JSONObject postPram = new JSONObject();
        JSONObject postData = new JSONObject();
        // A failure while building the payload skips adding sysId
        try {
            // The two branches differ only in nodeId and in the flag key inside extendValue
            // (DISPATCH_FLAG or HANDLE_FLAG). Any other appFrom, such as 0, leaves payload out, so
            // the body carries only sysId.
            if (appFrom == 1) {

                postData.put("sInstanceId", inspectionParam.getsInstanceId());
                postData.put("nodeId", "DISPATCH");
                postData.put("userId", userId);
                postData.put("sComment", inspectionParam.getsComment());
                postData.put("iStatus", 3);
                JSONObject extendValue = new JSONObject();
                extendValue.put("DISPATCH_FLAG", 0);
                extendValue.put("STATUS", 3);
                postData.put("extendValue", extendValue);
                JSONObject mInspection = new JSONObject();
                mInspection.put("sId", inspectionParam.getsId());
                mInspection.put("status", 3);
                postData.put("inspection", mInspection);
                postData.put("sTaskId", inspectionParam.getsTaskId());
                JSONArray nextUsers = new JSONArray();
                // nextUsers holds exactly one entry, the apply user id taken from the parameter.
                nextUsers.put(inspectionParam.getApplyUserId());
                postData.put("nextUsers", nextUsers);
                postPram.put("payload", postData);

            } else if (appFrom == 2) {
                postData.put("sInstanceId", inspectionParam.getsInstanceId());
                postData.put("nodeId", "HANDLE");
                postData.put("userId", userId);
                postData.put("sComment", inspectionParam.getsComment());
                postData.put("iStatus", 3);
                JSONObject extendValue = new JSONObject();
                extendValue.put("HANDLE_FLAG", 0);
                extendValue.put("STATUS", 3);
                postData.put("extendValue", extendValue);
                JSONObject mInspection = new JSONObject();
                mInspection.put("sId", inspectionParam.getsId());
                mInspection.put("status", 3);
                postData.put("inspection", mInspection);
                postData.put("sTaskId", inspectionParam.getsTaskId());
                JSONArray nextUsers = new JSONArray();
                nextUsers.put(inspectionParam.getApplyUserId());
                postData.put("nextUsers", nextUsers);
                postPram.put("payload", postData);

            }
            postPram.put("sysId", "MIDDLE_GROUND");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String,String> headerMap = new HashMap<>();
        // The token is sent as a header named token, not in the JSON body.
        headerMap.put("token",tokenStr);


        // The body is posted even if building it stopped partway, because the catch above only
        // logs the exception.
        tool.doPostByJsonType(url, headerMap, postPram.toString(), new MyHttpCallback<BaseBean<String>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<String> bean) {
                // A null parsed bean counts as a failure, so onSuccessed only ever receives a
                // non-null bean.
                if (bean != null) {
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // HTTP-level errors discard errorCode and report -1, the same code as network
                // failures.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);

    }


}

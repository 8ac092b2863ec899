/*
 * Builds and sends the inspection list's HTTP queries and the device-type dictionary lookup,
 * reporting each outcome through a NetCallback. Each list query reads the logged-in user from
 * AKAuthManager and builds a JSON body with a fixed sysId. The payload carries the user id,
 * optional filters, pagination and group ids, and the user's token goes in a header. The waiting
 * and done queries hand moduleKey 2 requests to the private started-task query, which differs only
 * by its isFinished flag. Results follow one rule: a non-null parsed bean goes to onSuccessed, and
 * every other outcome goes to onFailed(-1).
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.model;

import com.blankj.utilcode.util.Utils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.StaffInfo;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionRequestBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionResponseBean;
import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListFragmentContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的类
 *
 */
public class IKInspectionListFragmentModel extends BaseModelContract implements IKInspectionListFragmentContract.IKInspectionListFragmentModel {

    /**
     * Fetches the dictionary values for the fixed tag with a GET request. The platform IP and port
     * are used only in the guard below; the request URL comes from the auth manager's base URL.
     */
    @Override
    public void getDictValuesByTag(final String token, final String platformIp, final int platformPort, final NetCallback<BaseBean<ArrayList<IKDictValueBean>>> callback) {

        // On an empty token, an empty platform IP or a negative platform port the method returns and
        // the callback is never called.
        if (TextUtil.isEmpty(token) || TextUtil.isEmpty(platformIp) || platformPort < 0)
            return;
        // As in every request in this class, the endpoint path is appended to the base URL held by
        // AKAuthManager.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/setting/dictController/getDictValuesByTag";
        Map<String, String> map = new HashMap<String, String>();
        // The sTag parameter selects which dictionary the server returns; it is a constant and
        // does not come from any argument.
        map.put("sTag", "XJSB_SBLX");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", token);
        // A transport IOException, an error response and a null parsed result all end in
        // onFailed(-1), so callers cannot tell them apart by code.
        tool.doGetByJsonType(url, headers, map, new MyHttpCallback<BaseBean<ArrayList<IKDictValueBean>>>() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(okhttp3.Response response, BaseBean<ArrayList<IKDictValueBean>> result) {
                if (result != null) {
                    callback.onSuccessed(result);
                } else {
                    callback.onFailed(-1);
                }
            }

            // The HTTP code received here is dropped; only -1 reaches the callback.
            @Override
            public void onError(okhttp3.Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }
        }, this);
    }


    /**
     * 获取待办工单列表
     */
    @Override
    public void queryWaitTask(IKInspectionRequestBean queryBean, final NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>> callback) {
        // Posts a waiting-task page query. With no logged-in user it fails with -2 before building
        // anything. With moduleKey 2 it delegates to the started-task query with isFinished false.
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            callback.onFailed(-2);
            return;
        }

        // 是我的，则是申请
        if(queryBean.getModuleKey() == 2) {
            // Returning here stops the waiting-task request from also being sent, so the callback
            // fires only once.
            queryMyRequestTask(false, queryBean, callback);
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/workflowSearch/queryWaitTask";

        JSONObject object = new JSONObject();
        JSONObject payloadObj = null;
        JSONObject paginationObj = null;
        try {
            object.put("sysId", "MIDDLE_GROUND");
            payloadObj = new JSONObject();
            payloadObj.put("sUserId", user.getUserId());
            //开始时间
            String startTime = queryBean.getDtStartTime();
            // Optional filters are added only when non-empty, so an empty string means no filter
            // rather than a match on an empty value.
            if (!TextUtil.isEmpty(startTime)) {
                payloadObj.put("dtStartTime", startTime);
            }

            //结束时间
            String endtime = queryBean.getDtEndTime();
            if (!TextUtil.isEmpty(endtime)) {
                payloadObj.put("dtEndTime", endtime);
            }

            //巡检上报类型
            String uploadType = queryBean.getsUploadType();
            if (!TextUtil.isEmpty(uploadType)) {
                payloadObj.put("sUploadType", uploadType);
            }

            if (!TextUtil.isEmpty(queryBean.getTaskKey())) {
                payloadObj.put("taskKey", queryBean.getTaskKey());
            }

            // This ordering clause is sent verbatim in the payload and asks for rows by creation
            // time, newest first.
            payloadObj.put("paramString", " ORDER BY DT_CREATE_TIME DESC");
            paginationObj = new JSONObject();
            // Page size and number are copied from the request bean without checks, so the caller
            // is responsible for the paging values.
            paginationObj.put("pageSize", queryBean.getPageSize());
            paginationObj.put("pageNum", queryBean.getPageNum());
            payloadObj.put("pagination", paginationObj);
            // groupIds lists the role ids first and then the structure ids of the staff's
            // organisations; roles [r1, r2] plus one structure s1 give [r1, r2, s1]. When
            // getUserRoles returns null, the whole field is left out, structure ids included.
            ArrayList<String> roleIds = AKUserUtils.getUserRoles(Utils.getApp());
            if (roleIds != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < roleIds.size(); i++) {
                    // 补充查询人员和组织
                    jsonArray.put(roleIds.get(i));
                }

                List<StaffInfo.StructureContent> staffInfos = AKUserUtils.getStaffInfos(Utils.getApp());
                for (int i = 0; i < staffInfos.size(); i++) {
                    jsonArray.put(staffInfos.get(i).getStructureId());
                }
                payloadObj.put("groupIds", jsonArray);
            }

            object.put("payload", payloadObj);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still posted with whatever
            // fields were put before it.
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<String, String>();
        // The session token goes in the request header, not in the JSON body.
        headers.put("token", user.getToken());
        // The response is parsed into the list-of-lists page type and handed on under the
        // non-null-or-fail(-1) rule.
        tool.doPostByJsonType(url, headers, object.toString(), new MyHttpCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>>() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);

            }

            @Override
            public void onSuccess(okhttp3.Response response, BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>> result) {
                if (result != null) {
                    callback.onSuccessed(result);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code) {
                callback.onFailed(-1);

            }

            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }
        }, this);
    }

    /**
     * 查询待办个数
     */
    public void queryWaitTaskCount(String taskKey, final NetCallback<BaseBean> callback) {

        // Counts waiting tasks by calling the waiting-task endpoint with a one-item page and no
        // date or type filters, then passes back the raw BaseBean. It is not part of the model
        // interface.
        AKUser user = AKAuthManager.getInstance().getUserInfo();

        if (user == null) {
            // Every use of the callback in this method is null-checked, so callers may pass null;
            // the request is then still sent, but nothing is reported.
            if (callback != null) {
                callback.onFailed(-2);
            }
            return;
        }

        // This is the same endpoint as queryWaitTask; only the fixed paging and the missing date
        // and type filters differ.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/workflowSearch/queryWaitTask";
        JSONObject object = new JSONObject();
        JSONObject payloadObj = null;
        JSONObject paginationObj = null;
        try {
            object.put("sysId", "MIDDLE_GROUND");

            payloadObj = new JSONObject();
            payloadObj.put("sUserId", user.getUserId());

            if (!TextUtil.isEmpty(taskKey)) {
                payloadObj.put("taskKey", taskKey);
            }

            payloadObj.put("paramString", " ORDER BY DT_CREATE_TIME DESC");
            paginationObj = new JSONObject();
            // Asks for a single-item first page, keeping the response small when only the total
            // matters to the caller.
            paginationObj.put("pageSize", 1);
            paginationObj.put("pageNum", 1);
            payloadObj.put("pagination", paginationObj);
            ArrayList<String> roleIds = AKUserUtils.getUserRoles(Utils.getApp());
            if (roleIds != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < roleIds.size(); i++) {
                    // 补充查询人员和组织
                    jsonArray.put(roleIds.get(i));
                }

                List<StaffInfo.StructureContent> staffInfos = AKUserUtils.getStaffInfos(Utils.getApp());
                for (int i = 0; i < staffInfos.size(); i++) {
                    jsonArray.put(staffInfos.get(i).getStructureId());
                }
                payloadObj.put("groupIds", jsonArray);
            }
            object.put("payload", payloadObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", user.getToken());
        tool.doPostByJsonType(url, headers, object.toString(), new MyHttpCallback<BaseBean>() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(okhttp3.Response response, BaseBean result) {
                if (callback != null) {
                    if (result != null) {
                        callback.onSuccessed(result);
                    } else {
                        callback.onFailed(-1);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code) {
                if (callback != null) {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }
        }, this);
    }

    /**
     * Posts a completed-task query to queryMyPartakeTask. It uses the same user check, filters and
     * group ids as the waiting query and adds isFinished true.
     */
    @Override
    public void queryMyDoneTask(IKInspectionRequestBean queryBean, final NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>> callback) {
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            callback.onFailed(-2);
            return;
        }

        // 如果是我的，则是申请列表
        if(queryBean.getModuleKey() == 2) {
            // With moduleKey 2, the started-task query runs with isFinished true, so the done and
            // waiting lists differ only by that flag.
            queryMyRequestTask(true, queryBean, callback);
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/workflowSearch/queryMyPartakeTask";
        JSONObject object = new JSONObject();
        JSONObject payloadObj = null;
        JSONObject paginationObj = null;
        try {
            object.put("sysId", "MIDDLE_GROUND");
            payloadObj = new JSONObject();
            payloadObj.put("sUserId", user.getUserId());
            //开始时间
            String startTime = queryBean.getDtStartTime();
            if (!TextUtil.isEmpty(startTime)) {
                payloadObj.put("dtStartTime", startTime);
            }

            //结束时间
            String endtime = queryBean.getDtEndTime();
            if (!TextUtil.isEmpty(endtime)) {
                payloadObj.put("dtEndTime", endtime);
            }

            //巡检上报类型
            String uploadType = queryBean.getsUploadType();
            if (!TextUtil.isEmpty(uploadType)) {
                payloadObj.put("sUploadType", uploadType);
            }

            // This flag is always true here whatever the bean holds, and it separates this query
            // from the waiting one.
            payloadObj.put("isFinished", true);

            if (!TextUtil.isEmpty(queryBean.getTaskKey())) {
                payloadObj.put("taskKey", queryBean.getTaskKey());
            }

            payloadObj.put("paramString", " ORDER BY DT_CREATE_TIME DESC");
            paginationObj = new JSONObject();
            paginationObj.put("pageSize", queryBean.getPageSize());
            paginationObj.put("pageNum", queryBean.getPageNum());
            payloadObj.put("pagination", paginationObj);
            ArrayList<String> roleIds = AKUserUtils.getUserRoles(Utils.getApp());
            // Follows the same groupIds rule as the waiting query: role ids, then structure ids,
            // and no field at all when the role list is null.
            if(roleIds != null){
                JSONArray jsonArray = new JSONArray();
                for(int i = 0 ; i < roleIds.size() ; i++){
                    jsonArray.put(roleIds.get(i));
                }

                List<StaffInfo.StructureContent> staffInfos = AKUserUtils.getStaffInfos(Utils.getApp());
                for(int i = 0 ; i < staffInfos.size() ; i++){
                    jsonArray.put(staffInfos.get(i).getStructureId());
                }
                payloadObj.put("groupIds",jsonArray );
            }

            object.put("payload", payloadObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", user.getToken());
        tool.doPostByJsonType(url, headers, object.toString(), new MyHttpCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>>() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(okhttp3.Response response, BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>> result) {
                if (result != null) {
                    callback.onSuccessed(result);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }
        }, this);
    }


    /**
     * 获取我的申请列表
     */
    private void queryMyRequestTask(boolean completed, IKInspectionRequestBean queryBean, final NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>> callback) {
        // Posts the user's own started tasks to queryMyStartedTask; completed chooses between
        // finished and unfinished ones. Both callers check the user first, but if it is null here
        // the method returns without calling back.
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/workflowSearch/queryMyStartedTask";
        JSONObject object = new JSONObject();
        JSONObject payloadObj = null;
        JSONObject paginationObj = null;
        try {
            object.put("sysId", "MIDDLE_GROUND");
            payloadObj = new JSONObject();
            payloadObj.put("sUserId", user.getUserId());
            //开始时间
            String startTime = queryBean.getDtStartTime();
            if (!TextUtil.isEmpty(startTime)) {
                payloadObj.put("dtStartTime", startTime);
            }

            //结束时间
            String endtime = queryBean.getDtEndTime();
            if (!TextUtil.isEmpty(endtime)) {
                payloadObj.put("dtEndTime", endtime);
            }

            //巡检上报类型
            String uploadType = queryBean.getsUploadType();
            if (!TextUtil.isEmpty(uploadType)) {
                payloadObj.put("sUploadType", uploadType);
            }

            // This body carries no taskKey, unlike the waiting and done queries, and isFinished
            // follows the completed argument.
            payloadObj.put("isFinished", completed);

            payloadObj.put("paramString", " ORDER BY DT_CREATE_TIME DESC");
            paginationObj = new JSONObject();
            paginationObj.put("pageSize", queryBean.getPageSize());
            paginationObj.put("pageNum", queryBean.getPageNum());
            payloadObj.put("pagination", paginationObj);
            ArrayList<String> roleIds = AKUserUtils.getUserRoles(Utils.getApp());
            if(roleIds != null){
                JSONArray jsonArray = new JSONArray();
                for(int i = 0 ; i < roleIds.size() ; i++){
                    jsonArray.put(roleIds.get(i));
                }

                List<StaffInfo.StructureContent> staffInfos = AKUserUtils.getStaffInfos(Utils.getApp());
                for(int i = 0 ; i < staffInfos.size() ; i++){
                    jsonArray.put(staffInfos.get(i).getStructureId());
                }
                payloadObj.put("groupIds",jsonArray );
            }

            object.put("payload", payloadObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", user.getToken());
        // Results are handled as in the other list queries: a non-null result goes to onSuccessed,
        // and every other outcome goes to onFailed(-1).
        tool.doPostByJsonType(url, headers, object.toString(), new MyHttpCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>>() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(okhttp3.Response response, BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>> result) {
                if (result != null) {
                    callback.onSuccessed(result);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }
        }, this);
    }

}

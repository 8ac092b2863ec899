/*
 * Network layer for the door screens. Each method puts its arguments into a map, posts it as a
 * JSON body through the inherited tool, and translates the four HTTP callback cases for the
 * caller's NetCallback. A transport failure reports -1, an error response reports its own code,
 * and a parsed success passes the bean through. acquireData sends no headers, while acquirePadInfo
 * and openDoor send the token as a header.
 */
package com.mobile.widget_door;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DoorManageModel extends BaseModelContract implements DoorManageContract.IDoorManageModel {

    @Override
    public void acquireData(String url, String currentPage, String isAdmin, String needPage, String pageSize, String roleName, String roleTypeId, String ssysFlg, String userId, final NetCallback<BaseBean<AreaItemWrapper>> callback) {
        // Every value here is a String and is put in even when null. The keys are the request's
        // field names, so renaming one changes what the server receives.
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("isAdmin", isAdmin);
        params.put("needPage", needPage);
        params.put("pageSize", pageSize);
        params.put("roleName", roleName);
        params.put("roleTypeId", roleTypeId);
        params.put("ssysFlg", ssysFlg);
        params.put("userId", userId);

        tool.doPostByJsonType(url, params, new MyHttpCallback<BaseBean<AreaItemWrapper>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<AreaItemWrapper> areaItemWrapper) {
                callback.onSuccessed(areaItemWrapper);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(errorCode);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void acquirePadInfo(String url, String iDeviceType, List<String> sOrgIdList, boolean isPage, String token, String sName, Object pageNum, Object pageSize, final NetCallback<BaseBean<List<PadItem>>> callback) {
        // Uses an Object-valued map, so the org id list and the paging values go into the JSON as
        // the caller passed them. Only isPage is turned into the text "true" or "false".
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The token travels only in the header, never in the body.
        headers.put("token", token);
        params.put("iDeviceType", iDeviceType);
        params.put("sOrgIdList", sOrgIdList);
        params.put("isPage", String.valueOf(isPage));
        params.put("sName", sName);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<PadItem>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PadItem>> listBaseBean) {
                callback.onSuccessed(listBaseBean);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(errorCode);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void openDoor(String url, String doorControlId, String userId, String personNo, String token, final NetCallback<BaseBean> callback) {
        // The body carries the door id together with the user's id and person number.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        params.put("doorControlId", doorControlId);
        params.put("userId", userId);
        params.put("personNo", personNo);
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // The bean is passed on without inspecting its contents, so the callback decides
                // what it means.
                callback.onSuccessed(baseBean);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(errorCode);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}

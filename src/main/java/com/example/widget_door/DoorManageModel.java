/*
 * Sends the door screen's three requests as JSON POSTs through the tool inherited from
 * BaseModelContract, and adapts each MyHttpCallback to the caller's NetCallback. Each method fills
 * a parameter map, and the two methods other than acquireData also send the token in a header map.
 * An I/O failure reports -1, an HTTP error reports its code, and a parsed response goes to
 * onSuccessed.
 */
package com.example.widget_door;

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
    public void acquireData(String mUrl, String mCurrentPage, String mIsAdmin, String mNeedPage, String mPageSize,
                            String mRoleName,
                            String mRoleTypeId, String mSsysFlg, String mUserId,final NetCallback<BaseBean<AreaItemWrapper>>
                                    callback) {
        // Every value is passed as a String, and unlike the other two methods no header map is
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", mCurrentPage);
        map.put("isAdmin", mIsAdmin);
        map.put("needPage", mNeedPage);
        map.put("pageSize", mPageSize);
        map.put("roleName", mRoleName);
        map.put("roleTypeId", mRoleTypeId);
        map.put("ssysFlg", mSsysFlg);
        map.put("userId", mUserId);
        tool.doPostByJsonType(mUrl, map, new MyHttpCallback<BaseBean<AreaItemWrapper>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a connection or I/O failure, kept apart from the codes that onError
                // passes on; the callback is called without a null check, so callers must supply
                // one.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<AreaItemWrapper> baseBean) {
                callback.onSuccessed(baseBean);
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(code);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void acquirePadInfo(String mUrl, String mIDeviceType, List<String> mSOrgIdList, boolean mIsPage, String
            mToken, String mSName, Object mPageNum, Object mPageSize,final NetCallback<BaseBean<List<PadItem>>>
            callback) {
        // Object-typed values let the org id list and the page values keep their own types; only
        // isPage is turned into the text true or false.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> headParams = new HashMap<>();
        // The token travels as a request header, not in the body.
        headParams.put("token", mToken);
        map.put("iDeviceType", mIDeviceType);
        map.put("sOrgIdList", mSOrgIdList);
        map.put("isPage", String.valueOf(mIsPage));
        map.put("sName", mSName);
        map.put("pageNum", mPageNum);
        map.put("pageSize", mPageSize);
        tool.doPostByJsonType(mUrl, headParams, map, new MyHttpCallback<BaseBean<List<PadItem>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PadItem>> baseBean) {
                callback.onSuccessed(baseBean);
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(code);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    @Override
    public void openDoor(String mUrl, String mDoorControlId, String mUserId, String mPersonNo, String mToken, final
    NetCallback<BaseBean> callback) {
        // The body carries the door controller id and the user's ids, and the token again goes in
        // the header.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> headParams = new HashMap<>();
        headParams.put("token", mToken);
        map.put("doorControlId", mDoorControlId);
        map.put("userId", mUserId);
        map.put("personNo", mPersonNo);
        tool.doPostByJsonType(mUrl, headParams, map, new MyHttpCallback<BaseBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // BaseBean is used raw here, so the callback gets the response envelope without a
                // typed payload.
                callback.onSuccessed(baseBean);
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(code);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}

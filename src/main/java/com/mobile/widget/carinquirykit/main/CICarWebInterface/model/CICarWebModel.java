/*
 * Sends the network requests for the vehicle-query screen: five lookups that fetch lists and three
 * paged record searches. Every query method follows the same path. It returns silently when the
 * user or its token is missing. Otherwise it builds a URL from the auth manager's base URL plus a
 * fixed path, fills a parameter map and a token header, and passes them to the inherited tool for
 * a JSON POST. Each request's MyHttpCallback maps the outcome onto the caller's NetCallback:
 * non-null data goes to onSuccessed, null data becomes -2, and a transport failure or error
 * response becomes -1. The one shared instance comes from getInstance, and the class declares no
 * other state.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.model;

import android.text.TextUtils;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Des: 车辆查询页面网络数据
 **/
public class CICarWebModel extends BaseModelContract {

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees either null
     * or a fully constructed instance, never a partly built one.
     */
    private volatile static CICarWebModel singleton;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private CICarWebModel() {
    }


    /**
     * Lazily creates the shared instance with double-checked locking: the first null check avoids
     * taking the lock once the instance exists, and the second check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static CICarWebModel getInstance() {
        if (singleton == null) {
            synchronized (CICarWebModel.class) {
                if (singleton == null) {
                    singleton = new CICarWebModel();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取汽车颜色
     *
     * @param akUser
     * @param callback
     */
    public void queryCarColors(AKUser akUser, NetCallback<BaseBean<ArrayList<CarInfo>>> callback) {
        // When the user is null or has an empty token, the method returns without calling the
        // callback at all, so a waiting caller receives neither success nor failure.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        // The base URL is read on every call, so a change in the auth manager's base URL takes
        // effect on the next request.
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleColorList";
        // The list lookups need no filters, so an empty map is sent as the JSON body.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The user's token travels as a request header named token, not as a body parameter, in
        // every query in this class.
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport-level failure is reported as -1, and the IOException itself is not
                // passed on.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarInfo>> data) {
                // A response that parses to null data is reported as -2.
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                // A response that arrives but is treated as an error is also reported as -1, and
                // the HTTP code is dropped. Callers therefore cannot tell this case from a
                // connection failure.
                callback.onFailed(-1);
            }

            // Left empty, so the request is sent exactly as the tool builds it.
            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取车牌颜色
     *
     * @param akUser
     * @param callback
     */
    public void queryCarLicensePlateColors(AKUser akUser, NetCallback<BaseBean<ArrayList<CarInfo>>> callback) {
        // Same guard and result mapping as queryCarColors. Only the endpoint path differs.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryPlateColorList";
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarInfo>> data) {
                // Null parsed data is again reported as -2, separate from the -1 used for network
                // and error responses.
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取车辆种类
     *
     * @param akUser
     * @param callback
     */
    public void queryMotorCarTypes(AKUser akUser, NetCallback<BaseBean<ArrayList<CarInfo>>> callback) {
        // Identical in structure to the other list lookups. Only the path at the end of the URL
        // changes, and the callback receives the same CarInfo list type.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleClassList";
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarInfo>> data) {
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取非车辆种类
     *
     * @param akUser
     * @param callback
     */
    public void queryNoMotorCarTypes(AKUser akUser, NetCallback<BaseBean<ArrayList<CarInfo>>> callback) {
        // Same flow as queryMotorCarTypes, pointed at the non-motor class list endpoint.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryNoMotorVehicleClassList";
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarInfo>> data) {
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取卡口信息
     *
     * @param akUser
     * @param callback
     */
    public void queryCarAccessAreas(AKUser akUser, NetCallback<BaseBean<ArrayList<CarInfo>>> callback) {
        // This lookup is the only one of the five list queries that sends parameters. It also uses
        // a different service path from the dictionary lookups.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/accessAreaManage/getRecord";
        Map<String, Object> params = new HashMap<>();
        // Fixed paging values are sent with isPage set to false, unlike queryAccessRecords, which
        // sends isPage true for the same style of endpoint.
        params.put("currentPage", 1);
        params.put("pageSize", 30);
        params.put("isPage", false);
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarInfo>> data) {
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 查询人车档案
     *
     * @param akUser
     * @param currentPage
     * @param callback
     */
    public void queryAccessRecords(AKUser akUser, int currentPage, String startTime, String endTime,
                                   String carName, List<String> accessAreaIds, String accessModeId, String accessTypeId,
                                   String carPersonName, String carPhoneNum, NetCallback<BaseBean<ArrayList<CarRecordInfo>>> callback) {
        // Builds a paged search. The page number comes from the caller, and the page size comes
        // from CICarInquiryMacro.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/accessManage/getRecord";
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", CICarInquiryMacro.CI_CAR_PAGE_SIZE);
        // This endpoint takes isPage as the paging switch, while the vehicle pass-record endpoints
        // below use needPage.
        params.put("isPage", true);
        // The fixed value 2 is sent as iTargetTypeId on every call, and the caller cannot change
        // it.
        params.put("iTargetTypeId", 2);
        // Start and end times are put unconditionally, so a null time still becomes an entry in
        // the map, unlike the optional filters below.
        params.put("dtStartTime", startTime);
        params.put("dtEndTime", endTime);
        // Each optional filter is added only when non-empty. Both null and "" are left out of the
        // body rather than sent as blank values.
        if (!TextUtils.isEmpty(carName)){
            params.put("sCarName", carName);
        }
        // The area list is added only when it holds at least one id. For example, an empty list
        // and null both omit sAccessAreaIdList from the request.
        if (accessAreaIds != null && accessAreaIds.size() > 0) {
            params.put("sAccessAreaIdList", accessAreaIds);
        }
        if (!TextUtils.isEmpty(accessModeId)) {
            // The mode and type ids are sent as the caller's strings under their i-prefixed keys,
            // with no numeric conversion.
            params.put("iAccessModeId", accessModeId);
        }
        if (!TextUtils.isEmpty(accessTypeId)) {
            params.put("iAccessTypeId", accessTypeId);
        }
        if (!TextUtils.isEmpty(carPersonName)) {
            params.put("sCarPersonName", carPersonName);
        }
        if (!TextUtils.isEmpty(carPhoneNum)) {
            params.put("sCarPhoneNum", carPhoneNum);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        // The response is parsed into CarRecordInfo entries instead of the CarInfo list that the
        // lookup methods use.
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarRecordInfo>> data) {
                // Result mapping matches the lookups: non-null data goes to onSuccessed, and null
                // data goes to onFailed(-2).
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 查询过杆车辆
     *
     * @param akUser
     * @param currentPage
     * @param callback
     */
    public void queryMotorRecords(AKUser akUser, int currentPage, String startTime, String endTime,
                                  List<String> tollgateids, String platenumber, String platecolor, String carkind,
                                  String carcolor,
                                  NetCallback<BaseBean<ArrayList<CarRecordInfo>>> callback) {
        // Same guard as every other method: without a token, nothing is sent and the callback is
        // never called.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/vehiclePassRecord/queryVehiclePassRecordListPage";
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", CICarInquiryMacro.CI_CAR_PAGE_SIZE);
        // This endpoint takes needPage rather than isPage. Renaming it to match queryAccessRecords
        // would change the key the server receives.
        params.put("needPage", true);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Checkpoint ids go under tollgateIDList only when the list is non-empty. Otherwise the
        // key is absent.
        if (tollgateids != null && tollgateids.size() > 0) {
            params.put("tollgateIDList", tollgateids);
        }
        // Plate number, plate colour, vehicle class and vehicle colour are each optional and
        // independent. If all four are empty, only the paging and time fields are sent.
        if (!TextUtils.isEmpty(platenumber)){
            params.put("plateNo", platenumber);
        }
        if (!TextUtils.isEmpty(platecolor)){
            params.put("plateColor", platecolor);
        }
        if (!TextUtils.isEmpty(carkind)){
            params.put("vehicleClass", carkind);
        }
        if (!TextUtils.isEmpty(carcolor)){
            params.put("vehicleColor", carcolor);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarRecordInfo>> data) {
                // On success the parsed page is handed over whole. Page handling is left to the
                // caller.
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                // Any error response maps to -1, the same as in every other method here.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 查询非车辆车辆
     *
     * @param akUser
     * @param currentPage
     * @param callback
     */
    public void queryNonMotorRecords(AKUser akUser, int currentPage, String startTime, String endTime,
                                     List<String> tollgateids, String carkind, NetCallback<BaseBean<ArrayList<CarRecordInfo>>> callback) {
        // A reduced form of queryMotorRecords for the non-motor pass-record endpoint. It accepts
        // only checkpoint ids and a vehicle class as filters.
        if (null == akUser || TextUtil.isEmpty(akUser.getToken())) return;
        String url = AKAuthManager.getInstance().getBaseUrl()
                + "/pangu/vehiclequeryserver/nonMotorVehiclePassRecord/queryNonVehiclePassRecordListPage";
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", CICarInquiryMacro.CI_CAR_PAGE_SIZE);
        // It uses the same needPage key and the same shared page size as queryMotorRecords.
        params.put("needPage", true);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // It omits the checkpoint list when it is null or empty, matching the motor-record query.
        if (tollgateids != null && tollgateids.size() > 0) {
            params.put("tollgateIDList", tollgateids);
        }
        // The vehicle class is the only optional filter here. There are no plate or colour fields
        // for this endpoint.
        if (!TextUtils.isEmpty(carkind)){
            params.put("vehicleClass", carkind);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("token", akUser.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CarRecordInfo>> data) {
                // Null data becomes -2, and any non-null parse result is passed through unchanged.
                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                // Both the onFailure and onError paths report -1 to the caller.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}

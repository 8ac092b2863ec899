/*
 * Singleton client for the alarm backend, built on the inherited HTTP helper `tool`. It fetches
 * alarm types, alarm lists, passenger-flow areas, vehicle records, video metadata and push-alarm
 * details, and it clears alarms. Each request method reads the base URL from AKAuthManager, puts
 * the user's token in the headers and builds a GET query or JSON body. It then reports the outcome
 * on the caller's NetCallback: -1 for a transport or HTTP error, and usually -2 for an empty or
 * unparseable result. Some handlers parse raw JSON strings by hand, while others receive typed
 * beans from MyHttpCallback. queryPushAlarmDetail does not use a NetCallback; it opens the
 * matching detail Activity itself.
 */
package com.mobile.alarmkit.AMWebService;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmDetailViewController;
import com.mobile.alarmkit.AMFaceAlarm.AMFace2PicAlarmDetailView;
import com.mobile.alarmkit.AMFaceAlarm.AMFaceOnePicAlarmDetailView;
import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmDetailViewController;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmQueryParam;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.alarmkit.AMWebService.bean.AMCarAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmResponseInfo;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMPassengerArea;
import com.mobile.alarmkit.AMWebService.bean.AMPassengerFlowAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMVideoCode;
import com.mobile.alarmkit.AMWebService.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.alarmkit.AMWebService.bean.FacePersomParam;
import com.mobile.alarmkit.AMWebService.bean.RecTemplate;
import com.mobile.alarmkit.R;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.cbgnetwork.StringCallback;
import com.mobile.message.CloseAliPopupMessage;
import com.mobile.net.AMAppURL;
import com.mobile.support.common.util.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the singleton: every request method builds its own URL, header map and
 * body, so the methods can be called in any order and none depends on another having run first.
 */
public class AMAlarmWebModel extends BaseModelContract {
    /**
     * Private so that getInstance is the only way to obtain the model.
     */
    private AMAlarmWebModel(){}

    /**
     * Alarm-category identifiers compared against typeId in queryPushAlarmDetail to choose a
     * result handler; the same string is also sent to the server as the alarm type. VISITOR
     * matches none of the handlers there, so that method reports a failure for it without sending
     * a request.
     */
    public static final String DEVICE = "DEVICE";
    public static final String VEHICLE_MONITOR_TASK = "VEHICLE_MONITOR_TASK";
    public static final String VEHICLE_VIOLATION = "VEHICLE_VIOLATION";
    public static final String FACE = "FACE";
    public static final String VISITOR = "VISITOR";


    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed instance written by another thread.
     */
    private static volatile AMAlarmWebModel singleton = null;
    /**
     * Lazily creates the single shared model using double-checked locking: the unsynchronized
     * first check keeps later calls lock-free, and the second check inside the lock stops two
     * racing threads from each creating an instance.
     */
    public static AMAlarmWebModel getInstance() {
        if (singleton == null) {
            synchronized (AMAlarmWebModel.class) {
                if (singleton == null) {
                    singleton = new AMAlarmWebModel();
                }
            }
        }
        return singleton;
    }



    /**
     * 获取综合报警类型
     * @param userInfo
     * @param callback
     */
    public void getNormalAlarmTypeWithSuccess(AKUser userInfo, NetCallback<BaseBean<List<AMAlarmTypeInfo>>>callback)
    {
        // With no user or no token the method returns silently and never calls the callback, so a
        // caller waiting for onSuccessed or onFailed gets no reply in that case.
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/getAlarmTypeList";

        Map<String, String> headparams = new HashMap<>();
        headparams.put("token",userInfo.getToken());

        // Requests only the first page with a size of 200, so at most 200 alarm types can come
        // back from one call.
        Map<String, String> params = new HashMap<>();
        params.put("isPage","true");
        params.put("pageNum","1");
        params.put("pageSize","200");

        // Plain GET whose result arrives as a raw string; the StringCallback below parses it by
        // hand instead of relying on bean mapping.
        tool.doGetByJsonType(url, headparams,params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures and HTTP errors (onError below) are both reported as -1, so
                // the caller cannot tell them apart by the code.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {

                // A body that is not a JSON object makes this constructor throw JSONException out
                // of onSuccess, so the callback is not invoked from this method in that case.
                JSONObject jsonObject = new JSONObject(data);
                JSONArray conttentArray = jsonObject.optJSONArray("content");
                // A missing or empty "content" array is reported as -1 here, the same code as a
                // network failure, rather than the -2 used by other methods for empty results.
                if (conttentArray == null || conttentArray.length() == 0) {
                    callback.onFailed(-1);
                    return;
                }


                List<AMAlarmTypeInfo> alarmTypeInfos = new ArrayList<>();
                // Each array element becomes one AMAlarmTypeInfo. optString yields an empty string
                // for a missing key, so an item without "sId" still produces an entry with an
                // empty code.
                for (int i=0;i<conttentArray.length();i++){
                    JSONObject itemObj = conttentArray.optJSONObject(i);

                    AMAlarmTypeInfo info = new AMAlarmTypeInfo();
                    // The server's "sId" becomes the type code and "sName" the display name. These
                    // codes are what callers later send back as the alarm-type filter.
                    String sType = itemObj.optString("sId");
                    String sName = itemObj.optString("sName");
                    info.setCode(sType);
                    info.setName(sName);
                    alarmTypeInfos.add(info);
                }

                if (alarmTypeInfos.isEmpty()) {
                    callback.onFailed(-1);
                    return;
                }
                // The list is wrapped in a fresh BaseBean holding only the content, so the caller
                // never sees the server's other response fields.
                BaseBean<List<AMAlarmTypeInfo>> baseBean = new BaseBean<>();
                baseBean.setContent(alarmTypeInfos);
                callback.onSuccessed(baseBean);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        },this);

    }

    //获取综合报警列表
    public void getNormalAlarmListWithParam(AKUser userInfo, AMAlarmQueryParam param, NetCallback<BaseBean<List<AMNormalAlarmInfo>>> callback)
    {
        // Same silent early return as the other query methods: no callback is made when the token
        // is missing.
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/alarmserver/alarm/getAlarmInfo";

        Map<String, String> headparams = new HashMap<>();
        headparams.put("token",userInfo.getToken());
        // The body is sent as JSON; its values are copied straight from the query parameter
        // object, so paging and the time range are whatever the caller set on AMAlarmQueryParam.
        Map<String, Object> params = new HashMap<>();
        params.put("startTime",param.getsStartTime());
        params.put("endTime",param.getsEndTime());
        // The alarm-type slot of the query parameter carries the type code chosen from
        // getNormalAlarmTypeWithSuccess and is sent as "iEvent".
        params.put("iEvent",param.getsAlarmType());
        params.put("pageNum",param.getiCurrentPage());
        params.put("pageSize",param.getiPageSize());
        params.put("orgDeviceTreeVoList", param.getOrgDeviceTreeVoList());
        // iDataType is always sent as 0 by this method.
        params.put("iDataType",0);


        // The response is mapped into a typed BaseBean by MyHttpCallback, so no manual JSON
        // parsing happens here.
        tool.doPostByJsonType(url, headparams, params, new MyHttpCallback<BaseBean<List<AMNormalAlarmInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);

            }

            @Override
            public void onSuccess(Response response, BaseBean<List<AMNormalAlarmInfo>> normalBaseBean) {
               // A null bean, meaning nothing could be mapped, is reported as -2, separate from
               // the -1 used for transport and HTTP errors.
               if(normalBaseBean==null){
                   callback.onFailed(-2);
               }else{
                    callback.onSuccessed(normalBaseBean);
               }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    //获取人脸报警类型
    public void getFaceAlarmTypeWithSuccess(AKUser userInfo, NetCallback<FacePersomParam> callback)
    {
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/iip/iip-facebase/dictionary/init";

        Map<String, String> headparams = new HashMap<>();
        // This endpoint authenticates with the "iip-" header pair (token and user id) instead of
        // the plain "token" header used by most other methods.
        headparams.put("iip-token", userInfo.getToken());
        headparams.put("iip-userId", userInfo.getUserId());

        // keyList names the dictionary categories to fetch; the server answers with a "content"
        // object keyed by these same strings, and onSuccess reads the categories back by key.
        Map<String, Object> params = new HashMap<>();
        List<String> keyList = new ArrayList<>();
        keyList.add("33");
        keyList.add("44");
        keyList.add("53");
        keyList.add("14");
        keyList.add("71");
        keyList.add("51");
        keyList.add("52");
        keyList.add("32");
        params.put("keyList",keyList);
        // Unlike the getAlarmTypeList call, this one is a POST with a JSON body, but its reply is
        // still parsed by hand from the raw string.
        tool.doPostByJsonType(url, headparams, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                FacePersomParam facePersomParam = new FacePersomParam();
                // A response without a "content" object is reported as -2; a malformed body
                // instead throws from the JSONObject constructor above.
                JSONObject contentObj = jsonObject.optJSONObject("content");
                if(contentObj==null){
                    callback.onFailed(-2);
                    return;
                }

                // Every category list starts empty and is stored on the result even when the
                // server omits that key, so FacePersomParam getters return empty lists rather than
                // null for absent categories.
                List<AMAlarmTypeInfo> sexList = new ArrayList<>();//性别
                List<AMAlarmTypeInfo> eyeGlassList = new ArrayList<>();//眼镜
                List<AMAlarmTypeInfo> raceList = new ArrayList<>();//民族
                List<AMAlarmTypeInfo> smileList = new ArrayList<>();//微笑
                List<AMAlarmTypeInfo> otherList = new ArrayList<>();//其他
                List<AMAlarmTypeInfo> alarmList = new ArrayList<>();//报警事件
                List<AMAlarmTypeInfo> hatList = new ArrayList<>();//帽子
                // The seven category blocks below follow the same pattern: look up the array by
                // key, skip it if missing or empty, and map each item's code, id, name and type
                // into an AMAlarmTypeInfo appended to that category's list.
                JSONArray alarmArray = contentObj.optJSONArray("51");//报警事件51
                if(alarmArray!=null && alarmArray.length()>0){

                    for(int i=0;i<alarmArray.length();i++){
                        JSONObject itemObj = alarmArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        // optInt returns 0 when "type" is missing or not numeric, so such items
                        // end up with type 0.
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        alarmList.add(alarmTypeInfo);
                    }

                }
                JSONArray sexArray = contentObj.optJSONArray("14");//性别14
                if(sexArray!=null && sexArray.length()>0){

                    for(int i=0;i<sexArray.length();i++){
                        JSONObject itemObj = sexArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        sexList.add(alarmTypeInfo);
                    }

                }
                JSONArray raceArray = contentObj.optJSONArray("44");//民族44
                if(raceArray!=null && raceArray.length()>0){

                    for(int i=0;i<raceArray.length();i++){
                        JSONObject itemObj = raceArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        raceList.add(alarmTypeInfo);
                    }

                }
                JSONArray eyeGlassArray = contentObj.optJSONArray("33");//眼镜33
                if(eyeGlassArray!=null && eyeGlassArray.length()>0){

                    for(int i=0;i<eyeGlassArray.length();i++){
                        JSONObject itemObj = eyeGlassArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        eyeGlassList.add(alarmTypeInfo);
                    }

                }
                JSONArray smileArray = contentObj.optJSONArray("53");//微笑53
                if(smileArray!=null && smileArray.length()>0){

                    for(int i=0;i<smileArray.length();i++){
                        JSONObject itemObj = smileArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        smileList.add(alarmTypeInfo);
                    }

                }
                JSONArray otherArray = contentObj.optJSONArray("71");//其他71
                if(otherArray!=null && otherArray.length()>0){

                    for(int i=0;i<otherArray.length();i++){
                        JSONObject itemObj = otherArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        otherList.add(alarmTypeInfo);
                    }

                }
                JSONArray hatArray = contentObj.optJSONArray("32");//帽子
                if(hatArray!=null && hatArray.length()>0){

                    for(int i=0;i<hatArray.length();i++){
                        JSONObject itemObj = hatArray.optJSONObject(i);

                        AMAlarmTypeInfo alarmTypeInfo = new AMAlarmTypeInfo();

                        String code = itemObj.optString("code");
                        String id = itemObj.optString("id");
                        String name = itemObj.optString("name");
                        int type = itemObj.optInt("type");
                        alarmTypeInfo.setCode(code);
                        alarmTypeInfo.setId(id);
                        alarmTypeInfo.setName(name);
                        alarmTypeInfo.setType(type);
                        hatList.add(alarmTypeInfo);
                    }

                }
                // All seven lists are set on the result, filled or empty, before the single
                // success callback.
                facePersomParam.setEyeGlass(eyeGlassList);
                facePersomParam.setSex(sexList);
                facePersomParam.setOther(otherList);
                facePersomParam.setRace(raceList);
                facePersomParam.setSmile(smileList);
                facePersomParam.setAlarm(alarmList);
                facePersomParam.setHat(hatList);

                // This method always reports success once "content" is present, even if every
                // category came back empty.
                callback.onSuccessed(facePersomParam);

            }

            @Override
            public void onError(Response response, int errorCode) {

                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }


    //获取人脸报警列表
    public void getFaceAlarmListWithParam(AKUser userInfo, AMAlarmQueryParam param, NetCallback<AMFaceAlarmResponseInfo> callback)
    {
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/iip/iip-facealarm/faceSystemData/getFaceAlarms";

        Map<String, String> headparams = new HashMap<>();
        // This request sends the token both as "token" and "iip-token", and fills both iip user
        // headers from getUserId.
        headparams.put("token", userInfo.getToken());
        headparams.put("iip-token", userInfo.getToken());
        headparams.put("iip-userId", userInfo.getUserId());
        headparams.put("iip-userName", userInfo.getUserId());

        Map<String, Object> params = new HashMap<>();
        // Only the time range, alarm style and paging come from the caller; every other field
        // below is a fixed value.
        params.put("startTime", param.getsStartTime());
        params.put("endTime",  param.getsEndTime());
        params.put("alarmStyle", param.getsAlarmType());
        params.put("param", "");
        params.put("currentPage", param.getiCurrentPage());
        params.put("pageSize", param.getiPageSize());
        params.put("sortType", 1);
        // The empty lists for library, road, device and organisation ids are sent as empty JSON
        // arrays, so the request applies no filter of its own for those fields.
        List<String> library = new ArrayList<>();
        params.put("library", library);
        List<String> roadId = new ArrayList<>();
        params.put("roadId",roadId);
        params.put("disposeStatus",-1);
        params.put("exportAll",false);
        List<String> deviceIdList = new ArrayList<>();
        params.put("deviceIdList",deviceIdList);
        params.put("minSimilar",0);
        List<String> orgIdList = new ArrayList<>();
        params.put("orgIdList",orgIdList);
        // The body field "token" carries the current time in milliseconds, not the user token,
        // which travels only in the headers.
        params.put("token",System.currentTimeMillis());


        tool.doPostByJsonType(url, headparams, params, new MyHttpCallback<AMFaceAlarmResponseInfo>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, AMFaceAlarmResponseInfo faceAlarmBaseBean) {
                // A null mapped response is reported as -2; otherwise the whole response object,
                // including any paging data it carries, is handed to the caller.
                if(faceAlarmBaseBean==null){
                    callback.onFailed(-2);
                }else{
                    callback.onSuccessed(faceAlarmBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);



    }

    //获取客流区域列表
    public void getPassengerAreaList(AKUser userInfo, NetCallback<BaseBean<List<AMPassengerArea>>> callback)
    {
        // The method returns silently with no callback when the user or token is missing.
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken()))
        {
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/passengerFlow/queryPassengerFlowArea";

        Map<String, String> headparams = new HashMap<>();
        headparams.put("token", userInfo.getToken());

        Map<String, Object> params = new HashMap<>();
        // isNeedPage false requests the full area list in one response, so this method takes no
        // paging arguments.
        params.put("isNeedPage", false);

        tool.doPostByJsonType(url, headparams, params, new MyHttpCallback<BaseBean<List<AMPassengerArea>>>() {
            @Override
            public void onFailure(Call call, IOException e) {

                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<AMPassengerArea>> listBaseBean) {
                if(listBaseBean==null){
                    callback.onFailed(-2);
                }else{
                    callback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);


    }

    //获取客流报警列表（区域ID）
      public void getPassengerAlarmListWithParam(AKUser userInfo, AMAlarmQueryParam param, NetCallback<BaseBean<List<AMPassengerFlowAlarmInfo>>> callback)
    {
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }

        // For passenger-flow queries the alarm-type slot of AMAlarmQueryParam holds the chosen
        // area id, typically an id obtained from getPassengerAreaList.
        String passengerFlowAreaId = param.getsAlarmType();

        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/passengerFlow/queryPassengerFlowAlarmQuery";
        Map<String, String> headparams = new HashMap<>();
        headparams.put("token", userInfo.getToken());

        Map<String, Object> params = new HashMap<>();
        // Unlike the area list, this query is paged, with the page number and size taken from the
        // parameter object.
        params.put("isNeedPage", true);
        params.put("passengerFlowAreaId",passengerFlowAreaId);
        params.put("startTime",param.getsStartTime());
        params.put("endTime",param.getsEndTime());
        params.put("currentPage",param.getiCurrentPage());
        params.put("pageSize",param.getiPageSize());
        tool.doPostByJsonType(url, headparams, params,new MyHttpCallback<BaseBean<List<AMPassengerFlowAlarmInfo>>>() {

            @Override
            public void onFailure(Call call, IOException e) {

                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<AMPassengerFlowAlarmInfo>> listBaseBean) {
                if(listBaseBean==null){
                    callback.onFailed(-2);
                }else{
                    callback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    //获取违章记录列表
    public void getCarIllegalRecordListWithParam(AKUser userInfo, AMAlarmQueryParam param, NetCallback<BaseBean<List<AMCarAlarmInfo>>> callback)
    {
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/vehiclequeryserver/illegalRecord/queryIllegalRecordListPage";
        Map<String, String> headparams = new HashMap<>();
        headparams.put("token", userInfo.getToken());

        Map<String, Object> params = new HashMap<>();

        // The vehicle violation and monitoring-task methods send the same body shape (time range,
        // paging, isPage true) and differ only in the endpoint; both map results into
        // AMCarAlarmInfo.
        params.put("startTime",param.getsStartTime());
        params.put("endTime",param.getsEndTime());
        params.put("currentPage",param.getiCurrentPage());
        params.put("pageSize",param.getiPageSize());
        params.put("isPage",true);

        tool.doPostByJsonType(url, headparams, params,new MyHttpCallback<BaseBean<List<AMCarAlarmInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<AMCarAlarmInfo>> listBaseBean) {
                // A null bean is reported as -2, a transport or HTTP error as -1.
                if(listBaseBean==null){
                    callback.onFailed(-2);
                }else{
                    callback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }


    //获取布控任务列表
    public void getCarDispositionRecordListWithParam(AKUser userInfo, AMAlarmQueryParam param, NetCallback<BaseBean<List<AMCarAlarmInfo>>> callback)
    {
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken())){
            return;
        }

        // Same body and callback handling as getCarIllegalRecordListWithParam, against the
        // monitoring-task endpoint.
        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/vehiclequeryserver/dispositionnotification/queryDispositionRecordListPage";
        Map<String, String> headparams = new HashMap<>();
        headparams.put("token", userInfo.getToken());

        Map<String, Object> params = new HashMap<>();

        params.put("startTime",param.getsStartTime());
        params.put("endTime",param.getsEndTime());
        params.put("currentPage",param.getiCurrentPage());
        params.put("pageSize",param.getiPageSize());
        params.put("isPage",true);

        tool.doPostByJsonType(url, headparams, params,new MyHttpCallback<BaseBean<List<AMCarAlarmInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<AMCarAlarmInfo>> listBaseBean) {
                if(listBaseBean==null){
                    callback.onFailed(-2);
                }else{
                    callback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    /**
     * Looks up the playback information for one device id with a GET. The early return checks the
     * id rather than the token; a missing user or id ends the call without any callback.
     */
    public void getDeviceVideoPlayBySid(AKUser userInfo,String sid,NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>> callback){
        if(userInfo==null || TextUtil.isEmpty(sid)){
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/appmanage/queryDeviceInfoForVideoPlay";

        Map<String, String> headparams = new HashMap<>();
        // If the token is null it is still placed in the header map; only sid emptiness and a null
        // user are guarded above.
        headparams.put("token", userInfo.getToken());

        Map<String, String> params = new HashMap<>();

        params.put("sId",sid);


        tool.doGetByJsonType(url, headparams, params,new MyHttpCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<Easy7DeviceVideoPlayInfo> easy7DeviceVideoPlayInfoBaseBean) {
                // Unlike the list methods, the mapped bean is forwarded as is, so the caller may
                // receive null in onSuccessed.
                callback.onSuccessed(easy7DeviceVideoPlayInfoBaseBean);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }


    /**
     * Fetches the recording templates for one camera over a time window. There is no guard here,
     * so userInfo must be non-null because getToken is called on it directly.
     */
    public void getRecordTemplate(AKUser userInfo,String cameraId,String startTime,String endTime, NetCallback<BaseBean<List<RecTemplate>>> callback)
    {
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/getRecTemplate";

        Map<String, String> headerparams = new HashMap<>();

        headerparams.put("token",userInfo.getToken());

        Map<String, Object> params = new HashMap<>();
        params.put("cameraId",cameraId);
        params.put("startTime",startTime);
        params.put("endTime",endTime);

        tool.doPostByJsonType(url, headerparams, params,new MyHttpCallback<BaseBean<List<RecTemplate>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<RecTemplate>> listBaseBean) {
                if(listBaseBean==null){
                    // A null bean is reported as -1 here, the same code as a network error, rather
                    // than the -2 used elsewhere.
                    callback.onFailed(-1);
                }else{
                    callback.onSuccessed(listBaseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);

    }


    /**
     * Resolves a pushed alarm notification into a detail screen. It builds one result handler
     * chosen by typeId, posts the id and type, and on success starts the matching Activity from
     * the application context. Every failure path shows a toast and posts a sticky
     * CloseAliPopupMessage. Because the event is sticky, EventBus keeps it for subscribers that
     * register after the post.
     */
    public void queryPushAlarmDetail(Context context, String id, String typeId){
        // userInfo comes from the stored login for the given context and is used without a null
        // check, so a logged-in user is a precondition.
        AKUser userInfo = AKUserUtils.getUserInfo(context);

        String url = AKAuthManager.getInstance().getBaseUrl() + AMAppURL.QUERY_PUSHALARM_DETAIL;
        Map<String, Object> param = new HashMap<>();

        param.put("id",id);
        // The body key is spelled "alamType" and carries the raw category string such as DEVICE or
        // FACE.
        param.put("alamType",typeId);

        Map<String, String> headParam = new HashMap<>();
        headParam.put("token",userInfo.getToken());

        // At most one of the three handlers below is created, because typeId can equal only one of
        // the constants (the vehicle handler covers two of them).
        MyHttpCallback<BaseBean<List<AMNormalAlarmInfo>>> deviceCallback = null;
        if(DEVICE.equals(typeId)){
            deviceCallback = new MyHttpCallback<BaseBean<List<AMNormalAlarmInfo>>>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onSuccess(Response response, BaseBean<List<AMNormalAlarmInfo>> listBaseBean) {
                    List<AMNormalAlarmInfo> contents = listBaseBean.getContent();
                    // Only the first returned alarm is shown; an empty or missing list counts as a
                    // failure and closes the popup instead of opening a screen.
                    if (contents != null && contents.size() > 0) {
                        Intent intent = new Intent();
                        // The alarm is passed to the detail screen through the "info" extra, so
                        // its model class must be a type an Intent extra can hold.
                        intent.putExtra("info", contents.get(0));
                        intent.setClass(Utils.getApp(), AMNormalAlarmDetailViewController.class);
                        ActivityUtils.startActivity(intent);
                    } else {
                        ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                        EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                    }

                }

                @Override
                public void onError(Response response, int errorCode) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onBeforeRequest(Request request) {

                }
            };
        }

        // The face handler follows the same pattern as the device handler, but picks between two
        // detail views based on the alarm's type.
        MyHttpCallback<BaseBean<List<AMFaceAlarmInfo>>> faceCallback = null;
        if(FACE.equals(typeId)){
            faceCallback = new MyHttpCallback<BaseBean<List<AMFaceAlarmInfo>>>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onSuccess(Response response, BaseBean<List<AMFaceAlarmInfo>> listBaseBean) {
                    List<AMFaceAlarmInfo> contents = listBaseBean.getContent();
                    if (contents != null && contents.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("info", contents.get(0));
                        AMFaceAlarmInfo faceAlarmInfo = contents.get(0);

                        faceAlarmInfo.getNotificationType();
                        //0  0为一比一报警，1为一比多报警
                        if(faceAlarmInfo.getType()==0){
                            intent.setClass(Utils.getApp(), AMFace2PicAlarmDetailView.class);
                        }else{
                            intent.setClass(Utils.getApp(), AMFaceOnePicAlarmDetailView.class);
                        }
                        ActivityUtils.startActivity(intent);
                    } else {
                        ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                        EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                    }
                }

                @Override
                public void onError(Response response, int errorCode) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onBeforeRequest(Request request) {

                }
            };
        }
        MyHttpCallback<BaseBean<List<AMCarAlarmInfo>>> violationCallback = null;
        // Both vehicle categories share this handler; typeId is captured by the anonymous class
        // and consulted again inside onSuccess.
        if(VEHICLE_VIOLATION.equals(typeId) || VEHICLE_MONITOR_TASK.equals(typeId)){
            violationCallback = new MyHttpCallback<BaseBean<List<AMCarAlarmInfo>>>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onSuccess(Response response, BaseBean<List<AMCarAlarmInfo>> listBaseBean) {
                    Intent intent = new Intent();
                    List<AMCarAlarmInfo> items = listBaseBean.getContent();
                    if (items != null && items.size() > 0) {
                        // The server result does not say which vehicle category it is, so the
                        // category is stamped here: VEHICLE_MONITOR_TASK gives alarm type 1,
                        // VEHICLE_VIOLATION gives 0. The detail screen receives this value through
                        // the "info" extra.
                        items.get(0).setAlarmType(VEHICLE_MONITOR_TASK.equals(typeId) ? 1 : 0);
                        intent.putExtra("info", items.get(0));
                        intent.setClass(Utils.getApp(), AMCarAlarmDetailViewController.class);
                        ActivityUtils.startActivity(intent);
                    } else {
                        ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                        EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                    }
                }

                @Override
                public void onError(Response response, int errorCode) {
                    ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
                    EventBus.getDefault().postSticky(new CloseAliPopupMessage());
                }

                @Override
                public void onBeforeRequest(Request request) {

                }
            };
        }

        // Picks the handler in the order vehicle, face, device; since at most one is non-null, the
        // order matters only for readability. The raw MyHttpCallback type lets the three
        // differently typed handlers share one variable.
        MyHttpCallback callback = violationCallback!=null?violationCallback:faceCallback!=null?faceCallback:deviceCallback;
        // An unrecognised typeId such as VISITOR, or a null one, leaves all handlers null; the
        // user then gets the same failure toast and popup close, and no request is sent.
        if (callback == null) {
            ToastUtils.showShort(R.string.queryPushAlarmDetailFail);
            EventBus.getDefault().postSticky(new CloseAliPopupMessage());
            return;
        }
        tool.doPostByJsonType(url,headParam,param,callback, AMAlarmWebModel.this);

    }
    /**
     * iip方式根据编码获取视频
     * @param callback
     */
    public void queryVideoCodeById(AKUser userInfo,String code,String startTime,String endTime, NetCallback<AMVideoCode> callback)
    {

        // The method returns silently with no callback when the user or token is missing.
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken()))
        {
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/iip/iip-commonbusiness/commonbusiness/queryVideoCodeByCode";

        Map<String,Object>params = new HashMap<>();
        Map<String,String> headers = new HashMap<>();
        // The token is sent under both "iip-token" and "token", and an explicit Content-Type
        // header is added to this request.
        headers.put("iip-token", userInfo.getToken());
        headers.put("token", userInfo.getToken());
        headers.put("Content-Type","applicatinon/json");

        // startCode is always sent as an empty string and videoType as 1; only the code and time
        // range vary.
        params.put("code",code);
        params.put("startCode","");
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("videoType",1);

        // This call goes through doPostByTestType rather than doPostByJsonType and receives the
        // raw string, which is parsed by hand below.
        tool.doPostByTestType(url,headers,params,new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {

               // The result stays null when "content" is missing or empty, or its first entry is
               // not an object, and null is then delivered through onSuccessed. Callers must treat
               // a null AMVideoCode as "nothing found", not as an error.
               AMVideoCode amVideoCode = null;
               try {
                   JSONObject jsonObject = new JSONObject(data);
                   JSONArray contentArray = jsonObject.optJSONArray("content");
                   if(contentArray!=null && contentArray.length()>0){
                       // Only the first content entry is read; any further entries are ignored.
                       JSONObject itemObj = contentArray.optJSONObject(0);
                       if(itemObj!=null){
                           amVideoCode = new AMVideoCode();
                           String cameraId = itemObj.optString("cameraId");
                           String cameraName =  itemObj.optString("cameraName");
                           String cameraNum =  itemObj.optString("cameraNum");
                           String hostId =  itemObj.optString("hostId");
                           String hostName = itemObj.optString("hostName");
                           String msId =  itemObj.optString("msId");
                           String msIp =  itemObj.optString("msIp");
                           String msPort =  itemObj.optString("msPort");
                           // All camera, host and media-server fields are read with optString, so
                           // a missing field becomes an empty string; the port is also kept as a
                           // string.
                           amVideoCode.setCameraId(cameraId);
                           amVideoCode.setCameraName(cameraName);
                           amVideoCode.setCameraNum(cameraNum);
                           amVideoCode.setHostId(hostId);
                           amVideoCode.setHostName(hostName);
                           amVideoCode.setMsId(msId);
                           amVideoCode.setMsIp(msIp);
                           amVideoCode.setMsPort(msPort);

                           JSONArray nvrArray = itemObj.optJSONArray("nvrs");
                           // The nvrs list is always set, possibly empty. At most one NvrsBean is
                           // added, taken from the first array element, with its port read as an
                           // int (0 when missing).
                           List<AMVideoCode.NvrsBean> nvrsBeans = new ArrayList<>();
                           if(nvrArray!=null && nvrArray.length()>0){
                               AMVideoCode.NvrsBean nvrsBean = new AMVideoCode.NvrsBean();
                               JSONObject nvrObj = nvrArray.optJSONObject(0);
                               String id = nvrObj.optString("id");
                               String ip = nvrObj.optString("ip");
                               int port = nvrObj.optInt("port");
                               nvrsBean.setId(id);
                               nvrsBean.setIp(ip);
                               nvrsBean.setPort(port);
                               nvrsBeans.add(nvrsBean);
                           }

                           amVideoCode.setNvrs(nvrsBeans);

                       }


                   }
               } catch (JSONException e) {
                   // Here a malformed body is caught, unlike in the earlier hand-parsing handlers,
                   // and is reported as -2 with no success callback.
                   e.printStackTrace();
                   callback.onFailed(-2);
                   return;
               }

                callback.onSuccessed(amVideoCode);

            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    /**
     * Resolves a device id into its "sDeviceId" value. The method returns silently with no
     * callback when the user or token is missing.
     */
    public void queryVideoID(AKUser userInfo,String id,NetCallback<String> callback){
        if(userInfo==null || TextUtil.isEmpty(userInfo.getToken()))
        {
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl()+ "/pangu/device/queryDeviceById";

        // Despite its name, this map is passed as the header map and carries only the token.
        Map<String, String> params = new HashMap<>();
        params.put("token",userInfo.getToken());

        // The id is sent as a one-element list given as the request body, as the endpoint is
        // queried with a collection of ids.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        tool.doPostByTestType(url,params,ids,new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                // Stays null when the response has no usable first item, and null is then passed
                // to onSuccessed; an item lacking the key yields an empty string instead.
                String sDeviceId = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray contentArray = jsonObject.optJSONArray("content");

                    if(contentArray!=null && contentArray.length()>0){
                        JSONObject itemObj = contentArray.optJSONObject(0);
                        if(itemObj!=null){
                            sDeviceId = itemObj.optString("sDeviceId");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is reported as -2 and stops before the success callback.
                    e.printStackTrace();
                    callback.onFailed(-2);
                    return;
                }

                callback.onSuccessed(sDeviceId);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    /**
     * Clears one alarm on the server. Unlike the query methods, a missing user, token or alarm id
     * is reported to the caller as -2 instead of being ignored. netCallback is optional: every
     * path checks it for null before use, so a caller may pass null to fire and forget.
     */
    public void alarmElimination(AKUser userInfo,String alarmId,int alarmType,int alarmSubType,NetCallback<BaseBean> netCallback){
        if (userInfo == null || TextUtil.isEmpty(userInfo.getToken())) {
            if (netCallback != null) {
                netCallback.onFailed(-2);
            }
            return;
        }
        if (alarmId == null) {
            if (netCallback != null) {
                netCallback.onFailed(-2);
            }
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/alarmserver/alarm/alarmElimination";

        // This map is passed as the header map and carries the token; the alarm fields travel in
        // the JSON body below.
        Map<String,String>params = new HashMap<>();
        params.put("token",userInfo.getToken());

        Map<String,Object> body = new HashMap<>();
        body.put("id",alarmId);
        // The type and subtype are passed through unchanged as integers; the server decides how
        // they identify the alarm to clear.
        body.put("alarmType",alarmType);
        body.put("alarmSubType",alarmSubType);

        tool.doPostByJsonType(url, params, body, new MyHttpCallback<BaseBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netCallback != null) {
                    netCallback.onFailed(-1);
                }
            }
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // A null mapped bean is reported as -2; otherwise the bean is returned unchanged,
                // and the server's own status inside it is left for the caller to check.
                if (baseBean == null) {
                    if (netCallback != null) {
                        netCallback.onFailed(-2);
                    }
                } else {
                    if (netCallback != null) {
                        netCallback.onSuccessed(baseBean);
                    }
                }
            }
            @Override
            public void onError(Response response, int errorCode) {
                if (netCallback != null) {
                    netCallback.onFailed(-1);
                }
            }
            @Override
            public void onBeforeRequest(Request request) {
            }
        },this);

    }


}

/*
 * Builds JSON POST requests for access-control areas, access passage records, the access-mode
 * dictionary, face-capture person lists, face search dictionaries, device-tree nodes and face
 * alarm types, and hands each result to the caller's NetCallback. Every method joins a path to the
 * base URL from AKAuthManager and adds the user's token as a header: "token" for the access and
 * tree calls, "iip-token" plus "iip-userId" for the face calls. It then posts through the
 * inherited tool.doPostByJsonType and passes itself as the last argument. Typed calls receive a
 * parsed BaseBean, while the two dictionary calls receive the raw body and parse it with org.json
 * into grouped lists. Transport and HTTP errors report -1, and a null or missing body reports -2
 * or -1 depending on the method. The single shared instance keeps no per-call state, so calls can
 * be made in any order.
 */
package com.mobile.widget.personinquirykit.web;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.cbgnetwork.StringCallback;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.TextUtil;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.alarmkit.AMWebService.bean.FacePersomParam;
import com.mobile.widget.personinquirykit.bean.PIAccessAreasParam;
import com.mobile.widget.personinquirykit.bean.PIAccessModeParam;
import com.mobile.widget.personinquirykit.bean.PIAccessPersonInfo;
import com.mobile.widget.personinquirykit.bean.PIFacePersomParam;
import com.mobile.widget.personinquirykit.bean.PIFacePersonInfo;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PIWebModel extends BaseModelContract {
    /**
     * Marked volatile so the double-checked lock in getInstance never lets another thread see a
     * reference to a partly constructed instance.
     */
    private static volatile PIWebModel singleton;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private PIWebModel() {
    }

    /**
     * Returns the lazily created shared instance, and every later call returns that same object.
     */
    public static PIWebModel getInstance() {
        // This first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (PIWebModel.class) {
                if (singleton == null) {
                    singleton = new PIWebModel();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取区域门禁区域列表
     *
     * @param user
     * @param callback
     */
    public void getAccessAreasWithSuccess(AKUser user, final NetCallback<BaseBean<List<PIAccessAreasParam>>> callback) {
        // Fetches the access-area records, and the user must be non-null because its token is read
        // below.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/accessAreaManage/getRecord";
        Map<String, Object> params = new HashMap<>();
        // Sends a fixed currentPage of 1 with pageNum 100 and isPage set to false, so the caller
        // has no paging control over this list.
        params.put("pageNum", 100);
        params.put("currentPage", 1);
        params.put("isPage", false);
        Map<String, String> headers = new HashMap<>();
        // The access endpoints authenticate with a plain "token" header, unlike the face endpoints
        // further down.
        headers.put("token", user.getToken());
        // The anonymous MyHttpCallback turns each outcome of the request into exactly one call on
        // the caller's NetCallback, and this model is passed as the last argument.
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<PIAccessAreasParam>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure before any response arrives is reported as -1.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PIAccessAreasParam>> metaBean) {
                // A response whose body parsed to null is reported as -2, which lets the caller
                // tell it apart from the -1 used for transport and HTTP errors.
                if (metaBean == null) {
                    callback.onFailed(-2);
                    return;
                }
                callback.onSuccessed(metaBean);
            }

            @Override
            public void onError(Response response, int code) {
                // The HTTP status code is dropped, and every server error collapses to -1.
                callback.onFailed(-1);
            }

            // No changes are made to the request before it is sent.
            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取特定人员信息（通行人员）
     *
     * @param user
     * @param param
     * @param page
     * @param callback
     */
    public void getAccessPersonListWithPostPersonParam(AKUser user, PIPostPersonParam param, int page, final NetCallback<BaseBean<List<PIAccessPersonInfo>>> callback) {
        // Queries access passage records for one page and builds the request body only from the
        // filters the caller actually filled in. The param argument and the user must both be
        // non-null.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/accessManage/getRecord";

        Map<String, Object> params = new HashMap<>();
        // The page size is fixed at 20 and the page number comes from the caller, but isPage is
        // still sent as false.
        params.put("pageSize", 20);
        params.put("currentPage", page);
        params.put("isPage", false);
        // Here -1 means no target-type filter, so for example -1 omits the key and 3 sends
        // iTargetTypeId 3.
        if (param.getiTargetTypeId() != -1) {
            params.put("iTargetTypeId", param.getiTargetTypeId());
        }
        // Both time bounds are always put into the map, whatever values the param holds.
        params.put("dtStartTime", param.getStarTime());
        params.put("dtEndTime", param.getEndTime());
        // Each text filter is added only when TextUtil reports it non-empty, so blank search
        // fields do not narrow the query.
        if (!TextUtil.isEmpty(param.getsPersonName())) {
            params.put("sPersonName", param.getsPersonName());
        }
        if (!TextUtil.isEmpty(param.getsPersonNumber())) {
            params.put("sPersonNumber", param.getsPersonNumber());
        }
        if (!TextUtil.isEmpty(param.getsPersonCard())) {
            params.put("sPersonCard", param.getsPersonCard());
        }
        if (!TextUtil.isEmpty(param.getsFamilyAccess())) {
            params.put("sFamilyAccess", param.getsFamilyAccess());
        }
        if (!TextUtil.isEmpty(param.getsAccessAreaId())) {
            params.put("sAccessAreaId", param.getsAccessAreaId());
        }
        // List filters are added only when they are non-null and contain at least one id.
        if (param.getsAccessAreaIdList() != null && !param.getsAccessAreaIdList().isEmpty()) {
            params.put("sAccessAreaIdList", param.getsAccessAreaIdList());
        }
        if (param.getsAreaIdList() != null && !param.getsAreaIdList().isEmpty()) {
            params.put("sAreaIdList", param.getsAreaIdList());
        }
        // Unlike iTargetTypeId, the access type and access mode ids use 0 as their "not set"
        // value.
        if (param.getiAccessTypeId() != 0) {
            params.put("iAccessTypeId", param.getiAccessTypeId());
        }
        if (param.getiAccessModeId() != 0) {
            params.put("iAccessModeId", param.getiAccessModeId());
        }
        if (!TextUtil.isEmpty(param.getsPersonPhoneNum())) {
            params.put("sPersonPhoneNum", param.getsPersonPhoneNum());
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("token", user.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<PIAccessPersonInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PIAccessPersonInfo>> metaBean) {
                if (metaBean == null) {
                    // Here a null body reports -1 rather than -2, so the caller cannot tell it
                    // apart from a transport failure.
                    callback.onFailed(-1);
                    return;
                }
                callback.onSuccessed(metaBean);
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
     * 获取门禁模式列表
     *
     * @param user
     * @param callback
     */
    public void getAccessModesWithSuccess(AKUser user, final NetCallback<BaseBean<List<PIAccessModeParam>>> callback) {
        // Fetches the values of one server dictionary, which the caller receives as access modes.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/setting/dictController/getDictValuesByType";
        Map<String, String> headers = new HashMap<>();
        headers.put("token", user.getToken());
        Map<String, Object> params = new HashMap<>();
        // The sTag value picks which dictionary the endpoint returns.
        params.put("sTag", "PERSON_ACCESS_METHOD");
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<PIAccessModeParam>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PIAccessModeParam>> metaBean) {
                if (metaBean == null) {
                    // A null body reports -1, as in the passage-record query.
                    callback.onFailed(-1);
                    return;
                }
                callback.onSuccessed(metaBean);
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

    /*************************************人脸客户端相关**************************************/

    /**
     * 获取人脸人员信息列表
     *
     * @param user
     * @param param
     * @param page
     * @param callback
     */
    public void getFacePersonListWithPostPersonParam(AKUser user, PIPostPersonParam param, int page, final NetCallback<BaseBean<List<PIFacePersonInfo>>> callback) {
        // Searches face-capture records for one page, filtered by time, age range, face attributes
        // and device ids.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/iip/iip-facesearch/faceSystemData/getFaceNormal";

        Map<String, String> headers = new HashMap<>();
        // The face endpoints authenticate with the "iip-token" and "iip-userId" headers, and user
        // must be non-null.
        headers.put("iip-token", user.getToken());
        headers.put("iip-userId", user.getUserId());

        // The map is raw so it can hold numbers, booleans, strings and lists together.
        Map params = new HashMap<>();
        params.put("dt_to", param.getEndTime());
        params.put("dt_from", param.getStarTime());
        // The lower age bound is sent only when it is 0 or more, so -1 means no lower bound.
        if(param.getSmallAge()>-1){
            params.put("i_age_from", param.getSmallAge());
        }
        // The upper bound is sent only when it is at most 120 and strictly above the lower bound.
        // For example, 18–60 sends both keys, 30–30 sends only i_age_from 30, and 18–150 sends
        // only the lower bound.
        if(param.getBigAge() <= 120 && param.getBigAge() > param.getSmallAge()){
            params.put("i_age_to",param.getBigAge());
        }

        // Only the first page adds a "token" body field set to the current time in milliseconds,
        // and later pages leave it out.
        if(page == 1){
            params.put("token","" + System.currentTimeMillis());
        }

        // The attribute filters are always sent whatever their values, so this method does no
        // omitting of its own for unset attributes.
        params.put("irace" , param.getRace());
        params.put("ismile", param.getSmile());
        params.put("gender", param.getGender());
        params.put("imonthOpen",param.getMonthOpen());
        params.put("ieyeopen",param.getEyeopen());
        params.put("ibread", param.getBread());
        params.put("ieyeglasses", param.getEyeglasses());
        params.put("imask", param.getMask());

        params.put("currentPage", page);
        params.put("pageSize", 20);

        // The same sAreaIdList is sent under both "roadId" and "deviceIdList".
        params.put("roadId", param.getsAreaIdList());

        params.put("deviceIdList",param.getsAreaIdList());

        // exportAll, flag and an empty roleId are sent unchanged on every call.
        params.put("exportAll",true);

        params.put("flag", true);
        params.put("roleId","");

        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<PIFacePersonInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PIFacePersonInfo>> metaBean) {
                if (metaBean == null) {
                    // A null parsed body reports -2.
                    callback.onFailed(-2);
                    return;
                }
                callback.onSuccessed(metaBean);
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
     * 获取人脸人员搜索类型参数列表
     *
     * @param user
     * @param callback
     */
    public void getFacePersonParamListWithSuccess(AKUser user, final NetCallback<PIFacePersomParam> callback) {
        // With no user or no token this returns without calling the callback at all, so a caller
        // waiting for onSuccessed or onFailed never hears back.
        if (user == null || TextUtil.isEmpty(user.getToken())) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/iip/iip-facebase/dictionary/init";
        Map<String, String> headers = new HashMap<>();
        headers.put("iip-token", user.getToken());
        headers.put("iip-userId", user.getUserId());

        Map<String, Object> params = new HashMap<>();
        // Each key requested here is read back below as an array of the same name inside
        // "content", and a key the server omits simply yields an empty list.
        List keyList = new ArrayList();
        keyList.add("33");
        keyList.add("44");
        keyList.add("53");
        keyList.add("14");
        keyList.add("71");
        params.put("keyList", keyList);
        // StringCallback hands over the raw body text, so this method does the JSON parsing itself
        // instead of getting a BaseBean.
        tool.doPostByJsonType(url, headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String myResponse) throws JSONException {
                // A body that is not a JSON object throws JSONException out of onSuccess, and in
                // that case this method never calls the callback.
                JSONObject jsonObject = new JSONObject(myResponse);
                PIFacePersomParam list = new PIFacePersomParam();
                // optJSONObject gives null when "content" is absent or is not an object, and that
                // case reports -2.
                JSONObject jsonObjectContent = jsonObject.optJSONObject("content");
                if (jsonObjectContent == null) {
                    callback.onFailed(-2);
                    return;
                }
                // Every list starts empty and is attached even when no entries arrive, so the
                // caller receives empty lists rather than nulls.
                List<PIFacePersomParam.ParamObject> sexList = new ArrayList<>();
                List<PIFacePersomParam.ParamObject> eyeGlassList = new ArrayList<>();
                List<PIFacePersomParam.ParamObject> raceList = new ArrayList<>();
                List<PIFacePersomParam.ParamObject> smileList = new ArrayList<>();
                List<PIFacePersomParam.ParamObject> otherList = new ArrayList<>();

                // Entries under "14" go to the list later passed to setSex. For every entry, a
                // missing code, id or name becomes "" through optString and a missing type becomes
                // 0 through optInt.
                JSONArray jsonArraySex = jsonObjectContent.optJSONArray("14");
                if (jsonArraySex != null && jsonArraySex.length() > 0) {
                    for (int index = 0; index < jsonArraySex.length(); index++) {
                        JSONObject jsonObjectSex = jsonArraySex.optJSONObject(index);
                        PIFacePersomParam.ParamObject sex = new PIFacePersomParam.ParamObject();
                        String code = jsonObjectSex.optString("code");
                        String id = jsonObjectSex.optString("id");
                        String name = jsonObjectSex.optString("name");
                        int type = jsonObjectSex.optInt("type");
                        sex.setCode(code);
                        sex.setId(id);
                        sex.setName(name);
                        sex.setType(type);
                        sexList.add(sex);
                    }
                }

                // Entries under "44" fill the list passed to setRace, and the fields are copied
                // the same way as for "14".
                JSONArray jsonArrayRace = jsonObjectContent.optJSONArray("44");
                if (jsonArrayRace != null && jsonArrayRace.length() > 0) {
                    for (int index = 0; index < jsonArrayRace.length(); index++) {
                        JSONObject jsonObjectRace = jsonArrayRace.optJSONObject(index);
                        PIFacePersomParam.ParamObject race = new PIFacePersomParam.ParamObject();
                        String code = jsonObjectRace.optString("code");
                        String id = jsonObjectRace.optString("id");
                        String name = jsonObjectRace.optString("name");
                        int type = jsonObjectRace.optInt("type");
                        race.setCode(code);
                        race.setId(id);
                        race.setName(name);
                        race.setType(type);
                        raceList.add(race);
                    }
                }

                // Entries under "33" fill the list passed to setEyeGlass.
                JSONArray jsonArrayEyeGlass = jsonObjectContent.optJSONArray("33");
                if (jsonArrayEyeGlass != null && jsonArrayEyeGlass.length() > 0) {
                    for (int index = 0; index < jsonArrayEyeGlass.length(); index++) {
                        JSONObject jsonObjectEyeGlass = jsonArrayEyeGlass.optJSONObject(index);
                        PIFacePersomParam.ParamObject eyeGlass = new PIFacePersomParam.ParamObject();
                        String code = jsonObjectEyeGlass.optString("code");
                        String id = jsonObjectEyeGlass.optString("id");
                        String name = jsonObjectEyeGlass.optString("name");
                        int type = jsonObjectEyeGlass.optInt("type");
                        eyeGlass.setCode(code);
                        eyeGlass.setId(id);
                        eyeGlass.setName(name);
                        eyeGlass.setType(type);
                        eyeGlassList.add(eyeGlass);
                    }
                }

                // Entries under "53" fill the list passed to setSmile.
                JSONArray jsonArraySmile = jsonObjectContent.optJSONArray("53");
                if (jsonArraySmile != null && jsonArraySmile.length() > 0) {
                    for (int index = 0; index < jsonArraySmile.length(); index++) {
                        JSONObject jsonObjectSmile = jsonArraySmile.optJSONObject(index);
                        PIFacePersomParam.ParamObject smile = new PIFacePersomParam.ParamObject();
                        String code = jsonObjectSmile.optString("code");
                        String id = jsonObjectSmile.optString("id");
                        String name = jsonObjectSmile.optString("name");
                        int type = jsonObjectSmile.optInt("type");
                        smile.setCode(code);
                        smile.setId(id);
                        smile.setName(name);
                        smile.setType(type);
                        smileList.add(smile);
                    }
                }

                // Entries under "71" fill the list passed to setOther, which is the last of the
                // five keys requested above.
                JSONArray jsonArrayOthers = jsonObjectContent.optJSONArray("71");
                if (jsonArrayOthers != null && jsonArrayOthers.length() > 0) {
                    for (int index = 0; index < jsonArrayOthers.length(); index++) {
                        JSONObject jsonObjectOthers = jsonArrayOthers.optJSONObject(index);
                        PIFacePersomParam.ParamObject other = new PIFacePersomParam.ParamObject();
                        String code = jsonObjectOthers.optString("code");
                        String id = jsonObjectOthers.optString("id");
                        String name = jsonObjectOthers.optString("name");
                        int type = jsonObjectOthers.optInt("type");
                        other.setCode(code);
                        other.setId(id);
                        other.setName(name);
                        other.setType(type);
                        otherList.add(other);
                    }
                }
                // All five lists are set before the single success call, so the caller always
                // receives a fully populated object.
                list.setEyeGlass(eyeGlassList);
                list.setSex(sexList);
                list.setOther(otherList);
                list.setRace(raceList);
                list.setSmile(smileList);
                callback.onSuccessed(list);
            }

            @Override
            public void onError(Response response, int code) {
                // An HTTP error reports -1 and its status code is dropped.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);

    }

    /**
     * 获取根节点信息
     *
     * @param user
     * @param parentId
     * @param isRoot
     * @param nodeId
     * @param rootIds
     * @param deviceTypeList
     */
    public void getRootNodeInfoSuccessWithCurrentPage(AKUser user, String parentId, boolean isRoot, String nodeId, List<String> rootIds, List<String> deviceTypeList, final NetCallback<BaseBean<List<Easy7Device>>> callback) {
        // Missing user or token returns silently, and the callback is never invoked.
        if (user == null || TextUtil.isEmpty(user.getToken())) {
            return;
        }

        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryTreeInfo";
        Map<String, Object> params = new HashMap<>();
        // Sends currentPage 1 with pageSize 1000 and needPage false, so the caller cannot request
        // later pages.
        params.put("currentPage", 1);
        params.put("pageSize", 1000);
        params.put("isRoot", isRoot);
        // The nodeId argument is sent under the "parentId" key.
        params.put("parentId", nodeId);
        params.put("rootIds", rootIds);
        params.put("deviceTypeList", deviceTypeList);
        // The parentId argument is sent under the key "String".
        params.put("String", parentId);
        params.put("needPage", false);
        Map<String, String> headers = new HashMap<>();
        headers.put("token", user.getToken());
        tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports -1.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7Device>> metaBean) {
                // A null parsed body is reported as -2.
                if (metaBean != null) {
                    callback.onSuccessed(metaBean);
                } else {
                    callback.onFailed(-2);
                }
            }

            @Override
            public void onError(Response response, int code) {
                // An HTTP error reports -1 whatever the status code.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * 获取人脸告警类型
     *
     * @param user
     * @param callback
     */
    public void getFaceAlarmTypeWithSuccess(AKUser user, final NetCallback<FacePersomParam> callback) {
        // Missing user or token returns without calling the callback, exactly as in the other
        // dictionary request.
        if (user == null || TextUtil.isEmpty(user.getToken())) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/iip/iip-facebase/dictionary/init";
        Map<String, String> headers = new HashMap<>();
        headers.put("iip-token", user.getToken());
        headers.put("iip-userId", user.getUserId());

        Map<String, Object> params = new HashMap<>();
        // The key list differs from getFacePersonParamList only by the leading "51", whose array
        // becomes the alarm list.
        List keyList = new ArrayList();
        keyList.add("51");
        keyList.add("33");
        keyList.add("44");
        keyList.add("53");
        keyList.add("14");
        keyList.add("71");
        params.put("keyList", keyList);
        // The raw body is parsed by hand, and malformed JSON throws out of onSuccess without any
        // callback.
        tool.doPostByJsonType(url, headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String myResponse) throws JSONException {
                JSONObject jsonObject = new JSONObject(myResponse);
                FacePersomParam list = new FacePersomParam();
                JSONObject jsonObjectContent = jsonObject.optJSONObject("content");
                // A missing or non-object "content" reports -2.
                if (jsonObjectContent == null) {
                    callback.onFailed(-2);
                    return;
                }
                List<AMAlarmTypeInfo> sexList = new ArrayList<>();
                List<AMAlarmTypeInfo> eyeGlassList = new ArrayList<>();
                List<AMAlarmTypeInfo> raceList = new ArrayList<>();
                List<AMAlarmTypeInfo> smileList = new ArrayList<>();
                List<AMAlarmTypeInfo> otherList = new ArrayList<>();
                // The extra list collects the alarm types, and like the other lists it stays empty
                // when its key is absent.
                List<AMAlarmTypeInfo> alarmList = new ArrayList<AMAlarmTypeInfo>();

                // Entries under "51" are copied field by field into AMAlarmTypeInfo, where missing
                // strings become "" and a missing type becomes 0.
                JSONArray jsonArrayAlrams = jsonObjectContent.optJSONArray("51");
                if (jsonArrayAlrams != null && jsonArrayAlrams.length() > 0) {
                    for (int index = 0; index < jsonArrayAlrams.length(); index++) {
                        JSONObject jsonObjectAlarm = jsonArrayAlrams.optJSONObject(index);
                        AMAlarmTypeInfo sex = new AMAlarmTypeInfo();
                        String code = jsonObjectAlarm.optString("code");
                        String id = jsonObjectAlarm.optString("id");
                        String name = jsonObjectAlarm.optString("name");
                        int type = jsonObjectAlarm.optInt("type");
                        sex.setCode(code);
                        sex.setId(id);
                        sex.setName(name);
                        sex.setType(type);
                        alarmList.add(sex);
                    }
                }

                // The five attribute arrays below use the same keys and the same copying as in
                // getFacePersonParamList, but into AMAlarmTypeInfo objects.
                JSONArray jsonArraySex = jsonObjectContent.optJSONArray("14");
                if (jsonArraySex != null && jsonArraySex.length() > 0) {
                    for (int index = 0; index < jsonArraySex.length(); index++) {
                        JSONObject jsonObjectSex = jsonArraySex.optJSONObject(index);
                        AMAlarmTypeInfo sex = new AMAlarmTypeInfo();
                        String code = jsonObjectSex.optString("code");
                        String id = jsonObjectSex.optString("id");
                        String name = jsonObjectSex.optString("name");
                        int type = jsonObjectSex.optInt("type");
                        sex.setCode(code);
                        sex.setId(id);
                        sex.setName(name);
                        sex.setType(type);
                        sexList.add(sex);
                    }
                }

                JSONArray jsonArrayRace = jsonObjectContent.optJSONArray("44");
                if (jsonArrayRace != null && jsonArrayRace.length() > 0) {
                    for (int index = 0; index < jsonArrayRace.length(); index++) {
                        JSONObject jsonObjectRace = jsonArrayRace.optJSONObject(index);
                        AMAlarmTypeInfo race = new AMAlarmTypeInfo();
                        String code = jsonObjectRace.optString("code");
                        String id = jsonObjectRace.optString("id");
                        String name = jsonObjectRace.optString("name");
                        int type = jsonObjectRace.optInt("type");
                        race.setCode(code);
                        race.setId(id);
                        race.setName(name);
                        race.setType(type);
                        raceList.add(race);
                    }
                }

                JSONArray jsonArrayEyeGlass = jsonObjectContent.optJSONArray("33");
                if (jsonArrayEyeGlass != null && jsonArrayEyeGlass.length() > 0) {
                    for (int index = 0; index < jsonArrayEyeGlass.length(); index++) {
                        JSONObject jsonObjectEyeGlass = jsonArrayEyeGlass.optJSONObject(index);
                        AMAlarmTypeInfo eyeGlass = new AMAlarmTypeInfo();
                        String code = jsonObjectEyeGlass.optString("code");
                        String id = jsonObjectEyeGlass.optString("id");
                        String name = jsonObjectEyeGlass.optString("name");
                        int type = jsonObjectEyeGlass.optInt("type");
                        eyeGlass.setCode(code);
                        eyeGlass.setId(id);
                        eyeGlass.setName(name);
                        eyeGlass.setType(type);
                        eyeGlassList.add(eyeGlass);
                    }
                }

                JSONArray jsonArraySmile = jsonObjectContent.optJSONArray("53");
                if (jsonArraySmile != null && jsonArraySmile.length() > 0) {
                    for (int index = 0; index < jsonArraySmile.length(); index++) {
                        JSONObject jsonObjectSmile = jsonArraySmile.optJSONObject(index);
                        AMAlarmTypeInfo smile = new AMAlarmTypeInfo();
                        String code = jsonObjectSmile.optString("code");
                        String id = jsonObjectSmile.optString("id");
                        String name = jsonObjectSmile.optString("name");
                        int type = jsonObjectSmile.optInt("type");
                        smile.setCode(code);
                        smile.setId(id);
                        smile.setName(name);
                        smile.setType(type);
                        smileList.add(smile);
                    }
                }

                JSONArray jsonArrayOthers = jsonObjectContent.optJSONArray("71");
                if (jsonArrayOthers != null && jsonArrayOthers.length() > 0) {
                    for (int index = 0; index < jsonArrayOthers.length(); index++) {
                        JSONObject jsonObjectOthers = jsonArrayOthers.optJSONObject(index);
                        AMAlarmTypeInfo other = new AMAlarmTypeInfo();
                        String code = jsonObjectOthers.optString("code");
                        String id = jsonObjectOthers.optString("id");
                        String name = jsonObjectOthers.optString("name");
                        int type = jsonObjectOthers.optInt("type");
                        other.setCode(code);
                        other.setId(id);
                        other.setName(name);
                        other.setType(type);
                        otherList.add(other);
                    }
                }
                // All six lists, including the alarm list, are set before the single success
                // callback.
                list.setEyeGlass(eyeGlassList);
                list.setSex(sexList);
                list.setOther(otherList);
                list.setRace(raceList);
                list.setSmile(smileList);
                list.setAlarm(alarmList);
                callback.onSuccessed(list);
            }

            @Override
            public void onError(Response response, int code) {
                // An HTTP error reports -1.
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}

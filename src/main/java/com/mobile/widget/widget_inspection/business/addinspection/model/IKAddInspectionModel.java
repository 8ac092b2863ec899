/*
 * Sends the add-inspection screen's requests to the platform and turns each HTTP outcome into a
 * NetCallback result. Every method builds its URL from AKAuthManager's base URL, puts the token in
 * a "token" header and hands the request to the inherited tool, passing itself as the last
 * argument. Transport failures, HTTP errors and null parsed bodies all become onFailed(-1). A
 * non-null body goes to onSuccessed whatever its status code, so status checks are left to the
 * caller.
 */
package com.mobile.widget.widget_inspection.business.addinspection.model;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.addinspection.contract.IKAddInspectionContract;
import com.mobile.widget.widget_inspection.common.InspectionEnum;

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

public class IKAddInspectionModel extends BaseModelContract implements IKAddInspectionContract.IKAddInspectionModel {

    @Override
    public void queryInspectionInfo(String sToken, String platformIp, int platformPort,
                                    final NetCallback<BaseBean<IKInspectionConfigBean>> callback) {
        // With an empty token, an empty platform IP or a negative port, nothing is sent and the
        // callback is never invoked. Callers must not rely on hearing back in that case.
        if (!TextUtil.isEmpty(sToken) &&
                !TextUtil.isEmpty(platformIp) &&
                platformPort >= 0) {
            // platformIp and platformPort only gate the call; the URL itself comes entirely from
            // AKAuthManager, with the current time in milliseconds appended as the t query
            // parameter.
            String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspectionConfig/queryInspectionInfo?t=" + System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            // The key and platform values sit inside a nested payload map next to sysId; the map
            // itself is handed to doPostByJsonType, whereas the later POSTs pass a JSON string.
            params.put("sysId", "MIDDLE_GROUND");
            Map<String, String> payload = new HashMap<>();
            payload.put("key", "inspectionConfig");
            payload.put("platform", "Easy7");
            params.put("payload", payload);
            Map<String, String> header = new HashMap<>();
            header.put("token", sToken);
            // onBeforeRequest does nothing; only onFailure, onSuccess and onError produce a
            // callback.
            tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<IKInspectionConfigBean>>() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed(-1);
                }

                @Override
                public void onSuccess(Response response, BaseBean<IKInspectionConfigBean> bean) {
                    if (bean != null) {
                        IKInspectionConfigBean value = bean.getContent();
                        if (value != null) {
                            // The limits arrive as a JSON string in params and are copied into
                            // typed fields. optInt yields 0 for a missing or non-numeric key, so
                            // an absent imgMax reads as 0. If the string is not valid JSON, the
                            // exception is printed, the fields keep their earlier values, and the
                            // bean is still delivered as a success.
                            String str = value.getParams();
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                value.setImgMin(jsonObject.optInt("imgMin"));
                                value.setImgMax(jsonObject.optInt("imgMax"));
                                value.setvMinLength(jsonObject.optInt("vMinLength"));
                                value.setvMaxLength(jsonObject.optInt("vMaxLength"));
                                value.setvMinNum(jsonObject.optInt("vMinNum"));
                                value.setvMaxNum(jsonObject.optInt("vMaxNum"));
                                value.setvMinSize(jsonObject.optInt("vMinSize"));
                                value.setvMaxSize(jsonObject.optInt("vMaxSize"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Delivered even when content is null, so the caller must cope with a bean
                        // that has no content.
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
    }

    @Override
    public void getDictValuesByTag(String sToken, String platformIp, int platformPort,
                                   final NetCallback<BaseBean<ArrayList<IKDictValueBean>>> callback) {
        // Same guard as queryInspectionInfo: nothing is sent and no callback fires when the token
        // or IP is empty or the port is negative.
        if (!TextUtil.isEmpty(sToken) &&
                !TextUtil.isEmpty(platformIp) &&
                platformPort >= 0) {
            String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/setting/dictController/getDictValuesByTag";
            Map<String, String> params = new HashMap<>();
            // The sTag parameter names the dictionary whose values are requested; it is sent as a
            // GET parameter through doGetByJsonType.
            params.put("sTag", "XJSB_SBLX");
            Map<String, String> header = new HashMap<>();
            header.put("token", sToken);
            tool.doGetByJsonType(url, header, params, new MyHttpCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed(-1);
                }

                @Override
                public void onSuccess(Response response, BaseBean<ArrayList<IKDictValueBean>> bean) {
                    // The list is passed on as parsed, even when it is empty.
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
    }

    /**
     * Has no guard, so user must be non-null because its token is read for the header. Every file
     * in fileList goes in one batch request, stamped with the current time string from TimeUtils
     * and with isCompress set to false.
     */
    @Override
    public void uploadInspectionFiles(AKUser user, boolean isPhoto, List<String> fileList,
                                      final NetCallback<BaseBean<ArrayList<IKFileResultBean>>> callback) {
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/fileStorage/batchUpload";
        Map<String, Object> params = new HashMap<>();
        // The same endpoint serves both kinds of file; only the serviceId differs, with image
        // storage when isPhoto is true and video storage otherwise.
        if (isPhoto) {
            params.put("serviceId", "inspection_image_storage");
        } else {
            params.put("serviceId", "inspection_video_storage");
        }
        params.put("time", TimeUtils.getNowString());
        params.put("storageFlag", "commonSpaceFlag");
        params.put("isCompress", false);
        Map<String, String> header = new HashMap<>();
        header.put("token", user.getToken());
        tool.uploadFiles(fileList, url, header, params, new MyHttpCallback<BaseBean<ArrayList<IKFileResultBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<IKFileResultBean>> bean) {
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

    /**
     * A null user makes this return without sending or calling back. bean.getInspection() must be
     * non-null, since every inspection field is read from it.
     */
    @Override
    public void addInspectionInfo(AKUser user, IKInspectionBean bean, final NetCallback<BaseBean<String>> callback) {
        if (user == null) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/addInspectionInfo";
        JSONObject params = new JSONObject();
        try {
            params.put("sysId", "MIDDLE_GROUND");
            JSONObject payload = new JSONObject();
            JSONObject inspection = new JSONObject();
            // The uploader name and id come from the user argument, not from bean, so the record
            // is always attributed to whoever is signed in.
            inspection.put("uploadPerson", user.getUserName());
            inspection.put("sUploadPersonId", user.getUserId());
            inspection.put("uploadPosition", bean.getInspection().getUploadPosition());
            inspection.put("description", bean.getInspection().getDescription());
            inspection.put("uploadType", bean.getInspection().getUploadType());
            // A new record is always sent with status 0.
            inspection.put("status", 0);
            inspection.put("lnt", bean.getInspection().getLnt());
            inspection.put("lat", bean.getInspection().getLat());
            inspection.put("contact", bean.getInspection().getContact());
            inspection.put("contactPhone", bean.getInspection().getContactPhone());
            JSONArray resourceList = new JSONArray();
            ArrayList<IKInspectionBean.ResourceBean> resourceBeans = bean.getResourceList();
            // A null or empty resource list still sends an empty JSON array; each resource becomes
            // an object with URL, type, node type, name and creator.
            if (resourceBeans != null && resourceBeans.size() > 0) {
                for (int i = 0; i < resourceBeans.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sResourceUrl", resourceBeans.get(i).getsResourceUrl());
                    jsonObject.put("sType", resourceBeans.get(i).getsType());
                    jsonObject.put("iNodeType", resourceBeans.get(i).getiNodeType());
                    jsonObject.put("sName", resourceBeans.get(i).getsName());
                    jsonObject.put("sCreateUser", resourceBeans.get(i).getsCreateUser());
                    resourceList.put(jsonObject);
                }
            }
            payload.put("resourceList", resourceList);
            payload.put("inspection", inspection);
            payload.put("extendValue", new JSONObject());
            params.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", user.getToken());

        // The body is sent as a serialised string built from the JSONObject.
        tool.doPostByJsonType(url, header, params.toString(), new MyHttpCallback<BaseBean<String>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<String> bean) {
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

    /**
     * Resubmits an existing record through the handleProcess endpoint. The payload names the
     * process instance (processId), the upload (inspectionId), the APPLY node and the user, and
     * carries the edited record under "inspection". There is no null guard, and the resource list
     * must be non-null here, unlike in addInspectionInfo.
     */
    @Override
    public void replayInspection(AKUser user, String processId, String inspectionId,
                                 IKInspectionBean bean, final NetCallback<BaseBean<String>> callback) {
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/handleProcess";
        JSONObject params = new JSONObject();
        try {
            params.put("sysId", "MIDDLE_GROUND");

            JSONObject payload = new JSONObject();
            payload.put("sInstanceId", processId);
            payload.put("sUploadId", inspectionId);
            // The node id comes from the APPLY task flag's query value.
            payload.put("nodeId", InspectionEnum.InspectionTaskFlag.APPLY.getQueryFlagValue());
            payload.put("userId", user.getUserId());
            payload.put("extendValue", new JSONObject());

            JSONObject data = new JSONObject();
            data.put("sId", inspectionId);
            // "status" is put again below with 0, and JSONObject.put replaces the earlier value
            // under the same key, so 0 is what is sent.
            data.put("status", InspectionEnum.InspectionFlag.TodoQuery.getQueryFlagValue());
            data.put("uploadPerson", user.getUserName());
            data.put("sUploadPersonId", user.getUserId());
            data.put("uploadPosition", bean.getInspection().getUploadPosition());
            data.put("description", bean.getInspection().getDescription());
            data.put("uploadType", bean.getInspection().getUploadType());
            data.put("status", 0);
            data.put("lnt", bean.getInspection().getLnt());
            data.put("lat", bean.getInspection().getLat());
            data.put("contact", bean.getInspection().getContact());
            data.put("contactPhone", bean.getInspection().getContactPhone());
            JSONArray resourceList = new JSONArray();
            ArrayList<IKInspectionBean.ResourceBean> list = bean.getResourceList();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                if (list.get(i).getsResourceUrl().startsWith(String.format("%s/", AKAuthManager.getInstance().getBaseUrl()))) {
                    jsonObject.put("sResourceUrl", "http://" + list.get(i).getsResourceUrl().substring(String.format("%s/", AKAuthManager.getInstance().getBaseUrl()).length()));
                } else {
                    jsonObject.put("sResourceUrl", list.get(i).getsResourceUrl());
                }
                jsonObject.put("sType", list.get(i).getsType());
                jsonObject.put("iNodeType", list.get(i).getiNodeType());
                jsonObject.put("sName", list.get(i).getsName());
                jsonObject.put("sCreateUser", list.get(i).getsCreateUser());
                resourceList.put(jsonObject);
            }
            payload.put("inspection", data);
            payload.put("resourceList", resourceList);
            params.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", user.getToken());
        tool.doPostByJsonType(url, header, params.toString(), new MyHttpCallback<BaseBean<String>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<String> bean) {
                // As elsewhere, a non-null body counts as success regardless of its status code.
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

    /**
     * Fetches one inspection's detail, with the same token, IP and port guard as the other
     * queries; the id travels inside payload next to sysId.
     */
    @Override
    public void getDetailByInspectionId(String sToken, String platformIp, int platformPort, String inspectionId, final NetCallback<BaseBean<IKInspectionDetailBean>> callback) {
        if (!TextUtil.isEmpty(sToken) &&
                !TextUtil.isEmpty(platformIp) &&
                platformPort >= 0) {

            String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/getDetailByInspectionId";
            JSONObject params = new JSONObject();

            try {
                params.put("sysId", "MIDDLE_GROUND");
                JSONObject payload = new JSONObject();
                payload.put("inspectionId", inspectionId);
                params.put("payload", payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> header = new HashMap<>();
            header.put("token", sToken);
            tool.doPostByJsonType(url, header, params.toString(), new MyHttpCallback<BaseBean<IKInspectionDetailBean>>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed(-1);
                }

                @Override
                public void onSuccess(Response response, BaseBean<IKInspectionDetailBean> bean) {
                    // The parsed detail is forwarded as is; a body without content is still
                    // reported as success.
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
    }
}

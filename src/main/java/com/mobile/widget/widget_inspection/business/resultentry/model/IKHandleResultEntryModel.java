/*
 * Network model that uses the inherited tool to POST JSON, or upload files, to paths under
 * AKAuthManager's base URL with a token header. Every call maps transport failures and server
 * errors to callback.onFailed(-1) and hands a parsed BaseBean to onSuccessed. onClickCommit builds
 * a nested process payload from the report bean. queryInspectionInfo unpacks a JSON params string
 * into typed limit fields before passing the result on. uploadInspectionFiles picks an image or
 * video storage service from its flag.
 */
package com.mobile.widget.widget_inspection.business.resultentry.model;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKReportProcessBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.resultentry.contract.IKHandleResultEntryContract;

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

public class IKHandleResultEntryModel extends BaseModelContract implements IKHandleResultEntryContract.IKHandleResultEntryModel {

    @Override
    public void onClickCommit(String token, String userId, IKReportProcessBean params, NetCallback<BaseBean<Object>> callback) {
        // With no token nothing is posted and the callback reports a failure.
        if(TextUtil.isEmpty(token)){
            callback.onFailed(-1);
            return;
        }
        // params and its InspectionProcessParam must be non-null, otherwise the first getter call
        // below throws NullPointerException.
        InspectionProcessParam inspectionProcessParam = params.getInspectionProcessParam();
        String url = AKAuthManager.getInstance().getBaseUrl()+"/pangu/inspection/handleProcess";
        JSONObject jsonObject = new JSONObject();
        JSONObject payloadJson = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // added before the failure.
        try {
            // The payload holds the process instance, node HANDLE, the acting user, the comment
            // and status, then extendValue flags, the inspection record, attached resources, the
            // task id and the next users.
            payloadJson.put("sInstanceId",inspectionProcessParam.getsInstanceId());
            payloadJson.put("nodeId","HANDLE");
            payloadJson.put("userId",userId);
            payloadJson.put("sComment",inspectionProcessParam.getsComment());
            payloadJson.put("iStatus",2);//1:转发 2:完成
            JSONObject extendValueJson = new JSONObject();
            extendValueJson.put("HANDLE_FLAG",2);//2:完成
            extendValueJson.put("STATUS",2);
            payloadJson.put("extendValue",extendValueJson);
            JSONObject inspectionJson = new JSONObject();
            inspectionJson.put("sId",inspectionProcessParam.getsId());//巡查id
            inspectionJson.put("status",2);//2:完成 5:异常
            // A true resultState sends handleResult 1, and false sends 0; this method never sends
            // 2.
            if(inspectionProcessParam.isResultState()){
                inspectionJson.put("handleResult",1);//处理结果 0:未处理 1:正常 2:异常
            }else{
                inspectionJson.put("handleResult",0);//处理结果 0:未处理 1:正常 2:异常
            }
            payloadJson.put("inspection",inspectionJson);
            JSONArray resourceJson = new JSONArray();
            ArrayList<IKReportProcessBean.ResourceBean> resourceList = params.getResourceList();
            // A null or empty list still sends resourceList as an empty array, e.g. no attachments
            // gives "resourceList":[].
            if(resourceList!=null && resourceList.size()>0){
                for(int i=0;i<resourceList.size();i++){
                    JSONObject resourceJsonJson = new JSONObject();
                    resourceJsonJson.put("sResourceUrl",resourceList.get(i).getsResourceUrl());
                    resourceJsonJson.put("sType",resourceList.get(i).getsType());
                    resourceJsonJson.put("iNodeType",resourceList.get(i).getiNodeType());
                    resourceJsonJson.put("sName",resourceList.get(i).getsName());
                    resourceJsonJson.put("sCreateUser",resourceList.get(i).getsCreateUser());
                    resourceJson.put(resourceJsonJson);
                }
            }
            payloadJson.put("resourceList",resourceJson);
            payloadJson.put("sTaskId",inspectionProcessParam.getsTaskId());
            JSONArray nextUsersJson = new JSONArray();
            // nextUsers always holds exactly one entry, the apply user id.
            nextUsersJson.put(inspectionProcessParam.getApplyUserId());
            payloadJson.put("nextUsers",nextUsersJson);

            jsonObject.put("payload",payloadJson);
            // sysId sits at the top level beside payload, not inside it.
            jsonObject.put("sysId","MIDDLE_GROUND");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> header = new HashMap<>();
        header.put("token",token);
        // Every failure path collapses to code -1, so callers cannot tell a network IOException
        // from a server error.
        tool.doPostByJsonType(url, header, jsonObject.toString(), new MyHttpCallback<BaseBean<Object>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<Object> result) {
                // result is forwarded even when null, whereas the other two methods report a null
                // result as failure.
                callback.onSuccessed(result);
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        }, this);
    }

    @Override
    public void queryInspectionInfo(String token, String inspectionId, int platform, NetCallback<BaseBean<IKInspectionConfigBean>> callback) {
        // Invalid input returns without calling the callback at all, so the caller gets neither
        // success nor failure; onClickCommit instead reports -1 for a missing token.
        if(TextUtil.isEmpty(token)||TextUtil.isEmpty(inspectionId)||platform<0){
            return;
        }
        // Appending the current time in milliseconds as t makes each request URL differ.
        String url = AKAuthManager.getInstance().getBaseUrl()+"/pangu/inspectionConfig/queryInspectionInfo"+"?t="+System.currentTimeMillis();
        Map<String,Object> params = new HashMap<>();
        params.put("sysId","MIDDLE_GROUND");

        Map<String,Object> payload = new HashMap<>();
        // The body carries only sysId and a payload with a fixed key and the fixed platform string
        // Easy7.
        payload.put("key","inspectionConfig");
        payload.put("platform","Easy7");
        params.put("payload",payload);

        Map<String, String> header = new HashMap<>();
        header.put("token",token);
        tool.doPostByJsonType(url, header, params, new MyHttpCallback<BaseBean<IKInspectionConfigBean>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<IKInspectionConfigBean> result) {
                if(result!=null){
                    IKInspectionConfigBean content = result.getContent();
                    if(content!=null){
                        // content holds its limits as a JSON string; optInt gives 0 for any key
                        // that is missing or cannot be converted, e.g. {"imgMax":9} sets imgMax to
                        // 9 and every other limit to 0.
                        String params = content.getParams();
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            content.setImgMin(jsonObject.optInt("imgMin"));
                            content.setImgMax(jsonObject.optInt("imgMax"));
                            content.setvMinLength(jsonObject.optInt("vMinLength"));
                            content.setvMaxLength(jsonObject.optInt("vMaxLength"));
                            content.setvMinNum(jsonObject.optInt("vMinNum"));
                            content.setvMaxNum(jsonObject.optInt("vMaxNum"));
                            content.setvMinSize(jsonObject.optInt("vMinSize"));
                            content.setvMaxSize(jsonObject.optInt("vMaxSize"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached even when content is null, so a success callback does not guarantee
                    // content.
                    callback.onSuccessed(result);
                }else{
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        }, this);
    }

    @Override
    public void uploadInspectionFiles(AKUser user, boolean bool, List<String> files, NetCallback<BaseBean<ArrayList<IKFileResultBean>>> callback) {
        String url = AKAuthManager.getInstance().getBaseUrl()+"/pangu/fileStorage/batchUpload";
        Map<String,Object> params = new HashMap<>();
        // bool chooses the storage service: true selects image storage and false selects video
        // storage.
        if(bool){//上传图片文件
            params.put("serviceId","inspection_image_storage");
        }else{
            params.put("serviceId","inspection_video_storage");
        }
        // Each upload also sends the current time string, the common-space storage flag and
        // isCompress false.
        params.put("time", TimeUtils.getNowString());
        params.put("storageFlag","commonSpaceFlag");
        params.put("isCompress",false);
        Map<String, String> headers = new HashMap<>();
        headers.put("token",user.getToken());
        tool.uploadFiles(files, url, headers, params, new MyHttpCallback<BaseBean<ArrayList<IKFileResultBean>>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<IKFileResultBean>> result) {
                // The list of IKFileResultBean from the server is passed through unchanged; only a
                // null result becomes -1.
                if(result!=null){
                    callback.onSuccessed(result);
                }else{
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                callback.onFailed(-1);
            }
        },this);
    }
}

/*
 * Performs the dispatch network calls. Each one POSTs to the base URL from AKAuthManager with the
 * token as a header, through the inherited tool. Transport failures and error responses, and in
 * the phone lookup a missing record or a JSON parse error, all end in callback.onFailed(-1), so
 * callers cannot tell causes apart by code. queryPersonList posts a paging and permission filter
 * and forwards the typed bean. queryPhoneNumByPersonId asks for one user's extend field and takes
 * the first record from a map keyed by user id. inspectionSend builds a nested JSON payload naming
 * the chosen person as handler.
 */
package com.mobile.widget.widget_inspection.business.reportdispatch.model;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.cbgnetwork.StringCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.bean.IKInspectionPersonBean;
import com.mobile.widget.widget_inspection.bean.IKPersonInfoBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.reportdispatch.contract.IKInspectionProcessContract;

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

/**
 * Network calls for inspection dispatch. Every method reports a failure when the token is empty.
 */
public class IKInspectionProgressModel extends BaseModelContract
    implements IKInspectionProcessContract.IKInspectionProcessModel {
  /**
   * A fixed extend-field id, sent as the only entry of extendIds in queryPhoneNumByPersonId.
   */
  private String KEY_EXTEND_PHONE = "a26a6f50d91b45959bf3df1becdc5f8c";
  @Override
  public void queryPersonList( String token, int currentPage,
      final NetCallback<BaseBean<List<IKInspectionPersonBean>>> callback) {
    if(TextUtil.isEmpty(token)){
      callback.onFailed(-1);
      return;
    }
    // "edu" and "sl" in any case pass through unchanged, any other non-null flag becomes "PG", and
    // null stays null. For example, "EDU" is kept and "abc" is sent as "PG".
    String sysFlg = AKAuthManager.getInstance().getSysFlag();
    if(sysFlg != null && !sysFlg.equalsIgnoreCase("edu")
        && !sysFlg.equalsIgnoreCase("sl")){
      sysFlg = "PG";
    }
    String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/auth/user/getAllUsers";
    Map<String, Object> params = new HashMap<>();
    // Page size is fixed at 20; currentPage is sent exactly as given.
    params.put("pageSize", 20);
    params.put("currentPage", currentPage);
    params.put("sSysFlg", sysFlg);
    params.put("roleName", "");
    params.put("userName", "");
    params.put("authStr", "handle");
    params.put("resStr", "inspection_process");
    Map<String, String> headers = new HashMap<>();
    headers.put("token", token);
    tool.doPostByJsonType(url, headers, params, new MyHttpCallback<BaseBean<List<IKInspectionPersonBean>>>() {
      @Override public void onFailure(Call call, IOException e) {
        callback.onFailed(-1);
      }
      @Override public void onSuccess(Response response, BaseBean<List<IKInspectionPersonBean>> bean) {
        callback.onSuccessed(bean);
      }

      @Override public void onError(Response response, int responseCode) {
        callback.onFailed(-1);
      }
      @Override public void onBeforeRequest(Request request) {    }
    }, this);

  }

  @Override public void queryPhoneNumByPersonId(String token, final String personId,
      final NetCallback<BaseBean<IKPersonInfoBean>> callback) {
    if(TextUtil.isEmpty(token)){
      callback.onFailed(-1);
      return;
    }

    // Both id lists hold a single element, so the response content is looked up under this one
    // person id.
    List<String> userIds = new ArrayList<>();
    userIds.add(personId);
    List<String> extendIds = new ArrayList<>();
    extendIds.add(KEY_EXTEND_PHONE);
    String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/auth/authExportCtrl/exportUserExtendInfo";
    Map<String, Object> params = new HashMap<>();
    params.put("userIds", userIds);
    params.put("extendIds", extendIds);
    Map<String, String> headers = new HashMap<>();
    headers.put("token", token);
    tool.doPostByJsonTypeObj(url, headers, params, new StringCallback(){
          @Override public void onFailure(Call call, IOException e) {
            callback.onFailed(-1);
          }
          @Override public void onSuccess(Response response, String result) {
            // Gson parses the whole response only to get the envelope. The content is then re-read
            // with org.json as an object keyed by person id, each key holding an array of records.
            // For {"content":{"p1":[{...},{...}]}} and personId "p1", the first record becomes the
            // content and the rest are ignored.
            BaseBean<IKPersonInfoBean> baseBean =  GsonUtils.fromJson(result,
                new TypeToken<BaseBean<IKPersonInfoBean>>(){}.getType());
            JSONArray jsonArray;
            JSONObject jsonObject;
            try {
              // getJSONObject throws JSONException when content is missing or is not an object,
              // which then reports failure.
              jsonObject = new JSONObject(result).getJSONObject("content");
              // A missing key is still reported as success, with the Gson-parsed bean left
              // unchanged.
              if(!jsonObject.has(personId)){
                callback.onSuccessed(baseBean);
                return;
              }
              jsonArray = jsonObject.getJSONArray(personId);
              // An empty array, or a record that Gson turns into null, reports failure.
              if(jsonArray.length() >0){
                IKPersonInfoBean ikPersonInfoBean = GsonUtils.fromJson(jsonArray.getJSONObject(0).toString(),
                    new TypeToken<IKPersonInfoBean>(){}.getType());
                if(ikPersonInfoBean != null){
                  baseBean.setContent(ikPersonInfoBean);
                  callback.onSuccessed(baseBean);
                }else{
                  callback.onFailed(-1);
                }
              }else {
                callback.onFailed(-1);
              }
            } catch (JSONException e) {
              e.printStackTrace();
              callback.onFailed(-1);
            }
          }

          @Override public void onBeforeRequest(Request request) {
          }

          @Override public void onError(Response response, int code) {
            callback.onFailed(-1);
          }
        }, this);
  }

  @Override
  public void inspectionSend(String token,String userId,
      InspectionProcessParam param, IKInspectionPersonBean bean,
      final NetCallback<BaseBean<Object>> callback) {
    if(TextUtil.isEmpty(token)){
      callback.onFailed(-1);
      return;
    }
    String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/handleProcess";
    // The body is {"payload":{...},"sysId":"MIDDLE_GROUND"}. The payload carries the instance,
    // task and comment from param, the DISPATCH node, and status flags fixed at 1.
    JSONObject paramObj = new JSONObject();
    JSONObject payload = new JSONObject();
    try {
      payload.put("sInstanceId", param.getsInstanceId());
      payload.put("nodeId", "DISPATCH");
      payload.put("userId", userId);
      payload.put("sComment", param.getsComment());
      payload.put("iStatus", 1);
      JSONObject extendObj = new JSONObject();
      extendObj.put("DISPATCH_FLAG", 1);
      extendObj.put("STATUS", 1);
      payload.put("extendValue",extendObj);
      JSONObject inspectionObj = new JSONObject();
      inspectionObj.put("sId",param.getsId());
      inspectionObj.put("status", 1);
      // The handler fields come from the chosen person bean, so bean and param must be non-null or
      // a NullPointerException is thrown before any request.
      inspectionObj.put("handlePersonId", bean.getUserId());
      inspectionObj.put("handlePerson", bean.getUserName());
      inspectionObj.put("handlePhone", bean.getHandlePhone());

      payload.put("inspection", inspectionObj);
      payload.put("sTaskId", param.getsTaskId());
      paramObj.put("payload", payload);
      paramObj.put("sysId", "MIDDLE_GROUND");
    }catch (JSONException e){
      e.printStackTrace();
    }
    Map<String, String> headers = new HashMap<>();
    headers.put("token", token);
    // Here the body is passed as an already serialized string, whereas queryPersonList passes a
    // map.
    tool.doPostByJsonType(url, headers, paramObj.toString(), new MyHttpCallback<BaseBean<Object>>() {
          @Override public void onFailure(Call call, IOException e) {
              callback.onFailed(-1);
          }

          @Override public void onSuccess(Response response, BaseBean<Object> bean) {
              callback.onSuccessed(bean);
          }

          @Override public void onError(Response response, int responseCode) {
              callback.onFailed(-1);
          }

          @Override public void onBeforeRequest(Request request) {

          }
        }, this);
  }
}

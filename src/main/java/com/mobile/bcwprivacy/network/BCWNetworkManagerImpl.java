/*
 * Sends the two privacy GET requests, one for the latest document URLs and one for their version
 * numbers, and reports each outcome to a RequestSateListener. Both methods follow the same path.
 * They check the parameter map with BeanFieldNullChecker and fail early, then wrap the listener in
 * a ServerCallBack whose parser builds the response bean. The parsed bean is checked again, and a
 * GET tagged with the context is enqueued with a copy of the parameters. Each call builds its own
 * callback and empty header map, so no state is shared between requests.
 */
package com.mobile.bcwprivacy.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mobile.bcwprivacy.network.bean.GetPrivacyUrlResponse;
import com.mobile.bcwprivacy.network.bean.GetPrivacyVersion;
import com.dranonix.datacenter.remote.callback.ServerCallBack;
import com.dranonix.datacenter.remote.helper.BeanFieldNullChecker;
import com.dranonix.datacenter.remote.interfaces.RequestSateListener;
import com.dranonix.datacenter.remote.parser.DataModelParser;
import com.dranonix.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
* 请求接口获取隐私url链接地址及隐私版本
*/
public final class BCWNetworkManagerImpl  {

    /**
     * The listener must be non-null, because every outcome, including a failed parameter check, is
     * delivered by calling it directly.
     */
    public static final void getPrivacyUrl(
        final Context context,
        String url,
        Map<String,String> parameterMap,
        final RequestSateListener<GetPrivacyUrlResponse> listener
    ) {
         //输入参数校验
         NullPointerException parameterError = BeanFieldNullChecker.check(parameterMap);
         // A non-null checker result means the parameters are incomplete. The request is then
         // never sent, and the error reaches the listener at once on the caller's thread.
         if (parameterError != null) {
              listener.onFailure(parameterError);
              return;
         }

         //网络访问封装类
         ServerCallBack<GetPrivacyUrlResponse> serverCallBack = new ServerCallBack<GetPrivacyUrlResponse>(listener, new DataModelParser<GetPrivacyUrlResponse>(GetPrivacyUrlResponse.class) {
         }) {
              // After the base-class handling, the parsed bean is checked again. A response
              // missing required fields therefore reaches the listener as a failure, not as a
              // success.
              @Override
              public void onSuccess(int code, GetPrivacyUrlResponse value) {
                super.onSuccess(code,value);
                //数据校验
                NullPointerException responseError = BeanFieldNullChecker.check(value);
                if (responseError != null) {
                    listener.onFailure(responseError);
                    return;
                }

                listener.onSuccess(code,value);
              }

              // Transport or parse errors are passed on to the listener after the base class has
              // handled them.
              @Override
              public void onFailure(Throwable e) {
                super.onFailure(e);
                listener.onFailure(e);
              }
         };

         // No extra headers are sent; the builder is still given an empty map.
         HashMap<String, String> headers = new HashMap<>();
         TypeReference<Map<String,String>> paramsType = new TypeReference<Map<String,String>>(){};
         // Serialising to JSON and parsing back yields a new Map<String,String>, so later changes
         // to parameterMap do not reach the queued request.
         Map<String,String> params = JSON.parseObject(JSON.toJSONString(parameterMap), paramsType);

          //进行网络请求
         HttpUtil.get(url).tag(context).headers(headers).params(params) .enqueue(serverCallBack);
    }

    /**
     * Same flow as getPrivacyUrl, except that the body is parsed into GetPrivacyVersion and that
     * bean is what the listener receives.
     */
    public static final void getPrivacyVersion(
        final Context context,
        String url,
        Map<String,String> parameterMap,
        final RequestSateListener<GetPrivacyVersion> listener
    ) {
         //输入参数校验
         NullPointerException parameterError = BeanFieldNullChecker.check(parameterMap);
         if (parameterError != null) {
              listener.onFailure(parameterError);
              return;
         }

         //网络访问封装类
         ServerCallBack<GetPrivacyVersion> serverCallBack = new ServerCallBack<GetPrivacyVersion>(listener, new DataModelParser<GetPrivacyVersion>(GetPrivacyVersion.class) {
         }) {
              @Override
              public void onSuccess(int code, GetPrivacyVersion value) {
                super.onSuccess(code,value);
                //数据校验
                NullPointerException responseError = BeanFieldNullChecker.check(value);
                if (responseError != null) {
                    listener.onFailure(responseError);
                    return;
                }

                listener.onSuccess(code,value);
              }

              @Override
              public void onFailure(Throwable e) {
                super.onFailure(e);
                listener.onFailure(e);
              }
         };

         HashMap<String, String> headers = new HashMap<>();
         TypeReference<Map<String,String>> paramsType = new TypeReference<Map<String,String>>(){};
         Map<String,String> params = JSON.parseObject(JSON.toJSONString(parameterMap), paramsType);

          //进行网络请求
         HttpUtil.get(url).tag(context).headers(headers).params(params) .enqueue(serverCallBack);
    }

}

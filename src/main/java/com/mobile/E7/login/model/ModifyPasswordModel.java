/*
 * Sends the two password requests to the backend at the auth manager's base URL and turns each
 * outcome into a call on the caller's NetCallback. The rule lookup is a GET on the dictionary
 * endpoint with the PASSWORD_RULE tag. The password change is a JSON POST, and both passwords are
 * RSA-encrypted first when the auth manager asks for it. Each request carries the caller's token
 * in a "token" header. Every failure path reports the same code -1, so callers cannot tell
 * transport errors, HTTP errors and empty bodies apart.
 */
package com.mobile.E7.login.model;

import com.mobile.E7.login.bean.PasswordRuleBean;
import com.mobile.E7.login.contract.ModifyPasswordContract;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.BCLSecretTool;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改密码
 */
public class ModifyPasswordModel extends BaseModelContract implements ModifyPasswordContract.Model {

    private static final String TAG = "ModifyPasswordModel";

    // 密码加密用的RSA公钥
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDUW7vAnY0JA1MYfNf7qOAyIfju9nOCZk6qdAZuwrfPR9G1Lpxn+UfkWok0CaeYn9HUshkQVoX+K6E8FTm4+6L9pGqLlC4k7V8bmHvdC2AXU8RiD2YN1p/EZ7Domza6aIlwjNeMBNPL7tlw6POmdP9EugFnLuFoKlB5NsbN23kbJwIDAQAB";

    @Override
    public void queryPasswordRule(String folwerToken, NetCallback<BaseBean<List<PasswordRuleBean>>> callback) {
        String getPasswordRuleUrl = AKAuthManager.getInstance().getBaseUrl() + "/pangu/setting/dictController/getDictValuesByTag";
        Map<String, String> param = new HashMap<>();
        param.put("sTag", "PASSWORD_RULE");

        Map<String, String> header = new HashMap<>();
        header.put("token", folwerToken);

        // The model itself is passed as the last argument, the same object the presenter later
        // hands to cancelOkHttp.
        tool.doGetByJsonType(getPasswordRuleUrl, header, param, new MyHttpCallback<BaseBean<List<PasswordRuleBean>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
                BCLLog.d(TAG, "queryPasswordRule fail : " + e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PasswordRuleBean>> responseBean) {
                // Only a null body counts as failure here; the business status code is left for
                // the presenter to check.
                if (responseBean != null) {
                    callback.onSuccessed(responseBean);
                } else {
                    callback.onFailed(-1);
                    BCLLog.d(TAG, "responseBean is null");
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int responseCode) {
                callback.onFailed(-1);
                BCLLog.d(TAG, "queryPasswordRule fail : " + responseCode);
            }


        }, this);
    }

    @Override
    public void modifyPassword(String folwerToken, String userName, String oldPwd, String newPwd, NetCallback<BaseBean<String>> callback) {
        String modifyPwdUrl = AKAuthManager.getInstance().getBaseUrl() + "/pangu/auth/authCtrl/changePassword";
        // If encryption fails, the method reports -1 and returns before any request is sent, so
        // passwords are never posted unencrypted while encryption is required.
        if (AKAuthManager.getInstance().needEncryption()) {
            try {
                oldPwd = BCLSecretTool.rsaEncryptToStringByPublicKey(oldPwd, PUBLIC_KEY);
                newPwd = BCLSecretTool.rsaEncryptToStringByPublicKey(newPwd, PUBLIC_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                BCLLog.d(TAG, "modifyPassword encrypt fail : " + e.getLocalizedMessage());
                callback.onFailed(-1);
                return;
            }
        }

        // "password" carries the old password and "newPassword" the new one, each already
        // encrypted when encryption is on; "sysId" is fixed to "PG".
        Map<String, Object> params = new HashMap<>();
        params.put("sysId", "PG");
        params.put("userName", userName);
        params.put("password", oldPwd);
        params.put("newPassword", newPwd);

        Map<String, String> header = new HashMap<>();
        header.put("token", folwerToken);

        tool.doPostByJsonType(modifyPwdUrl, header, params, new MyHttpCallback<BaseBean<String>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
                BCLLog.d(TAG, "queryPasswordRule fail : " + e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Response response, BaseBean<String> responseBean) {
                // As in the rule query, a non-null body counts as success even if its status code
                // reports an error.
                if (responseBean != null) {
                    callback.onSuccessed(responseBean);
                } else {
                    callback.onFailed(-1);
                    BCLLog.d(TAG, "responseBean is null");
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int responseCode) {
                callback.onFailed(-1);
                BCLLog.d(TAG, "queryPasswordRule fail : " + responseCode);
            }


        }, this);
    }
}

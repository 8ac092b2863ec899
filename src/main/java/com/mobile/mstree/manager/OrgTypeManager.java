/*
 * Keeps a list of organization type IDs, fetched from the platform's org-type endpoint, so callers
 * can ask whether a given type ID counts as an organization. getOrgTypeFromWeb first wipes the
 * saved data. If a user is logged in, it then sends a GET with the user's token, and a response
 * carrying the OK status code goes to saveOrgTypeInfo. saveOrgTypeInfo builds string IDs from the
 * list and writes the bean both as JSON in shared preferences and to an in-memory field. isOrg
 * answers from the in-memory field, filling it from storage through getOrgTypeFromLocal on first
 * use.
 */
package com.mobile.mstree.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.mstree.bean.OrgTypeInfo;
import com.mobile.mstree.web_manager.CMWebMacro;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrgTypeManager extends BaseModelContract {

    /**
     * volatile, so the double-checked lock in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile OrgTypeManager orgTypeManager;
    /**
     * In-memory copy of the saved bean; null until isOrg loads it from storage or a save replaces
     * it.
     */
    private OrgTypeInfoListBean orgTypeInfoList;
    /**
     * Shared-preferences key under which the bean is stored as JSON.
     */
    private String ORG_TYPE_INFO = "OrgTypeInfo";

    private OrgTypeManager() {
    }

    public static OrgTypeManager getInstance() {
        if (orgTypeManager == null) {
            synchronized (OrgTypeManager.class) {
                if (orgTypeManager == null) {
                    orgTypeManager = new OrgTypeManager();
                }
            }
        }
        return orgTypeManager;
    }

    /**
     * 请求平台机构类型
     */
    public void getOrgTypeFromWeb() {
        // Clears the stored and cached data first, so with no user or a failed request isOrg
        // returns false instead of answering from the last fetch; saving null stores an empty ID
        // list.
        saveOrgTypeInfo(null);

        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            BCLLog.e("userInfo == null");
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + CMWebMacro.GET_ORG_TYPE;

        Map<String, String> headers = new HashMap<>();
        // The header is added only for a non-empty token, with newline characters stripped because
        // OkHttp rejects them in header values.
        if (!TextUtils.isEmpty(akUser.getToken())) {
            headers.put("token", akUser.getToken().replace("\n", ""));
        }

        HashMap<String, String> params = new HashMap<>();
        // The failure and error callbacks only log, so after them the data stays as cleared by the
        // first step.
        tool.doGetByJsonType(url, headers, params, new MyHttpCallback<BaseBean<ArrayList<OrgTypeInfo>>>() {

                    public void onFailure(Call call, IOException e) {
                        BCLLog.e("getOrgType:" + e.getMessage());
                    }

                    public void onSuccess(Response response, BaseBean<ArrayList<OrgTypeInfo>> result) {
                        // Only a response whose status code equals the OK code is saved; any other
                        // status keeps the cleared state.
                        if (result != null && result.getStatusCode().equals(CMWebMacro.API_COMMON_INF_OK)) {
                            saveOrgTypeInfo(result.getContent());
                        }
                    }

                    @Override
                    public void onError(Response response, int code) {
                        BCLLog.e("getOrgType:" + response.message());
                    }

                    public void onBeforeRequest(Request request) {
                    }
                }, this
        );
    }

    public OrgTypeInfoListBean getOrgTypeFromLocal() {
        String string = SPUtils.getInstance().getString(ORG_TYPE_INFO, null);
        // A missing or empty stored value gives null, the same result as a parse failure below.
        if (TextUtil.isEmpty(string)) {
            return null;
        }
        OrgTypeInfoListBean fromJson = null;
        try {
            fromJson = GsonUtils.fromJson(string, OrgTypeInfoListBean.class);
        } catch (Exception e) {
            BCLLog.e("GsonUtils.fromJson(string, OrgTypeInfoListBean.class)");
        }

        return fromJson;
    }

    /**
     * 判断传入的机构类型是否为机构
     *
     * @param orgTypeId 机构类型ID
     * @return 是否在已保存的机构类型ID列表中
     */
    public boolean isOrg(String orgTypeId) {
        // Loaded from storage on the first call; each save also replaces this field.
        if (orgTypeInfoList == null) {
            orgTypeInfoList = getInstance().getOrgTypeFromLocal();
        }

        // The cache load above runs before this argument check, so even a call with an empty ID
        // fills the field.
        if (TextUtil.isEmpty(orgTypeId)) {
            return false;
        }

        if (orgTypeInfoList == null) {
            return false;
        }

        // An empty list, which is what the clearing save in getOrgTypeFromWeb writes, answers
        // false for every ID.
        if (orgTypeInfoList.getIds() == null || orgTypeInfoList.getIds().isEmpty()) {
            return false;
        }

        // Matching is exact string equality: an id of 5 is stored as "5", so isOrg("5") is true
        // and isOrg("05") is false.
        return orgTypeInfoList.getIds().contains(orgTypeId);
    }

    private void saveOrgTypeInfo(ArrayList<OrgTypeInfo> orgTypeInfoList) {

        OrgTypeInfoListBean orgTypeInfoListBean = new OrgTypeInfoListBean();
        orgTypeInfoListBean.setList(orgTypeInfoList);
        // Both the raw list and the derived ID strings are persisted, so a reload needs no
        // conversion before isOrg can use it.
        orgTypeInfoListBean.setIds(getIdsByOrgTypeInfoList(orgTypeInfoList));

        String s = GsonUtils.toJson(orgTypeInfoListBean);
        SPUtils.getInstance().put(ORG_TYPE_INFO, s);
        // Memory is updated right after the disk write, so isOrg sees the new data without
        // rereading storage.
        this.orgTypeInfoList = orgTypeInfoListBean;
    }

    private List<String> getIdsByOrgTypeInfoList(ArrayList<OrgTypeInfo> orgTypeInfoArrayList) {
        List<String> ids = new ArrayList<>();
        // Returns an empty list rather than null, so the saved ids field is never null.
        if (orgTypeInfoArrayList == null || orgTypeInfoArrayList.size() == 0) {
            return ids;
        }
        for (OrgTypeInfo info : orgTypeInfoArrayList) {
            ids.add("" + info.getId());
        }
        return ids;
    }


    /**
     * Gson reads and writes both fields directly, public or private alike; the accessors serve
     * other callers.
     */
    public class OrgTypeInfoListBean {
        public List<String> ids;
        private ArrayList<OrgTypeInfo> list;

        public List<String> getIds() {
            return ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public ArrayList<OrgTypeInfo> getList() {
            return list;
        }

        public void setList(ArrayList<OrgTypeInfo> list) {
            this.list = list;
        }
    }
}

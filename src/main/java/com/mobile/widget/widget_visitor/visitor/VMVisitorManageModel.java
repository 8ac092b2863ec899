/*
 * Builds and sends the two visitor-appointment requests used by the list screen. Each request
 * hands a URL, a token header and a parameter map to the inherited tool's doPostByJsonType,
 * together with the caller's callback and this model. acquireData takes its URL and token from the
 * caller, while getVisitorDetail builds both from AKAuthManager at call time.
 */
package com.mobile.widget.widget_visitor.visitor;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VMVisitorManageModel extends BaseModelContract implements VMVisitorContract.IVMVisitorManageModel {

    /**
     * Every value except isPage is passed through as the caller's String, so page number and size
     * reach the request as text. isPage is always the Boolean true, and a null argument is stored
     * as a null map entry rather than dropped.
     */
    @Override
    public void acquireData(String url, String token, String dtStartTimeStart, String dtStartTimeEnd, String
            currentPage, String pageSize, String iAppointmentStatus, MyHttpCallback myHttpCallback) {
        Map<String, String> addHeads = new HashMap<>();
        addHeads.put("token", token);
        Map<String, Object> params = new HashMap<>();
        {
            params.put("dtStartTimeStart", dtStartTimeStart);
            params.put("dtStartTimeEnd", dtStartTimeEnd);
            params.put("currentPage", currentPage);
            params.put("pageSize", pageSize);
            params.put("isPage", true);
            params.put("iAppointmentStatus", iAppointmentStatus);
        }
        tool.doPostByJsonType(url, addHeads, params, myHttpCallback, this);
    }

    /**
     * Sends one parameter, sId, set to the given ssid. The token header is read from the current
     * AKUser on each call, so a token that changed between calls is picked up.
     */
    @Override
    public void getVisitorDetail(String ssid, MyHttpCallback<BaseBean<List<Visitor>>>
            myHttpCallback) {
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/visitorAppointment/queryVisitorBySid";
        Map<String, Object> params = new HashMap<>();
        {
            params.put("sId", ssid);
        }
        Map<String, String> addHeads = new HashMap<>();
        addHeads.put("token", userInfo.getToken());
        tool.doPostByJsonType(url, addHeads, params, myHttpCallback, this);
    }
}

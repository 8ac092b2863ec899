package com.mobile.bcwprivacy.network;

import com.mobile.bcwprivacy.network.bean.GetPrivacyUrlResponse;
import com.mobile.bcwprivacy.network.bean.GetPrivacyVersion;

import java.util.Map;

/**
 * 供客户端实现的接口
 */
public interface BCWNetworkManager {

    /**
     * 获取隐私、用户协议、权限说明、第三方SDK的最新url
     */
    void getPrivacyUrl(Map<String, String> parameters, GetPrivacyUrlResponse listener);

    /**
     * 获取隐私、用户协议、权限说明、第三方SDK的最新版本，用于比对本地记录的版本
     */
    void getPrivacyVersion(Map<String, String> parameters, GetPrivacyVersion listener);
}

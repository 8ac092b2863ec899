package com.mobile.bcwprivacy.enumeration;

/**
 * The privacy documents. The code is the urlType sent to the privacy server; code - 1 is the
 * document's index in the server's version list.
 */
public enum BCWPrivacyUrlType {
    BCWPrivacyUrl(1),
    BCWUserAgreementUrl(2),
    BCWSDKUrl(3),
    BCWPermissionUrl(4),
    BCWAgreementNameList(5);

    private final int code;

    BCWPrivacyUrlType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

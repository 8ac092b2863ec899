package com.mobile.bcwprivacy.enumeration;

/**
 * The permissions the app explains before asking for them. The code keys the record of whether
 * the explanation was accepted.
 */
public enum BCWPermission {
    Camera(1),
    Mic(2),
    LocationForWifi(3),
    LocationForMap(4),
    Storage(5),
    PHONE(6),
    CALL_PHONE(7),
    StorageAndCamera(8);

    private final int code;

    BCWPermission(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

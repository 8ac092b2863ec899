package com.mobile.widget.easy7.pt.device;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;

import org.json.JSONObject;

/**
 * Channel details from the platform's JSON (keys named as PT_DeviceDetails' fields).
 */
public class PT_DeviceDetailsFormatUtils {
    private static final Gson gson = new Gson();

    private PT_DeviceDetailsFormatUtils() {
    }

    /**
     * @return the details, or null when the object is missing or does not fit
     */
    public static PT_DeviceDetails formatDetailsFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return gson.fromJson(jsonObject.toString(), PT_DeviceDetails.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

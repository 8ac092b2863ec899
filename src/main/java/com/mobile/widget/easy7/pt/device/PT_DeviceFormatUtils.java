package com.mobile.widget.easy7.pt.device;

import com.google.gson.Gson;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.PT_Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tree nodes from the platform's JSON, and their order on screen.
 */
public class PT_DeviceFormatUtils {
    private static final Gson gson = new Gson();

    private PT_DeviceFormatUtils() {
    }

    /**
     * @return the nodes of a JSON array; elements that are no object are left out
     */
    public static List<PT_Device> formatListFromJsonArray(JSONArray jsonArray) {
        List<PT_Device> devices = new ArrayList<>();
        if (jsonArray == null) {
            return devices;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) {
                devices.add(gson.fromJson(item.toString(), PT_Device.class));
            }
        }
        return devices;
    }

    /**
     * @return the node itself of a tree level (its "items" are the children)
     */
    public static PT_Device formatRootEntityFromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        JSONObject root = new JSONObject(jsonObject.toString());
        root.remove("items");
        return gson.fromJson(root.toString(), PT_Device.class);
    }

    /**
     * @return a new list in the order of Easy7Device.compareTo: channels first, each group by caption
     */
    public static List<Easy7Device> sortListByName(List<Easy7Device> devices) {
        List<Easy7Device> sorted = new ArrayList<>();
        if (devices == null) {
            return sorted;
        }
        for (Easy7Device device : devices) {
            if (device != null) {
                sorted.add(device);
            }
        }
        Collections.sort(sorted);
        return sorted;
    }
}

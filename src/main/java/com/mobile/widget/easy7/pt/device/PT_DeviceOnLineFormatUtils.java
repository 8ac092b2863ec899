package com.mobile.widget.easy7.pt.device;

import com.google.gson.Gson;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Online states from the platform's JSON: either objects (one PT_DeviceOnLine each) or the bare ids
 * of the devices in that state.
 */
public class PT_DeviceOnLineFormatUtils {
    private static final Gson gson = new Gson();

    private PT_DeviceOnLineFormatUtils() {
    }

    /**
     * @throws JSONException when an element is no object
     */
    public static List<PT_DeviceOnLine> formatListFromJsonArray(JSONArray jsonArray) throws JSONException {
        List<PT_DeviceOnLine> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            list.add(gson.fromJson(item.toString(), PT_DeviceOnLine.class));
        }
        return list;
    }

    /**
     * @return the ids of an array of bare ids
     */
    public static ArrayList<String> formatListFromJsonArrayNew(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.opt(i);
            if (item != null && item != JSONObject.NULL) {
                list.add(item.toString());
            }
        }
        return list;
    }
}

/*
 * Keeps one shared holder, created on the first getInstance call, for a single current ComDevice
 * and a list of face devices, so separate screens can pass them around. The list is stored by
 * reference, so clearFaceDeviceList empties the caller's own list in place, and a null or empty
 * list is left alone.
 */
package com.mobile.widget.personinquirykit.popwindow;

import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;

import java.util.ArrayList;
import java.util.List;

public class AreaListUtil {
    private static AreaListUtil uniqueInstance;
    private ComDevice Device;
    private List<ComDevice> faceList;

    public static AreaListUtil getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new AreaListUtil();
        }
        return uniqueInstance;
    }

    public ComDevice getDevice() {
        return Device;
    }

    public void setDevice(ComDevice device) {
        this.Device = device;
    }

    public void clearDevice() {
        this.Device = null;
    }

    public List<ComDevice> getFaceDeviceList() {
        return faceList;
    }

    public void setFaceDeviceList(List<ComDevice> deviceList) {
        faceList = deviceList;
    }

    public void clearFaceDeviceList() {
        if (faceList != null && faceList.size() > 0) {
            faceList.clear();
        }
    }


}

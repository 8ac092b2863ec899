/*
 * Holds one alarm record as plain fields with getters and setters, and is Serializable so it can
 * be passed as a whole. The one setter with logic is setStrParam: it reads two bit-mask arrays
 * from the JSON text and expands them into lists of linked snapshot and video channel numbers.
 * Those lists are rebuilt on every call and are read through getArrayLinkSnap and
 * getArrayLinkVideo. Fields such as imageLoadfd, isSelect and position start at -1 or 0 to mark
 * "not loaded", "not selected" or "no position".
 */
package com.mobile.support.common.alarm.popWindow;

import com.mobile.support.common.po.FaceAlarmInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String strId;
    private String strHostId;
    private int iHaveRead;
    private String channelId;
    private String Id;  //报警的唯一Id
    private String strParam;
    private String strAlarmType;
    private int iAlarmTypeId;
    private int RetryTime;
    private String strDescription;
    private String dtTime;
    private String strImage;
    private String channelCaption;
    private String hostCaption;//报警来源
    private int iAlarmStatus;//报警状态
    private int iChannelNum;//通道数

    private String montageAlarmDescription;
    private int preRecordTime;

    private int postRecordTime;
    private int objTypeId;
    private boolean imageIsLoad;
    /**
     * Stays -1 until setImageLoadfd stores a load index.
     */
    private int imageLoadfd = -1;//报警图片加载索引值，-1代表未加载
    private int isSelect = 0;//是否已经选中的标志
    private int alarmSubParam;
    /**
     * Starts at -1, so an alarm with no sub type set reads as -1 rather than 0.
     */
    private int alarmSubTypeId = -1;  //报警子类id
    private FaceAlarmInfo faceAlarmInfo; //人脸报警特有的信息
    /**
     * Returns the live list, not a copy, so callers see the next setStrParam clear and refill it.
     */
    public ArrayList<Integer> getArrayLinkSnap() {
        return arrayLinkSnap;
    }

    public ArrayList<Integer> getArrayLinkVideo() {
        return arrayLinkVideo;
    }

    /**
     * Field initializers run before any setter, so these lists exist even though they are declared
     * below the getters.
     */
    private ArrayList<Integer> arrayLinkSnap = new ArrayList<Integer>();
    private ArrayList<Integer> arrayLinkVideo = new ArrayList<Integer>();

    public void setPostRecordTime(int postRecordTime) {
    }

    public void setPreRecordTime(int preRecordTime) {
    }

    public int getPostRecordTime() {
        return postRecordTime;
    }

    public int getPreRecordTime() {
        return preRecordTime;
    }
    /**
     * Starts at -1 until setPosition stores a position.
     */
    private int position=-1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public int getiAlarmStatus() {
        return iAlarmStatus;
    }

    public void setiAlarmStatus(int iAlarmStatus) {
        this.iAlarmStatus = iAlarmStatus;
    }

    public int getiChannelNum() {
        return iChannelNum;
    }

    public void setiChannelNum(int iChannelNum) {
        this.iChannelNum = iChannelNum;
    }

    public int getRetryTime() {
        return RetryTime;
    }

    public void setRetryTime(int retryTime) {
        RetryTime = retryTime;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }

    public int getiHaveRead() {
        return iHaveRead;
    }

    public void setiHaveRead(int iHaveRead) {
        this.iHaveRead = iHaveRead;
    }

    public String getStrParam() {
        return strParam;
    }

    /**
     * Both lists are cleared before parsing, so after a failed parse they hold no old channels; if
     * parsing fails midway they keep only the channels added before the failure.
     */
    public void setStrParam(String strParam) {
        this.strParam = strParam;
        arrayLinkSnap.clear();
        arrayLinkVideo.clear();
        try {
            // The text must be a JSON object holding integer arrays under both "alarm_snap" and
            // "alarm_video"; if either is missing, a JSONException skips all decoding.
            JSONObject jsObject = new JSONObject(strParam);
            JSONArray arraySnap = jsObject.getJSONArray("alarm_snap");
            JSONArray arrayVideo = jsObject.getJSONArray("alarm_video");

            // Each array element is a 32-bit mask; bit j of element i maps to channel j*32 + i.
            // Example: alarm_snap [5] has bits 0 and 2 set, giving channels 0 and 64. Because j is
            // the outer loop, channels are added grouped by bit number, not by element.
            for (int j = 0; j < 32; j++) {
                for (int i = 0; i < arraySnap.length(); i++) {
                    int value = arraySnap.getInt(i);
                    // An element of -1 (every bit set) is skipped. Any other negative value still
                    // has bit 31 set, which gives channel 992 + i.
                    if (value != -1) {
                        if (((value >> j) & 0x01) == 1) {
                            int channel = (j * 32) + i;
                            arrayLinkSnap.add(channel);
                        }
                    }

                }
            }
            // Same decoding as the snapshot loop, applied to the video masks.
            for (int j = 0; j < 32; j++) {
                for (int i = 0; i < arrayVideo.length(); i++) {
                    int value = arrayVideo.getInt(i);
                    if (value != -1) {
                        if (((value >> j) & 0x01) == 1) {
                            int channel = (j * 32) + i;
                            arrayLinkVideo.add(channel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStrAlarmType() {
        return strAlarmType;
    }

    public void setStrAlarmType(String strAlarmType) {
        this.strAlarmType = strAlarmType;
    }

    public int getiAlarmTypeId() {
        return this.iAlarmTypeId;
    }

    public void setiAlarmTypeId(int iAlarmTypeId) {
        this.iAlarmTypeId = iAlarmTypeId;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public String getChannelCaption() {
        return channelCaption;
    }

    public void setChannelCaption(String channelCaption) {
        this.channelCaption = channelCaption;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHostCaption() {
        return hostCaption;
    }

    public void setHostCaption(String hostCaption) {
        this.hostCaption = hostCaption;
    }

    public boolean isImageIsLoad() {
        return imageIsLoad;
    }

    public void setImageIsLoad(boolean imageIsLoad) {
        this.imageIsLoad = imageIsLoad;
    }

    public int getImageLoadfd() {
        return imageLoadfd;
    }

    public void setImageLoadfd(int imageLoadfd) {
        this.imageLoadfd = imageLoadfd;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMontageAlarmDescription() {
        return montageAlarmDescription;
    }

    public void setMontageAlarmDescription(String montageAlarmDescription) {
        this.montageAlarmDescription = montageAlarmDescription;
    }

    public int getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(int objTypeId) {
        this.objTypeId = objTypeId;
    }

    public int getAlarmSubTypeId() {
        return alarmSubTypeId;
    }

    public void setAlarmSubTypeId(int alarmSubTypeId) {
        this.alarmSubTypeId = alarmSubTypeId;
    }

    public int getAlarmSubParam() {
        return alarmSubParam;
    }

    public void setAlarmSubParam(int alarmSubParam) {
        this.alarmSubParam = alarmSubParam;
    }

    public FaceAlarmInfo getFaceAlarmInfo() {
        return faceAlarmInfo;
    }

    public void setFaceAlarmInfo(FaceAlarmInfo faceAlarmInfo) {
        this.faceAlarmInfo = faceAlarmInfo;
    }
}

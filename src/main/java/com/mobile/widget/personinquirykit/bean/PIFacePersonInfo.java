/*
 * Holds one face capture as a plain mutable bean whose getters and setters read and write each
 * field unchanged, with no checks or conversions. The capture point and the pictures sit in nested
 * beans, so reaching a picture's path takes subImageList, then its subImageInfoObject list, then
 * an entry, and any of these steps may be null. The outer class and all three nested classes
 * implement Serializable, so a whole capture can go through standard Java serialization as long as
 * the list it holds is serializable too.
 */
package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One face capture of /pangu/iip/iip-facesearch/faceSystemData/getFaceNormal: when and where it
 * was taken, the estimated age range, the attribute codes (looked up in PIFacePersomParam) and the
 * pictures (type 11 the face, 100 the whole scene).
 */
public class PIFacePersonInfo implements Serializable {
    private String faceID;
    /**
     * Kept as text exactly as received; nothing here parses it, so any date handling and its
     * format rest with the reader.
     */
    private String faceAppearTime;
    /**
     * Both age bounds default to 0 when absent, which cannot be told apart from a real 0, and
     * nothing keeps the lower bound at or below the upper one.
     */
    private int ageLowerLimit;
    private int ageUpLimit;
    /**
     * These attribute codes are ints, so an absent code reads as 0 just like a real code 0.
     */
    private int genderCode;
    private int skinColor;
    private int mouthOpen;
    private int eyeOpen;
    private int glassStyle;
    private int emotion;
    private int respiratorColor;
    /**
     * Unlike the other attribute codes this one is a String, so it is null when absent and must be
     * compared as text.
     */
    private String mustacheStyle;
    private ControlFaceVOBean controlFaceVO;
    private SubImageListBean subImageList;

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public String getFaceAppearTime() {
        return faceAppearTime;
    }

    public void setFaceAppearTime(String faceAppearTime) {
        this.faceAppearTime = faceAppearTime;
    }

    public int getAgeLowerLimit() {
        return ageLowerLimit;
    }

    public void setAgeLowerLimit(int ageLowerLimit) {
        this.ageLowerLimit = ageLowerLimit;
    }

    public int getAgeUpLimit() {
        return ageUpLimit;
    }

    public void setAgeUpLimit(int ageUpLimit) {
        this.ageUpLimit = ageUpLimit;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }

    public int getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(int skinColor) {
        this.skinColor = skinColor;
    }

    public int getMouthOpen() {
        return mouthOpen;
    }

    public void setMouthOpen(int mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public int getEyeOpen() {
        return eyeOpen;
    }

    public void setEyeOpen(int eyeOpen) {
        this.eyeOpen = eyeOpen;
    }

    public int getGlassStyle() {
        return glassStyle;
    }

    public void setGlassStyle(int glassStyle) {
        this.glassStyle = glassStyle;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public int getRespiratorColor() {
        return respiratorColor;
    }

    public void setRespiratorColor(int respiratorColor) {
        this.respiratorColor = respiratorColor;
    }

    public String getMustacheStyle() {
        return mustacheStyle;
    }

    public void setMustacheStyle(String mustacheStyle) {
        this.mustacheStyle = mustacheStyle;
    }

    public ControlFaceVOBean getControlFaceVO() {
        return controlFaceVO;
    }

    public void setControlFaceVO(ControlFaceVOBean controlFaceVO) {
        this.controlFaceVO = controlFaceVO;
    }

    public SubImageListBean getSubImageList() {
        return subImageList;
    }

    public void setSubImageList(SubImageListBean subImageList) {
        this.subImageList = subImageList;
    }

    /**
     * The capture point.
     */
    public static class ControlFaceVOBean implements Serializable {
        private String tollgateName;

        public String getTollgateName() {
            return tollgateName;
        }

        public void setTollgateName(String tollgateName) {
            this.tollgateName = tollgateName;
        }
    }

    public static class SubImageListBean implements Serializable {
        /**
         * The setter stores the list reference it is given, so later changes to that list show
         * through this bean.
         */
        private List<SubImageInfoObjectBean> subImageInfoObject;

        public List<SubImageInfoObjectBean> getSubImageInfoObject() {
            return subImageInfoObject;
        }

        public void setSubImageInfoObject(List<SubImageInfoObjectBean> subImageInfoObject) {
            this.subImageInfoObject = subImageInfoObject;
        }

        /**
         * One picture: its type and where it is stored.
         */
        public static class SubImageInfoObjectBean implements Serializable {
            /**
             * Finding the face or scene picture means scanning the list for the wanted type;
             * nothing ensures each type appears once or at all.
             */
            private int type;
            private String storagePath;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStoragePath() {
                return storagePath;
            }

            public void setStoragePath(String storagePath) {
                this.storagePath = storagePath;
            }
        }
    }
}

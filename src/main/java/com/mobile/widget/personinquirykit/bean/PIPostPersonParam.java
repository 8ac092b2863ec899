/*
 * Collects values that a caller sets before passing the object on. These are start and end time
 * strings, single and list forms of area and access-area ids, access mode and type as int id plus
 * String caption, person text fields, an age range, and several attributes each stored as an int
 * with a parallel String. Field initializers give the lists empty ArrayLists and the age range 0
 * to 120; the constructor then sets seven attribute ints to -1. Accessors store and return values
 * directly with no checks, and toString renders every field.
 */
package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The default ArrayLists are serializable, but a List passed to either list setter that is not
 * Serializable makes writing the object throw NotSerializableException. With no serialVersionUID,
 * any change to the field set also breaks deserializing older streams.
 */
public class PIPostPersonParam implements Serializable{

    private int iTargetTypeId;
    private String starTime;
    private String endTime;
    private String sAccessAreaCaption;
    private String sAccessAreaId;

    /**
     * Starts as an empty list, so the getter returns non-null on a fresh instance; only passing
     * null to the setter makes it null.
     */
    private List<String> sAccessAreaIdList=new ArrayList<>();
    private List<String> sAreaIdList=new ArrayList<>();

    private String sAreaCaption;
    private String sAreaId;
    /**
     * Despite sharing the leading letter of the int iAccessModeId, this field and
     * iAccessTypeCaption are Strings. They are stored apart from the ids, and nothing keeps a
     * caption in step with its id.
     */
    private String iAccessModeCaption;
    private int iAccessModeId;
    private String iAccessTypeCaption;
    private int iAccessTypeId;
    private String sPersonName;
    private String sPersonNumber;
    private String sPersonPhoneNum;
    private String sFamilyAccess;
    private String sPersonCard;

    private String roadId;
    private int gender;
    /**
     * Each int attribute below has a String partner (gender/genderStr, race/racerStr, through
     * mask/maskStr). Separate setters write the two, and no code derives one from the other, so a
     * caller that changes the int must update the String too if both are read.
     */
    private String genderStr;
    private int race;
    private String racerStr;
    private int smile;
    private String smileStr;
    private int monthOpen;
    private String monthOpenStr;
    private int eyeopen;
    private String eyeopenStr;
    private int bread;
    private String breadStr;
    private int eyeglasses;
    private String eyeglassesStr;
    private int mask;
    private String maskStr;
    /**
     * Neither setter checks the range. setSmallAge(50) keeps the range 50 to 120, while
     * setSmallAge(130) leaves smallAge above bigAge, and negative values are accepted.
     */
    private int smallAge=0;
    private int bigAge=120;

    /**
     * Returns the live list, not a copy, so adding ids through the returned reference changes this
     * object's state directly.
     */
    public List<String> getsAccessAreaIdList() {
        return sAccessAreaIdList;
    }

    /**
     * Stores the caller's reference as is, so later changes the caller makes to that list show
     * here. Passing null replaces the empty default, and the getter then returns null.
     */
    public void setsAccessAreaIdList(List<String> sAccessAreaIdList) {
        this.sAccessAreaIdList = sAccessAreaIdList;
    }

    public List<String> getsAreaIdList() {
        return sAreaIdList;
    }

    public void setsAreaIdList(List<String> sAreaIdList) {
        this.sAreaIdList = sAreaIdList;
    }

    /**
     * Lower-case after get/set, so JavaBeans naming yields property iTargetTypeId, whereas the
     * access-record class's getITargetTypeId yields ITargetTypeId.
     */
    public int getiTargetTypeId() {
        return iTargetTypeId;
    }

    public void setiTargetTypeId(int iTargetTypeId) {
        this.iTargetTypeId = iTargetTypeId;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getsAccessAreaCaption() {
        return sAccessAreaCaption;
    }

    public void setsAccessAreaCaption(String sAccessAreaCaption) {
        this.sAccessAreaCaption = sAccessAreaCaption;
    }

    public String getsAccessAreaId() {
        return sAccessAreaId;
    }

    public void setsAccessAreaId(String sAccessAreaId) {
        this.sAccessAreaId = sAccessAreaId;
    }

    public String getsAreaCaption() {
        return sAreaCaption;
    }

    public void setsAreaCaption(String sAreaCaption) {
        this.sAreaCaption = sAreaCaption;
    }

    public String getsAreaId() {
        return sAreaId;
    }

    public void setsAreaId(String sAreaId) {
        this.sAreaId = sAreaId;
    }

    public String getiAccessModeCaption() {
        return iAccessModeCaption;
    }

    public void setiAccessModeCaption(String iAccessModeCaption) {
        this.iAccessModeCaption = iAccessModeCaption;
    }

    public int getiAccessModeId() {
        return iAccessModeId;
    }

    public void setiAccessModeId(int iAccessModeId) {
        this.iAccessModeId = iAccessModeId;
    }

    public String getiAccessTypeCaption() {
        return iAccessTypeCaption;
    }

    public void setiAccessTypeCaption(String iAccessTypeCaption) {
        this.iAccessTypeCaption = iAccessTypeCaption;
    }

    public int getiAccessTypeId() {
        return iAccessTypeId;
    }

    public void setiAccessTypeId(int iAccessTypeId) {
        this.iAccessTypeId = iAccessTypeId;
    }

    public String getsPersonName() {
        return sPersonName;
    }

    public void setsPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
    }

    public String getsPersonNumber() {
        return sPersonNumber;
    }

    public void setsPersonNumber(String sPersonNumber) {
        this.sPersonNumber = sPersonNumber;
    }

    public String getsPersonPhoneNum() {
        return sPersonPhoneNum;
    }

    public void setsPersonPhoneNum(String sPersonPhoneNum) {
        this.sPersonPhoneNum = sPersonPhoneNum;
    }

    public String getsFamilyAccess() {
        return sFamilyAccess;
    }

    public void setsFamilyAccess(String sFamilyAccess) {
        this.sFamilyAccess = sFamilyAccess;
    }

    public String getsPersonCard() {
        return sPersonCard;
    }

    public void setsPersonCard(String sPersonCard) {
        this.sPersonCard = sPersonCard;
    }

    public int getSmallAge() {
        return smallAge;
    }

    public void setSmallAge(int smallAge) {
        this.smallAge = smallAge;
    }

    public int getBigAge() {
        return bigAge;
    }

    public void setBigAge(int bigAge) {
        this.bigAge = bigAge;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public String getRacerStr() {
        return racerStr;
    }

    public void setRacerStr(String racerStr) {
        this.racerStr = racerStr;
    }

    public int getSmile() {
        return smile;
    }

    public void setSmile(int smile) {
        this.smile = smile;
    }

    public String getSmileStr() {
        return smileStr;
    }

    public void setSmileStr(String smileStr) {
        this.smileStr = smileStr;
    }

    public int getMonthOpen() {
        return monthOpen;
    }

    public void setMonthOpen(int monthOpen) {
        this.monthOpen = monthOpen;
    }

    public String getMonthOpenStr() {
        return monthOpenStr;
    }

    public void setMonthOpenStr(String monthOpenStr) {
        this.monthOpenStr = monthOpenStr;
    }

    public int getEyeopen() {
        return eyeopen;
    }

    public void setEyeopen(int eyeopen) {
        this.eyeopen = eyeopen;
    }

    public String getEyeopenStr() {
        return eyeopenStr;
    }

    public void setEyeopenStr(String eyeopenStr) {
        this.eyeopenStr = eyeopenStr;
    }

    public int getBread() {
        return bread;
    }

    public void setBread(int bread) {
        this.bread = bread;
    }

    public String getBreadStr() {
        return breadStr;
    }

    public void setBreadStr(String breadStr) {
        this.breadStr = breadStr;
    }

    public int getEyeglasses() {
        return eyeglasses;
    }

    public void setEyeglasses(int eyeglasses) {
        this.eyeglasses = eyeglasses;
    }

    public String getEyeglassesStr() {
        return eyeglassesStr;
    }

    public void setEyeglassesStr(String eyeglassesStr) {
        this.eyeglassesStr = eyeglassesStr;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getMaskStr() {
        return maskStr;
    }

    public void setMaskStr(String maskStr) {
        this.maskStr = maskStr;
    }

    /**
     * Runs after the field initializers, so the lists, smallAge and bigAge already hold their
     * defaults. It then sets race, smile, monthOpen, eyeopen, bread, eyeglasses and mask to -1,
     * leaving gender and the int ids at 0.
     */
    public PIPostPersonParam() {
       race=-1;smile=-1;monthOpen=-1;eyeopen=-1;bread=-1;eyeglasses=-1;mask=-1;
    }

    /**
     * smallAge and bigAge are wrapped in single quotes even though they are ints, and the lists
     * print through their own toString. For a new instance the text includes race=-1, gender=0,
     * smallAge='0', bigAge='120' and sAccessAreaIdList=[].
     */
    @Override
    public String toString() {
        return "PIPostPersonParam{" +
                "iTargetTypeId=" + iTargetTypeId +
                ", starTime='" + starTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sAccessAreaCaption='" + sAccessAreaCaption + '\'' +
                ", sAccessAreaId='" + sAccessAreaId + '\'' +
                ", sAreaCaption='" + sAreaCaption + '\'' +
                ", sAreaId='" + sAreaId + '\'' +
                ", iAccessModeCaption='" + iAccessModeCaption + '\'' +
                ", iAccessModeId=" + iAccessModeId +
                ", iAccessTypeCaption='" + iAccessTypeCaption + '\'' +
                ", iAccessTypeId=" + iAccessTypeId +
                ", sPersonName='" + sPersonName + '\'' +
                ", sPersonNumber='" + sPersonNumber + '\'' +
                ", sPersonPhoneNum='" + sPersonPhoneNum + '\'' +
                ", sFamilyAccess='" + sFamilyAccess + '\'' +
                ", sPersonCard='" + sPersonCard + '\'' +
                ", smallAge='" + smallAge + '\'' +
                ", bigAge='" + bigAge + '\'' +
                ", roadId='" + roadId + '\'' +
                ", gender=" + gender +
                ", genderStr='" + genderStr + '\'' +
                ", race=" + race +
                ", racerStr='" + racerStr + '\'' +
                ", smile=" + smile +
                ", smileStr='" + smileStr + '\'' +
                ", monthOpen=" + monthOpen +
                ", monthOpenStr='" + monthOpenStr + '\'' +
                ", eyeopen=" + eyeopen +
                ", eyeopenStr='" + eyeopenStr + '\'' +
                ", bread=" + bread +
                ", breadStr='" + breadStr + '\'' +
                ", eyeglasses=" + eyeglasses +
                ", eyeglassesStr='" + eyeglassesStr + '\'' +
                ", mask=" + mask +
                ", maskStr='" + maskStr + '\'' +
                ", sAccessAreaIdList=" + sAccessAreaIdList +
                ", sAreaIdList=" + sAreaIdList +
                '}';
    }
}

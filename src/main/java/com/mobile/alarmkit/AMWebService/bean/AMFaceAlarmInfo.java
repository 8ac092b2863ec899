/*
 * Holds one face alarm record as a tree of plain serializable beans. The top-level object carries
 * the alarm's identifiers, times, levels and filter lists, plus one FaceControlObjectBean and a
 * list of FaceObjectBean entries. Each face bean in turn holds a sub-image list wrapper and a
 * control-face bean, and the two face branches use parallel nested types, the second set marked by
 * an X suffix. State is read and written through getter and setter pairs that do no validation,
 * copying or derivation. There is no required call order, and a field never set keeps its Java
 * default of 0, false or null.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime computes one from the
 * class name, its fields and its non-private methods. Adding, removing or retyping a field, or
 * renaming an accessor, changes that value, and bytes written before the change then fail to read
 * back with InvalidClassException. Every non-transient object reachable from these fields must be
 * serializable when written, which is why the nested types implement Serializable too.
 */
public class AMFaceAlarmInfo implements Serializable {

    private String owner;
    /**
     * The String identifiers in this class, such as this one, tollgateID, dispositionID, deviceID
     * and notificationID, are stored exactly as given, with no null, empty or format check.
     */
    private String cntObjectID;
    private String tollgateID;
    /**
     * Int flags and codes such as this one, notificationType, type, result, rangeID and alarmLevel
     * read as 0 when never set. The class defines no named constants for their values, so a real
     * code of 0 cannot be told apart from an unset field.
     */
    private int arrest;
    private String dispositionID;
    private int notificationType;
    /**
     * Kept as a String that nothing here parses or checks. Callers that compare or sort alarms by
     * time must parse it themselves, and a null or empty value passes through unchanged.
     */
    private String triggerTime;
    private int type;
    private String deviceID;
    /**
     * Declared as Object, so any value can be stored here. When the alarm is written with Java
     * serialization, the stored value's runtime class must itself be Serializable. Otherwise
     * writing the whole alarm fails with NotSerializableException, even though the field compiles.
     */
    private Object token;
    private int result;
    /**
     * A single nested face record, separate from the faceObject list below. The two are
     * independent fields and nothing keeps them consistent, so a caller may set one, both or
     * neither. An unset one reads back as null.
     */
    private FaceControlObjectBean faceControlObject;
    /**
     * Independent of the rangeID fields inside FaceControlObjectBean and FaceObjectBean; setting
     * one never updates the others.
     */
    private int rangeID;
    private int alarmLevel;
    private String notificationID;
    /**
     * Plain text held as given; there is no length limit or trimming.
     */
    private String title;
    /**
     * A primitive boolean, so it defaults to false and its getter uses the is prefix. Under
     * JavaBeans naming the property is still called showCapture.
     */
    private boolean showCapture;
    /**
     * The list reference is stored and returned as passed, with no defensive copy. Later changes
     * to the caller's list, or to the list obtained from the getter, therefore show up in this
     * object. It defaults to null rather than to an empty list, so null-check it before iterating.
     */
    private List<String> tollgateIdList;
    /**
     * Held the same way as tollgateIdList: shared reference, no copy, and null until set. It is
     * separate from the single libraryID inside the face beans.
     */
    private List<String> libraryIdList;
    /**
     * Element type is FaceObjectBean, not FaceControlObjectBean, so the single faceControlObject
     * cannot be added to this list without converting it. Like the other lists, it is null until
     * set and is stored without copying.
     */
    private List<FaceObjectBean> faceObject;
    /**
     * Declared last although its accessors come first. Source order of fields does not affect
     * access, and Java serialization orders fields by its own rule rather than by declaration.
     * This deviceID-like value is separate from deviceID above and from the deviceID fields in the
     * nested beans.
     */
    private String panguDevId;

    public String getPanguDevId() {
        return panguDevId;
    }

    public void setPanguDevId(String panguDevId) {
        this.panguDevId = panguDevId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCntObjectID() {
        return cntObjectID;
    }

    public void setCntObjectID(String cntObjectID) {
        this.cntObjectID = cntObjectID;
    }

    public String getTollgateID() {
        return tollgateID;
    }

    public void setTollgateID(String tollgateID) {
        this.tollgateID = tollgateID;
    }

    public int getArrest() {
        return arrest;
    }

    public void setArrest(int arrest) {
        this.arrest = arrest;
    }

    public String getDispositionID() {
        return dispositionID;
    }

    public void setDispositionID(String dispositionID) {
        this.dispositionID = dispositionID;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Returns the stored reference with static type Object, so callers cast it to the type they
     * stored. A wrong cast fails with ClassCastException at the call site, not here.
     */
    public Object getToken() {
        return token;
    }

    /**
     * Accepts any reference, including null, with no type check. The serializability rule noted on
     * the field applies to whatever is passed.
     */
    public void setToken(Object token) {
        this.token = token;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns null until setFaceControlObject has been called. The returned bean is the same
     * instance that was set, so changes made through it alter this alarm.
     */
    public FaceControlObjectBean getFaceControlObject() {
        return faceControlObject;
    }

    public void setFaceControlObject(FaceControlObjectBean faceControlObject) {
        this.faceControlObject = faceControlObject;
    }

    public int getRangeID() {
        return rangeID;
    }

    public void setRangeID(int rangeID) {
        this.rangeID = rangeID;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public boolean isShowCapture() {
        return showCapture;
    }

    public void setShowCapture(boolean showCapture) {
        this.showCapture = showCapture;
    }

    /**
     * Returns the internal reference itself, so adding to or clearing the result edits this
     * object's list.
     */
    public List<String> getTollgateIdList() {
        return tollgateIdList;
    }

    /**
     * Stores the caller's list without copying. Passing null clears the field, and passing an
     * empty list is kept as empty, not as null.
     */
    public void setTollgateIdList(List<String> tollgateIdList) {
        this.tollgateIdList = tollgateIdList;
    }

    public List<String> getLibraryIdList() {
        return libraryIdList;
    }

    public void setLibraryIdList(List<String> libraryIdList) {
        this.libraryIdList = libraryIdList;
    }

    /**
     * Returns null until set; callers walking the faces should check for null and for an empty
     * list before indexing.
     */
    public List<FaceObjectBean> getFaceObject() {
        return faceObject;
    }

    public void setFaceObject(List<FaceObjectBean> faceObject) {
        this.faceObject = faceObject;
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing AMFaceAlarmInfo and
     * carries no hidden outer reference. Its fields mirror FaceObjectBean with two differences.
     * Here eyeOpen, mouthOpen, glassStyle, capStyle and respiratorColor are Strings where
     * FaceObjectBean has ints, and mustacheStyle exists only here. Values cannot move between the
     * two types by a plain field copy without converting those five fields.
     */
    public static class FaceControlObjectBean implements Serializable {
        //是否有犯罪嫌疑
        private int isCriminalInvolved;

        /**
         * Most attribute fields in this bean are int codes whose meanings this class does not
         * define. An unset one reads as 0, indistinguishable from a real code of 0.
         */
        private int skinColor;
        private int glassColor;
        private int isForeigner;
        private int smile;
        private int chineseAccentCode;
        //脸型
        private int faceStyle;
        private int residenceAdminDivision;//行政区代码

        private int corpseConditionCode;//疑似尸源情况
        private int accompanyNumber;
        /**
         * Stored as an int, like latitude below. This class applies no scaling or range check, so
         * any conversion to another form is up to the caller.
         */
        private int longitude;
        private int nativeCityCode;
        /**
         * The only floating-point field in this bean, and nothing bounds it. A caller cannot rely
         * on it lying in any particular range from this class alone, and an unset value reads as
         * 0.0.
         */
        private double similaritydegree;
        /**
         * A time kept as an unparsed String, like faceAppearTime; there is no format check.
         */
        private String locationMarkTime;
        /**
         * Nothing checks that this stays at or below ageUpLimit. A record with a lower limit of 40
         * and an upper limit of 30 is stored as it is.
         */
        private int ageLowerLimit;
        private int criminalInvolvedSpecilisationCode;//涉嫌犯罪细化类别
        /**
         * The four fields leftTopX, leftTopY, rightBtmX and rightBtmY are separate ints with no
         * check between them. A right-bottom value smaller than its left-top value is accepted
         * unchanged.
         */
        private int leftTopY;
        private int leftTopX;
        private int coatColor;
        private int isSuspectedTerrorist;//是否为疑似恐怖分子
        /**
         * A String identifier, stored as given; null when unset.
         */
        private String faceID;
        private int isVictim;
        private int hairStyle;
        private int genderCode;
        //是否有羁押嫌疑人
        private int isDetainees;
        /**
         * Free text with no null or length check.
         */
        private String name;

        //是否司机
        private int isDriver;
        /**
         * A String, unlike the int codes around it. It is separate from panguTollgateID here and
         * from the alarm-level tollgateID and tollgateIdList.
         */
        private String tollgateNumber;
        /**
         * Holds a SubImageListBean wrapper rather than the list itself. Reaching an image takes
         * getSubImageList().getSubImageInfoObject(), and either step can return null when unset.
         */
        private SubImageListBean subImageList;
        private int attitude;

        //是否重点可疑人
        private int isSuspiciousPerson;
        /**
         * An int, while libraryID below is a String. The two are independent fields with no link
         * kept between them.
         */
        private int repoID;
        private int jobCategory;//就业情况
        private String targetID;
        private int ageUpLimit;
        /**
         * Independent of tollgateNumber and of the outer tollgateID; setting one never fills the
         * others.
         */
        private String panguTollgateID;
        /**
         * Its accessors are getIDType and setIDType. JavaBeans decapitalisation keeps a name
         * unchanged when its first two letters are capitals, so these map to a property called
         * IDType, not iDType. A tool that matches property names to field names can miss it.
         */
        private int iDType;//证件种类

        private int latitude;
        private int memberTypeCode;
        private int best;
        private int cycle;
        private int speed;
        /**
         * Separate from the alarm-level rangeID; the two can hold different values.
         */
        private int rangeID;
        private int injuredDegree;//受伤程度
        //重复进入
        private int repeat;
        //羁押身份
        private int detaineesIdentity;
        private int hairColor;
        private int direction;
        private String sourceID;
        /**
         * Null until set. The bean returned by the getter is the stored instance, not a copy.
         */
        private ControlFaceVOBean controlFaceVO;
        private int capColor;
        private int alertType;
        /**
         * A single String id, separate from the outer libraryIdList; nothing checks that it
         * appears in that list.
         */
        private String libraryID;
        private int rightBtmX;
        private int detaineesSpecialIdentity;//羁押嫌疑人特殊身份类别
        private int passportType;//护照类别
        /**
         * An unparsed String time, not checked against locationMarkTime or the alarm's
         * triggerTime.
         */
        private String faceAppearTime;
        private int rightBtmY;

        private int faceLevel;
        private int bagStyle;

        //眼睛睁闭
        private String eyeOpen;

        /**
         * A String here but an int in FaceObjectBean. The same split holds for eyeOpen,
         * glassStyle, capStyle and respiratorColor, so an unset value reads as null here but as 0
         * there.
         */
        private String mouthOpen;

        private String glassStyle;

        /**
         * Present only in this bean; FaceObjectBean has no matching field or accessors.
         */
        private String mustacheStyle;
        /**
         * Returns null when unset, because the field is a String in this bean.
         */
        public String getEyeOpen() {
            return eyeOpen;
        }

        public void setEyeOpen(String eyeOpen) {
            this.eyeOpen = eyeOpen;
        }
        /**
         * Reads capStyle, which is declared just below its accessors. Java lets methods use fields
         * declared later in the class body, so moving the declaration changes nothing.
         */
        public String getCapStyle() {
            return capStyle;
        }

        public void setCapStyle(String capStyle) {
            this.capStyle = capStyle;
        }
        private String capStyle;

        /**
         * A String here, while FaceObjectBean stores respiratorColor as an int.
         */
        private String respiratorColor;

        public String getRespiratorColor() {
            return respiratorColor;
        }

        public void setRespiratorColor(String respiratorColor) {
            this.respiratorColor = respiratorColor;
        }

        public String getMouthOpen() {
            return mouthOpen;
        }

        public void setMouthOpen(String mouthOpen) {
            this.mouthOpen = mouthOpen;
        }

        public String getGlassStyle() {
            return glassStyle;
        }

        public void setGlassStyle(String glassStyle) {
            this.glassStyle = glassStyle;
        }

        public String getMustacheStyle() {
            return mustacheStyle;
        }

        public void setMustacheStyle(String mustacheStyle) {
            this.mustacheStyle = mustacheStyle;
        }

        /**
         * Reads emotion, which is declared near the end of this class together with infoKind and
         * immigrantTypeCode.
         */
        public int getEmotion() {
            return emotion;
        }

        public void setEmotion(int emotion) {
            this.emotion = emotion;
        }

        public int getInfoKind() {
            return infoKind;
        }

        public void setInfoKind(int infoKind) {
            this.infoKind = infoKind;
        }

        public int getImmigrantTypeCode() {
            return immigrantTypeCode;
        }

        public void setImmigrantTypeCode(int immigrantTypeCode) {
            this.immigrantTypeCode = immigrantTypeCode;
        }

        /**
         * The accessor names keep the leading underscore, so JavaBeans introspection reports a
         * property named _ignoreNextDispositions. The is prefix applies because the field is a
         * primitive boolean, which defaults to false.
         */
        public boolean is_ignoreNextDispositions() {
            return _ignoreNextDispositions;
        }

        public void set_ignoreNextDispositions(boolean _ignoreNextDispositions) {
            this._ignoreNextDispositions = _ignoreNextDispositions;
        }

        /**
         * Declared after its accessors. Nothing in this class reads the flag to change behaviour;
         * it is only stored and returned.
         */
        private boolean _ignoreNextDispositions;

        public int getSkinColor() {
            return skinColor;
        }

        public void setSkinColor(int skinColor) {
            this.skinColor = skinColor;
        }

        public int getGlassColor() {
            return glassColor;
        }

        public void setGlassColor(int glassColor) {
            this.glassColor = glassColor;
        }

        public int getIsForeigner() {
            return isForeigner;
        }

        public void setIsForeigner(int isForeigner) {
            this.isForeigner = isForeigner;
        }

        public int getSmile() {
            return smile;
        }

        public void setSmile(int smile) {
            this.smile = smile;
        }

        public int getChineseAccentCode() {
            return chineseAccentCode;
        }

        public void setChineseAccentCode(int chineseAccentCode) {
            this.chineseAccentCode = chineseAccentCode;
        }

        public int getFaceStyle() {
            return faceStyle;
        }

        public void setFaceStyle(int faceStyle) {
            this.faceStyle = faceStyle;
        }

        public int getResidenceAdminDivision() {
            return residenceAdminDivision;
        }

        public void setResidenceAdminDivision(int residenceAdminDivision) {
            this.residenceAdminDivision = residenceAdminDivision;
        }

        public int getCorpseConditionCode() {
            return corpseConditionCode;
        }

        public void setCorpseConditionCode(int corpseConditionCode) {
            this.corpseConditionCode = corpseConditionCode;
        }

        public int getAccompanyNumber() {
            return accompanyNumber;
        }

        public void setAccompanyNumber(int accompanyNumber) {
            this.accompanyNumber = accompanyNumber;
        }



        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getNativeCityCode() {
            return nativeCityCode;
        }

        public void setNativeCityCode(int nativeCityCode) {
            this.nativeCityCode = nativeCityCode;
        }

        /**
         * Returns the stored double unrounded; formatting for display is left to the caller.
         */
        public double getSimilaritydegree() {
            return similaritydegree;
        }

        public void setSimilaritydegree(double similaritydegree) {
            this.similaritydegree = similaritydegree;
        }

        public String getLocationMarkTime() {
            return locationMarkTime;
        }

        public void setLocationMarkTime(String locationMarkTime) {
            this.locationMarkTime = locationMarkTime;
        }

        /**
         * Returns the value as set, with no comparison against getAgeUpLimit.
         */
        public int getAgeLowerLimit() {
            return ageLowerLimit;
        }

        public void setAgeLowerLimit(int ageLowerLimit) {
            this.ageLowerLimit = ageLowerLimit;
        }

        public int getCriminalInvolvedSpecilisationCode() {
            return criminalInvolvedSpecilisationCode;
        }

        public void setCriminalInvolvedSpecilisationCode(int criminalInvolvedSpecilisationCode) {
            this.criminalInvolvedSpecilisationCode = criminalInvolvedSpecilisationCode;
        }



        public int getLeftTopY() {
            return leftTopY;
        }

        public void setLeftTopY(int leftTopY) {
            this.leftTopY = leftTopY;
        }

        public int getLeftTopX() {
            return leftTopX;
        }

        public void setLeftTopX(int leftTopX) {
            this.leftTopX = leftTopX;
        }

        public int getCoatColor() {
            return coatColor;
        }

        public void setCoatColor(int coatColor) {
            this.coatColor = coatColor;
        }

        public int getIsSuspectedTerrorist() {
            return isSuspectedTerrorist;
        }

        public void setIsSuspectedTerrorist(int isSuspectedTerrorist) {
            this.isSuspectedTerrorist = isSuspectedTerrorist;
        }


        public String getFaceID() {
            return faceID;
        }

        public void setFaceID(String faceID) {
            this.faceID = faceID;
        }

        public int getIsVictim() {
            return isVictim;
        }

        public void setIsVictim(int isVictim) {
            this.isVictim = isVictim;
        }


        public int getHairStyle() {
            return hairStyle;
        }

        public void setHairStyle(int hairStyle) {
            this.hairStyle = hairStyle;
        }


        public int getGenderCode() {
            return genderCode;
        }

        public void setGenderCode(int genderCode) {
            this.genderCode = genderCode;
        }

        public int getIsDetainees() {
            return isDetainees;
        }

        public void setIsDetainees(int isDetainees) {
            this.isDetainees = isDetainees;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public int getIsDriver() {
            return isDriver;
        }

        public void setIsDriver(int isDriver) {
            this.isDriver = isDriver;
        }



        public String getTollgateNumber() {
            return tollgateNumber;
        }

        public void setTollgateNumber(String tollgateNumber) {
            this.tollgateNumber = tollgateNumber;
        }

        /**
         * Returns the stored wrapper instance, or null. Changing the list inside it changes this
         * bean's image data.
         */
        public SubImageListBean getSubImageList() {
            return subImageList;
        }

        public void setSubImageList(SubImageListBean subImageList) {
            this.subImageList = subImageList;
        }

        public int getAttitude() {
            return attitude;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public int getIsSuspiciousPerson() {
            return isSuspiciousPerson;
        }

        public void setIsSuspiciousPerson(int isSuspiciousPerson) {
            this.isSuspiciousPerson = isSuspiciousPerson;
        }

        public int getRepoID() {
            return repoID;
        }

        public void setRepoID(int repoID) {
            this.repoID = repoID;
        }

        public int getJobCategory() {
            return jobCategory;
        }

        public void setJobCategory(int jobCategory) {
            this.jobCategory = jobCategory;
        }

        public String getTargetID() {
            return targetID;
        }

        public void setTargetID(String targetID) {
            this.targetID = targetID;
        }

        public int getAgeUpLimit() {
            return ageUpLimit;
        }

        public void setAgeUpLimit(int ageUpLimit) {
            this.ageUpLimit = ageUpLimit;
        }

        public String getPanguTollgateID() {
            return panguTollgateID;
        }

        public void setPanguTollgateID(String panguTollgateID) {
            this.panguTollgateID = panguTollgateID;
        }

        /**
         * Getter name differs from the field name in capitalisation; see the note on iDType for
         * how property tools read it.
         */
        public int getIDType() {
            return iDType;
        }

        public void setIDType(int iDType) {
            this.iDType = iDType;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getMemberTypeCode() {
            return memberTypeCode;
        }

        public void setMemberTypeCode(int memberTypeCode) {
            this.memberTypeCode = memberTypeCode;
        }


        public int getBest() {
            return best;
        }

        public void setBest(int best) {
            this.best = best;
        }

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getRangeID() {
            return rangeID;
        }

        public void setRangeID(int rangeID) {
            this.rangeID = rangeID;
        }

        public int getInjuredDegree() {
            return injuredDegree;
        }

        public void setInjuredDegree(int injuredDegree) {
            this.injuredDegree = injuredDegree;
        }


        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getDetaineesIdentity() {
            return detaineesIdentity;
        }

        public void setDetaineesIdentity(int detaineesIdentity) {
            this.detaineesIdentity = detaineesIdentity;
        }

        public int getHairColor() {
            return hairColor;
        }

        public void setHairColor(int hairColor) {
            this.hairColor = hairColor;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getSourceID() {
            return sourceID;
        }

        public void setSourceID(String sourceID) {
            this.sourceID = sourceID;
        }

        /**
         * Returns the stored ControlFaceVOBean, or null when never set.
         */
        public ControlFaceVOBean getControlFaceVO() {
            return controlFaceVO;
        }

        public void setControlFaceVO(ControlFaceVOBean controlFaceVO) {
            this.controlFaceVO = controlFaceVO;
        }


        public int getCapColor() {
            return capColor;
        }

        public void setCapColor(int capColor) {
            this.capColor = capColor;
        }
        public int getAlertType() {
            return alertType;
        }

        public void setAlertType(int alertType) {
            this.alertType = alertType;
        }

        public String getLibraryID() {
            return libraryID;
        }

        public void setLibraryID(String libraryID) {
            this.libraryID = libraryID;
        }

        public int getRightBtmX() {
            return rightBtmX;
        }

        public void setRightBtmX(int rightBtmX) {
            this.rightBtmX = rightBtmX;
        }

        public int getDetaineesSpecialIdentity() {
            return detaineesSpecialIdentity;
        }

        public void setDetaineesSpecialIdentity(int detaineesSpecialIdentity) {
            this.detaineesSpecialIdentity = detaineesSpecialIdentity;
        }

        public int getPassportType() {
            return passportType;
        }

        public void setPassportType(int passportType) {
            this.passportType = passportType;
        }

        public String getFaceAppearTime() {
            return faceAppearTime;
        }

        public void setFaceAppearTime(String faceAppearTime) {
            this.faceAppearTime = faceAppearTime;
        }

        public int getRightBtmY() {
            return rightBtmY;
        }

        public void setRightBtmY(int rightBtmY) {
            this.rightBtmY = rightBtmY;
        }


        public int getIsCriminalInvolved() {
            return isCriminalInvolved;
        }

        public void setIsCriminalInvolved(int isCriminalInvolved) {
            this.isCriminalInvolved = isCriminalInvolved;
        }

        /**
         * A third kind of deviceID in the tree, alongside the alarm's own deviceID and the one in
         * each sub-image entry. Each is a separate field, and none is filled from another.
         */
        private String deviceID;

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public int getFaceLevel() {
            return faceLevel;
        }

        public void setFaceLevel(int faceLevel) {
            this.faceLevel = faceLevel;
        }

        public int getBagStyle() {
            return bagStyle;
        }

        public void setBagStyle(int bagStyle) {
            this.bagStyle = bagStyle;
        }

        //人脸情绪
        private int emotion;
        //信息种类
        private int infoKind;
        //户口迁移类型
        private int immigrantTypeCode;


        /**
         * Wraps one list field and adds no behaviour. The list reference is stored and returned as
         * passed and a null list stays null, so callers null-check both the wrapper and its list.
         */
        public static class SubImageListBean implements Serializable {

            /**
             * Element type is the nested SubImageInfoObjectBean, not the X variant used under
             * FaceObjectBean; the two lists cannot hold each other's entries.
             */
            private List<SubImageInfoObjectBean> subImageInfoObject;

            public List<SubImageInfoObjectBean> getSubImageInfoObject() {
                return subImageInfoObject;
            }

            public void setSubImageInfoObject(List<SubImageInfoObjectBean> subImageInfoObject) {
                this.subImageInfoObject = subImageInfoObject;
            }

            /**
             * One image entry whose size, time, path and type are plain values with no checks. A
             * zero width or height, a null storagePath or an unparsed shotTime string all pass
             * through as set. It matches SubImageInfoObjectBeanX in shape, but the types are
             * unrelated, so one cannot be assigned where the other is expected.
             */
            public static class SubImageInfoObjectBean implements Serializable {
                /**
                 * Separate from the deviceID of the enclosing face bean and of the alarm; nothing
                 * copies one into another.
                 */
                private String deviceID;

                public String getDeviceID() {
                    return deviceID;
                }

                public void setDeviceID(String deviceID) {
                    this.deviceID = deviceID;
                }

                public String getFileFormat() {
                    return fileFormat;
                }

                public void setFileFormat(String fileFormat) {
                    this.fileFormat = fileFormat;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                /**
                 * Declared after its accessors; placement has no effect on access or on Java
                 * serialization order.
                 */
                private String fileFormat;
                private int height;


                private String imageID;
                /**
                 * Kept as an unparsed String; ordering entries by time requires parsing it outside
                 * this class.
                 */
                private String shotTime;
                private int eventSort;
                /**
                 * Width and height are independent ints that default to 0 and may hold any int
                 * value, including a negative one.
                 */
                private int width;
                private String storagePath;
                /**
                 * Separate from the alarm-level type field; both are plain ints with no shared
                 * constants.
                 */
                private int type;

                public String getImageID() {
                    return imageID;
                }

                public void setImageID(String imageID) {
                    this.imageID = imageID;
                }

                public String getShotTime() {
                    return shotTime;
                }

                public void setShotTime(String shotTime) {
                    this.shotTime = shotTime;
                }

                public int getEventSort() {
                    return eventSort;
                }

                public void setEventSort(int eventSort) {
                    this.eventSort = eventSort;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }


                public String getStoragePath() {
                    return storagePath;
                }

                public void setStoragePath(String storagePath) {
                    this.storagePath = storagePath;
                }


                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * The control record attached to a face. Its field names carry prefixes such as dt, i and
         * s, and the accessors capitalise those prefixes in different ways, which decides the
         * property names that JavaBeans tools see.
         */
        public static class ControlFaceVOBean implements Serializable {

            /**
             * The only long field in the control record. It is stored as a raw number with no unit
             * recorded in this class and reads as 0 when unset.
             */
            private long dtConstructionDate;
            private int iAge;
            private int iCaptureType;
            private int iSex;
            private int iStatus;
            private int iTimeType;
            /**
             * Primitive boolean, so it defaults to false; its getter is isPushBoolean.
             */
            private boolean pushBoolean;
            private int recordStatus;
            private String sBelongArea;
            private String sCaption;
            private String sCardId;
            private String sDepartment;
            private String sDescription;
            private String sJobNumber;
            private String sLibraryId;
            private String sLibraryName;
            /**
             * The s prefix goes with an int here, as it does for sNativePlace, unlike the String
             * fields that share the prefix. The prefix is therefore no guide to the type.
             */
            private int sNation;
            private int sNativePlace;
            /**
             * Stored as a String with no URL parsing or format check.
             */
            private String sPicUrl;
            private String sPolicePhoneNum;
            private String sResponsiblePolice;
            private String sTargetId;
            private String tollgateName;

            /**
             * getsBelongArea keeps a lowercase s after get, so JavaBeans maps it to a property
             * named sBelongArea. getSLibraryId and the other getS methods map to names starting
             * with a capital S, such as SLibraryId. A name-based mapper therefore treats
             * sBelongArea differently from its sibling fields.
             */
            public String getsBelongArea() {
                return sBelongArea;
            }

            public void setsBelongArea(String sBelongArea) {
                this.sBelongArea = sBelongArea;
            }

            /**
             * Per JavaBeans decapitalisation this pair yields property SLibraryId, since its first
             * two letters are capitals; the field itself is sLibraryId.
             */
            public String getSLibraryId() {
                return sLibraryId;
            }

            public void setSLibraryId(String sLibraryId) {
                this.sLibraryId = sLibraryId;
            }

            public boolean isPushBoolean() {
                return pushBoolean;
            }

            public void setPushBoolean(boolean pushBoolean) {
                this.pushBoolean = pushBoolean;
            }

            public String getSDescription() {
                return sDescription;
            }

            public void setSDescription(String sDescription) {
                this.sDescription = sDescription;
            }

            /**
             * Yields property IAge under JavaBeans rules, though the field is iAge;
             * getICaptureType, getISex, getIStatus and getITimeType follow the same pattern.
             */
            public int getIAge() {
                return iAge;
            }

            public void setIAge(int iAge) {
                this.iAge = iAge;
            }

            public int getSNation() {
                return sNation;
            }

            public void setSNation(int sNation) {
                this.sNation = sNation;
            }

            public int getICaptureType() {
                return iCaptureType;
            }

            public void setICaptureType(int iCaptureType) {
                this.iCaptureType = iCaptureType;
            }

            public int getITimeType() {
                return iTimeType;
            }

            public void setITimeType(int iTimeType) {
                this.iTimeType = iTimeType;
            }

            public String getSPolicePhoneNum() {
                return sPolicePhoneNum;
            }

            public void setSPolicePhoneNum(String sPolicePhoneNum) {
                this.sPolicePhoneNum = sPolicePhoneNum;
            }

            public int getISex() {
                return iSex;
            }

            public void setISex(int iSex) {
                this.iSex = iSex;
            }

            public String getSLibraryName() {
                return sLibraryName;
            }

            public void setSLibraryName(String sLibraryName) {
                this.sLibraryName = sLibraryName;
            }

            public String getTollgateName() {
                return tollgateName;
            }

            public void setTollgateName(String tollgateName) {
                this.tollgateName = tollgateName;
            }

            public String getSResponsiblePolice() {
                return sResponsiblePolice;
            }

            public void setSResponsiblePolice(String sResponsiblePolice) {
                this.sResponsiblePolice = sResponsiblePolice;
            }

            public int getRecordStatus() {
                return recordStatus;
            }

            public void setRecordStatus(int recordStatus) {
                this.recordStatus = recordStatus;
            }

            public String getSCardId() {
                return sCardId;
            }

            public void setSCardId(String sCardId) {
                this.sCardId = sCardId;
            }

            /**
             * Returns the raw long; converting it to a date is left to the caller.
             */
            public long getDtConstructionDate() {
                return dtConstructionDate;
            }

            public void setDtConstructionDate(long dtConstructionDate) {
                this.dtConstructionDate = dtConstructionDate;
            }

            public String getSDepartment() {
                return sDepartment;
            }

            public void setSDepartment(String sDepartment) {
                this.sDepartment = sDepartment;
            }

            public int getIStatus() {
                return iStatus;
            }

            public void setIStatus(int iStatus) {
                this.iStatus = iStatus;
            }

            public String getSJobNumber() {
                return sJobNumber;
            }

            public void setSJobNumber(String sJobNumber) {
                this.sJobNumber = sJobNumber;
            }

            public String getSCaption() {
                return sCaption;
            }

            public void setSCaption(String sCaption) {
                this.sCaption = sCaption;
            }

            public int getSNativePlace() {
                return sNativePlace;
            }

            public void setSNativePlace(int sNativePlace) {
                this.sNativePlace = sNativePlace;
            }

            public String getSPicUrl() {
                return sPicUrl;
            }

            public void setSPicUrl(String sPicUrl) {
                this.sPicUrl = sPicUrl;
            }

            public String getSTargetId() {
                return sTargetId;
            }

            public void setSTargetId(String sTargetId) {
                this.sTargetId = sTargetId;
            }
        }
    }

    /**
     * Element type of the outer faceObject list. It has the same fields as FaceControlObjectBean
     * apart from the differences noted there. Its nested types carry an X suffix and are distinct
     * classes from those under FaceControlObjectBean, even though their fields match.
     */
    public static class FaceObjectBean implements Serializable {

        private String deviceID;

        /**
         * Typed as SubImageListBeanX, so a SubImageListBean from the control face cannot be stored
         * here directly.
         */
        private SubImageListBeanX subImageList;
        private boolean _ignoreNextDispositions;
        private int skinColor;
        private int glassColor;
        private int isForeigner;
        private int smile;
        private int chineseAccentCode;
        //脸型
        private int faceStyle;
        private int residenceAdminDivision;//行政区代码
        private int corpseConditionCode;//疑似尸源情况
        private int accompanyNumber;
        //眼睛睁闭
        private int eyeOpen;
        private int longitude;
        private int nativeCityCode;
        /**
         * Unbounded double, like its counterpart in FaceControlObjectBean; it reads 0.0 when
         * unset.
         */
        private double similaritydegree;
        private String locationMarkTime;
        /**
         * No check ties this to ageUpLimit; a lower limit above the upper limit is kept as set.
         */
        private int ageLowerLimit;
        private int criminalInvolvedSpecilisationCode;//涉嫌犯罪细化类别
        /**
         * The four corner ints in this bean are also unchecked against each other.
         */
        private int leftTopY;
        private int leftTopX;
        private int coatColor;
        private int isSuspectedTerrorist;//是否为疑似恐怖分子
        private String faceID;
        private int isVictim;
        private int hairStyle;
        private int genderCode;
        //是否有羁押嫌疑人
        private int isDetainees;
        private String name;
        /**
         * An int here, a String in FaceControlObjectBean; converting between the two beans needs
         * an explicit translation for this field.
         */
        private int glassStyle;

        //是否司机
        private int isDriver;
        private String tollgateNumber;
        private int attitude;

        //是否重点可疑人
        private int isSuspiciousPerson;
        private int repoID;
        private int jobCategory;//就业情况
        private String targetID;
        private int ageUpLimit;
        private String panguTollgateID;
        /**
         * Its accessors are getIDType and setIDType, giving a JavaBeans property named IDType
         * rather than iDType, as in FaceControlObjectBean.
         */
        private int iDType;//证件种类
        private int latitude;
        private int memberTypeCode;
        private int best;
        private int cycle;
        private int speed;
        /**
         * Separate from the alarm-level rangeID and from the rangeID in FaceControlObjectBean.
         */
        private int rangeID;
        private int injuredDegree;//受伤程度
        //重复进入
        private int repeat;
        //羁押身份
        private int detaineesIdentity;
        private int hairColor;
        private int direction;
        private String sourceID;
        /**
         * Typed as ControlFaceVOBeanX; null until set.
         */
        private ControlFaceVOBeanX controlFaceVO;
        private int capColor;
        private int alertType;
        private String libraryID;
        private int rightBtmX;
        private int detaineesSpecialIdentity;//羁押嫌疑人特殊身份类别
        private int passportType;//护照类别
        private String faceAppearTime;
        private int rightBtmY;

        private int faceLevel;
        private int bagStyle;

        /**
         * An int in this bean, so an unset value reads 0, whereas the String mouthOpen in
         * FaceControlObjectBean reads null.
         */
        private int mouthOpen;

        /**
         * The int forms of respiratorColor and capStyle pair with String fields of the same names
         * in FaceControlObjectBean.
         */
        private int respiratorColor;
        private int capStyle;

        /**
         * Declared without the comment that its FaceControlObjectBean counterpart carries, but it
         * holds the same kind of int code and defaults to 0.
         */
        private int emotion;
        //信息种类
        private int infoKind;
        //户口迁移类型
        private int immigrantTypeCode;

        /**
         * Same underscore-prefixed boolean accessor naming as in FaceControlObjectBean, giving the
         * property _ignoreNextDispositions.
         */
        public boolean is_ignoreNextDispositions() {
            return _ignoreNextDispositions;
        }

        public void set_ignoreNextDispositions(boolean _ignoreNextDispositions) {
            this._ignoreNextDispositions = _ignoreNextDispositions;
        }

        public int getSkinColor() {
            return skinColor;
        }

        public void setSkinColor(int skinColor) {
            this.skinColor = skinColor;
        }

        public int getGlassColor() {
            return glassColor;
        }

        public void setGlassColor(int glassColor) {
            this.glassColor = glassColor;
        }

        public int getIsForeigner() {
            return isForeigner;
        }

        public void setIsForeigner(int isForeigner) {
            this.isForeigner = isForeigner;
        }

        public int getSmile() {
            return smile;
        }

        public void setSmile(int smile) {
            this.smile = smile;
        }

        public int getChineseAccentCode() {
            return chineseAccentCode;
        }

        public void setChineseAccentCode(int chineseAccentCode) {
            this.chineseAccentCode = chineseAccentCode;
        }

        public int getFaceStyle() {
            return faceStyle;
        }

        public void setFaceStyle(int faceStyle) {
            this.faceStyle = faceStyle;
        }

        public int getResidenceAdminDivision() {
            return residenceAdminDivision;
        }

        public void setResidenceAdminDivision(int residenceAdminDivision) {
            this.residenceAdminDivision = residenceAdminDivision;
        }

        public int getCorpseConditionCode() {
            return corpseConditionCode;
        }

        public void setCorpseConditionCode(int corpseConditionCode) {
            this.corpseConditionCode = corpseConditionCode;
        }

        public int getAccompanyNumber() {
            return accompanyNumber;
        }

        public void setAccompanyNumber(int accompanyNumber) {
            this.accompanyNumber = accompanyNumber;
        }

        /**
         * Returns an int, 0 when unset, unlike getEyeOpen in FaceControlObjectBean, which returns
         * a String.
         */
        public int getEyeOpen() {
            return eyeOpen;
        }

        public void setEyeOpen(int eyeOpen) {
            this.eyeOpen = eyeOpen;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getNativeCityCode() {
            return nativeCityCode;
        }

        public void setNativeCityCode(int nativeCityCode) {
            this.nativeCityCode = nativeCityCode;
        }

        public double getSimilaritydegree() {
            return similaritydegree;
        }

        public void setSimilaritydegree(double similaritydegree) {
            this.similaritydegree = similaritydegree;
        }

        public String getLocationMarkTime() {
            return locationMarkTime;
        }

        public void setLocationMarkTime(String locationMarkTime) {
            this.locationMarkTime = locationMarkTime;
        }

        public int getAgeLowerLimit() {
            return ageLowerLimit;
        }

        public void setAgeLowerLimit(int ageLowerLimit) {
            this.ageLowerLimit = ageLowerLimit;
        }

        public int getCriminalInvolvedSpecilisationCode() {
            return criminalInvolvedSpecilisationCode;
        }

        public void setCriminalInvolvedSpecilisationCode(int criminalInvolvedSpecilisationCode) {
            this.criminalInvolvedSpecilisationCode = criminalInvolvedSpecilisationCode;
        }

        public int getLeftTopY() {
            return leftTopY;
        }

        public void setLeftTopY(int leftTopY) {
            this.leftTopY = leftTopY;
        }

        public int getLeftTopX() {
            return leftTopX;
        }

        public void setLeftTopX(int leftTopX) {
            this.leftTopX = leftTopX;
        }

        public int getCoatColor() {
            return coatColor;
        }

        public void setCoatColor(int coatColor) {
            this.coatColor = coatColor;
        }

        public int getIsSuspectedTerrorist() {
            return isSuspectedTerrorist;
        }

        public void setIsSuspectedTerrorist(int isSuspectedTerrorist) {
            this.isSuspectedTerrorist = isSuspectedTerrorist;
        }

        public String getFaceID() {
            return faceID;
        }

        public void setFaceID(String faceID) {
            this.faceID = faceID;
        }

        public int getIsVictim() {
            return isVictim;
        }

        public void setIsVictim(int isVictim) {
            this.isVictim = isVictim;
        }

        public int getHairStyle() {
            return hairStyle;
        }

        public void setHairStyle(int hairStyle) {
            this.hairStyle = hairStyle;
        }

        public int getGenderCode() {
            return genderCode;
        }

        public void setGenderCode(int genderCode) {
            this.genderCode = genderCode;
        }

        public int getIsDetainees() {
            return isDetainees;
        }

        public void setIsDetainees(int isDetainees) {
            this.isDetainees = isDetainees;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public int getGlassStyle() {
            return glassStyle;
        }

        public void setGlassStyle(int glassStyle) {
            this.glassStyle = glassStyle;
        }

        public int getIsDriver() {
            return isDriver;
        }

        public void setIsDriver(int isDriver) {
            this.isDriver = isDriver;
        }

        public String getTollgateNumber() {
            return tollgateNumber;
        }

        public void setTollgateNumber(String tollgateNumber) {
            this.tollgateNumber = tollgateNumber;
        }

        /**
         * Returns the stored SubImageListBeanX instance or null; reaching entries needs a second
         * null check on its list.
         */
        public SubImageListBeanX getSubImageList() {
            return subImageList;
        }

        public void setSubImageList(SubImageListBeanX subImageList) {
            this.subImageList = subImageList;
        }

        public int getAttitude() {
            return attitude;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public int getIsSuspiciousPerson() {
            return isSuspiciousPerson;
        }

        public void setIsSuspiciousPerson(int isSuspiciousPerson) {
            this.isSuspiciousPerson = isSuspiciousPerson;
        }

        public int getRepoID() {
            return repoID;
        }

        public void setRepoID(int repoID) {
            this.repoID = repoID;
        }

        public int getJobCategory() {
            return jobCategory;
        }

        public void setJobCategory(int jobCategory) {
            this.jobCategory = jobCategory;
        }

        public String getTargetID() {
            return targetID;
        }

        public void setTargetID(String targetID) {
            this.targetID = targetID;
        }

        public int getAgeUpLimit() {
            return ageUpLimit;
        }

        public void setAgeUpLimit(int ageUpLimit) {
            this.ageUpLimit = ageUpLimit;
        }

        public String getPanguTollgateID() {
            return panguTollgateID;
        }

        public void setPanguTollgateID(String panguTollgateID) {
            this.panguTollgateID = panguTollgateID;
        }

        public int getIDType() {
            return iDType;
        }

        public void setIDType(int iDType) {
            this.iDType = iDType;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getMemberTypeCode() {
            return memberTypeCode;
        }

        public void setMemberTypeCode(int memberTypeCode) {
            this.memberTypeCode = memberTypeCode;
        }

        public int getCapStyle() {
            return capStyle;
        }

        public void setCapStyle(int capStyle) {
            this.capStyle = capStyle;
        }

        public int getBest() {
            return best;
        }

        public void setBest(int best) {
            this.best = best;
        }

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getRangeID() {
            return rangeID;
        }

        public void setRangeID(int rangeID) {
            this.rangeID = rangeID;
        }

        public int getInjuredDegree() {
            return injuredDegree;
        }

        public void setInjuredDegree(int injuredDegree) {
            this.injuredDegree = injuredDegree;
        }

        public int getRespiratorColor() {
            return respiratorColor;
        }

        public void setRespiratorColor(int respiratorColor) {
            this.respiratorColor = respiratorColor;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getDetaineesIdentity() {
            return detaineesIdentity;
        }

        public void setDetaineesIdentity(int detaineesIdentity) {
            this.detaineesIdentity = detaineesIdentity;
        }

        public int getHairColor() {
            return hairColor;
        }

        public void setHairColor(int hairColor) {
            this.hairColor = hairColor;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getSourceID() {
            return sourceID;
        }

        public void setSourceID(String sourceID) {
            this.sourceID = sourceID;
        }

        /**
         * Returns the stored control record or null; changes through it affect this face entry.
         */
        public ControlFaceVOBeanX getControlFaceVO() {
            return controlFaceVO;
        }

        public void setControlFaceVO(ControlFaceVOBeanX controlFaceVO) {
            this.controlFaceVO = controlFaceVO;
        }

        public int getMouthOpen() {
            return mouthOpen;
        }

        public void setMouthOpen(int mouthOpen) {
            this.mouthOpen = mouthOpen;
        }

        public int getCapColor() {
            return capColor;
        }

        public void setCapColor(int capColor) {
            this.capColor = capColor;
        }

        public int getAlertType() {
            return alertType;
        }

        public void setAlertType(int alertType) {
            this.alertType = alertType;
        }

        public String getLibraryID() {
            return libraryID;
        }

        public void setLibraryID(String libraryID) {
            this.libraryID = libraryID;
        }

        public int getRightBtmX() {
            return rightBtmX;
        }

        public void setRightBtmX(int rightBtmX) {
            this.rightBtmX = rightBtmX;
        }

        public int getDetaineesSpecialIdentity() {
            return detaineesSpecialIdentity;
        }

        public void setDetaineesSpecialIdentity(int detaineesSpecialIdentity) {
            this.detaineesSpecialIdentity = detaineesSpecialIdentity;
        }

        public int getPassportType() {
            return passportType;
        }

        public void setPassportType(int passportType) {
            this.passportType = passportType;
        }

        public String getFaceAppearTime() {
            return faceAppearTime;
        }

        public void setFaceAppearTime(String faceAppearTime) {
            this.faceAppearTime = faceAppearTime;
        }

        public int getRightBtmY() {
            return rightBtmY;
        }

        public void setRightBtmY(int rightBtmY) {
            this.rightBtmY = rightBtmY;
        }


        //是否有犯罪嫌疑
        private int isCriminalInvolved;

        /**
         * The field is declared just above, after most accessors; its position has no effect on
         * access.
         */
        public int getIsCriminalInvolved() {
            return isCriminalInvolved;
        }

        public void setIsCriminalInvolved(int isCriminalInvolved) {
            this.isCriminalInvolved = isCriminalInvolved;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public int getFaceLevel() {
            return faceLevel;
        }

        public void setFaceLevel(int faceLevel) {
            this.faceLevel = faceLevel;
        }

        public int getBagStyle() {
            return bagStyle;
        }

        public void setBagStyle(int bagStyle) {
            this.bagStyle = bagStyle;
        }

        public int getEmotion() {
            return emotion;
        }

        public void setEmotion(int emotion) {
            this.emotion = emotion;
        }

        public int getInfoKind() {
            return infoKind;
        }

        public void setInfoKind(int infoKind) {
            this.infoKind = infoKind;
        }

        public int getImmigrantTypeCode() {
            return immigrantTypeCode;
        }

        public void setImmigrantTypeCode(int immigrantTypeCode) {
            this.immigrantTypeCode = immigrantTypeCode;
        }

        /**
         * Same shape as SubImageListBean, but a distinct type, so lists from one branch of the
         * tree cannot be assigned to the other without rebuilding them.
         */
        public static class SubImageListBeanX implements Serializable {

            /**
             * Stored and returned by reference with no copy; null until set.
             */
            private List<SubImageInfoObjectBeanX> subImageInfoObject;

            public List<SubImageInfoObjectBeanX> getSubImageInfoObject() {
                return subImageInfoObject;
            }

            public void setSubImageInfoObject(List<SubImageInfoObjectBeanX> subImageInfoObject) {
                this.subImageInfoObject = subImageInfoObject;
            }

            /**
             * Image entry for the faceObject branch. Its fields match SubImageInfoObjectBean one
             * for one and carry no checks on size, path or time.
             */
            public static class SubImageInfoObjectBeanX implements Serializable {

                private String deviceID;
                private String fileFormat;

                public String getDeviceID() {
                    return deviceID;
                }

                public void setDeviceID(String deviceID) {
                    this.deviceID = deviceID;
                }

                public String getFileFormat() {
                    return fileFormat;
                }

                public void setFileFormat(String fileFormat) {
                    this.fileFormat = fileFormat;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                /**
                 * Declared between accessors; like the other late declarations, its placement has
                 * no effect.
                 */
                private int height;

                public String getImageID() {
                    return imageID;
                }

                public void setImageID(String imageID) {
                    this.imageID = imageID;
                }

                public String getShotTime() {
                    return shotTime;
                }

                public void setShotTime(String shotTime) {
                    this.shotTime = shotTime;
                }

                public int getEventSort() {
                    return eventSort;
                }

                public void setEventSort(int eventSort) {
                    this.eventSort = eventSort;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                /**
                 * Each of these values is stored as given. shotTime stays an unparsed String, and
                 * width, eventSort and type default to 0.
                 */
                private String imageID;
                private String shotTime;
                private int eventSort;
                private int width;
                private String storagePath;
                private int type;

                public String getStoragePath() {
                    return storagePath;
                }

                public void setStoragePath(String storagePath) {
                    this.storagePath = storagePath;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Field-for-field match of ControlFaceVOBean with the same accessor names, so the same
         * JavaBeans property names arise, including sBelongArea against SLibraryId.
         */
        public static class ControlFaceVOBeanX implements Serializable{
            private long dtConstructionDate;
            private int iAge;
            private int iCaptureType;
            private int iSex;
            private int iStatus;
            private int iTimeType;
            private boolean pushBoolean;
            private int recordStatus;
            private String sBelongArea;
            private String sCaption;
            private String sCardId;
            private String sDepartment;
            private String sDescription;
            private String sJobNumber;
            private String sLibraryId;
            private String sLibraryName;
            private int sNation;
            private int sNativePlace;
            private String sPicUrl;
            private String sPolicePhoneNum;
            private String sResponsiblePolice;
            private String sTargetId;
            private String tollgateName;

            /**
             * Same lowercase-s accessor as in ControlFaceVOBean, giving property sBelongArea,
             * while its siblings map to capital-S names.
             */
            public String getsBelongArea() {
                return sBelongArea;
            }

            public void setsBelongArea(String sBelongArea) {
                this.sBelongArea = sBelongArea;
            }

            public String getSLibraryId() {
                return sLibraryId;
            }

            public void setSLibraryId(String sLibraryId) {
                this.sLibraryId = sLibraryId;
            }
            /**
             * Primitive boolean read through the is prefix; false when unset.
             */
            public boolean isPushBoolean() {
                return pushBoolean;
            }

            public void setPushBoolean(boolean pushBoolean) {
                this.pushBoolean = pushBoolean;
            }
            public String getSDescription() {
                return sDescription;
            }

            public void setSDescription(String sDescription) {
                this.sDescription = sDescription;
            }
            public int getIAge() {
                return iAge;
            }

            public void setIAge(int iAge) {
                this.iAge = iAge;
            }

            /**
             * An int despite the s prefix, matching sNation in ControlFaceVOBean.
             */
            public int getSNation() {
                return sNation;
            }

            public void setSNation(int sNation) {
                this.sNation = sNation;
            }

            public int getICaptureType() {
                return iCaptureType;
            }

            public void setICaptureType(int iCaptureType) {
                this.iCaptureType = iCaptureType;
            }

            public int getITimeType() {
                return iTimeType;
            }

            public void setITimeType(int iTimeType) {
                this.iTimeType = iTimeType;
            }

            public String getSPolicePhoneNum() {
                return sPolicePhoneNum;
            }

            public void setSPolicePhoneNum(String sPolicePhoneNum) {
                this.sPolicePhoneNum = sPolicePhoneNum;
            }

            public int getISex() {
                return iSex;
            }

            public void setISex(int iSex) {
                this.iSex = iSex;
            }

            public String getSLibraryName() {
                return sLibraryName;
            }

            public void setSLibraryName(String sLibraryName) {
                this.sLibraryName = sLibraryName;
            }

            public String getTollgateName() {
                return tollgateName;
            }

            public void setTollgateName(String tollgateName) {
                this.tollgateName = tollgateName;
            }

            public String getSResponsiblePolice() {
                return sResponsiblePolice;
            }

            public void setSResponsiblePolice(String sResponsiblePolice) {
                this.sResponsiblePolice = sResponsiblePolice;
            }

            public int getRecordStatus() {
                return recordStatus;
            }

            public void setRecordStatus(int recordStatus) {
                this.recordStatus = recordStatus;
            }

            public String getSCardId() {
                return sCardId;
            }

            public void setSCardId(String sCardId) {
                this.sCardId = sCardId;
            }

            /**
             * Raw long with no unit recorded here; it reads 0 when unset.
             */
            public long getDtConstructionDate() {
                return dtConstructionDate;
            }

            public void setDtConstructionDate(long dtConstructionDate) {
                this.dtConstructionDate = dtConstructionDate;
            }

            public String getSDepartment() {
                return sDepartment;
            }

            public void setSDepartment(String sDepartment) {
                this.sDepartment = sDepartment;
            }

            public int getIStatus() {
                return iStatus;
            }

            public void setIStatus(int iStatus) {
                this.iStatus = iStatus;
            }

            public String getSJobNumber() {
                return sJobNumber;
            }

            public void setSJobNumber(String sJobNumber) {
                this.sJobNumber = sJobNumber;
            }

            public String getSCaption() {
                return sCaption;
            }

            public void setSCaption(String sCaption) {
                this.sCaption = sCaption;
            }

            public int getSNativePlace() {
                return sNativePlace;
            }

            public void setSNativePlace(int sNativePlace) {
                this.sNativePlace = sNativePlace;
            }

            /**
             * Returned as the stored String without validation.
             */
            public String getSPicUrl() {
                return sPicUrl;
            }

            public void setSPicUrl(String sPicUrl) {
                this.sPicUrl = sPicUrl;
            }

            public String getSTargetId() {
                return sTargetId;
            }

            public void setSTargetId(String sTargetId) {
                this.sTargetId = sTargetId;
            }
        }
    }
}

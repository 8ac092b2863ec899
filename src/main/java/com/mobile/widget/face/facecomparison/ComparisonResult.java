/*
 * Holds the attributes of one compared picture as strings, so values arrive as the platform sends
 * them, with no parsing into numbers or enums. It is Serializable so a list of them can travel as
 * an Intent extra.
 */
package com.mobile.widget.face.facecomparison;

import java.io.Serializable;

/**
 * The attributes the platform reads from one of the two compared pictures (parsed by Gson).
 */
public class ComparisonResult implements Serializable {
    /**
     * Gson fills fields by their names, so renaming one breaks the match with its JSON key unless
     * an annotation keeps it.
     */
    private String picUrl;
    /**
     * Sex, age and the other attributes are text; a key missing from the response leaves its field
     * null.
     */
    private String sex;
    private String age;
    private String race;
    private String eye;
    private String mouth;
    private String beard;
    private String glasses;
    private String mask;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getEye() {
        return eye;
    }

    public void setEye(String eye) {
        this.eye = eye;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getBeard() {
        return beard;
    }

    public void setBeard(String beard) {
        this.beard = beard;
    }

    public String getGlasses() {
        return glasses;
    }

    public void setGlasses(String glasses) {
        this.glasses = glasses;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}

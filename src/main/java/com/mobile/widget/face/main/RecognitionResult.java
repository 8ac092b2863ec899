/*
 * Serializable holder of one match, with plain getters and setters and no logic. Lists of it can
 * travel as an intent extra, as MfrmRecognitionResultController reads them under "list". Every
 * field is a String, age and similarity included, so any number formatting is up to whoever fills
 * or shows them.
 */
package com.mobile.widget.face.main;

import java.io.Serializable;

/**
 * A face from a target library that matches the searched picture: the person's data, the library
 * and the similarity.
 */
public class RecognitionResult implements Serializable {
    private String id;
    private String path;
    private String name;
    private String age;
    private String cardId;
    private String birthDay;
    private String areaCaption;
    private String nativePlace;
    /**
     * Similarity kept as text. Nothing here parses it or fixes its format.
     */
    private String sSimilar;
    private String libCaption;
    /**
     * The caption and id of the library the match belongs to. Nothing here checks that they agree.
     */
    private String libId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAreaCaption() {
        return areaCaption;
    }

    public void setAreaCaption(String areaCaption) {
        this.areaCaption = areaCaption;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * The accessor names keep the field's s prefix, as getsSimilar and setsSimilar, so callers
     * must use those exact names.
     */
    public String getsSimilar() {
        return sSimilar;
    }

    public void setsSimilar(String sSimilar) {
        this.sSimilar = sSimilar;
    }

    public String getLibCaption() {
        return libCaption;
    }

    public void setLibCaption(String libCaption) {
        this.libCaption = libCaption;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }
}

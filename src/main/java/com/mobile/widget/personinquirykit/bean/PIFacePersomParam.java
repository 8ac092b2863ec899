/*
 * Groups five face-attribute dictionaries, each a list of ParamObject entries that is set whole
 * and returned as stored. Every list is null until its setter runs, and each ParamObject keeps
 * both the code and the id that an entry may be looked up by.
 */
package com.mobile.widget.personinquirykit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The face attribute dictionaries of /pangu/iip/iip-facebase/dictionary/init: sex ("14"), race
 * ("44"), glasses ("33"), expression ("53") and the yes/no group ("71") that mouth, eyes, mask and
 * beard share.
 */
public class PIFacePersomParam implements Serializable {
    /**
     * Each getter hands back the very list passed to its setter, so a caller's later changes to
     * that list show through here.
     */
    private List<ParamObject> sex;
    private List<ParamObject> eyeGlass;
    private List<ParamObject> race;
    private List<ParamObject> smile;
    private List<ParamObject> other;

    public List<ParamObject> getSex() {
        return sex;
    }

    public void setSex(List<ParamObject> sex) {
        this.sex = sex;
    }

    public List<ParamObject> getEyeGlass() {
        return eyeGlass;
    }

    public void setEyeGlass(List<ParamObject> eyeGlass) {
        this.eyeGlass = eyeGlass;
    }

    public List<ParamObject> getRace() {
        return race;
    }

    public void setRace(List<ParamObject> race) {
        this.race = race;
    }

    public List<ParamObject> getSmile() {
        return smile;
    }

    public void setSmile(List<ParamObject> smile) {
        this.smile = smile;
    }

    public List<ParamObject> getOther() {
        return other;
    }

    public void setOther(List<ParamObject> other) {
        this.other = other;
    }

    /**
     * One dictionary entry: the code a record carries, its id, name and dictionary type.
     */
    public static class ParamObject implements Serializable {
        /**
         * The value a record stores for this attribute, kept separate from the entry's own id.
         */
        private String code;
        private String id;
        private String name;
        /**
         * An int, unlike the other fields, so it compares numerically rather than as text.
         */
        private int type;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Holds an order's detail in two layers: inspection and resourceList as the answer carries them,
 * and photoUris and videoUris, transient Uri lists that nothing in this bean fills. The resource
 * list mixes the entries of all steps, and each InspectionResource names its step only through the
 * text sTaskId, so picking out one step's pictures or videos means comparing that id and the sType
 * text. Every getter returns the stored reference and every setter keeps the one it is given, with
 * no copying or checks.
 */
package com.mobile.widget.widget_inspection.bean;

import android.net.Uri;

import java.util.ArrayList;

/**
 * An order's detail (/pangu/inspection/getDetailByInspectionId): the inspection, every picture and
 * video stored for any of its steps, and the report's own pictures and videos picked out by the
 * presenters.
 */
public class IKInspectionDetailBean {
    private InspectionBean inspection;
    /**
     * Holds entries of every step, so its size is not the number of pictures the report itself
     * carries.
     */
    private ArrayList<InspectionResource> resourceList;
    /**
     * Transient, so serializers that honour the modifier skip both Uri lists; they are null until
     * set.
     */
    private transient ArrayList<Uri> photoUris;
    private transient ArrayList<Uri> videoUris;

    public InspectionBean getInspection() {
        return inspection;
    }

    public void setInspection(InspectionBean inspection) {
        this.inspection = inspection;
    }

    public ArrayList<InspectionResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<InspectionResource> resourceList) {
        this.resourceList = resourceList;
    }

    public ArrayList<Uri> getPhotoUris() {
        return photoUris;
    }

    public void setPhotoUris(ArrayList<Uri> photoUris) {
        this.photoUris = photoUris;
    }

    public ArrayList<Uri> getVideoUris() {
        return videoUris;
    }

    public void setVideoUris(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
    }

    /**
     * The order as reported. sExtendInfo is a JSON text naming the task of the last report
     * (lastTaskId); uploadTypeName is filled from the type dictionary.
     */
    public static class InspectionBean {
        private String sId;
        private String code;
        private String uploadType;
        private String uploadTypeName;
        private String uploadPosition;
        private String uploadPerson;
        /**
         * Coordinates are kept as text here, unlike the doubles of a submitted report, so a reader
         * must parse them and allow for null or empty values.
         */
        private String lat;
        private String lnt;
        private String description;
        private String contact;
        private String contactPhone;
        /**
         * Status is text, so comparisons against it must use string equality.
         */
        private String status;
        /**
         * The bean holds this JSON as a plain string and never parses it; reading lastTaskId needs
         * a JSON parse that copes with null or malformed text.
         */
        private String sExtendInfo;

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUploadType() {
            return uploadType;
        }

        public void setUploadType(String uploadType) {
            this.uploadType = uploadType;
        }

        public String getUploadTypeName() {
            return uploadTypeName;
        }

        public void setUploadTypeName(String uploadTypeName) {
            this.uploadTypeName = uploadTypeName;
        }

        public String getUploadPosition() {
            return uploadPosition;
        }

        public void setUploadPosition(String uploadPosition) {
            this.uploadPosition = uploadPosition;
        }

        public String getUploadPerson() {
            return uploadPerson;
        }

        public void setUploadPerson(String uploadPerson) {
            this.uploadPerson = uploadPerson;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLnt() {
            return lnt;
        }

        public void setLnt(String lnt) {
            this.lnt = lnt;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getsExtendInfo() {
            return sExtendInfo;
        }

        public void setsExtendInfo(String sExtendInfo) {
            this.sExtendInfo = sExtendInfo;
        }
    }

    /**
     * A stored picture ("0") or video ("1") and the workflow task it was stored with.
     */
    public static class InspectionResource {
        private String sId;
        private String sResourceUrl;
        /**
         * A String, so a check against "0" or "1" must use text equality, not a number comparison.
         */
        private String sType;
        private String sName;
        /**
         * The only field tying a resource to a step, so any split of the resources by step has to
         * compare this text.
         */
        private String sTaskId;

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getsResourceUrl() {
            return sResourceUrl;
        }

        public void setsResourceUrl(String sResourceUrl) {
            this.sResourceUrl = sResourceUrl;
        }

        public String getsType() {
            return sType;
        }

        public void setsType(String sType) {
            this.sType = sType;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getsTaskId() {
            return sTaskId;
        }

        public void setsTaskId(String sTaskId) {
            this.sTaskId = sTaskId;
        }
    }
}

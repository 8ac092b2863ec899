/*
 * Forms the body of a report submission from two parts: an InspectionBean with what the reporter
 * typed and where, and a list of ResourceBean entries, one for each picture or video already
 * stored. Every accessor stores or returns its value unchanged, and nothing here checks values or
 * fills defaults, so unset strings stay null and unset numbers stay 0.
 */
package com.mobile.widget.widget_inspection.bean;

import java.util.ArrayList;

/**
 * A new or re-applied report: the inspection and the pictures and videos stored for it.
 */
public class IKInspectionBean {
    private InspectionBean inspection;
    /**
     * The setter keeps the list reference it is given, so entries added to that list later become
     * part of the body too.
     */
    private ArrayList<ResourceBean> resourceList;

    public InspectionBean getInspection() {
        return inspection;
    }

    public void setInspection(InspectionBean inspection) {
        this.inspection = inspection;
    }

    public ArrayList<ResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<ResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * What the reporter enters: type code, place and its coordinates, description and contact.
     */
    public static class InspectionBean {
        private String uploadType;
        private String uploadPosition;
        /**
         * Coordinates are doubles here, while the detail answer carries them as text; both default
         * to 0.0, so an unset position reads as the point 0,0.
         */
        private double lat;
        private double lnt;
        private String description;
        private String contact;
        private String contactPhone;

        public String getUploadType() {
            return uploadType;
        }

        public void setUploadType(String uploadType) {
            this.uploadType = uploadType;
        }

        public String getUploadPosition() {
            return uploadPosition;
        }

        public void setUploadPosition(String uploadPosition) {
            this.uploadPosition = uploadPosition;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLnt() {
            return lnt;
        }

        public void setLnt(double lnt) {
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
    }

    /**
     * A stored picture ("0") or video ("1") of the order and the step (iNodeType) it belongs to.
     */
    public static class ResourceBean {
        /**
         * This ResourceBean is its own nested type; IKReportProcessBean has one with the same
         * fields, but a list of one cannot be used as a list of the other.
         */
        private String sResourceUrl;
        /**
         * The type is a String, so it must be compared as text such as "0", not as a number.
         */
        private String sType;
        /**
         * An int, so an entry whose step is never set reads as step 0.
         */
        private int iNodeType;
        private String sName;
        private String sCreateUser;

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

        public int getiNodeType() {
            return iNodeType;
        }

        public void setiNodeType(int iNodeType) {
            this.iNodeType = iNodeType;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getsCreateUser() {
            return sCreateUser;
        }

        public void setsCreateUser(String sCreateUser) {
            this.sCreateUser = sCreateUser;
        }
    }
}

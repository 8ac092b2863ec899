/*
 * Forms the body of a handling result: an InspectionProcessParam naming the order, its task and
 * the result, plus the list of pictures and videos already stored for that step. Accessors pass
 * references and values through unchanged, so an unset part is null and unset numbers are 0.
 */
package com.mobile.widget.widget_inspection.bean;

import java.util.ArrayList;

/**
 * A handling result: the order's workflow step and the pictures and videos stored for it.
 */
public class IKReportProcessBean {
    private InspectionProcessParam inspectionProcessParam;
    private ArrayList<ResourceBean> resourceList;

    public InspectionProcessParam getInspectionProcessParam() {
        return inspectionProcessParam;
    }

    public void setInspectionProcessParam(InspectionProcessParam inspectionProcessParam) {
        this.inspectionProcessParam = inspectionProcessParam;
    }

    public ArrayList<ResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<ResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * A stored picture ("0") or video ("1") of the order and the step (iNodeType) it belongs to.
     */
    public static class ResourceBean {
        /**
         * Same fields as the ResourceBean of IKInspectionBean but a separate nested type, so a
         * list of one cannot be passed as a list of the other.
         */
        private String sResourceUrl;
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

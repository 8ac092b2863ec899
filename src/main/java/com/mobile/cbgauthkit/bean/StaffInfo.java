/*
 * Stores staff data as a ContentBean of two lists: role ids as bare strings and structures as id
 * and name pairs.
 */
package com.mobile.cbgauthkit.bean;

import com.mobile.cbgnetwork.BaseBean;

import java.util.List;

/**
 * The signed-in user's staff information: the roles the user holds and the organisation
 * structures (departments) the user belongs to.
 */
public class StaffInfo extends BaseBean<StaffInfo.ContentBean> {

    public static class ContentBean {
        /**
         * Both lists are null until set, and the getters hand back the stored list, not a copy.
         */
        private List<String> roleIds;
        /**
         * StructureContent sits directly inside StaffInfo, beside ContentBean rather than within
         * it, so it is named StaffInfo.StructureContent.
         */
        private List<StructureContent> structures;

        public List<String> getRoleIds() {
            return roleIds;
        }

        public void setRoleIds(List<String> roleIds) {
            this.roleIds = roleIds;
        }

        public List<StructureContent> getStructures() {
            return structures;
        }

        public void setStructures(List<StructureContent> structures) {
            this.structures = structures;
        }
    }

    public static class StructureContent {
        private String structureId;
        private String structureName;

        public String getStructureId() {
            return structureId;
        }

        public void setStructureId(String structureId) {
            this.structureId = structureId;
        }

        public String getStructureName() {
            return structureName;
        }

        public void setStructureName(String structureName) {
            this.structureName = structureName;
        }
    }
}

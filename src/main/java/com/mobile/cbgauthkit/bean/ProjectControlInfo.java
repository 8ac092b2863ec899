/*
 * Wraps the login information in a ContentBean, passed as BaseBean's type argument, that holds two
 * independent lists: plugins as id and name pairs, and device servers as id, address and port.
 */
package com.mobile.cbgauthkit.bean;

import com.mobile.cbgnetwork.BaseBean;

import java.util.List;

/**
 * The current login's information: the platform plugins (modules) the user may use and the
 * stream media servers (CMS) of the user's devices.
 */
public class ProjectControlInfo extends BaseBean<ProjectControlInfo.ContentBean> {

    public static class ContentBean {
        /**
         * Null until set rather than empty, so callers must check before iterating.
         */
        private List<MoudleListBean> moudleList;
        /**
         * Each entry has the same id, address and port shape as AKUser's cmsId, cmsIP and cmsPort.
         */
        private List<DevlistBean> devlist;

        public List<MoudleListBean> getMoudleList() {
            return moudleList;
        }

        public void setMoudleList(List<MoudleListBean> moudleList) {
            this.moudleList = moudleList;
        }

        public List<DevlistBean> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<DevlistBean> devlist) {
            this.devlist = devlist;
        }

        public static class MoudleListBean {
            /**
             * Nothing here checks that plugin ids are unique across the list.
             */
            private String pluginId;
            private String pluginName;

            public String getPluginId() {
                return pluginId;
            }

            public void setPluginId(String pluginId) {
                this.pluginId = pluginId;
            }

            public String getPluginName() {
                return pluginName;
            }

            public void setPluginName(String pluginName) {
                this.pluginName = pluginName;
            }
        }

        public static class DevlistBean {
            private String id;
            /**
             * The server address is held in middlewareIp, not in a field named ip, and port stays
             * 0 when never set.
             */
            private String middlewareIp;
            private int port;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMiddlewareIp() {
                return middlewareIp;
            }

            public void setMiddlewareIp(String middlewareIp) {
                this.middlewareIp = middlewareIp;
            }

            public int getPort() {
                return port;
            }

            public void setPort(int port) {
                this.port = port;
            }
        }
    }
}

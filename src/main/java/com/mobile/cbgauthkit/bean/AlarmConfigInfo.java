package com.mobile.cbgauthkit.bean;

import com.mobile.cbgnetwork.BaseBean;

/**
 * The platform's push configuration: pushNetMode 0 pushes through the cloud (JPush, with the
 * user's alias), any other value over the local network (MQ).
 */
public class AlarmConfigInfo extends BaseBean<AlarmConfigInfo.ContentBean> {

    public static class ContentBean {
        private int pushNetMode;
        private String jpushAlias;

        public int getPushNetMode() {
            return pushNetMode;
        }

        public void setPushNetMode(int pushNetMode) {
            this.pushNetMode = pushNetMode;
        }

        public String getJpushAlias() {
            return jpushAlias;
        }

        public void setJpushAlias(String jpushAlias) {
            this.jpushAlias = jpushAlias;
        }
    }
}

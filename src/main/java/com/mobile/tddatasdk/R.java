package com.mobile.tddatasdk;

/**
 * 模块名: R.java
 *
 */

public final class R {
    private R() {}
    public final static class string {
        private string() {}
        public final static int host_caption = 2131821793;
        public final static int host_channel = 2131821794;
        public final static int channel_caption = 2131820904;
    }

}

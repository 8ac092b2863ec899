package com.mobile.datasdk.sdk;

/**
 * Constants of the data SDK.
 */
public class TDDataConstants {

    /**
     * Orders in which the local store lists hosts; the name is what the store is asked for.
     */
    public enum TDHostSortType {
        TDHostSortCreateTime("createTime"),
        TDHostSortName("name"),
        TDHostSortUseCount("useCount");

        private final String name;

        TDHostSortType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

package com.mobile.widget.widget_inspection.common;

/**
 * Values of the inspection workflow: order states, workflow nodes, the state a step leaves in its
 * history message, and the types of stored files.
 */
public class InspectionEnum {

    /**
     * Picture types the report's album picker offers.
     */
    public static final String[] supportPhotoTypes = {"image/jpeg", "image/png"};

    /**
     * State of an order (its "status").
     */
    public enum InspectionFlag {
        TodoQuery("0"),          // 待派单
        WaitDealQuiry("1"),      // 待处置
        WaitEvaluateQuiry("2"),  // 待评价
        ReturnedQuiry("3"),      // 已退回
        ObsoleteQuiry("4"),      // 已作废
        FinishQuiry("5");        // 已完结

        private final String queryFlagValue;

        InspectionFlag(String queryFlagValue) {
            this.queryFlagValue = queryFlagValue;
        }

        public String getQueryFlagValue() {
            return queryFlagValue;
        }
    }

    /**
     * Workflow node (task key) of a step.
     */
    public enum InspectionTaskFlag {
        APPLY("APPLY"),
        DISPATCH("DISPATCH"),
        HANDLE("HANDLE"),
        CHECK("CHECK");

        private final String queryFlagValue;

        InspectionTaskFlag(String queryFlagValue) {
            this.queryFlagValue = queryFlagValue;
        }

        public String getQueryFlagValue() {
            return queryFlagValue;
        }
    }

    /**
     * What a history step did, as the "status" of its message: the state it left the order in.
     */
    public enum InspectionProcessFlag {
        DISPATCH(1),
        DEAL(2),
        BACK(3),
        OBSOLETE(4),
        EVALUATION(5);

        private final int queryFlagValue;

        InspectionProcessFlag(int queryFlagValue) {
            this.queryFlagValue = queryFlagValue;
        }

        public int getQueryFlagValue() {
            return queryFlagValue;
        }
    }

    /**
     * Type of a stored file (sType).
     */
    public enum FileTypeFlag {
        PhotoType("0"),
        VideoType("1");

        private final String queryFlagValue;

        FileTypeFlag(String queryFlagValue) {
            this.queryFlagValue = queryFlagValue;
        }

        public String getQueryFlagValue() {
            return queryFlagValue;
        }
    }
}

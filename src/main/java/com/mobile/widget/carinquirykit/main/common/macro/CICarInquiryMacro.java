package com.mobile.widget.carinquirykit.main.common.macro;

/**
 * Constants of the car inquiry.
 */
public class CICarInquiryMacro {
    /**
     * Query types, one tab each: access records, motor vehicle passes, non-motor vehicle passes.
     */
    public static final int CI_CAR_INQUIRY_TYPE_ONE = 1;
    public static final int CI_CAR_INQUIRY_TYPE_TWO = 2;
    public static final int CI_CAR_INQUIRY_TYPE_THREE = 3;

    /**
     * Rows of one page of records.
     */
    public static final int CI_CAR_PAGE_SIZE = 20;

    /**
     * Access methods of a record (iAccessModeId), in the order of carinquirykit_car_accress_method_array.
     */
    public static final int CI_CAR_ACCESS_METHOD_UNKNOWN = 0;
    public static final int CI_CAR_ACCESS_METHOD_BY_COMPARE_PLATE = 1;
    public static final int CI_CAR_ACCESS_METHOD_BY_HAND = 2;

    /**
     * Access directions of a record (iAccessTypeId), in the order of carinquirykit_car_accress_type_array.
     */
    public static final int CI_CAR_ACCESS_TYPE_UNKNOWN = 0;
    public static final int CI_CAR_ACCESS_TYPE_ENTER = 1;
    public static final int CI_CAR_ACCESS_TYPE_LEAVE = 2;
}

/*
 * A country value with no fields; the easy SDK stores one as the current choice.
 */
package com.mobile.common.vo;

public class TDCountry {
}

/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.mobile.common.po;

public class FormatDiskConfig {
}

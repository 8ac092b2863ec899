/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.mobile.common.po;

public class ConfigAlarmLink {
}

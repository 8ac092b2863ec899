/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them without repeating the literals.
 */
package com.mobile.E7;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.mobile.E7.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.mobile.E7.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.mobile.E7.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.mobile.E7.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.mobile.E7.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.mobile.E7.permission.PUSH_WRITE_PROVIDER";
  }
}

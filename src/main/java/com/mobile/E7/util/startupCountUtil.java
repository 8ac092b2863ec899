/*
 * Keeps a persistent app start counter under the "TIMES" entry in the "AREA" preferences. The
 * counter starts at 0 when nothing is stored.
 */
package com.mobile.E7.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动次数相关
 */
public class startupCountUtil {

    public static int startUpTimes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AREA",
                Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("TIMES", 0);
        return count;
    }

    public static void startUpTimesAdd( Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("AREA",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the current value and writes it plus one. commit() stores it synchronously before
        // returning.
        editor.putInt("TIMES", startUpTimes(context) + 1);
        editor.commit();
    }

}

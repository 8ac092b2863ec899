/*
 * Logs the success or failure message from a push callback at debug level, tagged with this class
 * name.
 */
package com.mobile.cbgmessagepush.jpush;

import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

public class JCommonCallback implements CommonCallback {
    @Override
    public void onSuccess(String message) {
        BCLLog.d("JCommonCallback onSuccess:" + message);
    }

    @Override
    public void onFail(String message) {
        BCLLog.d("JCommonCallback onFailed:" + message);
    }
}

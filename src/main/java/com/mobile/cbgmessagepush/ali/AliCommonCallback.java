/*
 * Logs the success or failure message from a push callback at debug level, tagged with this class
 * name.
 */
package com.mobile.cbgmessagepush.ali;

import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

public class AliCommonCallback implements CommonCallback {

    @Override
    public void onSuccess(String message) {
        BCLLog.d("AliCommonCallback onSuccess:" + message);
    }

    @Override
    public void onFail(String message) {
        BCLLog.d("AliCommonCallback onFailed:" + message);
    }
}

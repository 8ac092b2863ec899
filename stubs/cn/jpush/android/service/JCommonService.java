/*
 * Stand-in for the JPush helper service (cn.jpush.android.service.JCommonService); see
 * JPushInterface. The push connection it would hold does not exist here, so it offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

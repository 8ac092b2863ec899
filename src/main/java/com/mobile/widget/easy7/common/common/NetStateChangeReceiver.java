/*
 * Shows a long toast when the connectivity type changes and keeps the last type in
 * CommonMacro.PHONE_NET_STATE. Repeated broadcasts reporting an unchanged type therefore show
 * nothing.
 */
package com.mobile.widget.easy7.common.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.NetUtils;
import com.mobile.support.common.util.T;

/**
 * 网络状态监听广播
 *
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int currentType = NetUtils.getAPNType(context);
            // An unchanged type returns before the toast and before the stored state is touched.
            if (currentType == CommonMacro.PHONE_NET_STATE) return;
            // Any other value is unknown.
            switch (currentType) {
                case NetUtils.NET_WIFI:
                    //网络切换
                    T.show(context, context.getResources().getString(R.string.net_state_to_wifi),Toast.LENGTH_LONG);
                    break;
                case NetUtils.NET_MOBILE:
                    //网络切换
                    T.show(context, context.getResources().getString(R.string.net_state_to_mibile),Toast.LENGTH_LONG);
                    break;
                case NetUtils.NET_NONE:
                    //网络切换
                    T.show(context, context.getResources().getString(R.string.net_state_to_no),Toast.LENGTH_LONG);
                    break;
                default:
                    T.show(context, context.getResources().getString(R.string.net_state_to_unknown),Toast.LENGTH_LONG);
                    //网络切换
                    break;

            }
            // Stored after the toast, unknown types included, so the next broadcast is compared
            // with this value.
            CommonMacro.PHONE_NET_STATE = currentType;

        }
    }
}

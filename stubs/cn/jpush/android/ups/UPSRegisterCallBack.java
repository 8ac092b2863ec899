/*
 * Stand-in for the JPush unified-push registration callback (cn.jpush.android.ups); see
 * JPushUPSManager.
 */
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {

    void onResult(TokenResult tokenResult);
}

/*
 * Stand-in for the JPush unified-push switch callback (cn.jpush.android.ups); see JPushUPSManager.
 */
package cn.jpush.android.ups;

public interface UPSTurnCallBack {

    void onResult(TokenResult tokenResult);
}

/*
 * Stand-in for the JPush alias callback (cn.jpush.android.api.TagAliasCallback); see
 * JPushInterface. A response code of 0 means the call was accepted.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}

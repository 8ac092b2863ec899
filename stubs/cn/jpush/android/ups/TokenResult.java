/*
 * Stand-in for the JPush unified-push result (cn.jpush.android.ups.TokenResult); see
 * JPushUPSManager. A return code of 0 means success.
 */
package cn.jpush.android.ups;

public class TokenResult {

    private final String token;
    private final int actionType;
    private final int returnCode;

    public TokenResult(String token, int actionType, int returnCode) {
        this.token = token;
        this.actionType = actionType;
        this.returnCode = returnCode;
    }

    public String getToken() {
        return token;
    }

    public int getActionType() {
        return actionType;
    }

    public int getReturnCode() {
        return returnCode;
    }

    @Override
    public String toString() {
        return "TokenResult{token='" + token + "', actionType=" + actionType + ", returnCode=" + returnCode + "}";
    }
}

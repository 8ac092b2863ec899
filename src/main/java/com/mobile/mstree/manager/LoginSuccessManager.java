/*
 * Run after login: initializes the MS tree, then triggers OrgTypeManager's web fetch.
 */
package com.mobile.mstree.manager;

/**
 * 登录成功后，会调用此方法，进行平台初始化通知！
 */
public class LoginSuccessManager {

    public LoginSuccessManager() {
    }

    public static void onLoginSuccess() {
        CMMsTreeManager.getInstance().initMsTree();
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
    }
}

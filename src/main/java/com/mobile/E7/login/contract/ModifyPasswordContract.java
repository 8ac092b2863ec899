package com.mobile.E7.login.contract;

import com.mobile.E7.login.bean.PasswordRuleBean;
import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

import java.util.List;

/**
 * 修改密码的契约类
 */
public interface ModifyPasswordContract {
    /**
     * presenter
     */
    interface Presenter extends ImpBasePresenter {
        /**
         * 查询密码规则
         */
        void queryPasswordRule();

        /**
         * 修改密码
         *
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         */
        void modifyPassword(String oldPwd, String newPwd);

        /**
         * 校验密码是否符合密码规则
         *
         * @param newPwd 新密码
         * @return boolean 当前密码是否符合密码规则
         */
        boolean checkPassword(String newPwd);
    }

    /**
     * view
     */
    interface View extends ImpBaseView {
        /**
         * 修改成功
         */
        void modifySuccess();

        /**
         * 替换密码规则提示文本
         *
         * @param pwdRuleTipText 密码规则tip
         */
        void replacePasswordRuleTipText(String pwdRuleTipText);

        /**
         * 显示吐司
         *
         * @param msgStrId msgStrId
         */
        void showToast(int msgStrId);

        /**
         * 显示吐司
         *
         * @param msgStr msgStr
         */
        void showToast(String msgStr);
    }

    /**
     * model
     */
    interface Model {
        /**
         * 查询密码校验规则
         *
         * @param folwerToken token
         * @param callback    callback
         */
        void queryPasswordRule(String folwerToken, NetCallback<BaseBean<List<PasswordRuleBean>>> callback);

        /**
         * 修改密码
         *
         * @param folwerToken folwerToken
         * @param userName    userName
         * @param oldPwd      oldPwd
         * @param newPwd      newPwd
         * @param callback    callback
         */
        void modifyPassword(String folwerToken, String userName, String oldPwd, String newPwd, NetCallback<BaseBean<String>> callback);
    }
}

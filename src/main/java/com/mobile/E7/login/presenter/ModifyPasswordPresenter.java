/*
 * Drives the change-password screen: it fetches the server's password rule, checks new passwords
 * against it locally, submits the change and reports results back to the view. The token and user
 * name must be set through the setters before either request runs, since both are forwarded to the
 * model as they are. The rule regex is shared state. A successful rule query replaces the built-in
 * default, and checkPassword always uses whatever pattern is current at call time.
 */
package com.mobile.E7.login.presenter;

import android.text.TextUtils;

import com.mobile.E7.R;
import com.mobile.E7.login.bean.PasswordRuleBean;
import com.mobile.E7.login.contract.ModifyPasswordContract;
import com.mobile.E7.login.model.ModifyPasswordModel;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 修改密码presenter
 */
public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    private static final String TAG = "ModifyPasswordPresenter";
    private ModifyPasswordContract.View mView;
    private ModifyPasswordModel model;
    private String token;
    private String userName;

    // 默认密码规则：至少6位，至少一个大写字母、一个小写字母、一个数字
    private String passwordPattern = "^\\S*(?=\\S{6,18})(?=\\S*\\d)(?=\\S*[A-Z])(?=\\S*[a-z])\\S*$";

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        this.mView = view;
        model = new ModifyPasswordModel();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void onDetach() {
        // Cancels pending requests by the model object, which the model passes with each request
        // it issues.
        model.cancelOkHttp(model);
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void queryPasswordRule() {
        if (isViewAttach()) {
            if (model != null) {
                model.queryPasswordRule(token, new NetCallback<BaseBean<List<PasswordRuleBean>>>() {
                    @Override
                    public void onSuccessed(BaseBean<List<PasswordRuleBean>> resp) {
                        // Only the first entry in the content list is used. An empty list, a
                        // failing status or a failed request all keep the current pattern and
                        // hint.
                        if (resp != null && TextUtils.equals(resp.getStatusCode(), AMAppMacro.API_COMMON_INF_OK)) {
                            List<PasswordRuleBean> content = resp.getContent();

                            if (content != null && content.size() > 0) {
                                PasswordRuleBean passwordRuleBean = content.get(0);
                                if (passwordRuleBean != null) {
                                    String pattern = passwordRuleBean.getValue();
                                    // The hint text is replaced only together with the pattern, so
                                    // the shown hint and the regex in force stay in step.
                                    if (!TextUtils.isEmpty(pattern)) {
                                        passwordPattern = pattern;

                                        if (mView != null) {
                                            mView.replacePasswordRuleTipText(passwordRuleBean.getSValue());
                                        }
                                    }
                                }
                            } else {
                                BCLLog.d(TAG, "content is empty!");
                            }
                        } else {
                            BCLLog.d(TAG, "resp is null");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        BCLLog.d(TAG, "queryPasswordRule onFailed : " + code);
                    }
                });
            }
        }
    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd) {
        if (mView != null && model != null) {
            // The progress indicator shown here is hidden on every callback path while the view is
            // attached.
            mView.showMyProgressDialog();
            model.modifyPassword(token, userName, oldPwd, newPwd, new NetCallback<BaseBean<String>>() {
                @Override
                public void onSuccessed(BaseBean<String> resp) {
                    if (mView == null) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    if (resp != null && TextUtils.equals(resp.getStatusCode(), AMAppMacro.API_COMMON_INF_OK)) {
                        mView.modifySuccess();
                    } else {
                        mView.showToast(R.string.hm_modify_password_fail);
                    }
                }

                @Override
                public void onFailed(int code) {
                    BCLLog.d(TAG, "modifyPassword onFailed : " + code);
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(R.string.hm_modify_password_fail);
                    }
                }
            });
        }
    }

    @Override
    public boolean checkPassword(String newPwd) {
        boolean matches = false;
        try {
            // Compiled on each call because the pattern may have changed. An invalid server
            // pattern or a null password throws, is caught and yields false, so every password is
            // then rejected.
            Pattern pattern = Pattern.compile(passwordPattern);
            matches = pattern.matcher(newPwd).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matches;
    }
}

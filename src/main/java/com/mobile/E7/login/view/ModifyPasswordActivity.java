/*
 * Change-password screen that collects the old password and the new one twice, validates them
 * locally and hands the change to ModifyPasswordPresenter, which calls back through the View
 * methods. The token and user name come from the launch intent through ARouter injection and are
 * passed to the presenter when it is created, so injection must have run before initPresenter.
 * loadData asks for the server rule, which may replace the hint text. A successful change shows a
 * toast, sets RESULT_OK and finishes. One TextWatcher instance watches all three fields and
 * recomputes the button and clear-icon state from all of them.
 */
package com.mobile.E7.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.E7.R;
import com.mobile.E7.login.contract.ModifyPasswordContract;
import com.mobile.E7.login.presenter.ModifyPasswordPresenter;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.common.CircleProgressBarView;

/**
 * 修改密码
 */
@Route(path = "/app_easypro/ModifyPasswordActivity")
public class ModifyPasswordActivity extends BaseFragmentActivity implements ModifyPasswordContract.View, View.OnClickListener, TextWatcher {

    private EditText beforePasswordEdit;
    private EditText newPasswordEdit;
    private EditText secondPasswordEdit;

    private ImageView beforePasswordShowImg;
    private ImageView beforePasswordClearImg;
    private ImageView newPasswordShowImg;
    private ImageView newPasswordClearImg;
    private ImageView secondPasswordShowImg;
    private ImageView secondPasswordClearImg;

    private Button sureButton;
    private CircleProgressBarView progress;

    private TextView pwdRuleTipTv;
    // 密码是否显示
    private boolean beforePasswordShow = false;
    private boolean newPasswordShow = false;
    private boolean secondPasswordShow = false;

    private ModifyPasswordPresenter mPresenter;
    private ShowMessage showMessage;

    /**
     * Public so the generated injector can assign it directly; it keeps its current value when the
     * intent lacks the extra.
     */
    public String token;

    public String userName;

    @Override
    protected void initVariables() {
        // Fills token and userName from the intent extras; initPresenter reads them, so it depends
        // on this having happened first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void addListener() {
        sureButton.setOnClickListener(this);
        // The activity is the single watcher for all three fields, so afterTextChanged cannot tell
        // which one changed and re-reads all of them.
        beforePasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        secondPasswordEdit.addTextChangedListener(this);
        beforePasswordShowImg.setOnClickListener(this);
        beforePasswordClearImg.setOnClickListener(this);
        newPasswordShowImg.setOnClickListener(this);
        newPasswordClearImg.setOnClickListener(this);
        secondPasswordShowImg.setOnClickListener(this);
        secondPasswordClearImg.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyPasswordPresenter(this);
        mPresenter.setToken(token);
        mPresenter.setUserName(userName);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        beforePasswordEdit = (EditText) findViewById(R.id.edt_modify_password_before);
        newPasswordEdit = (EditText) findViewById(R.id.edt_modify_password_new);
        secondPasswordEdit = (EditText) findViewById(R.id.edt_modify_password_second);

        beforePasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_before_show);
        beforePasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_before_clear);
        newPasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_new_show);
        newPasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_new_clear);
        secondPasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_second_show);
        secondPasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_second_clear);

        sureButton = (Button) findViewById(R.id.btn_modify_password);
        showMessage = new ShowMessage(this);
        progress = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        pwdRuleTipTv = findViewById(R.id.tv_pwd_rule_tip);
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.queryPasswordRule();
        }
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_modify_password) {
            // Values are trimmed before checking, so a field holding only spaces counts as empty
            // here even though the button was enabled by the untrimmed text.
            String beforePwd = beforePasswordEdit.getText().toString().trim();
            String newPwd = newPasswordEdit.getText().toString().trim();
            String secondPwd = secondPasswordEdit.getText().toString().trim();

            // If the old or the new password is empty, nothing happens and no message is shown; an
            // empty confirmation instead fails the match check below.
            if (!TextUtils.isEmpty(beforePwd) && !TextUtils.isEmpty(newPwd)) {
                // Checks run in this order: mismatch, reuse of the old password, then rule
                // strength, and only the first failure is shown. For example, with old "Abc123"
                // and new and confirmation both "Abc123", the first check passes and the second
                // one stops it.
                if (!newPwd.equals(secondPwd)) {
                    //密码不一致
                    showSecondPasswordMsg(StringUtils.getString(R.string.hm_modify_password_second_new));
                    return;
                }
                if (newPwd.equals(beforePwd)) {
                    //新旧密码一致
                    showNewPasswordMsg(StringUtils.getString(R.string.hm_modify_password_before_new));
                    return;
                }

                // 新密码强度校验
                if (mPresenter != null && mPresenter.checkPassword(newPwd)) {
                    mPresenter.modifyPassword(beforePwd, newPwd);
                } else {
                    // 密码不符合校验规则
                    showNewPasswordMsg(StringUtils.getString(R.string.hm_modify_password_new_error));
                }
            }

            //原密码显示
        } else if (id == R.id.img_modify_password_before_show) {
            // The flag holds the state before the click: true means the text is visible, so this
            // branch masks it again and shows the closed-eye icon.
            if (beforePasswordShow) {
                beforePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display mode changes.
                beforePasswordEdit.setSelection(beforePasswordEdit.getText().toString().length());
                beforePasswordShow = false;
                beforePasswordShowImg.setImageResource(R.mipmap.app_eye_close);
            } else {
                beforePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                beforePasswordEdit.setSelection(beforePasswordEdit.getText().toString().length());
                beforePasswordShow = true;
                beforePasswordShowImg.setImageResource(R.mipmap.app_eye_open);
            }
        } else if (id == R.id.img_modify_password_new_show) {
            if (newPasswordShow) {
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                newPasswordShow = false;
                newPasswordShowImg.setImageResource(R.mipmap.app_eye_close);
            } else {
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                newPasswordShow = true;
                newPasswordShowImg.setImageResource(R.mipmap.app_eye_open);
            }
        } else if (id == R.id.img_modify_password_second_show) {
            if (secondPasswordShow) {
                secondPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                secondPasswordEdit.setSelection(secondPasswordEdit.getText().toString().length());
                secondPasswordShow = false;
                secondPasswordShowImg.setImageResource(R.mipmap.app_eye_close);
            } else {
                secondPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                secondPasswordEdit.setSelection(secondPasswordEdit.getText().toString().length());
                secondPasswordShow = true;
                secondPasswordShowImg.setImageResource(R.mipmap.app_eye_open);
            }
        } else if (id == R.id.img_modify_password_before_clear) {
            // Clearing fires afterTextChanged, which hides this clear icon and disables the submit
            // button.
            beforePasswordEdit.setText("");
            beforePasswordEdit.requestFocus();
        } else if (id == R.id.img_modify_password_new_clear) {
            newPasswordEdit.setText("");
            newPasswordEdit.requestFocus();
        } else if (id == R.id.img_modify_password_second_clear) {
            secondPasswordEdit.setText("");
            secondPasswordEdit.requestFocus();
        }
    }

    private void showSecondPasswordMsg(String message) {
        // The field is given to showMessage before the text is set, tying the message to the
        // confirmation field.
        showMessage.showMessage(secondPasswordEdit);
        showMessage.setMessageText(message);
    }

    private void showNewPasswordMsg(String message) {
        showMessage.showMessage(newPasswordEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void showToast(String msgStr) {
        ToastUtils.showShort(msgStr);
    }

    @Override
    public void showToast(int msgStrId) {
        ToastUtils.showShort(msgStrId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Untrimmed text is read, so whitespace-only input counts as filled.
        String before = beforePasswordEdit.getText().toString();
        String newString = newPasswordEdit.getText().toString();
        String second = secondPasswordEdit.getText().toString();

        // The submit button is enabled only when all three fields are non-empty. For example,
        // filling the old and new fields but leaving the confirmation blank keeps it disabled.
        if (TextUtils.isEmpty(before) || TextUtils.isEmpty(newString) || TextUtils.isEmpty(second)) {
            sureButton.setEnabled(false);
        } else {
            sureButton.setEnabled(true);
        }

        // Each clear icon is visible only while its own field has text.
        if (!TextUtils.isEmpty(before)) {
            beforePasswordClearImg.setVisibility(View.VISIBLE);
        } else {
            beforePasswordClearImg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(newString)) {
            newPasswordClearImg.setVisibility(View.VISIBLE);
        } else {
            newPasswordClearImg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(second)) {
            secondPasswordClearImg.setVisibility(View.VISIBLE);
        } else {
            secondPasswordClearImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyProgressDialog() {
        // The null check covers a layout without the progress view.
        if (progress != null) {
            progress.showProgressBar();
        }
    }

    @Override
    public void hiddenProgressDialog() {
        if (progress != null) {
            progress.hideProgressBar();
        }
    }

    /**
     * 修改成功
     */
    @Override
    public void modifySuccess() {
        showToast(R.string.hm_modify_password_success);
        // RESULT_OK lets a caller that started this screen for a result know the password was
        // changed before the screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 根据拉取到的密码规则替换当前页面内密码规则tip文本
     *
     * @param pwdRuleTipText 密码规则tip
     */
    @Override
    public void replacePasswordRuleTipText(String pwdRuleTipText) {
        // May receive null when the rule entry has no hint value; the text is set as given.
        if (pwdRuleTipTv != null) {
            pwdRuleTipTv.setText(pwdRuleTipText);
        }
    }
}

/*
 * Form for creating or editing a platform login configuration: setting name, IP, port, user name
 * and password. initData chooses add or edit mode depending on whether the passed configuration is
 * null, and in edit mode fills the fields; it uses txtTitle, so initViews must have run first. On
 * save, the trimmed inputs are checked in a fixed order and the port is parsed and range-checked.
 * The configuration is then built or updated, its name is checked against the stored ones, and it
 * is handed to the delegate. The eye icon switches the password between hidden and plain text.
 */
package com.mobile.widget.easy7.pt.manager;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;

import java.util.List;
import java.util.UUID;

public class PT_PTUpdateView extends BaseView {
    private EditText editUserName;
    private EditText editPwd;
    private EditText editIp;
    private EditText editPort;
    private EditText editSetting;
    private Button btnLogin;
    private TextView txtTitle;
    private ImageView imgShowPwd;
    /**
     * True while the password shows as plain text; flipped on each tap of the eye icon.
     */
    private boolean isNewPasswordOpen = false;

    private RelativeLayout rlBack;

    /**
     * Null in add mode until a valid save creates one. In edit mode it is the instance given to
     * initData, and saving changes it in place.
     */
    private PTLoginInfo ptLoginInfo;

    /**
     * Set by initData. On save it picks between a new object with a fresh id (type 0) and an
     * update of the existing one (type 1).
     */
    private boolean isAdd;

    public PT_PTUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_update, this);
    }

    @Override
    public void initData(Object... data) {
        // data[0] is always read, so at least one argument must be passed; a null value there
        // selects add mode.
        ptLoginInfo = (PTLoginInfo) data[0];
        if (ptLoginInfo == null) {
            isAdd = true;
            txtTitle.setText(R.string.ek_add_config);
            return;
        }
        isAdd = false;
        txtTitle.setText(R.string.ek_modify_config);
        editSetting.setText(ptLoginInfo.getStrName());
        editIp.setText(ptLoginInfo.getServerIP());
        editPort.setText(ptLoginInfo.getPort() + "");
        editUserName.setText(ptLoginInfo.getUserName());
        editPwd.setText(ptLoginInfo.getPassword());

    }

    @Override
    protected void initViews() {
        editUserName = (EditText) view.findViewById(R.id.edit_user_name);
        editPwd = (EditText) view.findViewById(R.id.edit_password);
        editIp = (EditText) view.findViewById(R.id.edit_ip);
        editPort = (EditText) view.findViewById(R.id.edit_port);
        editSetting = (EditText) view.findViewById(R.id.edit_setting);
        btnLogin = (Button) findViewById(R.id.btn_save);
        txtTitle = (TextView) findViewById(R.id.text_title);

        imgShowPwd = (ImageView) view.findViewById(R.id.img_show_pwd);

        rlBack = findViewById(R.id.rl_back);
    }

    @Override
    protected void addListener() {
        btnLogin.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        imgShowPwd.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.btn_save) {
            // All inputs are trimmed, so a field holding only spaces counts as empty.
            String user = editUserName.getText().toString().trim();
            String pwd = editPwd.getText().toString().trim();
            String ip = editIp.getText().toString().trim();
            String port = editPort.getText().toString().trim();
            String setting = editSetting.getText().toString().trim();
            // Checks run in order: name, IP, port, user name, password. The first empty field
            // shows its own toast and stops the save.
            if (TextUtils.isEmpty(setting)) {
                T.showShort(context, context.getResources().getString(R.string.pt_input_setting_name));

                return;
            }
            if (TextUtils.isEmpty(ip)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptip_not_empty));
                return;
            }

            if (TextUtils.isEmpty(ip)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptip_not_empty));
                return;
            }
            if (TextUtils.isEmpty(port)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptport_not_empty));
                return;
            }
            if (TextUtils.isEmpty(user)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_username_empty));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_password_empty));
                return;
            }
            // 非数字或超出int范围的端口按非法端口处理
            int portValue;
            // For example, "8080" gives 8080 and passes. "abc", or "99999999999" (too large for
            // int), becomes -1 and fails. "0" and "70000" parse but fall outside 1 to 65535 and
            // fail.
            try {
                portValue = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                portValue = -1;
            }
            if (portValue < 1 || portValue > 65535) {
                T.showShort(context, context.getResources().getString(R.string.pt_user_login_Port_error));
                return;
            }
            if (isAdd) {
                // A new configuration gets type 0 and a random UUID string as its id. An edited
                // one keeps its id and is marked type 1.
                ptLoginInfo = new PTLoginInfo();
                ptLoginInfo.setType(0);
                ptLoginInfo.setId(UUID.randomUUID().toString());
            } else {
                ptLoginInfo.setType(1);
            }
            ptLoginInfo.setPassword(pwd);
            ptLoginInfo.setUserName(user);
            ptLoginInfo.setPort(portValue);
            ptLoginInfo.setServerIP(ip);
            ptLoginInfo.setStrName(setting);

            // The name must be unique among stored configurations under an exact, case-sensitive
            // String.equals. The entry with the same id is skipped, so an edit may keep its own
            // name. A new config named like any stored one is rejected with a toast.
            List<PTLoginInfo> list = PT_LoginUtils.getAllPTLoginInfos(context);
            for (PTLoginInfo info : list) {
                if (info.getId().equals(ptLoginInfo.getId())) {
                    continue;
                }
                if (info.getStrName().equals(ptLoginInfo.getStrName())) {
                    T.showShort(context, R.string.device_videoplay_favoritecolection_group_name_is_existed);
                    return;
                }
            }
            if (delegate instanceof PT_UpdateViewDelegate) {
                ((PT_UpdateViewDelegate) delegate).onClickSave(ptLoginInfo);
            }

        } else if (v.getId() == R.id.rl_back) {
            if (delegate instanceof PT_UpdateViewDelegate) {
                ((PT_UpdateViewDelegate) delegate).onClickBack();
            }
        } else if (v.getId() == R.id.img_show_pwd) {
            // 更改可见状态
            if (isNewPasswordOpen) {
                // Hiding switches back to dot masking and puts the cursor at the end of the text.
                editPwd.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                editPwd.setSelection(editPwd.getText().toString()
                        .length());
                isNewPasswordOpen = false;
                imgShowPwd.setImageResource(R.drawable.img_eye_gray);
            } else {
                // Showing switches to plain text, keeps the cursor at the end and turns the eye
                // icon green.
                editPwd.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                editPwd.setSelection(editPwd.getText().toString()
                        .length());
                isNewPasswordOpen = true;
                imgShowPwd.setImageResource(R.drawable.img_eye_green);
            }
        }

    }

    /**
     * Implemented by PT_PTUpadateController, which stores the saved configuration and closes the
     * screen, or just closes on back.
     */
    public interface PT_UpdateViewDelegate {
        void onClickSave(PTLoginInfo ptLoginInfo);

        void onClickBack();
    }

}

/*
 * Login form for a platform server that collects a configuration name, server address, port, user
 * name, password and, when shown, a verification code. The host passes saved configurations to
 * reloadPTListView, which picks the one flagged in use and fills the form; the user can switch
 * through the popup list, which calls back onItemClick. The login button runs getUserInfo, which
 * validates the fields, builds a PTUser, creates or updates the shared ptLoginInfo, then hands
 * both to the delegate. The remember-password, auto-login and agreement flags are mirrored in
 * their icons and, where a configuration exists, in ptLoginInfo.
 */
package com.mobile.E7.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.E7.R;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.utils.ClickUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * PTE 用户登录界面
 */

public class PT_MfrmLoginView extends BaseView implements PTLoginInfoAdapter.PTLoginAdapterDelege {

    private EditText editSetting;//配置名称
    private EditText editIp;//域名或IP
    private EditText editPort;//端口号
    private EditText editUserName;//用户名
    private EditText editPwd;//密码
    private EditText verifyCodeEditText; // 验证码编辑框
    private ImageView verifyCodeImageView; // 验证码显示组件
    private LinearLayout verifyCodeLayout; // 验证码布局
    private RelativeLayout prSettingRl;//选择配置信息
    private ImageView imgSelectSetting;
    private PopupWindow ptLoginPopupWindow;
    public CircleProgressBarView circleProgressBarView;
    private ListView listView;
    private Button btnLogin;
    private LinearLayout llEye;
    private ImageView ivEye;
    private ImageView ivRememberPwd;
    private ImageView ivAutoLogin;
    private TextView textRememberPwd;
    private TextView textAutoLogin;
    private TextView tvReadAgree;
    private RelativeLayout rlLoginSelect;
    private ImageView ivLoginSelect;
    /**
     * Saved configurations shown in the popup; null until reloadPTListView receives a non-empty
     * list.
     */
    private List<PTLoginInfo> loginInfoList;
    private PTUser ptUser;
    /**
     * Configuration being edited; null until a reload finds one in use, a popup item is picked, or
     * a login attempt creates one.
     */
    private PTLoginInfo ptLoginInfo;
    private PTLoginInfoAdapter ptLoginInfoAdapter;
    private TextView textAppId ;
    /**
     * Inclusive port range checked in getUserInfo.
     */
    private int PortMax = 65535;
    private int PortMin = 1;
    /**
     * These four flags drive the icons and are only changed by the click handlers, initData and
     * onItemClick.
     */
    private boolean isOpenEye = false;
    private boolean isRememberPwd = false;
    private boolean isAutoLogin = false;
    private boolean isReadAgree = false;

    public PT_MfrmLoginView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflates into this view, so the layout's children become this view's children; initViews
        // reads from the stored view, so this hook must run first.
        view = LayoutInflater.from(context).inflate(R.layout.pt_login, this);
    }


    /**
     * The varargs override does nothing; filling the form goes through the typed
     * initData(PTLoginInfo) overload below.
     */
    @Override
    public void initData(Object... objs) {
    }

    @Override
    protected void initViews() {
        // The first four lookups go through view and the rest through this; both work because the
        // layout was inflated into this.
        editUserName = (EditText) view.findViewById(R.id.edit_user_name);
        editPwd = (EditText) view.findViewById(R.id.edit_password);
        editIp = (EditText) view.findViewById(R.id.edit_ip);
        editPort = (EditText) view.findViewById(R.id.edit_port);
        btnLogin = (Button) findViewById(R.id.btn_login);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        prSettingRl = (RelativeLayout) findViewById(R.id.rl_pt_setting);
        imgSelectSetting = (ImageView) findViewById(R.id.img_seelct_pt_setting);
        editSetting = (EditText) findViewById(R.id.edit_setting);
        llEye = (LinearLayout) findViewById(R.id.ll_eye);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        textAppId = (TextView) findViewById(R.id.text_app_id);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verify_code);
        verifyCodeEditText = (EditText) findViewById(R.id.et_verify_code);
        verifyCodeImageView = (ImageView) findViewById(R.id.iv_verify_code);
        ivRememberPwd = (ImageView) findViewById(R.id.iv_remember_pwd);
        ivAutoLogin=(ImageView) findViewById(R.id.iv_auto_login);
        textRememberPwd =(TextView)findViewById(R.id.text_remember_pwd);
        textAutoLogin=(TextView)findViewById(R.id.text_auto_login);
        tvReadAgree=(TextView)findViewById(R.id.tv_read_agree);
        rlLoginSelect=(RelativeLayout) findViewById(R.id.rl_login_select);
        ivLoginSelect=(ImageView) findViewById(R.id.img_login_select);
        // These helpers use textAppId and tvReadAgree, so they must run after the lookups above.
        initShowAppId();
        //设置popupWindow
        initPopupWindow();
        //设置用户阅读协议
        initReadAgree();
    }

    @SuppressLint("ResourceAsColor")
    private void initReadAgree(){
        String tips = StringUtils.getString(R.string.hm_tips_agrement);
        String content = StringUtils.getString(R.string.hm_tips_Privacy_statement);
        // The sentence is the read prefix, the agreement title, a joining text and the privacy
        // title, joined in that order.
        String currTips = StringUtils.getString(R.string.app_user_login_have_read) + tips + StringUtils.getString(R.string.app_tips_content_three) + content;
        // lastIndexOf finds the later occurrence, so a title that also appears in the prefix still
        // marks its own position; e.g. prefix length 5, agreement title length 4 and joining text
        // length 1 give sTis 5, eTips 9 and sContent 10.
        int sTis = currTips.lastIndexOf(tips);
        int sContent = currTips.lastIndexOf(content);
        int eTips = tips.length() + sTis;
        int eContent = content.length() + sContent;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currTips);
        // If either title is not found, no spans are set and the sentence is shown as plain text.
        if (sTis >= 0 && sContent >= 0 && (eContent - sTis) > 0) {
            try {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The delegate is told first, then the agreement page is opened.
                        if(null != delegate && delegate instanceof PT_MfrmLoginViewDelegate) {
                            ((PT_MfrmLoginViewDelegate) delegate).onClickUserPrivacy();
                        }
                        //刷新颜色，取消高亮背景
                        ((TextView) widget).setHighlightColor(PT_MfrmLoginView.this.getResources().getColor(android.R.color.transparent));
                        // 用户协议
                        BCWPrivacy.getInstance().showPrivacyWebView(context, BCWPrivacyUrlType.BCWUserAgreementUrl);
                    }
                }, sTis, eTips, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if(null != delegate && delegate instanceof PT_MfrmLoginViewDelegate) {
                            ((PT_MfrmLoginViewDelegate) delegate).onClickUserPrivacy();
                        }

                        //刷新颜色，取消高亮背景
                        ((TextView) widget).setHighlightColor(PT_MfrmLoginView.this.getResources().getColor(android.R.color.transparent));
                        // 隐私协议
                        BCWPrivacy.getInstance().showPrivacyWebView(context, BCWPrivacyUrlType.BCWPrivacyUrl);
                    }
                }, sContent, eContent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // One color span runs from the start of the agreement title to the end of the
                // privacy title, so the joining text between them is colored too.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.pt_color_green)),
                        sTis, eContent, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // LinkMovementMethod is what lets the ClickableSpans above receive taps.
        tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadAgree.setText(spannableStringBuilder);
    }

    /**
     * 是否显示APPID
     */
    public void initShowAppId() {
        String appID = AppUtils.getSipUserId(context);
        // With no id the label keeps whatever text the layout gave it.
        if(!TextUtil.isEmpty(appID)){
            textAppId.setText(context.getString(R.string.easy7_app_id)+": "+appID);
        }
    }

    @Override
    protected void addListener() {
        // Every click is routed to this view and handled by id in onClickListener.
        btnLogin.setOnClickListener(this);
        rlLoginSelect.setOnClickListener(this);
        imgSelectSetting.setOnClickListener(this);
        llEye.setOnClickListener(this);
        // 刷新验证码
        findViewById(R.id.ll_refresh_verify_code).setOnClickListener(this);
        editIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing an address other than the selected configuration's clears its in-use
                // flag, and typing it back sets the flag again; setText in initData and
                // onItemClick also fires this.
                if (editIp != null) {
                    String strIp = editIp.getText().toString().trim();
                    if (ptLoginInfo != null) {
                        ptLoginInfo.setUse(TextUtils.equals(ptLoginInfo.getServerIP(), strIp));
                    }
                }
            }
        });
        ivRememberPwd.setOnClickListener(this);
        textRememberPwd.setOnClickListener(this);
        ivAutoLogin.setOnClickListener(this);
        textAutoLogin.setOnClickListener(this);
    }

    /**
     * 刷新ListView
     */
    public void reloadPTListView(List<PTLoginInfo> ptLoginInfoList) {
        // A null or empty list keeps the previous list and form.
        if (ptLoginInfoList == null || ptLoginInfoList.size() == 0) {
            return;
        }
        this.loginInfoList = ptLoginInfoList;
        //循环PTLoginInfo 默认列表的位置
        for (PTLoginInfo info : ptLoginInfoList) {
            if (info.isUse()) {
                ptLoginInfo = info;
                break;
            }
        }
        // The argument's static type is PTLoginInfo, so the typed overload is chosen, not the
        // empty varargs one.
        initData(ptLoginInfo);
    }

    /**
     * 初始化UI数据
     */
    public void initData(PTLoginInfo pTLoginInfo) {
        // A null configuration leaves every field as it was.
        if (pTLoginInfo == null) {
            return;
        }
        editSetting.setText(pTLoginInfo.getStrName());
        editUserName.setText(pTLoginInfo.getUserName());
        editIp.setText(pTLoginInfo.getServerIP());
        // The empty-string prefix turns the port into text; setText with a bare int would be
        // looked up as a string resource id.
        editPort.setText("" + pTLoginInfo.getPort());
        isRememberPwd = pTLoginInfo.isRemeberPassword();
        // The saved password is only filled in when the configuration remembers it; otherwise the
        // field is cleared.
        if (isRememberPwd) {
            editPwd.setText(pTLoginInfo.getPassword());
            ivRememberPwd.setImageResource(R.mipmap.img_login_selected);
        } else {
            editPwd.setText("");
            ivRememberPwd.setImageResource(R.mipmap.img_login_select);
        }
        isAutoLogin = pTLoginInfo.isAutoLogin();
        if(isAutoLogin){
            ivAutoLogin.setImageResource(R.mipmap.img_login_selected);
        }else{
            ivAutoLogin.setImageResource(R.mipmap.img_login_select);
        }
    }

    /**
     * 清空密码
     */
    public void clearPassword(){
        editPwd.setText("");
    }

    /**
     * 显示验证码布局
     */
    public void showVerifyCodeView(boolean show) {
        // Visibility also decides whether getUserInfo demands a code, so hiding it drops that
        // requirement.
        verifyCodeLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 显示验证码图片
     */
    public void showVerifyCodeImage(Bitmap bitmap) {
        // A null bitmap leaves the previous image on screen.
        if (bitmap!= null) {
            verifyCodeImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 自定义仿空间下拉界面配置列表
     */
    private void initPopupWindow() {
        // Inflated without a parent because the layout becomes the popup's own content.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dlg_select_ptlogin_info_view, null);
        listView = (ListView) layout.findViewById(R.id.ptlogin_select_info_list);
        ptLoginPopupWindow = new PopupWindow(layout);
        // Focusable lets the popup take touches and the back key while open.
        ptLoginPopupWindow.setFocusable(true);
        ptLoginPopupWindow.setOutsideTouchable(false);
        ptLoginPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pt_list_bg));
        // Width is the screen width less 60dp and the starting height a fifth of the screen;
        // showPopupWindow resets the height on each show.
        ptLoginPopupWindow.setWidth(ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 60));
        ptLoginPopupWindow.setHeight(ScreenUtils.getScreenHeight(context) / 5);
        // Restores the down arrow however the popup is closed, undoing the icon set in
        // showPopupWindow.
        ptLoginPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSelectSetting.setImageResource(R.drawable.img_pt_arraw_dowm);
            }
        });
    }

    /**
     * 获取添加的用户信息
     */
    private void getUserInfo() {
        String userName = editUserName.getText().toString().trim();
        String password = editPwd.getText().toString().trim();
        String ip = editIp.getText().toString().trim();
        String port = editPort.getText().toString().trim();
        String strName = editSetting.getText().toString().trim();
        // Timestamp of this attempt in local time, stored on the PTUser as the last login time.
        String dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String verifyCode = verifyCodeEditText.getText().toString().trim();
        //如果验证码布局显示，则验证码输入框不能为空
        if (verifyCodeLayout.getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(verifyCode)) {
                T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_verifycode_not_empty));
                return;
            }
        } else {
            // With the code layout hidden the delegate gets null, not text left over in the hidden
            // field.
            verifyCode = null;
        }
        if(TextUtils.isEmpty(strName)){
            T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptname_not_empty));
            return;
        }
        if(TextUtils.isEmpty(ip)){
            T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptip_not_empty));
            return;
        }
        if(TextUtils.isEmpty(port)){
            T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_ptport_not_empty));
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_username_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.showShort(context, context.getResources().getString(R.string.pt_uesr_login_password_empty));
            return;
        }
        // The port must lie in 1..65535, so "0" is rejected and "8080" passes.
        if (Integer.parseInt(port) < PortMin || Integer.parseInt(port) > PortMax) {
            T.showShort(context, context.getResources().getString(R.string.pt_user_login_Port_error));
            return;
        }
        //判断用户是否同意阅读协议
        if(isReadAgree == false){
            T.showShort(context, R.string.app_notice_read_agree);
            return;
        }
        ptUser = new PTUser();
        ptUser.setUserName(userName);
        ptUser.setPassword(password);
        ptUser.setPtIp(ip);
        ptUser.setPtPort(Integer.parseInt(port));
        ptUser.setLastLoginTime(dates);
        // Type 0 sends the entry through the saved-list check below; type 1 skips it.
        if (ptLoginInfo == null) {
            ptLoginInfo = new PTLoginInfo();
            ptLoginInfo.setType(0);
        } else {
            boolean ipEqual = ptLoginInfo.getServerIP().equals(ip);
            boolean portEqual = ptLoginInfo.getPort().equals(Integer.valueOf(port));
            boolean useEqual = ptLoginInfo.getUserName().equals(userName);
            boolean ptEqual = ptLoginInfo.getPassword().equals(password);
            // A matching name, or a matching address, port, user name and password, marks the
            // entry type 1, but only when it has a non-empty id; without an id its type is left
            // unchanged.
            if (ptLoginInfo.getStrName().equals(strName) || (ipEqual && portEqual && useEqual && ptEqual)) {
                if (!TextUtils.isEmpty(ptLoginInfo.getId())) {
                    ptLoginInfo.setType(1);
                }
            } else {
                ptLoginInfo.setType(0);
            }
        }
        // Only type 0 entries are checked against the saved list.
        if (ptLoginInfo.getType() == 0) {//如果该用户存在,则不能添加
            List<PTLoginInfo> ptLoginInfoList = PT_LoginUtils.getAllPTLoginInfos(context);
            if (ptLoginInfoList != null && ptLoginInfoList.size() > 0) {
                for (PTLoginInfo pTLoginInfo : ptLoginInfoList) {
                    if ((pTLoginInfo.getStrName().equals(strName) && TextUtils.equals(pTLoginInfo.getServerIP(), ip) && pTLoginInfo.getPort().equals(Integer.valueOf(port)))) {
                        ptLoginInfo = pTLoginInfo;
                        ptLoginInfo.setType(1);
                        break;
                    } else {
                        if (pTLoginInfo.getStrName().equals(strName)) {
                            T.showShort(context, R.string.device_videoplay_favoritecolection_group_name_is_existed);
                            return;
                        }
                    }
                }
            }
        }
        // The form values and both flags are written onto the selected entry, which is marked in
        // use before it is passed on.
        ptLoginInfo.setPassword(password);
        ptLoginInfo.setUserName(userName);
        ptLoginInfo.setPort(Integer.parseInt(port));
        ptLoginInfo.setServerIP(ip);
        ptLoginInfo.setStrName(strName);
        ptLoginInfo.setUse(true);
        ptLoginInfo.setId(ptLoginInfo.getId());
        ptLoginInfo.setAutoLogin(isAutoLogin);
        ptLoginInfo.setRemeberPassword(isRememberPwd);
        //进行登入检测
        doLoginCheck(verifyCode);
    }

    /**
     * 勾选协议，更新图标
     */
    private void changeCheckReadAgree(){
        // The flag starts false, so the first tap accepts and the next tap clears it.
        isReadAgree = !isReadAgree;
        if (isReadAgree) {
            ivLoginSelect.setImageResource(R.mipmap.hl_accept);
        } else {
            ivLoginSelect.setImageResource(R.mipmap.hl_no_accept);
        }
    }

    /**
     * 进行登入检测
     */
    private void doLoginCheck(String verifyCode) {
        // Without a delegate of this type, a login that passed every check does nothing.
        if (delegate instanceof PT_MfrmLoginViewDelegate) {
            ((PT_MfrmLoginViewDelegate) delegate).onClickLogin(ptUser, ptLoginInfo, verifyCode);
        }
    }

    /**
     * Host callbacks: onClickLogin receives the built user, the updated configuration and the
     * code, which is null when none is shown; onClickUserPrivacy fires before either agreement
     * page opens.
     */
    public interface PT_MfrmLoginViewDelegate {
        void onClickLogin(PTUser ptUser, PTLoginInfo ptLoginInfo, String verifyCode);
        void onClickUserPrivacy();
    }

    @Override
    protected void onClickListener(View v) {
        switch (v.getId()) {
            //登录监听
            case R.id.btn_login:
                // getUserInfo runs only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    getUserInfo();//1.获取界面上的用户信息
                }
                break;
            case R.id.img_seelct_pt_setting://选择已保存过的pt用户信息
                // With no saved configurations a toast is shown instead of an empty popup.
                if (loginInfoList == null || loginInfoList.size() == 0) {
                    T.showShort(context, context.getResources().getString(R.string.please_input_ptsetting));
                    return;
                }
                // The adapter is built once, with this view as its delegate so picks reach
                // onItemClick; later opens pass the current list to update.
                if (ptLoginInfoAdapter == null) {
                    ptLoginInfoAdapter = new PTLoginInfoAdapter(context, loginInfoList);
                    listView.setAdapter(ptLoginInfoAdapter);
                    ptLoginInfoAdapter.setDelegate(this);
                } else {
                    ptLoginInfoAdapter.update(loginInfoList);
                }
                ptLoginInfoAdapter.notifyDataSetChanged();
                showPopupWindow(prSettingRl);
                break;
            //显示明文密码
            case R.id.ll_eye:
                // Both branches swap the transformation and icon, then put the cursor back at the
                // end of the password.
                if (isOpenEye){
                    isOpenEye = false;
                    ivEye.setImageResource(R.drawable.img_eye_gray);
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //设置光标在最后面
                    editPwd.setSelection(editPwd.getText().toString().length());
                }else {
                    isOpenEye = true;
                    ivEye.setImageResource(R.drawable.img_eye_green);
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //设置光标在最后面
                    editPwd.setSelection(editPwd.getText().toString().length());
                }
                break;
            case R.id.ll_refresh_verify_code://刷新验证码
                // Asks the auth manager for a new verification code.
                AKAuthManager.getInstance().requestVerifyCode();
                break;
            case R.id.iv_remember_pwd:
            case R.id.text_remember_pwd:
                // Turning remember-password off also turns auto-login off, so auto-login never
                // stays on without a remembered password.
                isRememberPwd = !isRememberPwd;
                if(ptLoginInfo != null){
                    ptLoginInfo.setRemeberPassword(isRememberPwd);
                }
                if (isRememberPwd) {
                    ivRememberPwd.setImageResource(R.mipmap.img_login_selected);
                } else {
                    ivRememberPwd.setImageResource(R.mipmap.img_login_select);
                    ivAutoLogin.setImageResource(R.mipmap.img_login_select);
                    isAutoLogin = false;
                    // With no configuration yet only the flags change; getUserInfo copies them
                    // onto the entry later.
                    if(ptLoginInfo != null){
                        ptLoginInfo.setAutoLogin(isAutoLogin);
                    }
                }
                break;
            case R.id.iv_auto_login:
            case R.id.text_auto_login:
                // Turning auto-login on also turns remember-password on; turning it off leaves
                // remember-password as it was.
                isAutoLogin = !isAutoLogin;
                if(ptLoginInfo != null){
                    ptLoginInfo.setAutoLogin(isAutoLogin);
                }
                if(isAutoLogin){
                    ivAutoLogin.setImageResource(R.mipmap.img_login_selected);
                    //设置记住密码
                    ivRememberPwd.setImageResource(R.mipmap.img_login_selected);
                    isRememberPwd = true;
                    if(ptLoginInfo != null){
                        ptLoginInfo.setRemeberPassword(isRememberPwd);
                    }
                }else{
                    ivAutoLogin.setImageResource(R.mipmap.img_login_select);
                }
                break;
            // 勾选阅读协议
            case R.id.rl_login_select:
                changeCheckReadAgree();
                break;
            default:
                break;
        }
    }

    /**
     * 显示对话框
     */
    public void showPopupWindow(View showView) {
        // The arrow shows the open state until the dismiss listener restores it.
        imgSelectSetting.setImageResource(R.drawable.img_showing);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // A list height below half the screen, including a negative layout constant, is used as
        // is; anything larger falls back to a fifth of the screen.
        if (layoutParams.height < ScreenUtils.getScreenHeight(context) / 2) {
            ptLoginPopupWindow.setHeight(layoutParams.height);
        } else {
            ptLoginPopupWindow.setHeight(ScreenUtils.getScreenHeight(context) / 5);
        }
        ptLoginPopupWindow.showAsDropDown(showView, 0, 0);
    }

    @Override
    public void onItemClick(PTLoginInfo pTLoginInfo) {
        // Both values are false with no previous selection, so the code layout is hidden unless
        // the picked entry has the same address and port as the current one.
        boolean ipEqual = this.ptLoginInfo != null && this.ptLoginInfo.getServerIP().equals(pTLoginInfo.getServerIP());
        boolean portEqual = this.ptLoginInfo != null && this.ptLoginInfo.getPort().equals(pTLoginInfo.getPort());
        if (!ipEqual || !portEqual) {
            verifyCodeLayout.setVisibility(GONE);
        }
        // Assigned before the address is set, so the text watcher compares against the new entry
        // and keeps its in-use flag set.
        ptLoginInfo = pTLoginInfo;
        editSetting.setText(ptLoginInfo.getStrName());
        editIp.setText(ptLoginInfo.getServerIP());
        editPort.setText("" + ptLoginInfo.getPort());
        editUserName.setText(ptLoginInfo.getUserName());
        isRememberPwd = ptLoginInfo.isRemeberPassword();
        if (isRememberPwd) {
            editPwd.setText(ptLoginInfo.getPassword());
            ivRememberPwd.setImageResource(R.mipmap.img_login_selected);
        } else {
            editPwd.setText("");
            ivRememberPwd.setImageResource(R.mipmap.img_login_select);
        }
        isAutoLogin = ptLoginInfo.isAutoLogin();
        if(isAutoLogin){
            ivAutoLogin.setImageResource(R.mipmap.img_login_selected);
        }else{
            ivAutoLogin.setImageResource(R.mipmap.img_login_select);
        }
        // Closing the popup also fires the dismiss listener, which restores the arrow icon.
        if (ptLoginPopupWindow != null) {
            ptLoginPopupWindow.dismiss();
        }
    }
}

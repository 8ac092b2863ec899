/*
 * Shows the saved platform login entries, lets the user edit, delete or switch to one, and carries
 * out the switch. onResume reloads the list from PT_LoginUtils. Choosing an entry opens a confirm
 * dialog whose button calls ptLogin, which builds an AKUser and hands it to AKAuthManager with
 * this class as the LoginView callback. On LoginSuccess the new session is saved, the chosen entry
 * is marked in use, the old session's push, GPS and device links are shut down, and the main frame
 * opens. The other callbacks hide the progress bar and show a toast.
 */
package com.mobile.widget.easy7.pt.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.common.gpssdkjni.GpsSendThread;
import com.mobile.common.gpssdkjni.NetDeviceAPI;
import com.mobile.mstree.manager.LoginSuccessManager;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.common.util.CheckInput;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list view calls back into this class through the delegate interface, and AKAuthManager
 * reports the login outcome through the LoginView methods.
 */
public class PT_MfrmManagerController extends BaseController implements PT_MfrmManagerView.PT_MfrmManagerListViewDelegate, AuthkitContract.LoginView {
    private PT_MfrmManagerView pt_mfrmManagerView;

    /**
     * Entry the user last chose to switch to; set in onClickItemChange and read in LoginSuccess to
     * decide which saved entry is marked in use.
     */
    private PTLoginInfo ptLoginInfo;
    private PTUser ptUser;

    private static final int LOGIN_RET_USERNAME_ERROR                          = -11;//用户名错误
    private static final int LOGIN_RET_PASSWORD_ERROR                          = -12;//密码错误
    private static final int LOGIN_RET_FACE_PLATFORM_PARAM_ERROR               = -26;



    /**
     * Timer and task for the background host-name lookup; both are cancelled in onDestroy and
     * before a new lookup starts.
     */
    private Timer inetAddressTimer;
    private TimerTask timerTask;

    /**
     * Task handles for BusinessController, where -1 means no task; onDestroy stops any other value
     * and resets it to -1.
     */
    private int ptLoginfd = -1;
    private int ptGetUserLevelfd = -1;
    private boolean isOldPTLogin;


    @Override
    protected void onStart() {
        super.onStart();
        // The watermark overlay is added only while the stored watermark flag is on; exixtLogin
        // turns that flag off after a switch.
        if(WaterMarkForModuleUtil.getWaterMaker(this)){
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this,12);
        }
    }
    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_manager_controller);

        pt_mfrmManagerView = (PT_MfrmManagerView) findViewById(R.id.pt_manager_listview);

        // The view is bound first so that its clicks and delete requests reach this class through
        // the delegate.
        pt_mfrmManagerView.setDelegate(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取所有已经添加的平台信息
        List<PTLoginInfo> list = PT_LoginUtils.getAllPTLoginInfos(this);
        //显示出来
        pt_mfrmManagerView.showManagerList(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each handle or timer still set is stopped and cleared so that work started by this
        // screen does not keep running after it is destroyed.
        if(ptLoginfd != -1){
            BusinessController.getInstance().stopTaskEx(ptLoginfd);
            ptLoginfd = -1;
        }
        if(ptGetUserLevelfd != -1){
            BusinessController.getInstance().stopTaskEx(ptGetUserLevelfd);
            ptGetUserLevelfd = -1;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(inetAddressTimer!=null){
            inetAddressTimer.cancel();
            inetAddressTimer = null;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //CallBack
    @Override
    public void onClickBack() {
        this.finish();
    }

    @Override
    public void showUpdateView(PTLoginInfo info, boolean isAdd) {
        Intent intent = new Intent(this, PT_PTUpadateController.class);
        Bundle bundle = new Bundle();
        // isAdd tells the edit screen whether this is a new entry, and the entry itself travels as
        // a Serializable extra.
        bundle.putBoolean("isAdd",isAdd);//是不是增加的信息
        bundle.putSerializable("loginInfo", info);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onClickItemChange(final PTLoginInfo ptLoginInfo) {
        // The field is set before the dialog opens so that LoginSuccess, which runs later, knows
        // which entry was picked.
        this.ptLoginInfo = ptLoginInfo;
        CommomDialog dialog = new CommomDialog(this,R.style.dialog);
        dialog.show();
        dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
        dialog.setTitle(getResources().getString(R.string.whether_to_switch_platforms));
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                PT_MfrmManagerController.this.ptLoginInfo = ptLoginInfo;
                //开始进行平台的操作
                ptLogin(ptLoginInfo);
            }
        });
    }

    @Override
    public void onClickDelete(List<PTLoginInfo> list) {
        //删除选中的平台并刷新列表
        PT_LoginUtils.deletePTLogininfos(list,this);
        // The list is read back from storage after the delete rather than edited in place, so the
        // view matches what is stored.
        pt_mfrmManagerView.showManagerList(PT_LoginUtils.getAllPTLoginInfos(this));
    }

    //登录到新平台后，跳转到主页（监控页）
    private void jumpToMainView(){
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing main frame from the task,
        // and finishing here keeps this screen off the back stack.
        ARouter.getInstance().build("/app_easypro/Easy7MainFrameActivity").withInt("jumpFlag",14).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        this.finish();
    }

    private void exixtLogin(){
        // Shuts down the previous session by unregistering push, cancelling the GPS send thread
        // and closing the device connection, then sets up the alarm data again.
        CBGPushManager.getInstance().unRegisterPush();
        //登录信息的销毁
        GpsSendThread.getInstance().cancel();
        NetDeviceAPI.GetInstance().NetDevice_CleanUp();//关闭tcp 数据传输


        WaterMarkForModuleUtil.setWaterMaker(this,false);
        initAllInfo();
    }

    /**
     * 初始化告警相关信息 (the chain is in PT_AlarmInfoInitializer, shared with the main frame)
     */
    private void initAllInfo() {
        PT_AlarmInfoInitializer.initAllInfo(this);
    }

    //平台登录验证
    private void ptLogin(PTLoginInfo ptLoginInfo){
        if(pt_mfrmManagerView!=null){
            // The bar shown here is hidden by every LoginView callback except the two showToast
            // methods.
            pt_mfrmManagerView.circleProgressBarView.showProgressBar();
        }

        // Address, port, credentials and name are copied from the saved entry into the request
        // that AKAuthManager receives.
        final AKUser user = new AKUser();
        user.setPlatformIP(ptLoginInfo.getServerIP());
        user.setPlatformPort(ptLoginInfo.getPort());
        user.setUserName(ptLoginInfo.getUserName());
        user.setPassword(ptLoginInfo.getPassword());
        user.setStrName(ptLoginInfo.getStrName());
        //如果平台地址不是IP（为域名），此时进行IP获取
        if(!CheckInput.CheckIP(ptLoginInfo.getServerIP())) {
            //获取Ip信息
            inetAddressTimer();
        }else{
            user.setPlatformIP(ptLoginInfo.getServerIP());
        }


        AKAuthManager.getInstance().loginPT(PT_MfrmManagerController.this, user, this);
    }



    private void inetAddressTimer(){
        // Any earlier timer is cancelled first, so at most one lookup is pending at a time.
        if(inetAddressTimer!=null){
            inetAddressTimer.cancel();
            inetAddressTimer = null;
            timerTask = null;
        }

        // Without a PTUser there is nowhere to store the resolved address, so no lookup is
        // scheduled.
        if (ptUser == null) {
            BCLLog.e("ptUser == null");
            return;
        }
        inetAddressTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                InetAddress  inetAddress = null;
                try {
                    // InetAddress.getByName can block on DNS, so it runs on the Timer's own
                    // thread; on UnknownHostException ptTrueIp keeps its old value.
                    inetAddress = InetAddress.getByName(ptUser.getPtIp());
                    String hostAddress = inetAddress.getHostAddress();
                    ptUser.setPtTrueIp(hostAddress);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

            }
        };
        // A delay of 0 runs the task as soon as the timer thread picks it up.
        inetAddressTimer.schedule(timerTask, 0);
    }


//登录验证回调 start
    @Override
    public void LoginSuccess() {
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
        //填充PTUser
        PTUser pu = new PTUser();
        // This copies the session AKAuthManager holds after login, including the token, into a
        // PTUser and saves it. The last login time uses the format "yyyy-MM-dd HH:mm:ss".
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        pu.setUserId(userInfo.getUserId());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        pu.setLastLoginTime(simpleDateFormat.format(new Date()));
        pu.setLogOut(false);
        pu.setPlatformId(userInfo.getPlatformId());
        pu.setPtPort(userInfo.getPlatformPort());
        pu.setPtIp(userInfo.getPlatformIP());
        pu.setUserName(userInfo.getUserName());
        pu.setPassword(userInfo.getPassword());
        pu.setToken(userInfo.getToken());
        // The saved PTUser has logOut set to false and the current time as its last login time.
        PT_LoginUtils.saveUserInfo(this, pu);

        //保存现有的平台以及是否选择的信息
        List<PTLoginInfo> list = PT_LoginUtils.getAllPTLoginInfos(this);
        // Only entries whose id matches the chosen one get use true, and every entry gets type 1;
        // for example, saved ids A, B, C with B chosen end as A false, B true, C false.
        for(PTLoginInfo info:list){
            if(info.getId().equals(ptLoginInfo.getId())){
                info.setUse(true);
            }else{
                info.setUse(false);
            }
            info.setType(1);
        }
        // The whole list is written back, so the flag on the previously used entry is cleared in
        // storage as well.
        PT_LoginUtils.savePTLoginInfos(list,this);
        //此时登录成功需要设置登录到新的平台
        LoginSuccessManager.onLoginSuccess();
        //容错操作
        this.exixtLogin();

        //此时登录成功，跳转到监控主界面
        this.jumpToMainView();

        // finish() in jumpToMainView only requests destruction, so this broadcast is still sent
        // after the switch.
        String str = CommonMacro.UPDATE_ALARM;
        Intent intent = new Intent();
        intent.setAction(str);
        sendBroadcast(intent);
    }


    @Override
    public void LoginMessage(String message) {
        // The message from AKAuthManager is shown as given.
        ToastUtils.showShort(message);
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
    }

    @Override
    public void LoginFaild(int errorCode, String message) {
        // errorCode and message are not used; this and the password-change and verify-code
        // callbacks show the same switch-failed toast instead of opening those screens.
        ToastUtils.showShort(R.string.ek_change_plateform_faild);
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
    }

    @Override
    public void openChangePasswordPage(String userName, String password, String loginRet) {
        ToastUtils.showShort(R.string.ek_change_plateform_faild);
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
    }

    @Override
    public void showVerifyCodeView(boolean isRefreshCode) {
        ToastUtils.showShort(R.string.ek_change_plateform_faild);
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
    }

    @Override
    public void showToast(int toastId) {
        // Unlike the other callbacks, the showToast methods leave the progress bar as it is.
        ToastUtils.showShort(toastId);
    }

    @Override
    public void showToast(String errMessage) {
        ToastUtils.showShort(errMessage);
    }

    @Override
    public void showVerifyCodeImage(String verifyCodeBase64,String strVerifyCodeId) {
        //取消登录动画
        if(pt_mfrmManagerView!=null){
            // The verify code image is not displayed; only the progress bar is hidden.
            pt_mfrmManagerView.circleProgressBarView.hideProgressBar();
        }
    }
//登录验证回调 end


}

/*
 * Shows the stored platform user's name, port, IP and platform name on a personal page, and opens
 * the report-record, album, local-setting and help-about screens when their rows are tapped.
 * initData fills these fields when the view is created and again on every resume, then shows the
 * report-record row only for users who both selected and are granted the inspection apply menu.
 * Tapping the sign text posts a sign-in log entry through a NoHttp request queue with this
 * controller as listener. onStart and onFinish show and hide the progress ring around each
 * request, and the response callbacks update the shared CommonMacro.SIGN_QUERY_BYSERVER flag. The
 * queue is stopped and dropped in onDestroy.
 */
package com.mobile.E7.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.mainframe.about.MfrmHelpAboutController;
import com.mobile.widget.easy7.mainframe.setting.MfrmLocalSettingController;
import com.mobile.widget.widget_inspection.business.inspectionlist.view.IKInspectionListActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页面
 */
public class MainFrameMineController extends BaseFragmentV4Controller implements View.OnClickListener, OnResponseListener<String> {
    
    /**
     * Request code passed as the "what" value of the sign-in request; every response callback
     * branches on it.
     */
    private final int SIGN = 0x2;
    /**
     * Request code for a sign-state query; onSucceed reads content.signStatus only when "what"
     * equals this value.
     */
    private final int QUERY_SIGN_STATE = 0x1;
    private RelativeLayout reportRecordRl;//上报记录
    private RelativeLayout localSettingRl; //本地配置
    private RelativeLayout photoAlbumRl; //摄像头图片
    private RelativeLayout helpAboutRl; //帮助与关于
    private TextView txtPtIp;//平台ip地址
    private TextView txtPtPort;//平台端口
    private TextView txtPtUserName;//平台用户名
    private TextView txtPtName;//平台名称
    private TextView txtPtSign;//平台签到
    private CircleProgressBarView circleProgressBarView;
    /**
     * Null until the first sign tap, and null again after onDestroy.
     */
    private RequestQueue requestQueue;
    
    
    @Override
    protected void getBundleData() {
    
    }
    
    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root is not attached to container here and
        // the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.main_frame_mine, null);
        // initView must run before addListener and initData, since both use the view fields it
        // fills.
        initView(view);
        addListener();
        initData();
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user fields and the report-record row each time the page resumes, after
        // the first fill in onCreateViewFunc.
        initData();
        
    }
    
    private void initData() {
        
        AKUser ptUser = AKUserUtils.getUserInfo(getContext());
        // With no stored user the text views keep their layout text and the report-record row
        // keeps its current visibility.
        if (ptUser == null) {
            return;
        }
        txtPtUserName.setText(ptUser.getUserName());
        // String concatenation turns the port into text, so setText never gets a bare int, which
        // it would read as a string resource id.
        txtPtPort.setText(ptUser.getPlatformPort() + "");
        // The IP shown is the one stored as the user's input, not a field of the AKUser object.
        txtPtIp.setText(AKUserUtils.getInputIp(getContext()));
        txtPtName.setText(ptUser.getStrName());
        // 上报记录
        checkIsShowReportRecord();
    }
    
    // 如果有上报的权限，则显示，反之不显示
    private void checkIsShowReportRecord() {
        List<Menu> menuList = SlidingMenuUtil.getSelectMenu(getContext());
        boolean isHasAuth = false;
        
        // The loop does not stop at a match; the flag only moves from false to true, so a
        // duplicate entry gives the same result.
        for (int i = 0; i < menuList.size(); i++) {
            String pluginId = menuList.get(i).getPluginId();
            // Both conditions must hold: the plugin is in the user's selected menu list and the
            // auth key is granted.
            if (pluginId.equals("inspection_process:apply") && AKAuthManager.getInstance().getUserAuthByKey("inspection_process:apply")) {
                isHasAuth = true;
            }
        }
        
        if (isHasAuth) {
            reportRecordRl.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the row from the layout instead of leaving an empty gap.
            reportRecordRl.setVisibility(View.GONE);
        }
    }
    
    private void addListener() {
        localSettingRl.setOnClickListener(this);
        reportRecordRl.setOnClickListener(this);
        photoAlbumRl.setOnClickListener(this);
        helpAboutRl.setOnClickListener(this);
        txtPtSign.setOnClickListener(this);
    }
    
    private void initView(View view) {
        reportRecordRl = view.findViewById(R.id.rl_mine_report_record);
        photoAlbumRl = view.findViewById(R.id.rl_mine_album);
        localSettingRl = view.findViewById(R.id.rl_mine_local_setting);
        helpAboutRl = view.findViewById(R.id.rl_mine_help_about);
        txtPtIp = view.findViewById(R.id.txt_mine_ip);
        txtPtPort = view.findViewById(R.id.txt_mine_port);
        txtPtUserName = view.findViewById(R.id.txt_user_name);
        txtPtSign = view.findViewById(R.id.txt_mine_sign);
        circleProgressBarView = view.findViewById(R.id.mine_circleProgressBarView);
        txtPtName = view.findViewById(R.id.txt_mine_ptname);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_report_record:
                Intent iReportRecord = new Intent();
                iReportRecord.putExtra("queryIKListType", 2);
                iReportRecord.setClass(getActivity(), IKInspectionListActivity.class);
                startActivity(iReportRecord);
                break;
            case R.id.rl_mine_album: //摄像头图片
                startActivity(new Intent(getActivity(), MMAlbumActivity.class));
                break;
            case R.id.rl_mine_local_setting:
                Intent iLocalSetting = new Intent();
                iLocalSetting.setClass(getActivity(), MfrmLocalSettingController.class);
                startActivity(iLocalSetting);
                break;
            case R.id.txt_mine_sign:
                // Sign-in reads the PT_LoginUtils user, not the AKUser shown by initData; with no
                // such user a not-logged-in toast appears and no request is sent.
                PTUser ptUser = PT_LoginUtils.getUserInfo(getActivity());
                if (ptUser == null) {
                    T.showShort(getActivity(), R.string.pt_not_login);
                    return;
                }
                // One request queue is created on the first tap and reused until destroy.
                if (requestQueue == null) {
                    requestQueue = NoHttp.newRequestQueue();
                }
                // The flag is set to true before the request is sent. It is cleared when the
                // request fails, the HTTP status is not successful, ret is not 0 or the body is
                // not valid JSON.
                CommonMacro.SIGN_QUERY_BYSERVER = true;
                
                Request<String> stringRequest;
                stringRequest = NoHttp.createStringRequest("http://" + ptUser.getPtIp() + ":" + ptUser.getPtPort() + "/Easy7/apps/WebService/AddLog.jsp");
                // The same user id fills CurrentUserId, UserId and ObjId; the entry has Type 402
                // and a description of the user name plus the localized sign text.
                stringRequest.add("CurrentUserId", ptUser.getUserId());
                stringRequest.add("UserId", ptUser.getUserId());
                stringRequest.add("ObjId", ptUser.getUserId());
                stringRequest.add("Type", 402);
                stringRequest.add("Description", ptUser.getUserName() + " " + getResources().getString(R.string.pt_sign));
                // SIGN becomes the "what" value, and this controller receives onStart, onSucceed
                // or onFailed, then onFinish for the request.
                requestQueue.add(SIGN, stringRequest, this);
                break;
            case R.id.rl_mine_help_about:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MfrmHelpAboutController.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    public void onStart(int what) {
        // Shown for any request on the queue, whatever its code.
        circleProgressBarView.showProgressBar();
    }
    
    /**
     * A non-successful HTTP result shows pt_getsignin_failed for either request code; it clears
     * SIGN_QUERY_BYSERVER for SIGN only. Otherwise the body must be JSON with "ret" equal to 0. For
     * QUERY_SIGN_STATE, content.signStatus 1 sets the flag true and any other value sets it false.
     * Any other ret clears the flag.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            String result = "";
            if (response.isSucceed()) {
                result = response.get();
            } else {
                T.showShort(getActivity(), R.string.pt_getsignin_failed);
                if (what == SIGN) {
                    CommonMacro.SIGN_QUERY_BYSERVER = false;
                }
                return;
            }
            
            JSONObject jsonObject = new JSONObject(result);
            // A body with no "ret" key takes the else branch, the same as a nonzero ret.
            if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                if (what == QUERY_SIGN_STATE) {
                    
                    // A missing content object or signStatus field throws JSONException, which
                    // reaches the catch block and clears the flag.
                    JSONObject content = jsonObject.getJSONObject("content");
                    int signStatus = content.getInt("signStatus");
                    if (signStatus == 1) {
                        CommonMacro.SIGN_QUERY_BYSERVER = true;
                    } else {
                        CommonMacro.SIGN_QUERY_BYSERVER = false;
                    }
                } else if (what == SIGN) {
                    // A successful SIGN only shows a toast; the flag keeps the true value set
                    // before sending.
                    T.showShort(getActivity(), R.string.pt_signin_success);
                }
            } else {
                T.showShort(getActivity(), R.string.pt_signin_failed);
                CommonMacro.SIGN_QUERY_BYSERVER = false;
            }
        } catch (JSONException e) {
            // The toast differs by request code, but the flag is cleared for both.
            if (what == QUERY_SIGN_STATE) {
                T.showShort(getActivity(), R.string.pt_getsignin_failed);
            } else if (what == SIGN) {
                T.showShort(getActivity(), R.string.pt_signin_failed);
            }
            
            CommonMacro.SIGN_QUERY_BYSERVER = false;
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onFailed(int what, Response<String> response) {
        // A failed QUERY_SIGN_STATE request shows no message and leaves the flag unchanged.
        if (what == SIGN) {
            T.showShort(getActivity(), R.string.pt_signin_failed);
            CommonMacro.SIGN_QUERY_BYSERVER = false;
        }
    }
    
    @Override
    public void onFinish(int what) {
        // NoHttp calls onFinish after both success and failure, so the ring is hidden either way.
        circleProgressBarView.hideProgressBar();
    }
    
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Nulling the field means a later sign tap would build a fresh queue instead of using
            // the stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }
    
}

/*
 * Builds the help/about screen: it inflates the layout, finds its rows, sends every tap through
 * one click handler and forwards most of them to a MfrmHelpAboutViewDelegate that the host sets on
 * the view. The host fills in the version label through initData and toggles the update badge
 * through getSoftwareNewVersion. Five quick taps on the QR image flip a debug flag kept by
 * CommonUtils and show or hide three debug-only rows; the same flag decides whether those rows are
 * shown when the view is built. A tap on the filing row opens a page, and a long press on it
 * copies the filing value.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.support.common.util.CommonUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.device.MDlgShareToOtherApplicationView;
import com.mobile.widget.easy7.mainframe.authority.LoadHtmlActivity;

/**
 * 帮助关于
 */
public class MfrmHelpAboutView extends BaseView implements View.OnLongClickListener {

    /**
     * Appended after the localized filing label in initFiling, and the exact text copied to the
     * clipboard on a long press of the filing row.
     */
    private static final String FILING_VALUE = "津ICP备05006376号-8A";
    /**
     * Number of QR image taps that must land within 1500 ms of the first tap to toggle debug mode.
     */
    private static final int MAX_ONCLICK_COUNT = 5;

    /**
     * Public so the host can reach the progress indicator; this class only looks it up in
     * initViews and never updates it.
     */
    public CircleProgressBarView circleProgressBarView;

    private RelativeLayout rlMSTree;
    private RelativeLayout rlOpenLog;
    private RelativeLayout rlCloseLog;
    protected ImageView downloadQRCode;//动作类型   下载二维码
    private TextView versionText;  //版本号
    private RelativeLayout helpRL;       //帮助
    protected RelativeLayout versioncheckRL;  //新版本检查
    private ImageView versionUpdata;        //新版本
    private MDlgShareToOtherApplicationView dlgShareToOtherApplicationView;
    /**
     * Path given to the share dialog on a long press of the QR image; while it is null that long
     * press does nothing.
     */
    private String imageStr;
    private ImageView imgBack;
    private String versionName;

    private RelativeLayout mHelpaboutUserAgreementRelativelayout;
    private RelativeLayout mHelpaboutPrivacyStatementRelativelayout;
    private RelativeLayout mHelpaboutLogoutInstructionsRelativelayout;

    private LinearLayout llFiling;
    /**
     * Time of the first tap in the current QR tap sequence, recorded only when the counter is at
     * zero.
     */
    private long mFirstTime;

    /**
     * Taps counted in the current QR sequence; reset to zero when it reaches MAX_ONCLICK_COUNT,
     * whether or not the toggle happened.
     */
    private int onClickDownloadQRCodeCount = 0;

    public MfrmHelpAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_helpabout, this);
    }

    @Override
    public void initData(Object... params) {
        // Null params leave the version label untouched; otherwise the first argument must be the
        // version name as a String, or the cast fails.
        if (params == null) {
            return;
        }
        versionName = (String)params[0];
        if (versionName != null) {
            initVersion();
        }
    }

    @Override
    protected void initViews() {
        downloadQRCode = (ImageView) findViewById(R.id.img_qrcodepic);
        rlMSTree = (RelativeLayout) findViewById(R.id.rl_ms_tree);
        rlOpenLog = (RelativeLayout) findViewById(R.id.relativelayout_open_log);
        rlCloseLog = (RelativeLayout) findViewById(R.id.relativelayout_close_log);
        versionText = (TextView) findViewById(R.id.txt_helpabout_version);
        helpRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_help);
        versioncheckRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_versioncheck);
        versionUpdata = (ImageView) findViewById(R.id.img_helpabout_updata);
        circleProgressBarView = (CircleProgressBarView)findViewById(R.id.helpabout_circleProgressBarView);
        imgBack = (ImageView) findViewById(R.id.img_back);
        // Hidden at build time, so the help branch in onClickListener only runs if something makes
        // this row visible again.
        helpRL.setVisibility(View.GONE);

        mHelpaboutUserAgreementRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_user_agreement);
        mHelpaboutPrivacyStatementRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_privacy_statement);
        mHelpaboutLogoutInstructionsRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_logout_instructions);

        // The debug rows are shown here only when the stored debug flag is already on; after that,
        // the QR tap toggle keeps them in step with the flag.
        if (CommonUtils.isOpenDebug(context)) {
            rlMSTree.setVisibility(VISIBLE);
            rlOpenLog.setVisibility(VISIBLE);
            rlCloseLog.setVisibility(VISIBLE);
        }

        // llFiling is assigned inside initFiling, so addListener depends on this call having run
        // first.
        initFiling();
    }

    private void initFiling() {
        llFiling = (LinearLayout) findViewById(R.id.ll_filing);
        String currentLanguage = AreaUtils.getLanguageEnv(context).trim();
        // The filing row is shown only when the language string is zh-CN, ignoring case; any other
        // value, such as en-US, hides it.
        if (currentLanguage != null && currentLanguage.equalsIgnoreCase("zh-CN")) {
            ((TextView)findViewById(R.id.tv_filing_value)).setText(StringUtils.getString(R.string.we_filing_label)+ FILING_VALUE);
            llFiling.setVisibility(VISIBLE);
        } else {
            llFiling.setVisibility(GONE);
        }
    }

    @Override
    protected void addListener() {
        helpRL.setOnClickListener(this);
        versioncheckRL.setOnClickListener(this);
        downloadQRCode.setOnClickListener(this);
        // The QR image has its own long-press handler, while the filing row uses this view's
        // onLongClick.
        downloadQRCode.setOnLongClickListener(new onLongClick());
        rlMSTree.setOnClickListener(this);
        rlOpenLog.setOnClickListener(this);
        rlCloseLog.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        mHelpaboutUserAgreementRelativelayout.setOnClickListener(this);
        mHelpaboutPrivacyStatementRelativelayout.setOnClickListener(this);
        mHelpaboutLogoutInstructionsRelativelayout.setOnClickListener(this);

        llFiling.setOnClickListener(this);
        // The filing row takes both gestures: a tap opens the page and a long press copies the
        // value.
        llFiling.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        // Returning true consumes the long press, so Android does not also deliver the click and
        // open the page; every other view returns false.
        if (id == R.id.ll_filing) {
            ClipboardUtils.copyText(FILING_VALUE);
            ToastUtils.showLong(R.string.we_already_copy);
            return true;
        }
        return false;
    }

    @Override
    protected void onClickListener(View v) {
        int resId = v.getId();
        if (resId == R.id.relativelayout_helpabout_help) {//帮助
            // Every branch checks the delegate type first, so taps are ignored when no
            // MfrmHelpAboutViewDelegate has been set.
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickGetHelpContent();
            }
        } else if (resId == R.id.relativelayout_helpabout_versioncheck) {//新版本检查
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickNewVersion();
            }
        } else if (resId == R.id.img_back) {
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickBack();
            }
        }else if (resId == R.id.relativelayout_helpabout_user_agreement) {//用户协议
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClicProtocol();
            }
        }else if (resId == R.id.relativelayout_helpabout_privacy_statement) {//隐私声明
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClicPrivacy();
            }
        }else if (resId == R.id.relativelayout_helpabout_logout_instructions) {//注销须知
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClicLogOut();
            }
        }else if (resId == R.id.img_qrcodepic) {//1.5秒内连续点击二维码5次切换调试模式
            // The first tap of a sequence records the start time; later taps only add to the
            // count.
            if (onClickDownloadQRCodeCount == 0) {
                mFirstTime = System.currentTimeMillis();
            }
            onClickDownloadQRCodeCount++;
            // Example: taps at 0, 300, 600, 900 and 1200 ms reach five at 1200 ms, which is within
            // 1500, so debug mode flips. If the fifth tap came at 1600 ms, the count would still
            // reset but nothing would change, and the next tap would start a new window.
            if (onClickDownloadQRCodeCount >= MAX_ONCLICK_COUNT) {
                onClickDownloadQRCodeCount = 0;
                if (System.currentTimeMillis() - mFirstTime <= 1500) {
                    // The stored flag decides the direction, not the rows' visibility: if the flag
                    // is on, it is turned off and the rows are hidden; if it is off, it is turned
                    // on and the rows are shown. The delegate is told afterwards.
                    if (CommonUtils.isOpenDebug(context)) {
                        CommonUtils.setOpenDebug(context, false);
                        rlMSTree.setVisibility(GONE);
                        rlOpenLog.setVisibility(GONE);
                        rlCloseLog.setVisibility(GONE);
                        if (delegate instanceof MfrmHelpAboutViewDelegate) {
                            ((MfrmHelpAboutViewDelegate) delegate).onClickStopDebug();
                        }
                    } else {
                        CommonUtils.setOpenDebug(context, true);
                        rlMSTree.setVisibility(VISIBLE);
                        rlOpenLog.setVisibility(VISIBLE);
                        rlCloseLog.setVisibility(VISIBLE);
                        if (delegate instanceof MfrmHelpAboutViewDelegate) {
                            ((MfrmHelpAboutViewDelegate) delegate).onClickStartDebug();
                        }
                    }
                }
            }
        } else if (resId == R.id.rl_ms_tree) {
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickMsTree();
            }
        } else if (resId == R.id.relativelayout_open_log) {
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickStartLog();
            }
        } else if (resId == R.id.relativelayout_close_log) {
            if (delegate instanceof MfrmHelpAboutViewDelegate) {
                ((MfrmHelpAboutViewDelegate) delegate).onClickStopLog();
            }
        } else if (resId == R.id.ll_filing) {
            onClickLLFiling();
        }
    }

    private void onClickLLFiling() {
        // Starts LoadHtmlActivity from this view's context and passes 3 as the int extra "tag".
        if (context != null) {
            Intent intent = new Intent(context, LoadHtmlActivity.class);
            intent.putExtra("tag",3);
            context.startActivity(intent);
        }
    }

    /**
     * 是否有新版本可以升级
     *
     * @param ishaveNewVersion
     */
    public void getSoftwareNewVersion(boolean ishaveNewVersion) {
        // Shows the update badge when a newer version exists and hides it otherwise.
        if (ishaveNewVersion) {
            versionUpdata.setVisibility(VISIBLE);
        } else {
            versionUpdata.setVisibility(GONE);
        }
    }

    private void initVersion() {
        versionText.setText("E7" + " " +versionName);
        versionText.setText("" + versionName);
    }

    /**
     * Callbacks the host implements: onClickListener calls one per tapped row, and the QR toggle
     * calls onClickStartDebug or onClickStopDebug after it changes the flag.
     */
    public interface MfrmHelpAboutViewDelegate {
        void onClickGetHelpContent();

        void onClickNewVersion();

        void onClickBack();

        void onClicProtocol();

        void onClicPrivacy();

        void onClicLogOut();

        void onClickStartLog();

        void onClickStopLog();

        void onClickStartDebug();

        void onClickStopDebug();

        void onClickMsTree();
    }

    private class onLongClick implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Returning false when no path is set leaves the long press unconsumed.
            if (imageStr == null) {
                return false;
            }
            // A new share dialog, pointed at imageStr, is created on every long press.
            dlgShareToOtherApplicationView = new MDlgShareToOtherApplicationView(
                    context);
            dlgShareToOtherApplicationView.setShareFilePath(imageStr);
            dlgShareToOtherApplicationView.show();
            return true;
        }

    }
}

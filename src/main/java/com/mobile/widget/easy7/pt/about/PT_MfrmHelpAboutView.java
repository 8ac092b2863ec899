/*
 * Customizes the inherited help/about screen. After the parent sets up its views, it hides the
 * version-check row, shows the app name and version centered, hides the version block, and puts a
 * logo in place of the QR code area. These steps run in that fixed order inside initViews, and
 * each depends on views looked up just before. Other behavior stays with MfrmHelpAboutView.
 */
package com.mobile.widget.easy7.pt.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.mainframe.about.MfrmHelpAboutView;

public class PT_MfrmHelpAboutView extends MfrmHelpAboutView {
    private TextView versionText;
    private RelativeLayout versionRL;
    private RelativeLayout versionAllRL;
    private RelativeLayout versionCheckRL;
    private ImageView helpSplitLineImg;
    private RelativeLayout imgLogoRL;
    private RelativeLayout imgRl;
    /**
     * Looked up by the same id as imgLogoRL, so both fields refer to one container.
     */
    private RelativeLayout relativelayout_helpabout_qrcode;


    public PT_MfrmHelpAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        super.setInflate();
    }

    @Override
    protected void initViews() {
        // Parent setup runs first, then this class looks up its own rows.
        super.initViews();
        versionText = (TextView) findViewById(R.id.txt_helpabout_aboutus);
        versionRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_version);
        versionAllRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_version_all);
        versionCheckRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_versioncheck_all);
        helpSplitLineImg = (ImageView) findViewById(R.id.img_helpabout_help_split_line);
        imgLogoRL = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_qrcode);
        imgRl = (RelativeLayout) findViewById(R.id.imgRl);
        relativelayout_helpabout_qrcode = (RelativeLayout) findViewById(R.id.relativelayout_helpabout_qrcode);
        // The four calls come after every lookup above because each touches those fields; moving
        // them earlier would hit null references.
        hideVersionCheck();
        addNewVersion();
        hideVersion();
        setImgLogo();
    }

    /**
     * Accepts the red-point flag and does nothing, so this screen never shows a red point.
     */
    public void changeRedPointState(boolean isShow) {
    }

    // 隐藏检查版本按钮和分割条
    public void hideVersionCheck() {
        versionCheckRL.setVisibility(View.GONE);
        helpSplitLineImg.setVisibility(View.GONE);
    }

    // 显示应用名和版本号
    public void addNewVersion() {
        // The text is the app name, three spaces, then the version name that AppUtils reports for
        // the installed package.
        versionText.setText(context.getString(R.string.app_name) + "   " + AppUtils.getVersionName(context));
        versionText.setGravity(Gravity.CENTER);
    }

    // 隐藏版本信息
    public void hideVersion() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 175 top margin is in raw pixels, so its visible size varies with screen density. It
        // only shows if the block is made visible again.
        params.setMargins(0, 175, 0, 0);
        versionAllRL.setLayoutParams(params);
        versionAllRL.setVisibility(View.GONE);
    }

    // 设置图标
    public void setImgLogo() {
        // imgLogoRL and relativelayout_helpabout_qrcode are the same view, so that container is
        // emptied before the logo goes in; imgRl is emptied as well.
        imgLogoRL.removeAllViews();
        imgRl.removeAllViews();
        relativelayout_helpabout_qrcode.removeAllViews();
        imgLogoRL.setBackgroundColor(getResources().getColor(R.color.white));
        // The 60 is in dp, converted to pixels through DensityUtil, while the 200 top margin set
        // next is in raw pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60));
        params.setMargins(0, 200, 0, 0);
        // The inherited downloadQRCode image view is reused to show the logo drawable instead of a
        // code.
        downloadQRCode.setImageResource(R.drawable.pt_logo);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativelayout_helpabout_qrcode.addView(downloadQRCode, params);
    }

}

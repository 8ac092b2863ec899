/*
 * Inflates a bottom sheet of share choices, and each tap passes the stored picture path with an
 * image MIME type to TDShareManager, then closes the sheet.
 */
package com.mobile.widget.easy7.device.device;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.common.util.TDShareManager;

/**
 * Bottom dialog that sends a picture to another app: WeChat, WeChat Moments, QQ, or any app
 * through the system chooser.
 */
public class MDlgShareToOtherApplicationView extends Dialog implements View.OnClickListener {
    /**
     * A wildcard image type, so the receiving app accepts any picture format.
     */
    private static final String IMAGE_TYPE = "image/*";
    private final TDShareManager shareManager;
    private String shareFilePath;

    public MDlgShareToOtherApplicationView(Context context) {
        super(context, R.style.dialog);
        // Built once per dialog from the same context, then reused for every tap.
        shareManager = new TDShareManager(context);
        setContentView(R.layout.dlg_share_to_other_application_view);
        findViewById(R.id.txt_share_wechat).setOnClickListener(this);
        findViewById(R.id.txt_share_wechat_friend).setOnClickListener(this);
        findViewById(R.id.txt_share_qq).setOnClickListener(this);
        findViewById(R.id.txt_share_more).setOnClickListener(this);
        findViewById(R.id.txt_share_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Stretches the dialog across the full screen width at the bottom, sized to its
            // content; without this the dialog keeps the theme's default placement.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The picture to send. */
    public void setShareFilePath(String shareFilePath) {
        // Set this before show(); the path is passed on exactly as stored, so a dialog that never
        // received one passes null.
        this.shareFilePath = shareFilePath;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_share_wechat) {
            shareManager.shareImage(AppMacro.SHARE_WECHAT, shareFilePath, IMAGE_TYPE);
        } else if (id == R.id.txt_share_wechat_friend) {
            shareManager.shareImage(AppMacro.SHARE_WECHAT_FRIEND, shareFilePath, IMAGE_TYPE);
        } else if (id == R.id.txt_share_qq) {
            // QQ is requested through the AppMacro.SHARE_WECHAT_QQ code.
            shareManager.shareImage(AppMacro.SHARE_WECHAT_QQ, shareFilePath, IMAGE_TYPE);
        } else if (id == R.id.txt_share_more) {
            shareManager.showSystemShareBord(shareFilePath, IMAGE_TYPE);
        }
        // Runs after every tap, so Cancel, and any other view wired to this listener, simply
        // closes the sheet.
        dismiss();
    }
}

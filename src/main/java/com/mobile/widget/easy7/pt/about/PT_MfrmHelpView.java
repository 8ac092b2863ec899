package com.mobile.widget.easy7.pt.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.widget.easy7.mainframe.about.MfrmHelpView;

/**
 * Help topics of the platform version, which can leave out the topics of local devices.
 */
public class PT_MfrmHelpView extends MfrmHelpView {

    public PT_MfrmHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideDeviceManageRl() {
        deviceManageRl.setVisibility(View.GONE);
    }

    public void hideLocalSettingRl() {
        localSettingRl.setVisibility(View.GONE);
    }

    public void hideRemoteSettingRl() {
        remoteSettingRl.setVisibility(View.GONE);
    }
}

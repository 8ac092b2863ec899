/*
 * A custom view for the update prompt that inflates its layout into itself, fills the version text
 * from an AppVersionInfo, and forwards taps on the confirm, cancel and ignore controls to the
 * delegate. Apart from view references it holds no state. The ignore checkbox image is set from
 * outside through setIgnoreUpdateState, so the controller owns the actual flag.
 */
package com.mobile.widget.easy7.mainframe.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.mainframe.version.AppVersionInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * MfrmAppUpdateView其作用是将界面的点击事件通知给MfrmAppUpdateController
 *
 */
public class MfrmAppUpdateView extends BaseView {

    private TextView newVersionContent;
    private LinearLayout ignoreRl;
    private TextView yesRL;
    private TextView noRL;
    private ImageView ignoreUpdateImg;

    /**
     * Implemented by the hosting controller; each callback matches one clickable control in the
     * layout.
     */
    public interface MfrmAppUpdateViewDelegate {
        public abstract void onClickConfirm();
        public abstract void onClickCancel();
        public abstract void onClickIngore();
    }

    public MfrmAppUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.app_update_view,this);
    }

    @Override
    public void initData(Object... data) {
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        // Only the first argument is read, and it must be an AppVersionInfo or the cast throws.
        AppVersionInfo appVersionInfo = (AppVersionInfo) data[0];
        if (appVersionInfo == null) {
            BCLLog.e("appVersionInfo == null");
            return;
        }
        // The text is the confirmation prompt, then the version in parentheses, a line break and
        // the update notes: version 2.1 gives "<prompt>(2.1)" followed by the notes on the next
        // line.
        newVersionContent.setText(getResources().getText(R.string.mainframe_helpabout_sure_update_versions) + "(" + appVersionInfo.getNewVersion() + ")\n" + appVersionInfo.getUpdateContent());
    }

    @Override
    protected void initViews() {
        newVersionContent = (TextView) findViewById(R.id.txt_app_update_params);
        ignoreRl = (LinearLayout) findViewById(R.id.rl_app_update_ignore);
        // Looking up through view or through this finds the same children, since the layout was
        // inflated with this as its attached root.
        yesRL = (TextView) view.findViewById(R.id.rl_app_update_yes);
        noRL = (TextView) view.findViewById(R.id.rl_app_update_no);
        ignoreUpdateImg = (ImageView) findViewById(R.id.app_update_ignore_img);
    }

    /**
     * True selects the checked drawable and false the unchecked one; only the image changes here.
     */
    public void setIgnoreUpdateState(boolean ignoreState) {
        if(ignoreState) {
            ignoreUpdateImg.setImageResource(R.drawable.img_version_check_s);
        } else {
            ignoreUpdateImg.setImageResource(R.drawable.img_version_check);
        }
    }

    @Override
    protected void addListener() {
        ignoreRl.setOnClickListener(this);
        yesRL.setOnClickListener(this);
        noRL.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.rl_app_update_yes) {
            // If the delegate is null or does not implement the interface, the tap does nothing.
            if(delegate instanceof MfrmAppUpdateViewDelegate){
                ((MfrmAppUpdateViewDelegate) delegate).onClickConfirm();
            }
        } else if (id == R.id.rl_app_update_no) {
            if(delegate instanceof MfrmAppUpdateViewDelegate){
                ((MfrmAppUpdateViewDelegate) delegate).onClickCancel();
            }
        } else if (id == R.id.rl_app_update_ignore) {
            if(delegate instanceof MfrmAppUpdateViewDelegate){
                ((MfrmAppUpdateViewDelegate) delegate).onClickIngore();
            }
        }
    }

}

package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.util.AttributeSet;

import com.mobile.widget.easy7.mainframe.about.mstree.crumbs.MfrmMsCrumbsView;

/**
 * Breadcrumb bar of the device tree: the path of opened nodes, each one a way back. While the
 * list is in multi-select, taps on the path are ignored.
 */
public class CrumbsView extends MfrmMsCrumbsView {

    /**
     * The tree screen's listener: also tells whether multi-select is open.
     */
    public interface OnCrumbsViewChangeListener extends MfrmMsCrumbsView.OnCrumbsViewChangeListener {
        boolean isCheckOpen();
    }

    private OnCrumbsViewChangeListener checkListener;

    public CrumbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrumbsView(Context context) {
        super(context);
    }

    public void setOnCrumbsViewChangeListener(OnCrumbsViewChangeListener listener) {
        checkListener = listener;
        super.setOnCrumbsViewChangeListener(listener);
    }

    @Override
    protected boolean isBackBlocked() {
        return checkListener != null && checkListener.isCheckOpen();
    }
}

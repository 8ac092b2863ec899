/*
 * A custom view that shows a notice title and body and reports taps on the confirm image to the
 * delegate. The text is set from outside with setServerView, and initData does nothing.
 */
package com.mobile.widget.easy7.mainframe.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * MfrmServerNotifyView其作用是将界面的点击事件通知给MfrmServerNotifyController
 *
 */
public class MfrmServerNotifyView extends BaseView {

    private ImageView serverSure;

    private TextView txtServerNotifyTitle;
    private TextView txtServerNotifyInfo;

    /**
     * Implemented by the controller; onClickSure is its only callback.
     */
    public interface MfrmServerNotifyViewDelegate {
        public abstract void onClickSure();
    }

    public MfrmServerNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_server_notify_view, this);
    }

    @Override
    public void initData(Object... data) {

    }

    public void setServerView(String title, String info) {
        // Both strings must be non-empty. If either is null or empty neither text view changes, so
        // a title is never shown without its body.
        if (title == null || "".equals(title) || info == null
                || "".equals(info)) {
            return;
        }

        txtServerNotifyTitle.setText(title);
        txtServerNotifyInfo.setText(info);
    }

    @Override
    protected void initViews() {
        serverSure = (ImageView) findViewById(R.id.img_server_notify_sure);

        txtServerNotifyTitle = (TextView) findViewById(R.id.txt_server_notify_title);
        txtServerNotifyInfo = (TextView) findViewById(R.id.txt_server_notify_info);
    }

    @Override
    protected void addListener() {
        // The confirm image is the only control that gets a click listener.
        serverSure.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.img_server_notify_sure) {
            // If the delegate is null or does not implement the interface, the tap does nothing.
            if (delegate instanceof MfrmServerNotifyViewDelegate) {
                ((MfrmServerNotifyViewDelegate) delegate).onClickSure();
            }
        }
    }

}

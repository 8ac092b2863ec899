/*
 * Custom view for the HD/SD default-selection screen. It inflates its layout into itself and wires
 * both option rows to the shared click handler. A tap becomes a call on whatever delegate
 * implements MfrmVideoCollectionDefultSelectDalegate. Delegate storage and the calls into these
 * lifecycle hooks come from BaseView.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

public class PT_MfrmVideoCollectionDefultSelectView extends BaseView {

    public PT_MfrmVideoCollectionDefultSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as root attaches the layout's children directly under it.
        view = LayoutInflater.from(context).inflate(R.layout.activity_video_collection_defult_select_view, this);
    }

    @Override
    protected void initViews() {

        llVideoDefultHD = (LinearLayout) findViewById(R.id.ll_video_collection_defult_hd);
        llVideoDefultSD = (LinearLayout) findViewById(R.id.ll_video_collection_defult_sd);
    }

    @Override
    public void initData(Object... objects) {

    }

    @Override
    protected void addListener() {
        // Both rows use this view as their listener, so taps reach onClickListener, which
        // dispatches on the row id.
        llVideoDefultHD.setOnClickListener(this);
        llVideoDefultSD.setOnClickListener(this);

    }

    @Override
    protected void onClickListener(View v) {
        int i = v.getId();
        if (i == R.id.ll_video_collection_defult_hd) {
            // A delegate that does not implement the interface receives nothing, and the tap has
            // no effect.
            if (delegate instanceof MfrmVideoCollectionDefultSelectDalegate) {
                ((MfrmVideoCollectionDefultSelectDalegate) delegate).onClickVideoHD();
            }

        } else if (i == R.id.ll_video_collection_defult_sd) {
            if (delegate instanceof MfrmVideoCollectionDefultSelectDalegate) {
                ((MfrmVideoCollectionDefultSelectDalegate) delegate).onClickVideoSD();
            }
        }
    }

    /**
     * Assigned in initViews and used by addListener, so the lookups must have run before listeners
     * are attached.
     */
    private LinearLayout llVideoDefultHD;
    private LinearLayout llVideoDefultSD;


    /*****************************************************  delegate   *******************************************************/

    public interface MfrmVideoCollectionDefultSelectDalegate {

        void onClickVideoHD();

        void onClickVideoSD();
    }


}

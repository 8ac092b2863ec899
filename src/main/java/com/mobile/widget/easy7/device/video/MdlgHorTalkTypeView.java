/*
 * Shows a landscape popup for choosing how to talk to a device: the two options report type 1 or 2
 * to the delegate and close the popup, and the cancel icon just closes it. The delegate is
 * optional, since each report is skipped when it is null. showTalkTypeView sizes the content and
 * popup on each call before showing it below the anchor.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mobile.widget.easy7.R;

public class MdlgHorTalkTypeView implements View.OnClickListener {

    /**
     * Receives 1 for the NVR option and 2 for the IPC option.
     */
    public interface MdlgHorTalkTypeViewDelegate{
        void onClickHorTalkType(int type);
    }

    private Context context;
    private RelativeLayout horTalkTypeLL;
    private LinearLayout talkNVRLL;
    private LinearLayout talkIPCLL;
    private ImageView cancelImg;
    private PopupWindow talkTypePopupWindow;
    private MdlgHorTalkTypeViewDelegate delegate;

    public MdlgHorTalkTypeView(Context context) {
        this.context=context;
        initViews();
    }

    private void initViews() {
        horTalkTypeLL= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_hor_talk_type_view,null);
        talkNVRLL= (LinearLayout) horTalkTypeLL.findViewById(R.id.videoplay_talk_type_nvr);
        talkIPCLL= (LinearLayout) horTalkTypeLL.findViewById(R.id.videoplay_talk_type_ipc);
        cancelImg= (ImageView) horTalkTypeLL.findViewById(R.id.img_hor_talk_type_cancel);

        talkIPCLL.setOnClickListener(this);
        talkNVRLL.setOnClickListener(this);
        cancelImg.setOnClickListener(this);

        talkTypePopupWindow = new PopupWindow(horTalkTypeLL);
    }

    public void showTalkTypeView(View view, int height, int width, int x, int y) {
        // An inflated root with no parent has no layout params yet, so they are created here on
        // first use.
        ViewGroup.LayoutParams localLayoutParams = horTalkTypeLL.getLayoutParams();
        if (localLayoutParams == null){
            localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The content takes the given height and fills the popup's width, which is set separately
        // below.
        localLayoutParams.height = height;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        horTalkTypeLL.setLayoutParams(localLayoutParams);

        talkTypePopupWindow.setHeight(height);
        talkTypePopupWindow.setWidth(width);
        talkTypePopupWindow.setFocusable(true);
        talkTypePopupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // x and y offset the popup from the anchor's bottom-left corner.
        talkTypePopupWindow.showAsDropDown(view,x,y);
    }

    public void setDelegate(MdlgHorTalkTypeViewDelegate delegate){
        this.delegate=delegate;
    }

    public void hidePopupWindow() {
        // Dismissing only when showing makes this harmless to call at any time.
        if(talkTypePopupWindow.isShowing()){
            talkTypePopupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.videoplay_talk_type_nvr) {
            // With no delegate set the choice is dropped but the popup still closes.
            if(delegate!=null){
                // 1: talk through the NVR
                delegate.onClickHorTalkType(1);
            }
            talkTypePopupWindow.dismiss();
        } else if (id == R.id.videoplay_talk_type_ipc) {
            if(delegate!=null){
                // 2: talk through the IPC
                delegate.onClickHorTalkType(2);
            }
            talkTypePopupWindow.dismiss();
        } else if (id == R.id.img_hor_talk_type_cancel) {
            talkTypePopupWindow.dismiss();
        }
    }
}

/*
 * Shows the portrait popup for choosing how to talk to a device: the NVR and IPC options report
 * type 1 or 2 to the delegate and close the popup, while the cancel icon only closes it. The
 * delegate may be left unset, since each report checks it for null first. Each call to
 * showTalkTypeView resizes the content and popup to the given height and width before showing it
 * below the anchor view.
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

import com.mobile.widget.easy7.R;

public class MdlgTalkTypeView implements View.OnClickListener {

    /**
     * Receives 1 when the NVR option is tapped and 2 for the IPC option.
     */
    public interface MdlgTalkTypeViewDelegate{
        void onClickTalkType(int type);
    }

    private Context context;

    private LinearLayout talkTypeLL;
    private LinearLayout talkNVRLL;
    private LinearLayout talkIPCLL;
    private ImageView cancelImg;
    private PopupWindow talkTypePopupWindow;
    private MdlgTalkTypeViewDelegate delegate;

    public MdlgTalkTypeView(Context context) {
        this.context=context;
        initViews();
    }

    private void initViews() {
        talkTypeLL= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_talk_type_view,null);
        talkNVRLL= (LinearLayout) talkTypeLL.findViewById(R.id.videoplay_talk_type_nvr);
        talkIPCLL= (LinearLayout) talkTypeLL.findViewById(R.id.videoplay_talk_type_ipc);
        cancelImg= (ImageView) talkTypeLL.findViewById(R.id.img_talk_type_cancel);

        talkIPCLL.setOnClickListener(this);
        talkNVRLL.setOnClickListener(this);
        cancelImg.setOnClickListener(this);

        talkTypePopupWindow = new PopupWindow(talkTypeLL);
    }

    public void showTalkTypeView(View view, int height, int width, int x, int y) {

        // The root was inflated without a parent, so it has no layout params until they are
        // created here.
        ViewGroup.LayoutParams localLayoutParams = talkTypeLL.getLayoutParams();
        if (localLayoutParams == null){
            localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Height follows the caller's value while the width fills the popup, whose own width is
        // set below.
        localLayoutParams.height = height;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        talkTypeLL.setLayoutParams(localLayoutParams);

        talkTypePopupWindow.setHeight(height);
        talkTypePopupWindow.setWidth(width);
        talkTypePopupWindow.setFocusable(true);
        // Focusable with a background, so a touch outside dismisses the popup.
        talkTypePopupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // Offsets x and y are measured from the anchor's bottom-left corner.
        talkTypePopupWindow.showAsDropDown(view,x,y);
    }

    public void hidePopupWindow() {
        // Checking isShowing lets callers hide the popup without knowing its state.
        if(talkTypePopupWindow.isShowing()){
            talkTypePopupWindow.dismiss();
        }
    }

    public void setDelegate(MdlgTalkTypeViewDelegate delegate){
        this.delegate=delegate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.videoplay_talk_type_nvr) {
            // Without a delegate the selection is lost, though the popup still closes.
            if(delegate!=null){
                // 1: talk through the NVR
                delegate.onClickTalkType(1);
            }
            talkTypePopupWindow.dismiss();
        } else if (id == R.id.videoplay_talk_type_ipc) {
            if(delegate!=null){
                // 2: talk through the IPC
                delegate.onClickTalkType(2);
            }
            talkTypePopupWindow.dismiss();
        } else if (id == R.id.img_talk_type_cancel) {
            talkTypePopupWindow.dismiss();
        }
    }
}

/*
 * Shows a drop-down popup with two stream quality options and reports the tapped one to a
 * delegate. The constructor inflates the layout and wraps it in a PopupWindow once, and showStream
 * sizes and anchors it each time it opens. A tap on either option first calls the delegate with
 * its stream code, then recolors the two labels through setTextHighlighting, and finally dismisses
 * the popup. setDelegate has to be called before the popup is shown, because onClick calls the
 * delegate without a null check.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

public class MdlgRemoteSettingStreamView implements View.OnClickListener {
    private LinearLayout linearLayoutSetStream;
    private PopupWindow popupWindow;
    private TextView txtMiddleDefinition;
    private TextView txtSuperDefinition;
    private Context context;
    private MdlgRemoteSettingStreamView.MfrmRemoteSettingStreamViewDelegate delegate;

    public MdlgRemoteSettingStreamView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        linearLayoutSetStream = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_remoteplay_settingstream_view,null);
        txtMiddleDefinition = (TextView)linearLayoutSetStream.findViewById(R.id.txt_middle_definition);
        txtSuperDefinition = (TextView)linearLayoutSetStream.findViewById(R.id.txt_super_definition);
        txtMiddleDefinition.setOnClickListener(this);
        txtSuperDefinition.setOnClickListener(this);
        // The popup is created without a size, so showStream sets its height and width before
        // every show.
        popupWindow = new PopupWindow(linearLayoutSetStream);
    }

    /**
     * height and with are the popup size in pixels; pixsW and pixsH are the x and y offsets from
     * the anchor view's bottom-left corner.
     */
    public void showStream(View view, int height, int with,int pixsW,int pixsH) {
        popupWindow.setHeight(height);
        popupWindow.setWidth(with);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAsDropDown(view, pixsW, pixsH);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
       // The super definition label maps to stream code 0 and the middle definition label to code
       // 1. Taps on any other view id do nothing.
       if(viewId != R.id.txt_middle_definition){
            if(viewId == R.id.txt_super_definition){
                delegate.onClickSettingStream(0);
                setTextHighlighting(0);
                dissMissStream();
            }
        }else {
           delegate.onClickSettingStream(1);
           setTextHighlighting(1);
           dissMissStream();
       }

    }

    public void dissMissStream() {
        popupWindow.dismiss();
    }

    /**
     * 设置文字色值
     * */
    public void setTextHighlighting(int streamType){
        // Code 0 colors the super label with button_nomorl_bg and turns the middle label black,
        // and code 1 does the reverse. Any other code leaves both colors as they are.
        if (streamType == 0){
            txtSuperDefinition.setTextColor(context.getResources().getColor(R.color.button_nomorl_bg));
            txtMiddleDefinition.setTextColor(Color.BLACK);
        }else if (streamType == 1){
            txtSuperDefinition.setTextColor(Color.BLACK);
            txtMiddleDefinition.setTextColor(context.getResources().getColor(R.color.button_nomorl_bg));
        }
    }

    /**
     * 初始化代理
     * @param delegate
     * */
    public void setDelegate(MdlgRemoteSettingStreamView.MfrmRemoteSettingStreamViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 切换流类型
     * */
   public interface MfrmRemoteSettingStreamViewDelegate{
       /**
        * streamType is 0 for the super definition option and 1 for the middle one, as sent by
        * onClick.
        */
       void onClickSettingStream(int streamType);
   }
}

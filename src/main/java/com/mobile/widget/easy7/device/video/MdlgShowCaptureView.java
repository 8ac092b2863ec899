/*
 * Shows a small popup at the top-right with a thumbnail of a captured picture loaded by Glide from
 * the given url. Tapping the thumbnail tells the delegate to open the full image view, if one is
 * set, and closes the popup. showCaptureView starts the image load and then sizes and shows the
 * popup through setCaptureSize.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;

public class MdlgShowCaptureView implements View.OnClickListener {

    public interface MdlgShowPictureViewDelegate{
        void onClickToShowImageView();
    }

    private Context context;
    private LinearLayout captureLl;

    private PopupWindow capturePopupWindow;
    private RelativeLayout captureThumbnailLl;
    private ImageView captureThumbnailImg;
    private TextView captureThumbnailTxt;
    private MdlgShowPictureViewDelegate delegate;

    public MdlgShowCaptureView(Context context) {
        this.context = context;
        initViews();
    }


    private void initViews(){
        captureLl= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_show_capture_view,null);
        captureThumbnailLl= (RelativeLayout) captureLl.findViewById(R.id.rl_capturethumbnail);
        captureThumbnailImg= (ImageView) captureLl.findViewById(R.id.img_capturethumbnail);
        captureThumbnailTxt= (TextView) captureLl.findViewById(R.id.txt_capturethumbnail);
        // The caption is fixed once here and does not change between shows.
        captureThumbnailTxt.setText(R.string.click_to_preview);
        captureThumbnailLl.setOnClickListener(this);
        capturePopupWindow=new PopupWindow(captureLl);
    }

    public void showCaptureView(String url, View view, int x, int y){
        // thumbnail(0.1f) first shows a tenth-size version while the full image loads, cropped to
        // fill the view.
        Glide.with(context).load(url).thumbnail(0.1f).centerCrop().into(captureThumbnailImg);
        setCaptureSize(view,x,y);
    }

    //截屏图片展示
    public void setCaptureSize(View view,int x,int y) {
        // Sizes from the shorter screen side with a 4:3 ratio; a 1080-pixel-wide portrait screen
        // gives 360 by 270.
        if(ScreenUtils.getScreenWidth(context)<ScreenUtils.getScreenHeight(context)){
            capturePopupWindow.setWidth(ScreenUtils.getScreenWidth(context)/3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenWidth(context)/4);
        }else {
            capturePopupWindow.setWidth(ScreenUtils.getScreenHeight(context)/3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenHeight(context)/4);
        }
        capturePopupWindow.setFocusable(true);
        capturePopupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // Placed relative to the top-right of the window holding the anchor view, with x and y as
        // offsets from that corner.
        capturePopupWindow.showAtLocation(view, Gravity.TOP|Gravity.RIGHT,x,y);
    }


    public void hidePopupWindow() {
        if(capturePopupWindow.isShowing()){
            capturePopupWindow.dismiss();
        }
    }

    public void setDelegate(MdlgShowPictureViewDelegate delegate){
            this.delegate=delegate;
    }
    @Override
    public void onClick(View v) {
        // The popup closes on a tap even when no delegate is set.
        if (v.getId() == R.id.rl_capturethumbnail) {
            if(delegate!=null){
                delegate.onClickToShowImageView();
            }
            capturePopupWindow.dismiss();
        }
    }
}

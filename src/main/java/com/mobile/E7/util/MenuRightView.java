/*
 * Custom LinearLayout that inflates a fixed layout into itself and acts as a touch-absorbing
 * overlay that can be shown, hidden, or shown and then auto-hidden after three seconds. Because
 * inflate is given this as the root, the view field is this layout itself, so every visibility
 * change applies to the whole component.
 */
package com.mobile.E7.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.E7.R;

public class MenuRightView extends LinearLayout{
    private static final int VIDEOLADINGTIMER = 120000;
    /**
     * Delay in milliseconds before handLerHide hides the view again.
     */
    private static final int handLerHideTimer = 3000;
    private View view;
    public ImageView imgView;
    private Context context;

    public MenuRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.include_menuright_view, this);
        // MyTouch returns true, so touches that reach this layout are consumed and do not pass to
        // views underneath it.
        view.setOnTouchListener(new MyTouch());
    }

    private class  MyTouch implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    public void showProgressBar(){
        view.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar(){
        view.setVisibility(View.GONE);
    }

    public void handLerHide(){
        view.setVisibility(View.VISIBLE);
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. Each call posts its own hide and earlier pending
        // hides are not cancelled. Two calls one second apart therefore hide the view 3 seconds
        // after the first call.
        Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            public void run(){
                hideProgressBar();
            };
        }, handLerHideTimer);
    }
}

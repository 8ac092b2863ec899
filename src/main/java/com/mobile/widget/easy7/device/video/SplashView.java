/*
 * Draws a plain white view that fades out over one second, then reports to its delegate the index
 * given when the fade began.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 *
 * mdlg播放窗口splash view,实现一层渐隐动画效果
 *
 */
public class SplashView extends View {

	/**
	 * Fade length in milliseconds.
	 */
	private static final int ANINATIONTIME = 1000;

	private Context context;

	 public SplashView(Context context) {
		 super(context);
		 this.context = context;
	 }

	 public SplashView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 this.context = context;
	 }

	 protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		 canvas.drawColor(getResources().getColor(R.color.white));
	 }
	
	 /**
	  * setFillAfter keeps the view at alpha 0 once the fade ends instead of snapping back to
	  * opaque. The index is stored so onAnimationEnd can pass it back.
	  */
	 public void showAnimation(int index){
		 this.index = index;
		 Animation animation = new AlphaAnimation(1,0);
		 animation.setDuration(ANINATIONTIME);
		 animation.setFillAfter(true);
		 this.startAnimation(animation);
	 }
	
	 private MdlgSplashViewDelegate delegate;
	 private int index;
	
	 public void setDelegate(MdlgSplashViewDelegate delegate){
		 this.delegate = delegate;
	 }
	
	 @Override
	 protected void onAnimationEnd() {
		 super.onAnimationEnd();
		 BCLLog.e("tyd-----onanimationend");
		 setBackgroundResource(0);
		 // delegate is not null-checked, so setDelegate must be called before any fade started by
		 // showAnimation ends.
		 delegate.onSetAnimationEnd(index);
	 }

	 public interface MdlgSplashViewDelegate{
		 public void onSetAnimationEnd(int index);
	 }
}

/*
 * ImageView that feeds each touch to a ScaleGestureDetector and a GestureDetector and turns their
 * callbacks into changes of one Matrix. Pinches scale about the fingers' focus, with the total
 * kept between 1 and 4. Drags move the picture only while zoomed in. A confirmed single tap
 * notifies the delegate and performs a click. The first change switches the view to MATRIX,
 * starting from the fitted picture, and resetZoom returns it to FIT_CENTER.
 */
package com.mobile.widget.face.main;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture that can be pinched to zoom and dragged while zoomed; a single tap goes to the delegate.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Total zoom relative to the fitted picture, kept in step with the scale inside matrix; 1
     * means not zoomed.
     */
    private float scale = 1f;
    private TouchImageViewDelegate delegate;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total, then shrinks the step to what is left. At scale 3.5 a factor
                // of 1.5 targets 5.25, which is clamped to 4, so the applied factor is 4 / 3.5 ≈
                // 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (delegate != null) {
                    delegate.onClickSingle();
                }
                // Calling performClick lets click listeners and accessibility see the tap. Its
                // result is returned from the handler.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 drags are swallowed, so the fitted picture cannot be pushed aside.
                // The distances are previous minus current position, so they are negated to move
                // the picture with the finger.
                if (scale > MIN_SCALE) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setDelegate(TouchImageViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Back to the whole picture, fitted in the view.
     */
    public void resetZoom() {
        scale = 1f;
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void applyMatrix() {
        // Any other scale type means the view still draws its own layout fit, and matrix holds
        // only the user's change so far.
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted picture the first time the user zooms.
            Drawable drawable = getDrawable();
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Matrix fit = new Matrix();
                fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
                // Applies the fit first and the user's change after it, so zooming starts from the
                // picture as shown. With no drawable, or one without size, matrix is used alone.
                fit.postConcat(matrix);
                matrix.set(fit);
            }
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consumes every event while enabled so the detectors receive the rest of each gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface TouchImageViewDelegate {
        void onClickSingle();
    }
}

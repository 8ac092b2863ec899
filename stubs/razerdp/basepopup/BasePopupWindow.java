/*
 * Stand-in for BasePopup (razerdp.basepopup.BasePopupWindow), a popup library no registry serves.
 * Written from its callers: a subclass sets its layout (setContentView, which calls
 * onViewCreated); showPopupWindow opens it in a full-screen android.widget.PopupWindow over a
 * mask in the background colour, placed by the popup gravity either on the screen or, when shown
 * at an anchor, beside the anchor (TOP above it, BOTTOM below it, START/END at its sides, centred
 * along it with CENTER_HORIZONTAL or CENTER_VERTICAL, else aligned with its start or top). The
 * subclass's show animator runs once the content is laid out. A touch outside the content closes
 * the popup unless switched off, and goes on to the screen below when outside touches are let
 * through.
 */
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DEFAULT_MASK_COLOR = Color.parseColor("#8f000000");

    public enum GravityMode {
        RELATIVE_TO_ANCHOR
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final int width;
    private final int height;
    private final MaskLayout maskLayout;
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable;
    private boolean blurBackgroundEnable;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        maskLayout = new MaskLayout(context);
        maskLayout.setBackgroundColor(DEFAULT_MASK_COLOR);
    }

    /** Inflates the popup's layout and hands it to onViewCreated. */
    public void setContentView(int layoutResId) {
        if (contentView != null) {
            maskLayout.removeView(contentView);
        }
        contentView = LayoutInflater.from(context).inflate(layoutResId, maskLayout, false);
        maskLayout.addView(contentView, new FrameLayout.LayoutParams(width, height));
        onViewCreated(contentView);
    }

    public void onViewCreated(View contentView) {
    }

    /** The animator that opens the popup; null opens it without one. */
    protected Animator onCreateShowAnimator() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    /** The view the show animation moves. */
    public View getDisplayAnimateView() {
        return contentView;
    }

    public int getHeight() {
        if (contentView == null) {
            return 0;
        }
        if (contentView.getHeight() > 0) {
            return contentView.getHeight();
        }
        return Math.max(height, 0);
    }

    /** The colour of the mask behind the content. */
    public void setBackgroundColor(int color) {
        maskLayout.setBackgroundColor(color);
    }

    /** A drawable for the mask behind the content; 0 leaves the mask clear. */
    public void setBackground(int drawableResId) {
        Drawable drawable = drawableResId == 0 ? null : context.getResources().getDrawable(drawableResId, context.getTheme());
        maskLayout.setBackground(drawable);
    }

    /** Kept as set; this stand-in draws no blur, which is what its callers ask for. */
    public void setBlurBackgroundEnable(boolean enable) {
        blurBackgroundEnable = enable;
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    public void setPopupGravity(GravityMode mode, int gravity) {
        popupGravity = gravity;
    }

    /** Whether a touch outside the content closes the popup. */
    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    /** Whether a touch outside the content goes on to the screen below. */
    public void setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Shows the popup placed on the screen by its gravity. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the popup placed beside the anchor by its gravity. */
    public void showPopupWindow(View anchor) {
        show(anchor);
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void show(View anchor) {
        if (contentView == null || isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("A popup needs an activity context");
        }
        anchorView = anchor;
        if (maskLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskLayout.getParent()).removeView(maskLayout);
        }
        popupWindow = new PopupWindow(maskLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, !outSideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                Animator animator = onCreateShowAnimator();
                if (animator != null) {
                    animator.start();
                }
                return true;
            }
        });
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The full-screen layer that holds the mask and places the content. */
    private final class MaskLayout extends FrameLayout {

        MaskLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (contentView == null) {
                return;
            }
            int contentWidth = contentView.getMeasuredWidth();
            int contentHeight = contentView.getMeasuredHeight();
            int x;
            int y;
            int horizontal = Gravity.getAbsoluteGravity(popupGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (anchorView != null) {
                int[] anchorLocation = new int[2];
                anchorView.getLocationOnScreen(anchorLocation);
                int[] ownLocation = new int[2];
                getLocationOnScreen(ownLocation);
                int anchorLeft = anchorLocation[0] - ownLocation[0];
                int anchorTop = anchorLocation[1] - ownLocation[1];
                int anchorWidth = anchorView.getWidth();
                int anchorHeight = anchorView.getHeight();
                if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
                    y = vertical == Gravity.TOP ? anchorTop - contentHeight : anchorTop + anchorHeight;
                    x = horizontal == Gravity.CENTER_HORIZONTAL
                            ? anchorLeft + (anchorWidth - contentWidth) / 2 : anchorLeft;
                } else if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
                    x = horizontal == Gravity.LEFT ? anchorLeft - contentWidth : anchorLeft + anchorWidth;
                    y = vertical == Gravity.CENTER_VERTICAL
                            ? anchorTop + (anchorHeight - contentHeight) / 2 : anchorTop;
                } else {
                    x = anchorLeft + (anchorWidth - contentWidth) / 2;
                    y = anchorTop + (anchorHeight - contentHeight) / 2;
                }
            } else {
                int areaWidth = right - left;
                int areaHeight = bottom - top;
                x = horizontal == Gravity.LEFT ? 0
                        : horizontal == Gravity.RIGHT ? areaWidth - contentWidth : (areaWidth - contentWidth) / 2;
                y = vertical == Gravity.TOP ? 0
                        : vertical == Gravity.BOTTOM ? areaHeight - contentHeight : (areaHeight - contentHeight) / 2;
            }
            x = Math.max(0, Math.min(x, right - left - contentWidth));
            y = Math.max(0, Math.min(y, bottom - top - contentHeight));
            contentView.layout(x, y, x + contentWidth, y + contentHeight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && outSideDismiss) {
                dismiss();
            }
            if (outSideTouchable) {
                passToScreenBelow(event);
            }
            return true;
        }

        private void passToScreenBelow(MotionEvent event) {
            Activity activity = findActivity(context);
            if (activity == null) {
                return;
            }
            View decor = activity.getWindow().getDecorView();
            int[] decorLocation = new int[2];
            decor.getLocationOnScreen(decorLocation);
            int[] ownLocation = new int[2];
            getLocationOnScreen(ownLocation);
            MotionEvent copy = MotionEvent.obtain(event);
            copy.offsetLocation(ownLocation[0] - decorLocation[0], ownLocation[1] - decorLocation[1]);
            activity.dispatchTouchEvent(copy);
            copy.recycle();
        }
    }
}

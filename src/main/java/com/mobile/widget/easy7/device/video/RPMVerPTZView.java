/*
 * Turns a joystick and four zoom and focus buttons into integer camera codes for a
 * PTZRockerViewDelegate. Each constructor inflates the layout and wires its listeners through
 * onCreateContentView. Joystick directions map to codes 1 to 8 and are throttled using shared
 * timing fields. Code 0 is sent on a direction change, on joystick release and on button release,
 * and button touch-downs send 105 to 108. Every delegate call is guarded by a null check, so input
 * arriving before a delegate is set is dropped.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.utils.PressEffectTextView;

public class RPMVerPTZView extends FrameLayout implements View.OnTouchListener {
    private PressEffectTextView mIvZoomIn;
    private PressEffectTextView mIvZoomOut;
    private PressEffectTextView mIvFocusIn;
    private PressEffectTextView mIvFocusOut;
    private ImageView mIvCancel;
    private JoyStick mJoystick;
    private LinearLayout mLl;
    /**
     * currentTime and lastTime throttle repeated joystick moves to one per 500 ms. lastTime starts at 0, so
     * the first direction always passes.
     */
    private Long currentTime = 0L;
    private Long lastTime = 0L;
    /**
     * Last joystick direction seen, null until the first one arrives. onFinish does not clear it,
     * so a new gesture that starts in the same direction skips the 0 reset and still falls under
     * the 500 ms window of the previous move.
     */
    private JoyStick.Direction oldDirection = null;

    /**
     * Receives every command this view produces. Only setPTZRockerViewDelegate assigns it, and
     * each callback re-reads it at call time.
     */
    PTZRockerViewDelegate mPTZRockerViewDelegate;

    public PTZRockerViewDelegate getPTZRockerViewDelegate() {
        return mPTZRockerViewDelegate;
    }

    public void setPTZRockerViewDelegate(PTZRockerViewDelegate mPTZRockerViewDelegate) {
        this.mPTZRockerViewDelegate = mPTZRockerViewDelegate;
    }

    public RPMVerPTZView(Context context) {
        super(context);
        onCreateContentView(context);
    }

    public RPMVerPTZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateContentView(context);
    }

    public RPMVerPTZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateContentView(context);
    }

    /**
     * Inflates the layout into this FrameLayout itself and binds the child views. The four zoom
     * and focus buttons get this view as their touch listener, so their presses and releases are
     * handled in onTouch.
     */
    public void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rm_view_cloud_platform, this);
        this.mIvCancel = (ImageView) this.findViewById(R.id.iv_cancel);
        mJoystick = this.findViewById(R.id.joystick);
        mLl = (LinearLayout) this.findViewById(R.id.ll);
        mIvZoomIn = (PressEffectTextView) this.findViewById(R.id.iv_zoom_in);
        mIvZoomOut = (PressEffectTextView) this.findViewById(R.id.iv_zoom_out);
        mIvFocusIn = (PressEffectTextView) this.findViewById(R.id.iv_focus_in);
        mIvFocusOut = (PressEffectTextView) this.findViewById(R.id.iv_focus_out);

        mIvZoomIn.setOnTouchListener(this);
        mIvZoomOut.setOnTouchListener(this);
        mIvFocusIn.setOnTouchListener(this);
        mIvFocusOut.setOnTouchListener(this);

        // Only the cancel icon is null-checked. The joystick and the four buttons must exist in
        // the layout, or the listener calls on them throw.
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickClose();
                    }
                }
            });
        }

        //回调模式：仅在方位状态发生变化时回调
        mJoystick.setCallBackMode(JoyStick.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);

        // DIRECTION_8 gives the eight directions that the branches below map to codes.
        mJoystick.setOnShakeListener(JoyStick.DirectionMode.DIRECTION_8, new JoyStick.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Joystick release sends stop code 0, the same code sent before each new
                // direction.
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
                }
            }

            @Override
            public void direction(JoyStick.Direction direction) {
                if (mPTZRockerViewDelegate != null) {
                    // The reset to code 0 and the new oldDirection happen before the throttle, so
                    // they are never dropped. A change of direction also clears lastTime, so the
                    // new move code is sent right after 0 even within 500 ms of the last move.
                    if (oldDirection == null || !oldDirection.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
                        oldDirection = direction;
                        lastTime = 0L;
                    }
                    // Example: a move sent at 10000 ms leaves lastTime at 10000. The same
                    // direction reported at 10300 gives 300, which is under 500, so it is dropped.
                    // Reported at 10600 it gives 600, so it is sent and lastTime becomes 10600.
                    currentTime = System.currentTimeMillis();
                    if (Math.abs(currentTime - lastTime) < 500) {
                        return;
                    }
                    lastTime = currentTime;

                    // Codes are left 1, up 2, right 3, down 4, up-left 5, up-right 6, down-right 7
                    // and down-left 8. Any other direction value sends nothing here, yet it has
                    // already updated lastTime.
                    if (direction.equals(JoyStick.Direction.DIRECTION_DOWN)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(4);//下
                    } else if (JoyStick.Direction.DIRECTION_DOWN_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(8);//左下
                    } else if (JoyStick.Direction.DIRECTION_DOWN_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(7);//右下
                    } else if (JoyStick.Direction.DIRECTION_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(1);//左
                    } else if (JoyStick.Direction.DIRECTION_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(3);//右
                    } else if (JoyStick.Direction.DIRECTION_UP.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(2);//上
                    } else if (JoyStick.Direction.DIRECTION_UP_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(5);//左上
                    } else if (JoyStick.Direction.DIRECTION_UP_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(6);//右上
                    }
                }
            }
        });

        // These use the same codes as the ACTION_DOWN branch of onTouch: zoom in 107, zoom out
        // 108, focus in 105 and focus out 106.
        mIvZoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomUp(107);
                }
            }
        });

        mIvZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomDown(108);
                }
            }
        });

        mIvFocusIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusUp(105);
                }
            }
        });

        mIvFocusOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusDown(106);
                }
            }
        });
    }

    public void hideControlText(boolean isHide) {
    }

    /**
     * With no delegate it returns false, so the event is not consumed. Otherwise a touch-down on a
     * button sends that button's code, and lift or cancel sends 0, the joystick's stop code, so
     * each press is followed by a 0 on release. Other actions, such as moves, are consumed without
     * a call.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mPTZRockerViewDelegate == null) {
            return false;
        }
        int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == mIvZoomIn.getId()) {
                mPTZRockerViewDelegate.onClickZoomUp(107);
            } else if (id == mIvZoomOut.getId()) {
                mPTZRockerViewDelegate.onClickZoomDown(108);
            } else if (id == mIvFocusIn.getId()) {
                mPTZRockerViewDelegate.onClickFocusUp(105);
            } else if (id == mIvFocusOut.getId()) {
                mPTZRockerViewDelegate.onClickFocusDown(106);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (mPTZRockerViewDelegate != null) {
                mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
            }
        }
        return true;
    }

    /**
     * The int passed to each method is the code chosen in this view. onClickClose fires from the
     * cancel icon.
     */
    public interface PTZRockerViewDelegate {

        void onClickClose();

        void onClickClosePtzChangeView();

        void onMoveRockerEventPTZ(int event);

        void onClickZoomUp(int event);

        void onClickZoomDown(int event);

        void onClickFocusUp(int event);

        void onClickFocusDown(int event);
    }
}

/*
 * Pops up a pan-tilt-zoom control panel and turns the user's gestures into numeric events for a
 * PTZRockerViewDelegate. onViewCreated binds the inflated layout. An eight-direction JoyStick
 * feeds the direction listener, which first sends stop code 0 and then a direction code from 1 to
 * 8; repeats of the same direction are limited to one per 500 ms, and 0 is sent again when the
 * stick is released. The zoom and focus buttons send fixed codes on press through onTouch and 0 on
 * release. Each callback drops its event while no delegate is set.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.utils.PressEffectTextView;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class RPMPTZView extends BasePopupWindow implements View.OnTouchListener {
    private JoyStick mJoystick;
    PTZRockerViewDelegate mPTZRockerViewDelegate;
    private PressEffectTextView mIvZoomIn, mIvZoomOut, mIvFocusIn, mIvFocusOut;
    private ImageView mIvCancel;
    private LinearLayout mLl;
    /**
     * Last direction reported by the stick; null until the first move, so the first report always
     * counts as a change.
     */
    private JoyStick.Direction oldDirection;
    /**
     * Time in milliseconds of the last direction code sent; 0 lets the next check pass, since the
     * current clock minus 0 is far above 500.
     */
    private Long lastTime = 0L;
    private Long currentTime = 0L;

    private boolean isHor;//是否横屏

    public boolean isHor() {
        return isHor;
    }

    /**
     * Changing this after construction does not swap the layout, which is picked once in the
     * constructor.
     */
    public void setHor(boolean hor) {
        isHor = hor;
    }

    public PTZRockerViewDelegate getPTZRockerViewDelegate() {
        return mPTZRockerViewDelegate;
    }

    public void setPTZRockerViewDelegate(PTZRockerViewDelegate ptzRockerViewDelegate) {
        this.mPTZRockerViewDelegate = ptzRockerViewDelegate;
    }

    /**
     * Inflates the landscape or portrait layout depending on isHor; the control fields stay null
     * until onViewCreated runs with the inflated view.
     */
    public RPMPTZView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor() ? R.layout.rm_hor_view_cloud_platform : R.layout.rm_view_cloud_platform);
    }

    public RPMPTZView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(isHor() ? R.layout.rm_hor_view_cloud_platform : R.layout.rm_view_cloud_platform);
    }

    @Override
    public void onViewCreated(View v) {
        // With a null view no field is bound and no listener is installed, so the panel reacts to
        // nothing.
        if (v == null) {
            BCLLog.e("onViewCreated:view == null");
            return;
        }

        setBackgroundColor(Color.TRANSPARENT);

        mIvCancel = v.findViewById(R.id.iv_cancel);
        mJoystick = v.findViewById(R.id.joystick);
        mLl = v.findViewById(R.id.ll);
        mIvZoomIn = v.findViewById(R.id.iv_zoom_in);
        mIvZoomOut = v.findViewById(R.id.iv_zoom_out);
        mIvFocusIn = v.findViewById(R.id.iv_focus_in);
        mIvFocusOut = v.findViewById(R.id.iv_focus_out);

        mIvZoomIn.setOnTouchListener(this);
        mIvZoomOut.setOnTouchListener(this);
        mIvFocusIn.setOnTouchListener(this);
        mIvFocusOut.setOnTouchListener(this);

        // The cancel button is optional: if the layout has no iv_cancel view, no close listener is
        // set.
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickClose();
                    }
                }
            });
        }

        mJoystick.setCallBackMode(JoyStick.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        mJoystick.setOnShakeListener(JoyStick.DirectionMode.DIRECTION_8, new JoyStick.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void direction(JoyStick.Direction direction) {
                if (mPTZRockerViewDelegate == null)
                    return;

                // The stop event is sent on every direction change, and the move that follows
                // is not dropped by the throttle below.
                if (oldDirection == null || !oldDirection.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
                    oldDirection = direction;
                    lastTime = 0L;
                }
                // Example for one direction: a report at t=1000 is sent, one at t=1300 gives 300 <
                // 500 and is dropped, and one at t=1600 is sent and sets lastTime to 1600.
                // Math.abs also drops a report when the clock has stepped back by less than 500
                // ms.
                currentTime = System.currentTimeMillis();
                // 两次按键大于500毫秒 执行按键事件
                if (Math.abs(currentTime - lastTime) < 500) {
                    return;
                }
                lastTime = currentTime;
                // Maps the eight directions to codes: LEFT 1, UP 2, RIGHT 3, DOWN 4, UP_LEFT 5,
                // UP_RIGHT 6, DOWN_RIGHT 7, DOWN_LEFT 8. Any other direction sends nothing after
                // the stop code above.
                if (direction.equals(JoyStick.Direction.DIRECTION_DOWN)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(4);
                } else if (JoyStick.Direction.DIRECTION_DOWN_LEFT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(8);
                } else if (JoyStick.Direction.DIRECTION_DOWN_RIGHT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(7);
                } else if (JoyStick.Direction.DIRECTION_LEFT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(1);
                } else if (JoyStick.Direction.DIRECTION_RIGHT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(3);
                } else if (JoyStick.Direction.DIRECTION_UP.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(2);
                } else if (JoyStick.Direction.DIRECTION_UP_LEFT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(5);
                } else if (JoyStick.Direction.DIRECTION_UP_RIGHT.equals(direction)) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(6);
                }
            }

            @Override
            public void onFinish() {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
                }
            }
        });
        // Click listeners pass the same fixed codes as the press branch of onTouch; the values are
        // handed to the delegate unchanged.
        mIvZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomUp(107);
                }
            }
        });
        mIvZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomDown(108);
                }
            }
        });
        mIvFocusIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusUp(105);
                }
            }
        });
        mIvFocusOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusDown(106);
                }
            }
        });
    }


    /**
     * Pressing a zoom/focus button starts the action; releasing or cancelling stops it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false when no delegate is set, so the button's own touch handling runs instead.
        if (mPTZRockerViewDelegate == null)
            return false;
        int id = view.getId();
        // Only a press picks a button-specific code. The view id is compared with each bound
        // button, so a view matching none of them sends nothing on press.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == mIvZoomIn.getId()) {
                mPTZRockerViewDelegate.onClickZoomUp(107);
            } else if (id == mIvZoomOut.getId()) {
                mPTZRockerViewDelegate.onClickZoomDown(108);
            } else if (id == mIvFocusIn.getId()) {
                mPTZRockerViewDelegate.onClickFocusUp(105);
            } else if (id == mIvFocusOut.getId()) {
                mPTZRockerViewDelegate.onClickFocusDown(106);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (mPTZRockerViewDelegate != null) {
                mPTZRockerViewDelegate.onMoveRockerEventPTZ(0);
            }
        }
        // Returning true claims the gesture, so the later UP or CANCEL of the same touch also
        // comes to this listener.
        return true;
    }

    public void hideControlText(boolean visible) {
    }


    /**
     * Receives every event this panel produces; each int argument is a code chosen in this class
     * and passed on unchanged.
     */
    public interface PTZRockerViewDelegate {
        /**
         * 关闭的回调响应
         */
        void onClickClose();

        void onClickClosePtzChangeView();

        /**
         * 云台控制event
         *
         * @param event
         */
        void onMoveRockerEventPTZ(int event);

        void onClickZoomUp(int event);

        void onClickZoomDown(int event);

        void onClickFocusUp(int event);

        void onClickFocusDown(int event);
    }


}

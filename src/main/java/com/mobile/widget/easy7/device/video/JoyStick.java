/*
 * Draws a base circle with a knob one third of its radius and turns touches into directions. A
 * touch-down sets touching, resets lastDirection and calls onStart. Each move goes through
 * moveKnob, which clamps the knob to the base circle, redraws, and outside the dead zone maps the
 * offset to a direction through directionOf. In state-change mode lastDirection suppresses
 * repeated reports. Lifting or cancelling the touch resets the state and calls onFinish.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round PTZ joystick. The knob follows the finger inside the base circle; its angle from the
 * centre gives a direction (4 or 8 sectors), reported through OnShakeListener either on every move
 * or only when the direction changes. Letting go puts the knob back and calls onFinish.
 */
public class JoyStick extends View {

    /**
     * DIRECTION_8 selects eight sectors in directionOf; the other value selects four.
     */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_0,
        DIRECTION_8
    }

    /**
     * CALL_BACK_MODE_MOVE reports on each move outside the dead zone; CALL_BACK_MODE_STATE_CHANGE
     * reports only a direction that differs from the last one reported.
     */
    public enum CallBackMode {
        CALL_BACK_MODE_MOVE,
        CALL_BACK_MODE_STATE_CHANGE
    }

    /**
     * directionOf never returns DIRECTION_CENTER; it only resets lastDirection, so the first
     * direction after a touch-down is always reported.
     */
    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /** Inside this share of the base radius the knob counts as centred and reports nothing. */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The knob position is in view pixels and is drawn only while touching.
     */
    private float knobX;
    private float knobY;
    private boolean touching;

    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener onShakeListener;
    private Direction lastDirection = Direction.DIRECTION_CENTER;

    public JoyStick(Context context) {
        this(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyStick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaint.setColor(Color.parseColor("#55FFFFFF"));
        knobPaint.setColor(Color.parseColor("#1E7BE6"));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        directionMode = mode;
        onShakeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts the knob at the centre of the new size.
        knobX = w / 2f;
        knobY = h / 2f;
    }

    private float baseRadius() {
        // The circle fits the shorter side.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = baseRadius();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, basePaint);
        // When not touching, the knob is drawn centred, so a release redraws it in the middle
        // without resetting knobX and knobY.
        float x = touching ? knobX : getWidth() / 2f;
        float y = touching ? knobY : getHeight() / 2f;
        canvas.drawCircle(x, y, radius / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true; consuming ACTION_DOWN is what makes the view receive the
        // following move and up events.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastDirection = Direction.DIRECTION_CENTER;
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveKnob(float x, float y) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float dx = x - centerX;
        float dy = y - centerY;
        float radius = baseRadius();
        double distance = Math.hypot(dx, dy);
        // Scaling by radius / distance keeps the angle: with radius 100, an offset of (300, 400)
        // has distance 500 and becomes (60, 80).
        if (distance > radius && distance > 0) {
            dx = (float) (dx * radius / distance);
            dy = (float) (dy * radius / distance);
        }
        knobX = centerX + dx;
        knobY = centerY + dy;
        invalidate();
        // The dead zone is tested on the unclamped distance; with radius 100, anything under 20
        // reports nothing and keeps lastDirection.
        if (distance < radius * DEAD_ZONE) {
            return;
        }
        Direction direction = directionOf(dx, dy, directionMode);
        if (onShakeListener == null) {
            return;
        }
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        onShakeListener.direction(direction);
    }

    /**
     * The direction of an offset from the centre (screen coordinates, y grows downwards): four
     * sectors of 90 degrees, or eight of 45 degrees, each centred on its direction.
     */
    static Direction directionOf(float dx, float dy, DirectionMode mode) {
        // Negating dy makes angles counterclockwise with up positive: 0 is right, 90 up, 180 left
        // and 270 down.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        if (mode == DirectionMode.DIRECTION_8) {
            Direction[] sectors = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                    Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                    Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
            // Adding half a sector centres each sector on its direction: 30 becomes 52.5 and maps
            // to index 1, UP_RIGHT; 350 becomes 12.5 after the modulo and maps to index 0, RIGHT.
            return sectors[(int) (((angle + 22.5) % 360) / 45)];
        }
        Direction[] sectors = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP, Direction.DIRECTION_LEFT,
                Direction.DIRECTION_DOWN};
        // For example, 100 becomes 145 and maps to index 1, UP; 300 becomes 345 and maps to index
        // 3, DOWN.
        return sectors[(int) (((angle + 45) % 360) / 90)];
    }
}

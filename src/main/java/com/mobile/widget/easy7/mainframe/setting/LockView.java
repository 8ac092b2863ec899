/*
 * Turns touch positions into a list of point indices, 0 to 8 row by row, and draws that list as
 * dots and connecting lines. Each move maps the finger to a point by distance, first adding any
 * point jumped over; lifting the finger hands the pattern on and sets finished, which holds off
 * all touches until resetView clears it. Sizes come from the width alone, which onMeasure makes
 * equal to the height.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern pad. The finger links points; when it lifts, the pattern (the numbers 1 to 9
 * of the linked points, row by row, in the order linked) goes to the CallBack. A point that the
 * line jumps over in a straight line is linked too. After a pattern the pad takes no touch until
 * resetView; setError shows the pattern in red.
 */
public class LockView extends View {

    public interface CallBack {
        void onFinish(String pattern);
    }

    private static final int SIZE = 3;
    /**
     * The blue and red colour both the lines and the linked dots, red after setError.
     */
    private static final int COLOR_NORMAL = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x7B, 0xE6);
    private static final int COLOR_ERROR = Color.rgb(0xE5, 0x39, 0x35);

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point indices in the order linked, with no index twice.
     */
    private final List<Integer> selected = new ArrayList<>();
    private CallBack callBack;
    private boolean error = false;
    private boolean finished = false;
    /**
     * -1 means no finger is on the pad, which stops the line to the finger from being drawn.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows the drawn pattern as wrong.
     */
    public void setError() {
        error = true;
        invalidate();
    }

    /**
     * Clears the pattern, ready for the next one.
     */
    public void resetView() {
        // Also clears finished, so this call is what re-opens the pad for touch.
        selected.clear();
        error = false;
        finished = false;
        touchX = -1;
        touchY = -1;
        invalidate();
    }

    /**
     * @return the pattern linked so far
     */
    public String getPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int index : selected) {
            // Indices are shifted by one, so [0, 4, 8] gives "159".
            pattern.append(index + 1);
        }
        return pattern.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A square view keeps the points round and lets the width stand for both axes; if one side
        // measured 0, the other is used, so 300 by 0 gives 300 by 300.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished) {
            // Still returns true, so the events are used up instead of passing to parent views.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                // A lift that touched no point does not finish, so the pad stays ready for another
                // stroke.
                if (!selected.isEmpty()) {
                    finished = true;
                    if (callBack != null) {
                        callBack.onFinish(getPattern());
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetView();
                break;
            default:
                break;
        }
        return true;
    }

    private void touch(float x, float y) {
        touchX = x;
        touchY = y;
        int index = pointAt(x, y);
        // Points already linked are passed over, so a stroke can cross them without repeating
        // them.
        if (index >= 0 && !selected.contains(index)) {
            if (!selected.isEmpty()) {
                // Linking 0 then 2 first adds 1, giving "123" rather than "13".
                int middle = middleOf(selected.get(selected.size() - 1), index);
                if (middle >= 0 && !selected.contains(middle)) {
                    selected.add(middle);
                }
            }
            selected.add(index);
        }
        invalidate();
    }

    /**
     * @return the point a straight line from one point to another jumps over, or -1
     */
    static int middleOf(int from, int to) {
        int fromRow = from / SIZE;
        int fromColumn = from % SIZE;
        int toRow = to / SIZE;
        int toColumn = to % SIZE;
        // A middle point exists only when the row sum and the column sum are both even: 0 to 8
        // gives rows 0+2 and columns 0+2, so the middle is row 1 column 1, index 4; 0 to 5 has row
        // sum 1 and gives -1, as do neighbours such as 0 to 1.
        if ((fromRow + toRow) % 2 != 0 || (fromColumn + toColumn) % 2 != 0) {
            return -1;
        }
        return (fromRow + toRow) / 2 * SIZE + (fromColumn + toColumn) / 2;
    }

    private int pointAt(float x, float y) {
        float cell = getWidth() / (float) SIZE;
        if (cell <= 0) {
            return -1;
        }
        // The hit circle is 0.35 of a cell, wider than the 0.15-cell dot: at width 300 a cell is
        // 100, point 0 sits at (50, 50), and a touch at (80, 50) is 30 away, inside 35.
        float radius = cell * 0.35f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private float centerX(int index) {
        float cell = getWidth() / (float) SIZE;
        return cell * (index % SIZE) + cell / 2;
    }

    private float centerY(int index) {
        float cell = getWidth() / (float) SIZE;
        return cell * (index / SIZE) + cell / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) SIZE;
        int activeColor = error ? COLOR_ERROR : COLOR_SELECTED;
        linePaint.setColor(activeColor);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // The line to the finger is dropped once the pattern is finished or after the finger
        // lifts.
        if (!selected.isEmpty() && touchX >= 0 && !finished) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int i = 0; i < SIZE * SIZE; i++) {
            pointPaint.setColor(selected.contains(i) ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), cell * 0.15f, pointPaint);
        }
    }
}

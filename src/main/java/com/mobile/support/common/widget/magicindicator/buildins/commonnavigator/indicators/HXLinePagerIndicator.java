/*
 * Draws one rounded bar near the bottom of the view, under the titles. Each onPageScrolled
 * computes the bar's left end from the current and next title with the start interpolator and its
 * right end with the end interpolator, then redraws. The mode decides which edges of a title are
 * used. The positions come from the list passed in by onPositionDataProvide.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 标题下方的圆角直线指示条，滑动时左右两端分别按开始、结束插值器移动
 */
public class HXLinePagerIndicator extends View implements IPagerIndicator {

    /**
     * 直线宽度等于整个标题的宽度
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * 直线宽度等于标题文字的宽度
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * 直线宽度为 {@link #setLineWidth(float)} 设定的值，位于标题中间
     */
    public static final int MODE_EXACTLY = 2;

    /**
     * The setters change fields only and none of them redraws, so new values show at the next
     * onPageScrolled.
     */
    private int mode = MODE_MATCH_EDGE;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positionDataList;

    public HXLinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        // The default bar is 3 dp high and 10 dp wide, converted with the display density.
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineRect stays all zero until the first onPageScrolled with positions, so nothing
        // visible is drawn before that.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the list, so a negative position uses the first title and
        // the last page uses itself as next.
        int currentIndex = Math.min(positionDataList.size() - 1, Math.max(0, position));
        int nextIndex = Math.min(positionDataList.size() - 1, Math.max(0, position + 1));
        PositionData current = positionDataList.get(currentIndex);
        PositionData next = positionDataList.get(nextIndex);
        float leftX = lineLeft(current);
        float nextLeftX = lineLeft(next);
        float rightX = lineRight(current);
        float nextRightX = lineRight(next);
        // With different interpolators the two ends move at different speeds, so the bar stretches
        // and shrinks during a scroll; with linear ones at offset 0.5, each end is halfway.
        lineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        // The bar sits at the bottom and yOffset lifts it: height 48, lineHeight 6 and yOffset 4
        // give top 38 and bottom 44.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        invalidate();
    }

    private float lineLeft(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.mLeft;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        }
        // Exact mode centres a bar of lineWidth in the title: left 0, width 100 and lineWidth 30
        // give 35 to 65.
        return data.mLeft + (data.width() - lineWidth) / 2;
    }

    private float lineRight(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.mRight;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        }
        return data.mLeft + (data.width() + lineWidth) / 2;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setMode(int mode) {
        // Any value other than the three modes throws IllegalArgumentException, and the current
        // mode stays.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear interpolator, so onPageScrolled never calls getInterpolation
        // on null.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}

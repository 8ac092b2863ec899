/*
 * Builds totalNum ImageViews once, in the constructor, from AirRatingBar attributes, and gives
 * each star its own click listener that captures its index. selectedNumber is the only selection
 * state. setSelectedNumber clamps it and then repaints through showStars, and a tap goes through
 * the same path before notifying the listener. No stars are added or removed after construction.
 */
package com.mobile.widget.widget_inspection.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.widget.widget_inspection.R;

/**
 * A row of stars (AirRatingBar attributes): a tap on a star selects it and every star before it,
 * and tells the listener the new rating and the position tapped.
 */
public class RatingBar extends LinearLayout {

    public interface OnStarChangeListener {
        void onStarChanged(float rating, int position);
    }

    /**
     * Fixed at construction; there is no setter, so the child count always matches it.
     */
    private int totalNum;
    /**
     * Stored as a float, but it is only ever assigned whole numbers.
     */
    private float selectedNumber;
    /**
     * Read at tap time, so a tap on a non-selectable bar neither repaints nor notifies.
     */
    private boolean selectable;
    /**
     * Defaults to WRAP_CONTENT, so an unset size lets the drawable decide the star size.
     */
    private int starWidth;
    private int starHeight;
    private int distance;
    private Drawable normalDrawable;
    private Drawable selectDrawable;
    private OnStarChangeListener onStarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AirRatingBar);
        totalNum = array.getInt(R.styleable.AirRatingBar_ratingTotalNum, 5);
        // The attribute value is not clamped here. With 5 stars and a default of 7, all 5 stars
        // light up and getSelectedNumber returns 7 until the first setSelectedNumber.
        selectedNumber = array.getInt(R.styleable.AirRatingBar_ratingDefaultSelectNum, 0);
        selectable = array.getBoolean(R.styleable.AirRatingBar_ratingSelectable, true);
        starWidth = array.getDimensionPixelSize(R.styleable.AirRatingBar_ratingWidth, LayoutParams.WRAP_CONTENT);
        starHeight = array.getDimensionPixelSize(R.styleable.AirRatingBar_ratingHeight, LayoutParams.WRAP_CONTENT);
        distance = array.getDimensionPixelSize(R.styleable.AirRatingBar_ratingDistance, 0);
        normalDrawable = array.getDrawable(R.styleable.AirRatingBar_ratingDefault);
        selectDrawable = array.getDrawable(R.styleable.AirRatingBar_ratingSelect);
        // Recycle must come after the last attribute read.
        array.recycle();
        if (normalDrawable == null) {
            normalDrawable = context.getResources().getDrawable(R.mipmap.ik_ic_normal_star);
        }
        if (selectDrawable == null) {
            selectDrawable = context.getResources().getDrawable(R.mipmap.ik_ic_select_star);
        }
        // A total of zero or less creates no stars.
        for (int i = 0; i < totalNum; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            // The gap goes only before the second and later stars. Five stars with a distance of 8
            // px give 4 gaps, 32 px in total.
            if (i > 0) {
                params.leftMargin = distance;
            }
            star.setLayoutParams(params);
            final int position = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectable) {
                        return;
                    }
                    // A tap on the third star (position 2) selects 3 stars. Tapping the same star
                    // again keeps 3, so a tap never clears the rating.
                    setSelectedNumber(position + 1);
                    if (onStarChangeListener != null) {
                        // The listener receives the clamped count, for example 3.0f together with
                        // position 2.
                        onStarChangeListener.onStarChanged(selectedNumber, position);
                    }
                }
            });
            addView(star);
        }
        // Paints the initial selection, because no tap has run showStars yet.
        showStars();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * Selects the first number stars; a number outside 0 to the star count is cut to it.
     */
    public void setSelectedNumber(int number) {
        // A number above the star count is cut to it (9 with 5 stars gives 5), and a negative
        // number gives 0.
        selectedNumber = Math.max(0, Math.min(number, totalNum));
        showStars();
    }

    public float getSelectedNumber() {
        return selectedNumber;
    }

    private void showStars() {
        // Star i is lit when i < selectedNumber; with 3 selected, indexes 0, 1 and 2 are lit.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < selectedNumber ? selectDrawable : normalDrawable);
        }
    }
}

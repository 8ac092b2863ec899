/*
 * Folds a vertical list of child rows down to a fixed count and appends a tappable bar that
 * toggles between folded and expanded. All showing and hiding happens in refresh, which runs after
 * inflation, after each added row (posted to a later turn of the message loop), and on every bar
 * tap; expanded is the only state the bar toggles. The bar is created on the first refresh that
 * finds more rows than defaultItemCount and is kept as the last child.
 */
package com.mobile.widget.face.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.widget.face.R;

/**
 * Vertical list of rows that shows only its first defaultItemCount rows until the bottom bar
 * (item_ell_bottom: a tip text and an arrow) is tapped, and folds them again on the next tap.
 */
public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {
    private int defaultItemCount;
    private String expandText;
    private String hideText;
    private boolean useDefaultBottom;
    private int tipTextColor;
    private float tipTextSize;
    private int arrowDownImg;

    private View bottomView;
    private TextView tipText;
    private ImageView arrowImg;
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
        defaultItemCount = array.getInt(R.styleable.ExpandableLinearLayout_defaultItemCount, 2);
        expandText = array.getString(R.styleable.ExpandableLinearLayout_expandText);
        hideText = array.getString(R.styleable.ExpandableLinearLayout_hideText);
        useDefaultBottom = array.getBoolean(R.styleable.ExpandableLinearLayout_useDefaultBottom, true);
        tipTextColor = array.getColor(R.styleable.ExpandableLinearLayout_tipTextColor, Color.GRAY);
        // The 14sp default is converted to pixels here, which is why setTextSize later uses the
        // pixel unit.
        tipTextSize = array.getDimension(R.styleable.ExpandableLinearLayout_tipTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // 0 means no custom arrow, which leaves the bar layout's own image.
        arrowDownImg = array.getResourceId(R.styleable.ExpandableLinearLayout_arrowDownImg, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refresh();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The bar itself is skipped because refresh adds it; the posted call runs after the
        // current addView has finished instead of re-entering it.
        if (child != bottomView) {
            post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * Shows or hides the rows past defaultItemCount, and the bottom bar when there are such rows.
     */
    private void refresh() {
        // Example with defaultItemCount 2 and five rows, folded: rows 0 and 1 show, rows 2 to 4
        // are gone, and the bar shows expandText with the arrow at 0 degrees. Expanded, all five
        // show, with hideText and the arrow turned 180 degrees.
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == bottomView) {
                continue;
            }
            child.setVisibility(expanded || rows < defaultItemCount ? VISIBLE : GONE);
            rows++;
        }
        // With no more rows than defaultItemCount every row is already visible and the bar is
        // hidden; with the default bar turned off it is hidden too, even though the extra rows
        // stay folded.
        if (!useDefaultBottom || rows <= defaultItemCount) {
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
            return;
        }
        if (bottomView == null) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.item_ell_bottom, this, false);
            tipText = bottomView.findViewById(R.id.tv_tip);
            arrowImg = bottomView.findViewById(R.id.iv_arrow);
            tipText.setTextColor(tipTextColor);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
            if (arrowDownImg != 0) {
                arrowImg.setImageResource(arrowDownImg);
            }
            bottomView.setOnClickListener(this);
            addView(bottomView);
        } else {
            // Keeps the bar last when rows were added after it.
            removeView(bottomView);
            addView(bottomView);
        }
        bottomView.setVisibility(VISIBLE);
        tipText.setText(expanded ? hideText : expandText);
        arrowImg.setRotation(expanded ? 180 : 0);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        refresh();
    }
}

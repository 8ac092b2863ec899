/*
 * A centred one-line text title with 10 dp side padding, whose text colour the navigator switches
 * through onSelected and onDeselected.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mobile.support.common.widget.magicindicator.buildins.UIUtil;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文字标题：选中时使用选中颜色，否则使用普通颜色
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // CommonNavigator subtracts this padding when it caps the text width for the content area.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setMaxLines(1);
        // Long text ends in an ellipsis instead of wrapping, which keeps the title one line high.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored; the colour shows at the next onSelected.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once, so the title shows the normal colour before the first selection call.
        setTextColor(normalColor);
    }
}

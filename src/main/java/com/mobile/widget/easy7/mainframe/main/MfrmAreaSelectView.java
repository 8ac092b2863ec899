/*
 * Holds a text line with the chosen area and two clickable views; a tap on either is passed to the
 * delegate, while the owner reads and writes the area text through the getter and setter.
 */
package com.mobile.widget.easy7.mainframe.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * Area selection: the chosen area ("country,continent"), a row that opens the area list and a
 * button that confirms.
 */
public class MfrmAreaSelectView extends BaseView {

    public interface MfrmAreaSelectDelegate {
        void onClickAreaSelect();

        void onClickConmit();
    }

    private TextView txtAreaInfo;

    public MfrmAreaSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.view_area_select, this);
    }

    @Override
    protected void initViews() {
        txtAreaInfo = findViewById(R.id.txt_area_select_info);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.ll_area_select).setOnClickListener(this);
        findViewById(R.id.btn_area_select_commit).setOnClickListener(this);
    }

    /**
     * No data is taken here; the area text comes only through setTextViewInfo.
     */
    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // Clicks are dropped when no delegate is set or when it does not implement
        // MfrmAreaSelectDelegate, since instanceof is false for null.
        if (!(delegate instanceof MfrmAreaSelectDelegate)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_area_select) {
            ((MfrmAreaSelectDelegate) delegate).onClickAreaSelect();
        } else if (id == R.id.btn_area_select_commit) {
            ((MfrmAreaSelectDelegate) delegate).onClickConmit();
        }
    }

    /**
     * Returns whatever text is shown now, which is either the last value given to setTextViewInfo
     * or the layout's own text.
     */
    public String getTextViewInfo() {
        return txtAreaInfo.getText().toString();
    }

    public void setTextViewInfo(String info) {
        txtAreaInfo.setText(info);
    }
}

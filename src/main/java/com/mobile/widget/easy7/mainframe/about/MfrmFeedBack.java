/*
 * Inflates the feedback layout into this view and sends the back and submit taps to the delegate
 * held by BaseView, but only when that delegate implements MfrmFeedBackDelegate.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * Feedback form: a text and a submit button.
 */
public class MfrmFeedBack extends BaseView {

    public interface MfrmFeedBackDelegate {
        void onClickBack(View v);

        void onClicksubmit(String feedBack);
    }

    private EditText editFeedBack;

    public MfrmFeedBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.view_feedback, this);
    }

    @Override
    protected void initViews() {
        editFeedBack = findViewById(R.id.edit_feedback_content);
    }

    @Override
    protected void addListener() {
        // Both buttons share this view as their click listener; onClickListener tells them apart
        // by id.
        findViewById(R.id.img_feedback_back).setOnClickListener(this);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // A null delegate, or one of another type, drops the tap silently.
        if (!(delegate instanceof MfrmFeedBackDelegate)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_feedback_back) {
            ((MfrmFeedBackDelegate) delegate).onClickBack(v);
        } else if (id == R.id.btn_feedback_submit) {
            ((MfrmFeedBackDelegate) delegate).onClicksubmit(editFeedBack.getText().toString().trim());
        }
    }
}

/*
 * Shows a modal text-input dialog whose title, hint, button labels, tip line, prefilled text and
 * length cap are set through chaining setters. onCreate applies them once, when it inflates the
 * layout. The setters only write fields, so they must be called before the dialog is first shown;
 * later calls change nothing on screen. Button clicks go to the OnCloseListener passed to a
 * constructor. Cancel reports the EditText and then dismisses, while confirm passes the trimmed
 * text and leaves the dialog open.
 */
package com.mobile.widget.easy7.pt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;

public class CommomEditDialog  extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView titleTxt;//标题
    private TextView submitTxt;//确定按钮
    private EditText updateEdit;//输入框 编辑
    private TextView cancelTxt;//取消按钮
    private TextView tipsTxt;


    public CircleProgressBarView circleProgressBarView;

    private String title;
    private String hint;
    private int    length;
    private String positiveName;
    private String negativeName;

    private String tips;

    private String  message;
    private int layoutResID = -1;

    private String  content;

    private OnCloseListener listener;

    /**
     * Both callbacks get the input box itself, so the caller can read, clear or focus it; onClick
     * also receives the trimmed text.
     */
    public interface OnCloseListener {
        void onClick(EditText dialog, String input);
        void onClickCancel(EditText dialog);
    }

    //构造方法
    public CommomEditDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomEditDialog(Context context, int themeResId, String message, int layoutResID) {
        super(context, themeResId);
        this.mContext = context;
        this.message = message;
        this.layoutResID = layoutResID;
    }

    public CommomEditDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
    }
    public CommomEditDialog(Context context, int theme,String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomEditDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }
    protected CommomEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }


    public CommomEditDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public CommomEditDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }


    /**
     * Zero, the field's default, means no cap; any other value becomes a LengthFilter in initView.
     */
    public CommomEditDialog setMaxLength(int length) {
        this.length = length;
        return this;
    }
    public CommomEditDialog setPositiveButton(String positive) {
        this.positiveName = positive;
        return this;
    }

    public CommomEditDialog setNegativeButton(String negative) {
        this.negativeName = negative;
        return this;
    }    public CommomEditDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        // Taps outside the dialog do not close it, so the buttons or the back key are the ways
        // out.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        tipsTxt = (TextView) findViewById(R.id.text_tips);
        submitTxt = (TextView) findViewById(R.id.upload);
        updateEdit = (EditText) findViewById(R.id.dialog_input_edit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.video_collection_circleProgressBarView);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        // Each value replaces the layout's default text only when it is non-empty, so a null or
        // empty setter argument keeps the layout's own text.
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        // The tip line is made visible only when tips is non-empty; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(tips)){
            tipsTxt.setVisibility(View.VISIBLE);
            tipsTxt.setText(tips);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }

        if (!TextUtils.isEmpty(hint)){
            updateEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)){
            updateEdit.setText(content);
        }
        if (length!= 0){
            // setFilters replaces any filters the layout declared; e.g. setMaxLength(20) stops
            // typing or pasting past 20 characters. It is set after the prefilled content, so it
            // limits later edits rather than that text.
            updateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, cancel still dismisses and confirm does nothing.
        int id = v.getId();
        if (id == R.id.cancel) {
            if(listener!=null){
                listener.onClickCancel(updateEdit);
            }   dismiss();
        } else if (id == R.id.upload) {
            if(listener!=null){
                // The dialog is not dismissed here, so the listener decides when to close it, e.g.
                // after checking the input.
                listener.onClick(updateEdit,updateEdit.getText().toString().trim());
            }
        }
    }




}

/*
 * Shows a confirmation dialog with a title, an optional info line and confirm and cancel buttons,
 * reporting each button press to its own callback. Setters store text in fields and return the
 * dialog for chaining; the views exist only after onCreate inflates the layout on first show, when
 * initView copies the stored non-empty texts onto them. Either button dismisses the dialog and
 * then notifies its matching listener, if one is set.
 */
package com.mobile.widget.easy7.album.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

public class CommomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView titleTxt; //标题
    private TextView submitTxt;//确定按钮
    private TextView cancelTxt;//取消按钮
    private OnCloseListener listener;
    private OnLeftClickListener leftClickListener;
    private String positiveName;
    private String negativeName;
    private String title;
    private String content;
    private TextView contentTxt;
    private TextView titleInfoTxt;
    private EditText updateEdit;
    private String titleInfo;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String title, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomDialog setTitle(String title){
        this.title = title;
        // before onCreate the view is not inflated yet; initView applies the stored value
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    /**
     * Same store-then-apply pattern as setTitle, so button text can be set before the dialog is
     * shown.
     */
    public CommomDialog setPositiveName(String positiveName){
        this.positiveName = positiveName;
        if (submitTxt != null) {
            submitTxt.setText(positiveName);
        }
        return this;
    }

    public CommomDialog setNegativeName(String negativeName){
        this.negativeName = negativeName;
        if (cancelTxt != null) {
            cancelTxt.setText(negativeName);
        }
        return this;
    }

    public CommomDialog setOnLeftClickListener(OnLeftClickListener leftClickListener){
        this.leftClickListener = leftClickListener;
        return this;
    }

    /**
     * Unlike the other setters this dereferences titleInfoTxt directly, so the dialog must already
     * be created; initView never applies titleInfo, so only text set after creation appears.
     */
    public CommomDialog setTitleInfo(String titleinfo){
        this.titleInfo = titleinfo;
        this.titleInfoTxt.setText(titleinfo);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ass_alert);
        // Taps outside the window do not close it; the back key still cancels through the default
        // cancelable setting, calling neither listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        titleTxt = (TextView)findViewById(R.id.title);
        submitTxt = (TextView)findViewById(R.id.dialog_ok);
        cancelTxt = (TextView)findViewById(R.id.cancel);
        titleInfoTxt = (TextView) findViewById(R.id.title_info);

        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

        // Empty or null strings are skipped so the layout's own default texts remain.
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }

    }
    /**
     * Before onCreate the view is null and the call does nothing, so it has to follow show();
     * TextView.setTextSize treats the number as scaled pixels.
     */
    public void setTitleSize(int dp){
        if (titleTxt == null) {
            return;
        }
        titleTxt.setTextSize(dp);
    }

    public void setTitleThickening(){
        if (titleTxt == null) {
            return;
        }
        TextPaint paint = titleTxt.getPaint();
        paint.setFakeBoldText(true); // 设置中文字体是否加粗
    }


    /**
     * Writes to the view without a null check, so the dialog must be created first.
     */
    public void updateTitle(String title){
        this.title = title;
        titleTxt.setText(title);
    }

    /**
     * true shows the info line; false sets it GONE so it takes no space. Ignored before creation.
     */
    public void isShowTitleInfo(boolean flag){
        if (titleInfoTxt == null) {
            return;
        }
        if (flag) {
            titleInfoTxt.setVisibility(View.VISIBLE);
        } else {
            titleInfoTxt.setVisibility(View.GONE);
        }
    }


    public CommomDialog setListener(OnCloseListener listener){
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener sees it already closed.
        // Views other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(this);
                }
                break;
            case R.id.dialog_ok:
                dismiss();
                if (listener != null) {
                    listener.onClick(this);
                }
                break;
        }
    }

    /**
     * Receives the dialog when confirm is pressed; OnLeftClickListener gets the same call for
     * cancel.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog);
    }

    public interface OnLeftClickListener{
        void onClick(Dialog dialog);
    }
}

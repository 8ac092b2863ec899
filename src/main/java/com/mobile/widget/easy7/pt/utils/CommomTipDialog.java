/*
 * Shows a modal message dialog with a title, an optional header note and one or two buttons.
 * Setters record their value and, once onCreate has inflated the layout, also push it to the view;
 * values set before showing are replayed by initView. Both buttons dismiss the dialog first and
 * then notify their own listener: OnCloseListener for confirm and OnLeftClickListener for cancel.
 * The display-only methods for title size, bold and header note visibility act only on an already
 * created dialog and are not remembered.
 */
package com.mobile.widget.easy7.pt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

public class CommomTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView titleTxt;//标题
    private TextView contentTxt;//内容

    private TextView submitTxt;//确定按钮
    private EditText updateEdit;//输入框
    private TextView cancelTxt;//取消按钮
    private View lineView;

    private TextView titleInfoTxt;//头部备注 信息

    private java.lang.String content;
    private java.lang.String title;
    private java.lang.String positiveName;
    private java.lang.String negativeName;

    private OnCloseListener listener;
    private OnLeftClickListener leftClickListener;//左边 取消 按钮点击事件
    private String titleInfo;//标题提示信息
    /**
     * Boxed so that null means never set; in that case initView leaves the layout's button
     * arrangement as it is.
     */
    private Boolean negativeShow;//取消按钮是否显示


    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    public interface OnLeftClickListener {
        void onClick(Dialog dialog);
    }

    //构造方法
    public CommomTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomTipDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public CommomTipDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomTipDialog(Context context, int theme, String title, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
        this.listener = listener;
    }


    protected CommomTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Before onCreate titleTxt is still null, so only the field is set and initView applies it
     * later.
     */
    public CommomTipDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(this.title);
        }
        return this;
    }

    public CommomTipDialog setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.leftClickListener = onLeftClickListener;
        return this;
    }

    public CommomTipDialog setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
        if (titleInfoTxt != null) {
            titleInfoTxt.setText(titleInfo);
        }
        return this;
    }

    /**
     * Does nothing before the dialog is created and does not store the choice, so it must be
     * called after show().
     */
    public void isShowTitleInfo(boolean isShow) {
        if (titleInfoTxt == null) {
            return;
        }
        if (isShow) {
            titleInfoTxt.setVisibility(View.VISIBLE);
        } else {
            titleInfoTxt.setVisibility(View.GONE);
        }

    }

    /**
     * TextView.setTextSize treats the value as scaled pixels; like isShowTitleInfo, it is ignored
     * and not remembered before creation.
     */
    public void setTitleSize(int textSize) {
        if (titleTxt == null) {
            return;
        }
        titleTxt.setTextSize(textSize);
    }

    /**
     * Uses the paint's fake bold rather than a bold typeface, and has an effect only after
     * creation.
     */
    public void setTitleThickening() {
        if (titleTxt == null) {
            return;
        }
        Paint tp = titleTxt.getPaint();
        tp.setFakeBoldText(true); //设置加粗
    }

    /**
     * Unlike setTitle, this uses titleTxt without a null check, so it may only be called after the
     * dialog has been created.
     */
    public void updateTitle(String title) {
        this.title = title;
        this.titleTxt.setText(this.title);
    }


    public CommomTipDialog setNegativeButtonShow(boolean isShow) {
        // Stored first so initView can replay it when the views did not exist yet.
        this.negativeShow = isShow;
        if (cancelTxt == null || submitTxt == null || lineView == null) {
            return this;
        }
        // Hiding cancel also hides the divider and switches the confirm button to the bottom
        // background drawable; showing cancel restores the right-hand drawable.
        if (isShow) {
            cancelTxt.setVisibility(View.VISIBLE);
            submitTxt.setBackground(getContext().getResources().getDrawable(R.drawable.bg_common_dialog_right));
            lineView.setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
            submitTxt.setBackground(getContext().getResources().getDrawable(R.drawable.bg_common_dialog_bottom));
            lineView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommomTipDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public CommomTipDialog setPositiveButton(java.lang.String positive) {
        this.positiveName = positive;
        if (submitTxt != null) {
            submitTxt.setText(positiveName);
        }
        return this;
    }


    public CommomTipDialog setNegativeButton(java.lang.String negative) {
        this.negativeName = negative;
        if (cancelTxt != null) {
            cancelTxt.setText(negativeName);
        }

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_common);

        setCanceledOnTouchOutside(false);

        initView();
    }


    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.dialog_ok);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        lineView = findViewById(R.id.bottom_min_line);
        titleInfoTxt = (TextView) findViewById(R.id.title_info);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        // Empty values keep the layout's default labels and texts.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(titleInfo)) {
            titleInfoTxt.setText(titleInfo);
        }
        // Replays a button visibility chosen before creation, including its background and divider
        // changes.
        if (negativeShow != null) {
            setNegativeButtonShow(negativeShow);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the callback means each listener runs with this dialog already closed,
        // so it can open another dialog or show this one again.
        if (id == R.id.cancel) {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onClick(this);
            }
        } else if (id == R.id.dialog_ok) {
            dismiss();
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }
}

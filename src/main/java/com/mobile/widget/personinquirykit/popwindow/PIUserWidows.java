/*
 * Shows a full-width popup with a text field and reset and confirm buttons for entering a person's
 * name, and reports the user's actions to a delegate. The constructor inflates and configures
 * everything at once, so callers only set the delegate, optionally prefill with setData, and call
 * showPopubWindow. Clicks arrive in onClick. A confirm with non-empty trimmed text calls the
 * delegate and then dismisses the popup. Every dismissal, however it is caused, ends in
 * onClickUserDissmiss through the dismiss listener.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.personinquirykit.R;

/**
 * 输入人员名称的弹窗
 */
public class PIUserWidows implements View.OnClickListener {

    private Context mContext;

    private PopupWindow perUserPopupwindow;

    private RelativeLayout carUserRl;
    private EditText carUserEdit;
    private TextView perUserReset;
    private TextView perUserConfirm;


    /**
     * Optional listener that is read at event time and null-checked before each call, so it may be
     * set or replaced after construction.
     */
    private PIUserWidowsDelegate carUserWidowsDelegate;


    public PIUserWidows(Context context) {
        this.mContext = context;

        initViews();
    }


    private void initViews() {
        carUserRl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.preson_dlg_user, null);

        carUserEdit = carUserRl.findViewById(R.id.per_piaccess_user_edittext);
        perUserReset = carUserRl.findViewById(R.id.per_piaccess_user_reset);
        perUserConfirm = carUserRl.findViewById(R.id.per_piaccess_user_confirm);

        perUserReset.setOnClickListener(this);
        perUserConfirm.setOnClickListener(this);

        perUserPopupwindow = new PopupWindow(carUserRl);
        // Without focus the popup's EditText would not receive keyboard input.
        perUserPopupwindow.setFocusable(true);//一定要给就获取焦点
        perUserPopupwindow.setOutsideTouchable(false);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        perUserPopupwindow.setBackgroundDrawable(new ColorDrawable(0));
        perUserPopupwindow.setAnimationStyle(R.style.car_num_pop_anim);
        perUserPopupwindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        // Full screen width and a fixed 130dp height, converted to pixels for the current density.
        perUserPopupwindow.setHeight(DensityUtil.dip2px(mContext, 130));
        // Runs on every dismissal, including the one hidePopupWindow makes after a confirm, so the
        // delegate then sees confirm followed by dismiss.
        perUserPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (carUserWidowsDelegate != null) {
                    carUserWidowsDelegate.onClickUserDissmiss();
                }
            }
        });

    }


    /**
     * Null or empty input is ignored, so this can prefill the field but never clear it.
     */
    public void setData(String num) {
        if (carUserEdit != null && !TextUtils.isEmpty(num)) {

            carUserEdit.setText(num);

        }
    }


    public void hidePopupWindow() {
        if (perUserPopupwindow != null && perUserPopupwindow.isShowing()) {
            perUserPopupwindow.dismiss();
        }
    }


    public void showPopubWindow(View parentView) {
        if (perUserPopupwindow != null) {
            // Placed below the anchor view, shifted 1 pixel to the right.
            perUserPopupwindow.showAsDropDown(parentView, 1, 0);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.per_piaccess_user_reset) {
            // 重置
            if (carUserEdit == null) {
                return;
            }
            // Reset only clears the text; the popup stays open.
            carUserEdit.setText("");
            if (carUserWidowsDelegate != null) {
                carUserWidowsDelegate.onClickUserRest();
            }

        } else if (id == R.id.per_piaccess_user_confirm) {
            //确定
            if (carUserEdit == null) {
                return;
            }

            // Trimming makes whitespace-only input count as empty; for example "  Li " is passed
            // on as "Li".
            String userName = carUserEdit.getText().toString().trim();

            if (TextUtils.isEmpty(userName)) {
                T.showShort(mContext, R.string.hit_please_input_name);
                return;
            }

            if (carUserWidowsDelegate != null) {
                carUserWidowsDelegate.onClickUserConfirm(userName);
            }

            // Reached only after valid input, so an empty entry leaves the popup open with just
            // the toast.
            hidePopupWindow();
        }

    }


    public interface PIUserWidowsDelegate {
        /**
         * Receives the trimmed, non-empty text from the field.
         */
        void onClickUserConfirm(String carNum);

        void onClickUserRest();

        void onClickUserDissmiss();
    }

    public void setDelegate(PIUserWidowsDelegate carNumWindowsDelegate) {
        this.carUserWidowsDelegate = carNumWindowsDelegate;
    }
}

/*
 * Shows a full-width drop-down, 130 dp tall, below a given view, holding a number field with reset
 * and confirm buttons, and reports the user's actions to a PINumberWidowsDelegate. The window is
 * built once in the constructor, so setData can fill the field before the first show. Confirm
 * passes the trimmed text on and then hides the window, which fires the dismiss callback. Reset
 * clears the field and keeps the window open. Every dismissal reaches onClickNumberDissmiss once a
 * delegate is set.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.graphics.Color;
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

public class PINumberWidows implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout carUserRl;
    private EditText carUserEdit;
    private TextView perUserReset;
    private TextView perUserConfirm;
    private PopupWindow perUserPopupwindow;
    private PINumberWidowsDelegate carUserWidowsDelegate;

    public PINumberWidows(Context context) {
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // The layout's root must be a RelativeLayout, as the cast requires.
        carUserRl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.preson_dlg_number, null);
        carUserEdit = carUserRl.findViewById(R.id.per_piaccess_user_edittext);
        perUserReset = carUserRl.findViewById(R.id.per_piaccess_user_reset);
        perUserConfirm = carUserRl.findViewById(R.id.per_piaccess_user_confirm);

        perUserReset.setOnClickListener(this);
        perUserConfirm.setOnClickListener(this);

        perUserPopupwindow = new PopupWindow(carUserRl);
        // Focusable so the text field can take input and the keyboard can open.
        perUserPopupwindow.setFocusable(true);
        // Taps outside the window do not dismiss it.
        perUserPopupwindow.setOutsideTouchable(false);
        perUserPopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        perUserPopupwindow.setAnimationStyle(R.style.car_num_pop_anim);

        // The width spans the screen, and the height is a fixed 130 dp converted to pixels.
        perUserPopupwindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        perUserPopupwindow.setHeight(DensityUtil.dip2px(mContext, 130));

        perUserPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (carUserWidowsDelegate != null) {
                    carUserWidowsDelegate.onClickNumberDissmiss();
                }
            }
        });
    }

    public void hidePopupWindow() {
        if (perUserPopupwindow != null && perUserPopupwindow.isShowing()) {
            perUserPopupwindow.dismiss();
        }
    }

    public void showPopubWindow(View targetView) {
        if (perUserPopupwindow != null) {
            // Drops below targetView, shifted 1 px to the right.
            perUserPopupwindow.showAsDropDown(targetView, 1, 0);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.per_piaccess_user_reset) {
            if (carUserEdit == null) return;
            // Clears the field and notifies the delegate but leaves the window open.
            carUserEdit.setText("");
            if (carUserWidowsDelegate != null) {
                carUserWidowsDelegate.onClickNumberRest();
            }
        } else if (viewId == R.id.per_piaccess_user_confirm) {
            if (carUserEdit == null) return;
            // Example: "  42 " is confirmed as "42", while a field of only spaces shows a hint
            // toast and the window stays open.
            String numberStr = carUserEdit.getText().toString().trim();
            if (TextUtils.isEmpty(numberStr)) {
                T.showShort(mContext, R.string.hit_plase_input_number);
                return;
            }
            if (carUserWidowsDelegate != null) {
                carUserWidowsDelegate.onClickCNumberConfirm(numberStr);
            }
            // Hiding comes after the confirm callback, so the delegate gets the number before
            // onClickNumberDissmiss.
            hidePopupWindow();
        }
    }

    public void setDelegate(PINumberWidowsDelegate carUserWidowsDelegate) {
        this.carUserWidowsDelegate = carUserWidowsDelegate;
    }

    public interface PINumberWidowsDelegate {

        void onClickCNumberConfirm(String userStr);

        void onClickNumberRest();

        void onClickNumberDissmiss();
    }

    /**
     * A null or empty value leaves the current text as it is rather than clearing it.
     */
    public void setData(String numStr) {
        if (carUserEdit == null) return;
        if (!TextUtils.isEmpty(numStr)) {
            carUserEdit.setText(numStr);
        }
    }
}

/*
 * Screen where the user writes a comment and sends an inspection back. initVariables reads the
 * InspectionProcessParam and fromType from the launching intent. initView wires the comment box
 * with an emoji filter, a 50-character limit and a live counter. The return button copies the text
 * into the param and hands it to the presenter, which calls back with showMessage for toasts or
 * processSuccess, which closes the screen.
 */
package com.mobile.widget.widget_inspection.business.inspectionback.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.CheckInput;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.inspectionback.contract.IKInspectionBackContract;
import com.mobile.widget.widget_inspection.business.inspectionback.presenter.IKInspectionBackPresent;

public class IKInspectionBackController extends BaseFragmentActivity implements IKInspectionBackContract.IKInspectionBackView, View.OnClickListener {


    private RelativeLayout rlBack;
    private EditText etRemark;
    private TextView tvReturn;
    private IKInspectionBackPresent presenter;
    private InspectionProcessParam inspectionProcessParam;
    private int fromType;
    private TextView tvDescriptionHint;


    @Override
    protected void initVariables() {
        Bundle extras = getIntent().getExtras();
        // With no extras the param stays null, and the return button then does nothing.
        if (extras == null) {
            return;
        }
        inspectionProcessParam = (InspectionProcessParam) extras.getSerializable("inspectionProcessParam");
        // fromType becomes 0 when the key is absent, and the model treats 0 as neither of its two
        // branches.
        fromType = extras.getInt("fromType");
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKInspectionBackPresent(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_report_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        etRemark = (EditText) findViewById(R.id.et_remark);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvDescriptionHint = (TextView) findViewById(R.id.tv_description_hint);
        etRemark.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning empty text drops the whole inserted chunk when the check flags it,
                // while returning null keeps the input unchanged.
                if (CheckInput.limitInputemojiFilter(source.toString())) {
                    return "";
                }
                return null;
            }
        }, new CheckInput.LimitCharLengthFilter(50)});
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads the whole field rather than s, so 12 typed characters show
                // 12/50. The 50 matches the length filter above.
                tvDescriptionHint.setText(String.format("%d/50", etRemark.getText().toString().length()));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(rlBack);
    }

    @Override
    protected void onDetach() {
        // Clearing the presenter's view reference keeps late network callbacks away from a
        // finished activity.
        presenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();

        } else if (id == R.id.tv_return) {
            if (inspectionProcessParam == null) {
                return;
            }
            // The comment is written into the param just before sending, so the presenter's empty
            // check sees the current text.
            inspectionProcessParam.setsComment(etRemark.getText().toString());
            presenter.inspectionSend(inspectionProcessParam, fromType);

        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);

    }

    @Override
    public void processSuccess() {
        finish();
    }
}

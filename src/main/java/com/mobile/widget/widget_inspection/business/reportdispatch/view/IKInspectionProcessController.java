/*
 * Activity for dispatching an inspection order to a handler. It reads the order parameters from
 * the launching intent and shows the order code. It opens the person list for a result, then asks
 * the presenter for the chosen person's phone to prefill the phone field. On commit it copies the
 * remark into the parameters and passes them, the chosen person and the typed phone to the
 * presenter, closing itself when processSuccess is called. The remark is limited to 50 characters
 * with a live counter, the phone to 20, and both fields drop input that CheckInput flags.
 */
package com.mobile.widget.widget_inspection.business.reportdispatch.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.CheckInput;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKInspectionPersonBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.reportdispatch.contract.IKInspectionProcessContract;
import com.mobile.widget.widget_inspection.business.reportdispatch.presenter.IKInspectionProcessPresent;

import java.util.List;

public class IKInspectionProcessController extends BaseFragmentActivity implements IKInspectionProcessContract.IKInspectionProcessView, View.OnClickListener {

    private IKInspectionProcessPresent presenter;
    private InspectionProcessParam inspectionProcessParam;

    private RelativeLayout rlBack;
    private TextView tvOrderNum;
    private LinearLayout llDealPerson;
    private TextView tvDealPerson;
    private EditText etRemark;
    private TextView tvAssign;
    private EditText etPhoneNum;
    private TextView tvDescriptionHint;

    private IKInspectionPersonBean ikInspectionPersonBean;

    @Override
    protected void initVariables() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // If the key is absent the field stays null, and both loadData and the commit button then
        // do nothing.
        inspectionProcessParam = (InspectionProcessParam) extras.getSerializable("inspectionProcessParam");
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvAssign.setOnClickListener(this);
        llDealPerson.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKInspectionProcessPresent(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_report_dispatch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(IKInspectionProcessController.this);
        rlBack = findViewById(R.id.rl_back);
        tvOrderNum = findViewById(R.id.tv_order_num);
        llDealPerson = findViewById(R.id.ll_deal_person);
        tvDealPerson = findViewById(R.id.tv_deal_person);
        etRemark = findViewById(R.id.et_remark);
        etPhoneNum = findViewById(R.id.et_input_phone_num);
        tvAssign = findViewById(R.id.tv_commit);
        tvDescriptionHint = findViewById(R.id.tv_description_hint);
        InputFilter emojiFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" discards the whole inserted chunk when CheckInput flags it.
                // Returning null accepts the input unchanged.
                if (CheckInput.limitInputemojiFilter(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // The filter chain runs the emoji filter first and then the 50-character length limit.
        InputFilter[] desFilters = {emojiFilter, new CheckInput.LimitCharLengthFilter(50)};
        etRemark.setFilters(desFilters);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the field's full current length rather than the size of the
                // change: after 12 characters it reads "12/50".
                tvDescriptionHint.setText(String.format("%d/50", etRemark.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        InputFilter[] phoneFilters = {emojiFilter, new CheckInput.LimitCharLengthFilter(20)};
        etPhoneNum.setFilters(phoneFilters);
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(rlBack);
        if (inspectionProcessParam == null) {
            return;
        }
        tvOrderNum.setText(inspectionProcessParam.getCode());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_commit) {
            if (inspectionProcessParam == null) {
                return;
            }
            // The remark is copied into the parameters on every press, so a resubmit sends the
            // latest text.
            inspectionProcessParam.setsComment(etRemark.getText().toString());
            if (presenter != null) {
                // ikInspectionPersonBean is still null if no person has been picked; the presenter
                // then shows its please-select-person message.
                presenter.inspectionSend(inspectionProcessParam, ikInspectionPersonBean, etPhoneNum.getText().toString());
            }
        } else if (id == R.id.ll_deal_person) {
            Intent intent = new Intent(IKInspectionProcessController.this, IKInspectionPersonListController.class);
            // Request code 100 is the value onActivityResult checks.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showPersonList(boolean append, List<IKInspectionPersonBean> list) {

    }

    @Override
    public void processSuccess() {
        finish();
    }

    @Override
    public void finishRefreshOrLoad(boolean isSuccess) {

    }

    @Override
    public void refreshPhoneNum(String phoneNum) {
        // The presenter passes "" when the person has no phone, so a previously filled number is
        // cleared.
        etPhoneNum.setText(phoneNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the person list with its back button finishes without a result, so data is null
        // and the current selection is kept.
        if (requestCode == 100 && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // This key matches the one the person list puts into its result bundle.
            ikInspectionPersonBean = (IKInspectionPersonBean) extras.getSerializable("IKInspectionPersonBean");
            tvDealPerson.setText(ikInspectionPersonBean.getUserName());
            if (presenter != null) {
                // The phone lookup overwrites whatever the user already typed in the phone field.
                presenter.queryPhoneNum(ikInspectionPersonBean);
            }
        }
    }
}

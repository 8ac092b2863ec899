/*
 * Screen for writing an evaluation: a description of up to 50 characters plus a star rating, both
 * sent through IKEvaluationPresenter when the commit button is pressed. initView binds the
 * widgets, and addListener and loadData both use them, so they depend on initView having run
 * first. loadData installs the input filters, the live character counter and the rating label,
 * with the rating starting at 5. On success a sticky event is posted and the screen closes;
 * onDetach detaches the presenter so late responses don't reach a closed screen.
 */
package com.mobile.widget.widget_inspection.business.addevaluation.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.CheckInput;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKEventInspectionMessage;
import com.mobile.widget.widget_inspection.business.addevaluation.contract.IKEvaluationContract;
import com.mobile.widget.widget_inspection.business.addevaluation.presenter.IKEvaluationPresenter;
import com.mobile.widget.widget_inspection.widget.RatingBar;

import org.greenrobot.eventbus.EventBus;

public class IKEvaluationActivity extends BaseFragmentActivity implements IKEvaluationContract.IKEvaluationView, View.OnClickListener {
    private IKEvaluationPresenter presenter;
    private String processId = "";
    private String inspectionId = "";
    private ImageView imgBack;
    private EditText etDescription;
    private TextView tvDescriptionHint;
    private RatingBar rbStar;
    private TextView tvStarValue;
    private TextView tvCommit;

    /**
     * Both ids come from the launching intent; getStringExtra returns null for a missing extra,
     * which replaces the empty-string defaults.
     */
    @Override
    protected void initVariables() {
        processId = getIntent().getStringExtra("processId");
        inspectionId = getIntent().getStringExtra("inspectionId");
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKEvaluationPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_evaluation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imgBack = findViewById(R.id.img_back);
        etDescription = findViewById(R.id.et_description);
        tvDescriptionHint = findViewById(R.id.tv_description_hint);
        rbStar = findViewById(R.id.rb_star);
        tvStarValue = findViewById(R.id.tv_star_value);
        tvCommit = findViewById(R.id.tv_commit);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void loadData() {
        // The first filter drops the whole inserted chunk when CheckInput reports an emoji in it:
        // returning "" discards the insertion, while null keeps it as typed. The second filter
        // caps the text at 50.
        InputFilter[] contentFilters = new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned
                            dest, int dstart, int dend) {
                        if (CheckInput.limitInputemojiFilter(source.toString())) {
                            return "";
                        }
                        return null;
                    }
                },
                new CheckInput.LimitCharLengthFilter(50)
        };
        etDescription.setFilters(contentFilters);
        etDescription.setFilters(contentFilters);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed part, so the counter shows the
                // total length; typing "abc" gives "3/50". length() counts UTF-16 units.
                tvDescriptionHint.setText(String.format("%d/50", etDescription.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rbStar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChanged(float rating, int position) {
                // The rating is truncated to an int for the label, so 3.5 shows as 3.
                tvStarValue.setText(StringUtils.getString(R.string.ik_evaluation_comment_star, (int) rating));
            }
        });
        // The label is set explicitly here so it reads 5 before the user touches the bar.
        rbStar.setSelectedNumber(5);
        tvStarValue.setText(StringUtils.getString(R.string.ik_evaluation_comment_star, 5));
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_commit) {
            // Sends the trimmed description and the selected rating cast to int; processId and
            // inspectionId are null if the intent lacked them.
            presenter.commitEvaluationOperation(
                    processId,
                    inspectionId,
                    etDescription.getText().toString().trim(),
                    (int) rbStar.getSelectedNumber());
        }
    }

    @Override
    public void onEvaluationSuccess() {
        // Posted sticky, so a subscriber that registers after this screen has finished still
        // receives it.
        EventBus.getDefault().postSticky(new IKEventInspectionMessage());
        finish();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.showShort(stringId);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }
}

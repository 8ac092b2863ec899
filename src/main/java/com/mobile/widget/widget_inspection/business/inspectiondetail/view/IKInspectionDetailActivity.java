/*
 * Shows one inspection report and its circulation history. initVariables reads the inspection id
 * from the launching intent, and loadData hands that id to the presenter.
 * getInspectionDetailSuccess then fills the report fields and the photo and video strips.
 * getCirculationHistorySuccess builds a timeline list whose rows expand to show per-step details
 * parsed from each step's JSON message. Phone numbers from the report or from a dispatch step go
 * through a call-permission dialog before presenter.callPhone gets them. The presenter must exist
 * before loadData, onDetach or a call dialog runs, and the views must be found before addListener
 * attaches the click handlers.
 */
package com.mobile.widget.widget_inspection.business.inspectiondetail.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.widget.dialog.AssAlertDialog;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKCirculationHistoryBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.inspectiondetail.contract.IKInspectionDetailContract;
import com.mobile.widget.widget_inspection.business.inspectiondetail.presenter.IKInspectionDetailPresenter;
import com.mobile.widget.widget_inspection.common.InspectionEnum;
import com.mobile.widget.widget_inspection.widget.RatingBar;
import com.dranonix.bclphoto.BCLPhoto;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of the inspection-detail contract and as the click listener for the back
 * button and the reporter's phone row; the same onClick serves both, told apart by view id.
 */
public class IKInspectionDetailActivity extends BaseFragmentActivity implements IKInspectionDetailContract.IKInspectionDetailView, View.OnClickListener {

    private ImageView imgBack;
    private LinearLayout llReportInfo;
    private TextView tvReportType;
    private TextView tvReportLocation;
    private TextView tvReportPerson;
    private TextView tvReportContract;
    private TextView tvReportContractPhone;
    private LinearLayout llReportContractMobile;
    private TextView tvReportDesc;
    private BCLPhoto bclReportPhoto;
    private BCLPhoto bclReportVideo;
    private LinearLayout llCirculationHistory;
    private RecyclerView rvCirculationProcess;
    private IKInspectionDetailPresenter presenter;
    /**
     * Starts empty but is overwritten by initVariables; it becomes null if the intent carries no
     * "inspectionId" extra, and that null reaches getInspectionDetail unchanged.
     */
    private String inspectionId = "";
    /**
     * Holds the number most recently passed to showCallDialog, whether or not permission was then
     * granted.
     */
    private String lastCallNum = "";
    /**
     * Kept as a field so each row's bind code can read the data size to find the last row and can
     * call notifyDataSetChanged after a row is expanded or collapsed.
     */
    private BaseQuickAdapter<IKCirculationHistoryBean, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Wrappers around the report's video and picture sections, hidden when the detail has no media
     * of that kind.
     */
    private LinearLayout videoLL, pictureLL;

    @Override
    protected void initVariables() {
        // Must run before loadData, which sends this id to the presenter.
        inspectionId = getIntent().getStringExtra("inspectionId");
    }

    @Override
    protected void onDetach() {
        // Relies on initPresenter having run; otherwise presenter is still null here.
        presenter.onDetach();
    }

    @Override
    protected void addListener() {
        // Needs the views looked up in initView; before that both fields are null.
        imgBack.setOnClickListener(this);
        llReportContractMobile.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice, presumably once as the contract view and once as a
        // context; the presenter reports results back through the contract methods below.
        presenter = new IKInspectionDetailPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_inspection_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imgBack = findViewById(R.id.img_back);
        llReportInfo = findViewById(R.id.ll_report_info);
        tvReportType = findViewById(R.id.tv_report_type);
        tvReportLocation = findViewById(R.id.tv_report_location);
        tvReportPerson = findViewById(R.id.tv_report_person);
        tvReportContract = findViewById(R.id.tv_report_contract);
        tvReportContractPhone = findViewById(R.id.tv_report_contract_phone);
        llReportContractMobile = findViewById(R.id.ll_report_contract_mobile);
        tvReportDesc = findViewById(R.id.tv_report_desc);
        bclReportPhoto = findViewById(R.id.bcl_report_photo);
        bclReportVideo = findViewById(R.id.bcl_report_video);
        // The report photo and video views are tied to the activity lifecycle.
        getLifecycle().addObserver(bclReportPhoto);
        getLifecycle().addObserver(bclReportVideo);
        llCirculationHistory = findViewById(R.id.ll_circulation_history);
        rvCirculationProcess = findViewById(R.id.rv_circulation_process);
        // These wrappers enclose the media strips, so getInspectionDetailSuccess hides a whole
        // section, label included, when it has no media.
        videoLL = findViewById(R.id.inspection_detail_ll_report_video);
        pictureLL = findViewById(R.id.inspection_detail_ll_report_picture);
    }

    @Override
    protected void loadData() {
        // Starts the detail request; the screen stays empty until the success callbacks run.
        presenter.getInspectionDetail(inspectionId);
    }

    /**
     * Used for both the reporter's number and a dispatch step's handler number; the number is
     * captured by the callback so the granted call dials exactly the number that was tapped.
     */
    private void showCallDialog(final String mobileNum) {
        lastCallNum = mobileNum;
        // BCWPrivacy shows its own dialog for the CALL_PHONE permission and reports the outcome
        // through the callback; only onSuccess acts, and onFailed does nothing, so a refusal ends
        // silently.
        BCWPrivacy.getInstance().showPermissionDialog(this, BCWPermission.CALL_PHONE, new PermissionDialogCallback() {
            @Override
            public void onSuccess() {
                // Guards against a callback arriving after the presenter is gone, since the dialog
                // result is asynchronous.
                if (presenter != null) {
                    presenter.callPhone(mobileNum);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Offers a way into the system app-details screen; tapping OK calls
     * PermissionUtils.launchAppDetailsSettings, where the user can grant the call permission by
     * hand.
     */
    private void showSetCallPermissionDialog() {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void onCancel() {
            }
        }, StringUtils.getString(R.string.ik_get_permission_request), StringUtils.getString(R.string.ik_call_permission_request),
                StringUtils.getString(R.string.ik_public_cancel),
                StringUtils.getString(R.string.ik_permission_setting)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_report_contract_mobile) {
            // Dials whatever text the phone view shows, which getInspectionDetailSuccess set from
            // the inspection's contact phone; before that callback it is the layout's initial
            // text.
            showCallDialog(tvReportContractPhone.getText().toString());
        }
    }

    @Override
    public void getInspectionDetailSuccess(IKInspectionDetailBean detailBean) {
        tvReportType.setText(detailBean.getInspection().getUploadTypeName());
        tvReportLocation.setText(detailBean.getInspection().getUploadPosition());
        tvReportPerson.setText(detailBean.getInspection().getUploadPerson());
        tvReportContract.setText(detailBean.getInspection().getContact());
        tvReportContractPhone.setText(detailBean.getInspection().getContactPhone());
        tvReportDesc.setText(detailBean.getInspection().getDescription());
        ArrayList<Uri> photoUris = detailBean.getPhotoUris();
        ArrayList<Uri> videoUris = detailBean.getVideoUris();
        // A null or empty list hides the whole picture section; this code never sets it visible
        // again, so it relies on the layout's initial visibility.
        if (photoUris != null && photoUris.size() > 0) {
            bclReportPhoto.setDataSource(photoUris);
        } else {
            pictureLL.setVisibility(View.GONE);
        }
        if (videoUris != null && videoUris.size() > 0) {
            bclReportVideo.setDataSource(videoUris);
        } else {
            videoLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCirculationHistorySuccess(ArrayList<IKCirculationHistoryBean> ikCirculationHistoryBeans) {
        // Only a null list hides the section; an empty list still shows the header with no rows.
        // Each call builds a fresh adapter, replacing any earlier one.
        if (ikCirculationHistoryBeans != null) {
            llCirculationHistory.setVisibility(View.VISIBLE);
            mBaseQuickAdapter = new BaseQuickAdapter<IKCirculationHistoryBean, BaseViewHolder>(R.layout.item_circulation_history) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, IKCirculationHistoryBean bean) {
                    // Draws a vertical timeline: the first row hides its top connector and gets a
                    // highlighted point, and the last row hides its bottom connector. In this
                    // adapter, setGone's flag means visible: true shows the view and false hides
                    // it. With three rows, row 0 shows only a bottom line, row 1 shows both lines,
                    // and row 2 shows only a top line.
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    if (adapterPosition == 0) {
                        baseViewHolder.setGone(R.id.view_top, false);
                        ImageView ivPoint = baseViewHolder.getView(R.id.iv_point);
                        ivPoint.setImageResource(R.drawable.ik_circulation_history_bg);
                    } else {
                        baseViewHolder.setGone(R.id.view_top, true);
                    }
                    if (adapterPosition == mBaseQuickAdapter.getData().size() - 1) {
                        baseViewHolder.setGone(R.id.view_bottom, false);
                    } else {
                        baseViewHolder.setGone(R.id.view_bottom, true);
                    }
                    // The expand arrow appears only for rows that have details; its icon then
                    // points up when expanded and down when collapsed.
                    if (bean.isHaveDetail()) {
                        baseViewHolder.setGone(R.id.iv_scaling, true);
                    } else {
                        baseViewHolder.setGone(R.id.iv_scaling, false);
                    }
                    ImageView ivScaling = baseViewHolder.getView(R.id.iv_scaling);
                    if (bean.isExtend()) {
                        ivScaling.setImageResource(R.mipmap.ik_circulation_up);
                    } else {
                        ivScaling.setImageResource(R.mipmap.ik_circulation_down);
                    }
                    // Only the first comment of a step is read; a step with no comments is left as
                    // its recycled view last looked.
                    if (bean.getComments().size() > 0) {
                        String strFullMessage = bean.getComments().get(0).getFullMessage();
                        JSONObject jsonFullMessage = null;
                        // A message that is not valid JSON leaves jsonFullMessage null and status
                        // at -1. A valid message without a "status" key gives 0 from optInt.
                        // Either value lands in the final else branch unless it equals one of the
                        // flag values.
                        try {
                            jsonFullMessage = new JSONObject(strFullMessage);
                        } catch (JSONException e) {
                        }
                        int status = -1;
                        if (jsonFullMessage != null) {
                            status = jsonFullMessage.optInt("status");
                        }
                        // Every detail block is hidden first, so a recycled row never keeps a
                        // block from the step it showed before; the matching branch below then
                        // shows at most one block.
                        baseViewHolder.setGone(R.id.ll_handle_info, false);
                        baseViewHolder.setGone(R.id.ll_deal_info, false);
                        baseViewHolder.setGone(R.id.ll_evaluation_info, false);
                        baseViewHolder.setGone(R.id.ll_back_info, false);
                        baseViewHolder.setGone(R.id.ll_discard_info, false);

                        if (status == InspectionEnum.InspectionProcessFlag.DISPATCH.getQueryFlagValue()) {
                            // Sets the step's display name on the bean during binding; the title
                            // below reads it back with getTaskName.
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_dispatch));
                            if (bean.isExtend()) {
                                baseViewHolder.setGone(R.id.ll_handle_info, true);
                                if (jsonFullMessage != null) {
                                    baseViewHolder.setText(R.id.tv_handle_contract, jsonFullMessage.optString("handlePerson"));
                                    String handlePhone = jsonFullMessage.optString("handlePhone");
                                    baseViewHolder.setText(R.id.tv_handle_phone, handlePhone);
                                    LinearLayout llHandleContractMobile = baseViewHolder.getView(R.id.ll_handle_contract_mobile);
                                    // A new listener is attached on each bind, so the captured
                                    // handlePhone always belongs to the row currently shown.
                                    llHandleContractMobile.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showCallDialog(handlePhone);
                                        }
                                    });
                                    baseViewHolder.setText(R.id.tv_handle_desc, jsonFullMessage.optString("comment"));
                                }
                            } else {
                                baseViewHolder.setGone(R.id.ll_handle_info, false);
                            }

                        } else if (status == InspectionEnum.InspectionProcessFlag.DEAL.getQueryFlagValue()) {
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_handle));
                            if (bean.isExtend()) {
                                baseViewHolder.setGone(R.id.ll_deal_info, true);
                                if (jsonFullMessage != null) {
                                    // A result of 0 shows "not dealt" and 1 shows "dealt"; any
                                    // other value, including a missing key read as 0, follows the
                                    // same checks, and values other than 0 and 1 leave the state
                                    // text unchanged.
                                    int handleResult = jsonFullMessage.optInt("handleResult");
                                    if (handleResult == 0) {
                                        baseViewHolder.setText(R.id.tv_deal_state, R.string.ik_inspection_detail_not_deal);
                                    } else if (handleResult == 1) {
                                        baseViewHolder.setText(R.id.tv_deal_state, R.string.ik_inspection_detail_deal);
                                    }
                                    baseViewHolder.setText(R.id.tv_deal_desc, jsonFullMessage.optString("comment"));
                                }
                                BCLPhoto bclPhoto = baseViewHolder.getView(R.id.bcl_deal_photo);
                                // The deal photo and video views are registered with the activity
                                // lifecycle on each bind of an extended deal row.
                                getLifecycle().addObserver(bclPhoto);
                                BCLPhoto bclVideo = baseViewHolder.getView(R.id.bcl_deal_video);
                                getLifecycle().addObserver(bclVideo);
                                // Photos and videos of a deal step are looked up by the task id of
                                // the step's first comment rather than parsed from the JSON
                                // message, so they load even when that message failed to parse.
                                String taskId = bean.getComments().get(0).getTaskId();
                                ArrayList<Uri> photosByTaskId = presenter.getPhotosByTaskId(taskId);
                                ArrayList<Uri> videosByTaskId = presenter.getVideosByTaskId(taskId);
                                bclPhoto.setDataSource(photosByTaskId);
                                bclVideo.setDataSource(videosByTaskId);
                            } else {
                                baseViewHolder.setGone(R.id.ll_deal_info, false);
                            }
                        } else if (status == InspectionEnum.InspectionProcessFlag.EVALUATION.getQueryFlagValue()) {
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_evaluate));
                            if (bean.isExtend()) {
                                baseViewHolder.setGone(R.id.ll_evaluation_info, true);
                                if (jsonFullMessage != null) {
                                    RatingBar rbStar = baseViewHolder.getView(R.id.rb_star);
                                    // The same integer sets the number of selected stars and fills
                                    // the numeric label; a missing key gives 0 stars.
                                    int appraiseResult = jsonFullMessage.optInt("appraiseResult");
                                    rbStar.setSelectedNumber(appraiseResult);
                                    baseViewHolder.setText(R.id.tv_star_value, StringUtils.getString(R.string.ik_evaluation_comment_star, appraiseResult));
                                    baseViewHolder.setText(R.id.tv_star_desc, jsonFullMessage.optString("comment"));
                                }
                            } else {
                                baseViewHolder.setGone(R.id.ll_evaluation_info, false);
                            }
                        } else if (status == InspectionEnum.InspectionProcessFlag.BACK.getQueryFlagValue()) {
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_return));
                            if (bean.isExtend()) {
                                baseViewHolder.setGone(R.id.ll_back_info, true);
                                if (jsonFullMessage != null) {
                                    baseViewHolder.setText(R.id.tv_back_desc, jsonFullMessage.optString("comment"));
                                }
                            } else {
                                baseViewHolder.setGone(R.id.ll_back_info, false);
                            }
                        } else if (status == InspectionEnum.InspectionProcessFlag.OBSOLETE.getQueryFlagValue()) {
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_abandoned));
                            if (bean.isExtend()) {
                                baseViewHolder.setGone(R.id.ll_discard_info, true);
                                if (jsonFullMessage != null) {
                                    baseViewHolder.setText(R.id.tv_discard_desc, jsonFullMessage.optString("comment"));
                                }
                            } else {
                                baseViewHolder.setGone(R.id.ll_discard_info, false);
                            }
                        } else {
                            // Any status that matches no flag, including -1 from unparsable JSON,
                            // is shown as the apply step, and its expand arrow is hidden even if
                            // the bean claims to have details.
                            bean.setTaskName(StringUtils.getString(R.string.ik_Inspection_history_state_apply));
                            baseViewHolder.setGone(R.id.iv_scaling, false);
                        }
                        // An empty assignee uses the one-argument title with just the step name;
                        // otherwise the two-argument title adds the assignee's name.
                        if (TextUtils.isEmpty(bean.getAssigneeName())) {
                            baseViewHolder.setText(R.id.tv_upload_info, StringUtils.getString(R.string.ik_inspection_detail_circulation_title1, bean.getTaskName()));
                        } else {
                            baseViewHolder.setText(R.id.tv_upload_info, StringUtils.getString(R.string.ik_inspection_detail_circulation_title, bean.getTaskName(), bean.getAssigneeName()));
                        }
                        // Prefers the node completion time from the JSON message and falls back to
                        // the comment's own time when the message failed to parse or the field is
                        // empty.
                        if (jsonFullMessage != null && !TextUtils.isEmpty(jsonFullMessage.optString("nodeCompleteTime"))) {
                            baseViewHolder.setText(R.id.tv_upload_time, jsonFullMessage.optString("nodeCompleteTime"));
                        } else {
                            baseViewHolder.setText(R.id.tv_upload_time, bean.getComments().get(0).getTime());
                        }
                        LinearLayout llEvent = baseViewHolder.getView(R.id.ll_event);
                        // Tapping a row flips its expanded flag only when it has details.
                        // notifyDataSetChanged then rebinds every row, which re-runs the
                        // visibility logic above, so the block for the row's status is shown or
                        // hidden.
                        llEvent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean.isHaveDetail()) {
                                    bean.setExtend(!bean.isExtend());
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            };
            // bindToRecyclerView ties the adapter to this list before the data is set; setNewData
            // then replaces the adapter's list with the given one and triggers the first bind of
            // every row.
            rvCirculationProcess.setLayoutManager(new LinearLayoutManager(this));
            mBaseQuickAdapter.bindToRecyclerView(rvCirculationProcess);
            rvCirculationProcess.setAdapter(mBaseQuickAdapter);
            mBaseQuickAdapter.setNewData(ikCirculationHistoryBeans);
        } else {
            llCirculationHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(int resId) {
        // Both overloads show a short toast; this one takes a string resource id and the other a
        // ready message.
        ToastUtils.showShort(resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}

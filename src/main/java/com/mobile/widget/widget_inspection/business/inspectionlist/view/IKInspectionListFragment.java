/*
 * Shows a pull-to-refresh, paged list of inspection records that the user can filter by time range
 * and by report type. Every fetch goes through getInspectionList, which turns currSearchType, the
 * seconds-precision tempStartTime/tempEndTime and the chosen dictionary entry into one presenter
 * query. The presenter answers through onQueryInspectionSuccess, which replaces or appends rows,
 * and through finishRefreshOrLoad. Fetches are started by onResume, refresh, load-more, confirming
 * or resetting a filter, and a sticky EventBus message. Each row's status label and action buttons
 * depend on queryIKListType and currSearchType, and the buttons open detail, evaluation, reapply,
 * back, dispatch or result-entry screens.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.base.BaseFragment;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKEventInspectionMessage;
import com.mobile.widget.widget_inspection.bean.IKInspectionResponseBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.addevaluation.view.IKEvaluationActivity;
import com.mobile.widget.widget_inspection.business.addinspection.view.IKAddInspectionActivity;
import com.mobile.widget.widget_inspection.business.inspectionback.view.IKInspectionBackController;
import com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity;
import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListFragmentContract;
import com.mobile.widget.widget_inspection.business.inspectionlist.presenter.IKInspectionListFragmentPresenter;
import com.mobile.widget.widget_inspection.business.inspectionlist.widget.IKReportTypeWidows;
import com.mobile.widget.widget_inspection.business.reportdispatch.view.IKInspectionProcessController;
import com.mobile.widget.widget_inspection.business.resultentry.view.IKHandleResultEntryController;
import com.mobile.widget.widget_inspection.common.InspectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the presenter's view and the delegate of both filter popups, so presenter
 * callbacks and popup confirm/reset calls all arrive on this instance and share its filter fields.
 */
public class IKInspectionListFragment extends BaseFragment implements IKInspectionListFragmentContract.IKInspectionListFragmentView, View.OnClickListener, IKReportTypeWidows.ReportTypeDelegate, AlarmTimeWidows.TimePopWindowsDelegate {
    /**
     * Stored under the "status" argument; only TYPE_UN_FINISHED counts as unfinished, and any
     * other value is treated as finished both in queries and in row labels.
     */
    public static final int TYPE_UN_FINISHED = 1;
    public static final int TYPE_FINISHED = 2;

    /**
     * Bundle key shared by getInstance and initVariables; "queryIKListType" is the other key and
     * is written as a literal in both places.
     */
    private static final String TYPE_KEY = "status";
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView rvInspection;
    private BaseQuickAdapter<IKInspectionResponseBean, BaseViewHolder> mAdapter;
    private IKInspectionListFragmentPresenter presenter;
    private LinearLayout llIkTop, llSelectTime, llReportType;
    private TextView tvSelectTime, tvReportType;
    private ImageView ivSelectTime, ivReportType;
    private List<IKDictValueBean> mIkDictValues;
    private AlarmTimeWidows alarmTimeWidows;
    private IKReportTypeWidows ikReportTypeWidows;
    private int currSearchType = TYPE_UN_FINISHED; //当前筛选的状态：1-未完成，其他-已完成
    /**
     * Read from the arguments; the row binder has branches for 0, 1 and 2, and any other value
     * leaves the state label untouched.
     */
    private int queryIKListType;//巡检列表类型
    /**
     * Minute-precision bounds in "yyyy-MM-dd HH:mm" form, set only by initShowTime; queries never
     * read them and use the temp pair instead.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Seconds-precision bounds that are sent to the presenter and echoed back into the time popup
     * when it opens; initShowTime and a confirmed time filter are the only writers.
     */
    private String tempStartTime = "";
    public String tempEndTime = "";
    /**
     * Mirrors the mode of the last fetch request; each trigger sets it before calling
     * getInspectionList, which takes the value as a parameter.
     */
    private boolean isLoadMore = false;
    /**
     * The chosen report type; null means no type filter, so getInspectionList sends an empty code
     * instead.
     */
    private IKDictValueBean selectDictValueBean;
    /**
     * With 0, the default range runs from the start of today to its end; the same value is handed
     * to the time popup when it is created.
     */
    private int startDaysAgo = 0;//开始时间搜索前多少天

    /**
     * Packs both values into the arguments Bundle, so they are restored by initVariables rather
     * than set through a constructor.
     */
    public static IKInspectionListFragment getInstance(int status, int queryIKListType) {
        IKInspectionListFragment fragment = new IKInspectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, status);
        bundle.putInt("queryIKListType", queryIKListType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without the "status" key currSearchType keeps its TYPE_UN_FINISHED default.
            if (bundle.containsKey(TYPE_KEY)) {
                currSearchType = bundle.getInt(TYPE_KEY); //当前筛选的状态
            }
            // Bundle.getInt returns 0 for a missing key, so queryIKListType falls into the 0
            // branch of the row binder.
            queryIKListType = bundle.getInt("queryIKListType");
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new IKInspectionListFragmentPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_ik_inspection_list;
    }

    @Override
    protected void initView(View view) {
        llIkTop = (LinearLayout) view.findViewById(R.id.ll_ik_top);
        llSelectTime = (LinearLayout) view.findViewById(R.id.ll_select_time);
        tvSelectTime = (TextView) view.findViewById(R.id.tv_select_time);
        ivSelectTime = (ImageView) view.findViewById(R.id.iv_select_time);
        llReportType = (LinearLayout) view.findViewById(R.id.ll_report_type);
        tvReportType = (TextView) view.findViewById(R.id.tv_report_type);
        ivReportType = (ImageView) view.findViewById(R.id.iv_report_type);

        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rvInspection = view.findViewById(R.id.rv_inspection);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from throwing; onMyDetach undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void addListener() {
        // Both filter tabs are routed to onClick, which tells them apart by view id.
        llSelectTime.setOnClickListener(this);
        llReportType.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always reloads the first page, which replaces the rows, so
        // changes made in the activities opened from this list show up.
        isLoadMore = false;
        getInspectionList(isLoadMore);
    }

    @Override
    protected void loadData() {
        // showTime writes into tvSelectTime, so initView must already have found that view before
        // this runs.
        initShowTime();
        rvInspection.setLayoutManager(new LinearLayoutManager(getContext()));
        // convert runs for every bound row, so each call must reset every visibility and label it
        // may change, because row views are reused.
        mAdapter = new BaseQuickAdapter<IKInspectionResponseBean, BaseViewHolder>(R.layout.item_inspection) {
            @Override
            protected void convert(BaseViewHolder helper, IKInspectionResponseBean item) {
                if (item == null) {
                    BCLLog.e("item == null");
                    return;
                }
                helper.setText(R.id.tv_record_desc, item.getDESCRIPTION());
                helper.setText(R.id.tv_record_time, TextUtils.isEmpty(item.getDTTIME()) ? "" : item.getDTTIME());
                helper.setText(R.id.tv_record_location, item.getUPLOADPOSITION());
                // setGone with false hides a view; all four action areas start hidden and are
                // shown again only by the status branches below.
                helper.setGone(R.id.tv_evaluation, false);
                helper.setGone(R.id.tv_reapply, false);
                helper.setGone(R.id.ll_dispatch, false);
                helper.setGone(R.id.ll_processlist, false);

                String status = item.getSTATUS();
                TextView tvRecordState = helper.getView(R.id.tv_record_state);
                // A row with an empty status returns here with a blank state label, and the
                // child click registrations at the end of convert are skipped for this bind.
                if (TextUtil.isEmpty(status)) {
                    tvRecordState.setText("");
                    return;
                }
                // Type 2 labels every status the same way whatever currSearchType is, and it is
                // the only type that offers evaluation and reapply buttons.
                if (queryIKListType == 2) {
                    if (!TextUtil.isEmpty(status) && status.equals(InspectionEnum.InspectionFlag.TodoQuery.getQueryFlagValue())) {//待办
                        tvRecordState.setText(R.string.ik_mission_not_finished_list);
                        tvRecordState.setTextColor(getResources().getColor(R.color.need_dispatch_color));
                    } else if (status.equals(InspectionEnum.InspectionFlag.WaitDealQuiry.getQueryFlagValue())) {//待处置
                        tvRecordState.setText(R.string.ik_Inspection_not_handle);
                        tvRecordState.setTextColor(getResources().getColor(R.color.wait_deal_color));
                    } else if (status.equals(InspectionEnum.InspectionFlag.WaitEvaluateQuiry.getQueryFlagValue())) {//待评价
                        tvRecordState.setText(R.string.ik_Inspection_not_comment);
                        tvRecordState.setTextColor(getResources().getColor(R.color.wait_evaluate_color));
                        // Only a status equal to WaitEvaluateQuiry shows the evaluation button,
                        // which opens IKEvaluationActivity through the child click listener.
                        helper.setGone(R.id.tv_evaluation, true);
                    } else if (status.equals(InspectionEnum.InspectionFlag.ReturnedQuiry.getQueryFlagValue())) {//已退回
                        tvRecordState.setText(R.string.ik_Inspection_return);
                        tvRecordState.setTextColor(getResources().getColor(R.color.returned_color));
                        // A returned record shows the reapply button, which reopens
                        // IKAddInspectionActivity with isReplay set.
                        helper.setGone(R.id.tv_reapply, true);
                    } else if (status.equals(InspectionEnum.InspectionFlag.ObsoleteQuiry.getQueryFlagValue())) {//已作废
                        tvRecordState.setText(R.string.ik_Inspection_obsolete);
                        tvRecordState.setTextColor(getResources().getColor(R.color.common_txt_black));
                    } else if (status.equals(InspectionEnum.InspectionFlag.FinishQuiry.getQueryFlagValue())) {//已完结
                        tvRecordState.setText(R.string.ik_report_finished_list);
                        tvRecordState.setTextColor(getResources().getColor(R.color.finished_color));
                    }
                } else if (queryIKListType == 0) {
                    if (currSearchType == TYPE_UN_FINISHED) {//未完成
                        if (!TextUtil.isEmpty(status) && status.equals(InspectionEnum.InspectionFlag.TodoQuery.getQueryFlagValue())) {//待办
                            helper.setGone(R.id.ll_dispatch, true);
                            tvRecordState.setText(R.string.ik_mission_not_finished_list);
                            tvRecordState.setTextColor(getResources().getColor(R.color.need_dispatch_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.WaitDealQuiry.getQueryFlagValue())) {//待处置
                            tvRecordState.setText(R.string.ik_Inspection_not_handle);
                            tvRecordState.setTextColor(getResources().getColor(R.color.wait_deal_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.WaitEvaluateQuiry.getQueryFlagValue())) {//待评价
                            tvRecordState.setText(R.string.ik_Inspection_not_comment);
                            tvRecordState.setTextColor(getResources().getColor(R.color.wait_evaluate_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.ReturnedQuiry.getQueryFlagValue())) {//已退回
                            tvRecordState.setText(R.string.ik_Inspection_return);
                            tvRecordState.setTextColor(getResources().getColor(R.color.returned_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.ObsoleteQuiry.getQueryFlagValue())) {//已作废
                            tvRecordState.setText(R.string.ik_Inspection_obsolete);
                            tvRecordState.setTextColor(getResources().getColor(R.color.common_txt_black));
                        } else if (status.equals(InspectionEnum.InspectionFlag.FinishQuiry.getQueryFlagValue())) {//已完结
                            tvRecordState.setText(R.string.ik_report_finished_list);
                            tvRecordState.setTextColor(getResources().getColor(R.color.finished_color));
                        }
                    } else {
                        tvRecordState.setText(R.string.ik_Inspection_Operated);
                        tvRecordState.setTextColor(getResources().getColor(R.color.finished_color));
                    }
                } else if (queryIKListType == 1) {
                    if (currSearchType == TYPE_UN_FINISHED) {
                        if (!TextUtil.isEmpty(status) && status.equals(InspectionEnum.InspectionFlag.TodoQuery.getQueryFlagValue())) {//待办
                            tvRecordState.setText(R.string.ik_mission_not_finished_list);
                            tvRecordState.setTextColor(getResources().getColor(R.color.need_dispatch_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.WaitDealQuiry.getQueryFlagValue())) {//待处置
                            helper.setGone(R.id.ll_processlist, true);
                            tvRecordState.setText(R.string.ik_Inspection_not_handle);
                            tvRecordState.setTextColor(getResources().getColor(R.color.wait_deal_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.WaitEvaluateQuiry.getQueryFlagValue())) {//待评价
                            tvRecordState.setText(R.string.ik_Inspection_not_comment);
                            tvRecordState.setTextColor(getResources().getColor(R.color.wait_evaluate_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.ReturnedQuiry.getQueryFlagValue())) {//已退回
                            tvRecordState.setText(R.string.ik_Inspection_return);
                            tvRecordState.setTextColor(getResources().getColor(R.color.returned_color));
                        } else if (status.equals(InspectionEnum.InspectionFlag.ObsoleteQuiry.getQueryFlagValue())) {//已作废
                            tvRecordState.setText(R.string.ik_Inspection_obsolete);
                            tvRecordState.setTextColor(getResources().getColor(R.color.common_txt_black));
                        } else if (status.equals(InspectionEnum.InspectionFlag.FinishQuiry.getQueryFlagValue())) {//已完结
                            tvRecordState.setText(R.string.ik_report_finished_list);
                            tvRecordState.setTextColor(getResources().getColor(R.color.finished_color));
                        }
                    } else {
                        tvRecordState.setText(R.string.ik_Inspection_Operated);
                        tvRecordState.setTextColor(getResources().getColor(R.color.finished_color));
                    }
                }
                // Registration only marks these ids as clickable for this row; the actions are
                // chosen by id in the OnItemChildClickListener below.
                helper.addOnClickListener(R.id.tv_evaluation);
                helper.addOnClickListener(R.id.tv_reapply);
                helper.addOnClickListener(R.id.tv_back);
                helper.addOnClickListener(R.id.tv_dispatch);
                helper.addOnClickListener(R.id.tv_process_back);
                helper.addOnClickListener(R.id.tv_result_entry);

            }
        };
        // setEmptyView with a layout id inflates through the bound RecyclerView, so
        // bindToRecyclerView has to be called before it.
        mAdapter.bindToRecyclerView(rvInspection);
        mAdapter.setEmptyView(R.layout.ik_layout_empty);
        rvInspection.setAdapter(mAdapter);
        // Tapping anywhere else on a row opens the detail screen for that record, keyed by its
        // S_ID.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), IKInspectionDetailActivity.class);
                intent.putExtra("inspectionId", mAdapter.getData().get(position).getS_ID());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each action copies fields of the tapped record into an InspectionProcessParam;
                // getS_TASK_NAME is the value used as the node id.
                int viewId = view.getId();
                if (viewId == R.id.tv_evaluation) {
                    Intent intent = new Intent(getActivity(), IKEvaluationActivity.class);
                    intent.putExtra("processId", mAdapter.getData().get(position).getProInsId());
                    intent.putExtra("inspectionId", mAdapter.getData().get(position).getS_ID());
                    startActivity(intent);
                } else if (viewId == R.id.tv_reapply) {
                    Intent intent = new Intent(getActivity(), IKAddInspectionActivity.class);
                    intent.putExtra("isReplay", true);
                    intent.putExtra("processId", mAdapter.getData().get(position).getProInsId());
                    intent.putExtra("inspectionId", mAdapter.getData().get(position).getS_ID());
                    startActivity(intent);
                } else if (viewId == R.id.tv_back) {
                    // The back action and the process-back action open the same controller and
                    // differ only in fromType, which is 1 here and 2 below.
                    InspectionProcessParam inspectionProcessParam = new InspectionProcessParam();
                    inspectionProcessParam.setsId(mAdapter.getData().get(position).getS_ID());
                    inspectionProcessParam.setsTaskId(mAdapter.getData().get(position).getTaskId());
                    inspectionProcessParam.setNodeId(mAdapter.getData().get(position).getS_TASK_NAME());
                    inspectionProcessParam.setsInstanceId(mAdapter.getData().get(position).getProcessId());
                    inspectionProcessParam.setApplyUserId(mAdapter.getData().get(position).getApplyUserId());
                    Intent intent = new Intent(getActivity(), IKInspectionBackController.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromType", 1);
                    bundle.putSerializable("inspectionProcessParam", inspectionProcessParam);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (viewId == R.id.tv_dispatch) {
                    // The dispatch parameters include the record's CODE but no applyUserId, unlike
                    // the back actions.
                    InspectionProcessParam inspectionProcessParam = new InspectionProcessParam();
                    inspectionProcessParam.setsId(mAdapter.getData().get(position).getS_ID());
                    inspectionProcessParam.setsTaskId(mAdapter.getData().get(position).getTaskId());
                    inspectionProcessParam.setNodeId(mAdapter.getData().get(position).getS_TASK_NAME());
                    inspectionProcessParam.setsInstanceId(mAdapter.getData().get(position).getProcessId());
                    inspectionProcessParam.setCode(mAdapter.getData().get(position).getCODE());
                    Intent intent = new Intent(getActivity(), IKInspectionProcessController.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inspectionProcessParam", inspectionProcessParam);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (viewId == R.id.tv_process_back) {
                    InspectionProcessParam inspectionProcessParam = new InspectionProcessParam();
                    inspectionProcessParam.setsId(mAdapter.getData().get(position).getS_ID());
                    inspectionProcessParam.setsTaskId(mAdapter.getData().get(position).getTaskId());
                    inspectionProcessParam.setNodeId(mAdapter.getData().get(position).getS_TASK_NAME());
                    inspectionProcessParam.setsInstanceId(mAdapter.getData().get(position).getProcessId());
                    inspectionProcessParam.setApplyUserId(mAdapter.getData().get(position).getApplyUserId());
                    Intent intent = new Intent(getActivity(), IKInspectionBackController.class);
                    Bundle bundle = new Bundle();
                    // fromType 2 marks this request as coming from the process-back button of the
                    // same controller.
                    bundle.putInt("fromType", 2);
                    bundle.putSerializable("inspectionProcessParam", inspectionProcessParam);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (viewId == R.id.tv_result_entry) {//结果录入

                    // Result entry is the only action that sends the code and the applying user
                    // together.
                    InspectionProcessParam inspectionProcessParam = new InspectionProcessParam();
                    inspectionProcessParam.setsId(mAdapter.getData().get(position).getS_ID());
                    inspectionProcessParam.setsTaskId(mAdapter.getData().get(position).getTaskId());
                    inspectionProcessParam.setNodeId(mAdapter.getData().get(position).getS_TASK_NAME());
                    inspectionProcessParam.setsInstanceId(mAdapter.getData().get(position).getProcessId());
                    inspectionProcessParam.setCode(mAdapter.getData().get(position).getCODE());
                    inspectionProcessParam.setApplyUserId(mAdapter.getData().get(position).getApplyUserId());

                    Intent intent = new Intent(getActivity(), IKHandleResultEntryController.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inspectionProcessParam", inspectionProcessParam);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // A pull-to-refresh always reloads the first page and replaces the current rows.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                getInspectionList(isLoadMore);
            }
        });

        // Load-more asks for the next page, and onQueryInspectionSuccess appends the result.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                getInspectionList(isLoadMore);
            }
        });
        // autoRefresh starts the refresh animation and calls the refresh listener above, so the
        // first page is fetched through that listener.
        mSmartRefreshLayout.autoRefresh();
        // Load-more is not triggered while the rows do not fill the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }


    /**
     * With startDaysAgo = 0 both bounds use today's date: startTime ends in " 00:00" and endTime
     * in " 23:59", and the temp pair adds ":00" seconds to each, giving " 00:00:00" and "
     * 23:59:00".
     */
    private void initShowTime() {
        Calendar c = Calendar.getInstance();
        // Moving the calendar back startDaysAgo days gives the first day of the range; a value of
        // 3 would start three days before today.
        c.add(Calendar.DATE, -startDaysAgo);
        Date startDate = c.getTime();
        startTime = DateUtils.format(startDate, "yyyy-MM-dd") + " 00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59";
        showTime(startTime, endTime);
        tempStartTime = startTime + ":00";
        tempEndTime = endTime + ":00";
    }


    /**
     * Every fetch passes through here; the parameter, not the field, decides whether the presenter
     * loads the first page or the next one.
     */
    private void getInspectionList(boolean isLoadMore) {
        // Without staff info no request is sent; the spinner of any pending refresh or load-more
        // is stopped and the error layout is used as the empty view.
        if (AKUserUtils.getStaffInfos(getActivity()) == null) {
            showToast(R.string.ik_user_staffInfos_nil);
            hiddenProgressDialog();
            finishRefreshOrLoad(false);
            return;
        }
        if (presenter != null) {
            // The unfinished filter sends false and any other currSearchType sends true.
            boolean fishFlag;//false：查询未完成
            if (currSearchType == TYPE_UN_FINISHED){
                fishFlag = false;
            }else{
                fishFlag = true;
            }
            // The report type is sent as its sCode, and an empty string is sent when no type is
            // chosen.
            if (selectDictValueBean != null) {
                presenter.queryInspectionList(fishFlag, isLoadMore, tempStartTime, tempEndTime, selectDictValueBean.getsCode(), queryIKListType);
            } else {
                presenter.queryInspectionList(fishFlag, isLoadMore, tempStartTime, tempEndTime, "", queryIKListType);
            }

        }
    }

    @Override
    protected void onMyDetach() {
        // removeAllStickyEvents clears every sticky event on the default bus, so a pending refresh
        // message is not delivered again to a later instance.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            // Lets the presenter release its link to this view after the fragment detaches.
            presenter.onDetach();
        }
    }

    /**
     * 显示时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void showTime(String startTime, String endTime) {
        // Parses the "yyyy-MM-dd HH:mm" inputs and shows them without the year, so a range ending
        // at 23:59 on some day appears as that month-day followed by 23:59.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat newDf = new SimpleDateFormat("MM-dd HH:mm");

        try {
            startTime = newDf.format(df.parse(startTime));
            endTime = newDf.format(df.parse(endTime));
            tvSelectTime.setText(startTime + getResources().getString(R.string.ik_inspection_list_time_divide) + endTime);
        } catch (ParseException e) {
            // On a parse failure the label keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * 设置view状态
     *
     * @param isOpen
     * @param iv
     * @param layout
     * @param text
     */
    private void setViewState(boolean isOpen, ImageView iv, LinearLayout layout, TextView text) {
        // Switches a filter tab between its open look (up arrow, no bottom margin, open
        // background, selected colour) and its closed look (down arrow, 9dp bottom margin, closed
        // background, normal colour).
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            if (isOpen) {//弹出窗口
                iv.setImageResource(R.mipmap.ik_img_arrow_up);//箭头向上
                // Margins are converted from dp to pixels for the current screen density; the open
                // state sets the bottom margin to 0.
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 0));
                layout.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getContext(), 8), 0);
                layout.setBackgroundResource(R.drawable.ik_top_open_bg);//设置弹出后底层背景
                text.setTextColor(getResources().getColor(R.color.pop_select_color));
            } else {
                iv.setImageResource(R.mipmap.ik_img_arrow_down);//箭头向下
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
                layout.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
                layout.setBackgroundResource(R.drawable.ik_top_close_bg);//设置收起后背景
                text.setTextColor(getResources().getColor(R.color.pop_normal_color));
            }
            // The changed margins take effect only after the params are set back on the layout.
            layout.setLayoutParams(params);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e2) {
            Log.e("setViewState", "" + e2);
        }
    }

    @Override
    public void onGetDictValuesSuccess(List<IKDictValueBean> ikDictValueBeans) {
        // Called with the report-type dictionary fetched on a tab click; the list is kept so that
        // onShow can mark the chosen entry.
        mIkDictValues = ikDictValueBeans;

        // Opening the type tab always draws the time tab as closed, so only one tab looks open.
        setViewState(true, ivReportType, llReportType, tvReportType);
        setViewState(false, ivSelectTime, llSelectTime, tvSelectTime);
        // The popup is built once, with the list from the first call; later calls only toggle it.
        if (this.ikReportTypeWidows == null) {
            this.ikReportTypeWidows = (IKReportTypeWidows) new XPopup.Builder(getContext())
                    .atView(llIkTop)//依附于llIkTop下面显示
                    .maxHeight(DensityUtil.dip2px(getContext(), 350))
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // With no chosen type nothing is marked; otherwise entries are matched
                            // by sId and flagged selected before the popup list is refreshed.
                            if (selectDictValueBean == null) return;
                            if (mIkDictValues != null && mIkDictValues.size() > 0) {
                                for (IKDictValueBean bean : mIkDictValues) {
                                    if (bean != null && selectDictValueBean.getsId().equals(bean.getsId())) {
                                        bean.setSelected(true);
                                    }
                                }
                                // Pushes the flagged list into the popup so the chosen entry
                                // appears selected.
                                ikReportTypeWidows.update(mIkDictValues);
                            }

                        }

                        @Override
                        public void onDismiss() {
                            // Any dismissal, including autoDismiss, restores the closed tab look.
                            setViewState(false, ivReportType, llReportType, tvReportType);
                        }
                    })
                    .asCustom(new IKReportTypeWidows(getContext(), mIkDictValues, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
            this.ikReportTypeWidows.setReportTypeDelegate(this);
            this.ikReportTypeWidows.show();
        } else {
            // A tap while the popup is showing closes it, and otherwise reopens it after setting
            // this fragment as its delegate again.
            if (this.ikReportTypeWidows.isShow()) {
                this.ikReportTypeWidows.dismiss();
                setViewState(false, ivReportType, llReportType, tvReportType);
            } else {
                this.ikReportTypeWidows.setReportTypeDelegate(this);
                this.ikReportTypeWidows.show();
            }
        }
    }

    @Override
    public void onQueryInspectionSuccess(boolean isLoadMore, ArrayList<IKInspectionResponseBean> inspectionItemBeans) {
        // A first-page result replaces all rows, and a load-more result is appended after the
        // existing ones.
        if (!isLoadMore) {//刷新时，直接替换
            mAdapter.setNewData(inspectionItemBeans);
        } else {//加载更多，添加数据
            mAdapter.addData(inspectionItemBeans);
        }
    }

    @Override
    public void finishRefreshOrLoad(boolean isSuccess) {
        // Both are finished because either a refresh or a load-more may be in progress. On failure
        // the empty view becomes the error layout, and on success it is ik_layout_empty again.
        mSmartRefreshLayout.finishLoadMore(isSuccess);
        mSmartRefreshLayout.finishRefresh(isSuccess);
        if (!isSuccess) {
            mAdapter.setEmptyView(R.layout.ik_layout_load_error);
        } else {
            mAdapter.setEmptyView(R.layout.ik_layout_empty);
        }
    }

    @Override
    public void onReportTypeConfirm(IKDictValueBean valueBean) {
        // The popup is closed before filtering so the tab returns to its closed look.
        if (this.ikReportTypeWidows != null && this.ikReportTypeWidows.isShow()) {
            this.ikReportTypeWidows.dismiss();
            setViewState(false, ivReportType, llReportType, tvReportType);
        }
        // A null choice leaves the current filter and list unchanged.
        if (valueBean != null && tvReportType != null) {
            this.selectDictValueBean = valueBean;
            // The tab shows the chosen value, and the list is reloaded from the first page with
            // its code.
            tvReportType.setText(valueBean.getsValue());
            isLoadMore = false;
            getInspectionList(isLoadMore);
        }
    }

    @Override
    public void onReportTypeReset() {
        if (this.ikReportTypeWidows != null && this.ikReportTypeWidows.isShow()) {
            this.ikReportTypeWidows.dismiss();
            setViewState(false, ivReportType, llReportType, tvReportType);
        }
        // The filter is cleared before the view check, so a missing view still leaves no type
        // selected, even though no reload happens.
        selectDictValueBean = null;
        if (tvReportType == null) return;
        // The tab goes back to its default caption, and the reload sends an empty type code.
        tvReportType.setText(R.string.ik_Add_Inspection_type);
        isLoadMore = false;
        getInspectionList(isLoadMore);
    }

    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        // checkTimeRange returns true when the range is invalid; then only a toast is shown, and
        // the popup and the previous range stay as they were.
        if (checkTimeRange(startTime, endTime)) {
            com.mobile.support.common.util.T.showShort(context, getResources().getString(R.string.ik_inspection_list_check_time));
            return;
        }
        // The popup's "yyyy-MM-dd HH:mm" values get ":00" seconds to match the form built by
        // initShowTime.
        this.tempStartTime = startTime + ":00";
        this.tempEndTime = endTime + ":00";

        showTime(startTime, endTime);
        // The popup is closed only after the range is accepted.
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
            setViewState(false, ivSelectTime, llSelectTime, tvSelectTime);
        }
        isLoadMore = false;
        getInspectionList(isLoadMore);


    }

    /**
     * 判断开始时间不能大于结束时间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    private boolean checkTimeRange(String startTime, String endTime) {

        // Returns true only when the start comes strictly after the end: 10:00 to 09:59 is
        // rejected, and equal times pass.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dateStart = df.parse(startTime);
            Date dateEnd = df.parse(endTime);
            if (dateStart.getTime() > dateEnd.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            // Text that fails to parse counts as a valid range, and the confirm goes ahead.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showToast(int ResId) {
        // Both overloads show a short toast through ToastUtils, for text resources and plain
        // strings.
        ToastUtils.showShort(ResId);
    }

    @Override
    public void showToast(String Text) {
        ToastUtils.showShort(Text);
    }


    @Override
    public void onClick(View view) {
        // The time tab opens the time popup directly, while the type tab first asks the presenter
        // for the dictionary and opens its popup in onGetDictValuesSuccess.
        int viewId = view.getId();
        if (viewId == R.id.ll_select_time) {
            // Opening the time tab always draws the type tab as closed.
            setViewState(true, ivSelectTime, llSelectTime, tvSelectTime);
            setViewState(false, ivReportType, llReportType, tvReportType);
            if (alarmTimeWidows == null) {
                // Built once and anchored below llIkTop; later taps toggle the same popup.
                alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                        .atView(llIkTop)//依附于llIkTop下面显示
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() { //弹窗的生命周期回调
                            @Override
                            public void onShow() {//显示时回显选中的时间
                                // Each time the popup opens it shows the current seconds-precision
                                // range, provided both bounds are set.
                                if (!TextUtils.isEmpty(tempEndTime) && !TextUtils.isEmpty(tempStartTime)) {
                                    alarmTimeWidows.setmTime(tempStartTime, tempEndTime);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, ivSelectTime, llSelectTime, tvSelectTime);
                            }

                        }).asCustom(new AlarmTimeWidows(getContext()));
                // The popup receives the same day offset that initShowTime used for the default
                // range.
                alarmTimeWidows.setStartDaysAgo(startDaysAgo);//设置开始时间搜索前多少天
                alarmTimeWidows.setDelegate(this);
                alarmTimeWidows.show();
            } else {
                if (alarmTimeWidows.isShow()) {
                    alarmTimeWidows.dismiss();
                    setViewState(false, ivSelectTime, llSelectTime, tvSelectTime);
                } else {
                    alarmTimeWidows.setDelegate(this);
                    alarmTimeWidows.show();
                }
            }
        } else if (viewId == R.id.ll_report_type) {
            // No popup opens if there is no presenter.
            if (presenter != null) {
                presenter.getDictValuesByTag();//获取类型后弹出窗口
            }
        }
    }

    /**
     * Because the subscription is sticky, a message posted before registration is delivered when
     * the fragment registers, and it runs on the main thread where the views are updated; the
     * payload is not read, and each message reloads the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RefreshEvent(IKEventInspectionMessage refreshEventMessage) {

        isLoadMore = false;
        getInspectionList(isLoadMore);
    }


}

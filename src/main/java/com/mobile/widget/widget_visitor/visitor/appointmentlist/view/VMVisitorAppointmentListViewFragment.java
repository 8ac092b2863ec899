/*
 * Shows a pull-to-refresh, paged list of visitor appointments, filtered by a time range and a
 * visit reason, and opens a detail screen when a row is tapped. loadData sets today's range and
 * asks the presenter for the reasons. onViewCreated wires refresh and load-more to
 * getVisitorAppointmentList. Two header bars open XPopup windows whose delegate callbacks update
 * selectedReason or queryStartTime/queryEndTime and then reload the first page. The presenter
 * reports back through the contract methods (showList, appendList, finishRefreshOrLoad,
 * stopRefresh, reloadDropMenu), which fill the adapter and end the refresh indicators.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.base.BaseFragment;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.appointmentdetail.view.VMVisitorAppointmentDetailActivity;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VistorAppointmentListInfo;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.contract.VMVisitorAppointmentContract;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.presenter.VMVisitorAppointmentListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VMVisitorAppointmentListViewFragment extends BaseFragment implements VMVisitorAppointmentContract.IVMVisitorAppointmentManageView,
        View.OnClickListener, VMVisitorReasonWidows.VisitorReasonFragmenDelegate,AlarmTimeWidows.TimePopWindowsDelegate{

    /**
     * Created in initPresenter; every list and reason request in this fragment goes through it.
     */
    private VMVisitorAppointmentListPresenter visitorAppointmentListPresenter;

    /**
     * showList replaces its data with the first page and appendList adds later pages, so rows only
     * accumulate between refreshes.
     */
    private BaseQuickAdapter<VistorAppointmentListInfo, BaseViewHolder> mAdapter;

    private LinearLayout visitorTimeLl,visitorReasonLl,topLl;
    private TextView visitorTimeTxt, visitorReasonTxt;
    private ImageView timeStateImg,reasonStateaImg;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Only ever set to false before a filter-triggered reload; the refresh and load-more listeners
     * pass their own flag directly.
     */
    private boolean isLoadMore;

    /**
     * Minute-precision "yyyy-MM-dd HH:mm" strings for today's default range, set in loadData and
     * fed to showTime; the query fields below add seconds to them.
     */
    public String startTime = "";
    public String endTime = "";

    private VMVisitorReasonWidows vmVisitorReasonWidows;
    /**
     * Stays null until reloadDropMenu runs, after which it is never null (an empty list is
     * substituted), so a popup built before the reasons arrive gets null.
     */
    private List<VisitorReason> visitorReasons;
    /**
     * A null value means no reason filter; its getsId is sent to the presenter, while
     * getsVisitReason is shown in the bar and used to re-mark the popup entry.
     */
    private VisitorReason selectedReason;
    private AlarmTimeWidows alarmTimeWidows;
    /**
     * Second-precision bounds sent with every list request and used to preset the time picker,
     * e.g. "yyyy-MM-dd 23:59" is stored as "yyyy-MM-dd 23:59:00".
     */
    private String queryStartTime="";
    private String queryEndTime="";


    /**
     * Request code for the detail screen; only a RESULT_OK coming back under it reloads the list.
     */
    private final int REQUEST_DETAIL = 100;

    /**
     * Creates a new instance with empty arguments
     *
     * @return fragment
     */
    public static VMVisitorAppointmentListViewFragment newInstance() {
        VMVisitorAppointmentListViewFragment fragment = new VMVisitorAppointmentListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gates showNoAuthMessage. It changes only through setUserVisibleHint, so it is false until
     * that is first called.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // A pull refresh asks for the first page (false) and a load-more asks for the next page
        // (true); both reuse the current filter fields.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getVisitorAppointmentList(false);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getVisitorAppointmentList(true);
            }
        });

        // Fires onRefresh, which fetches the first page with whatever queryStartTime/queryEndTime
        // hold at that moment.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        visitorAppointmentListPresenter = new VMVisitorAppointmentListPresenter(this);
    }

    /**
     * Setting Fragment loading views
     *
     * @return View ID
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_visitor_appointment_list;
    }

    /**
     * Find view's ID
     */
    @Override
    protected void initView(View view) {
        visitorTimeLl = (LinearLayout) view.findViewById(R.id.visitor_time_ll);
        visitorReasonLl = (LinearLayout) view.findViewById(R.id.visitor_reason_ll);
        visitorTimeTxt = (TextView) view.findViewById(R.id.visitor_time_txt);
        visitorReasonTxt = (TextView) view.findViewById(R.id.txt_visitor_reason_type);

        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.visitor_fragment_smartrefreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.visitor_fragment_recyclerview);
        timeStateImg = (ImageView) view.findViewById(R.id.visitor_time_state_img);
        reasonStateaImg = (ImageView) view.findViewById(R.id.visitor_reason_arrow_img);
        topLl = (LinearLayout) view.findViewById(R.id.visitor_top_ll);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row binds the reason, the receptionist name and the start and end time strings
        // exactly as the server returned them.
        mAdapter = new BaseQuickAdapter<VistorAppointmentListInfo, BaseViewHolder>(R.layout.item_visitor_appointement) {
            @Override
            protected void convert(BaseViewHolder helper, VistorAppointmentListInfo item) {
                helper.setText(R.id.txt_visitor_reason, item.getsVisitReason())
                        .setText(R.id.txt_receptionis, item.getsName())
                        .setText(R.id.txt_visitor_start_time, item.getDtStartTime())
                        .setText(R.id.txt_visitor_end_time,item.getDtEndTime());
            }
        };
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_empty);
        mRecyclerView.setAdapter(mAdapter);

        // Sets a zero bottom offset, so the decoration adds no spacing between rows.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 0;
            }
        });

        // Passes the tapped row's sVisitSign under the "sVisitSigns" key; the list is reloaded in
        // onActivityResult when the detail screen returns RESULT_OK.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("sVisitSigns",mAdapter.getData().get(position).getsVisitSign());
                intent.setClass(getContext(), VMVisitorAppointmentDetailActivity.class);
                startActivityForResult(intent,REQUEST_DETAIL);
            }
        });
        // With this off, a first page too short to fill the screen cannot trigger a load-more
        // request.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void addListener() {
        visitorReasonLl.setOnClickListener(this);
        visitorTimeLl.setOnClickListener(this);
    }

    /**
     * Initialization of data loading
     */
    @Override
    protected void loadData() {
        // The default range covers the whole current day, 00:00 to 23:59. The label uses the
        // minute form and the query fields use the seconds form. The reasons request that follows
        // is answered through reloadDropMenu.
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59";

        showTime(startTime, endTime);
        queryStartTime = startTime+":00";
        queryEndTime = endTime+":00";
        visitorAppointmentListPresenter.getVistorReasons();

    }

    @Override
    protected void onMyDetach() {

    }

    /**
     * MVP Interface Implementation
     */


    @Override
    public void finishRefreshOrLoad(boolean suc, String content) {
        // The same callback ends both a refresh and a load-more, so both indicators are closed. On
        // failure the empty view becomes the error layout, so an empty list after a failed request
        // shows an error rather than "no data".
        mSmartRefreshLayout.finishLoadMore(suc);
        mSmartRefreshLayout.finishRefresh(suc);
        if(!suc){
            mAdapter.setEmptyView(R.layout.visitor_layout_load_error);
        }else{
            mAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void showList(List<VistorAppointmentListInfo> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void appendList(List<VistorAppointmentListInfo> list) {
        mAdapter.addData(list);
    }

    @Override
    public void reloadDropMenu(List<VisitorReason> visitorReasons) {
        // A null list from the presenter becomes an empty list. If the reason popup already
        // exists, it gets the new entries right away.
        this.visitorReasons = visitorReasons != null ? visitorReasons : new ArrayList<>();
        if(vmVisitorReasonWidows!=null){
            vmVisitorReasonWidows.update(this.visitorReasons);
        }
    }

    @Override
    public void showToast(int id) {
        ToastUtils.showShort(id);
    }

    @Override
    public void stopRefresh() {
        // Ends both indicators without a success flag and leaves the empty view unchanged, unlike
        // finishRefreshOrLoad.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void showNoAuthMessage(String resultFailedMessage) {
        // The toast appears only while the fragment is marked visible to the user and the message
        // is non-empty.
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(resultFailedMessage)) {
                ToastUtils.showShort(resultFailedMessage);
            }
        }
    }

    /**
     * Parses both "yyyy-MM-dd HH:mm" strings and reformats them as "MM-dd HH:mm", dropping the
     * year, joined by the range separator string. If either string fails to parse, the stack trace
     * is printed and the label keeps its old text.
     */
    private void showTime(String start, String end) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat shownFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            Date startDate = inputFormat.parse(start);
            Date endDate = inputFormat.parse(end);

            String startTime = shownFormat.format(startDate);
            String endTime = shownFormat.format(endDate);
            visitorTimeTxt.setText(startTime + getResources().getString(R.string.visitor_main_filterdlg_time_range) + endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the reason bar highlights it and resets the time bar. The popup is built once
        // and reused, and a tap while it is showing closes it instead.
        if (v.getId() == R.id.visitor_reason_ll) {
            setViewState(true, reasonStateaImg, visitorReasonLl, visitorReasonTxt);
            setViewState(false, timeStateImg, visitorTimeLl, visitorTimeTxt);
            if(vmVisitorReasonWidows==null){
                // Anchored under topLl and capped at 350dp high; autoDismiss closes it on an
                // outside touch, and onDismiss then resets the bar's look.
                vmVisitorReasonWidows = (VMVisitorReasonWidows)
                        new XPopup.Builder(getContext())
                                .atView(topLl)
                                .maxHeight(DensityUtil.dip2px(getContext(),350))
                                .autoDismiss(true)
                                .autoOpenSoftInput(true)
                                .setPopupCallback(
                                        new XPopupCallback() {
                                            @Override
                                            public void onShow() {
                                                // Before the popup appears, the entry whose reason
                                                // text equals the selected one is marked selected,
                                                // so its check image shows. This loop only sets
                                                // flags to true and clears none.
                                                if(selectedReason==null) return;
                                                if(visitorReasons!=null&&visitorReasons.size()>0){
                                                    for (VisitorReason bean : visitorReasons) {
                                                        if(bean==null) continue;
                                                        if(selectedReason.getsVisitReason().equals(bean.getsVisitReason())){
                                                            bean.setSelected(true);
                                                        }
                                                    }
                                                    vmVisitorReasonWidows.update(visitorReasons);
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {
                                                setViewState(false,reasonStateaImg,visitorReasonLl,visitorReasonTxt);
                                            }
                                        })
                                .asCustom(new VMVisitorReasonWidows(getContext(),visitorReasons, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
                // Needed so the popup's confirm and reset actions reach onClickAccressAreaConfirm
                // and onClickAccressAreaReset here.
                vmVisitorReasonWidows.setReasonFragmenDelegate(this);
                vmVisitorReasonWidows.show();
            }else{
                if(vmVisitorReasonWidows.isShow()){
                    vmVisitorReasonWidows.dismiss();
                    setViewState(false,reasonStateaImg,visitorReasonLl,visitorReasonTxt);
                }else{
                    vmVisitorReasonWidows.setReasonFragmenDelegate(this);
                    vmVisitorReasonWidows.show();
                }
            }
        } else if (v.getId() == R.id.visitor_time_ll) {
            // The time bar follows the same pattern: highlight this bar, reset the reason bar,
            // build the popup lazily, and toggle it on later taps.
            setViewState(true, timeStateImg, visitorTimeLl, visitorTimeTxt);
            setViewState(false,reasonStateaImg,visitorReasonLl, visitorReasonTxt);
            if(alarmTimeWidows == null){
                alarmTimeWidows = (AlarmTimeWidows)new XPopup.Builder(getContext())
                        .atView(topLl)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(
                                new XPopupCallback() {
                                    @Override
                                    public void onShow() {
                                        // Presets the picker with the current seconds-form bounds,
                                        // but only when both are non-empty.
                                        if(TextUtils.isEmpty(queryEndTime)||TextUtils.isEmpty(queryStartTime)) return;
                                        alarmTimeWidows.setmTime(queryStartTime,queryEndTime);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        setViewState(false,timeStateImg,visitorTimeLl,visitorTimeTxt);
                                    }
                                }
                        )
                        .asCustom(new AlarmTimeWidows(getContext()));
                alarmTimeWidows.setDelegate(this);
                alarmTimeWidows.show();
            }else{
                if(alarmTimeWidows.isShow()){
                    alarmTimeWidows.dismiss();
                    setViewState(false,timeStateImg,visitorTimeLl, visitorTimeTxt);
                }else{
                    alarmTimeWidows.setDelegate(this);
                    alarmTimeWidows.show();
                }
            }
        }
    }

    /**
     * In the open state the bar gets an up arrow, a 0dp bottom margin with 9dp bottom padding, the
     * open background and the selected text color. The closed state reverses all four. Swapping
     * the 9dp margin for 9dp padding keeps the bar's outer height the same while the open
     * background reaches down toward the popup.
     */
    private void setViewState(boolean ischeck, ImageView stateImg, LinearLayout parentLl, TextView textview) {
        try{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)parentLl.getLayoutParams();
            if (ischeck){
                stateImg.setImageResource(R.drawable.vm_img_arrow_up);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(),8), DensityUtil.dip2px(getActivity(),9),0, DensityUtil.dip2px(getActivity(),0) );
                parentLl.setPadding(0, 0, 0,  DensityUtil.dip2px(getActivity(),9));
                parentLl.setBackgroundResource(R.drawable.visitor_time_open_bg);
                textview.setTextColor(getResources().getColor(R.color.visitor_text_select_bg));
            }
            else{
                stateImg.setImageResource(R.drawable.visitor_img_arrow_down);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(),8), DensityUtil.dip2px(getActivity(),9),0, DensityUtil.dip2px(getActivity(),9) );
                parentLl.setPadding(0, 0, 0, 0);
                parentLl.setBackgroundResource(R.drawable.visitor_time_close_bg);
                textview.setTextColor(getResources().getColor(R.color.visitor_text_default_bg));
            }
            parentLl.setLayoutParams(layoutParams);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            Log.e("setViewState",""+e);
        }
    }

    @Override
    public void onClickAccressAreaConfirm(VisitorReason visitorReason) {
        if(vmVisitorReasonWidows!=null){
            if(vmVisitorReasonWidows.isShow()){
                vmVisitorReasonWidows.dismiss();
                setViewState(false,reasonStateaImg,visitorReasonLl,visitorReasonTxt);
            }
        }
        if (visitorReason == null) return;
        if (visitorReasonTxt == null) return;
        selectedReason = visitorReason;
        visitorReasonTxt.setText(visitorReason.getsVisitReason());
        isLoadMore = false;
        getVisitorAppointmentList(isLoadMore);
    }

    @Override
    public void onClickAccressAreaReset() {
        if(vmVisitorReasonWidows!=null){
            if(vmVisitorReasonWidows.isShow()){
                vmVisitorReasonWidows.dismiss();
                setViewState(false,reasonStateaImg,visitorReasonLl,visitorReasonTxt);
            }
        }
        // The filter is cleared before the label check, so if the view is gone the reason is still
        // dropped, but the list is not reloaded until the next refresh.
        selectedReason = null;
        if (visitorReasonTxt == null) return;
        visitorReasonTxt.setText(R.string.reason);
        isLoadMore = false;
        getVisitorAppointmentList(isLoadMore);
    }

    @Override
    public void onClickFilterConfirm( String startTime, String endTime) {
        queryStartTime = startTime+":00";
        queryEndTime = endTime+":00";
        showTime(startTime, endTime);
        if(alarmTimeWidows!=null){
            if(alarmTimeWidows.isShow()){
                alarmTimeWidows.dismiss();
                setViewState(false,timeStateImg,visitorTimeLl,visitorTimeTxt);
            }
        }
        isLoadMore = false;
        getVisitorAppointmentList(isLoadMore);
    }

    private void getVisitorAppointmentList(boolean isLoadMore){
        // The reason's id is sent when one is selected; otherwise an empty string is sent.
        String sVisitReason = "";
        if(selectedReason!=null){
            sVisitReason = selectedReason.getsId();
        }
        visitorAppointmentListPresenter.getVisitorAppointmentList(isLoadMore,sVisitReason,queryStartTime,queryEndTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled detail screen, leave the list as it is.
        if(requestCode==REQUEST_DETAIL && resultCode==Activity.RESULT_OK){
            getVisitorAppointmentList(false);
        }
    }
}

/*
 * Lists current visitors with pull-to-refresh, paging and a status filter. A
 * VMVisitorManagePresenter loads data for the status ids in mType and answers through showList,
 * appendList, finishRefreshOrLoad and showNoAuthMessage. Tapping a row opens the detail screen
 * with that visitor as an extra. The status bar opens a popup of two options, visiting and
 * retention, which is built on the first tap and then reused; confirming one sets mType to its id
 * and reloads, and reset puts back both ids and reloads.
 */
package com.mobile.widget.widget_visitor.visitor;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.view.VMVisitorReasonWidows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客管理
 */
public class VMVisitorManageFragment extends BaseFragmentV4Controller  implements VMVisitorContract.IVMVisitorManageView, View.OnClickListener, VMVisitorReasonWidows.VisitorReasonFragmenDelegate {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Created in onViewCreated; the refresh, load-more and popup callbacks all use it, so none of
     * them may run before then.
     */
    private VMVisitorManagePresenter vmVisitorManagePresenterv;
    private BaseQuickAdapter<Visitor, BaseViewHolder> mAdapter;
    /**
     * Built on the first tap of the status bar and reused for every later tap.
     */
    private VMVisitorReasonWidows vmVisitorReasonWidows;
    /**
     * Status ids sent with each request: 5,7 holds both option ids, and a confirmed choice leaves
     * a single id.
     */
    private String mType;
    private LinearLayout llVisitorState,topLl;
    private TextView txtVisitorState;
    private ImageView imgVisitorState;
    /**
     * The same objects back the popup, and onShow marks the one whose id equals mType as selected.
     */
    private List<VisitorReason> visitorReasons;
    public static VMVisitorManageFragment newInstance() {
        return new VMVisitorManageFragment();
    }

    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_list, null);
    }
    /**
     * Set only through setUserVisibleHint, so it stays false unless the host calls that;
     * showNoAuthMessage toasts only when it is true.
     */
    private boolean isVisibleToUser; //true是可见，false为不可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        isVisible();
        // Fields outlive the view, so a recreated view keeps the chosen filter and only the first
        // creation sets the default.
        if (mType == null) {
            mType = "5,7";
        }
        vmVisitorManagePresenterv = new VMVisitorManagePresenter(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                vmVisitorManagePresenterv.acquireData(true,mType);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                vmVisitorManagePresenterv.acquireData(false,mType);
            }
        });
        // Triggers onRefresh, so the first load goes through the same path as a pull, with
        // isRefresh true.
        mSmartRefreshLayout.autoRefresh();
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        llVisitorState = view.findViewById(R.id.visitor_state_ll);
        txtVisitorState = view.findViewById(R.id.txt_visitor_state);
        imgVisitorState = view.findViewById(R.id.visitor_state_arrow_img);
        topLl = view.findViewById(R.id.visitor_top_ll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<Visitor, BaseViewHolder>(R.layout.item_visitor) {
            @Override
            protected void convert(BaseViewHolder helper, Visitor item) {
                // Status 5 gets the visiting icon and the first colour, and any other code gets
                // the retention icon and the second colour, the same split the detail screen uses.
                // The colour goes to the considering_leave_time view, not to the times set below.
                int iconRes = item.getIAppointmentStatus()==5 ? R.mipmap.visiting : R.mipmap.retention;
                int textColor = ColorUtils.string2Int(item.getIAppointmentStatus()==5 ? "#FF903E" : "#FD5565") ;
                helper.setText(R.id.name,item.getSName())
                        .setImageResource(R.id.icon,iconRes)
                        .setText(R.id.vm_arrive_time,item.getDtStartTime())
                        .setTextColor(R.id.considering_leave_time,textColor)
                        .setText(R.id.leave_time,item.getDtEndTime());
            }
        };
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_empty);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole Visitor as a serializable extra and no alarmId, so the detail
                // screen draws it without a request.
                Visitor visitor = (Visitor) adapter.getItem(position);
                Intent intent = new Intent(getContext(), VMVisitorDetailActivity.class);
                intent.putExtra("visitor",visitor);
                ActivityUtils.startActivity(intent);
            }
        });
        // Load-more stays off while the rows do not fill the list, so a short first page does not
        // start a second request on its own.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        llVisitorState.setOnClickListener(this);
        visitorReasons = new ArrayList<>();
        // Option ids 5 and 7 are the same status codes that the rows and the detail screen test,
        // and together they make up the default 5,7.
        visitorReasons.add(new VisitorReason("5",getResources().getString(R.string.visiting)));
        visitorReasons.add(new VisitorReason("7",getResources().getString(R.string.retention)));
    }

    @Override
    public void finishRefreshOrLoad(boolean success, String errorMsg) {
        // Serves both kinds of request, so both indicators are stopped.
        mSmartRefreshLayout.finishLoadMore(success);
        mSmartRefreshLayout.finishRefresh(success);
        // A failure swaps in the error layout, which shows only while the list has no rows;
        // success puts the normal empty layout back for the next empty result.
        if(!success){
            mAdapter.setEmptyView(R.layout.visitor_layout_load_error);
        } else {
            mAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void showList(List<Visitor> visitors) {
        // Replaces every row with a refresh result; appendList instead adds a page after the rows
        // already shown.
        mAdapter.setNewData(visitors);
    }

    @Override
    public void appendList(List<Visitor> visitors) {
        mAdapter.addData(visitors);
    }

    @Override
    public void showNoAuthMessage(String errorMsg) {
        if(isVisibleToUser && !TextUtils.isEmpty(errorMsg)){
            ToastUtils.showShort(errorMsg);
        }
    }
    @Override
    public void onClick(View view) {
        // Toggles the popup: the first tap builds and shows it, and later taps dismiss it if it is
        // shown or show it again. The bar is set to the open style first, and the dismiss branch
        // sets it back.
        if (view.getId() == R.id.visitor_state_ll) {
            setViewState(true, imgVisitorState, llVisitorState, txtVisitorState);
            if(vmVisitorReasonWidows == null) {
                // The popup anchors to the top row rather than to the tapped bar and is capped at
                // 350dp high.
                vmVisitorReasonWidows = (VMVisitorReasonWidows) new XPopup.Builder(getContext())
                        .atView(topLl)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .maxHeight(DensityUtil.dip2px(getContext(), 350))
                        .autoDismiss(true)
                        .autoOpenSoftInput(true) //弹窗显示时，是否自动让输入框获取焦点，默认为false
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                if (visitorReasons != null && visitorReasons.size() > 0) {
                                    for (VisitorReason visitorReason : visitorReasons) {
                                        if (visitorReason != null) {
                                            // With the default 5,7 no single id matches, so no
                                            // option is marked.
                                            if (mType.equals(visitorReason.getsId())) {
                                                visitorReason.setSelected(true);
                                            }
                                        }
                                    }
                                    vmVisitorReasonWidows.update(visitorReasons);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                // Restores the closed bar style whenever the popup goes away,
                                // however it was dismissed.
                                setViewState(false, imgVisitorState, llVisitorState, txtVisitorState);
                            }
                        })
                        .asCustom(new  VMVisitorReasonWidows (getContext(), visitorReasons, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
                vmVisitorReasonWidows.setReasonFragmenDelegate(this);
                vmVisitorReasonWidows.show();
            }else {
                if(vmVisitorReasonWidows.isShow()) {
                    vmVisitorReasonWidows.dismiss();
                    setViewState(false, imgVisitorState, llVisitorState, txtVisitorState);
                }else{
                    // The delegate is set again before each show, and confirm and reset come back
                    // through it.
                    vmVisitorReasonWidows.setReasonFragmenDelegate(this);
                    vmVisitorReasonWidows.show();
                }
            }
        }
    }

    /**
     * The open state shows the up arrow, removes the 9dp bottom margin and adds 9dp bottom
     * padding, and the closed state does the reverse. The bar's outer height is therefore the same
     * in both states while its arrow, background and text colour switch.
     */
    private void setViewState(boolean isExpand, ImageView tagImage, LinearLayout tagLayout, TextView tagTextView) {
        // Catches a missing resource, or getResources throwing IllegalStateException once the
        // fragment is detached, and logs it instead of crashing.
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
            if (isExpand) {
                tagImage.setImageResource(R.drawable.vm_img_arrow_up);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 0));
                tagLayout.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 9));
                tagLayout.setBackgroundResource(R.drawable.visitor_time_open_bg);
                tagTextView.setTextColor(getResources().getColor(R.color.visitor_text_select_bg));
            } else {
                tagImage.setImageResource(R.drawable.visitor_img_arrow_down);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
                tagLayout.setPadding(0, 0, 0, 0);
                tagLayout.setBackgroundResource(R.drawable.visitor_time_close_bg);
                tagTextView.setTextColor(getResources().getColor(R.color.visitor_text_default_bg));
            }
            tagLayout.setLayoutParams(layoutParams);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setViewState", e + "");
        }
    }
    /**
     * Closes the popup if it is open, then shows the chosen option's label, makes its id the
     * filter and reloads as a refresh.
     */
    @Override
    public void onClickAccressAreaConfirm(VisitorReason vmVisitorReason) {
        if (vmVisitorReasonWidows != null) {
            if (vmVisitorReasonWidows.isShow()) {
                vmVisitorReasonWidows.dismiss();
                setViewState(false, imgVisitorState, llVisitorState, txtVisitorState);
            }
        }
        if (vmVisitorReason != null) {
            // The label, filter and reload change together or not at all, so they stay in step.
            if (txtVisitorState != null) {
                txtVisitorState.setText(vmVisitorReason.getsVisitReason());
                mType = vmVisitorReason.getsId();
                vmVisitorManagePresenterv.acquireData(true,mType);
            }
        }
    }

    @Override
    public void onClickAccressAreaReset() {
        if (vmVisitorReasonWidows != null) {
            if (vmVisitorReasonWidows.isShow()) {
                vmVisitorReasonWidows.dismiss();
                setViewState(false, imgVisitorState, llVisitorState, txtVisitorState);
            }
        }
        // Unlike confirm, reset runs even if the popup was never built, and it restores the status
        // label and both ids before reloading.
        txtVisitorState.setText(R.string.status);
        mType = "5,7";
        vmVisitorManagePresenterv.acquireData(true,mType);
    }

    @Override
    protected void getBundleData() {

    }
}

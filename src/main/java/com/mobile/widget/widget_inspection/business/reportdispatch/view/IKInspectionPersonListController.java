/*
 * Activity that lets the user pick a handler from a paged list. Pull-to-refresh and load-more both
 * go through the presenter's queryPersonList, which calls back into showPersonList and
 * finishRefreshOrLoad. Tapping a row returns the chosen person in the result intent and closes the
 * screen. autoRefresh triggers the first page load once the list is set up.
 */
package com.mobile.widget.widget_inspection.business.reportdispatch.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKInspectionPersonBean;
import com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity;
import com.mobile.widget.widget_inspection.business.reportdispatch.contract.IKInspectionProcessContract;
import com.mobile.widget.widget_inspection.business.reportdispatch.presenter.IKInspectionProcessPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class IKInspectionPersonListController extends BaseFragmentActivity implements IKInspectionProcessContract.IKInspectionProcessView, View.OnClickListener {

    private IKInspectionProcessPresent presenter;

    private RelativeLayout rlBack;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<IKInspectionPersonBean, BaseViewHolder> mAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        // rlBack must already have been found in initView, or this call fails on a null view.
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKInspectionProcessPresent(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_person_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(IKInspectionPersonListController.this);
        rlBack = findViewById(R.id.rl_back);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.rv_select_person);
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(rlBack);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(IKInspectionPersonListController.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each row shows only the person's user name.
        mAdapter = new BaseQuickAdapter<IKInspectionPersonBean, BaseViewHolder>(R.layout.item_select_person) {
            @Override
            protected void convert(BaseViewHolder helper, IKInspectionPersonBean personBean) {
                helper.setText(R.id.tv_person_name, personBean.getUserName());
            }
        };
        // The adapter is bound to the RecyclerView before setEmptyView, because the layout-id form
        // of setEmptyView inflates into the bound RecyclerView.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.ik_layout_empty);
        recyclerView.setAdapter(mAdapter);
        // 设置item监听事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IKInspectionPersonListController.this, IKInspectionDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data. The bundle key must match the one
                // IKInspectionProcessController reads in onActivityResult.
                bundle.putSerializable("IKInspectionPersonBean", (Serializable) mAdapter.getData().get(position));
                intent.putExtras(bundle);
                // The result carries the chosen person back to the screen that started this one
                // with request code 100.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Load-more is disabled while the list is shorter than the screen, so a short first page
        // does not trigger a second request by itself.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh passes false, which resets the presenter to page 1 and replaces the
                // list.
                getInspectionList(false);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A load-more passes true, which advances the presenter's page and appends the
                // results.
                getInspectionList(true);
            }
        });
        //设置第一次加载数据
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onDetach() {
        // Clears the presenter's view reference so that responses arriving after this screen
        // closes are ignored.
        presenter.onDetach();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void processSuccess() {

    }

    @Override
    public void finishRefreshOrLoad(boolean isSuccess) {
        // Both finish calls are made because the same callback serves refresh and load-more, and
        // this code does not track which one is running.
        mSmartRefreshLayout.finishLoadMore(isSuccess);
        mSmartRefreshLayout.finishRefresh(isSuccess);
        if (!isSuccess){
            // After any failure the empty view becomes the error layout. A later success switches
            // it back to the plain empty layout.
            mAdapter.setEmptyView(R.layout.ik_layout_load_error);
        } else {
            mAdapter.setEmptyView(R.layout.ik_layout_empty);
        }
    }

    @Override
    public void showPersonList(boolean append, List<IKInspectionPersonBean> list) {
        // append false replaces the adapter data with the first page; append true adds the new
        // page after the existing rows.
        if (!append) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void refreshPhoneNum(String phoneNum) {

    }

    private void getInspectionList(boolean append) {
        // The null check skips the request if the presenter has not been created yet.
        if (presenter != null) {
            presenter.queryPersonList(append);
        }

    }
}
